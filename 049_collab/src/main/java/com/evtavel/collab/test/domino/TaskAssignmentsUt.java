/*
 * User A creates a task that runs for one week, assigns it to users B and C, and sends it. B then
 * accepts and C declines from their inboxes, and A's inbox must hold both an "Accepted:" reply and
 * a "Declined:" reply. testDominoTaskAssignment needs these steps in order, because
 * checkAssignmentResponse can only find replies that respondToAssignment has already sent. A
 * CollaborationException turns into a failed assertion. The finally block deletes the items of all
 * three users and closes their sessions.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.domino.DominoRecipientTypeEnum;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.IDominoTask;
import com.evtavel.collab.domino.IDominoTasksContainer;
import com.evtavel.collab.domino.INotice;
import com.evtavel.collab.domino.ITaskAssignment;
import com.evtavel.collab.domino.ITaskNotice;
import com.evtavel.collab.domino.TaskNoticeType;
import com.evtavel.collab.domino.TaskNoticeTypeEnum;
import com.evtavel.collab.domino.TaskTypeEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.Guid;

import java.util.Calendar;
import java.util.Date;

/**
 * A test of sending Domino task assignments and assignment responses.
 * 
 */
public class TaskAssignmentsUt extends DominoTestCase
{

    /* ----------------------------- constants ----------------------------- */

    private static final String ASSIGNMENT_SUBJECT = "apitest assignment subject";

    /* ----------------------------- constructors ----------------------------- */

    public TaskAssignmentsUt(String sName) throws TestException
    {
        super(sName);
    }

    public TaskAssignmentsUt(String sName, UtInstance oParent) throws TestException
    {
        super(sName, oParent);
    }

    /* ----------------------------- event handlers ----------------------------- */

    public static junit.framework.TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(taskAssignmentsUtClass == null ? taskAssignmentsUtClass
            = (classForName("com.evtavel.collab.test.domino.TaskAssignmentsUt")) : taskAssignmentsUtClass);
    }

    public void testDominoTaskAssignment()
    {
        IDominoSession userA = null;
        IDominoSession userB = null;
        IDominoSession userC = null;
        IDominoTask task = null;
        // uniquely identify the subject so that search can be safely performed on it
        String sSubject = getProperty("TasksTestCase.subject");
        if (sSubject == null) {
            sSubject = ASSIGNMENT_SUBJECT;
        }
        String sGuid = Guid.getGuidString(false, true);
        sSubject += " " + sGuid;

        String sBody = getProperty("TasksTestCase.body");
        // Each category is read from its own property and is null when that property is missing;
        // the array is passed to setCategories unchanged.
        String[] sCats = new String[] {getProperty("TasksTestCase.category.1"),
                getProperty("TasksTestCase.category.2"),
                getProperty("TasksTestCase.category.3")};

        try {
            userA = (IDominoSession)getSession(1);
            userA.login();
            userB = (IDominoSession)getSession(2);
            userB.login();
            userC = (IDominoSession)getSession(3);
            userC.login();

            IDominoTasksContainer tasks = (IDominoTasksContainer)userA.getDefaultContainer(
                DefaultContainerClassEnum.TASKS);
            task = (IDominoTask)tasks.add(IDominoTask.CLASS, false);

            // Uses the default Calendar: the start is the current instant and the due date is
            // exactly seven days later, so a start of Monday 09:30 gives a due date of the next
            // Monday at 09:30.
            Calendar cal = Calendar.getInstance();
            Date startDate = cal.getTime();
            cal.add(Calendar.DATE, 7);
            Date dueDate = cal.getTime();
            task.setBody(sBody);
            task.setCategories(sCats);
            task.setDueDate(dueDate);
            task.setImportance(ImportanceEnum.LOW);
            task.setPercentComplete(0);
            task.setStartDate(startDate);
            task.setSubject(sSubject);
            // The task is committed before the recipients are added and the task is sent.
            task.commit();

            String sRecipient1 = getAccountProperty(2, "smtp.address");
            String sRecipient2 = getAccountProperty(3, "smtp.address");
            // Both assignees are added as TO recipients, using the SMTP addresses of accounts 2
            // and 3.
            task.addRecipient(DominoRecipientTypeEnum.TO, sRecipient1);
            task.addRecipient(DominoRecipientTypeEnum.TO, sRecipient2);
            task.send();

            FetchProfile fp = new FetchProfile();
            fp.addKey(IDominoTask.TASK_TYPE);
            fp.addKey(IGroupwareItem.SUBJECT);

            // search for the task in user A's database again and check the task type
            IDominoTask taskA2 = (IDominoTask)userA.getDefaultRootContainer().getItemByID(task.getID(), fp);
            // Reading the task back from A's database by ID must show that sending it made it an
            // ASSIGNMENT.
            assertTrue("Unexpected task type: " + taskA2.getTaskType(),
                taskA2.getTaskType() == TaskTypeEnum.ASSIGNMENT);

            // accept/decline assignment in users B and C respectively
            respondToAssignment(userB, sSubject, RESPONSE_ACCEPT);
            // Each assignee finds its own copy in its inbox by the plain subject and replies: B
            // accepts and C declines.
            respondToAssignment(userC, sSubject, RESPONSE_DECLINE);

            // check for assignment response in user A's inbox
            checkAssignmentResponse(userA, sSubject, RESPONSE_ACCEPT);
            // Both replies land in A's inbox, and each is found by its prefixed subject.
            checkAssignmentResponse(userA, sSubject, RESPONSE_DECLINE);

        } catch (CollaborationException e) {
            e.printStackTrace();
            // The stack trace is printed, and then the exception's message becomes a test failure.
            assertTrue(e.getMessage(), false);
        } finally {
            try {
                // cleanup all items
                deleteAllItems(userA);
                deleteAllItems(userB);
                deleteAllItems(userC);
            } catch (Exception e) {
                // ignore
            }
            // safeClose is called for every session.
            safeClose(userA);
            safeClose(userB);
            safeClose(userC);
        }
    }

    /* ----------------------------- protected ----------------------------- */

    /**
     * Returns the task with the given ID.
     * 
     * @param s the session containing the task to get
     * @param sID the task ID
     * @param fp the properties to return
     */
    protected IDominoTask getTask(IDominoSession s, String sID, FetchProfile fp) throws CollaborationException
    {
        // Looks the item up by ID in the session's default root container, loading only the
        // properties named in fp, and casts the result to IDominoTask.
        return (IDominoTask)s.getDefaultRootContainer().getItemByID(sID, fp);
    }

    /**
     * Responds to a task assignment in the given session's inbox.
     */
    private void respondToAssignment(IDominoSession session, String sSubject, int iResponseType)
        throws CollaborationException
    {
        // find the inbox mail container
        IMailContainer inbox = (IMailContainer)session.getDefaultContainer(
            DefaultContainerClassEnum.INBOX);

        session.getDefaultRootContainer();

        IContainer moveFolder = null;

        // create a fetchprofile for the item we're looking for
        FetchProfile fp = new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(ITaskNotice.TASK_NOTICE_TYPE);
        fp.addKey(INotice.TOPIC);

        // The assignment arrives with the task's own subject, while the replies carry a prefix.
        IGroupwareItem item = waitForItemWithSubject(inbox, fp, sSubject);
        assertTrue("timed out when responding to assignment", null != item);

        assertTrue("item not instanceof ITaskAssignment when responding to assignment",
            item instanceof ITaskAssignment);

        ITaskAssignment assign = (ITaskAssignment)item;

        assertTrue("unexpected notice type " + assign.getTaskNoticeType(), assign.getTaskNoticeType().equals(
            TaskNoticeTypeEnum.ASSIGNMENT));

        boolean bRemoveInbox = true;

        // Only accept and decline are handled; RESPONSE_TENTATIVE or any other code sends no
        // reply.
        switch (iResponseType) {
            case RESPONSE_ACCEPT:
                assign.accept();
                break;
            case RESPONSE_DECLINE:
                assign.decline();
                break;
        }
    }

    /**
     * Verifies the response to a task assignment.
     * 
     * @param iResponseType the expected response, RESPONSE_ACCEPT or RESPONSE_DECLINE
     */
    private void checkAssignmentResponse(IDominoSession session, String sSubject, int iResponseType)
        throws CollaborationException
    {
        // find the inbox mail container
        IMailContainer inbox = (IMailContainer)session.getDefaultContainer(
            DefaultContainerClassEnum.INBOX);

        // create a fetchprofile for the item we're looking for
        FetchProfile fp = new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(ITaskNotice.TASK_NOTICE_TYPE);
        fp.addKey(INotice.TOPIC);

        // get the name of the subject and notice type we're looking for
        String s;
        TaskNoticeType type;
        switch (iResponseType) {
            case RESPONSE_ACCEPT:
                s = "Accepted: " + sSubject;
                type = TaskNoticeTypeEnum.ACCEPTED;
                break;
            case RESPONSE_DECLINE:
                s = "Declined: " + sSubject;
                type = TaskNoticeTypeEnum.DECLINED;
                break;
            default:
                // Any other code, including RESPONSE_TENTATIVE, throws before the inbox is
                // searched.
                throw new IllegalArgumentException("unexpected iResponseType " + iResponseType);
        }

        IGroupwareItem item = waitForItemWithSubject(inbox, fp, s);
        assertTrue("timed out when checking for assignment response with subject " + s, null != item);

        assertTrue(
            "item not instanceof ITaskNotice when checking assignment response with subject " + s,
            item instanceof ITaskNotice);

        ITaskNotice assignment = (ITaskNotice)item;

        // The task notice type is compared with equals against the type chosen by the switch.
        assertTrue("unexpected notice type " + assignment.getTaskNoticeType(), assignment.getTaskNoticeType()
            .equals(type));
    }

    /* ----------------------------- private ----------------------------- */

    /* ----------------------------- fields ----------------------------- */

    private static final int RESPONSE_ACCEPT = 1;
    /**
     * The codes are compared in the switch statements of respondToAssignment and
     * checkAssignmentResponse.
     */
    private static final int RESPONSE_DECLINE = 2;
    private static final int RESPONSE_TENTATIVE = 3;

    static Class taskAssignmentsUtClass;

    /**
     * Same lookup as in the other Domino tests: a ClassNotFoundException becomes a
     * NoClassDefFoundError that carries only its message.
     */
    static Class classForName(String sClassName)
    {
        try {
            return Class.forName(sClassName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
