/*
 * Checks that the Inbox can be queried with ascending and descending sorts on the delivery date.
 * testSort first sends five messages through sendToSelf so the mailbox has items to sort. It then
 * runs two queries that differ only in sort order and compares how many items each returns. The
 * same FetchProfile is reused for both queries, and the session is closed in a finally block
 * whatever happens.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Sort;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

/**
 * Tests mail sorting.
 */
public class MailSortUt extends GroupwareTestCase
{

    public MailSortUt(String sName) throws TestException
    {
        super(sName);
    }

    public MailSortUt(String sName, UtInstance instance)
        throws TestException
    {
        super(sName, instance);
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(MailSortUt.class);
    }

    /**
     * Tests that sorting works.
     */
    public void testSort()
    {
        IGroupwareSession sess = null;

        try
        {
            sess = (IGroupwareSession)getSession();
            sess.login();

            // Sending first puts recent messages on their way to the Inbox before it is queried.
            sendToSelf(sess);

            IContainer inbox = sess.getDefaultContainer(DefaultContainerClassEnum.INBOX);

            Key key = IGroupwareItem.SIZE;
            key = IMailMessage.DELIVERY_DATE;

            // The sort key is also added to the fetch profile, so the property being sorted on is
            // requested for the returned items.
            FetchProfile fp = new FetchProfile();
            fp.addKey(key);
            Sort sort = new Sort(new SortProperty(key, SortOrderEnum.ASCENDING));
            QueryProfile qp = new QueryProfile(null, fp, sort, 0);
            IItem[] ascItems = inbox.getItems(qp);

            // Only the sort direction changes. The fetch profile and the other query arguments
            // stay identical, so the two results can be compared.
            sort = new Sort(new SortProperty(key, SortOrderEnum.DESCENDING));
            qp = new QueryProfile(null, fp, sort, 0);
            IItem[] descItems = inbox.getItems(qp);

            // Only the two lengths are compared; the order of the returned items is not inspected.
            assertTrue("item count is the same (asc=" + ascItems.length + ", desc=" + descItems.length + ")", ascItems.length == descItems.length);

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
                // A null session or a failing close is swallowed by the empty catch.
                sess.close();
            }
            catch(Exception e)
            {
            }
        }

    }

    /**
     * Sends five messages to the address in "groupware.sort.ensureAddress".
     */
    private void sendToSelf(IGroupwareSession sess) throws CollaborationException
    {
        // Each message is created as a draft in Drafts, filled in and then sent.
        IMailContainer drafts = (IMailContainer)sess.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
        String sSendTo = getProperty("groupware.sort.ensureAddress");

        for(int i = 0; i < 5; i++)
        {
            IMailMessage msg = (IMailMessage)drafts.add(IMailMessage.CLASS, false);
            // The subject and body join the current time in milliseconds with the loop index. For
            // a start time T this gives values such as T_0 through T_4, so the five messages
            // differ even when they are created in the same millisecond.
            String s = "" + System.currentTimeMillis() + "_" + i;
            msg.setSubject(s);
            msg.setBody(s);
            msg.addRecipient(RecipientTypeEnum.TO, sSendTo);
            msg.send(false);
        }

    }

}
