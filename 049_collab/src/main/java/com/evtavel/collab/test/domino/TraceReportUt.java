/*
 * Sends a memo with trace-level delivery reporting from one account to another and checks that a
 * trace report comes back to the sender with route details. testTraceReport logs in sessions 1 and
 * 2, drafts and sends the memo from session 1 to session 2's configured SMTP address, then waits
 * in session 1's inbox for an item with this run's subject. Each trace entry of that report must
 * name a route server and carry start and end times. suite builds the JUnit suite from the Class
 * object cached in suiteClass, which classForName loads on first use.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.domino.DeliveryReportLevelEnum;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.IMemo;
import com.evtavel.collab.domino.ITraceInformation;
import com.evtavel.collab.domino.ITraceReport;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Date;

import junit.framework.TestSuite;

/**
 * Class for unit testing Domino trace report implementation.   This
 * class (and its superclass) contain only unit tests.  This class is
 * part of the test framework and does not implement any production
 * code.
 */
public class TraceReportUt extends DominoTestCase
{
    /**
     * Class object used to create test suite.
     */
    static Class  suiteClass;

    public TraceReportUt(String sName) throws TestException
    {
        super(sName);
    }

    public TraceReportUt(String name, UtInstance test) throws TestException
    {
        super(name, test);
    }

    /**
     * The ternary loads the Class object only on the first call and stores it in suiteClass, so
     * later calls reuse it.
     */
    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(
            suiteClass == null ? 
            (suiteClass = classForName("com.evtavel.collab.test.domino.TraceReportUt")) : 
            suiteClass);
    }

    public void testTraceReport()
    {
        IDominoSession userA = null;
        IDominoSession userB = null;

        IMemo                   msg = null;
        ITraceReport     rpt = null;
        String                 sSmtp = null;
        // The subject joins the test's toString with the current millisecond time, so the inbox
        // wait below can tell this run's report apart from items left by earlier runs.
        String              sSubject = 
                                    toString() + " TRACE " + 
                                    System.currentTimeMillis();

        try
        {
            userA      = (IDominoSession)getSession(1);
            userA.login();
            userB      = (IDominoSession)getSession(2);
            userB.login();

            // From A to B.
            //
            IContainer drafts = userA.getDefaultContainer(
                                    DefaultContainerClassEnum.DRAFTS);
            msg         = (IMemo)drafts.add(IMemo.CLASS, false);

            msg.setSubject(sSubject);

            // The TRACE level is what the later checks rely on to produce an ITraceReport in the
            // sender's inbox; without a matching item, the wait yields null and the test fails.
            msg.setDeliveryReportLevel(DeliveryReportLevelEnum.TRACE);

            // The recipient comes from account 2's configuration, and the assertion stops the test
            // before anything is sent if that property is absent.
            sSmtp = getAccountProperty(2, "smtp.address");
            assertNotNull("Expected session 2 to have 'smtp.address' set",
                sSmtp);
            msg.addRecipient(RecipientTypeEnum.TO, sSmtp);
            msg.send(true);

            IContainer inbox = userA.getDefaultContainer(
                                    DefaultContainerClassEnum.INBOX);
            FetchProfile fp;
            // The profile starts from the trace report's default keys and adds delivery priority
            // before the inbox item is fetched.
            fp = new FetchProfile(ITraceReport.CLASS.getDefaultKeys());
            fp.addKey(IMemo.DELIVERY_PRIORITY);

            // The wait runs on the sender's inbox, not the recipient's, because that is where the
            // report is expected to land.
            msg = (IMemo)waitForItemWithSubject(inbox, fp, sSubject);

            assertNotNull("Delivery Report expected", msg);

            assertTrue("Message not a Delivery Report",
                            (msg instanceof ITraceReport));

            rpt                = (ITraceReport)msg;

            ITraceInformation[] detail;
            detail = rpt.getTraceInformation();
            // Each route hop is checked for server and both times; an empty array passes this loop
            // without any check.
            for(int i = 0; i < detail.length; i++)
            {
                String    sServer = detail[i].getRouteServer();
                Date   startTime = detail[i].getRouteStartTime();
                Date     endTime = detail[i].getRouteEndTime();

                assertNotNull("Server name " + i + " expected", sServer);
                assertNotNull("Route start " + i + " expected", startTime);
                assertNotNull("Route end " + i + " expected", endTime);
            }
        }
        catch(CollaborationException e)
        {
            // Any CollaborationException is printed and then turned into a test failure carrying
            // its message.
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            // Cleanup runs even when an exception or assertion ended the try block early, so
            // either session may still be null here.
            deleteAllItems(userA);
            deleteAllItems(userB);

            safeClose(userA);
            safeClose(userB);
        }
    }

    /**
     * Rethrowing as NoClassDefFoundError, an Error, lets suite avoid declaring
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
