/*
 * Tests that deleting a mail message removes it entirely. The message is created and committed in
 * the inbox, deleted, and then looked up by subject in both the inbox and the deleted-items
 * container. The test expects neither lookup to find it.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class DeleteUt extends GroupwareTestCase {
    public DeleteUt(String sName) throws TestException {
        super(sName);
    }

    public DeleteUt(String sName, UtInstance instance) throws TestException {
        super(sName, instance);
    }

    public static TestSuite suite() throws TestException {
        return CollabTestCase.suite(DeleteUt.class);
    }

    public void testDelete() {
        IGroupwareSession s = null;
        IMailMessage msg = null;
        // The lookups fetch the default keys of the mail message class.
        final FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
        // The timestamp makes the subject unique to this run, so older messages cannot satisfy the
        // lookups.
        final String sSubject = toString() + " " + System.currentTimeMillis();
        try {
            s = (IGroupwareSession) getSession();
            s.login();
            IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
            IContainer deleted = s.getDefaultContainer(DefaultContainerClassEnum.DELETED);
            msg = (IMailMessage) inbox.add(IMailMessage.CLASS, false);
            msg.setSubject(sSubject);
            msg.commit();

            msg.delete();
            msg = (IMailMessage) waitForItemWithSubject(inbox, fp, sSubject);
            assertNull("Message not expected in " + inbox.getName(), msg);
            // The deleted-items container is also checked, so a delete that only moves the message
            // there fails this test.
            msg = (IMailMessage) waitForItemWithSubject(deleted, fp, sSubject);
            assertNull("Message not expected in " + deleted.getName(), msg);
        }
        catch (CollaborationException e) {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally {
            // The session is closed whether the test passes, fails or catches an exception.
            safeClose(s);
        }
    }

}
