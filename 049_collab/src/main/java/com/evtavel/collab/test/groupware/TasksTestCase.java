/*
 * Round-trips a task through the default Tasks container. A task is created with body, three
 * categories, low importance, zero percent complete, a start date of now and a due date seven days
 * later. It is committed, re-read by ID and compared field by field. The task is then moved to in
 * progress and to completed, with a commit and re-read after each change, so every status check
 * reads stored state through getTask. Subject, body and categories come from test properties.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.ITasksContainer;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.TaskStatusEnum;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.ArrayUtility;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

public class TasksTestCase extends GroupwareTestCase
{
    public TasksTestCase( String sName ) throws TestException
    {
        super( sName );
    }

    public TasksTestCase( String sName, UtInstance instance ) throws TestException
    {
        super( sName, instance );
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite( TasksTestCase.class );
    }

    public void testGroupwareTask( )
    {
        IGroupwareSession           s = null;
        ITask                       task = null;

        String                      sSubject = getProperty( "TasksTestCase.subject" );
        String                      sBody = getProperty( "TasksTestCase.body" );
        String                      sCats[] =
        {
            getProperty( "TasksTestCase.category.1" ),
            getProperty( "TasksTestCase.category.2" ),
            getProperty( "TasksTestCase.category.3" )
        };

        try
        {
            s = (IGroupwareSession) getSession();
            ITasksContainer     tasks = (ITasksContainer) s.getDefaultContainer( DefaultContainerClassEnum.TASKS );

            task = (ITask) tasks.add( ITask.CLASS, false );

            // One Calendar supplies both dates: the start is read first, then the calendar moves
            // forward 7 days. A start at 10:00 on the 1st gives a due date at 10:00 on the 8th.
            Calendar            cal = Calendar.getInstance();
            Date                startDate = cal.getTime();
            cal.add( Calendar.DATE, 7 );
            Date                dueDate = cal.getTime();

            task.setBody( sBody );
            task.setCategories( sCats );
            task.setDueDate( dueDate );
            task.setImportance( ImportanceEnum.LOW );
            task.setPercentComplete( 0.0 );
            task.setStartDate( startDate );
            task.setSubject( sSubject );

            task.commit();
            // The ID is taken after the first commit and is used for every later re-read.
            String          sID = task.getID();

            // Properties beyond the default keys are added explicitly so each getter checked below
            // has a loaded value. DATE_COMPLETED is needed only for the final check.
            FetchProfile    fp = new FetchProfile( ITask.CLASS.getDefaultKeys() );
            fp.addKey( IMessagingItem.BODY );
            fp.addKey( IGroupwareItem.CATEGORIES );
            fp.addKey( IGroupwareItem.IMPORTANCE );
            fp.addKey( ITask.PERCENT_COMPLETE );
            fp.addKey( IGroupwareItem.SUBJECT );
            fp.addKey( ITask.DATE_COMPLETED );

            task = getTask( s, sID, fp );
            assertEquals( "Task Body", sBody, task.getBody() );
            // The arrays are compared element-wise through ArrayUtility, because assertEquals on
            // two arrays compares references.
            boolean b = ArrayUtility.compareArrays( task.getCategories(), sCats );
            assertTrue( "Task Categories", b );
            assertDateEquals( "Task Due Date", dueDate, task.getDueDate() );
            assertEquals( "Task Importance", ImportanceEnum.LOW, task.getImportance() );
            assertEquals( "Task Percent Complete", new Double( 0.0 ), new Double( task.getPercentComplete() ) );
            assertDateEquals( "Task Start Date", startDate, task.getStartDate() );
            assertEquals( "Task Subject", sSubject, task.getSubject() );
            // No status is ever set before this check, so a new task is expected to start as
            // NOT_STARTED.
            assertEquals( "Task Status NOT_STARTED", TaskStatusEnum.NOT_STARTED, task.getStatus() );

            task.setStatus( TaskStatusEnum.IN_PROGRESS );
            task.commit();
            task = getTask( s, sID, fp );
            assertEquals( "Task Status IN_PROGRESS", TaskStatusEnum.IN_PROGRESS, task.getStatus() );

            // The completion date is captured locally and set explicitly, which gives the later
            // assertion a known value to compare against.
            Date dateCompleted = new Date();
            task.markComplete( true, false, false );
            task.setDateCompleted( dateCompleted );
            task.commit();
            task = getTask( s, sID, fp );
            assertDateEquals( "Task Completed Date", dateCompleted, task.getDateCompleted() );
            assertEquals( "Task Status COMPLETED", TaskStatusEnum.COMPLETED, task.getStatus() );
        }
        catch ( CollaborationException e )
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally
        {
            // task is null if the add failed, and any delete error is swallowed so the session is
            // still closed.
            try
            {
                if ( task != null )
                {
                    task.delete();
                }
            }
            catch ( Exception idc )
            {
                // Ignore failures during cleanup.
            }
            safeClose( s );
        }
    }

    /**
     * Looks the task up by ID through the session's root container rather than the Tasks folder,
     * loading the properties named in fp. The cast fails with a ClassCastException if the ID
     * resolves to an item that is not an ITask.
     */
    protected ITask getTask( IGroupwareSession s, String sID, FetchProfile fp ) throws CollaborationException
    {
        IRootContainer      tasks = s.getDefaultRootContainer();
        ITask               task = (ITask) tasks.getItemByID( sID, fp );

        return task;
    }

}
