/*
 * Checks end to end that a read receipt travels back to its sender. Account 1 drafts a message
 * with a receipt requested and sends it to account 2's SMTP address. Account 2 waits for it in its
 * inbox and marks it read. Account 1 then waits for a read report in its own inbox. Both sessions
 * must be logged in before they are used. The subject, built from the test name and the current
 * time, is the only thing that links the sent message, the received copy and the report.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IReadReport;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class ReadReceiptUt extends GroupwareTestCase
{
    public ReadReceiptUt( String sName ) throws TestException
    {
        super( sName );
    }

    public ReadReceiptUt( String sName, UtInstance instance ) throws TestException
    {
        super( sName, instance );
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite( ReadReceiptUt.class );
    }

    /**
     * Send a mail message with a read receipt requested and verify
     * that the receipt is received.
     */
    public void testReadReceipt( )
    {
        IGroupwareSession           s1 = null;
        IGroupwareSession           s2 = null;
        IMailMessage                msg = null;
        IReadReport                 report = null;
        String                      sSubject = toString() + " " + System.currentTimeMillis();

        try
        {
            s1 = (IGroupwareSession) getSession( 1 );
            s1.login();
            s2 = (IGroupwareSession) getSession( 2 );
            s2.login();

            IContainer          drafts = s1.getDefaultContainer( DefaultContainerClassEnum.DRAFTS );
            msg = (IMailMessage) drafts.add( IMailMessage.CLASS, false );
            msg.setSubject( sSubject );
            msg.setReadReceiptRequested( true );
            String              sSmtp = getAccountProperty( 2, "smtp.address" );
            // The address is checked before the recipient is added, so a missing account setting
            // fails with a clear message instead of a send error.
            assertNotNull( "Expected account 2 to have 'smtp.address'", sSmtp );
            msg.addRecipient( RecipientTypeEnum.TO, sSmtp );
            msg.send( true );

            IContainer          inbox = s2.getDefaultContainer( DefaultContainerClassEnum.INBOX );
            FetchProfile        fp = new FetchProfile( IMailMessage.CLASS.getDefaultKeys() );
            msg = (IMailMessage) waitForItemWithSubject( inbox, fp, sSubject );
            assertNotNull( "Mail message received", msg );
            // Clearing the unread flag and committing it is the step the read report depends on;
            // without it, account 1 has no report to wait for.
            msg.setUnread( false );
            msg.commit();
            // From here on, msg holds the received copy rather than the draft, so the finally
            // block cleans up this copy.
            msg.delete();

            inbox = s1.getDefaultContainer( DefaultContainerClassEnum.INBOX );
            // The fetch profile is rebuilt with the read report's default keys because the item
            // searched for now is a report, not a mail message.
            fp = new FetchProfile( IReadReport.CLASS.getDefaultKeys() );
            report = (IReadReport) waitForItemWithSubject( inbox, fp, sSubject );
            assertNotNull( "Delivery report received", report );
        }
        catch ( CollaborationException e )
        {
            e.printStackTrace();
            // Turns a checked collaboration failure into a test failure that carries the
            // exception's message.
            assertTrue( e.getMessage(), false );
        }
        finally
        {
            // Every variable starts as null, so this cleanup can run whichever step failed first.
            safeDelete( msg );
            safeDelete( report );
            safeClose( s1 );
            safeClose( s2 );
        }
    }


}
