/*
 * Exercises the access control list of the Exchange default tasks container. testGetAcl only reads
 * the entries and passes if no CollaborationException is thrown. testSetAcl takes account 3's
 * address entry and adds it with CREATE_ITEMS to account 1's tasks ACL. It then finds that entry
 * again by display name, sets DELETE_OWN, and finally removes it. It commits the container after
 * each step, so every search reads the stored ACL rather than the changed copy. Collaboration
 * errors become assertion failures, and the sessions are closed in finally blocks.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.exchange.ContainerPermissionEnum;
import com.evtavel.collab.exchange.IAccessControl;
import com.evtavel.collab.exchange.IAccessEntry;
import com.evtavel.collab.exchange.IExchangeAddressEntry;
import com.evtavel.collab.exchange.IExchangeContainer;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.IExchangeTasksContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAddressEntry;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

/**
 * Class for unit testing Exchange ACLs.  This class (and its
 * superclass) contain only unit tests.  This class is part of the test
 * framework and does not implement any production code.
 */
public class AclUt extends ExchangeTestCase
{
    /**
     * Class object used to create test suite.
     */
    static Class  suiteClass;

    public AclUt(String sName) throws TestException
    {
        super(sName);
    }

    public AclUt(String name, UtInstance test) throws TestException
    {
        super(name, test);
    }

    public void testGetAcl()
    {
        IExchangeSession          s = null;

        try
        {
            s = (IExchangeSession)getSession();
            s.login();

            IExchangeContainer tasks;
            tasks = (IExchangeContainer)s.getDefaultContainer(
                                            DefaultContainerClassEnum.TASKS);

            IAccessControl control = tasks.getAccessControl();
            // The returned entries are discarded; success means only that fetching them threw
            // nothing.
            control.getEntries();
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            safeClose(s);
        }
    }

    public void testSetAcl()
    {
        IExchangeSession        s1 = null;
        IExchangeSession        s2 = null;

        try
        {
            s1 = (IExchangeSession)getSession(1);
            s1.login();
            // Session 3 supplies the user who is granted rights on session 1's tasks container.
            s2 = (IExchangeSession)getSession(3);
            s2.login();

            // Only address and display name are fetched; the display name is the sole key used
            // later to find the added entry again.
            FetchProfile fp = new FetchProfile();
            fp.addKey(IAddressEntry.ADDRESS);
            fp.addKey(IPerson.DISPLAY_NAME);

            IExchangeAddressEntry entry = s2.getAddressEntry(fp);

            IExchangeTasksContainer tasks;
            tasks = (IExchangeTasksContainer)s1.getDefaultContainer(
                                            DefaultContainerClassEnum.TASKS);
            String sName = entry.getDisplayName();

            IAccessControl control = tasks.getAccessControl();
            IAccessEntry accessEntry = control.addEntry(entry);

            // The change is stored by committing the container, not the access control object.
            accessEntry.set(ContainerPermissionEnum.CREATE_ITEMS);
            tasks.commit();

            // Reading the ACL again after the commit makes the search run on the stored entries.
            control = tasks.getAccessControl();
            // Matching is by exact display name, and break stops at the first match, so only one
            // duplicate is changed. If nothing matches, no permission changes and no assertion
            // fails.
            for(int i = 0; i < control.getEntries().length; i++)
            {
                accessEntry = control.getEntries()[i];

                if(accessEntry.getName().equals(sName))
                {
                    accessEntry.set(ContainerPermissionEnum.DELETE_OWN);

                    break;
                }
            }

            tasks.commit();

            control = tasks.getAccessControl();
            // The same search removes the entry, returning the ACL to its state before the test;
            // if no name matches, the entry stays.
            for(int i = 0; i < control.getEntries().length; i++)
            {
                accessEntry = control.getEntries()[i];

                if(accessEntry.getName().equals(sName))
                {
                    control.removeEntry(accessEntry);

                    break;
                }
            }

            tasks.commit();
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            // Both sessions are closed even when an earlier step threw or failed.
            safeClose(s1);
            safeClose(s2);
        }
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(
            suiteClass == null ? 
            (suiteClass = classForName("com.evtavel.collab.test.exchange.AclUt")) : 
            suiteClass);
    }

    /**
     * Rethrowing as NoClassDefFoundError lets suite avoid declaring the checked
     * ClassNotFoundException.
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
