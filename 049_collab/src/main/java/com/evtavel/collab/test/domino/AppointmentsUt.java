/*
 * JUnit tests that drive a Domino calendar through a logged-in session, create appointments, read
 * them back with restricted queries and check what was stored. testDominoAppointment saves a
 * one-off appointment with book-free-time on, re-reads it by subject and start time, then flips
 * the flag and checks again. testRecurrence builds a daily-repeating series, renames the series,
 * renames one instance and deletes another, checking the whole date range after each step with
 * checkAppointments. setUp gives every test fresh GUID-tagged subjects, and
 * createRecurringAppointment stores the series ID that later instance lookups use. Each test
 * deletes its appointment and closes the session in a finally block, even after a failed
 * assertion.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.domino.IDominoAppointment;
import com.evtavel.collab.domino.IDominoCalendarContainer;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.RepeatPattern;
import com.evtavel.collab.domino.RepeatWeekendsEnum;
import com.evtavel.collab.groupware.BusyStatusEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.ICalendarItem;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.groupware.AppointmentsTestCase;
import com.evtavel.collab.util.Guid;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/**
 * Appointments test cases
 *
 */
public class AppointmentsUt
    extends AppointmentsTestCase
{
    /**
     * Subjects are rebuilt by setUp for every test with one shared GUID suffix, so queries can
     * tell this run's items from other calendar entries.
     */
    private String m_sSubject;
    private String m_sSeriesEditSubject;
    private String m_sInstanceEditSubject;
    private String m_sEditSubject;
    private static final String INVITATION_SUBJECT = "domino test apt subject";
    /**
     * ID of the last appointment created; createRecurringAppointment sets it and testRecurrence
     * passes it to getInstanceAppointment, so creation must come first.
     */
    private String m_sAppointmentID;

    public AppointmentsUt(
        String sTestName)
        throws TestException
    {
        super(sTestName);
    }

    public AppointmentsUt(
    	String sTestName,
        UtInstance utInstance)
        throws TestException
    {
        super(sTestName, utInstance);
    }

	/**
	 * Builds the suite from every test method of this class, loading the Class once and caching it
	 * in the static field below.
	 */
	public static TestSuite suite()
		throws TestException
	{
		Class theClass = appointmentsUtClass == null ? (appointmentsUtClass = classForName("com.evtavel.collab.test.domino.AppointmentsUt")) : appointmentsUtClass;
		return CollabTestCase.suite(theClass);
	}

    /**
     * Runs before each test, so each test's subjects carry a different GUID and earlier runs'
     * leftovers are never matched.
     */
    public void setUp()
    {
        String sGuid = Guid.getGuidString( false, true );
        m_sSubject = "domino test apt subject " + sGuid;
        m_sSeriesEditSubject = "domino test apt subject series edit " + sGuid;
        m_sInstanceEditSubject = "domino test apt subject instance edit " + sGuid;
        m_sEditSubject = "domino test apt subject edit " + sGuid;
    }

    /**
     * BookFreeTime
     */
    public void testDominoAppointment()
        throws CollaborationException
    {
        int iSessionNumber = 1;

        IDominoSession userA = null;
        IDominoAppointment apt = null;
        IDominoAppointment foundApt = null;

        //Set up the dates for the appointment
        Calendar cal = Calendar.getInstance();
        // Start is tomorrow at exactly 10:00:00.000; zeroing seconds and milliseconds lets
        // getSingleAppointment match the stored start time with its restriction.
        cal.add(Calendar.DATE,1);
        cal.set(Calendar.HOUR_OF_DAY,10);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MILLISECOND,0);
        Date startDate = cal.getTime();
        
        // Only the hour changes, so the end is tomorrow 11:00, one hour after the start.
        cal.set(Calendar.HOUR_OF_DAY,11);
        Date endDate = cal.getTime();
        
        int iInterval = 60;

        try
        {
            userA = (IDominoSession)getSession(iSessionNumber);

            userA.login();

            ICalendarContainer calCt =
                (ICalendarContainer)userA.getDefaultContainer(
                    DefaultContainerClassEnum.CALENDAR);

            // Create the appointment
            apt = (IDominoAppointment)calCt.add();

            apt.setSubject(m_sSubject);
            apt.setBody("body");
            apt.setImportance(ImportanceEnum.MEDIUM);
            apt.setLocation("location");

            apt.setDates(startDate,endDate);
            
            apt.setBusyStatus(BusyStatusEnum.FREE);
            apt.setBookFreeTime(true);
            apt.setMarkPrivate(true);
            
            //Commit new meeting
            apt.commit();

            //Get new appointment
            foundApt = this.getSingleAppointment(userA,m_sSubject,startDate);
            
            //Test 1:
            assertNotNull("Appointment not found",foundApt);
            // The first lookup matches on the original subject and tomorrow's 10:00 start, so a
            // null result means the commit or the query failed.
            assertTrue("Appointment expected to be free",foundApt.isBookFreeTime());

            //Change appointment;
            apt = foundApt;
            // The re-read item is edited rather than the original object, so the commit goes
            // through the copy loaded with the fetch profile's properties.
            apt.setSubject(m_sEditSubject);
            apt.setBusyStatus(BusyStatusEnum.BUSY);
            apt.setBookFreeTime(false);
            apt.commit();
            
            //Get changed appointment
            foundApt = this.getSingleAppointment(userA,m_sEditSubject,startDate);

            //Test 2:
            assertNotNull("Appointment not found",foundApt);
            assertFalse("Appointment expected to be free",foundApt.isBookFreeTime());

            // Points cleanup at the latest found copy; if an assertNotNull fails first, apt still
            // holds the previously known item and that one is deleted.
            apt = foundApt;
        }
        finally
        {
            // Cleanup runs even when an assertion throws, so the test appointment does not stay in
            // the calendar; apt is null only if creation itself failed.
            if (null != apt)
            {
                apt.delete(0);
            }

            safeClose(userA);
        }
    }
    
    public void testRecurrence()
    	throws CollaborationException
    {
		IDominoSession userA = null;
		IDominoAppointment apt = null;

		try
		{
			userA = (IDominoSession)getSession(1);
			userA.login();

			apt = createRecurringAppointment(userA);			
			// No instance date or deleted date is passed, so every matching item in range must
			// carry the original subject and at least one must exist.
			checkAppointments(userA,m_sSubject,null,null,null);
			
			apt.setSubject(m_sSeriesEditSubject);
			// Renames through the series object; the following check expects every in-range item,
			// with none excluded, to show the series subject.
			apt.commit(0);
			checkAppointments(userA,m_sSeriesEditSubject,null,null,null);

			// Looks up the single occurrence on day +3 by series ID; the date is midnight, while
			// the occurrence starts at 10:00 that day.
			IDominoAppointment editInstanceApt = getInstanceAppointment(userA,m_sAppointmentID,getInstanceEditDate());
			editInstanceApt.setSubject(m_sInstanceEditSubject);
			// After this commit only the day +3 item should differ, so checkAppointments is told
			// that date and the subject expected there.
			editInstanceApt.commit(1);
			checkAppointments(userA,m_sSeriesEditSubject,getInstanceEditDate(),m_sInstanceEditSubject,null);

			// Fetches the day +3 occurrence again to confirm the rename is read back from the
			// store, not just held in the edited object.
			IDominoAppointment editInstanceApt2 = getInstanceAppointment(userA,m_sAppointmentID,getInstanceEditDate());
			assertTrue("unexpected instance appointment subject " + editInstanceApt2.getSubject(),
				m_sInstanceEditSubject.equals(editInstanceApt2.getSubject()));

			// Removes the day +6 occurrence; the final check asserts that no item starts on that
			// calendar day while the day +3 rename still holds.
			IDominoAppointment deleteInstanceApt = getInstanceAppointment(userA,m_sAppointmentID,getInstanceDeleteDate());
			deleteInstanceApt.delete(1);
			checkAppointments(userA,m_sSeriesEditSubject,getInstanceEditDate(),m_sInstanceEditSubject,getInstanceDeleteDate());
		}
		finally
        {
			if (null != apt)
			{
				apt.delete(0);
			}

            safeClose(userA);
        }
    }

    /**
     * Creates today's 10:00–11:00 appointment, commits it so it gets an ID, records that ID, then
     * attaches a weekly pattern ending at midnight of day +21. The returned object is not
     * committed again here.
     */
    private IDominoAppointment createRecurringAppointment(
    	IDominoSession session)
    	throws CollaborationException
    {
		ICalendarContainer calCt = (ICalendarContainer)
		    session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

		IDominoAppointment apt = (IDominoAppointment)calCt.add();

		apt.setSubject(m_sSubject);
		apt.setBody("body");
		apt.setImportance(ImportanceEnum.MEDIUM);
		apt.setLocation("location");

		Date startDate = getAptStartDate();
		Date endDate = getAptEndDate();
		apt.setDates(startDate,endDate);
		apt.commit();

		m_sAppointmentID = apt.getID();

		// Interval 1 with all seven day indices makes the pattern produce an occurrence on every
		// day of each week up to the until date.
		int iInterval = 1; // every week
		int[] daysOfWeek = {0,1,2,3,4,5,6};
		Date untilDate = getAptUntilDate();
		RepeatPattern pattern =
			RepeatPattern.createWeekly(session,startDate,iInterval,daysOfWeek,
				RepeatWeekendsEnum.DONT_MOVE,untilDate);
		apt.setRepeatPattern(pattern);
		return apt;
	}

	private IDominoAppointment createAppointment(
		IDominoSession session)
		throws CollaborationException
	{
		ICalendarContainer calCt = (ICalendarContainer)
		    session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

		IDominoAppointment apt = (IDominoAppointment)calCt.add();

		apt.setSubject(m_sSubject);
		apt.setBody("body");
		apt.setImportance(ImportanceEnum.MEDIUM);
		apt.setLocation("location");

		Date startDate = getAptStartDate();
		Date endDate = getAptEndDate();
		apt.setDates(startDate,endDate);
		apt.commit();

		m_sAppointmentID = apt.getID();

		return apt;
	}

	/**
	 * Loads the occurrence of series sID on instanceDate with the shared property list; whatever
	 * getAppointment returns, including null, is passed straight back.
	 */
	private IDominoAppointment getInstanceAppointment(
		IDominoSession session,
		String sID,
		Date instanceDate)
		throws CollaborationException
	{
		IDominoCalendarContainer calCt = (IDominoCalendarContainer)
		    session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

        FetchProfile fp = new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(ICalendarItem.END_TIME);
        fp.addKey(ICalendarItem.START_TIME);
        fp.addKey(ICalendarItem.IS_ALL_DAY);
        fp.addKey(ICalendarItem.IS_RECURRING);
        fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
        fp.addKey(IDominoAppointment.INSTANCE_TYPE);
        fp.addKey(IDominoAppointment.START_TIMES);
        fp.addKey(IDominoAppointment.END_TIMES);

		return calCt.getAppointment(sID,fp,instanceDate);
	}

	/**
	 * Today at 10:00:00.000; also the lower bound of the query and of the start-time assertion in
	 * checkAppointments.
	 */
	private Date getAptStartDate()
		throws CollaborationException
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,10);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		return cal.getTime();
	}

	/**
	 * Midnight of today plus three days, e.g. today the 10th gives the 13th at 00:00; only its
	 * year, month and day are compared later.
	 */
	private Date getInstanceEditDate()
		throws CollaborationException
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		cal.add(Calendar.DATE,3);
		return cal.getTime();
	}

	/**
	 * Midnight of today plus six days, the day whose occurrence testRecurrence deletes.
	 */
	private Date getInstanceDeleteDate()
		throws CollaborationException
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		cal.add(Calendar.DATE,6);
		return cal.getTime();
	}
	
	/**
	 * Today at 11:00, one hour after getAptStartDate, giving the series its one-hour length.
	 */
	private Date getAptEndDate()
		throws CollaborationException
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,11);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		return cal.getTime();
	}

	/**
	 * Midnight of today plus 21 days; it ends the repeat pattern and is the upper bound of both
	 * the query and the start-time assertion.
	 */
	private Date getAptUntilDate()
		throws CollaborationException
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		cal.add(Calendar.DATE,21);
		return cal.getTime();
	}
	
	/**
	 * Asserts every returned item of this run starts between today 10:00 and midnight of day +21,
	 * carries the expected subject, and that none falls on deleteInstanceDate when one is given.
	 * Items of other runs are skipped; at least one series item, and the edited instance when
	 * given, must be found.
	 */
	private void checkAppointments(
		IDominoSession session,
		String sSubject,
		Date instanceDate,
		String sInstanceSubject,
		Date deleteInstanceDate)
		throws CollaborationException
	{
		ICalendarContainer calCt = (ICalendarContainer)
		    session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

		Calendar instanceCal = null;
		
		// instanceCal stays null when no edited instance is expected, which turns off the per-day
		// subject switch and the final instance check.
		if (null != instanceDate)
		{
			instanceCal = Calendar.getInstance();
			instanceCal.setTime(instanceDate);
		}

		// Both bounds come from the same helpers that built the series, so the query window always
		// matches the created range.
		Restriction startRest = Restriction.createValueRestriction(
			ICalendarItem.START_TIME,
			4,
			getAptStartDate());
		
		Restriction endRest = Restriction.createValueRestriction(
			ICalendarItem.END_TIME,
			1,
			getAptUntilDate());

		Restriction rest = Restriction.createAndRestriction(startRest,endRest);
		
        FetchProfile fp = new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(ICalendarItem.END_TIME);
        fp.addKey(ICalendarItem.START_TIME);
        fp.addKey(ICalendarItem.IS_ALL_DAY);
        fp.addKey(ICalendarItem.IS_RECURRING);
        fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
        fp.addKey(IDominoAppointment.INSTANCE_TYPE);
        fp.addKey(IDominoAppointment.START_TIMES);
        fp.addKey(IDominoAppointment.END_TIMES);

		QueryProfile qp = new QueryProfile(rest,fp,null,-1);
		IAppointment[] apts = calCt.getAppointments(qp);

		boolean bSeriesFound = false;
		boolean bInstanceFound = false;
		for (int i=0; i<apts.length; i++)
		{
			String sActualSubject = apts[i].getSubject();
			// Items whose subject is none of this test's three subjects are skipped, so unrelated
			// appointments in the window cannot fail the test.
			if (!m_sSubject.equals(sActualSubject) && !m_sSeriesEditSubject.equals(sActualSubject) &&
				!m_sInstanceEditSubject.equals(sActualSubject))
			{
				continue;
			}
            assertTrue("unexpected appointment in series " + apts[i] + 
            	", start time=" + apts[i].getStartTime(),
                !apts[i].getStartTime().before(getAptStartDate()) &&
                !apts[i].getStartTime().after(getAptUntilDate()));

			Calendar startCal = Calendar.getInstance();
			startCal.setTime(apts[i].getStartTime());

			// Matches on year, month and day only, because the instance date is midnight while
			// occurrences start at 10:00; e.g. 13th 00:00 matches 13th 10:00.
			boolean bOnInstanceDate = null != instanceCal &&
				instanceCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) &&
				instanceCal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH) &&
				instanceCal.get(Calendar.DAY_OF_MONTH) == startCal.get(Calendar.DAY_OF_MONTH);
			// Occurrences on the edited day must carry the instance subject; every other
			// occurrence must carry the series subject given by the caller.
			String sExpectedSubject = bOnInstanceDate ? sInstanceSubject : sSubject;
			assertTrue("unexpected appointment subject " + sActualSubject + ", start time=" + apts[i].getStartTime(),
				sExpectedSubject.equals(sActualSubject));
			if (bOnInstanceDate)
			{
				bInstanceFound = true;
			}
			else
			{
				bSeriesFound = true;
			}

			// Checked for each kept item, so any single occurrence on the deleted day fails the
			// test.
			if (null != deleteInstanceDate)
			{
				Calendar deleteInstanceCal = Calendar.getInstance();
				deleteInstanceCal.setTime(deleteInstanceDate);

            	assertFalse("expected no appointment on deleted instance date " + deleteInstanceDate,
                	deleteInstanceCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) &&
                	deleteInstanceCal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH) &&
                	deleteInstanceCal.get(Calendar.DAY_OF_MONTH) == startCal.get(Calendar.DAY_OF_MONTH));
			}
		}
		// An empty result, or one holding only the edited instance, fails here; the instance
		// assertion only applies when an instance date was given.
		assertTrue("no appointment found with subject " + sSubject, bSeriesFound);
		if (null != instanceCal)
		{
			assertTrue("no instance appointment found on " + instanceDate, bInstanceFound);
		}
	}
    
    /**
     * Queries items by start time against apptDate and returns the first whose subject equals
     * sSubject exactly, or null when none matches.
     */
    private IDominoAppointment getSingleAppointment(
        IDominoSession session,
        String sSubject,
        Date apptDate)
        throws CollaborationException
    {
        ICalendarContainer calCt = (ICalendarContainer)
            session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

        Calendar appCal = null;
        IDominoAppointment apptFound = null;

        if (null != apptDate)
        {
            appCal = Calendar.getInstance();
            appCal.setTime(apptDate);
        }

        Restriction apptRest = Restriction.createValueRestriction(
            ICalendarItem.START_TIME,
            2,
            apptDate);

        FetchProfile fp = new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(ICalendarItem.END_TIME);
        fp.addKey(ICalendarItem.START_TIME);
        fp.addKey(ICalendarItem.IS_ALL_DAY);
        fp.addKey(ICalendarItem.IS_RECURRING);
        fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
        fp.addKey(IDominoAppointment.INSTANCE_TYPE);
        fp.addKey(IDominoAppointment.START_TIMES);
        fp.addKey(IDominoAppointment.END_TIMES);
        // Busy status and book-free-time are requested on top of the shared list because
        // testDominoAppointment reads isBookFreeTime from the result.
        fp.addKey(ICalendarItem.BUSY_STATUS);
        fp.addKey(IDominoAppointment.BOOK_FREE_TIME);

        QueryProfile qp = new QueryProfile(apptRest,fp,null,-1);
        IAppointment[] apts = calCt.getAppointments(qp);

        // Stops at the first match, so if two items share the subject and start, which one is
        // returned depends on the order the query gives back.
        for (int i=0; i<apts.length; i++)
        {
            String sActualSubject = apts[i].getSubject();

            if (sSubject.equals(sActualSubject))
            {
                apptFound = (IDominoAppointment)apts[i];
                break;
            }
        }

        return apptFound;
    }

    //
    // Misc
    //
    static Class appointmentsUtClass;

    /**
     * Wraps Class.forName so suite() can load this class without handling a checked exception.
     */
    static Class classForName(
        String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException x)
        {
            // A missing class becomes an unchecked NoClassDefFoundError carrying the original
            // message, which stops building the suite.
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
