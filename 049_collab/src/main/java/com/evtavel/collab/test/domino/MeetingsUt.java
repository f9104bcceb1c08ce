package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ItemNotFoundException;
import com.evtavel.collab.domino.AppointmentTypeEnum;
import com.evtavel.collab.domino.DominoRecipientTypeEnum;
import com.evtavel.collab.domino.IAppointmentInvitation;
import com.evtavel.collab.domino.IAppointmentNotice;
import com.evtavel.collab.domino.IAppointmentNoticeCancelled;
import com.evtavel.collab.domino.IDocument;
import com.evtavel.collab.domino.IDominoAppointment;
import com.evtavel.collab.domino.IDominoCalendarContainer;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.INotice;
import com.evtavel.collab.domino.NoticeType;
import com.evtavel.collab.domino.NoticeTypeEnum;
import com.evtavel.collab.domino.RepeatPattern;
import com.evtavel.collab.domino.RepeatWeekendsEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.ICalendarItem;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.Guid;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/** Unit tests for Evtavel Collaboration API meetings implementation.
 */
public class MeetingsUt extends DominoTestCase {

  // Response types used when answering invitations
  private final static int RESPONSE_ACCEPT= 1;
  private final static int RESPONSE_DECLINE= 2;
  private final static int RESPONSE_TENTATIVE= 3;
	private final static String INVITATION_SUBJECT = "apitest mtg subject";

  private final static boolean s_bDelete= true;

  //------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------

	public MeetingsUt(String sName)
		throws TestException {
		super(sName);
	}

	public MeetingsUt(String sName, UtInstance test)
		throws TestException {
		super(sName, test);
	}

  /** Builds the test suite for this class.
   *
   * The default author is the first session, the rest of
	 * the recipients are 2 through n.
	 * 
   * throws com.evtavel.collab.test.framework.TestException thrown when supplied parameters are invalid
   */
	 public static TestSuite suite() throws TestException {
		return CollabTestCase.suite(MeetingsUt.class);
	}

  //------------------------------------------------------------------
  // Invitation test cases
  //------------------------------------------------------------------

  /** Workflow for generation
   */
  public void testSendReceiveWorkflow() 
    throws CollaborationException {
    IDominoSession eaSession1= null;
    IDominoSession eaSession2= null;
    IDominoSession eaSession3= null;
    IDominoSession eaSession4= null;
    IDominoSession eaSession5= null;

    try {
      eaSession1= (IDominoSession)getSession(1);
      eaSession1.login();
      eaSession2= (IDominoSession)getSession(2);
      eaSession2.login();
      eaSession3= (IDominoSession)getSession(3);
      eaSession3.login();
      eaSession4= (IDominoSession)getSession(4);
      eaSession4.login();
      eaSession5= (IDominoSession)getSession(5);
      eaSession5.login();

      // The timestamp keeps subjects unique across runs, so searches by subject do not match items
      // left over from an earlier run.
      String sSubject= toString() + " " + System.currentTimeMillis();
      // The edit subject differs from the original, so update and cancellation notices can be told
      // apart from the first invitation.
      String sEditSubject= toString() + " EDIT " + System.currentTimeMillis();

      // Create and send an invitation
      IDominoAppointment mtg= sendReceiveWorkflow(sSubject);

      // Update the meeting
      updateWorkflow(mtg, sEditSubject);

      // Add an attendee
      addAttendee(mtg, sEditSubject);

      // Cancel the meeting
      cancellationWorkflow(mtg, sEditSubject);

    } finally {
      // wait a bit for notices and invitations to arrive at mailbox, or else we
      // won't be able to delete all items.
      try { Thread.sleep(5000); } catch (InterruptedException ie) { }
      deleteAllItems(eaSession1);
      deleteAllItems(eaSession2);
      deleteAllItems(eaSession3);
      deleteAllItems(eaSession4);
      deleteAllItems(eaSession5);

      if (eaSession1 != null) eaSession1.close();
      if (eaSession2 != null) eaSession2.close();
      if (eaSession3 != null) eaSession3.close();
      if (eaSession4 != null) eaSession4.close();
      if (eaSession5 != null) eaSession5.close();
    }
  }

  /** Workflow for generation
   */
  public void testMoveAndCancel() 
    throws CollaborationException {
    IDominoSession eaSession1= null;
    IDominoSession eaSession2= null;
    String sMoveFolder= getProperty("MeetingsUt.moveFolder");
    IContainer moveFolder= null;

    try {
      eaSession1= (IDominoSession)getSession(1);
      eaSession1.login();
      eaSession2= (IDominoSession)getSession(2);
      eaSession2.login();

      // create move folder
      IRootContainer broot= eaSession2.getDefaultRootContainer();
      // The folder is created under session 2's root because session 2 is the recipient that moves
      // its accepted invitation there.
      moveFolder= broot.addSubcontainer(sMoveFolder);
      moveFolder.commit();

      String sGuid= Guid.getGuidString(false, true);
      String sSubject= INVITATION_SUBJECT + " " + sGuid;

      // Cancellation notices arrive under the subject prefixed with "Cancelled: ".
      String sCancellationSubject= "Cancelled: " + sSubject;

      // -- Create and send a meeting
      IDominoAppointment aptA= createAppointment(eaSession1, sSubject, false);

      // send it to account 2
      String sRecipient1= getAccountProperty(2, "smtp.address");
      assertNotNull("Expected account 2 to have 'smtp.address'",
		    sRecipient1);
      aptA.addRecipient(DominoRecipientTypeEnum.TO, sRecipient1);
      aptA.send();

      // Since the appointment doesn't get put in our sent folder,
      // we must retrieve it
      FetchProfile fp= new FetchProfile();
      fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
      fp.addKey(IGroupwareItem.SUBJECT);
      // The item is fetched again by ID with the type and subject keys loaded. This copy is the
      // one cancelled below.
      IDominoAppointment aptA2= (IDominoAppointment)eaSession1.getDefaultRootContainer().getItemByID(aptA.getID(), fp);
      assertTrue("Unexpected appointment type: " + aptA2.getAppointmentType(),
		 aptA2.getAppointmentType() == AppointmentTypeEnum.MEETING);

      // -- Respond to the invitation
      respondToInvitation(eaSession2, sSubject, RESPONSE_ACCEPT, sMoveFolder);
      // -- Check the response the organizer
      checkInvitationResponse(eaSession1, sSubject, RESPONSE_ACCEPT);

      // Cancel the meeting
      aptA2.cancel("cancellation comment", true, true, true);

      // wait for the cancellation notice at the second session and process it
      waitForCancelAndProcess(eaSession2, sCancellationSubject, true);

    } finally {
      // wait a bit for notices and invitations to arrive at mailbox, or else we
      // won't be able to delete all items.
      try { Thread.sleep(5000); } catch (InterruptedException ie) { }
      // The move folder is removed before the items are deleted, while session 2 is still open.
      safeDeleteFolder(eaSession2, sMoveFolder);

      deleteAllItems(eaSession1);
      deleteAllItems(eaSession2);

      if (eaSession1 != null) eaSession1.close();
      if (eaSession2 != null) eaSession2.close();
    }
  }

  //------------------------------------------------------------------
  // Helpers
  //------------------------------------------------------------------

  /** Creates and commits a meeting.  The start date will be set to 10am
   * on the session calendar's current date, and the end date will be one hour later.
   * @param session session with which the appointment will be created
   * @param sSubject the subject of the appointment
   * @param bRecurring if true, the appointment will be a recurring appointment
   * @return the new appointment
   */
  private IDominoAppointment createAppointment(IDominoSession session,
                                               String sSubject,
                                               boolean bRecurring) 
    throws CollaborationException {

    IDominoCalendarContainer calCt= (IDominoCalendarContainer)session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

    // Create new appointment in calendar
    IDominoAppointment apt= (IDominoAppointment)calCt.add();
    apt.setSubject(sSubject);
    apt.setImportance(ImportanceEnum.MEDIUM);

    // Set up appointment start and end dates for 10am to 11am in one hour
    // increments.
    // Start with the current date and start working forward
    Calendar cal= session.getCalendar();
    cal.set(Calendar.HOUR_OF_DAY, 10);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    Date startDate= cal.getTime();

    // Add one hour to calendar to get end time
    cal.set(Calendar.HOUR_OF_DAY, 11);
    Date endDate= cal.getTime();

    // Set dates in appointment
    apt.setDates(startDate, endDate);

    // Commit appointment
    apt.commit();

    if (bRecurring)
    {
      int iInterval= 1;
      // All seven weekdays are listed, so the weekly pattern makes the meeting occur every day.
      int[] daysOfWeek= { 1, 2, 3, 4, 5, 6, 7 };
      // The end of the series is the date 21 days after the start date at 00:00. Minutes, seconds
      // and milliseconds are already zero. A meeting starting Monday 10:00 repeats daily up to
      // midnight three weeks later.
      cal.add(Calendar.DATE, 21);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      Date untilDate= cal.getTime();

      RepeatPattern pattern= RepeatPattern.createWeekly(
        session,
        startDate,
        iInterval,
        daysOfWeek,
        RepeatWeekendsEnum.DONT_MOVE,
        untilDate
      );
      apt.setRepeatPattern(pattern);
    }

    return apt;
  }

  /** Creates and sends an invitation from account 1 to accounts 2, 3, and 4.
   * Respond from each account with accept, decline, and tentative, and
   * check the responses from the organizer.
   * @param sSubject the subject to use for the meeting
   * @return the new appointment
   */
  private IDominoAppointment sendReceiveWorkflow(String sSubject) 
    throws CollaborationException {

    // -- Create and send a meeting
    IDominoSession userA= (IDominoSession)getSession(1);
    userA.login();

    IDominoAppointment aptA= createAppointment(userA, sSubject, false);

    // send it to the recipients at accounts 2, 3 and 4
    String sRecipient1= getAccountProperty(2, "smtp.address");
    String sRecipient2= getAccountProperty(3, "smtp.address");
    String sRecipient3= getAccountProperty(4, "smtp.address");

    // make sure these have been set, just in case...
    assertNotNull("Expected account 2 to have 'smtp.address' set",
		  sRecipient1);
    assertNotNull("Expected account 3 to have 'smtp.address' set",
		  sRecipient2);
    assertNotNull("Expected account 4 to have 'smtp.address' set",
		  sRecipient3);

    aptA.addRecipient(DominoRecipientTypeEnum.TO, sRecipient1);
    aptA.addRecipient(DominoRecipientTypeEnum.TO, sRecipient2);
    aptA.addRecipient(DominoRecipientTypeEnum.TO, sRecipient3);
    // Every recipient is added before send(), so all three receive the one invitation that the
    // responses below answer.
    aptA.send();

    // Since the appointment doesn't get put in our sent folder,
    // we must retrieve it
    FetchProfile fp= new FetchProfile();
    fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
    fp.addKey(IGroupwareItem.SUBJECT);
    IDominoAppointment aptA2= (IDominoAppointment)userA.getDefaultRootContainer().getItemByID(aptA.getID(), fp);
    assertTrue("Unexpected appointment type: " + aptA2.getAppointmentType(),
	       aptA2.getAppointmentType() == AppointmentTypeEnum.MEETING);

    // -- Respond to the invitation
    respondToInvitation((IDominoSession)getSession(2), sSubject, RESPONSE_ACCEPT, null);
    respondToInvitation((IDominoSession)getSession(3), sSubject, RESPONSE_DECLINE, null);
    respondToInvitation((IDominoSession)getSession(4), sSubject, RESPONSE_TENTATIVE, null);

    // -- Check the response the organizer
    checkInvitationResponse(userA, sSubject, RESPONSE_ACCEPT);
    checkInvitationResponse(userA, sSubject, RESPONSE_DECLINE);
    checkInvitationResponse(userA, sSubject, RESPONSE_TENTATIVE);

    return aptA;
  }

  private void cancellationWorkflow(IDominoAppointment mtg, String sSubject) 
    throws CollaborationException {
    mtg.cancel("cancellation comment", true, true, true);
    String sCancelSubject= "Cancelled: " + sSubject;
    // Session 3 is left out because it declined. Session 5 is included because addAttendee runs
    // before this method in testSendReceiveWorkflow.
    waitForAppointmentNotice((IDominoSession)getSession(2), sCancelSubject, true);
    waitForAppointmentNotice((IDominoSession)getSession(4), sCancelSubject, true);
    waitForAppointmentNotice((IDominoSession)getSession(5), sCancelSubject, true);
  }

  private void respondToInvitation(IDominoSession session, 
          String sSubject,
          int iResponseType,
          String sMoveFolder)
    throws CollaborationException {
    IMailContainer inbox= (IMailContainer)session.getDefaultContainer(DefaultContainerClassEnum.INBOX);
    IRootContainer root= session.getDefaultRootContainer();

		// Look up the move folder at the destination
		IContainer moveFolder= null;
		// The folder is looked up before waiting for the invitation, so a missing folder fails at
		// once.
		if (sMoveFolder != null) {
			moveFolder= root.getSubcontainer(sMoveFolder);
			assertTrue("can not find " + sMoveFolder + " folder", moveFolder != null);
		}

    // read for notice
    FetchProfile fp= new FetchProfile();
    fp.addKey(IGroupwareItem.SUBJECT);
    fp.addKey(IAppointmentNotice.NOTICE_TYPE);
    fp.addKey(INotice.TOPIC);
    IGroupwareItem item= waitForItemWithSubject(inbox, fp, sSubject);
    // A null item means nothing with this subject arrived in the inbox.
    assertTrue("timed out when responding to invitation", null != item);
    assertTrue("item not instanceof IAppointmentInvitation when responding to invitation",
              item instanceof IAppointmentInvitation);
    IAppointmentInvitation inv= (IAppointmentInvitation)item;

    // respond to invitation
    assertTrue("unexpected notice type " + inv.getNoticeType(),
               inv.getNoticeType().equals(NoticeTypeEnum.INVITATION));

	// With a move folder the invitation must stay in the inbox after accepting, so it can be moved
	// below; without one, accepting also removes it from the inbox.
	boolean bRemoveInbox= moveFolder == null;
    switch (iResponseType) {
      case RESPONSE_ACCEPT:
        inv.accept("apitest invitation response", false, bRemoveInbox);
        break;
      case RESPONSE_DECLINE:
        inv.decline("apitest invitation response", false);
        break;
      // A tentative response is the same accept call with the second argument true;
      // RESPONSE_ACCEPT passes false.
      case RESPONSE_TENTATIVE:
        inv.accept("apitest invitation response", true, bRemoveInbox);
        break;
    }

		// if have destination folder, then move item into it
		if (moveFolder != null) {
			// The item is moved only after the response has been sent, so the response still goes
			// out from the inbox copy.
			inv.getID();
			inv.moveTo(moveFolder);

			// wait for it to appear
        fp= new FetchProfile();
			fp.addKey(IGroupwareItem.SUBJECT);
			fp.addKey(IAppointmentNotice.NOTICE_TYPE);
			waitForItemWithSubject(moveFolder, fp, sSubject);
		}
  }

  private void checkInvitationResponse(IDominoSession session, 
					String sSubject,
                                        int iResponseType)
    throws CollaborationException {
    IMailContainer inbox= (IMailContainer)session.getDefaultContainer(DefaultContainerClassEnum.INBOX);

    FetchProfile fp= new FetchProfile();
    fp.addKey(IGroupwareItem.SUBJECT);
    fp.addKey(IAppointmentNotice.NOTICE_TYPE);

    // setup search subject and expected notice type
    String s;
    NoticeType type;
    switch (iResponseType) {
      case RESPONSE_ACCEPT:
        // Responses arrive with a prefixed subject, for example "apitest mtg subject X" comes back
        // as "Accepted: apitest mtg subject X".
        s= "Accepted: " + sSubject;
        type= NoticeTypeEnum.ACCEPTED;
        break;
      case RESPONSE_DECLINE:
        s= "Declined: " + sSubject;
        type= NoticeTypeEnum.DECLINED;
        break;
      case RESPONSE_TENTATIVE:
        s= "Tentative: " + sSubject;
        type= NoticeTypeEnum.ACCEPTED_TENTATIVELY;
        break;
      default:
        // Only the three RESPONSE_ constants map to an expected subject and notice type.
        throw new IllegalArgumentException("unexpected iResponseType " + iResponseType);
    }

    // wait for it
    IGroupwareItem item= waitForItemWithSubject(inbox, fp, s);
    assertTrue("timed out when checking for invitation response with subject " + s,
               null != item);
    assertTrue("item not instanceof IAppointmentInvitation when checking invitation response with subject " + s,
               item instanceof IAppointmentNotice);
    IAppointmentNotice inv= (IAppointmentNotice)item;

    assertTrue("unexpected notice type " + inv.getNoticeType(),
               inv.getNoticeType().equals(type));
  }

  private void updateWorkflow(IDominoAppointment aptA, String sEditSubject)
    throws CollaborationException {

    // update meeting, commit with send notices and report updates
    aptA.setSubject(sEditSubject);
    aptA.commit(0, true);

    // check notices were received for the updated appointment by the
    // second and fourth sessions.  The third session declined the original
    // invitation and should not receive a notice.
    waitForAppointmentNotice((IDominoSession)getSession(2), sEditSubject, true);
    waitForAppointmentNotice((IDominoSession)getSession(4), sEditSubject, true);
    // Session 3 declined in sendReceiveWorkflow, so the update must not reach it. It is checked
    // last, after sessions 2 and 4 have received the same update, so an absent item is less likely
    // to be a notice that simply has not arrived yet.
    waitForAppointmentNotice((IDominoSession)getSession(3), sEditSubject, false);
  }

  private void addAttendee(IDominoAppointment mtg, String sEditSubject)
    throws CollaborationException {

    // add an attendee (user5), save, and send it
    String sRecipient4= getAccountProperty(5, "smtp.address");
    assertNotNull("Expected account 5 to have 'smtp.address' set",
		  sRecipient4);
    mtg.addRecipient(RecipientTypeEnum.TO, sRecipient4);
    mtg.send();

    // check that the new attendee receives a notice
    waitForAppointmentNotice((IDominoSession)getSession(5), sEditSubject, true);
  }

  private void waitForAppointmentNotice(IDominoSession sess, String sExpectedSubject, boolean bExpectNotice) 
    throws CollaborationException {
    IContainer inbox= sess.getDefaultContainer(DefaultContainerClassEnum.INBOX);
    // Only subject and notice type are loaded, which is enough for the subject search and the type
    // checks.
    FetchProfile fp= new FetchProfile();
    fp.addKey(IGroupwareItem.SUBJECT);
    fp.addKey(IAppointmentNotice.NOTICE_TYPE);
    
    // When no notice is expected, a null result is the passing case.
    IGroupwareItem item= waitForItemWithSubject(inbox, fp, sExpectedSubject);
    if (bExpectNotice) {
      assertTrue("timed out when checking for appointment notice with subject " + sExpectedSubject, null != item); 
      assertTrue("item not instanceof IAppointmentNotice when checking invitation response with subject " + sExpectedSubject,
		 item instanceof IAppointmentNotice);
    } else {
      assertTrue("found unexpected appointment notice with subject " + sExpectedSubject,
		 null == item);
    }
  }

  private void waitForCancelAndProcess(IDominoSession sess, String sExpectedSubject, boolean bExpectNotice) 
    throws CollaborationException {
    IContainer inbox= sess.getDefaultContainer(DefaultContainerClassEnum.INBOX);
    FetchProfile fp= new FetchProfile();
    fp.addKey(IGroupwareItem.SUBJECT);
    fp.addKey(ICalendarItem.START_TIME);
    fp.addKey(IAppointmentNotice.NOTICE_TYPE);
    fp.addKey(IAppointmentNotice.APPOINTMENT_ID);
    // The appointment ID and start time are loaded up front because the notice is read for both
    // after processing.
    fp.addKey(IAppointmentNotice.RESCHEDULE_SERIES);
    
    IGroupwareItem item= waitForItemWithSubject(inbox, fp, sExpectedSubject);
    if (bExpectNotice) {
      assertTrue("timed out when checking for appointment notice with subject " + sExpectedSubject, null != item); 
      assertTrue("item not instanceof IAppointmentNotice when checking invitation response with subject " + sExpectedSubject,
		 item instanceof IAppointmentNotice);
      assertTrue("item not instanceof IAppointmentNoticeCancelled when checking invitation response with subject " + sExpectedSubject,
		 item instanceof IAppointmentNoticeCancelled);

      // Both values are read before process() runs, because afterwards they locate the calendar
      // entry that the cancellation should have removed.
      IAppointmentNoticeCancelled notice= (IAppointmentNoticeCancelled)item;
      String sID= notice.getAppointmentID();
      Date startDate= notice.getStartTime();
      notice.process();

      // verify that item was deleted
			IDominoCalendarContainer calCt= (IDominoCalendarContainer)sess.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
      FetchProfile fp2= new FetchProfile();
      fp2.addKey(IItem.ID);
      fp2.addKey(IDocument.DOCUMENT_TYPE);
			IDominoAppointment appt= null;
			// A lookup that throws ItemNotFoundException leaves appt null, so either a thrown
			// exception or a null result counts as deleted.
			try {
				appt= calCt.getAppointment(sID, fp2, startDate);
			} catch (ItemNotFoundException nf) {
			}
      assertTrue("appointment item not deleted", appt == null);
    } else {
      assertTrue("found unexpected appointment notice with subject " + sExpectedSubject,
		 null == item);
    }
  }
}
