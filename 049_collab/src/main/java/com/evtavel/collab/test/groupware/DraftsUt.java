package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.messaging.IMessage;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.ArrayUtility;

import junit.framework.TestSuite;

public class DraftsUt extends GroupwareTestCase
{
    public DraftsUt(String sName) throws TestException
    {
        super(sName);
    }
    public DraftsUt(String sName, UtInstance instance) throws TestException
    {
        super(sName, instance);
    }
    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(DraftsUt.class);
    }
    
    /**
     * Test the Drafts Folder.
     */    
    public void testDrafts()
    {
        IGroupwareSession s = null;
        IMailMessage      msg = null;
        // Test name plus the current time makes the subject unique per run, so the subject lookups
        // find this run's message rather than a leftover.
        String            sSubject = toString()+" "+System.currentTimeMillis();
        String            sBody = getProperty("DraftsUt.body");
        String[]          sCategories = {getProperty("DraftsUt.category.1"),
                                         getProperty("DraftsUt.category.2"),
                                         getProperty("DraftsUt.category.3"),
                                        };
        
        try 
        {
            s = (IGroupwareSession) getSession(1);
            s.login();

            // Get the drafts & sent folders
            IContainer drafts = s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            IContainer sent   = s.getDefaultContainer(DefaultContainerClassEnum.SENT);
            
            // Add a message to the drafts folder
            msg = (IMailMessage) drafts.add(IMailMessage.CLASS, false);
            msg.setSubject(sSubject);
            msg.setBody(sBody);
            msg.setCategories(sCategories);
            // Account N's smtp.address must reach the inbox that session N logs into;
            // verifyReceive below checks sessions 2 to 5 against these same numbers.
            String sSmtp = getAccountProperty(2, "smtp.address");
            assertNotNull("Expected session 2 to have 'smtp.address' set", sSmtp);
            msg.addRecipient(RecipientTypeEnum.TO, sSmtp);
            
            sSmtp = getAccountProperty(3, "smtp.address");
            assertNotNull("Expected session 3 to have 'smtp.address' set", sSmtp);
            msg.addRecipient(RecipientTypeEnum.TO, sSmtp);
            msg.addRecipient(RecipientTypeEnum.CC, sSmtp);

            sSmtp = getAccountProperty(4, "smtp.address");
            assertNotNull("Expected session 4 to have 'smtp.address' set", sSmtp);
            msg.addRecipient(RecipientTypeEnum.CC, sSmtp);
            msg.addRecipient(RecipientTypeEnum.BCC, sSmtp);

            sSmtp = getAccountProperty(5, "smtp.address");
            assertNotNull("Expected session 5 to have 'smtp.address' set", sSmtp);
            msg.addRecipient(RecipientTypeEnum.BCC, sSmtp);
            msg.commit();
            
            // Get it from the drafts folder (as opposed to holding onto the reference
            // after commiting it) to force a fetch from the server.

            FetchProfile fp = new FetchProfile();
            // Each key backs one of the assertions below. The same profile is reused for the
            // sent-folder lookup.
            fp.addKey(IMessage.RECIPIENTS);
            fp.addKey(IMessagingItem.BODY);
            fp.addKey(IGroupwareItem.CATEGORIES);
            fp.addKey(IGroupwareItem.SUBJECT);
            msg = (IMailMessage) waitForItemWithSubject(drafts, fp, sSubject);

            assertEquals("Expected message subject to be equal", sSubject, msg.getSubject());
            assertEquals("Expected message body to be equal", sBody, msg.getBody());
            boolean b = ArrayUtility.compareArrays(sCategories, msg.getCategories());
            assertTrue("Expected equal categories", b);
            
            // Six recipient entries are added over four distinct addresses: session 3 as TO and
            // CC, and session 4 as CC and BCC. Requiring at least 4 holds whether the fetched list
            // keeps the duplicate entries or merges them.
            b = msg.getRecipients().length >= 4;
            assertTrue("Expected a minimum of 4 recipients, actual "+msg.getRecipients().length, b);
            
            // Send the message
            msg.send(sent);

            // Get it from the sent items folder
            msg = (IMailMessage) waitForItemWithSubject(sent, fp, sSubject);
            assertNotNull("Expected the sent message to be in the drafts folder", msg);
            
            // No need to verify that the message was really sent from 
            // account 1 since it got added to the sent folder
            
            // Go to the other 4 sessions and make sure that they receive the 
            // message.
            verifyReceive(2, sSubject);
            verifyReceive(3, sSubject);
            verifyReceive(4, sSubject);
            verifyReceive(5, sSubject);
        }
        catch (CollaborationException e)
        {
            e.printStackTrace();
            // Turns the checked exception into a test failure that carries its message.
            assertTrue( e.getMessage(), false );
        }
        finally 
        {
            // msg refers to the last copy assigned: the draft until the send, and the sent-folder
            // copy after it.
            safeDelete(msg);
            safeClose(s);
        }
    }
    /**
     * Verify that the given session receives a message with the given subject.
     * 
     * @param iSession    Which session to verify
     * @param sSubject    Message subject to look for
     * @throws CollaborationException     If there is a collaboration error
     */
    private void verifyReceive(int iSession, String sSubject) throws CollaborationException
    {
        IGroupwareSession s      = null;
        IMailMessage      item   = null;
        
        try 
        {
            s = (IGroupwareSession) getSession(iSession);
            s.login();

            // Get the default keys and the unread state
            FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
            // Unread state is fetched alongside the default keys, but only the item's presence is
            // asserted.
            fp.addKey(IMailMessage.UNREAD);

            // Get the inbox folder and wait for the message we put in.
            IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);

            //verify success
            item = (IMailMessage) waitForItemWithSubject(inbox, fp, sSubject);
            assertNotNull("Message found for session "+iSession, item);
        }
        finally 
        {
            // Runs even when the assertion fails, removing this recipient's copy of the message.
            safeDelete(item);
            safeClose(s);
        }
    }
}
