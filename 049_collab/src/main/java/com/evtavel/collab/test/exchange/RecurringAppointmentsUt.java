/*
 * Round-trip test for appointment recurrence patterns: for each pattern family it reads numbered
 * definition strings from the test properties, builds a pattern from each, saves an appointment
 * carrying it, reads the appointment back by subject and compares the stored pattern field by
 * field, then deletes it. testPatterns drives the loop, createPattern turns a definition into a
 * pattern, checkPattern does the save, fetch and delete, and assertPatternEquals with
 * normalizeDate does the comparison. SECTIONS and FUNCTIONS are parallel arrays read by the same
 * index. The session is logged in before the calendar container is requested and is closed once at
 * the end.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.exchange.AppointmentRecurrencePattern;
import com.evtavel.collab.exchange.DaysOfWeek;
import com.evtavel.collab.exchange.IExchangeAppointment;
import com.evtavel.collab.exchange.IExchangeCalendarContainer;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.RecurrenceEndTypeEnum;
import com.evtavel.collab.exchange.RecurrenceInstance;
import com.evtavel.collab.exchange.TimeZoneInfo;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import junit.framework.TestSuite;

/**
 * This class performs unit testing for the recurring appointments support.
 */
public class RecurringAppointmentsUt
  extends RecurringTestCase
{
  /**
   * Constructor reserved for the UT framework.
   * @param sName the test name
   */
  public RecurringAppointmentsUt(final String sName) throws TestException
  {
    super(sName);
  }

  /**
   * Constructor reserved for the UT framework.
   * @param sName the test name
   * @param ui the UT framework currently running
   */
  public RecurringAppointmentsUt(final String sName, final UtInstance ui) throws TestException
  {
    super(sName, ui);
  }

  /* enumerate the patterns that can be used */
  private static final int FUNC_DAILY = 0;
  private static final int FUNC_WEEKLY = 1;
  private static final int FUNC_MONTHLY = 2;
  private static final int FUNC_MONTHLY_NTH = 3;
  private static final int FUNC_YEARLY = 4;
  private static final int FUNC_YEARLY_NTH = 5;

  /**
   * Parallel to SECTIONS: entry i is the family code passed to createPattern for definitions read
   * under SECTIONS[i], so reordering one array without the other parses definitions as the wrong
   * family.
   */
  private static final int[] FUNCTIONS = {
    FUNC_DAILY,
    FUNC_WEEKLY,
    FUNC_MONTHLY,
    FUNC_MONTHLY_NTH,
    FUNC_YEARLY,
    FUNC_YEARLY_NTH
  };

  /**
   * Matches up with FUNC_ keys
   */
  private static final String[] SECTIONS = {
    "daily",
    "weekly",
    "monthly",
    "monthlynth",
    "yearly",
    "yearlynth"
  };

  /**
   * Tests appointment recurrence patterns.
   */
  public void testPatterns()
  {
    IExchangeSession session = null;
    try
    {
      session = (IExchangeSession)getSession();
      // Login comes before the default calendar container is requested; both use the same session
      // for every pattern tested.
      session.login();
      IExchangeCalendarContainer cal = (IExchangeCalendarContainer)session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

      // Each family is scanned separately, so a family with no properties at all is simply
      // skipped.
      for(int i = 0; i < SECTIONS.length; i++)
      {
        // iterate through the functioncount parts
        for(int iter = 1; ; iter++)
        {
          // For i = 1 and iter = 2 the key is "appt.pattern.weekly.2"; numbering must run from 1
          // without gaps, because the first missing number ends the scan, so keys 1, 2 and 4 test
          // only 1 and 2.
          String sKey = "appt.pattern." + SECTIONS[i] + "." + iter;
          String sValue = getProperty(sKey);
          if(null == sValue)
          {
            // Leaves only the inner loop; the outer loop moves on to the next family.
            break;
          }

          AppointmentRecurrencePattern pattern = createPattern(sValue, FUNCTIONS[i]);
          System.out.println("Testing '" + SECTIONS[i] + "' appt pattern, count " + iter);
          // The current time in milliseconds makes the subject differ from run to run and pattern
          // to pattern, so the later lookup by subject finds the appointment just saved.
          String sSubject = toString() + " " + System.currentTimeMillis();
          checkPattern(session, cal, pattern, sSubject);
        }
      }
    }
    catch(CollaborationException tce)
    {
      tce.printStackTrace();
      // Turns a CollaborationException into a test failure carrying its message; other exceptions,
      // such as a NumberFormatException from a bad definition, propagate without this handling.
      assertTrue(tce.getMessage(), false);
    }
    finally
    {
      // Runs whether the test passes or fails.
      safeClose(session);
    }
  }

  private void checkPattern(IExchangeSession s, IExchangeCalendarContainer cal, AppointmentRecurrencePattern pattern, String sSubject)
    throws CollaborationException
  {
    IExchangeAppointment appt = null;
    // first, we'll create a simple appointment, try to commit, retrieve and delete it.
    String sTz = getAccountProperty(1, "RecurringAppointmentsUt.timezone");
    if(null == sTz)
    {
      sTz = getProperty("RecurringAppointmentsUt.timezone");
    }
    TimeZoneInfo tz = TimeZoneInfo.get(sTz);
    // When no zone is found for the name, the pattern is saved and compared in GMT.
    if(null == tz)
    {
      tz = TimeZoneInfo.ZONE_GMT;
    }

    try
    {
      // appt is assigned before commit so the finally block deletes the new appointment even if
      // commit or the lookup throws.
      appt = (IExchangeAppointment)cal.add();
      appt.setSubject(sSubject);
      appt.setRecurrencePattern(pattern, tz);
      appt.commit();
      FetchProfile fp = new FetchProfile(IExchangeAppointment.CLASS.getDefaultKeys());
      // Replaces the local object with the copy read back from the calendar, so the comparison
      // below checks what was stored rather than what was set.
      appt = (IExchangeAppointment)waitForItemWithSubject(cal, fp, sSubject);
      // The original pattern is the expected value and the fetched one the actual value.
      assertPatternEquals(pattern, appt.getRecurrencePattern());
    }
    finally
    {
      safeDelete(appt);
    }
  }

  /**
   * Definitions are comma-separated: a case code (0 = end date, 1 = no end date, 2 = occurrence
   * count), start time, end time and start date, then the family-specific fields; for example, a
   * weekly definition "2,<start>,<end>,<date>,<days>,1,10" gives createWeekly with interval 1 and
   * 10 occurrences.
   */
  private AppointmentRecurrencePattern createPattern(String sDefinition, int iFamily)
  {
    // StringTokenizer skips empty fields, so ",," shifts every later field one place instead of
    // yielding an empty value; too few fields throws NoSuchElementException.
    StringTokenizer st = new StringTokenizer(sDefinition, ",");
    // The case code is read first but parsed as an integer only after the three dates.
    String sTmp = st.nextToken();
    String sStartTime = st.nextToken();
    String sEndTime = st.nextToken();
    String sStartDate = st.nextToken();

    Date startTime = parseDate(sStartTime);
    Date endTime = parseDate(sEndTime);
    Date startDate = parseDate(sStartDate);
    // Set only by the end-date cases (code 0); the other cases never read it.
    Date endDate = null;

    int iFunction = Integer.parseInt(sTmp);

    AppointmentRecurrencePattern pattern = null;

    // An unknown family or case code leaves pattern null, and that null is returned.
    switch(iFamily)
    {
      case FUNC_DAILY:
        switch(iFunction)
        {
          case 0: /* daily, end date */
            endDate = parseDate(st.nextToken());
            // Variables declared in case 0 are in scope for the whole inner switch block, so later
            // cases reassign them without declaring them again.
            int iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createDaily(startTime, endTime, startDate, endDate, iInterval);
            break;

          case 1: /* daily, no end date */
            iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createDaily(startTime, endTime, startDate, iInterval);
            break;

          case 2: /* daily, occurrences */
            iInterval = Integer.parseInt(st.nextToken());
            int iOccurrences = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createDaily(startTime, endTime, startDate, iInterval, iOccurrences);
            break;
        }
        break;

      case FUNC_WEEKLY:
        switch(iFunction)
        {
          case 0: /* weekly, end date */
            endDate = parseDate(st.nextToken());
            // Weekly field order after the end date: days of week, then interval.
            DaysOfWeek dow = parseDaysOfWeek(st.nextToken());
            int iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createWeekly(startTime, endTime, startDate, endDate, dow, iInterval);
            break;

          case 1: /* weekly, no end date */
            dow = parseDaysOfWeek(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createWeekly(startTime, endTime, startDate, dow, iInterval);
            break;

          case 2: /* weekly, occurrences */
            dow = parseDaysOfWeek(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            int iOccurrences = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createWeekly(startTime, endTime, startDate, dow, iInterval, iOccurrences);
            break;
        }
        break;

      case FUNC_MONTHLY:
        switch(iFunction)
        {
          case 0: /* monthly, end date */
            endDate = parseDate(st.nextToken());
            // Monthly field order: day of month, then interval.
            int iDayOfMonth = Integer.parseInt(st.nextToken());
            int iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createMonthly(startTime, endTime, startDate, endDate, iDayOfMonth, iInterval);
            break;

          case 1: /* monthly, no end date */
            iDayOfMonth = Integer.parseInt(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createMonthly(startTime, endTime, startDate, iDayOfMonth, iInterval);
            break;

          case 2: /* monthly, occurrences */
            iDayOfMonth = Integer.parseInt(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            int iOccurrences = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createMonthly(startTime, endTime, startDate, iDayOfMonth, iInterval, iOccurrences);
            break;
        }
        break;

      case FUNC_MONTHLY_NTH:
        switch(iFunction)
        {
          case 0: /* monthly nth, end date */
            endDate = parseDate(st.nextToken());
            // Nth field order: instance, days of week, then interval, with occurrences last in
            // case 2.
            RecurrenceInstance ri = parseInstance(st.nextToken());
            DaysOfWeek dow = parseDaysOfWeek(st.nextToken());
            int iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createMonthlyNth(startTime, endTime, startDate, endDate,
                                                                    ri, dow, iInterval);
            break;

          case 1: /* monthly nth, no end date */
            ri = parseInstance(st.nextToken());
            dow = parseDaysOfWeek(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createMonthlyNth(startTime, endTime, startDate, ri, dow, iInterval);
            break;

          case 2: /* monthly nth, occurrences */
            ri = parseInstance(st.nextToken());
            dow = parseDaysOfWeek(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            int iOccurrences = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createMonthlyNth(startTime, endTime, startDate, ri, dow, iInterval, iOccurrences);
            break;
        }
        break;

      case FUNC_YEARLY:
        switch(iFunction)
        {
          case 0: /* yearly, end date */
            endDate = parseDate(st.nextToken());
            // Yearly takes month then day of month and reads no interval field.
            int iMonthOfYear = Integer.parseInt(st.nextToken());
            int iDayOfMonth = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createYearly(startTime, endTime, startDate, endDate, iMonthOfYear, iDayOfMonth);
            break;

          case 1: /* yearly, no end date */
            iMonthOfYear = Integer.parseInt(st.nextToken());
            iDayOfMonth = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createYearly(startTime, endTime, startDate, iMonthOfYear, iDayOfMonth);
            break;

          case 2: /* yearly, occurrences */
            iMonthOfYear = Integer.parseInt(st.nextToken());
            iDayOfMonth = Integer.parseInt(st.nextToken());
            int iOccurrences = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createYearly(startTime, endTime, startDate, iMonthOfYear, iDayOfMonth, iOccurrences);
            break;
        }
        break;

      case FUNC_YEARLY_NTH:
        switch(iFunction)
        {
          case 0: /* yearly nth, end date */
            // Same field order as the monthly nth cases, passed to createYearlyNth.
            endDate = parseDate(st.nextToken());
            RecurrenceInstance ri = parseInstance(st.nextToken());
            DaysOfWeek dow = parseDaysOfWeek(st.nextToken());
            int iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createYearlyNth(startTime, endTime, startDate, endDate, ri,
                                                                   dow, iInterval);
            break;

          case 1: /* yearly nth, no end date */
            ri = parseInstance(st.nextToken());
            dow = parseDaysOfWeek(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createYearlyNth(startTime, endTime, startDate, ri, dow, iInterval);
            break;

          case 2: /* yearly nth, occurrences */
            ri = parseInstance(st.nextToken());
            dow = parseDaysOfWeek(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            int iOccurrences = Integer.parseInt(st.nextToken());
            pattern = AppointmentRecurrencePattern.createYearlyNth(startTime, endTime, startDate, ri, dow, iInterval, iOccurrences);
            break;
        }
        break;
    }

    return pattern;
  }

  private static void assertPatternEquals(AppointmentRecurrencePattern pattern1, AppointmentRecurrencePattern pattern2)
  {
    Date date1;
    Date date2;
    // Type and end type are compared first because later checks depend on them.
    assertEquals("Expected type to be the same", pattern1.getType(), pattern2.getType());
    assertEquals("Expected end type to be the same", pattern1.getEndType(), pattern2.getEndType());
    // Only the time of day is compared for start and end times; the start date is compared
    // directly below.
    date1 = normalizeDate(pattern1.getStartTime());
    date2 = normalizeDate(pattern2.getStartTime());
    assertEquals("Expected start time to be the same", date1, date2);
    date1 = normalizeDate(pattern1.getEndTime());
    date2 = normalizeDate(pattern2.getEndTime());
    assertEquals("Expected end time to be the same", date1, date2);
    assertEquals("Expected start date to be the same", pattern1.getPatternStartDate(), pattern2.getPatternStartDate());
    // The pattern end date is compared only when the expected pattern has an end; for NO_END it is
    // ignored.
    if(!pattern1.getEndType().equals(RecurrenceEndTypeEnum.NO_END))
    {
      assertEquals("Expected pattern end date to be the same", pattern1.getPatternEndDate(), pattern2.getPatternEndDate());
    }
    assertEquals("Expected occurrences to be the same", pattern1.getOccurrences(), pattern2.getOccurrences());
    assertEquals("Expected interval to be the same", pattern1.getInterval(), pattern2.getInterval());

    // compare the fields specific to each pattern type
    switch(pattern1.getType().getIntValue())
    {
      case 2:
        assertEquals("Expected DaysOfWeek to be the same", pattern1.getDaysOfWeek(), pattern2.getDaysOfWeek());
        break;
      case 3:
        assertEquals("Expected day of month to be the same", pattern1.getDayOfMonth(), pattern2.getDayOfMonth());
        break;
      case 4:
        assertEquals("Expected instance type to be the same", pattern1.getInstance(), pattern2.getInstance());
        assertEquals("Expected DaysOfWeek to be the same", pattern1.getDaysOfWeek(), pattern2.getDaysOfWeek());
        break;
      case 5:
        assertEquals("Expected day of month to be the same", pattern1.getDayOfMonth(), pattern2.getDayOfMonth());
        assertEquals("Expected month of year to be the same", pattern1.getMonthOfYear(), pattern2.getMonthOfYear());
        break;
      case 6:
        assertEquals("Expected instance type to be the same", pattern1.getInstance(), pattern2.getInstance());
        assertEquals("Expected DaysOfWeek to be the same", pattern1.getDaysOfWeek(), pattern2.getDaysOfWeek());
        assertEquals("Expected month of year to be the same", pattern1.getMonthOfYear(), pattern2.getMonthOfYear());
        break;
    }
  }

  /**
   * Moves the date to 1 January 1970 (GMT), keeping the time of day, so that only times are compared.
   */
  private static Date normalizeDate(final Date date)
  {
    // A GMT calendar keeps the result independent of the JVM's default zone; any day at
    // 09:30:15.250 GMT becomes 1 January 1970 09:30:15.250 GMT, since hours, minutes, seconds and
    // milliseconds are left unchanged.
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    cal.setTime(date);
    cal.set(Calendar.YEAR, 1970);
    cal.set(Calendar.MONTH, 0);
    cal.set(Calendar.DAY_OF_MONTH, 1);
    return cal.getTime();
  }

  /**
   * Required for UT framework.
   */
  public static TestSuite suite() throws TestException
  {
    // Delegates suite construction to CollabTestCase, passing this class.
    return CollabTestCase.suite(RecurringAppointmentsUt.class);
  }

}
