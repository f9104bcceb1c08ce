/*
 * Tests that a user's free/busy data follows the busy status of one of that user's own calendar
 * appointments. setUp picks the next day that is not listed in the "Weekends" property and builds
 * a 10:00–11:00 window on it, plus subjects made unique with a GUID. testFreeBusy creates a
 * private appointment marked free in that window and finds it again by subject and start time. It
 * then polls free/busy through the global address list until every slot reads free, switches the
 * appointment to busy, and polls until every slot reads busy. The window and interval fields set
 * in setUp are shared by getFreeBusy and waitForFreeBusy.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IItem;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.domino.IDominoAddressEntry;
import com.evtavel.collab.domino.IDominoAddressEntryContainer;
import com.evtavel.collab.domino.IDominoAppointment;
import com.evtavel.collab.domino.IDominoPerson;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.groupware.BusyStatus;
import com.evtavel.collab.groupware.BusyStatusEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.DefaultRootContainerClassEnum;
import com.evtavel.collab.groupware.FreeBusy;
import com.evtavel.collab.groupware.IAddressBook;
import com.evtavel.collab.groupware.IAddressEntry;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.ICalendarItem;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.TimeSlot;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.Guid;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;

import junit.framework.TestSuite;

/**
 * Testcases for domino calendar stuff.
 *
 */
public class FreeBusyUt extends DominoTestCase {
    
    private static final String INVITATION_SUBJECT = "apitest freebusy subject";
    private String m_sSubject;
    private String m_sEditSubject;
    private String m_sAppointmentID;
    /**
     * Indexed by the Calendar day constants SUNDAY (1) through SATURDAY (7), so the array needs
     * eight slots and index 0 is never set by the property parsing.
     */
    private boolean[] m_Weekends;
    private Date m_startDate;
    private Date m_endDate;
    /**
     * Slot length in minutes passed to the address entry's free/busy lookup together with the
     * start and end dates.
     */
    private int m_iInterval;


    public FreeBusyUt(String sName) throws TestException {
        super(sName);
    }
    
    public FreeBusyUt( String sName, UtInstance test ) throws TestException {
        super( sName, test );
    }

    public static TestSuite suite() throws TestException {
        return CollabTestCase.suite(freeBusyUtClass == null ? (freeBusyUtClass = classForName("com.evtavel.collab.test.domino.FreeBusyUt")) : freeBusyUtClass);
    }
    
    
    public void setUp() {
        m_Weekends = new boolean[8];
        
        for (int i = 0; null != m_Weekends && i < m_Weekends.length; i++) {
            m_Weekends[i] = false;
        }
        
        String sGuid = Guid.getGuidString(false, true);
        // The GUID suffix keeps the subject distinct from other runs' appointments, so the subject
        // match in getSingleAppointment selects only the one created here.
        m_sSubject = INVITATION_SUBJECT + " " + sGuid;
        m_sEditSubject = INVITATION_SUBJECT + " edit " + sGuid;
        
        String sWeekends = getProperty("Weekends");
        
        // Days may be separated by spaces, commas or semicolons; tokens other than the seven
        // two-letter codes are ignored, so "Sa, Su" marks Saturday and Sunday.
        StringTokenizer st = new StringTokenizer(sWeekends, " ,;");
        while (st.hasMoreTokens()) {
                String sDay = st.nextToken();
                if (sDay.equals("Su")) 
                    m_Weekends[Calendar.SUNDAY] = true;
                else if (sDay.equals("Mo")) 
                    m_Weekends[Calendar.MONDAY] = true;
                else if (sDay.equals("Tu")) 
                    m_Weekends[Calendar.TUESDAY] = true;
                else if (sDay.equals("We")) 
                    m_Weekends[Calendar.WEDNESDAY] = true;
                else if (sDay.equals("Th")) 
                    m_Weekends[Calendar.THURSDAY] = true;
                else if (sDay.equals("Fr")) 
                    m_Weekends[Calendar.FRIDAY] = true;
                else if (sDay.equals("Sa")) 
                    m_Weekends[Calendar.SATURDAY] = true;    
            }
        
        Calendar cal = Calendar.getInstance();
        // Start with tomorrow
        cal.add(Calendar.DATE, 1);
        
        // Skips flagged days: with "Sa,Su" on a Friday, tomorrow is Saturday, so the date advances
        // past Sunday to Monday.
        while (m_Weekends[cal.get(Calendar.DAY_OF_WEEK)])
            cal.add(Calendar.DATE, 1);
        
        // Clearing minutes, seconds and milliseconds makes the start exactly 10:00:00.000, which
        // lets getSingleAppointment query on an exact start time.
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        m_startDate = cal.getTime();
               
        // Only the hour changes, so the end stays on the same day, one hour after the start.
        cal.set(Calendar.HOUR_OF_DAY, 11);
        m_endDate = cal.getTime();
        
        m_iInterval = 60; //minutes
    }
    
    
    /**
     * This test tests retrieving free/busy info from a user
     */
    public void testFreeBusy() throws CollaborationException {
        int iSessionNumber = 1;
        IDominoSession userA = null;
        IDominoAppointment apt = null;
        IDominoAppointment foundApt = null;

        try {
            userA = (IDominoSession)getSession(iSessionNumber);
            userA.login();

            // Get the appointment container
            ICalendarContainer calCt = (ICalendarContainer)userA.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

            // Create the appointment and set its subject
            apt = (IDominoAppointment)calCt.add();
            apt.setSubject(m_sSubject);
            
            // Set the apointment body
            apt.setBody("body");
            
            // Set importance level for appointment
            apt.setImportance(ImportanceEnum.MEDIUM);
            
            // Set location
            apt.setLocation("location");
            
            apt.setDates(m_startDate, m_endDate);

            // Set the state of the appointment to free
            apt.setBusyStatus(BusyStatusEnum.FREE);
            
            // The busy status is still expected to show in free/busy even though the appointment
            // is private.
            apt.setMarkPrivate(true);
                         
            apt.commit();
            
            try {
                // Gives the server time to store the commit before the appointment is queried back
                // by subject and start date.
                Thread.sleep(5000);
            } catch (InterruptedException ie) { /* Empty catch block */ }
            
            foundApt = getSingleAppointment(userA, m_sSubject, m_startDate);                
            assertNotNull("Free appointment not found", foundApt);
            
            TimeSlot[] freeBusySlots = null;
            
            Map sessionProps = getSessionProperties( iSessionNumber );
            String userName = ( String )sessionProps.get( "domino.username" );
            assertNotNull( "No user specified in for free busy test", userName );
                  
            assertTrue("Free status not reported for appointment", waitForFreeBusy(userA, userName, BusyStatusEnum.FREE));
            
            // The subject and busy status are changed on the appointment read back from the query,
            // not on the one created above.
            apt = foundApt;
            apt.setSubject(m_sEditSubject);
            apt.setBusyStatus(BusyStatusEnum.BUSY);
            apt.commit();
            
            // Passes only once every returned slot reports BUSY, which shows the committed edit
            // reached the free/busy data.
            assertTrue("Busy status not reported for appointment", waitForFreeBusy(userA, userName, BusyStatusEnum.BUSY));
                  
        } finally {
            // deleteAllItems catches NullPointerException, so this cleanup also runs if getSession
            // or login failed and userA is still null.
            deleteAllItems(userA);
            if (userA != null) userA.close();
        } 
    }
    
    /**
     * Queries the calendar for appointments restricted on the given start time, then returns the
     * first one whose subject equals sSubject, or null if none matches.
     */
    private IDominoAppointment getSingleAppointment(IDominoSession session, String sSubject, Date apptDate) throws CollaborationException {
        ICalendarContainer calCt = (ICalendarContainer)session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
        Calendar appCal = null;
        IDominoAppointment apptFound = null;
        
        if (null != apptDate) {
            appCal = Calendar.getInstance();
            appCal.setTime(apptDate);
        }
        
        Restriction apptRest = Restriction.createValueRestriction(ICalendarItem.START_TIME, 2, apptDate);
        FetchProfile fp =new FetchProfile();
        fp.addKey(IGroupwareItem.SUBJECT);
        fp.addKey(ICalendarItem.END_TIME);
        fp.addKey(ICalendarItem.START_TIME);
        fp.addKey(ICalendarItem.IS_ALL_DAY);
        fp.addKey(ICalendarItem.IS_RECURRING);
        fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
        fp.addKey(IDominoAppointment.INSTANCE_TYPE);
        fp.addKey(IDominoAppointment.START_TIMES);
        fp.addKey(IDominoAppointment.END_TIMES);
        fp.addKey(ICalendarItem.BUSY_STATUS);
        // Only the listed keys are fetched, which include the subject compared below and the busy
        // status the test later changes.
        QueryProfile qp = new QueryProfile(apptRest, fp, null, -1);
        IAppointment[] apts = calCt.getAppointments( qp );

        for (int i = 0; i < apts.length; i++) {
            if (sSubject.equals(apts[i].getSubject())) {
                apptFound = (IDominoAppointment)apts[i];
                break;
            }
        }
         
        return apptFound;
    }
    
    /**
     * Retrieves free/busy info from a user.
     *
     * @param session is the session of userA
     * @param name is the name of the user whose free/busy to be retrieved
     * @return FreeBusy object
     */
    public FreeBusy getFreeBusy(IDominoSession session, String name, Date startDate, Date endDate, int iInterval) throws CollaborationException { 
        FreeBusy freeBusy = null;          

        // Free/busy is looked up through a global address list entry for the user, not through the
        // user's own calendar.
        IAddressBook book = (IAddressBook)session.getRootContainer(DefaultRootContainerClassEnum.GLOBAL_ADDRESS_LIST);
        
        assertTrue("No subcontainers in address book", book.getSubcontainers().length > 0);
        
        book.getSubcontainers()[0].getName();

        // Only the first subcontainer of the address book is searched for the user.
        IDominoAddressEntryContainer gal = (IDominoAddressEntryContainer)book.getSubcontainers()[0];
        FetchProfile fp = new FetchProfile();
        fp.addKey(IItem.ID);
        fp.addKey(IPerson.LAST_NAME);
        fp.addKey(IPerson.FIRST_NAME);
        fp.addKey(IPerson.DISPLAY_NAME);
        fp.addKey(IDominoPerson.FULL_NAME);
        
        IAddressEntry[] entries = gal.resolve(name, fp);
        assertTrue("No entries for '" + name + "' found in address book", entries != null && entries.length > 0);
        // The name must resolve to exactly one entry; an ambiguous name fails the test instead of
        // reading free/busy from the wrong person.
        assertTrue("More than one user for '" + name + "' found in address book", entries.length == 1);
        
        IDominoAddressEntry entry = (IDominoAddressEntry)entries[0];  
        freeBusy = entry.getFreeBusy(startDate, endDate, iInterval);
        
        return freeBusy;
    }
    
    /**
     * Polls the free/busy info with growing delays until all time slots
     * have the given status.
     *
     * @return true if the status was reached
     */
    public boolean waitForFreeBusy(IDominoSession session, String name, BusyStatus toStatus) throws CollaborationException {
        // Polls free/busy up to nine times and returns true as soon as every slot has the
        // requested status. After each failed poll it sleeps for the next delay in the list, so a
        // run that never matches waits 31,900 ms in total, including the sleep after the last
        // poll.
        boolean bFound = false;
        TimeSlot[] freeBusySlots = null;        
        int[] timeouts = new int[]{100, 300, 500, 1000, 2000, 4000, 6000, 8000, 10000};
        
        for (int i = 0; i < timeouts.length && !bFound; i++){
            FreeBusy freeBusy = getFreeBusy(session, name, m_startDate, m_endDate, m_iInterval);
            // A null result or an empty slot array counts as not reached, so the loop keeps
            // polling.
            if (freeBusy != null && freeBusy.getTimeSlots().length > 0) {
                boolean bCorrect = true;
                freeBusySlots = freeBusy.getTimeSlots();
                for (int k = 0; k < freeBusySlots.length && bCorrect; k++) {
                    // The statuses are compared by reference, so the slot must return the same
                    // BusyStatus object that was passed in.
                    if (!(freeBusySlots[k].getBusyStatus() == toStatus))
                        bCorrect = false;
                }
                bFound = bCorrect;
            }
            if (!bFound)
                try {
                Thread.sleep(timeouts[i]);
                } catch (InterruptedException ie) { /* Empty catch block */ }
        }
        return bFound;
    }

    static Class freeBusyUtClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
