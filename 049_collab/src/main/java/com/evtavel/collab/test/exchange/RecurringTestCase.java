/*
 * Shared parsing helpers for recurrence tests, turning the text fields of a pattern definition
 * into a Date, a DaysOfWeek set or a RecurrenceInstance. Subclasses call them as static methods
 * while building patterns. parseDate keeps one lazily created formatter in a static field shared
 * by every caller.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.exchange.DayOfWeekEnum;
import com.evtavel.collab.exchange.DaysOfWeek;
import com.evtavel.collab.exchange.RecurrenceInstance;
import com.evtavel.collab.exchange.RecurrenceInstanceEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import junit.framework.TestSuite;

/**
 * Base class for recurrence pattern tests with helpers to parse pattern definitions.
 */
public abstract class RecurringTestCase extends ExchangeTestCase
{
   /**
    * Created on the first parseDate call that gets a non-"null" value, then reused by every later
    * call.
    */
   private static DateFormat s_format = null;
   /**
    * Constructor
    */
   public RecurringTestCase(String sTestName)
      throws TestException
   {
      super(sTestName);
   }
   /**
    * Constructor
    */
   public RecurringTestCase(String sTestName, UtInstance instance)
      throws TestException
   {
      super(sTestName, instance);
   }
   /**
    * Parses a ';' separated list of two letter day names; unknown names count as Saturday.
    */
   protected static DaysOfWeek parseDaysOfWeek(String sDays)
   {
      // "Mo;We" sets Monday and Wednesday. Matching is case-sensitive, so "Sa", "sa", "Sat" and
      // any misspelling all set Saturday. An empty string returns the DaysOfWeek as constructed,
      // with no set calls.
      StringTokenizer st = new StringTokenizer(sDays, ";");
      DaysOfWeek dow = new DaysOfWeek();
      while (st.hasMoreTokens())
      {
         String sDay = st.nextToken();
         if (sDay.equals("Su"))
         {
            dow.set(DayOfWeekEnum.SUNDAY);
         }
         else
         if (sDay.equals("Mo"))
         {
            dow.set(DayOfWeekEnum.MONDAY);
         }
         else
         if (sDay.equals("Tu"))
         {
            dow.set(DayOfWeekEnum.TUESDAY);
         }
         else
         if (sDay.equals("We"))
         {
            dow.set(DayOfWeekEnum.WEDNESDAY);
         }
         else
         if (sDay.equals("Th"))
         {
            dow.set(DayOfWeekEnum.THURSDAY);
         }
         else
         if (sDay.equals("Fr"))
         {
            dow.set(DayOfWeekEnum.FRIDAY);
         }
         else
         {
            dow.set(DayOfWeekEnum.SATURDAY);
         }
      }
      
      return (dow);
   }
   /**
    * Reads a numeric index into RecurrenceInstanceEnum. A token that is not an integer falls back
    * to index 0 instead of throwing.
    */
   protected static RecurrenceInstance parseInstance(String sInstance)
   {
      int iInstance = 0;
      try
      {
         iInstance = Integer.parseInt(sInstance);
      }
      catch (Exception e)
      {
      }
      // The element at that index is cast to RecurrenceInstance. The index is not range-checked
      // here.
      return ((RecurrenceInstance)RecurrenceInstanceEnum.i().getElement(iInstance));
   }
   /**
    * Parses a date; "null" or an unparsable value gives null.
    */
   protected static Date parseDate(String sDate)
   {
      // This test runs before the formatter is touched, so "null" in any letter case, as in an
      // absent end date, returns null directly.
      if (null == sDate || "null".equalsIgnoreCase(sDate))
      {
         return (null);
      }
      if (null == s_format)
      {
         // Expects text like yyyy-MM-dd HH:mm:ss, read in the JVM default time zone.
         s_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      }
      Date date = null;
      try
      {
         date = s_format.parse(sDate);
      }
      catch (Exception e)
      {
         // A parse failure is only printed. The caller receives null, and the factory then gets a
         // null date.
         e.printStackTrace();
      }
      return (date);
   }
   /**
    * Suite for this class itself, using the same lazy Class caching as the subclasses but in its
    * own static field.
    */
   public static TestSuite suite()
      throws TestException
   {
      return (
         CollabTestCase.suite(
            recurringTestCaseClass == null
               ? (recurringTestCaseClass =
                  classForName("com.evtavel.collab.test.exchange.RecurringTestCase"))
               : recurringTestCaseClass));
   }
   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   static Class recurringTestCaseClass;
}
