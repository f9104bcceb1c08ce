package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.IDominoTask;
import com.evtavel.collab.domino.IDominoTasksContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.TaskStatusEnum;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.groupware.TasksTestCase;
import com.evtavel.collab.util.ArrayUtility;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/**
 * Class for unit testing Domino task implementation.   This class
 * (and its superclass) contain only unit tests.  This class is part of the
 * test framework and does not implement any production code.
 *
 * @see com.evtavel.collab.test.groupware.TasksTestCase TasksTestCase
 */
public class TasksUt extends TasksTestCase
{
    /**
     * Class object used to create test suite.
     */
    static Class suiteClass;

    /**
     * Constructor that executes a single unit test.
     *
     * @exception TestException thrown if a test otherwise fails.
     *
     * @param sName The name of the unit test to execute.
     */
    public TasksUt(String sName) throws TestException
    {
        super(sName);
    }

    /**
     * Constructor that executes a single unit test.
     *
     * @param name The name of the unit test to execute.
     * @param test The test framework definition to use for the unit
     *             test.
     *
     * @exception TestException thrown if a test otherwise fails.
     */
    public TasksUt(String name, UtInstance test) throws TestException
    {
        super(name, test);
    }

    /**
     * Resolves the test class on the first call only and caches it in suiteClass, so later calls
     * reuse the same Class object.
     */
    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(
            suiteClass == null ? 
            (suiteClass = classForName("com.evtavel.collab.test.domino.TasksUt")) : 
            suiteClass);
    }

    /**
     * Create a Domino task, read back the resulting properties,
     * and compare them to their expected values.
     */
    public void testDominoTask()
    {
        IDominoSession                 s = null;
        IDominoTask                    task = null;

        String       sSubject = getProperty("TasksTestCase.subject");
        String          sBody = getProperty("TasksTestCase.body");
        String[]         sCats = 
        {
            getProperty("TasksTestCase.category.1"),
            getProperty("TasksTestCase.category.2"),
            getProperty("TasksTestCase.category.3")
        };

        try
        {
            s = (IDominoSession)getSession();

            IDominoTasksContainer tasks;
            tasks = (IDominoTasksContainer)s.getDefaultContainer(
                DefaultContainerClassEnum.TASKS);

            task = (IDominoTask)tasks.add(IDominoTask.CLASS, false);

            // Start is one day from now and due is seven days after that. Run on the 10th, start
            // falls on the 11th and due on the 18th, both at the current time of day.
            Calendar    cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, 1);
            Date         startDate = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, 7);
            Date           dueDate = cal.getTime();

            task.setBody(sBody);
            task.setCategories(sCats);
            task.setDueDate(dueDate);
            task.setImportance(ImportanceEnum.LOW);
            task.setStartDate(startDate);
            // With zero percent complete, the status read back below is expected to be
            // NOT_STARTED.
            task.setPercentComplete(0.0);
            task.setSubject(sSubject);

            task.commit();

            // The ID is read after the commit and is the only handle used to fetch the task again.
            String sID = task.getID();

            // Build a fetch profile from the default task keys plus
            // the properties under test.
            FetchProfile fp = new FetchProfile(ITask.CLASS.getDefaultKeys());
            fp.addKey(IMessagingItem.BODY);
            fp.addKey(IGroupwareItem.CATEGORIES);
            fp.addKey(IGroupwareItem.IMPORTANCE);
            fp.addKey(ITask.PERCENT_COMPLETE);
            fp.addKey(IGroupwareItem.SUBJECT);
            // DATE_COMPLETED is fetched now because the same profile is reused for all three
            // reads, including the final completion check.
            fp.addKey(ITask.DATE_COMPLETED);
            fp.addKey(IDominoTask.INSTANCE_TYPE);
            // The task is read back from the repository so the assertions check stored values
            // rather than the in-memory object.
            task = getTask(s, sID, fp);

            assertEquals("Task Body", sBody, task.getBody());

            boolean b = ArrayUtility.compareArrays(task.getCategories(),
                sCats);

            assertTrue("Task Categories", b);

            assertDateEquals("Task Due Date", dueDate, task.getDueDate());

            assertEquals("Task Importance", ImportanceEnum.LOW,
                task.getImportance());

            // Both values are boxed so assertEquals compares them as objects, which requires an
            // exact 0.0.
            assertEquals("Task Percent Complete", new Double(0.0),
                new Double(task.getPercentComplete()));

            assertDateEquals("Task Start Date", startDate,
                task.getStartDate());

            assertEquals("Task Subject", sSubject, task.getSubject());
            assertEquals("Task Status NOT_STARTED expected",
                TaskStatusEnum.NOT_STARTED,
                task.getStatus());

            task.setStatus(TaskStatusEnum.IN_PROGRESS);
            task.commit();

            task = getTask(s, sID, fp);
            assertEquals("Task Status IN_PROGRESS",
                TaskStatusEnum.IN_PROGRESS,
                task.getStatus());

            // The completion date is set after markComplete, so the explicit value is the one the
            // final assertion compares against.
            Date dateCompleted = new Date();
            task.markComplete(true, false, false);
            task.setDateCompleted(dateCompleted);
            task.commit();

            task = getTask(s, sID, fp);
            assertDateEquals("Task Completed Date",
                dateCompleted,
                task.getDateCompleted());

            assertEquals("Task Status COMPLETED",
                TaskStatusEnum.COMPLETED,
                task.getStatus());
        }
        catch(CollaborationException e)
        {
            // A collaboration error becomes a test failure carrying its message, after the stack
            // trace is printed.
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            // This runs even on failure; task and s may still be null if the failure came before
            // they were assigned.
            safeDelete(task);
            safeClose(s);
        }
    }

    /**
     * Retrieves a single task from the repository using the supplied
     * item id.
     *
     * @exception CollaborationException thrown when the task cannot
     * be retrieved.
     *
     * @param s The active session from which the task will be
     *          retrieved.
     *
     * @param sID The repository id of the task to be retrieved.
     *
     * @param fp The fetch profile used to retrieve the task.
     *
     * @return IDominoTask The retrieved task.
     */
    protected IDominoTask getTask(IDominoSession s,
                                    String        sID,
                                    FetchProfile  fp)
        throws CollaborationException
    {
        // The task is looked up through the default root container by ID, not through the tasks
        // container it was added to.
        return (IDominoTask)s.getDefaultRootContainer().getItemByID(
            sID,
            fp);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so the call can sit inside the
     * expression in suite().
     */
    static Class classForName(String sName)
    {
        try
        {
            return Class.forName(sName);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
