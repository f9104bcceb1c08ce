/*
 * Checks that mail to an undeliverable address produces a non-delivery report. testNdr logs in and
 * sends a message from Drafts to the address in the "NdrUt.invalid" property. It then searches its
 * own Inbox for an item carrying the same subject and requires that item to be an
 * INonDeliveryReport. The finally block deletes that report and closes the session.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.INonDeliveryReport;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

/**
 * Tests NDR functionality.
 *
 */
public class NdrUt extends GroupwareTestCase
{

    public NdrUt(String sName) throws TestException
    {
        super(sName);
    }

    public NdrUt(String sName, UtInstance instance)
        throws TestException
    {
        super(sName, instance);
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(NdrUt.class);
    }

    /**
     * Tests that NDRs are created as expected.
     */
    public void testNdr()
    {
        IGroupwareSession s = null;
        IMailMessage ndr = null;

        try
        {
            s = (IGroupwareSession)getSession();
            s.login();

            IMailContainer drafts = (IMailContainer)s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            IMailContainer inbox = (IMailContainer)s.getDefaultContainer(DefaultContainerClassEnum.INBOX);

            String sAddr = getProperty("NdrUt.invalid");

            // Joining the test name with the current time gives this run its own subject to search
            // for.
            String sSubject = toString() + " " + System.currentTimeMillis();
            IMailMessage msg = (IMailMessage)drafts.add(IMailMessage.CLASS, false);
            msg.setSubject(sSubject);
            msg.addRecipient(RecipientTypeEnum.TO, sAddr);
            msg.send(true);

            FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
            // The report is located by the original message's subject, so it is found only if it
            // carries that subject.
            ndr = (IMailMessage)waitForItemWithSubject(inbox, fp, sSubject);
            assertNotNull("Expected a non-delivery report", ndr);
            // Being found is not enough: the item must also be of the non-delivery report type.
            assertTrue("Expected a non-delivery report type", ndr instanceof INonDeliveryReport);
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            // Only the report is removed here; the sent message is not deleted.
            safeDelete(ndr);
            safeClose(s);
        }

    }

}
