package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import junit.framework.TestSuite;

/**
 * Checks that item dates are instants: switching the session time zone to GMT must not change the
 * dates read back for the same item.
 */
public class TimeZoneUt extends GroupwareTestCase {

    public TimeZoneUt(String sName)
        throws TestException {
        super(sName);
    }

    public TimeZoneUt(String sName, UtInstance instance)
        throws TestException {
        super(sName, instance);
    }

    public static TestSuite suite() throws TestException {
        return CollabTestCase.suite(TimeZoneUt.class);
    }

    /**
     * Test the TimeZone for the mail access. First, send a mail from the local session,
     * and read the date it was delivered. Then, check that this date is the same after
     * re-reading through a session set to a different time zone.
     */
    public void testMailTimeZone() {
        IGroupwareSession s = null;
        TimeZone tz = null;
        IMailMessage msg = null;
        try {
            // Create the message.
            s = (IGroupwareSession)getSession();
            s.login();
            // Saved so the finally block can put the session's zone back. If login or this call
            // fails, tz stays null and the restore is skipped.
            tz = s.getTimeZone(true);
            String sSmtp = getAccountProperty(1, "smtp.address");
            assertNotNull("Expected account 1 to have 'smtp.address'", sSmtp);

            IContainer drafts = s.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
            msg = (IMailMessage)drafts.add(IMailMessage.CLASS, false);

            // Set subject and recipient.
            String sSubject = toString() + " " + System.currentTimeMillis();
            // Test name plus the current millis makes the subject unique per run, so
            // waitForItemWithSubject finds this message and not one left by an earlier run.
            msg.setSubject(sSubject);

            msg.addRecipient(RecipientTypeEnum.TO, sSmtp);

            // Send it!
            msg.send(true);

            // Now, fetch it into inbox
            IContainer inbox = s.getDefaultContainer(DefaultContainerClassEnum.INBOX);
            FetchProfile fp = new FetchProfile(IMailMessage.CLASS.getDefaultKeys());
            // msg now refers to the inbox copy, so the finally block deletes the delivered item
            // rather than the draft.
            msg = (IMailMessage)waitForItemWithSubject(inbox, fp, sSubject);
            Date received = msg.getDateDelivered();


            // Now, get it again using the root container.
            TimeZone gmt = TimeZone.getTimeZone("GMT");
            // The zone is changed after the first read, so the second read below is done under
            // GMT.
            s.setTimeZone(gmt);
            IRootContainer root = s.getDefaultRootContainer();
            // Read again by ID through the root container so the value comes from a fetch made
            // after the zone change.
            msg = (IMailMessage)root.getItemByID(msg.getID(), fp);
            assertDateEquals("Expect message dates to be the same", received, msg.getDateDelivered());
            assertEquals("Expect session timezone to be equal", gmt, s.getTimeZone());

        }
        catch (CollaborationException e) {
            e.printStackTrace();
            // Turns a CollaborationException into a test failure that carries its message.
            assertTrue(e.getMessage(), false);
        }
        finally {
            safeDelete(msg);
            // Restore the original zone before closing. A failure to restore is ignored so that
            // safeClose still runs.
            if ((null != s) && (null != tz)) {
                try {
                    s.setTimeZone(tz);
                }
                catch (CollaborationException e) {
                    // ignore
                }
            }
            safeClose(s);
        }
    }

    /**
     * Test that the time zone for the calendar is in effect.
     * First, create a meeting today for some time, and read back the start and end
     * times. Then, check that the times are the same after re-reading through a
     * session set to a different time zone.
     */
    public void testCalendarTimeZone() {
        IGroupwareSession s = null;
        TimeZone tz = null;
        IAppointment appt = null;
        try {
            // Create the appointment.
            s = (IGroupwareSession)getSession();        
            s.login();
            tz = s.getTimeZone(true);
            String sSmtp = getAccountProperty(1, "smtp.address");
            assertNotNull("Expected session 1 to have 'smtp.address' defined.", sSmtp);

            IContainer calendar = s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
            appt = (IAppointment)calendar.add(IAppointment.CLASS, false);
            String sSubject = toString() + " " + System.currentTimeMillis();

            // Today at 14:00:00.000 in the JVM default zone, ending 30 minutes later (14:00 to
            // 14:30). Zeroing seconds and millis keeps the stored dates exact for comparison.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 14 );
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND,0);
            cal.set(Calendar.MILLISECOND,0);
            Date start = cal.getTime();
            cal.add(Calendar.MINUTE, 30);
            Date end = cal.getTime();
            appt.setDates(start, end);
            appt.setSubject(sSubject);
            appt.commit();

            FetchProfile fp = new FetchProfile(IAppointment.CLASS.getDefaultKeys());
            // Re-read from the calendar so the dates compared below come from the server, not from
            // the values just set.
            appt = (IAppointment)waitForItemWithSubject(calendar, fp, sSubject);
            Date apptStart = appt.getStartTime();
            Date apptEnd = appt.getEndTime();

            // Now, get it again using the root container.
            TimeZone gmt = TimeZone.getTimeZone("GMT");
            s.setTimeZone(gmt);
            IRootContainer root = s.getDefaultRootContainer();
            appt = (IAppointment)root.getItemByID(appt.getID(), fp);
            assertDateEquals("Expect appointment start dates to be the same", apptStart, appt.getStartTime());
            assertDateEquals("Expect appointment end times to be the same", apptEnd, appt.getEndTime());
            assertEquals("Expect time zones to be equal", gmt, s.getTimeZone());

        }
        catch (CollaborationException e) {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally {
            // Deletes whichever copy appt refers to last, then restores the zone and closes, as in
            // testMailTimeZone.
            safeDelete(appt);
            if ((null != s) && (null != tz)) {
                try {
                    s.setTimeZone(tz);
                }
                catch (CollaborationException e) {
                    // ignore
                }
            }
            safeClose(s);
        }
    }

}
