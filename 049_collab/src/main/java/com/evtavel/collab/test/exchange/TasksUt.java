/*
 * Checks that Exchange-specific task fields survive a save and a reload. testExchangeTask reads
 * its string values from test properties and fills a new task in the default tasks container with
 * them and with fixed values. It commits the task, then fetches it again by ID with a fetch
 * profile that asks for the extra fields. It asserts that each field comes back equal to what was
 * set. The reloaded task replaces the created one in the same local, and the finally block deletes
 * it and closes the session whatever the outcome.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.exchange.FlagStatusEnum;
import com.evtavel.collab.exchange.IExchangeItem;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.IExchangeTask;
import com.evtavel.collab.exchange.IExchangeTasksContainer;
import com.evtavel.collab.exchange.PriorityEnum;
import com.evtavel.collab.exchange.SensitivityEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.groupware.TasksTestCase;
import com.evtavel.collab.util.ArrayUtility;

import java.util.Date;

import junit.framework.TestSuite;

public class TasksUt extends TasksTestCase {

  /**
   * Public constructor
   *
   * @param sName - Name of the test.
   */
  public TasksUt(String sName) throws TestException {
    super(sName);
  }

  /**
   * Public constructor
   * 
   * @param sName - Name of the test.
   * @param utInstance - Test Instance for the given entry.
   */
  public TasksUt(String sName, UtInstance utInstance) throws TestException {
    super(sName, utInstance);
  }

  /**
   * Test happyface case.
   */
  public void testExchangeTask() {
    IExchangeSession  session = null;
    IExchangeTask task = null;

    String  sBillingInfo = getProperty("TasksUt.billingInfo");
    // Three companies are stored and later compared as a whole array against what the reloaded
    // task returns.
    String[]  sCompanies = { getProperty("TasksUt.company.1"),
                             getProperty("TasksUt.company.2"),
                             getProperty("TasksUt.company.3")
                           };
    String        sFlagText = getProperty("TasksUt.flagText");
    String        sMileage = getProperty("TasksUt.mileage");
    // The reminder date keeps the current time to the millisecond, and the later assertEquals
    // relies on Date.equals, so the reloaded date must match at that precision.
    Date          reminderDate = new Date();
    String        sPrefix = getProperty("TasksUt.prefix");
    
    try {
      session = (IExchangeSession)getSession();
      session.login();
    
      // Create and commit task
      IExchangeTasksContainer tasks = (IExchangeTasksContainer)session.getDefaultContainer(DefaultContainerClassEnum.TASKS);

      task = (IExchangeTask)tasks.add(IExchangeTask.CLASS, false);
      task.setActualWork(0);
      task.setBillingInfo(sBillingInfo);
      task.setCompanies(sCompanies);
      task.setFlagStatus(FlagStatusEnum.RED);
      task.setFlagText(sFlagText);
      task.setHasReminder(true);
      task.setHideAttachments(false);
      task.setMileage(sMileage);
      task.setPriority(PriorityEnum.LOW);
      task.setReminderDate(reminderDate);
      task.setSensitivity(SensitivityEnum.PRIVATE);
      task.setSubjectPrefix(sPrefix);
      task.setTotalWork(5);
      task.commit();

      // The ID is read after commit and is the only handle used to find the task again.
      String sID = task.getID();

      // These keys are added on top of the class's default keys so the reloaded task carries the
      // fields the asserts below read.
      FetchProfile    fp = new FetchProfile(IExchangeTask.CLASS.getDefaultKeys());
      fp.addKey(IExchangeItem.HAS_REMINDER);
      fp.addKey(IExchangeItem.HIDE_ATTACHMENTS);
      fp.addKey(IExchangeItem.MILEAGE);
      fp.addKey(IExchangeItem.PRIORITY);
      fp.addKey(IExchangeTask.REMINDER_DATE);
      fp.addKey(IExchangeItem.SENSITIVITY);
      fp.addKey(IExchangeItem.SUBJECT_PREFIX);
      // Rebinding task to the reloaded item means the finally block deletes that object, while if
      // getTask throws, the created task is still the one deleted.
      task = (IExchangeTask)getTask(session, sID, fp);

      assertEquals("Exchange Task Actual Work", 0, task.getActualWork());
      assertEquals("Exchange Task Billing Info", sBillingInfo, task.getBillingInfo());

      boolean b = ArrayUtility.compareArrays(sCompanies, task.getCompanies());
      assertTrue("Exchange Task Companies", b);
      assertEquals("Exchange Task Flag Status", FlagStatusEnum.RED, task.getFlagStatus());
      assertEquals("Exchange Task Flag Text", sFlagText, task.getFlagText());
      assertEquals("Exchange Task Has Reminder", true, task.getHasReminder());
      assertEquals("Exchange Task Hide Attachments", false, task.getHideAttachments());
      assertEquals("Exchange Task Mileage", sMileage, task.getMileage());
      assertEquals("Exchange Task Priority", PriorityEnum.LOW, task.getPriority());
      assertEquals("Exchange Task Reminder Date", reminderDate, task.getReminderDate());
      assertEquals("Exchange Task Sensitivity", SensitivityEnum.PRIVATE, task.getSensitivity());
      assertEquals("Exchange Task Subject Prefix", sPrefix, task.getSubjectPrefix());
      assertEquals("Exchange Task Total Work", 5, task.getTotalWork());
    } catch (CollaborationException exc) {
      exc.printStackTrace();
      // Any CollaborationException fails the test with its message after the stack trace is
      // printed.
      assertTrue(exc.getMessage(), false);
    } finally {
      // The task is deleted before the session it was created in is closed.
      safeDelete(task);
      safeClose(session);
    }
  }

  /**
   * Used to scrape out the test suite names that can be run from
   * this class.
   */
  public static TestSuite suite() throws TestException {
    // The Class is resolved on the first call and cached in suiteClass afterwards.
    return CollabTestCase.suite((suiteClass == null) ? suiteClass = classForName("com.evtavel.collab.test.exchange.TasksUt") : suiteClass);
  }

  static Class suiteClass;
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so callers handle no checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
