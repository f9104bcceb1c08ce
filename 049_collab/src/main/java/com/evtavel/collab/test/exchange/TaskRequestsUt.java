/*
 * Runs a round trip of a task request between two test accounts and checks the status of the reply
 * that reaches the sender. Both test methods share performTest. It creates and commits a task as
 * account 1 and sends a request for it to the SMTP address configured for account 2. It then waits
 * in account 2's inbox for the request, accepts or declines it and sends the notice back. Finally
 * it waits in account 1's inbox for that notice and compares its status with the expected one. The
 * sessions and items are held in locals so the finally block can delete and close them however the
 * test ends.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.IExchangeTasksContainer;
import com.evtavel.collab.exchange.ITaskNotice;
import com.evtavel.collab.exchange.TaskResponseStatus;
import com.evtavel.collab.exchange.TaskResponseStatusEnum;
import com.evtavel.collab.exchange.mapi.IMapiTask;
import com.evtavel.collab.exchange.mapi.IMapiTaskRequest;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

public class TaskRequestsUt extends ExchangeTestCase {

  /**
   * Public constructor
   *
   * @param sName - Name of the test.
   */
  public TaskRequestsUt(String sName) throws TestException {
    super(sName);
  }

  /**
   * Public constructor
   * 
   * @param sName - Name of the test.
   * @param utInstance - Test Instance for the given entry.
   */
  public TaskRequestsUt(String sName, UtInstance utInstance) throws TestException {
    super(sName, utInstance);
  }

  /**
   * Test sending a task request, and accepting it.
   */
  public void testAccept() {
    performTest(TaskResponseStatusEnum.ACCEPT);
  }

  /**
   * Test sending a task request, and declining it.
   */
  public void testDecline() {
    performTest(TaskResponseStatusEnum.DECLINE);
  }

  /**
   * The status picks the recipient's action and is also the value the returned notice must carry.
   */
  private void performTest(
    TaskResponseStatus  expectedStatus) {
    IExchangeSession  session1 = null;
    IExchangeSession  session2 = null;
    IMapiTask         task = null;
    IMapiTaskRequest  recipientTaskRequest = null;
    IMapiTask         recipientTask = null;
    ITaskNotice       recipientNotice = null;
    ITaskNotice       senderNotice = null;
    
    // Appending the current time in milliseconds gives each run its own subject, which both waits
    // below match on, so items left by an earlier run are unlikely to be picked up.
    String          subject = toString() + " " + System.currentTimeMillis();
    Calendar        calendar = Calendar.getInstance();
    Date            startDate, dueDate;

    // Start is one day ahead and due is seven days after that, so a run on day D gives start D+1
    // and due D+8.
    calendar.add(Calendar.DATE, 1);
    startDate = calendar.getTime();
    calendar.add(Calendar.DATE, 7);
    dueDate = calendar.getTime();

    try {
      session1 = (IExchangeSession)getSession(1);
      session1.login();
    
      // Get default containers
      IExchangeTasksContainer tasks1 = (IExchangeTasksContainer)session1.getDefaultContainer(DefaultContainerClassEnum.TASKS);
      IContainer inbox1 = session1.getDefaultContainer(DefaultContainerClassEnum.INBOX);
      session1.getDefaultContainer(DefaultContainerClassEnum.SENT);

      // Create and commit task
      task = (IMapiTask)tasks1.add(IMapiTask.CLASS, false);
      task.setSubject(subject);
      task.setStartDate(startDate);
      task.setDueDate(dueDate);
      task.commit();

      // The recipient comes from account 2's configuration rather than from a session, so account
      // 2 must define smtp.address before the request can be addressed.
      String s = getAccountProperty(2, "smtp.address");
      assertNotNull("Expected account 2 to have 'smtp.address' defined", s);
      
      // Create task request
      IMapiTaskRequest senderTaskRequest = task.createRequest();
      senderTaskRequest.addRecipient(RecipientTypeEnum.TO, s);
      senderTaskRequest.setSubject("Task Request: " + subject);
      senderTaskRequest.commit();
      senderTaskRequest.send(true);

      // Session 2 is opened only after the request has been sent, and it acts as the recipient.
      session2 = (IExchangeSession)getSession(2);
      session2.login();

      IContainer          inbox2 = session2.getDefaultContainer(DefaultContainerClassEnum.INBOX);
      IExchangeTasksContainer tasks2 = (IExchangeTasksContainer)session2.getDefaultContainer(DefaultContainerClassEnum.TASKS);

      // Wait for task request
      FetchProfile    fp = new FetchProfile(IMapiTaskRequest.CLASS.getDefaultKeys());
      fp.addKey(IMailMessage.SENDER_NAME);
      fp.addKey(IMailMessage.SENDER_ADDRESS);
      recipientTaskRequest = (IMapiTaskRequest)waitForItemWithSubject(inbox2, fp, subject);
      assertNotNull("Expected task request to be received", recipientTaskRequest);

      // Any status other than ACCEPT takes the decline branch, and accepting is given account 2's
      // task container.
      if (expectedStatus.equals(TaskResponseStatusEnum.ACCEPT)) {
        // Accept task request
        recipientNotice = recipientTaskRequest.accept(tasks2);
      } else {
        recipientNotice = recipientTaskRequest.decline();
      }
      recipientNotice.send(true);
      
      fp = new FetchProfile(ITaskNotice.CLASS.getDefaultKeys());
      // The reply is looked for in account 1's inbox by the same subject used to find the request.
      senderNotice = (ITaskNotice)waitForItemWithSubject(inbox1, fp, subject);

      assertEquals("Expected status to be '" + expectedStatus.getString() + "'",
                   senderNotice.getStatus(), expectedStatus);
    } catch (CollaborationException exc) {
      exc.printStackTrace();
      // Turns a CollaborationException into a test failure that carries its message, after
      // printing the stack trace.
      assertTrue(exc.getMessage(), false);
    } finally {
      // Cleanup runs for every reference even when the test stopped early and some are still null,
      // and both sessions are closed only after the items are deleted.
      safeDelete(recipientNotice);
      safeDelete(senderNotice);
      safeDelete(recipientTaskRequest);
      safeDelete(recipientTask);
      safeDelete(task);
      safeClose(session1);
      safeClose(session2);
    }
  }

  /**
   * Used to scrape out the test suite names that can be run from
   * this class.
   */
  public static TestSuite suite() throws TestException {
    // The Class is looked up on the first call and cached in suiteClass for later calls.
    return CollabTestCase.suite((suiteClass == null) ? suiteClass = classForName("com.evtavel.collab.test.exchange.TaskRequestsUt") : suiteClass);
  }

  static Class suiteClass;
  /**
   * Rethrows a missing class as NoClassDefFoundError, an unchecked error, so suite() need not
   * declare ClassNotFoundException.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
