/*
 * Checks basic behaviour of a groupware session against a live backend. Every test gets a session
 * from the shared test fixture, logs in, exercises one feature and closes the session in a finally
 * block. A lookup counts as passing when it returns without throwing. Any CollaborationException
 * is printed and turned into a failed assertion carrying the exception's message. The three tests
 * share no state beyond what the base class provides.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.DefaultRootContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.TimeZone;

import junit.framework.TestSuite;

public class GroupwareSessionUt extends GroupwareTestCase
{

    public GroupwareSessionUt(String sName) throws TestException
    {
        super(sName);
    }

    public GroupwareSessionUt(String sName, UtInstance instance)
        throws TestException
    {
        super(sName, instance);
    }

    public static TestSuite suite() throws TestException
    {
        // Builds the suite by handing this class to the shared CollabTestCase.suite helper, so
        // test discovery follows that helper.
        return CollabTestCase.suite(GroupwareSessionUt.class);
    }

    /**
     * Tests that all default types are available.
     */
    public void testDefaultTypes()
    {
        IGroupwareSession sess = null;

        try
        {
            sess = (IGroupwareSession)getSession();
            // Login comes first because the container lookups below run on the logged-in session.
            sess.login();

            // Return values are ignored. Each call passes as long as it does not throw, so this
            // checks only that every listed default container class can be resolved.
            sess.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
            sess.getDefaultContainer(DefaultContainerClassEnum.CONTACTS);
            sess.getDefaultContainer(DefaultContainerClassEnum.DELETED);
            sess.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            sess.getDefaultContainer(DefaultContainerClassEnum.INBOX);
            sess.getDefaultContainer(DefaultContainerClassEnum.SENT);
            sess.getDefaultContainer(DefaultContainerClassEnum.TASKS);
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            // Turns the checked exception into a test failure whose message is the exception's
            // message.
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            try
            {
                // If getSession threw before assignment, sess is null here. That exception, like
                // any failure while closing, is swallowed by the empty catch, so cleanup never
                // replaces the test's own outcome.
                sess.close();
            }
            catch(Exception e)
            {
            }
        }

    }

    /**
     * Tests that all "root" types are available.
     */
    public void testDefaultRootTypes()
    {
        IGroupwareSession sess = null;

        try
        {
            sess = (IGroupwareSession)getSession();
            sess.login();

            // As above, passing means both root container lookups return without throwing.
            sess.getRootContainer(DefaultRootContainerClassEnum.PERSONAL_MAILBOX);
            sess.getRootContainer(DefaultRootContainerClassEnum.GLOBAL_ADDRESS_LIST);
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            try
            {
                sess.close();
            }
            catch(Exception e)
            {
            }
        }

    }

    /**
     * Tests that the session's TimeZone can be changed.
     */
    public void testTimezone()
    {
        IGroupwareSession sess = null;

        try
        {
            sess = (IGroupwareSession)getSession();
            sess.login();

            // The ID "GMT" is used because TimeZone.getTimeZone always recognises it.
            TimeZone newTz = TimeZone.getTimeZone("GMT");
            sess.setTimeZone(newTz);
            TimeZone tz1 = sess.getTimeZone();
            // assertEquals compares with the zones' equals, so the getter need not return the same
            // object, only one that compares equal.
            assertEquals(newTz, tz1);
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            try
            {
                sess.close();
            }
            catch(Exception e)
            {
            }
        }

    }

}
