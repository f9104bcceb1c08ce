/*
 * Runs a meeting invitation workflow end to end across several logged-in user sessions. One
 * session creates a meeting and sends it to three others; each invitee answers from its own inbox
 * (accept, decline, tentative), and the organizer's inbox is polled for the matching reply
 * notices. The organizer's meeting is then checked for a stored status per attendee, against
 * expected values read from test properties keyed by a test label. Next the meeting is lengthened,
 * renamed and committed again, one invitee accepts the resent notice, and the statuses are checked
 * a second time. Subjects carry a generated unique suffix so that inbox polling matches only items
 * from this run.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.domino.AppointmentTypeEnum;
import com.evtavel.collab.domino.DominoRecipientTypeEnum;
import com.evtavel.collab.domino.IAppointmentInvitation;
import com.evtavel.collab.domino.IAppointmentNotice;
import com.evtavel.collab.domino.IDominoAppointment;
import com.evtavel.collab.domino.IDominoCalendarContainer;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.INotice;
import com.evtavel.collab.domino.MeetingResponse;
import com.evtavel.collab.domino.MeetingResponseStatus;
import com.evtavel.collab.domino.MeetingResponseStatusEnum;
import com.evtavel.collab.domino.NoticeType;
import com.evtavel.collab.domino.NoticeTypeEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.ICalendarItem;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.Guid;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import junit.framework.TestSuite;

/**
 * Each test method needs at least five configured sessions and accounts. Sessions 2 to 4 must also
 * have an smtp.address and a domino.username.
 */
public class MeetingResponsesUt extends DominoTestCase {

    private String m_sSubject;
    private String m_sSeriesEditSubject;
    private String m_sUpdateSeriesEditSubject;

    /**
     * Prefix for the invitation subject; meetingCreateAndSend appends a fresh unique suffix.
     */
    private static final String INVITATION_SUBJECT="apitest mtg subject";
    /**
     * Integer codes shared by respondToInvitation, checkInvitationResponse and getResponseStat.
     * The exact values matter because getResponseStat(String) parses any unrecognized property
     * text as one of these numbers, so a property value of "2" means decline.
     */
    private static final int RESPONSE_NONE = 0;
    private static final int RESPONSE_ACCEPT = 1;
    private static final int RESPONSE_DECLINE = 2;
    private static final int RESPONSE_TENTATIVE = 3;
    private static final boolean s_bDelete = false;

    public MeetingResponsesUt(String sName) throws TestException {
        super(sName);
    }


	public MeetingResponsesUt(String sName, UtInstance test) throws TestException {
			super(sName, test);
	}



    /**
     * Filled on the first suite() call and reused after that.
     */
    static Class meetingResponsesUtClass;
    public static TestSuite suite() throws TestException {

        // loadClass turns a ClassNotFoundException into a NoClassDefFoundError, so a missing class
        // fails suite construction instead of returning null.
        final Class clazz = meetingResponsesUtClass == null ? (meetingResponsesUtClass = loadClass("com.evtavel.collab.test.domino.MeetingResponsesUt")) : meetingResponsesUtClass;
        return CollabTestCase.suite(
        		clazz);
    }

/**
 * Runs before each test. The series-edit subject is what meetingChangeAndSend assigns to the
 * meeting, and later polls for, so it must be set before the test body runs.
 */
public void setUp()
{
    String sGuid    = Guid.getGuidString(false, true);
    m_sSubject    = "apitest mtg subject " + sGuid;
    m_sSeriesEditSubject = "apitest mtg subject series edit " + sGuid;


}

public void testMeetingResponses()
    throws CollaborationException
{
    IDominoSession    userA=null;
    IDominoSession    userB=null;
    IDominoSession    userC=null;
    IDominoSession    userD=null;
    IDominoSession    userE=null;

    try
    {
        // Session numbers match the account indexes used in meetingCreateAndSend: accounts 2 to 4
        // are the invitees, and sessions 2 to 4 are the users who answer.
        userA=(IDominoSession)getSession(1);
        userA.login();
        userB=(IDominoSession)getSession(2);
        userB.login();
        userC=(IDominoSession)getSession(3);
        userC.login();
        userD=(IDominoSession)getSession(4);
        userD.login();
        userE=(IDominoSession)getSession(5);
        userE.login();

        // The labels "TestA" and "TestB" select different property keys. That lets the expected
        // statuses for the original meeting and the changed meeting be configured separately.
        IDominoAppointment mtg = meetingCreateAndSend(userA, userB, userC,userD);
        checkMeetingResponse(mtg, "TestA");
        meetingChangeAndSend(mtg, userA, userB, userC, userD);
        checkMeetingResponse(mtg, "TestB");
    }
    finally
    {
        try
        {
            // A fixed five-second pause before the sessions close. An interruption is swallowed so
            // that the closes below still run.
            Thread.sleep(5*1000);
        }
        catch (InterruptedException ie)
        {
        }

        // Runs in the finally block, so every session is closed even when an assertion above
        // fails.
        safeClose(userA);
        safeClose(userB);
        safeClose(userC);
        safeClose(userD);
        safeClose(userE);
    }

}

/**
 * Adds a new item to the session's default calendar and commits it, so the item has an ID before
 * recipients are added and it is sent. Example: if session.getCalendar() holds some day at
 * 14:37:12.500, the item is booked from 10:00:00.000 to 11:00:00.000 on that day.
 */
private IDominoAppointment createAppointment(IDominoSession session, String sSubject)
        throws CollaborationException
    {
        IDominoCalendarContainer calCt = (IDominoCalendarContainer)session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

        IDominoAppointment apt = (IDominoAppointment)calCt.add();

        apt.setSubject(sSubject);
        apt.setImportance(ImportanceEnum.MEDIUM);

        Calendar cal = session.getCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Date startDate  = cal.getTime();

        // Only the hour changes here, so the end is exactly one hour after the start on the same
        // day.
        cal.set(Calendar.HOUR_OF_DAY, 11);

        Date endDate = cal.getTime();

        apt.setDates(startDate, endDate);

        apt.commit();

        return apt;
    }



    /**
     * Maps a response code to a status. Any code without a case keeps the initial ACCEPTED, so 7
     * yields ACCEPTED.
     */
    private	MeetingResponseStatus getResponseStat(int iResponseType)
    {
    	MeetingResponseStatus	stat = MeetingResponseStatusEnum.ACCEPTED;
    	switch (iResponseType) {
    		case RESPONSE_NONE:
    			stat = MeetingResponseStatusEnum.NONE;
    			break;
    		case RESPONSE_ACCEPT:
    			stat = MeetingResponseStatusEnum.ACCEPTED;
    			break;
    		case RESPONSE_DECLINE:
    			stat = MeetingResponseStatusEnum.DECLINED;
    			break;
    		case RESPONSE_TENTATIVE:
    			stat = MeetingResponseStatusEnum.TENTATIVE;
    			break;
    	}
    	return stat;
    }

    /**
     * Keywords are matched without regard to case. Any other text is parsed as an integer code, so
     * non-numeric text throws NumberFormatException, and a null value throws NullPointerException
     * at the first comparison.
     */
    private MeetingResponseStatus getResponseStat(String sResponseType)
    {
    	if (sResponseType.equalsIgnoreCase("accept"))
    		return getResponseStat(RESPONSE_ACCEPT);
    	else if (sResponseType.equalsIgnoreCase("decline"))
    		return getResponseStat(RESPONSE_DECLINE);
    	else if (sResponseType.equalsIgnoreCase("tentative"))
    		return getResponseStat(RESPONSE_TENTATIVE);
    	else if (sResponseType.equalsIgnoreCase("none"))
    		return getResponseStat(RESPONSE_NONE);
    	else
    		return getResponseStat(Integer.parseInt(sResponseType));
    }


private IDominoAppointment meetingCreateAndSend(IDominoSession userA,
                                                IDominoSession userB,
                                                IDominoSession userC,
                                                IDominoSession userD)
    throws CollaborationException
{
    // The subject gets a new suffix of its own, separate from the one made in setUp.
    String sSubject=INVITATION_SUBJECT + " " + Guid.getGuidString(false, true);
    IDominoAppointment aptA=createAppointment(userA, sSubject);

    String sRecipient1=getAccountProperty(2, "smtp.address");
    String sRecipient2=getAccountProperty(3, "smtp.address");
    String sRecipient3=getAccountProperty(4, "smtp.address");

    assertNotNull("Expected account 2 to have 'smtp.address' set", sRecipient1);
    assertNotNull("Expected account 3 to have 'smtp.address' set", sRecipient2);
    assertNotNull("Expected account 4 to have 'smtp.address' set", sRecipient3);

    aptA.addRecipient(DominoRecipientTypeEnum.TO, sRecipient1);
    aptA.addRecipient(DominoRecipientTypeEnum.TO, sRecipient2);
    aptA.addRecipient(DominoRecipientTypeEnum.TO, sRecipient3);

    // The meeting must be sent before it is re-read and before any invitee polls its inbox.
    aptA.send();

    //refetch the appointment
    FetchProfile fp = new FetchProfile();
    fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
    fp.addKey(IGroupwareItem.SUBJECT);
    fp.addKey(IDominoAppointment.CHAIR);
    fp.addKey(ICalendarItem.IS_RECURRING);
    fp.addKey(ICalendarItem.START_TIME);
    fp.addKey(ICalendarItem.END_TIME);
    fp.addKey(IDominoAppointment.SEQUENCE_NUM);

    // Re-reads the meeting by ID with the listed keys loaded. The returned copy is what
    // meetingChangeAndSend reads start and end times from and what checkMeetingResponse queries.
    IDominoAppointment aptA2 = (IDominoAppointment)userA.getDefaultRootContainer().getItemByID(aptA.getID(), fp);

    // Once sent with recipients, the item must report the MEETING appointment type.
    assertTrue("Unexpected appointment type: " + aptA2.getAppointmentType(),
       aptA2.getAppointmentType() == AppointmentTypeEnum.MEETING);

    //accept, decline and tentatively accept the invitation
    respondToInvitation(userB, sSubject, RESPONSE_ACCEPT, null);
    // Each invitee polls its own inbox for the invitation subject, so these calls block until
    // delivery or a timeout.
    respondToInvitation(userC, sSubject, RESPONSE_DECLINE, null);
    respondToInvitation(userD, sSubject, RESPONSE_TENTATIVE, null);

    //check responses
    checkInvitationResponse(userA, sSubject, RESPONSE_ACCEPT);
    // Each check looks in the organizer's inbox for a reply whose subject starts with a different
    // prefix, so the three checks find different notices.
    checkInvitationResponse(userA, sSubject, RESPONSE_DECLINE);
    checkInvitationResponse(userA, sSubject, RESPONSE_TENTATIVE);

    return aptA2;
}

private void meetingChangeAndSend(IDominoAppointment aptA,
                                  IDominoSession userA,
                                  IDominoSession userB,
                                  IDominoSession userC,
                                  IDominoSession userD)
    throws CollaborationException
{
    // Keeps the start and adds one hour to the end. A 10:00 to 11:00 meeting becomes 10:00 to
    // 12:00.
    Date startTime = aptA.getStartTime();
    Date endTime   = aptA.getEndTime();

    Calendar cal = userA.getCalendar();
    cal.setTime(endTime);
    cal.add(Calendar.HOUR_OF_DAY, 1);
    endTime = cal.getTime();

    aptA.setDates(startTime, endTime);
    aptA.setSubject(m_sSeriesEditSubject);

    // The steps below wait in userB's inbox for a notice with the new subject, so this commit must
    // deliver one.
    aptA.commit(0, true);

    //accept resend notice
    respondToInvitation(userB, m_sSeriesEditSubject, RESPONSE_ACCEPT, null);

    //check responses
    checkInvitationResponse(userA, m_sSeriesEditSubject, RESPONSE_ACCEPT);
}

/**
 * Finds the newest matching invitation in the session's inbox and answers it. If a folder name is
 * given, the answered item is then moved to that folder and its arrival there is awaited.
 */
private void respondToInvitation(IDominoSession session, String sSubject, int iResponseType, String sMoveFolder)
    throws CollaborationException
{
    IMailContainer        inbox=(IMailContainer)session.getDefaultContainer(DefaultContainerClassEnum.INBOX);
    IRootContainer        root=session.getDefaultRootContainer();
    IContainer            moveFolder=null;

    if (sMoveFolder!=null)
    {
        moveFolder=root.getSubcontainer(sMoveFolder);

        assertTrue("can not find " + sMoveFolder + " folder", moveFolder!=null);
    }

    //wait for invitation
    FetchProfile            fp=new FetchProfile();

    fp.addKey(IGroupwareItem.SUBJECT);
    fp.addKey(IAppointmentNotice.NOTICE_TYPE);
    fp.addKey(INotice.TOPIC);

    // A null result is treated as a timeout by the assertion below.
    IGroupwareItem        item=waitForItemWithSubject(inbox, fp, sSubject);

    assertTrue("timed out when responding to invitation", null!=item);

    assertTrue("item not instanceof IAppointmentInvitation when responding to invitation",
               item instanceof IAppointmentInvitation);

    IAppointmentInvitation	inv=(IAppointmentInvitation)item;

    // RESCHEDULED is accepted as well as INVITATION, so the same method can answer the notice
    // resent by meetingChangeAndSend.
    assertTrue("unexpected notice type " + inv.getNoticeType().getDisplayName(Locale.getDefault()),
               inv.getNoticeType().equals(NoticeTypeEnum.INVITATION)||
			   inv.getNoticeType().equals(NoticeTypeEnum.RESCHEDULED));

    // The item is asked to leave the inbox only when it is not being moved elsewhere afterwards.
    boolean	bRemoveInbox = (moveFolder == null);

    // Tentative is sent through accept with its second argument set to true. RESPONSE_NONE and
    // unknown codes send nothing.
    switch (iResponseType)
    {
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

    // Waits until the moved item can be found in the target folder, so callers see the move
    // completed.
    if (moveFolder != null) {
    	inv.getID();
    	inv.moveTo(moveFolder);

    	FetchProfile			fp2=new FetchProfile();

    	fp2.addKey(IGroupwareItem.SUBJECT);
    	fp2.addKey(IAppointmentNotice.NOTICE_TYPE);

    	waitForItemWithSubject(moveFolder, fp2, sSubject);
    }
}

/**
 * Builds the expected reply subject and notice type from the code, then waits for that reply in
 * the session's inbox. Example: a decline of "apitest mtg subject X" expects "Declined: apitest
 * mtg subject X" with type DECLINED.
 */
private void checkInvitationResponse(IDominoSession session, String sSubject, int iResponseType)
    throws CollaborationException
{
    IMailContainer        inbox=(IMailContainer)session.getDefaultContainer(DefaultContainerClassEnum.INBOX);

    FetchProfile            fp=new FetchProfile();

    fp.addKey(IGroupwareItem.SUBJECT);
    fp.addKey(IAppointmentNotice.NOTICE_TYPE);

    String			s;
    NoticeType      type;

    switch (iResponseType)
    {
    case RESPONSE_ACCEPT:
        s="Accepted: " + sSubject;
        type=NoticeTypeEnum.ACCEPTED;
        break;

    case RESPONSE_DECLINE:
        s="Declined: " + sSubject;
        type=NoticeTypeEnum.DECLINED;
        break;

    case RESPONSE_TENTATIVE:
        s="Tentative: " + sSubject;
        type=NoticeTypeEnum.ACCEPTED_TENTATIVELY;
        break;

    default:
        // RESPONSE_NONE has no reply notice, so it is rejected here along with unknown codes.
        throw new IllegalArgumentException("unexpected iResponseType " + iResponseType);
    }

    //wait for response
    IGroupwareItem        item=waitForItemWithSubject(inbox, fp, s);

    assertTrue("timed out when checking for invitation response with subject " + s,
               null!=item);

    assertTrue("item not instanceof IAppointmentInvitation when checking invitation response with subject " + s,
               item instanceof IAppointmentNotice);

    IAppointmentNotice	inv=(IAppointmentNotice)item;

    // Finding a reply by subject is not enough; its notice type must also match the response code.
    assertTrue("unexpected notice type " + inv.getNoticeType(),
               inv.getNoticeType().equals(type));

}


/**
 * Compares each attendee's stored status with the expected one. Properties Response1, Response2
 * and Response3 under the test label correspond to sessions 2, 3 and 4. Names are matched without
 * regard to case; entries matching none of the three are ignored, and a missing attendee entry is
 * not asserted.
 */
private void checkMeetingResponse(IDominoAppointment apt, String sTest)
        throws CollaborationException
{
	String usernameB = (String)getSession(2).getProperty("domino.username");
	String usernameC = (String)getSession(3).getProperty("domino.username");
	String usernameD = (String)getSession(4).getProperty("domino.username");
	MeetingResponseStatus respB = getResponseStat(getProperty("MeetingResponsesUt." + sTest + ".Response1"));
	MeetingResponseStatus respC = getResponseStat(getProperty("MeetingResponsesUt." + sTest + ".Response2"));
	MeetingResponseStatus respD = getResponseStat(getProperty("MeetingResponsesUt." + sTest + ".Response3"));

	MeetingResponse[]	resps = apt.getMeetingResponses();
	for (int j=0; j < resps.length; j++)
	{
		MeetingResponse	rs = resps[j];
		if (resps[j].getName().equalsIgnoreCase(usernameB))
		{
			assertTrue("Unexpected status for " + usernameB + " looking for " + respB.getDisplayName(Locale.getDefault()) + " but found " + resps[j].getStatus().getDisplayName(Locale.getDefault()),
				       resps[j].getStatus().equals(respB));
		} else if (resps[j].getName().equalsIgnoreCase(usernameC))
		{
			assertTrue("Unexpected status for " + usernameC + " look for " + respC.getDisplayName(Locale.getDefault()) + " but found " + resps[j].getStatus().getDisplayName(Locale.getDefault()),
				       resps[j].getStatus().equals(respC));
		} else if (resps[j].getName().equalsIgnoreCase(usernameD))
		{
			assertTrue("Unexpected status for " + usernameD + " look for " + respD.getDisplayName(Locale.getDefault()) + " but found " + resps[j].getStatus().getDisplayName(Locale.getDefault()),
				       resps[j].getStatus().equals(respD));
		}
	}
}

   /**
    * Used only by suite() to resolve this class by name.
    */
   static Class loadClass(String className) {
     try {
       return Class.forName(className);
     }
     catch (ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
     }
   }
}
