/*
 * Exercises mail operations between two configured accounts. sendTestMessage logs in as account 1,
 * sends a plain-text message to account 2's "smtp.address" and returns a subject made unique by
 * the test name and the current time. Each test then opens account 2's session through
 * getRecipientSession and finds that message by subject through getTestMessage. It performs one
 * operation, such as copy, move, delete or a flag change, and queries again to check the result.
 * The finally blocks delete the message last found and close the session through safeDelete and
 * safeClose. testRichText works only with a draft in a single session.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

/**
 * Tests mail-related functions.
 *
 */
public class MailUt extends GroupwareTestCase
{

    public MailUt(String sName) throws TestException
    {
        super(sName);
    }

    public MailUt(String sName, UtInstance instance)
        throws TestException
    {
        super(sName, instance);
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(MailUt.class);
    }

    /**
     * Tests that sending and reading messages works as expected.
     */
    public void testRead()
    {
        IGroupwareSession s = null;
        IMailMessage msg = null;

        try
        {
            // The sender session is already closed when sendTestMessage returns, before the
            // recipient session logs in.
            String sSubject = sendTestMessage();
            s = getRecipientSession();
            s.login();
            // The two-argument getTestMessage searches only the recipient's Inbox. A null result
            // means the message was not found there.
            msg = getTestMessage(s, sSubject);
            assertNotNull("Expected msg '" + sSubject + "' to be in Inbox", msg);
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            // Runs even after a failed assertion and removes whatever message msg last referred
            // to.
            safeDelete(msg);
            safeClose(s);
        }

    }

    /**
     * Tests that copying works.
     */
    public void testCopy()
    {
        IGroupwareSession s = null;
        IMailMessage msg = null;

        try
        {
            String sSubject = sendTestMessage();
            s = getRecipientSession();
            s.login();
            // Both containers are resolved once and passed in explicitly, so the same container
            // objects are searched before and after the copy.
            IContainer deleted = s.getDefaultContainer(DefaultContainerClassEnum.DELETED);
            IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
            msg = getTestMessage(s, sSubject, inbox);
            assertNotNull("Expected message in Inbox", msg);

            // After copying, the original must still be in Inbox and a second instance must appear
            // in Deleted.
            msg.copyTo(deleted);
            msg = getTestMessage(s, sSubject, inbox);
            assertNotNull("Expected message in Inbox", msg);
            // msg now refers to the copy in Deleted, so that is the instance the finally block
            // removes.
            msg = getTestMessage(s, sSubject, deleted);
            assertNotNull("Expected message in deleted", msg);
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            safeDelete(msg);
            safeClose(s);
        }

    }


    /**
     * Tests that moving works as expected.
     */
    public void testMove()
    {
        IGroupwareSession s = null;
        IMailMessage msg = null;

        try
        {
            String sSubject = sendTestMessage();
            s = getRecipientSession();
            s.login();
            IContainer drafts = s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
            msg = getTestMessage(s, sSubject, inbox);
            assertNotNull("Expected message in Inbox", msg);

            // Unlike the copy above, a move must leave nothing behind, so the Inbox search must
            // now come back null.
            msg.moveTo(drafts);
            msg = getTestMessage(s, sSubject, inbox);
            assertNull("Expected no message in Inbox", msg);
            msg = getTestMessage(s, sSubject, drafts);
            // msg ends as the moved message in Drafts, which the finally block deletes.
            assertNotNull("Expected message in drafts", msg);
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            safeDelete(msg);
            safeClose(s);
        }
    }

    /**
     * Tests that deleting works as expected.
     */
    public void testDelete()
    {
        IGroupwareSession session = null;
        IMailMessage msg = null;

        try
        {
            // Unlike the other tests, the recipient session is opened and logged in before the
            // message is sent.
            session = getRecipientSession();
            session.login();
            String sSubject = sendTestMessage();
            msg = getTestMessage(session, sSubject);
            assertNotNull("Expected msg '" + sSubject + "' to be in Inbox", msg);
            msg.delete();
            msg = getTestMessage(session, sSubject);
            // After the delete, the same subject search must return null.
            assertNull("Expected deleted message", msg);
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            // No safeDelete here. On success msg is already null because the test itself deleted
            // the message.
            safeClose(session);
        }
    }

    /**
     * Tests that the read flag works as expected.
     */
    public void testReadFlag()
    {
        IGroupwareSession session = null;
        IMailMessage msg = null;

        try
        {
            String sSubject = sendTestMessage();
            session = getRecipientSession();
            session.login();
            msg = getTestMessage(session, sSubject);
            assertNotNull("Expected msg '" + sSubject + "' to be in Inbox", msg);
            // The flag change is committed and the message fetched again, so the assertions check
            // the stored state rather than the local object.
            msg.setUnread(false);
            msg.commit();
            msg = getTestMessage(session, sSubject);
            assertNotNull("Expected msg '" + sSubject + "' to be in Inbox", msg);
            assertTrue("Message must be unread", !msg.isUnread());

            // Reverses the change to confirm the flag can be set back to unread and that this too
            // survives a commit and a fresh fetch.
            msg.setUnread(true);
            msg.commit();
            msg = getTestMessage(session, sSubject);
            assertNotNull("Expected msg '" + sSubject + "' to be in Inbox", msg);
            assertTrue("Message must be unread", msg.isUnread());
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            safeDelete(msg);
            safeClose(session);
        }
    }

    /**
     * Tests that Rich Text works as expected.
     */
    public void testRichText()
    {
        IGroupwareSession session = null;
        IMailMessage msg = null;
        String sSubject = toString() + " " + System.currentTimeMillis();

        try
        {
            session = (IGroupwareSession)getSession();
            IMailContainer drafts = (IMailContainer)session.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            msg = (IMailMessage)drafts.add(IMailMessage.CLASS, false);
            String sContent = "Here is some <b>bold</b>.";
            msg.setBodyHtml("<html><body>" + sContent + "</body></html>");
            msg.setSubject(sSubject);
            // Commit stores the draft before it is looked up again by ID below.
            msg.commit();

            // BODY_HTML is added to the default keys so the fetched message carries its HTML body.
            FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
            fp.addKey(IMessagingItem.BODY_HTML);
            // The draft is fetched by ID from the default root container rather than searched for
            // by subject in Drafts.
            msg = (IMailMessage)session.getDefaultRootContainer().getItemByID(msg.getID(), fp);
            assertNotNull("Expected message in drafts", msg);

            String sHtml = msg.getBodyHtml();
            // Only the text between the body tags is compared. Both the all-lowercase and the
            // all-uppercase spelling of each tag are accepted.
            int iStart = sHtml.indexOf("<body>");
            if(- 1 == iStart)
            {
                iStart = sHtml.indexOf("<BODY>");
            }
            assertTrue("Expected HTML body start to be found", - 1 != iStart);
            // Both tag spellings are six characters long, so this skips past whichever one was
            // found. For the stored string, "<body>" starts at 6, so the content starts at 12;
            // "</body>" is found at 37, which gives the 25-character content.
            iStart += "<body>".length();
            int iEnd = sHtml.indexOf("</body>");
            if(- 1 == iEnd)
            {
                iEnd = sHtml.indexOf("</BODY>");
            }
            assertTrue("Expected HTML body end to be found", - 1 != iEnd);
            String sNewContent = sHtml.substring(iStart, iEnd);
            // The case-insensitive match also accepts content whose tags come back in another
            // case, such as <B>bold</B>.
            assertTrue("Content does not match", sContent.equalsIgnoreCase(sNewContent));
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            safeDelete(msg);
            safeClose(session);
        }
    }

    /**
     * Account 2 receives every message sent by sendTestMessage.
     */
    IGroupwareSession getRecipientSession() throws CollaborationException
    {
        return (IGroupwareSession)getSession(2);
    }

    /**
     * Sends a message using account 1, and returns the
     * subject used.
     * @return the msg subject
     */
    private String sendTestMessage() throws CollaborationException
    {
        String sSubject = toString() + " " + System.currentTimeMillis();

        // A separate account-1 session is opened here and closed in the finally block even if
        // sending fails. Exceptions still propagate to the caller.
        IGroupwareSession session = (IGroupwareSession)getSession(1);

        try
        {
            session.login();
            IMailContainer drafts = (IMailContainer)session.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            IMailMessage msg = (IMailMessage)drafts.add(IMailMessage.CLASS, false);
            msg.setBody("Here is a test message");
            msg.setSubject(sSubject);
            // The recipient address comes from account 2's configuration. Without it the assertion
            // fails before anything is sent.
            String sSmtp = getAccountProperty(2, "smtp.address");
            assertNotNull("Expected account 2 to have 'smtp.address'", sSmtp);
            msg.addRecipient(RecipientTypeEnum.TO, sSmtp);
            msg.send(true);
        }
        finally
        {
            safeClose(session);
        }

        return sSubject;

    }

    /**
     * Gets the test message with the given subject from the Inbox.
     */
    private IMailMessage getTestMessage(IGroupwareSession s, String sSubject) throws CollaborationException
    {
        IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
        return getTestMessage(s, sSubject, inbox);
    }

    /**
     * Gets the test message with the given subject from the given container.
     */
    private IMailMessage getTestMessage(IGroupwareSession s, String sSubject, IContainer container) throws CollaborationException
    {
        s.getDefaultContainer(DefaultContainerClassEnum.INBOX);

        // UNREAD is added to the default keys so testReadFlag can read isUnread() from the fetched
        // message.
        FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
        fp.addKey(IMailMessage.UNREAD);
        // The search itself is delegated to waitForItemWithSubject. Callers treat a null result as
        // the message being absent from that container.
        return (IMailMessage)waitForItemWithSubject(container, fp, sSubject);
    }

}
