/*
 * Exercises a daily recurring appointment in the default calendar. The test saves an appointment
 * with a recurrence pattern, lists the appointments in a window around today, and renames the
 * second one carrying the test subject. No assertion checks the outcome, so the test fails only
 * through an exception.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.exchange.AppointmentRecurrencePattern;
import com.evtavel.collab.exchange.IExchangeAppointment;
import com.evtavel.collab.exchange.IExchangeCalendarContainer;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.TimeZoneInfo;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/**
 * This class tests IExchangeAppointment implementations.
 */
public class RecurringUt extends ExchangeTestCase
{
   /**
    * Constructor
    */
   public RecurringUt(String sTestName)
      throws TestException
   {
      super(sTestName);
   }
   /**
    * Constructor
    */
   public RecurringUt(String sTestName, UtInstance instance)
      throws TestException
   {
      super(sTestName, instance);
   }
   /**
    * Create a daily recurring appointment
    */
   public void testRecurring()
   {
      IExchangeSession s = null;
      
      try
      {
         s = (IExchangeSession)getSession();
         s.login();
         
         // Start is today at 15:00:00.000 in the JVM default zone. Zeroing seconds and
         // milliseconds makes it an exact instant.
         Calendar cal = Calendar.getInstance();
         cal.set(Calendar.HOUR_OF_DAY, 15);
         cal.set(Calendar.MINUTE, 0);
         cal.set(Calendar.SECOND, 0);
         cal.set(Calendar.MILLISECOND, 0);
         Date start = cal.getTime();
         
         // rangeStart is one day before start. Adding the day back restores cal to start before
         // the end time is derived.
         cal.add(Calendar.DATE, -1);
         Date rangeStart = cal.getTime();
         cal.add(Calendar.DATE, 1);
         
         // 3 day event 30 min long
         cal.add(Calendar.MINUTE, 30);
         // With start today at 15:00, end is today at 15:30 and rangeEnd is four days later at
         // 15:30, so the window runs from yesterday at 15:00 to that point.
         Date end = cal.getTime();
         cal.add(Calendar.DATE, 4);
         Date rangeEnd = cal.getTime();
         
         AppointmentRecurrencePattern pattern =
            AppointmentRecurrencePattern.createDaily(start, end, null, 1, 3);
         
         IContainer c = s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
         IExchangeCalendarContainer calendar = (IExchangeCalendarContainer)c;
         IExchangeAppointment appt =
            (IExchangeAppointment)calendar.add(IExchangeAppointment.CLASS, false);
         
         // The value only needs to be distinct, so that the indexOf test below can pick out this
         // run's appointments.
         String sSubject = toString() + System.currentTimeMillis();
         appt.setSubject(sSubject);
         // The pattern is attached with US Eastern zone information, while the dates above come
         // from the default zone.
         appt.setRecurrencePattern(pattern, TimeZoneInfo.ZONE_EST_US);
         appt.commit();
         
         // Rename the second occurrence found in the range
         FetchProfile fp = new FetchProfile(IExchangeAppointment.CLASS.getDefaultKeys());
         IExchangeAppointment[] appts = calendar.getAppointments(rangeStart, rangeEnd, fp);
         // j counts matching appointments. If the list holds one unrelated item and then three
         // matches, j reaches 2 at the third entry; that entry is renamed and the loop stops.
         int j = 0;
         for (int i = 0; i < appts.length; i++)
         {
            appt = appts[i];
            if (-1 != appt.getSubject().indexOf(sSubject))
            {
               ++j;
            }
            
            // This is checked after every entry, but j changes only on a match, so the renamed
            // item is the second match. With fewer than two matches nothing is renamed and the
            // test still passes.
            if (j == 2)
            {
               appt.setSubject(sSubject + "_1");
               appt.commit();
               break;
            }
         }
         
      }
      catch (CollaborationException e)
      {
         e.printStackTrace();
         assertTrue(e.getMessage(), false);
      }
      finally
      {
         // If getSession threw, s is null, and the resulting NullPointerException is absorbed by
         // the empty catch along with any logout error.
         try
         {
            s.logout();
         }
         catch (Exception e)
         {
         }
      }
   }
   /**
    * Caches the class in RecurringUt's own static field. RecurringUt extends ExchangeTestCase, not
    * RecurringTestCase, so this is a separate field from the one of the same name there.
    */
   public static TestSuite suite()
      throws TestException
   {
      return (
         CollabTestCase.suite(
            recurringTestCaseClass == null
               ? (recurringTestCaseClass =
                  classForName("com.evtavel.collab.test.exchange.RecurringUt"))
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
