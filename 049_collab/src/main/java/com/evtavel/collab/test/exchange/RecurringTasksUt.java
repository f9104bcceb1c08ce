/*
 * Runs recurrence-pattern round trips for Exchange tasks. testPatterns reads numbered pattern
 * definitions from test properties for each family, and createPattern turns each definition into a
 * TaskRecurrencePattern through the matching factory overload. checkPattern then saves a task
 * carrying that pattern, reads it back and asserts that the stored pattern equals the original.
 * SECTIONS and FUNCTIONS are paired by index, so the section name used in a property key also
 * picks the branch of createPattern's outer switch. Date, day and instance fields are parsed by
 * helpers inherited from RecurringTestCase, and one logged-in session serves the whole run and is
 * closed in a finally block.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.exchange.DaysOfWeek;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.IExchangeTask;
import com.evtavel.collab.exchange.IExchangeTasksContainer;
import com.evtavel.collab.exchange.RecurrenceInstance;
import com.evtavel.collab.exchange.TaskRecurrencePattern;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Date;
import java.util.StringTokenizer;

import junit.framework.TestSuite;

/**
 * This class tests Task Recurrence patterns.
 */
public class RecurringTasksUt extends RecurringTestCase
{
   /**
    * Family selectors for createPattern's outer switch. They are only looked up through FUNCTIONS,
    * so their values must be distinct but need not match array positions.
    */
   private static final int FUNC_DAILY = 0;
   private static final int FUNC_DAILY_REGEN = 1;
   private static final int FUNC_WEEKLY = 2;
   private static final int FUNC_WEEKLY_REGEN = 3;
   private static final int FUNC_MONTHLY = 4;
   private static final int FUNC_MONTHLY_NTH = 5;
   private static final int FUNC_MONTHLY_REGEN = 6;
   private static final int FUNC_YEARLY = 7;
   private static final int FUNC_YEARLY_REGEN = 8;
   private static final int FUNC_YEARLY_NTH = 9;
   /**
    * Gives the family for the SECTIONS entry at the same index. FUNCTIONS[8] is FUNC_YEARLY_NTH
    * (value 9) and FUNCTIONS[9] is FUNC_YEARLY_REGEN (value 8). Reordering one array without the
    * other would parse definitions with the wrong argument layout.
    */
   private static final int[] FUNCTIONS =
      {
         FUNC_DAILY, FUNC_DAILY_REGEN, FUNC_WEEKLY, FUNC_WEEKLY_REGEN, FUNC_MONTHLY, FUNC_MONTHLY_NTH,
         FUNC_MONTHLY_REGEN, FUNC_YEARLY, FUNC_YEARLY_NTH, FUNC_YEARLY_REGEN
      };
   /**
    * Key segments for the definitions, read from keys of the form task.pattern.<section>.<n>, such
    * as task.pattern.monthlynth.1, in this order.
    */
   private static final String[] SECTIONS =
      {
         "daily", "dailyregen", "weekly", "weeklyregen", "monthly", "monthlynth",
         "monthlyregen", "yearly", "yearlynth", "yearlyregen"
      };
   
   /**
    * Constructor
    */
   public RecurringTasksUt(String sTestName)
      throws TestException
   {
      super(sTestName);
   }
   /**
    * Constructor
    */
   public RecurringTasksUt(String sTestName, UtInstance instance)
      throws TestException
   {
      super(sTestName, instance);
   }
   /**
    * Test tasks recurrence pattern
    */
   public void testPatterns()
   {
      // Declared outside the try so that the finally block can close whatever session was
      // obtained, even when login or a pattern check fails.
      IExchangeSession s = null;
      
      try
      {
         s = (IExchangeSession)getSession();
         s.login();
         
         // Every task created in this run goes into the session's default tasks folder.
         IExchangeTasksContainer tasks =
            (IExchangeTasksContainer)s.getDefaultContainer(DefaultContainerClassEnum.TASKS);
         for (int i = 0; i < SECTIONS.length; i++)
         {
            // There is no upper bound: j counts 1, 2, 3 and so on until the first missing key, so
            // numbering must be contiguous. If .1 and .3 exist but .2 does not, .3 is never read.
            for (int j = 1;; j++)
            {
               String sKey = "task.pattern." + SECTIONS[i] + '.' + j;
               String sValue = getProperty(sKey);
               if (null == sValue)
               {
                  break;
               }
               
               // A definition whose variant number has no case yields a null pattern here, and
               // that null is still handed to checkPattern.
               TaskRecurrencePattern pattern = createPattern(sValue, FUNCTIONS[i]);
               
               System.out.println("Testing '" + SECTIONS[i] + "' task pattern, count " + j);
               // The millisecond timestamp keeps subjects distinct between definitions and between
               // runs, and checkPattern relies on that to pick out the task it just saved.
               String sSubject = toString() + ' ' + System.currentTimeMillis();
               
               checkPattern(s, tasks, pattern, sSubject);
            }
         }
      }
      catch (CollaborationException e)
      {
         // Only CollaborationException is caught. A NoSuchElementException from a definition with
         // too few fields, or a NumberFormatException from a non-numeric field, propagates out of
         // the test after the finally block runs.
         e.printStackTrace();
         assertTrue(e.getMessage(), false);
      }
      finally
      {
         // Runs on success and on failure alike, so the session is released even when an assertion
         // fails partway through the sections.
         safeClose(s);
      }
   }
   /**
    * Creates a task with the given pattern, reads it back and compares the patterns.
    */
   private void checkPattern(IExchangeSession s, IExchangeTasksContainer tasks,
      TaskRecurrencePattern pattern, String sSubject)
      throws CollaborationException
   {
      // Stays null if add throws. After the read-back it refers to the fetched copy, so the
      // finally block passes whichever object was assigned last.
      IExchangeTask task = null;
      try
      {
         task = (IExchangeTask)tasks.add();
         task.setSubject(sSubject);
         // The due date is simply the current time; only the recurrence pattern is compared
         // afterwards.
         task.setDueDate(new Date());
         task.setRecurrencePattern(pattern);
         // Commit comes after all setters because the comparison is made on the copy read back
         // from the container, not on this local object.
         task.commit();
         
         // The recurrence pattern key is added to the default keys so that the fetched task
         // includes the stored pattern to compare.
         FetchProfile fp = new FetchProfile(IExchangeTask.CLASS.getDefaultKeys());
         fp.addKey(IExchangeTask.RECURRENCE_PATTERN);
         
         // Looks the saved task up by its subject using the profile above, and replaces the local
         // reference with the result.
         task = (IExchangeTask)waitForItemWithSubject(tasks, fp, sSubject);
         // The expected value comes first: the pattern built from the definition, then the one
         // read back. Equality is whatever TaskRecurrencePattern.equals decides.
         assertPatternEquals(pattern, task.getRecurrencePattern());
      }
      finally
      {
         // Deletion is attempted in every outcome, including a failed assertion or a failed
         // lookup.
         safeDelete(task);
      }
   }
   /**
    * Builds a pattern from a comma separated definition: the factory variant,
    * the start date, then the arguments of that variant.
    */
   private static TaskRecurrencePattern createPattern(String sDefinition, int iFamily)
   {
      // Fields are comma separated, so no field may contain a comma. Several days inside one field
      // are joined with ';' instead.
      StringTokenizer st = new StringTokenizer(sDefinition, ",");
      
      // Field order is fixed: variant number, start date, then the variant's arguments in the
      // order its case reads them. For example, weekly "1,<start>,Mo;We,2" calls
      // createWeekly(start, Monday and Wednesday, 2).
      String sTmp = st.nextToken();
      String sStartDate = st.nextToken();
      // The start date is parsed before the variant number is checked. A start of "null" or an
      // unparsable date becomes a null start that is passed to the factory.
      Date startDate = parseDate(sStartDate);
      int iFunction = Integer.parseInt(sTmp);
      // Each case parses every argument it passes, so these initial zeros and nulls are never
      // handed to a factory.
      int iInterval = 0;
      int iOccurrences = 0;
      int iRegenerate = 0;
      Date endDate = null;
      DaysOfWeek dow = null;
      RecurrenceInstance ri = null;
      TaskRecurrencePattern pattern = null;
      
      // The outer switch picks the family and the inner switch picks the overload. In the
      // non-regenerating families, variant 0 adds an end date, 1 has neither and 2 adds an
      // occurrence count. The regenerating families have variant 0, plus variant 1 with an
      // occurrence count.
      switch (iFamily)
      {
         case FUNC_DAILY:
            switch (iFunction)
            {
               case 0:
                  endDate = parseDate(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createDaily(startDate, endDate, iInterval);
                  break;
                  
               case 1:
                  iInterval = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createDaily(startDate, iInterval);
                  break;
                  
               case 2:
                  iInterval = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createDaily(startDate, iInterval, iOccurrences);
                  break;
                  
               default:
                  break;
            }
            break;
            
         // Regenerating variants read an integer regenerate value in place of an interval and
         // never read an end date.
         case FUNC_DAILY_REGEN:
            switch (iFunction)
            {
               case 0:
                  iRegenerate = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createDailyRegenerate(startDate, iRegenerate);
                  break;
                  
               case 1:
                  iRegenerate = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createDailyRegenerate(startDate, iRegenerate,
                     iOccurrences);
                  break;
                  
               default:
                  break;
            }
            break;
            
         case FUNC_WEEKLY:
            switch (iFunction)
            {
               case 0:
                  endDate = parseDate(st.nextToken());
                  // The days field is read before the interval, as in "0,<start>,<end>,Mo;Fr,1".
                  dow = parseDaysOfWeek(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createWeekly(startDate, endDate, dow, iInterval);
                  break;
                  
               case 1:
                  dow = parseDaysOfWeek(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createWeekly(startDate, dow, iInterval);
                  break;
                  
               case 2:
                  dow = parseDaysOfWeek(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createWeekly(startDate, dow, iInterval,
                     iOccurrences);
                  break;
                  
               default:
                  break;
            }
            break;
            
         case FUNC_WEEKLY_REGEN:
            switch (iFunction)
            {
               case 0:
                  iRegenerate = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createWeeklyRegenerate(startDate, iRegenerate);
                  break;
                  
               case 1:
                  iRegenerate = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createWeeklyRegenerate(startDate, iRegenerate,
                     iOccurrences);
                  break;
                  
               default:
                  break;
            }
            break;
            
         case FUNC_MONTHLY:
            switch (iFunction)
            {
               // The braces give each case its own scope, so iDayOfMonth can be declared again in
               // the next case.
               case 0:
               {
                  endDate = parseDate(st.nextToken());
                  int iDayOfMonth = Integer.parseInt(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createMonthly(startDate, endDate, iDayOfMonth,
                     iInterval);
               }
               break;
                  
               case 1:
               {
                  int iDayOfMonth = Integer.parseInt(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createMonthly(startDate, iDayOfMonth, iInterval);
               }
               break;
                  
               case 2:
               {
                  int iDayOfMonth = Integer.parseInt(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createMonthly(startDate, iDayOfMonth, iInterval,
                     iOccurrences);
               }
               break;
                  
               default:
                  break;
            }
            break;
            
         case FUNC_MONTHLY_NTH:
            switch (iFunction)
            {
               case 0:
                  endDate = parseDate(st.nextToken());
                  // Nth variants read the instance index before the days, then the interval.
                  // "1,<start>,2,Tu,1" calls createMonthlyNth(start, the RecurrenceInstanceEnum
                  // element at index 2, Tuesday, 1).
                  ri = parseInstance(st.nextToken());
                  dow = parseDaysOfWeek(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createMonthlyNth(startDate, endDate, ri, dow,
                     iInterval);
                  break;
                  
               case 1:
                  ri = parseInstance(st.nextToken());
                  dow = parseDaysOfWeek(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createMonthlyNth(startDate, ri, dow, iInterval);
                  break;
                  
               case 2:
                  ri = parseInstance(st.nextToken());
                  dow = parseDaysOfWeek(st.nextToken());
                  iInterval = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createMonthlyNth(startDate, ri, dow, iInterval,
                     iOccurrences);
                  break;
                  
               default:
                  break;
            }
            break;
            
         case FUNC_MONTHLY_REGEN:
            switch (iFunction)
            {
               case 0:
                  iRegenerate = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createMonthlyRegenerate(startDate, iRegenerate);
                  break;
                  
               case 1:
                  iRegenerate = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createMonthlyRegenerate(startDate, iRegenerate,
                     iOccurrences);
                  break;
                  
               default:
                  break;
            }
            break;
            
         case FUNC_YEARLY:
            switch (iFunction)
            {
               // Yearly variants read the month before the day of month and take no interval.
               case 0:
               {
                  endDate = parseDate(st.nextToken());
                  int iMonthOfYear = Integer.parseInt(st.nextToken());
                  int iDayOfMonth = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createYearly(startDate, endDate, iMonthOfYear,
                     iDayOfMonth);
               }
               break;
                  
               case 1:
               {
                  int iMonthOfYear = Integer.parseInt(st.nextToken());
                  int iDayOfMonth = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createYearly(startDate, iMonthOfYear, iDayOfMonth);
               }
               break;
                  
               case 2:
               {
                  int iMonthOfYear = Integer.parseInt(st.nextToken());
                  int iDayOfMonth = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createYearly(startDate, iMonthOfYear, iDayOfMonth,
                     iOccurrences);
               }
               break;
                  
               default:
                  break;
            }
            break;
            
         case FUNC_YEARLY_REGEN:
            switch (iFunction)
            {
               case 0:
                  iRegenerate = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createYearlyRegenerate(startDate, iRegenerate);
                  break;
                  
               case 1:
                  iRegenerate = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createYearlyRegenerate(startDate, iRegenerate,
                     iOccurrences);
                  break;
                  
               default:
                  break;
            }
            break;
            
         // Yearly nth reads instance, then days, then month of year in place of an interval.
         case FUNC_YEARLY_NTH:
            switch (iFunction)
            {
               case 0:
               {
                  endDate = parseDate(st.nextToken());
                  ri = parseInstance(st.nextToken());
                  dow = parseDaysOfWeek(st.nextToken());
                  int iMonthOfYear = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createYearlyNth(startDate, endDate, ri, dow,
                     iMonthOfYear);
               }
               break;
                  
               case 1:
               {
                  ri = parseInstance(st.nextToken());
                  dow = parseDaysOfWeek(st.nextToken());
                  int iMonthOfYear = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createYearlyNth(startDate, ri, dow, iMonthOfYear);
               }
               break;
                  
               case 2:
               {
                  ri = parseInstance(st.nextToken());
                  dow = parseDaysOfWeek(st.nextToken());
                  int iMonthOfYear = Integer.parseInt(st.nextToken());
                  iOccurrences = Integer.parseInt(st.nextToken());
                  pattern = TaskRecurrencePattern.createYearlyNth(startDate, ri, dow, iMonthOfYear,
                     iOccurrences);
               }
               break;
                  
               default:
                  break;
            }
            break;
            
         // An unknown family leaves pattern null. Extra trailing fields are ignored, because
         // nothing checks for leftover tokens.
         default:
            break;
      }
      
      return (pattern);
   }
   private static void assertPatternEquals(TaskRecurrencePattern pattern1,
      TaskRecurrencePattern pattern2)
   {
      assertEquals("Expected patterns to be the same", pattern1, pattern2);
   }
   /**
    * Builds the suite from this class. The Class is resolved once and cached in
    * recurringTasksUtClass for later calls.
    */
   public static TestSuite suite()
      throws TestException
   {
      return (
         CollabTestCase.suite(
            recurringTasksUtClass == null
               ? (recurringTasksUtClass =
                  classForName("com.evtavel.collab.test.exchange.RecurringTasksUt"))
               : recurringTasksUtClass));
   }
   /**
    * Turns the checked ClassNotFoundException into an unchecked error, so suite can call this
    * inside a single expression.
    */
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
   static Class recurringTasksUtClass;
}
