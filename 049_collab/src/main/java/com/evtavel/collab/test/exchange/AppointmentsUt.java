/*
 * Tests Exchange appointments through the base class helpers createAppointment and getAppointment.
 * testAppointment books a 14:00–14:30 slot today with flag, flag text, mileage, priority,
 * sensitivity and subject, commits it, and re-reads it with those keys added to the fetch profile.
 * It then compares each value and expects a non-meeting, single-instance appointment.
 * testGroupwareAppointmentEventType uses only the groupware interfaces. It commits the same slot,
 * turns all-day on and expects midnight to the next midnight, then turns it off and expects
 * 08:00–08:30. Each test deletes its appointment and closes its session in finally.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.exchange.FlagStatusEnum;
import com.evtavel.collab.exchange.IExchangeAppointment;
import com.evtavel.collab.exchange.IExchangeItem;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.InstanceTypeEnum;
import com.evtavel.collab.exchange.MeetingStatusEnum;
import com.evtavel.collab.exchange.PriorityEnum;
import com.evtavel.collab.exchange.SensitivityEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.groupware.AppointmentsTestCase;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/**
 * Class for unit testing Exchange appointment implementation.  This class
 * (and its superclass) contain only unit tests.  This class is part of the
 * test framework and does not implement any production code.
 * 
 * @see com.evtavel.collab.test.groupware.AppointmentsTestCase
 *      AppointmentsTestCase
 */
public class AppointmentsUt extends AppointmentsTestCase
{
    /**
     * Class object used to create test suite.
     */
    static Class  suiteClass;

    public AppointmentsUt(String sName) throws TestException
    {
        super(sName);
    }

    public AppointmentsUt(String name, UtInstance test) throws TestException
    {
        super(name, test);
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(
            suiteClass == null ? 
            (suiteClass = classForName("com.evtavel.collab.test.exchange.AppointmentsUt")) : 
            suiteClass);
    }

    public void testAppointment()
    {
        IExchangeSession    s = null;
        IExchangeAppointment appt = null;

        String     sFlagText = getProperty("AppointmentsUt.flagText");
        String       sMileage = getProperty("AppointmentsUt.mileage");
        String       sSubject = getProperty("AppointmentsUt.subject");

        try
        {
            s = (IExchangeSession)getSession();
            s.login();

            appt = (IExchangeAppointment)createAppointment(s);

            Calendar cal = Calendar.getInstance();

            // Zeroing minutes, seconds and milliseconds makes start exactly 14:00:00.000 today and
            // end 14:30:00.000. assertEquals on Date compares to the millisecond, so stray parts
            // would break the match.
            cal.set(Calendar.HOUR_OF_DAY, 14);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date       start = cal.getTime();
            cal.add(Calendar.MINUTE, 30);
            Date         end = cal.getTime();

            appt.setDates(start, end);

            // Set the flag status to red.
            appt.setFlagStatus(FlagStatusEnum.RED);
            appt.setFlagText(sFlagText);
            appt.setMileage(sMileage);
            appt.setPriority(PriorityEnum.NORMAL);
            appt.setSensitivity(SensitivityEnum.PRIVATE);
            appt.setSubject(sSubject);

            appt.commit();

            // Build a fetch profile from the default profile by
            // adding keys.
            //
            FetchProfile fp;
            // The five Exchange keys set above are added to the appointment's default keys, so the
            // re-read item carries them for the comparisons.
            fp = new FetchProfile(IExchangeAppointment.CLASS.getDefaultKeys());

            fp.addKey(IExchangeItem.FLAG);
            fp.addKey(IExchangeItem.FLAG_TEXT);
            fp.addKey(IExchangeItem.MILEAGE);
            fp.addKey(IExchangeItem.PRIORITY);
            fp.addKey(IExchangeItem.SENSITIVITY);

            // Re-fetching by ID checks what was stored, not the in-memory object that was just
            // set.
            appt = (IExchangeAppointment)getAppointment(s, appt.getID(), fp);

            assertEquals("Exchange appointment start",
                start,
                appt.getStartTime());

            assertEquals("Exchange appointment end",
                end,
                appt.getEndTime());

            assertEquals("Exchange appointment flag status",
                FlagStatusEnum.RED,
                appt.getFlagStatus());

            assertEquals("Exchange appointment flag text",
                sFlagText,
                appt.getFlagText());

            assertEquals("Exchange appointment mileage",
                sMileage,
                appt.getMileage());

            assertEquals("Exchange appointment priority",
                PriorityEnum.NORMAL,
                appt.getPriority());

            assertEquals("Exchange appointment sensitivity",
                SensitivityEnum.PRIVATE,
                appt.getSensitivity());

            assertEquals("Exchange appointment subject",
                sSubject,
                appt.getSubject());

            // Exchange-specific items.
            //
            assertEquals("Exchange appointment meeting status",
                MeetingStatusEnum.NON_MEETING,
                appt.getMeetingStatus());
            // Meeting status and instance type are never set here, so these assertions check the
            // values a newly created appointment ends up with.
            assertEquals("Exchange appointment instance type",
                InstanceTypeEnum.SINGLE,
                appt.getInstanceType());
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            // The appointment is deleted and the session closed even after a failure; appt may
            // still be null if creation threw.
            safeDelete(appt);
            safeClose(s);
        }
    }

    public void testGroupwareAppointmentEventType()
    {
        IGroupwareSession s = null;
        IAppointment appt = null;

        try
        {
            // Only the groupware interface is used here, although the fetch profile still takes
            // the Exchange appointment default keys.
            s = (IGroupwareSession)getSession();
            s.login();

            appt = createAppointment(s);

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 14);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            Date start = cal.getTime();
            cal.add(Calendar.MINUTE, 30);
            Date end = cal.getTime();

            // A per-run subject from toString plus the millisecond time keeps this appointment
            // distinct from others.
            appt.setSubject(toString() + " " + System.currentTimeMillis());
            appt.setDates(start, end);
            appt.commit();

            String sID   = appt.getID();
            FetchProfile fp;
            fp = new FetchProfile(IExchangeAppointment.CLASS.getDefaultKeys());

            appt = getAppointment(s, sID, fp);

            assertEquals("Original appointment start",
                    start,
                    appt.getStartTime());

            assertEquals("Original appointment end",
                    end,
                    appt.getEndTime());

            // The time zone of the calendar that built the dates is passed in, so the expected
            // midnights below are computed in the same zone.
            appt.setAllDayEvent(true, cal.getTimeZone());
            appt.commit();

            appt = getAppointment(s, sID, fp);

            assertEquals("Appointment changed to all day",
                true,
                appt.isAllDayEvent());

            // cal still holds 14:30:00.000 here. Setting the hour and minute to 0 gives today's
            // midnight, and adding one day gives the next midnight, which is the all-day range
            // expected from the store.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            start = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, 1);
            end = cal.getTime();

            assertEquals("All day start time",
                    start,
                    appt.getStartTime());

            assertEquals("All day end time",
                    end,
                    appt.getEndTime());

            // Clearing all-day is committed and re-read before the expected times are built.
            appt.setAllDayEvent(false, cal.getTimeZone());
            appt.commit();

            appt = getAppointment(s, sID, fp);
            // restore reasonable day time start time
            cal.add(Calendar.DAY_OF_MONTH, -1);
            // cal is at the next day's 00:00 after the earlier add, so stepping back one day and
            // setting hour 8 gives 08:00 on the original date. Adding 30 minutes gives the
            // expected 08:30 end.
            cal.set(Calendar.HOUR_OF_DAY, 8);
            start = cal.getTime();
            cal.add(Calendar.MINUTE, 30);
            end = cal.getTime();

            assertEquals("All day start time",
                    start,
                    appt.getStartTime());

            assertEquals("All day end time",
                    end,
                    appt.getEndTime());

        }
        catch(CollaborationException e)
        {
            // Any CollaborationException is printed and turned into a failure carrying its
            // message.
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            safeDelete(appt);
            safeClose(s);
        }
    }

    /**
     * Rethrowing as NoClassDefFoundError lets suite skip declaring ClassNotFoundException.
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
