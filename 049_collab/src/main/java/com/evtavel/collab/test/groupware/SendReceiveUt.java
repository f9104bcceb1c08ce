/*
 * Tests mail delivery between several test accounts. Account 1 drafts a message in Drafts,
 * addresses it to other accounts' SMTP addresses and sends it. Each receiving session then waits
 * for the unique subject in its inbox through the shared verifyReceive helper. The three tests
 * cover a mix of TO, CC and BCC recipients, a send that files the message in Sent Items, and a
 * send after which the draft should be gone. Each subject combines the test name and the current
 * time so that only items from the current run match, and every test closes its sessions in a
 * finally block.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationRuntimeException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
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

public class SendReceiveUt extends GroupwareTestCase
{
    public SendReceiveUt( String sName ) throws TestException
    {
        super( sName );
    }

    public SendReceiveUt( String sName, UtInstance instance ) throws TestException
    {
        super( sName, instance );
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite( SendReceiveUt.class );
    }

    /**
     * Send a message to multiple recipients TO, CC, and BCC. Make sure
     * the message is received as expected.
     */
    public void testSend( ) throws CollaborationException
    {
        IMailMessage                msg = null;
        IGroupwareSession           s1 = null;
        IGroupwareSession           s2 = null;
        IGroupwareSession           s3 = null;
        IGroupwareSession           s4 = null;
        IGroupwareSession           s5 = null;

        // The addresses are read and asserted before any session opens, so a missing account
        // setting fails the test without leaving sessions to close.
        String                      sEmail1 = getAccountProperty( 2, "smtp.address" );
        String                      sEmail2 = getAccountProperty( 3, "smtp.address" );
        String                      sEmail3 = getAccountProperty( 4, "smtp.address" );
        String                      sEmail4 = getAccountProperty( 5, "smtp.address" );
        assertNotNull( "Expected account 2 to have 'smtp.address'", sEmail1 );
        assertNotNull( "Expected account 3 to have 'smtp.address'", sEmail2 );
        assertNotNull( "Expected account 4 to have 'smtp.address'", sEmail3 );
        assertNotNull( "Expected account 5 to have 'smtp.address'", sEmail4 );

        try
        {
            s1 = (IGroupwareSession) getSession( 1 );
            s1.login();
            String sSubject = toString() + " " + System.currentTimeMillis();
            IMailContainer      drafts = (IMailContainer) s1.getDefaultContainer( DefaultContainerClassEnum.DRAFTS );

            msg = (IMailMessage) drafts.add( IMailMessage.CLASS, false );
            msg.setSubject( sSubject );
            msg.setBody( sSubject + " Body" );

            // Accounts 3 and 4 each appear under two recipient types (TO and CC, CC and BCC),
            // while accounts 2 and 5 appear once. verifyReceive takes and deletes one matching
            // item, so only the arrival of at least one copy per inbox is checked, not the number
            // of copies.
            msg.addRecipient( RecipientTypeEnum.TO, sEmail1 );
            msg.addRecipient( RecipientTypeEnum.TO, sEmail2 );
            msg.addRecipient( RecipientTypeEnum.CC, sEmail2 );
            msg.addRecipient( RecipientTypeEnum.CC, sEmail3 );
            msg.addRecipient( RecipientTypeEnum.BCC, sEmail3 );
            msg.addRecipient( RecipientTypeEnum.BCC, sEmail4 );

            msg.send();

            // The receiving sessions log in only after the send, and each inbox is then checked in
            // turn.
            s2 = (IGroupwareSession) getSession( 2 );
            s2.login();
            s3 = (IGroupwareSession) getSession( 3 );
            s3.login();
            s4 = (IGroupwareSession) getSession( 4 );
            s4.login();
            s5 = (IGroupwareSession) getSession( 5 );
            s5.login();

            verifyReceive( s2, sSubject, true );
            verifyReceive( s3, sSubject, true );
            verifyReceive( s4, sSubject, true );
            verifyReceive( s5, sSubject, true );
        }
        catch ( CollaborationException e )
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally
        {
            safeDelete( msg );
            safeClose( s1 );
            safeClose( s2 );
            safeClose( s3 );
            safeClose( s4 );
            safeClose( s5 );
        }
    }

    /**
     * Waits for a message with the given subject in the session's inbox and fails if none turns
     * up. When bCheckUnread is true, it also asserts the message arrived unread, clears and
     * commits the flag, then re-reads the message by ID to confirm the change was stored. The
     * found item is deleted in finally even when an assertion fails.
     */
    private void verifyReceive( IGroupwareSession s, String sSubject, boolean bCheckUnread ) throws CollaborationException
    {
        IMailMessage        item = null;
        FetchProfile        fp = new FetchProfile( IMailMessage.CLASS.getDefaultKeys() );
        // UNREAD is added so that isUnread has a loaded value, both for the item found by the wait
        // and for the one re-read by ID.
        fp.addKey( IMailMessage.UNREAD );
        IContainer          inbox = s.getDefaultContainer( DefaultContainerClassEnum.INBOX );
        try
        {
            item = (IMailMessage) waitForItemWithSubject( inbox, fp, sSubject );
            assertNotNull( "Item was expected in inbox", item );
            if ( bCheckUnread )
            {
                assertEquals( "Mail item is unread", true, item.isUnread() );
                item.setUnread( false );
                item.commit();
                // Re-reading from the root container by ID makes the next assertion check the
                // stored state rather than the local object that was just changed.
                item = (IMailMessage) s.getDefaultRootContainer().getItemByID( item.getID(), fp );
                assertEquals( "Mail item is unread", false, item.isUnread() );
            }
        }
        finally
        {
            // item is still null if the wait found nothing, so cleanup must tolerate that case.
            safeDelete( item );
        }
    }

    /**
     * Send a message and save it to Sent Items, then verify that it is
     * received and that it is placed in Sent Items.
     */
    public void testSendWithSave( ) throws CollaborationException
    {
        IGroupwareSession           s1 = null;
        IGroupwareSession           s2 = null;
        IGroupwareItem              item = null;

        String                      sEmail1 = getAccountProperty( 2, "smtp.address" );

        try
        {
            s1 = (IGroupwareSession) getSession( 1 );
            s1.login();
            String sSubject = toString() + " " + System.currentTimeMillis();
            IMailContainer      drafts = (IMailContainer) s1.getDefaultContainer( DefaultContainerClassEnum.DRAFTS );
            IMailContainer      sent = (IMailContainer) s1.getDefaultContainer( DefaultContainerClassEnum.SENT );

            IMailMessage        msg = (IMailMessage) drafts.add( IMailMessage.CLASS, false );
            msg.setSubject( sSubject );
            msg.setBody( sSubject + " Body" );

            msg.addRecipient( RecipientTypeEnum.TO, sEmail1 );

            // The Sent Items container is passed to send, and the test later expects the message
            // to appear there.
            msg.send( sent );

            s2 = (IGroupwareSession) getSession( 2 );
            s2.login();
            // Passing false skips the unread checks, so only arrival is verified; the received
            // copy is deleted inside verifyReceive.
            verifyReceive( s2, sSubject, false );

            // An empty fetch profile is enough here because only the presence of the Sent Items
            // copy is checked, not its properties.
            FetchProfile        fp = new FetchProfile();
            item = waitForItemWithSubject( sent, fp, sSubject );
            assertNotNull( "Item was expected in sent items", item );
        }
        catch ( CollaborationException e )
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally
        {
            safeDelete( item );
            safeClose( s1 );
            safeClose( s2 );
        }
    }

    /**
     * Send a message with delete requested, then verify that it is
     * received and that it is no longer in Drafts.
     */
    public void testSendWithDelete( ) throws CollaborationException
    {
        IGroupwareSession           s1 = null;
        IGroupwareSession           s2 = null;
        IGroupwareItem              item = null;

        String                      sEmail1 = getAccountProperty( 2, "smtp.address" );

        try
        {
            s1 = (IGroupwareSession) getSession( 1 );
            s1.login();
            String sSubject = toString() + " " + System.currentTimeMillis();
            IMailContainer      drafts = (IMailContainer) s1.getDefaultContainer( DefaultContainerClassEnum.DRAFTS );

            IMailMessage        msg = (IMailMessage) drafts.add( IMailMessage.CLASS, false );
            msg.setSubject( sSubject );
            msg.setBody( sSubject + " Body" );

            msg.addRecipient( RecipientTypeEnum.TO, sEmail1 );

            // send( true ) here is expected to remove the draft, which the Drafts check below
            // relies on.
            msg.send( true );
            String sID = null;
            // getID may throw a CollaborationRuntimeException once the message has been sent; it
            // is caught and ignored so the test continues with sID left null.
            try
            {
                sID = msg.getID();
            }
            catch ( CollaborationRuntimeException e )
            {
            }

            s2 = (IGroupwareSession) getSession( 2 );
            s2.login();
            verifyReceive( s2, sSubject, false );

            FetchProfile        fp = new FetchProfile();
            // Here the wait is expected to return null because the draft should be gone. Finding
            // the item fails the assertion, and the found item is still deleted in finally.
            item = waitForItemWithSubject( drafts, fp, sSubject );
            assertNull( "Item was expected to be missing from Drafts", item );
        }
        catch ( CollaborationException e )
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally
        {
            safeDelete( item );
            safeClose( s1 );
            safeClose( s2 );
        }
    }

}
