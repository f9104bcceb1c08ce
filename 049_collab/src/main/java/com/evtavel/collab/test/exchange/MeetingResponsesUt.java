/*
 * Runs a meeting round trip between two Exchange accounts. Account 1 creates a 30-minute
 * appointment at 14:00 today, turns it into a meeting request and sends it to account 2. Account 2
 * waits for the request in its Inbox and accepts it. Account 1 then waits for the acceptance
 * notice, applies it with updateAppointment and re-reads its appointment to check the first
 * recipient's tracking status. Items are matched across mailboxes only by a subject made of the
 * test name and the current milliseconds. Every created item and both sessions are released in the
 * finally block.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.exchange.IExchangeAddressEntry;
import com.evtavel.collab.exchange.IExchangeAppointment;
import com.evtavel.collab.exchange.IExchangeCalendarContainer;
import com.evtavel.collab.exchange.IExchangeCalendarItem;
import com.evtavel.collab.exchange.IExchangeMessage;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.IMeetingNotice;
import com.evtavel.collab.exchange.IMeetingNoticeAccepted;
import com.evtavel.collab.exchange.IMeetingRequest;
import com.evtavel.collab.exchange.MapiKey;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IPerson;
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
public class MeetingResponsesUt
extends ExchangeTestCase {
	
	public MeetingResponsesUt(String sName)
	throws TestException {
		super(sName);
	} // ctor
	
	public MeetingResponsesUt(String sName, UtInstance instance)
	throws TestException {
		super(sName, instance);
	} // ctor
	
	public static TestSuite suite()
	throws TestException {
		// Builds the suite from this class. The class is loaded by name on the first call and
		// cached in testClass for later calls.
		return CollabTestCase.suite(testClass != null ? testClass : (testClass = classForName("com.evtavel.collab.test.exchange.MeetingResponsesUt")));
	} // suite()
	
	public void testMeetingResponse() {
		IExchangeSession s1 = null;
		IExchangeSession s2 = null;
		IExchangeAppointment appt1 = null;
		IExchangeAppointment appt2 = null;
		IMeetingRequest request1 = null;
		IMeetingRequest request2 = null;
		IMeetingNotice notice1 = null;
		// Fetch keys for appointments, used when waiting for the attendee's calendar copy and as
		// the base for the organizer's re-read with recipients.
		FetchProfile apptFp = new FetchProfile(IExchangeAppointment.CLASS.getDefaultKeys());
		try {
			s1 = (IExchangeSession) getSession(1);
			s1.login();
			IExchangeCalendarContainer calendar1 = (IExchangeCalendarContainer) s1.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
			IContainer inbox1 = s1.getDefaultContainer(DefaultContainerClassEnum.INBOX);
			IMailContainer drafts1 = (IMailContainer) s1.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
			appt1 = (IExchangeAppointment) calendar1.add(IExchangeAppointment.CLASS, false);
			// Start is 14:00:00.000 today in the default time zone, and adding 30 minutes gives an
			// end of 14:30.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 14);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Date startTime = cal.getTime();
			cal.add(Calendar.MINUTE, 30);
			Date endTime = cal.getTime();
			// The millisecond timestamp makes the subject differ between runs, and the subject is
			// what each waitForItemWithSubject call below searches for.
			String sSubject = toString() + " " + System.currentTimeMillis();
			appt1.setSubject(sSubject);
			appt1.setDates(startTime, endTime);
			appt1.commit();
			request1 = appt1.createMeetingRequest(drafts1);
			String sSmtp = getAccountProperty(2, "smtp.address");
			assertNotNull("Expected session 2 smtp address to be specified", sSmtp);
			s2 = (IExchangeSession) getSession(2);
			s2.login();
            // The address entry of session 2's user supplies the address and display name for the
            // TO recipient. DISPLAY_NAME is added to the default keys so the entry carries the
            // name read below.
            FetchProfile fp = new FetchProfile(IExchangeAddressEntry.CLASS.getDefaultKeys());
            fp.addKey(IPerson.DISPLAY_NAME);
			IExchangeAddressEntry entry = s2.getAddressEntry(fp);
			String sAddress = entry.getAddress();
			String sName = entry.getDisplayName();
			request1.addRecipient(RecipientTypeEnum.TO, sAddress, sName);
			request1.send(true);
			IExchangeCalendarContainer calendar2 = (IExchangeCalendarContainer) s2.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
			IContainer inbox2 = s2.getDefaultContainer(DefaultContainerClassEnum.INBOX);
			IMailContainer sent2 = (IMailContainer) s2.getDefaultContainer(DefaultContainerClassEnum.SENT);
			// The incoming request is fetched with sender name and address on top of its default
			// keys.
			fp = new FetchProfile(IMeetingRequest.CLASS.getDefaultKeys());
			fp.addKey(IMailMessage.SENDER_NAME);
			fp.addKey(IMailMessage.SENDER_ADDRESS);
			// A null result means the request never showed up in account 2's Inbox, and the
			// assertion below fails.
			request2 = (IMeetingRequest) waitForItemWithSubject(inbox2, fp, sSubject);
			assertNotNull("Expected meeting request in recipients Inbox", request2);
			IMeetingNotice notice2 = request2.accept(calendar2, sent2, false);
			notice2.send(true);
			// The attendee's calendar copy is captured here only so the finally block can delete
			// it.
			appt2 = (IExchangeAppointment) waitForItemWithSubject(calendar2, apptFp, sSubject);
			fp = new FetchProfile();
			fp.addKeys(IExchangeMessage.CLASS.getDefaultKeys());
			fp.addKey(IMailMessage.SENDER_ADDRESS);
			fp.addKey(IMailMessage.SENDER_NAME);
			fp.addKey(IExchangeCalendarItem.ASSOCIATED_APPOINTMENT_LINK);
			// On the organizer side, the notice is fetched with sender fields and the associated
			// appointment link as well as the default message keys.
			notice1 = (IMeetingNotice) waitForItemWithSubject(inbox1, fp, sSubject);
			assertNotNull("Expected accepted response in user 1's Inbox", notice1);
			// The item class must be exactly the accepted-notice class, not just any meeting
			// notice.
			assertEquals("Expected notice to be type 'accepted'", notice1.getItemClass(), IMeetingNoticeAccepted.CLASS);
			notice1.updateAppointment();				
			// Re-reads the organizer's appointment with RECIPIENTS added, so the tracking status
			// left by updateAppointment can be read from the only recipient at index 0.
			fp = new FetchProfile(apptFp.getKeys());
			fp.addKey(IMessage.RECIPIENTS);
			appt1 = (IExchangeAppointment) waitForItemWithSubject(calendar1, fp, sSubject);
			IRecipient[] recips = (IRecipient[]) appt1.getProperty(IMessage.RECIPIENTS).getObject();
			int iStatus = recips[0].getProperty(MapiKey.PR_RECIPIENT_TRACKSTATUS).getInt();
			// 3 is the tracking status for an accepted response
			assertEquals("Expected tracking status to be equal", 3, iStatus);
		} catch (CollaborationException e) {
			// Any collaboration failure is printed and turned into a test failure that carries the
			// exception message.
			e.printStackTrace();
			assertTrue(e.getMessage(), false);
		} finally {
			// Cleanup runs even after a failed assertion. Variables not yet assigned when the try
			// block stopped are still null here.
			safeDelete(notice1);
			safeDelete(request1);
			safeDelete(request2);
			safeDelete(appt2);
			safeDelete(appt1);
			safeClose(s1);
			safeClose(s2);
		}
	} // testMeetingResponse()

	/**
	 * Loads a class by name and rethrows a missing class as NoClassDefFoundError, an unchecked
	 * error, so suite() needs no handler for ClassNotFoundException.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} // classForName()

	/**
	 * Lazily filled cache for suite(). It is null until the first call.
	 */
	static Class testClass;

} // MeetingResponsesUt
