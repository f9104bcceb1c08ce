/*
 * A JUnit test in which user A schedules a meeting with a TO recipient, a CC recipient, one room
 * and two resources, sends it, and checks the meeting's type and its room and resource recipients.
 * testRoomsResources logs in three sessions and passes them to sendMeeting. sendMeeting calls
 * createMeeting to commit a calendar entry, then adds the recipients and sends it. In the finally
 * block the test pauses, empties each account it obtained and closes the sessions.
 * respondToInvitation, waitForAppointmentNotice and checkInvitationResponse poll an inbox through
 * waitForItemWithSubject for invitations and replies.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.domino.AppointmentTypeEnum;
import com.evtavel.collab.domino.DominoRecipientTypeEnum;
import com.evtavel.collab.domino.IAppointmentInvitation;
import com.evtavel.collab.domino.IAppointmentNotice;
import com.evtavel.collab.domino.IDominoAppointment;
import com.evtavel.collab.domino.IDominoCalendarContainer;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.INotice;
import com.evtavel.collab.domino.NoticeType;
import com.evtavel.collab.domino.NoticeTypeEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.messaging.IMessage;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.Guid;

import java.util.Calendar;
import java.util.Date;

/**
 * A test case that sends a meeting with room and resource participants
 * via the API.
 * 
 */
public class RoomsResourcesUt extends DominoTestCase
{

    /* ----------------------------- constants ----------------------------- */

    private static final String INVITATION_SUBJECT = "apitest mtg subject";

    /**
     * Compile-time switch: while true, the finally block of testRoomsResources deletes every item
     * of each obtained account before the sessions are closed.
     */
    private static final boolean s_bDelete = true;

    /* ---------------------------- instance data ---------------------------- */

    private String m_sSubject;

    /* ----------------------------- constructors ----------------------------- */

    public RoomsResourcesUt(String sName) throws TestException {
        // Both constructors only pass the test name, and the parent instance if given, on to
        // DominoTestCase.
        super(sName);
    }

    public RoomsResourcesUt(String sName, UtInstance parent) throws TestException {
        super(sName, parent);
    }

    /* ----------------------------- event handlers ----------------------------- */

    public static junit.framework.TestSuite suite() throws TestException {
        // The Class object is looked up by name on the first call and cached in
        // roomsResourcesUtClass, so later calls reuse it; CollabTestCase.suite builds the suite
        // from that class.
        return CollabTestCase.suite(roomsResourcesUtClass == null ? roomsResourcesUtClass
                = (classForName("com.evtavel.collab.test.domino.RoomsResourcesUt")) : roomsResourcesUtClass);
    }

    /**
     * Generates a unique subject for the test.
     */
    public void setUp()
    {
        // A space and the GUID are appended to the fixed text, giving a subject of the form
        // "apitest mtg subject <guid>" that differs on each run.
        String sGuid = Guid.getGuidString(false, true);
        m_sSubject = INVITATION_SUBJECT + " " + sGuid;
    }

    /**
     * Sessions 1, 2 and 3 act as users A, B and C: A organises the meeting, while B and C are
     * addressed through the SMTP addresses of accounts 2 and 3.
     */
    public void testRoomsResources() throws CollaborationException
    {
        // The sessions start as null so the finally block can skip any that getSession never
        // returned; a session whose login threw is not null, so it is still cleaned up and closed.
        IDominoSession userA = null;
        IDominoSession userB = null;
        IDominoSession userC = null;
        try {
            userA = (IDominoSession) getSession(1);
            userA.login();
            userB = (IDominoSession) getSession(2);
            userB.login();
            userC = (IDominoSession) getSession(3);
            userC.login();

            sendMeeting(userA, userB, userC);

        } finally {
            // pause before cleaning up
            try {
                // Waits 5000 ms before any cleanup; an interruption only ends the pause early and
                // cleanup continues.
                Thread.sleep(5000);
            } catch (InterruptedException ie) {
                // thread has been interrupted; ignore the exception
            }
            if (s_bDelete) {
                // Runs even when login or sending threw, so the database of each user whose session
                // was obtained is emptied after every run.
                if (userA != null) deleteAllItems(userA);
                if (userB != null) deleteAllItems(userB);
                if (userC != null) deleteAllItems(userC);
            }
            // Closing comes after all deletions, which take the open sessions as arguments.
            if (userA != null) userA.close();
            if (userB != null) userB.close();
            if (userC != null) userC.close();
        }
    }


    /**
     * Adds a new appointment to the session's default calendar container, sets its subject, medium
     * importance and a 10:00–11:00 slot, and commits it; recipients are added later by the caller.
     */
    private IDominoAppointment createMeeting(IDominoSession session, String sSubject)
        throws CollaborationException
    {
        // retrieve the calendar container
        IDominoCalendarContainer calCt = (IDominoCalendarContainer)session.getDefaultContainer(
            DefaultContainerClassEnum.CALENDAR);

        // add the item
        IDominoAppointment mtg = (IDominoAppointment)calCt.add();

        mtg.setSubject(sSubject);
        mtg.setImportance(ImportanceEnum.MEDIUM);

        // dates //
        // schedule the meeting from 10 to 11
        Calendar cal = session.getCalendar();
        // Keeps the date the session calendar holds and sets the time of day to exactly
        // 10:00:00.000.
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date startDate = cal.getTime();

        // end at 11am
        cal.set(Calendar.HOUR_OF_DAY, 11);
        // Only the hour changes, so the end is exactly one hour after the start on the same day:
        // 10:00:00.000 becomes 11:00:00.000.
        Date endDate = cal.getTime();

        mtg.setDates(startDate, endDate);

        // The appointment is committed before it is returned, so it is saved before sendMeeting
        // adds recipients and sends it.
        mtg.commit();

        return mtg;
    }


    /**
     * Creates the meeting in A's calendar, addresses it to two people, one room and two resources,
     * sends it, and asserts on the sent item's type and recipients before returning the copy read
     * back from A's database.
     */
    private IDominoAppointment sendMeeting(IDominoSession userA, IDominoSession userB, IDominoSession userC)
        throws CollaborationException
    {
        // The subject gets its own GUID here, so each send can be matched by subject.
        String sSubject = INVITATION_SUBJECT + " " + Guid.getGuidString(false, true);
        IDominoAppointment mtg = createMeeting(userA, sSubject);

        // Accounts 2 and 3 are the accounts of users B and C, so their SMTP addresses become the
        // people recipients.
        String sRecipient1 = getAccountProperty(2, "smtp.address");
        String sRecipient2 = getAccountProperty(3, "smtp.address");
        assertNotNull("Expected account 2 to have 'smtp.address' set", sRecipient1);
        assertNotNull("Expected account 3 to have 'smtp.address' set", sRecipient2);

        // get collaboration test framework specific properties from the test properties files
        String sRoom=getProperty("RoomsResourcesUt.room.1");
        // The room and resource names come from the test properties; a missing property yields
        // null and fails the assertions below.
        String sResource1=getProperty("RoomsResourcesUt.resource.1");
        String sResource2=getProperty("RoomsResourcesUt.resource.2");
        assertNotNull("Expected 'RoomsResourcesUt.room.1' to be set",sRoom);
        assertNotNull("Expected 'RoomsResourcesUt.resource.1 to be set",sResource1);
        assertNotNull("Expected 'RoomsResourcesUt.resource.2 to be set",sResource1);

        // The order of the two addRecipient calls for resources matters, because the final
        // assertion expects resources[0] to be resource 1 and resources[1] to be resource 2.
        mtg.addRecipient(DominoRecipientTypeEnum.TO, sRecipient1);
        mtg.addRecipient(DominoRecipientTypeEnum.CC, sRecipient2);
        mtg.addRecipient(DominoRecipientTypeEnum.ROOM,sRoom);
        mtg.addRecipient(DominoRecipientTypeEnum.RESOURCE,sResource1);
        mtg.addRecipient(DominoRecipientTypeEnum.RESOURCE,sResource2);
        // Sending happens only after every recipient has been added.
        mtg.send();

        // The fetch profile lists the properties to load when the meeting is read back by ID:
        // appointment type, subject and recipients.
        FetchProfile fp = new FetchProfile();
        fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(IMessage.RECIPIENTS);


        // find the appointment in user A's database
        IDominoAppointment mtgA = (IDominoAppointment)
            userA.getDefaultRootContainer().getItemByID(mtg.getID(), fp);


        // The type, room and resource checks below read from mtg, the object that was sent, while
        // mtgA is the copy fetched from A's root container.
        assertTrue("Unexpected appointment type: " + mtg.getAppointmentType(),
            mtg.getAppointmentType() == AppointmentTypeEnum.MEETING);


        // Recipients are taken by role, so the ROOM and RESOURCE entries are checked apart from
        // the TO and CC people.
        IMailRecipient[] rooms=mtg.getRecipientsByType(DominoRecipientTypeEnum.ROOM);
        IMailRecipient[] resources=mtg.getRecipientsByType(DominoRecipientTypeEnum.RESOURCE);


        assertTrue("Unexpected appointment type: " + mtg.getAppointmentType(),
            mtg.getAppointmentType() == AppointmentTypeEnum.MEETING);

        // Requires exactly one room and exactly two resources; the addresses are compared with
        // String.equals and must equal the property values exactly, including case.
        assertTrue("One room "+sRoom+" expected",rooms.length==1);
        assertTrue("Room "+sRoom+" expected",rooms[0].getAddress().equals(sRoom));

        assertTrue("Two resources "+sResource1+" and "+sResource2+" expected",resources.length==2);
        assertTrue("Room "+sResource1+" and "+sResource2+" expected",resources[0].getAddress().equals(sResource1) && resources[1].getAddress().equals(sResource2));

        // Returns the copy found in A's database by the sent meeting's ID.
        return mtgA;
    }




    /**
     * Polls the session's inbox for an item with the given subject, requires it to be an
     * IAppointmentInvitation with notice type INVITATION, and then replies according to the
     * response code.
     */
    private void respondToInvitation(IDominoSession session, String sSubject, int iResponseType)
        throws CollaborationException
    {
        // find the inbox mail container
        IMailContainer inbox = (IMailContainer)session.getDefaultContainer(
            DefaultContainerClassEnum.INBOX);

        session.getDefaultRootContainer();


        // moveFolder stays null, so bRemoveInbox below is always true.
        IContainer moveFolder = null;

        // create a fetchprofile for the item we're looking for
        FetchProfile fp = new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(IAppointmentNotice.NOTICE_TYPE);
        fp.addKey(INotice.TOPIC);

        // A null result means the wait ended without a match, which the next assertion reports as
        // a timeout.
        IGroupwareItem item = waitForItemWithSubject(inbox, fp, sSubject);
        assertTrue("timed out when responding to invitation", null != item);

        assertTrue("item not instanceof IAppointmentInvitation when responding to invitation",
            item instanceof IAppointmentInvitation);

        IAppointmentInvitation inv = (IAppointmentInvitation)item;

        assertTrue("unexpected notice type " + inv.getNoticeType(), inv.getNoticeType().equals(
            NoticeTypeEnum.INVITATION));

        boolean bRemoveInbox = moveFolder == null;

        // A tentative reply is accept with true as its second argument, a plain accept passes
        // false, and decline takes no inbox-removal flag; any other code sends no reply.
        switch (iResponseType) {
            case RESPONSE_ACCEPT:
                inv.accept("apitest invitation response", false, bRemoveInbox);
                break;
            case RESPONSE_DECLINE:
                inv.decline("apitest invitation response", false);
                break;
            case RESPONSE_TENTATIVE:
                inv.accept("apitest invitation response", true, bRemoveInbox);
                break;
        }

    }

    /**
     * Checks both directions: with bExpectNotice true, an item with the subject must arrive and be
     * an IAppointmentNotice; with false, the wait must return null.
     */
    private void waitForAppointmentNotice(IDominoSession sess, String sExpectedSubject, boolean bExpectNotice)
        throws CollaborationException
    {

        // find the inbox mail container
        IContainer inbox = sess.getDefaultContainer(
            DefaultContainerClassEnum.INBOX);

        // create a fetchprofile for the item we're looking for
        FetchProfile fp = new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(IAppointmentNotice.NOTICE_TYPE);

        IGroupwareItem item = waitForItemWithSubject(inbox, fp, sExpectedSubject);

        if (bExpectNotice) {
            assertTrue("timed out when checking for appointment notice with subject " + sExpectedSubject, null
                != item);

            assertTrue("item not instanceof IAppointmentNotice when checking invitation response with subject "
                + sExpectedSubject, item instanceof IAppointmentNotice);
        } else {
            assertTrue("found unexpected appointment notice with subject " + sExpectedSubject, null == item);
        }
    }



    /**
     * Builds the expected reply subject and notice type from the response code and waits for them
     * in the inbox; for example, RESPONSE_ACCEPT with "apitest mtg subject X" expects "Accepted:
     * apitest mtg subject X" with type ACCEPTED.
     */
    private void checkInvitationResponse(IDominoSession session, String sSubject, int iResponseType)
        throws CollaborationException
    {
        // find the inbox mail container
        IMailContainer inbox = (IMailContainer)session.getDefaultContainer(
            DefaultContainerClassEnum.INBOX);

        // create a fetchprofile for the item we're looking for
        FetchProfile fp = new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(IAppointmentNotice.NOTICE_TYPE);

        // get the name of the subject and notice type we're looking for
        String s;
        NoticeType type;
        switch (iResponseType) {
            case RESPONSE_ACCEPT:
                s = "Accepted: " + sSubject;
                type = NoticeTypeEnum.ACCEPTED;
                break;
            case RESPONSE_DECLINE:
                s = "Declined: " + sSubject;
                type = NoticeTypeEnum.DECLINED;
                break;
            case RESPONSE_TENTATIVE:
                s = "Tentative: " + sSubject;
                type = NoticeTypeEnum.ACCEPTED_TENTATIVELY;
                break;
            default:
                // An unknown code throws before any waiting starts.
                throw new IllegalArgumentException("unexpected iResponseType " + iResponseType);
        }

        IGroupwareItem item = waitForItemWithSubject(inbox, fp, s);
        assertTrue("timed out when checking for invitation response with subject " + s, null != item);

        assertTrue(
            "item not instanceof IAppointmentInvitation when checking invitation response with subject " + s,
            item instanceof IAppointmentNotice);

        IAppointmentNotice inv = (IAppointmentNotice)item;

        assertTrue("unexpected notice type " + inv.getNoticeType(), inv.getNoticeType().equals(type));
    }

    /* ----------------------------- private ----------------------------- */

    /* ----------------------------- fields ----------------------------- */

    private static final int RESPONSE_ACCEPT = 1;
    /**
     * RESPONSE_ACCEPT (1), RESPONSE_DECLINE (2) and RESPONSE_TENTATIVE (3) are the codes that the
     * switch statements in respondToInvitation and checkInvitationResponse branch on.
     */
    private static final int RESPONSE_DECLINE = 2;
    private static final int RESPONSE_TENTATIVE = 3;

    /**
     * Holds the class once suite() has looked it up; it stays null until then.
     */
    static Class roomsResourcesUtClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps only the
     * message, so suite() does not have to declare it.
     */
    static Class classForName(String sClassName) {
        try {
            return Class.forName(sClassName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
