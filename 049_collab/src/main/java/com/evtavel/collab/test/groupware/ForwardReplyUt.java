package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class ForwardReplyUt extends GroupwareTestCase
{
    public ForwardReplyUt(String sName) throws TestException
    {
        super(sName);
    }
    public ForwardReplyUt(String sName, UtInstance instance) throws TestException
    {
        super(sName, instance);
    }
    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(ForwardReplyUt.class);
    }
    
    /**
     * Test reply and reply all.  Forward.  Here are the "Addresses" referred
     * to in the following script.
     * 
     * session 1 - owner of this test - A
     * session 2 - to recipient - B
     * session 3 - cc recipient - C
     * session 4 - bcc recipient - D
     * session 5 - bcc recipient of the forward - E
     * 
     */    
    public void testForwardReply()
    {
        IGroupwareSession s1 = null;
        IGroupwareSession s2 = null;
        IGroupwareSession s3 = null;
        IGroupwareSession s4 = null;
        IGroupwareSession s5 = null;
        IMailMessage      mail = null, reply = null, msg = null, forward = null, skip = null;
        String            sSubject = toString()+" "+System.currentTimeMillis();
        
        try 
        {
            // Log in to all the sessions.
            
            s1 = (IGroupwareSession) getSession(1);
            s1.login();
            s2 = (IGroupwareSession) getSession(2);
            s2.login();
            s3 = (IGroupwareSession) getSession(3);
            s3.login();
            s4 = (IGroupwareSession) getSession(4);
            s4.login();
            s5 = (IGroupwareSession) getSession(5);
            s5.login();
            
            // Get the drafts folder and use it to create a new 
            // item in the drafts folder. (A)
            IMailContainer    drafts   = (IMailContainer)s1.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            mail = (IMailMessage) drafts.add(IMailMessage.CLASS, false);
            mail.setSubject(sSubject);
            
            String sSmtp = getAccountProperty(2, "smtp.address");
            assertNotNull("Expected account 2 to have 'smtp.address'", sSmtp);
            mail.addRecipient(RecipientTypeEnum.TO, sSmtp);
            
            sSmtp = getAccountProperty(3, "smtp.address");
            assertNotNull("Expected account 3 to have 'smtp.address'", sSmtp);
            mail.addRecipient(RecipientTypeEnum.CC, sSmtp);

            sSmtp = getAccountProperty(4, "smtp.address");
            assertNotNull("Expected account 4 to have 'smtp.address'", sSmtp);
            mail.addRecipient(RecipientTypeEnum.BCC, sSmtp);
            
            mail.send(true);
            
            // B's copy is kept, unlike C's and D's, because both replies and the forward are
            // created from it. The finally block deletes it.
            msg = getMessage(s2, sSubject);
            assertNotNull("Mailbox B received message", msg);
            
            skip = getMessage(s3, sSubject);
            assertNotNull("Mailbox C received message", skip);
            // C's and D's copies are deleted at once, so a later lookup for this subject in those
            // inboxes can only match a newer message, such as the reply or the forward.
            skip.delete();
            
            skip = getMessage(s4, sSubject);
            assertNotNull("Mailbox D received message", skip);
            skip.delete();
            
            // Manual reply all course of events...
            
            // (B)
            drafts = (IMailContainer)s2.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            reply = msg.reply(drafts, true);
            reply.send(true);
            // A sent the original without being a recipient, so the first message with this
            // subject in A's inbox is B's reply-all.
            skip = getMessage(s1, sSubject);
            assertNotNull("Mailbox A received reply all from B", skip);
            safeDelete(skip);

            // (C)
            skip = getMessage(s3, sSubject);
            assertNotNull("Mailbox C received reply all from B", skip);
            safeDelete(skip);
            
            // (D)
            skip = getMessage(s4, sSubject);
            // D got the original only as BCC, so reply-all from B must not reach D. The assertion
            // depends on the lookup returning null after waiting, so this step takes the full
            // wait.
            assertNull("Mailbox D did not receive reply all from B", skip);

            //
            // Manual reply course of events...
            //

            // (B)
            reply = msg.reply(drafts, false);
            reply.send(true);
            
            // (A)
            skip = getMessage(s1, sSubject);
            assertNotNull("Mailbox A received reply from B", skip);
            safeDelete(skip);

            
            //
            // Forward course of events...
            //

            // (B)
            forward = msg.forward(drafts);

            sSmtp = getAccountProperty(3, "smtp.address");
            assertNotNull("Expected account 3 to have 'smtp.address'", sSmtp);
            forward.addRecipient(RecipientTypeEnum.TO, sSmtp);
            
            sSmtp = getAccountProperty(4, "smtp.address");
            assertNotNull("Expected account 4 to have 'smtp.address'", sSmtp);
            forward.addRecipient(RecipientTypeEnum.CC, sSmtp);

            sSmtp = getAccountProperty(5, "smtp.address");
            assertNotNull("Expected account 5 to have 'smtp.address'", sSmtp);
            forward.addRecipient(RecipientTypeEnum.BCC, sSmtp);
            forward.send(true);
            
            // (C)
            skip = getMessage(s3, sSubject);
            assertNotNull("Mailbox C received forward from B", skip);
            safeDelete(skip);
            
            // (D)
            skip = getMessage(s4, sSubject);
            assertNotNull("Mailbox D received forward from C", skip);
            safeDelete(skip);

            // (E)
            skip = getMessage(s5, sSubject);
            assertNotNull("Mailbox E received forward from B", skip);
            safeDelete(skip);
        }
        catch (CollaborationException e)
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally 
        {
            safeDelete(mail);
            safeDelete(reply);
            safeDelete(forward);
            safeDelete(msg);
            // Earlier received copies were deleted as they were checked; only the last one fetched
            // is still held in skip.
            safeDelete(skip);

            // Items are deleted while all five sessions are still open, since each was fetched
            // through one of them.
            safeClose(s1);
            safeClose(s2);
            safeClose(s3);
            safeClose(s4);
            safeClose(s5);
        }
    }
    /**
     * Get a message from a session's inbox with a given subject.  Wait for it if
     * necessary.
     * 
     * @param s   Session to retrieve the message from inbox from
     * @param sSubject  Subject to match
     * @throws CollaborationException   If there is an error
     * @return  Message matching the criteria, null if none found.
     */    
    private IMailMessage getMessage(IGroupwareSession s, String sSubject) throws CollaborationException
    {
        IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
        FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
        return (IMailMessage) waitForItemWithSubject(inbox, fp, sSubject);
    }
}
