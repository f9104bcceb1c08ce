/*
 * Shared base for Domino recurring-appointment tests: it turns comma-separated text definitions
 * into RepeatPattern objects, compares two patterns, and queries the session's default calendar to
 * check the appointments of a series. createPattern reads the tokens in order and hands each one
 * to a small static parser (dates, weekday lists, month-day lists, weekend handling, repeat-for
 * unit). It then calls the matching RepeatPattern factory. The lookup methods build fetch profiles
 * and restrictions, run a calendar query and filter the results by subject or by date. parseDate
 * and getPropertyDate share one lazily built static date format, and suite() caches the class
 * object it passes to CollabTestCase.suite.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.ISession;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.domino.IDominoAppointment;
import com.evtavel.collab.domino.IDominoCalendarContainer;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.domino.RepeatForUnit;
import com.evtavel.collab.domino.RepeatForUnitEnum;
import com.evtavel.collab.domino.RepeatPattern;
import com.evtavel.collab.domino.RepeatWeekends;
import com.evtavel.collab.domino.RepeatWeekendsEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.ICalendarItem;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import junit.framework.TestSuite;

public abstract class RepeatingTestCase extends DominoTestCase {
    
	/**
	 * Created on first use by parseDate or getPropertyDate and then kept for all later calls; it
	 * expects text in the pattern year-month-day followed by 24-hour time with seconds.
	 */
	private static DateFormat s_format = null;
    

  /**
   * These codes serve two roles in createPattern: as iFamily they pick the kind of pattern, and as
   * the leading token of a definition only 0 (until a date) and 1 (for a count of units) choose
   * how the series ends.
   */
  public static final int FUNC_DAILY = 0;
  public static final int FUNC_WEEKLY = 1;
  public static final int FUNC_MONTHLY_DATE = 2;
  public static final int FUNC_MONTHLY_DAY = 3;
  public static final int FUNC_YEARLY = 4;
  
  public static final int[]FUNCTIONS = {FUNC_DAILY, FUNC_WEEKLY, FUNC_MONTHLY_DATE, FUNC_MONTHLY_DAY, FUNC_YEARLY};


  /**
   * Lowercase names in FUNC_ index order, followed by a sixth entry, "custom", which has no FUNC_
   * constant of its own.
   */
  public static final String[] SECTIONS = {"daily",
                                           "weekly",
                                           "monthlydate",
                                           "monthlyday",
                                           "yearly",
                                           "custom"};
  
  /**
   * Filled in by suite() on its first call and reused after that.
   */
  static Class repeatingTestCaseClass;

    public RepeatingTestCase(String sName) throws TestException {
        super(sName);
    }

    public RepeatingTestCase(String sName, UtInstance instance) throws TestException {
        super(sName, instance);
    }


  /**
   * Resolves the class only when the cached field is still null, so later calls skip the
   * Class.forName lookup.
   */
  public static TestSuite suite() throws TestException
  {
      return CollabTestCase.suite(
        repeatingTestCaseClass == null ?
        RepeatingTestCase.repeatingTestCaseClass = classForName("com.evtavel.collab.test.domino.RepeatingTestCase") :
        repeatingTestCaseClass);
  }

  /**
   * Returns seven slots indexed Sunday=0 to Saturday=6. Each recognised two-letter token stores
   * its own index in its slot, unknown tokens are skipped, and any slot not named stays 0; for
   * example "Mo;We" gives {0,1,0,3,0,0,0}.
   */
  protected static int[] parseDaysOfWeek(String sDays)
  {
    int[] dow = new int[7];
    if (null == sDays)
    {
      // A null list means all seven days.
      sDays = new String("Su;Mo;Tu;We;Th;Fr;Sa");
    }
    StringTokenizer st = new StringTokenizer(sDays, ";");
    String sDay;
    
    while (st.hasMoreTokens() )
    {
      sDay = st.nextToken();
      if (sDay.equals("Su"))
      {
        dow[0] = 0;
      }
      else if (sDay.equals("Mo"))
      {
        dow[1] = 1;
      }
      else if (sDay.equals("Tu"))
      {
        dow[2] = 2;
      }
      else if (sDay.equals("We"))
      {
        dow[3] = 3;
      }
      else if (sDay.equals("Th"))
      {
        dow[4] = 4;
      }
      else if (sDay.equals("Fr"))
      {
        dow[5] = 5;
      }
      else if (sDay.equals("Sa"))
      {
        dow[6] = 6;
      }
    }
    return dow;
  }

  
    /**
     * Turns a semicolon list of day numbers into an int array in the given order, so "1;15" gives
     * {1,15}. Null input returns null, and a non-numeric token throws NumberFormatException from
     * the Integer constructor.
     */
    protected static int[] parseDaysOfMonth(String sDays) {
    int[] daysOfMonth = null;
    ArrayList dom = new ArrayList();
    if (null == sDays)
    {
      return null;
    }

    StringTokenizer st = new StringTokenizer(sDays, ";");
    String sDay;
    while (st.hasMoreTokens() )
    {
      sDay = st.nextToken();
      dom.add(new Integer(sDay));
    }
    daysOfMonth = new int[dom.size()];
    for (int i=0; i<dom.size(); i++)
    {
      daysOfMonth[i] = ((Integer)dom.get(i)).intValue();
    }
    return daysOfMonth;
  }

  /**
   * Falls back to 0 when the text cannot be parsed, and that includes null, because
   * Integer.parseInt throws NumberFormatException for null and the catch block swallows it.
   */
  protected static int parseInterval(String sInterval){
    int iInterval = 0;
    
    try
    {
      iInterval = Integer.parseInt(sInterval);
    }
    catch (Exception es)
    {
    }

    return iInterval;
  }


  /**
   * Maps the short codes del, no, fri, mon and near to RepeatWeekendsEnum values. Null is read as
   * "no", so it gives DONT_MOVE; any other unknown code returns null.
   */
  protected static RepeatWeekends parseRepeatWeekends(String sRepeatWeekends)
  {
    RepeatWeekends rptWeekends = null;
    if (null == sRepeatWeekends)
    {
      sRepeatWeekends = new String("no");
    }

    if (sRepeatWeekends.equals("del"))
    {
      rptWeekends = RepeatWeekendsEnum.DELETE;
    }
    else if (sRepeatWeekends.equals("no"))
    {
      rptWeekends = RepeatWeekendsEnum.DONT_MOVE;
    }
    else if (sRepeatWeekends.equals("fri"))
    {
      rptWeekends = RepeatWeekendsEnum.MOVE_TO_FRIDAY;
    }
    else if (sRepeatWeekends.equals("mon"))
    {
      rptWeekends = RepeatWeekendsEnum.MOVE_TO_MONDAY;
    }
    else if (sRepeatWeekends.equals("near"))
    {
      rptWeekends = RepeatWeekendsEnum.MOVE_TO_NEAREST_WEEKDAY;
    }

    return rptWeekends;
  }

  /**
   * Null defaults to "days"; a code other than days, weeks, months or years returns null.
   */
  protected static RepeatForUnit parseRepeatForUnit(String sRepeatForUnit) {
      RepeatForUnit rptForUnit = null;
      if (null == sRepeatForUnit)
      {
        sRepeatForUnit = new String("days");
      }

      if (sRepeatForUnit.equals("days"))
      {
        rptForUnit = RepeatForUnitEnum.DAYS;
      }
      else if (sRepeatForUnit.equals("months"))
      {
        rptForUnit = RepeatForUnitEnum.MONTHS;
      }
      else if (sRepeatForUnit.equals("weeks"))
      {
        rptForUnit = RepeatForUnitEnum.WEEKS;
      }
      else if (sRepeatForUnit.equals("years"))
      {
        rptForUnit = RepeatForUnitEnum.YEARS;
      }

      return rptForUnit;
    }

  
  /**
   * Returns null for null input or for the literal text "null" in any case, which lets a
   * definition token leave a date unset. Text that does not parse prints a stack trace and also
   * returns null, so callers can't tell a bad date from an absent one.
   */
  protected static Date parseDate(String sDate)
  {
    if (null == sDate || "null".equalsIgnoreCase(sDate))
    {
      return null;
    }
    
    if (null == s_format)
    {
      s_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    
    try
    {
      Date date = s_format.parse(sDate);
      return date;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Works like parseDate, except the text is first looked up by name through getProperty, and the
   * result goes through the same shared format.
   */
  public Date getPropertyDate(String sDate) {
    String sPropDate = getProperty(sDate);
    if (null == sPropDate || "null".equalsIgnoreCase(sPropDate))
    {
      return null;
    }
    
    if (null == s_format)
    {
      s_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    
    try
    {
      Date date = s_format.parse(sPropDate);
      return date;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The first comma token picks how the series ends; iFamily picks the factory. Then come the
   * start date, the interval, a weekday list (weekly and monthly-by-day) or a month-day list
   * (monthly-by-date), and a weekend code. Last is either an until date or a unit plus a count.
   * For example, with iFamily FUNC_WEEKLY, "1,<start>,1,Mo;Fr,no,weeks,4" calls createWeekly with
   * interval 1, days {0,1,0,0,0,5,0}, DONT_MOVE, WEEKS and 4.
   */
  public RepeatPattern createPattern(ISession session, String sDefinition, int iFamily) throws CollaborationException {
    // Splitting on commas only keeps the space inside each date token, and semicolon lists stay
    // whole as single tokens.
    StringTokenizer st = new StringTokenizer(sDefinition, ",");
  
    String sFunc = st.nextToken();
    int iFunction = Integer.parseInt(sFunc);
  
    // The result stays null when iFamily is outside 0 to 4 or when the leading token is neither 0
    // nor 1.
    RepeatPattern pattern = null;
  
    Date startDate = null;
    Date untilDate = null;
    int iInterval = 0;
    RepeatWeekends weekends = null;
    RepeatForUnit repeatFor = null;
    int iFor = 0;
    int[] daysOfWeek = null;
    int[] daysOfMonth = null;
    
    
    switch (iFamily)
    {
      case FUNC_DAILY:
      {
        // Tokens must be read in exactly this order, because each nextToken call consumes the next
        // field. A definition that is too short throws NoSuchElementException, and a non-numeric
        // interval or count throws NumberFormatException.
        startDate = parseDate(st.nextToken());
        iInterval = Integer.parseInt(st.nextToken());
        weekends = parseRepeatWeekends(st.nextToken());
        
        switch (iFunction)
        {
          case FUNC_DAILY:
          {
            untilDate = parseDate(st.nextToken());
            pattern = RepeatPattern.createDaily(session, startDate, iInterval, weekends, untilDate);
            break;
          }
          case FUNC_WEEKLY:
          {
            repeatFor = parseRepeatForUnit(st.nextToken());
            iFor = Integer.parseInt(st.nextToken());
      
            pattern = RepeatPattern.createDaily(session, startDate, iInterval, weekends, repeatFor, iFor);
            break;
          }
        }
        break;
      }
      case FUNC_WEEKLY:
        {
          startDate = parseDate(st.nextToken());
          iInterval = Integer.parseInt(st.nextToken());
          daysOfWeek = parseDaysOfWeek(st.nextToken());
          weekends = parseRepeatWeekends(st.nextToken());
          
          switch (iFunction)
          {
            case FUNC_DAILY:
            {
              untilDate = parseDate(st.nextToken());
              pattern = RepeatPattern.createWeekly(session, startDate, iInterval, daysOfWeek, weekends, untilDate);
              break;
            }
            case FUNC_WEEKLY:
            {
              repeatFor = parseRepeatForUnit(st.nextToken());
              iFor = Integer.parseInt(st.nextToken());
        
              pattern = RepeatPattern.createWeekly(session, startDate, iInterval, daysOfWeek, weekends, repeatFor, iFor);
              break;
            }
          }
          break;
        }
  
        case FUNC_MONTHLY_DATE:
          {
            startDate = parseDate(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            // Monthly-by-date reads a semicolon list of day numbers here, where monthly-by-day
            // reads a weekday list instead.
            daysOfMonth = parseDaysOfMonth(st.nextToken());
            weekends = parseRepeatWeekends(st.nextToken());
            
            
            
            switch (iFunction)
            {
              case FUNC_DAILY:
              {
                untilDate = parseDate(st.nextToken());
                pattern = RepeatPattern.createMonthlyByDate(session, startDate, iInterval, daysOfMonth, weekends, untilDate);
                break;
              }
              case FUNC_WEEKLY:
              {
                repeatFor = parseRepeatForUnit(st.nextToken());
                iFor = Integer.parseInt(st.nextToken());
          
                pattern = RepeatPattern.createMonthlyByDate(session, startDate, iInterval, daysOfMonth, weekends, repeatFor, iFor);
                break;
              }
            }
            break;
  
        }
        
        case FUNC_MONTHLY_DAY:
          {
            startDate = parseDate(st.nextToken());
            iInterval = Integer.parseInt(st.nextToken());
            daysOfWeek = parseDaysOfWeek(st.nextToken());
            weekends = parseRepeatWeekends(st.nextToken());
            
            
            switch (iFunction)
            {
              case FUNC_DAILY:
              {
                untilDate = parseDate(st.nextToken());
                pattern = RepeatPattern.createMonthlyByDay(session, startDate, iInterval, daysOfWeek, weekends, untilDate);
                break;
              }
              
              case FUNC_WEEKLY:
              {
                repeatFor = parseRepeatForUnit(st.nextToken());
                iFor = Integer.parseInt(st.nextToken());
          
                pattern = RepeatPattern.createMonthlyByDay(session, startDate, iInterval, daysOfWeek, weekends, repeatFor, iFor);
                break;
              }
            }
            break;
  
        }
        case FUNC_YEARLY:
      {
        startDate = parseDate(st.nextToken());
        iInterval = Integer.parseInt(st.nextToken());
        weekends = parseRepeatWeekends(st.nextToken());
        
        switch (iFunction)
        {
          case FUNC_DAILY:
          {
            untilDate = parseDate(st.nextToken());
            pattern = RepeatPattern.createYearly(session, startDate, iInterval, weekends, untilDate);
            break;
          }
          
          case FUNC_WEEKLY:
          {
            repeatFor = parseRepeatForUnit(st.nextToken());
            iFor = Integer.parseInt(st.nextToken());
      
            pattern = RepeatPattern.createYearly(session, startDate, iInterval, weekends, repeatFor, iFor);
            break;
          }
        }
        break;
      }
    }
    return pattern;
  }

  /**
   * Compares type, start date, interval, weekend handling and the ending style with exact
   * equality. After that, only the fields for the shared ending style are compared, so a pattern's
   * unused fields never cause a failure.
   */
  public static void assertPatternEquals(RepeatPattern pattern1, RepeatPattern pattern2)
  {
    assertEquals("Expected type to be the same", pattern1.getType(), pattern2.getType());
  
  
    Date date1 = pattern1.getStartDate();
    Date date2 = pattern2.getStartDate();
    assertEquals("Expected start time to be the same", date1, date2);

    assertEquals("Expected interval to be the same", pattern1.getInterval(), pattern2.getInterval());
  
    assertEquals("Expected weekends to be the same", pattern1.getRepeatWeekends(), pattern2.getRepeatWeekends());
  
    assertEquals("Expected repeat how to be the same", pattern1.getHow(), pattern2.getHow());
  
    pattern1.getType().getIntValue();
    
    int iHow = pattern1.getHow().getIntValue();
    // Any ending code other than 0 or 1 adds no further checks.
    switch (iHow)
    {
      // repeat until a date
      case 1:
        {
            Date untilDate1 = pattern1.getUntilDate();
            Date untilDate2 = pattern2.getUntilDate();
            // Until dates are compared by calendar day only, so two patterns that end on the same
            // day at different times still count as equal.
            assertDateParts("Expected repeat for to be the same", untilDate1, untilDate2);
          break;
        }
      // repeat for a number of units
      case 0:
        {
          assertEquals("Expected repeat for unit to be the same", pattern1.getForUnit(), pattern2.getForUnit());
          assertEquals("Expected repeat for to be the same", pattern1.getFor(), pattern2.getFor());
          break;
        }
    }
    
    
  }

  /**
   * Both dates are moved to 00:01:00.000 on their own day in the default time zone before
   * comparing. Only year, month and day can therefore differ, and two dates on the same day at
   * different times are equal.
   */
  public static void assertDateParts(String message, Date date1, Date date2)
  {
    Calendar calExpected = Calendar.getInstance();
    calExpected.setTime(date1);
    calExpected.set(Calendar.HOUR_OF_DAY, 0);
    calExpected.set(Calendar.MINUTE, 1);
    calExpected.set(Calendar.SECOND, 0);
    calExpected.set(Calendar.MILLISECOND, 0);
    
    Calendar calActual = Calendar.getInstance();
    calActual.setTime(date2);
    calActual.set(Calendar.HOUR_OF_DAY, 0);
    calActual.set(Calendar.MINUTE, 1);
    calActual.set(Calendar.SECOND, 0);
    calActual.set(Calendar.MILLISECOND, 0);

    assertEquals(message, calExpected.getTime(), calActual.getTime());
    
  }

  /**
   * Same lookup with the default fetch profile.
   */
  public IDominoAppointment getTestAppointment(IDominoSession session, String sSubject, Date apptDate) 
    throws CollaborationException 
  {
    return getTestAppointment(session,sSubject,apptDate,  null);
  }

  /**
   * Queries the default calendar, restricted on start time when apptDate is given and unrestricted
   * otherwise. It returns the first result whose subject equals sSubject exactly, or null if none
   * matches; order follows whatever getAppointments returns.
   */
  public IDominoAppointment getTestAppointment(IDominoSession session, String sSubject, Date apptDate, FetchProfile myFp) 
    throws CollaborationException {
    ICalendarContainer calCt = (ICalendarContainer)session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
  
    Calendar appCal = null;
  
    IDominoAppointment apptFound = null;
  
    if (null != apptDate)
  
    {
      appCal = Calendar.getInstance();
      appCal.setTime(apptDate);
    }
  
    Restriction apptRest = null;
    if (null != apptDate)
    {
      apptRest = Restriction.createValueRestriction(ICalendarItem.START_TIME, 
        2, 
        apptDate);
    }
  
    FetchProfile fp = null;
    // Without a caller profile, the standard key set is used, including busy status and
    // book-free-time.
    if (null == myFp)
    {
      fp = new FetchProfile();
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
      fp.addKey(IDominoAppointment.BOOK_FREE_TIME);
      fp.addKey(ICalendarItem.IS_RECURRING);
    }
    else
    {
      // The caller's profile is used as it is, with SUBJECT added to it, because the subject
      // filter below reads that key; the added key stays in the caller's object afterwards.
      fp = myFp;
      fp.addKey(IGroupwareItem.SUBJECT);
    }
    
    
    QueryProfile qp = new QueryProfile(apptRest, fp, null, -1);
    IAppointment[] apts = calCt.getAppointments(qp);
    for (int i=0; i<apts.length;i++)
    {
      // sSubject must not be null, since it is the receiver of equals.
      if ((sSubject).equals(apts[i].getSubject()))
      {
        apptFound = (IDominoAppointment)apts[i];
        break;
      }
    }

    return apptFound;
  }


  /**
   * Loads one occurrence of a series by item id and instance date through the Domino calendar
   * container, with the same basic keys checkTestAppointment uses.
   */
  public IDominoAppointment getTestAppointmentInstance(IDominoSession session, String sID, Date instanceDate) 
    throws CollaborationException {
  
    IDominoCalendarContainer calCt = (IDominoCalendarContainer)session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
  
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
  
    return calCt.getAppointment(sID, fp, instanceDate);
  }
  
  /**
   * check up on a test appointment.  Enumerates all appointments in the date range and verifies that
   * 1.  All of them start within the date range
   * 2.  None of them fall on the deleted instance date
   * 3.  Each has the base subject, or the instance subject on the instance date.
   */
  public void checkTestAppointment(IDominoSession session, String sSubject, Date instanceDate, String sInstanceSubject, 
    Date deleteInstanceDate, RepeatPattern originalPattern, Date startSearch, Date endSearch) 
    throws CollaborationException 
  {
    ICalendarContainer calCt = (ICalendarContainer)session.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
        
    Calendar instanceCal = null;
    if (null != instanceDate)
    {
      instanceCal = Calendar.getInstance();
      instanceCal.setTime(instanceDate);
    }
  
    
    Date startDate = null;
    Date untilDate = null;
    // With a pattern, the window runs from the earliest to the latest generated instance date,
    // found by a linear scan, so the order of getInstanceDates does not matter. Without one, the
    // caller's search bounds are used directly.
    if (null != originalPattern)
    {
      Date[] dates = originalPattern.getInstanceDates();
  
  
      for(int j=0;j<dates.length;j++)
      {
        if (null == startDate || dates[j].compareTo(startDate)<0)
        {
          startDate = dates[j];
        }
        if (null == untilDate || dates[j].compareTo(untilDate)>0)
        {
          untilDate = dates[j];
        }
      }
    }
    else
    {
      startDate = startSearch;
      untilDate = endSearch;
    }
  
  
    // Start-time and end-time conditions are joined with AND so the query returns only items
    // inside the window; the operator codes 4 and 1 are passed as given.
    Restriction startRest = Restriction.createValueRestriction(ICalendarItem.START_TIME, 4, startDate);
    Restriction endRest = Restriction.createValueRestriction(ICalendarItem.END_TIME, 1, untilDate);
    Restriction rest = Restriction.createAndRestriction(startRest, endRest);
  
  
    FetchProfile fp = null;
    fp = new FetchProfile();
    fp.addKey(IGroupwareItem.SUBJECT);
    fp.addKey(ICalendarItem.END_TIME);
    fp.addKey(ICalendarItem.START_TIME);
    fp.addKey(ICalendarItem.IS_ALL_DAY);
    fp.addKey(ICalendarItem.IS_RECURRING);
    fp.addKey(IDominoAppointment.APPOINTMENT_TYPE);
    fp.addKey(IDominoAppointment.INSTANCE_TYPE);
    fp.addKey(IDominoAppointment.START_TIMES);
    fp.addKey(IDominoAppointment.END_TIMES);
    
    QueryProfile qp = new QueryProfile(rest, fp, null, -1);
    IAppointment[] apts = calCt.getAppointments(qp);
    String sAptSubject;
    
    for (int i=0; i<apts.length;i++)
    {
      sAptSubject = apts[i].getSubject();
  
      // The window is inclusive at both ends: a start exactly equal to startDate or untilDate
      // passes.
      assertTrue("unexpected appointment in series " + apts[i] + ", start time=" + apts[i].getStartTime(), 
        apts[i].getStartTime().before(startDate) == false && 
        apts[i].getStartTime().after(untilDate) == false);
      
      Calendar startCal = Calendar.getInstance();
      startCal.setTime(apts[i].getStartTime());
      
      if (null != deleteInstanceDate)
      {
        Calendar deleteInstanceCal = Calendar.getInstance();
        deleteInstanceCal.setTime(deleteInstanceDate);      
        // Only the calendar day is compared, so any appointment on the deleted day fails, whatever
        // its time.
        assertFalse("expected no appointment on deleted instance date " + deleteInstanceDate, 
          (deleteInstanceCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) && 
           deleteInstanceCal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH) &&
           deleteInstanceCal.get(Calendar.DAY_OF_MONTH) == startCal.get(Calendar.DAY_OF_MONTH)));
          
  
      }
  
      
      String sExpectedSubject;
      // A renamed instance is matched by calendar day as well, so an appointment on that day must
      // carry sInstanceSubject and every other one must carry sSubject.
      if (null != instanceCal && 
        (instanceCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) && 
         instanceCal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH) 
         && instanceCal.get(Calendar.DAY_OF_MONTH) == startCal.get(Calendar.DAY_OF_MONTH)))
      {
        sExpectedSubject = sInstanceSubject;
      }
      else
      {
        sExpectedSubject = sSubject;
      }
        
        assertTrue("unexpected appointment subject " + sAptSubject, 
          sAptSubject.equals(sExpectedSubject));
        
    }
    
  }

    /**
     * A missing class is rethrown as NoClassDefFoundError, an unchecked error, so suite() needs no
     * catch for it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    

}
