/*
 * Tests copy and move between containers. A message is created in the inbox and copied to a new
 * subfolder of the root container, and the test expects it in both places. A second message with a
 * suffixed subject is then moved to another subfolder, and the test expects it only there. Items
 * are found by subject through waitForItemWithSubject, whose null result the test treats as "not
 * found".
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class CopyMoveUt extends GroupwareTestCase {
    public CopyMoveUt(String sName) throws TestException {
        super(sName);
    }

    public CopyMoveUt(String sName, UtInstance instance) throws TestException {
        super(sName, instance);
    }

    public static TestSuite suite() throws TestException {
        return CollabTestCase.suite(CopyMoveUt.class);
    }

    public void testMove() {
        IGroupwareSession s = null;
        IContainer folder1 = null;
        IContainer folder2 = null;
        IMailMessage mail = null;
        IMailMessage msg1 = null;
        IMailMessage msg2 = null;
        final String sFolder1 = getProperty("CopyMoveUt.folder.1");
        final String sFolder2 = getProperty("CopyMoveUt.folder.2");
        // Appending the current time in milliseconds gives each run its own subject, so lookups by
        // subject match only this run's messages.
        String sSubject = toString() + " " + System.currentTimeMillis();
        try {
            s = (IGroupwareSession) getSession();
            s.login();
            final IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
            final IRootContainer root = s.getDefaultRootContainer();
            final String sInbox = inbox.getName();

            mail = (IMailMessage) inbox.add(IMailMessage.CLASS, false);
            mail.setSubject(sSubject);
            mail.commit();

            folder1 = root.addSubcontainer(sFolder1);
            folder2 = root.addSubcontainer(sFolder2);
            // Both folders are committed before the copy and move that target them.
            folder1.commit();
            folder2.commit();

            FetchProfile fp = new FetchProfile();

            mail.copyTo(folder1);
            // After a copy the original must still be found in the inbox, and the copy must be
            // found in the first folder.
            msg1 = (IMailMessage) waitForItemWithSubject(inbox, fp, sSubject);
            assertNotNull("Message expected in " + inbox + " after copy", msg1);
            msg2 = (IMailMessage) waitForItemWithSubject(folder1, fp, sSubject);
            assertNotNull("Message expected in " + sFolder1 + " after copy", msg2);
            safeDelete(msg1);
            safeDelete(msg2);

            // The second message gets a new subject, so its lookups cannot match the messages left
            // over from the copy step.
            sSubject += "_1";
            mail = (IMailMessage) inbox.add(IMailMessage.CLASS, false);
            mail.setSubject(sSubject);
            mail.commit();

            mail.moveTo(folder2);
            msg1 = (IMailMessage) waitForItemWithSubject(inbox, fp, sSubject);
            // After a move the inbox lookup must come back null, unlike the copy case where the
            // original stays.
            assertNull("Message was not expected in " + sInbox, msg1);
            msg1 = (IMailMessage) waitForItemWithSubject(folder2, fp, sSubject);
            assertNotNull("Message was expected in " + sFolder2, msg1);
            safeDelete(msg1);
        }
        catch (CollaborationException e) {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally {
            // Every tracked message and both folders are deleted here, and the session is closed
            // after all deletes.
            safeDelete(mail);
            safeDelete(msg1);
            safeDelete(msg2);
            safeDelete(folder1);
            safeDelete(folder2);
            safeClose(s);
        }
    }

}
