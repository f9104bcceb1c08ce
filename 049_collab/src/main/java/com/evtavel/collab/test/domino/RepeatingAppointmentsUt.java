/*
 * Exercises repeating calendar appointments against a logged-in session on test user 1, driven by
 * configuration properties for dates, subjects and pattern strings. One test builds a single daily
 * series, then edits the whole series, edits one instance, re-reads it and deletes another
 * instance, checking the stored state after each step through the inherited checkTestAppointment.
 * The other test walks every configured pattern in every section, stores it on a fresh appointment
 * and compares the read-back pattern with the one written. Section names, pattern builders and
 * lookup helpers come from the RepeatingTestCase base class.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.domino.IDominoAppointment;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.RepeatPattern;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Date;
import java.util.Random;

import junit.framework.TestSuite;

/**
 * <p/>
 * Tests repeating Domino appointments: repeat patterns, series edits and instance edits/deletes
 */
public class RepeatingAppointmentsUt extends RepeatingTestCase {
    private String m_sSubject;
    private String m_sSeriesEditSubject;
    private String m_sInstanceEditSubject;
    private String m_sEditSubject;
    private String m_sAppointmentID;
    public static final int REPEAT_DAILY = 0;
    public static final int REPEAT_WEEKLY = 1;
    public static final int REPEAT_MONTHLY = 2;
    public static final int REPEAT_YEARLY = 3;
    /**
     * Derived from the last index, so it is 3 + 1 = 4, one slot for each of the daily, weekly,
     * monthly and yearly constants above.
     */
    public static final int REPEAT_PATTERNS_TOTAL = REPEAT_YEARLY + 1;

    public static boolean s_verbose = false;
    public static Random s_random = null;

    public RepeatingAppointmentsUt(String sName) throws TestException {
        super(sName);
    }

    /**
     * Unit test constructor
     *
     * @param sName the name of the unit test
     * @param test  the test instances holding parameters and objects used in the test
     */
    public RepeatingAppointmentsUt(String sName, UtInstance test) throws TestException {
        super(sName, test);
    }

    /**
     * Cached on the first suite() call so Class.forName runs only once per class loader.
     */
    static Class suiteClass;

    public static TestSuite suite() throws TestException {
        // The assignment inside the conditional both loads and caches the class on the first call;
        // later calls take the non-null branch.
        return CollabTestCase.suite(suiteClass != null ? suiteClass : (suiteClass = loadClass("com.evtavel.collab.test.domino.RepeatingAppointmentsUt")));
    }

    /**
     * Tests a repeating appointment: series edit, single instance edit and single instance delete
     */
    public void testRepeatingAppointments() {
        IDominoSession userA = null;
        try {
            // Each subject carries the test name and a millisecond timestamp, so an appointment
            // from an earlier run cannot match the lookups that follow; the four timestamps are
            // read separately and may differ.
            m_sSubject = toString() + " " + System.currentTimeMillis();
            m_sSeriesEditSubject = toString() + " SERIES " + System.currentTimeMillis();
            m_sInstanceEditSubject = toString() + " INSTANCE " + System.currentTimeMillis();
            m_sEditSubject = toString() + " EDIT " + System.currentTimeMillis();
            userA = (IDominoSession) getSession(1);
            userA.login();
            ICalendarContainer calCt = (ICalendarContainer)
                    userA.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

            IDominoAppointment apt = (IDominoAppointment) calCt.add();
            //create the base appointment
            apt.setSubject(m_sSubject);
            apt.setBody("body");
            apt.setImportance(ImportanceEnum.MEDIUM);
            apt.setLocation("location");
            Date startDate = getPropertyDate("appt.start");
            Date endDate = getPropertyDate("appt.end");
            apt.setDates(startDate, endDate);
            apt.commit();
            // The ID is read only after commit and is the key used below to fetch single instances
            // of the series.
            m_sAppointmentID = apt.getID();

            // Builds the key of the first daily entry, "appt.pattern." + SECTIONS[0] + ".1", so
            // only one pattern is tested here.
            String sKey = "appt.pattern." + SECTIONS[REPEAT_DAILY] + "." + 1;
            String sValue = getProperty(sKey);
            // A missing property fails the test here instead of passing null into createPattern.
            assertNotNull("recurring pattern missing for key (" + sKey + ")", sValue);
            RepeatPattern pattern = createPattern(userA, sValue, FUNCTIONS[REPEAT_DAILY]);
            apt.setRepeatPattern(pattern);
            checkTestAppointment(userA, m_sSubject, null, null, null, pattern, null, null);

            //edit series, keep pattern same
            apt.setSubject(m_sSeriesEditSubject);
            apt.commit(0);
            checkTestAppointment(userA, m_sSeriesEditSubject, null, null, null, pattern, null, null);

            //edit a single instance from originator
            Date instanceEditDate = getPropertyDate("appt.instance.edit");
            Date instanceDeleteDate = getPropertyDate("appt.instance.delete");
            IDominoAppointment editInstanceApt = getTestAppointmentInstance(userA, m_sAppointmentID, instanceEditDate);
            editInstanceApt.setSubject(m_sInstanceEditSubject);
            editInstanceApt.commit(1);
            // The series subject is still expected everywhere except on the edited date, which
            // must now carry the instance subject.
            checkTestAppointment(userA, m_sSeriesEditSubject, instanceEditDate, m_sInstanceEditSubject, null, pattern, null, null);
            //re-get from originator
            IDominoAppointment editInstanceApt2 = getTestAppointmentInstance(userA, m_sAppointmentID, instanceEditDate);
            // A second fetch by ID and date confirms that the instance edit is read back, not just
            // held in the earlier object.
            assertTrue("unexpected instance appointment subject " + editInstanceApt2.getSubject(), m_sInstanceEditSubject.equals(editInstanceApt2.getSubject()));

            //delete another instance
            IDominoAppointment deleteInstanceApt = getTestAppointmentInstance(userA, m_sAppointmentID, instanceDeleteDate);
            deleteInstanceApt.delete(1);
            // The deleted date is now passed as well, so the check covers both the edited and the
            // removed instance.
            checkTestAppointment(userA, m_sSeriesEditSubject, instanceEditDate, m_sInstanceEditSubject, instanceDeleteDate, pattern, null, null);

        } catch (CollaborationException e) {
            e.printStackTrace();
            // Asserting false with the exception message turns any collaboration error into a test
            // failure that shows that message.
            assertTrue(e.getMessage(), false);
        } finally {
            // Runs whether the test passes or fails, so the series and its edited instances are
            // removed before the session closes.
            deleteAllItems(userA);
            safeClose(userA);
        }
    }

    /**
     * Tests that every configured repeat pattern is stored and read back unchanged
     */
    public void testRepeatPatterns() {
        IDominoSession userA = null;
        try {
            userA = (IDominoSession) getSession(1);
            userA.login();
            ICalendarContainer calCt = (ICalendarContainer)
                    userA.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

            String sSubject = getProperty("appt.subject");
            Date startDate = getPropertyDate("appt.start");
            Date endDate = getPropertyDate("appt.end");

            for (int i = 0; i < SECTIONS.length; i++) {
                // No upper bound: numbering starts at 1 and stops at the first missing key, so
                // keys .1, .2 and .3 with no .4 give three appointments for that section.
                for (int j = 1; ; j++) {
                    String sKey = "appt.pattern." + SECTIONS[i] + "." + j;
                    String sValue = getProperty(sKey);
                    if (null == sValue) {
                        break;
                    }
                    RepeatPattern pattern = createPattern(userA, sValue, FUNCTIONS[i]);

                    // Each pattern gets its own new appointment, so one pattern cannot affect what
                    // is stored for the next.
                    IDominoAppointment apt = (IDominoAppointment) calCt.add();
                    try {
                        apt.setSubject(sSubject);
                        apt.setBody(getProperty("appt.body"));
                        apt.setDates(startDate, endDate);
                        apt.commit();
                        apt.setRepeatPattern(pattern);

                        //make sure pattern is persisted
                        apt = getTestAppointment(userA, sSubject, startDate);
                        RepeatPattern pattern2 = apt.getRepeatPattern();
                        assertPatternEquals(pattern, pattern2);
                        checkTestAppointment(userA, sSubject, null, null, null, pattern, null, null);

                    } catch (CollaborationException e) {
                        e.printStackTrace();
                        assertTrue(e.getMessage(), false);
                    } finally {
                        // Deleting in finally removes each appointment even after a failed
                        // assertion, before the next one is created with the same subject and
                        // start date.
                        apt.delete(0);
                    }
                }
            }
        } catch (CollaborationException e) {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        } finally {
            // Only the session is closed here, because each appointment was already deleted inside
            // the loop.
            safeClose(userA);
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception in an Error lets suite() call this without a
            // ClassNotFoundException clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
