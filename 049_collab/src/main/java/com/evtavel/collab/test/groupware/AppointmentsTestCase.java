package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.groupware.BusyStatus;
import com.evtavel.collab.groupware.BusyStatusEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.ICalendarItem;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.ArrayUtility;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import junit.framework.TestSuite;

public class AppointmentsTestCase
	   extends GroupwareTestCase
{
  // Instance Data
  private Random s_random = null;
  private FetchProfile s_fpAll = null;

  public AppointmentsTestCase(String sName)
	   throws TestException
  {
    super(sName);
    init();
  }
  public AppointmentsTestCase(String sName, UtInstance instance)
	   throws TestException
  {
    super(sName, instance);
    init();
  }

  /**
     * Get the test suite for this class.
     * @throws TestException Thrown if the suite cannot be obtained.
     */
  public static TestSuite suite()
	   throws TestException
  {
    return CollabTestCase.suite(AppointmentsTestCase.class);
  }

    /**
     * Called from both constructors, so every test instance rebuilds its fetch profile.
     */
    private void init()
    {
        if(null == s_random)
        {
            // Seeded from the clock, so each run may pick a different busy status and a failure
            // may not repeat on the next run.
            s_random = new Random(System.currentTimeMillis());
        }

        // The class default keys plus the explicit list, so re-fetched items carry every field
        // these tests assert on.
        s_fpAll = new FetchProfile(IAppointment.CLASS.getDefaultKeys());
        s_fpAll.addKeys(new Key[]{
            IItem.ID,
            IItem.ITEM_CLASS,
            IItem.PARENT_ID,
            IMessagingItem.BODY,
            IMessagingItem.BODY_HTML,
            IGroupwareItem.CATEGORIES,
            IGroupwareItem.DATE_CREATED,
            IGroupwareItem.DATE_LAST_MODIFIED,
            IGroupwareItem.IMPORTANCE,
            IGroupwareItem.SIZE,
            IGroupwareItem.SUBJECT,
            ICalendarItem.DURATION,
            ICalendarItem.START_TIME,
            ICalendarItem.END_TIME,
            ICalendarItem.IS_ALL_DAY,
            ICalendarItem.IS_RECURRING,
            ICalendarItem.LOCATION,
            ICalendarItem.BUSY_STATUS
        });
    }

    public void testGroupwareNonSpanningAppointment()
    {
        verifyAppointment(false);
    }

    public void testGroupwareSpanningAppointment()
    {
        verifyAppointment(true);
    }

    /**
     * Confirm that an appointment's busy status and importance are stored.
     */
    public void testGroupwareBusyStatus()
    {
        // Picks any element of BusyStatusEnum. Each element must be a BusyStatus, or the cast
        // below throws.
        int iNum = s_random.nextInt(BusyStatusEnum.i().getElements().length);
        BusyStatus status = (BusyStatus)(BusyStatusEnum.i().getElements()[iNum]);

        IGroupwareSession s = null;
        IAppointment appt = null;
        try
        {
            s = (IGroupwareSession)getSession();
            s.login();

            appt = createAppointment(s);

            // Start and end dates
            Calendar cal = Calendar.getInstance();
            // 2+12 gives 14:00 today in local time. Seconds and milliseconds are zeroed so the
            // times are whole minutes and can be compared exactly after the round trip.
            cal.set(Calendar.HOUR_OF_DAY, 2+12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date start = cal.getTime();
            cal.add(Calendar.MINUTE, 30);
            Date end = cal.getTime();

            // Set the subject, dates, busy status and importance
            appt.setSubject(new StringBuffer().append(toString()).append(" ").append(System.currentTimeMillis()).toString());
            appt.setDates(start, end);
            appt.setBusyStatus(status);
            appt.setImportance(ImportanceEnum.MEDIUM);

            // Create the item on the server
            appt.commit();

            // Since we have now committed this, it will have a
            // persistent ID that we can use to retrieve another
            // copy of the item
            String sID = appt.getID();

            // Get another reference to the same item
            appt = getAppointment(s, sID, s_fpAll);

            // Make sure the two represent the same item
            assertEquals("Appointment busy status", status, appt.getBusyStatus());
            assertEquals("Appointment importance", ImportanceEnum.MEDIUM, appt.getImportance());

        }
        catch(CollaborationException e)
        {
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
     * Confirm that appointment dates can be updated.
     */
    public void testGroupwareUpdateDates()
    {
        IGroupwareSession s = null;
        IAppointment appt = null;
        try
        {
            s = (IGroupwareSession)getSession();
            s.login();

            appt = createAppointment(s);

            // Start and end dates
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 2+12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date start = cal.getTime();
            cal.add(Calendar.MINUTE, 30);
            Date end = cal.getTime();

            // Set the subject and dates
            appt.setSubject(new StringBuffer().append(toString()).append(" ").append(System.currentTimeMillis()).toString());
            appt.setDates(start, end);

            // Create the item on the server
            appt.commit();

            // Since we have now committed this, it will have a
            // persistent ID that we can use to retrieve another
            // copy of the item
            String sID = appt.getID();

            // Get another reference to the same item
            appt = getAppointment(s, sID, s_fpAll);

            // Make sure the two represent the same item
            assertEquals("Original appointment start", start, appt.getStartTime());
            assertEquals("Original appointment end", end, appt.getEndTime());

            // cal still holds the old end, 14:30 today. These set it to 10:00 on the same day, and
            // the new end is 10:55.
            cal.set(Calendar.HOUR_OF_DAY, 10);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            start = cal.getTime();
            cal.add(Calendar.MINUTE, 55);
            end = cal.getTime();

            appt.setDates(start, end);
            appt.commit();
            appt = getAppointment(s, sID, s_fpAll);

            assertEquals("New appointment start", start, appt.getStartTime());
            assertEquals("New appointment end", end, appt.getEndTime());

        }
        catch(CollaborationException e)
        {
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
     * Confirm that an appointment can go through the full lifecycle
     * of create/read/update/delete.
     * @param bSpanning <code>true</code> if the appointment should span
     * days, <code>false</code> if not.
     */
    private void verifyAppointment(boolean bSpanning)
    {
        // Spanning is 24*60+45 = 1485 minutes, from 14:00 to 14:45 the next day. Non-spanning is
        // 45 minutes, ending at 14:45 the same day.
        int iMinutes = bSpanning ? 24 * 60 + 45 : 45;
        String sAssert = bSpanning ? "Spanning appointment duration" : "Non-spanning appointment duration";
        IGroupwareSession s = null;
        IAppointment appt = null;

        // Get the body and categories
        String sBody = getProperty("AppointmentsTestCase.body");
        String[] sCategories = new String[] {
            getProperty("AppointmentsTestCase.category.1"),
            getProperty("AppointmentsTestCase.category.2"),
            getProperty("AppointmentsTestCase.category.3"),
        };
        String sLocation = getProperty("AppointmentsTestCase.location");

        try
        {
            s = (IGroupwareSession)getSession();
            s.login();

            appt = createAppointment(s);

            // Get the appointment start and end
            // times for search purposes
            Calendar cal = Calendar.getInstance();

            // Start and end dates
            cal.set(Calendar.HOUR_OF_DAY, 2+12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date start = cal.getTime();
            cal.add(Calendar.MINUTE, iMinutes);
            Date end = cal.getTime();

            // Search range
            cal.add(Calendar.DAY_OF_MONTH, -2);
            Date rangeStart = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, 4);
            Date rangeEnd = cal.getTime();

            // Subject
            String sSubject = new StringBuffer().append(toString()).append(" ").append(System.currentTimeMillis()).toString();

            // Set the body and dates
            appt.setBody(sBody);
            appt.setCategories(sCategories);
            appt.setImportance(ImportanceEnum.MEDIUM);
            appt.setLocation(sLocation);
            appt.setSubject(sSubject);

            // Set the dates
            appt.setDates(start, end);

            // Create the item on the server
            appt.commit();

            // Since we have now committed this, it will have a
            // persistent ID that we can use to retrieve another
            // copy of the item
            String sID = appt.getID();

            // Verify that the item can be retrieved by searching the
            // calendar
            FetchProfile fp = new FetchProfile(IAppointment.CLASS.getDefaultKeys());
            fp.addKeys(new Key[]{ IMessagingItem.BODY, IGroupwareItem.CATEGORIES, IGroupwareItem.IMPORTANCE, ICalendarItem.LOCATION, IGroupwareItem.SUBJECT });

            ICalendarContainer calendar = (ICalendarContainer)(s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR));
            Restriction dr1 = Restriction.createValueRestriction(ICalendarItem.START_TIME, Restriction.GREATER_EQUAL, rangeStart);
            Restriction dr2 = Restriction.createValueRestriction(ICalendarItem.END_TIME, Restriction.LESS, rangeEnd);
            Restriction res = Restriction.createAndRestriction(dr1, dr2);

            // The query can return other appointments in the range, so the loop below matches on
            // the unique subject.
            QueryProfile qp = new QueryProfile(res, fp, null, 0);
            // Polls because the committed item may not appear in a search at once.
            IAppointment[] appts = waitForAppointments(calendar, qp);

            // Loop through the items looking for the one we created
            boolean bFound = false;
            for(int i = 0; i < appts.length; i++)
            {
                if(appts[i].getSubject().equals(sSubject))
                {
                    bFound = true;
                    break;
                }
            }
            assertTrue("Appointment found in date search: ", bFound);

            // Get another reference to the same item
            appt = getAppointment(s, sID, fp);

            // Make sure the two represent the same item
            assertEquals("Appointment body", sBody, appt.getBody());
            boolean b = ArrayUtility.compareArrays(sCategories, appt.getCategories());
            assertTrue("Appointment categories", b);
            assertEquals("Appointment importance", ImportanceEnum.MEDIUM, appt.getImportance());
            assertEquals("Appointment location", sLocation, appt.getLocation());
            assertEquals("Appointment subject", sSubject, appt.getSubject());
            // Duration is compared with iMinutes, so the server is expected to report it in
            // minutes.
            assertEquals(sAssert, iMinutes, appt.getDuration());
        }
        catch(CollaborationException e)
        {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally
        {
            // appt may be null or never committed if an earlier step threw.
            safeDelete(appt);
            safeClose(s);
        }
    }

    /**
     * Creates (but does not store) an appointment.
     * @throws com.evtavel.collab.CollaborationException
     */
    protected IAppointment createAppointment(IGroupwareSession s)
        throws CollaborationException
    {
        ICalendarContainer calendar = (ICalendarContainer)(s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR));
        // add() only creates the item in memory. Nothing is stored until commit().
        return (IAppointment)calendar.add();
    }

    /**
     * Gets an existing appointment from the default root container with the
     * specified ID and profile.
     */
    protected IAppointment getAppointment(IGroupwareSession s,
                                          String sID,
                                          FetchProfile fp)
            throws CollaborationException
    {
        IRootContainer root = s.getDefaultRootContainer();
        // A null profile falls back to FetchProfile.ALL.
        if(null == fp)
        {
            fp = FetchProfile.ALL;
        }
        // The cast throws ClassCastException if the ID belongs to an item that is not an
        // appointment.
        return (IAppointment)(root.getItemByID(sID, fp));
    }

    /**
     * Polls the calendar until appointments can be retrieved.
     */
    protected IAppointment[] waitForAppointments(ICalendarContainer calendar,
                                                 QueryProfile qp)
        throws CollaborationException
    {
        // At most eight queries. Each empty result is followed by a sleep, the last one included,
        // so the worst case waits 21,900 ms in total.
        int[] timeouts = new int[] {100, 300, 500, 1000, 2000, 4000, 6000, 8000};
        IAppointment[] appts = null;
        for(int i = 0; (i < timeouts.length) && ((appts == null) || (appts.length == 0)); i++)
        {
            appts = calendar.getAppointments(qp);
            if((appts == null) || (appts.length == 0))
            {
                try
                {
                    Thread.sleep(timeouts[i]);
                }
                catch(InterruptedException ie)
                {
                }
            }
        }
        // May still be null or empty if nothing appeared after the last try.
        return appts;
    }

}
