/*
 * Checks meeting responses from three attendees against one organizer. performTest has account 1
 * create a 30-minute appointment at 16:00 today, either single or daily recurring. It sends a
 * meeting request to the SMTP addresses of accounts 2, 3 and 4 and confirms the appointment then
 * lists three recipients. For each attendee in turn, respond logs in as that account, finds the
 * request by subject and answers it. The organizer then waits for the notice in its Inbox, checks
 * the notice's interface type and deletes it. testSingle and testMaster differ only in the
 * recurring flag passed to performTest.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.exchange.AppointmentRecurrencePattern;
import com.evtavel.collab.exchange.IExchangeAppointment;
import com.evtavel.collab.exchange.IExchangeCalendarItem;
import com.evtavel.collab.exchange.IExchangeMessage;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.IMeetingNotice;
import com.evtavel.collab.exchange.IMeetingNoticeAccepted;
import com.evtavel.collab.exchange.IMeetingNoticeDeclined;
import com.evtavel.collab.exchange.IMeetingNoticeTentative;
import com.evtavel.collab.exchange.IMeetingRequest;
import com.evtavel.collab.exchange.MeetingResponseStatus;
import com.evtavel.collab.exchange.MeetingResponseStatusEnum;
import com.evtavel.collab.exchange.TimeZoneInfo;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.messaging.IMessage;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/**
 * Tests meetings and meeting responses.
 */
public class MeetingsUt
extends ExchangeTestCase {
	
	public MeetingsUt(String sName)
	throws TestException {
		super(sName);
	} // ctor
	
	public MeetingsUt(String sName, UtInstance instance)
    throws TestException {
        super(sName, instance);
    } // ctor
    
	public void testSingle() {
	    performTest(false);
	}
    
	public void testMaster() {
		performTest(true);
	}
	
	/**
	 * bRecurring chooses setPattern instead of setDates. Every step after commit is the same for
	 * both cases.
	 */
	private void performTest(boolean bRecurring) {
        IExchangeSession s = null;
        IExchangeAppointment appt = null;
        IGroupwareItem item = null;
        try {
            s = (IExchangeSession) getSession(1);
            s.login();
            IContainer calendar = s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
            IMailContainer drafts = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            IMailContainer inbox = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
            appt = (IExchangeAppointment) calendar.add(IExchangeAppointment.CLASS, false);
            String sSubject = toString() + " " + System.currentTimeMillis();
            appt.setSubject(sSubject);
            // Start comes from createStart, and the end is 30 minutes later, so the slot runs from
            // 16:00 to 16:30.
            Calendar cal = createStart();
            Date start = cal.getTime();
            cal.add(Calendar.MINUTE, 30);
            Date end = cal.getTime();
            if (bRecurring) {
                setPattern(appt, start, end);
            } else {
                appt.setDates(start, end);
            }
            appt.commit();
            IMeetingRequest request = appt.createMeetingRequest(drafts);
            String sRecip1 = getAccountProperty(2, "smtp.address");
            String sRecip2 = getAccountProperty(3, "smtp.address");
            String sRecip3 = getAccountProperty(4, "smtp.address");
            // The three properties are read before the asserts, so a missing address fails the
            // test before any recipient is added.
            assertNotNull("Expected account 2 to have 'smtp.address'", sRecip1);
            assertNotNull("Expected account 3 to have 'smtp.address'", sRecip2);
            assertNotNull("Expected account 4 to have 'smtp.address'", sRecip3);
            request.addRecipient(RecipientTypeEnum.TO, sRecip1);				
            request.addRecipient(RecipientTypeEnum.TO, sRecip2);
            request.addRecipient(RecipientTypeEnum.TO, sRecip3);
            request.send(true);
            request.getAssociatedAppointment(null);
            // Reads RECIPIENTS from the organizer's appointment after the send and expects exactly
            // three, one for each address added to the request.
            IRecipient[] recips = (IRecipient[]) appt.getProperty(IMessage.RECIPIENTS, true, true).getObject();
            assertEquals("Appointment has the same number of recipients as the request.", recips.length, 3);
            // Fetch keys for the incoming notices: default message keys plus the response status
            // and the appointment and instance links.
            FetchProfile fp = new FetchProfile(IExchangeMessage.CLASS.getDefaultKeys());
            fp.addKey(IExchangeCalendarItem.MEETING_RESPONSE_STATUS);
            fp.addKey(IExchangeCalendarItem.ASSOCIATED_APPOINTMENT_LINK);
            fp.addKey(IExchangeCalendarItem.ASSOCIATED_INSTANCE_LINK);
            // All three notices carry the same subject, so each one is awaited, type-checked and
            // deleted before the next attendee responds.
            respond(2, sSubject, MeetingResponseStatusEnum.ACCEPTED);
            item = waitForItemWithSubject(inbox, fp, sSubject);
            assertTrue("Meeting notice status accepted", item instanceof IMeetingNoticeAccepted);
            safeDelete(item);
            respond(3, sSubject, MeetingResponseStatusEnum.TENTATIVE);
            item = waitForItemWithSubject(inbox, fp, sSubject);
            assertTrue("Meeting notice status tentative", item instanceof IMeetingNoticeTentative);
            safeDelete(item);
            respond(4, sSubject, MeetingResponseStatusEnum.DECLINED);
            item = waitForItemWithSubject(inbox, fp, sSubject);
            assertTrue("Meeting notice status declined", item instanceof IMeetingNoticeDeclined);
            safeDelete(item);			
            } catch (CollaborationException e) {
			e.printStackTrace();
			assertTrue(e.getMessage(), false);
		} finally {
            // item holds either the last notice, already deleted on the success path, or whatever
            // was pending when a failure happened.
            safeDelete(item);
            safeDelete(appt);
			safeClose(s);
		}
	}
	
	/**
	 * Acts as the attendee for account iSession. It logs in, waits in that account's Inbox for the
	 * request with the given subject, answers according to status and sends the notice. The
	 * session is closed in finally, and a CollaborationException goes to the caller.
	 */
	private void respond(int iSession, String sSubject, MeetingResponseStatus status)
	throws CollaborationException {
		IExchangeSession s = null;
        try {
			s = (IExchangeSession) getSession(iSession);
            s.login();
			IMailContainer inbox = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
			ICalendarContainer calendar = (ICalendarContainer) s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
			IMailContainer drafts = (IMailContainer) s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
			FetchProfile fp = new FetchProfile(IMeetingRequest.CLASS.getDefaultKeys());
			fp.addKey(IMailMessage.SENDER_NAME);
			fp.addKey(IMailMessage.SENDER_ADDRESS);
			IGroupwareItem item = waitForItemWithSubject(inbox, fp, sSubject);
			IMeetingRequest request = (IMeetingRequest) item;
            IMeetingNotice notice = null;
			// Branches on the status's integer value. Value 2 accepts with the third argument
			// true, value 3 accepts with it false, and any other value declines.
			switch (status.getIntValue()) {
				case 2:
					notice = request.accept(calendar, drafts, true);
                    break;
				case 3:
					notice = request.accept(calendar, drafts, false);
                    break;
				default:
					notice = request.decline(drafts);
                    break;
			} // switch
			notice.send(true);
		} finally {
			safeClose(s);
		}
	} // respond()
	
    /**
     * Returns a Calendar set to 16:00:00.000 today in the default zone. Seconds and milliseconds
     * are cleared so start and end fall on whole minutes.
     */
    private Calendar createStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 16);  // 4:00 pm
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
    
    /**
     * Used only for the recurring case, in place of setDates. It builds a daily pattern from the
     * given start and end and applies it to the appointment with a fixed time zone.
     */
    private void setPattern(IExchangeAppointment appt, Date startTime, Date endTime)
    throws CollaborationException {
        // Create a daily pattern in the US Eastern time zone.
        AppointmentRecurrencePattern pattern = AppointmentRecurrencePattern.createDaily(startTime, endTime, null, 1, 3);
        appt.setRecurrencePattern(pattern, TimeZoneInfo.ZONE_EST_US);
    }
    
	public static TestSuite suite()
	throws TestException {
		// Loads this class by name on the first call and caches it in testClass.
		return CollabTestCase.suite(testClass != null ? testClass : (testClass = classForName("com.evtavel.collab.test.exchange.MeetingsUt")));
	} // suite()
	
	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so suite() needs no
	 * handler for it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} // classForName()
	
	/**
	 * Cache for suite(), null until the first call.
	 */
	static Class testClass;
	
} // MeetingsUt
