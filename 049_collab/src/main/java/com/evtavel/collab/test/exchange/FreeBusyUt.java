/*
 * Checks that appointments created with given busy statuses show up in the session's own free/busy
 * data. testPersonalFreeBusy builds four half-hour windows today between 01:00 and 04:30. It
 * commits one appointment per window in the default calendar, using FREE, BUSY, TENTATIVE and
 * OUT_OF_OFFICE, then requests free/busy from midnight to 05:30. verifyFreeBusy finds the slot
 * that exactly matches a window and asserts its status; it is called for the BUSY, TENTATIVE and
 * OUT_OF_OFFICE windows.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.exchange.ExchangeBusyStatusEnum;
import com.evtavel.collab.exchange.IExchangeAddressEntry;
import com.evtavel.collab.exchange.IExchangeAppointment;
import com.evtavel.collab.exchange.IExchangeCalendarContainer;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.groupware.BusyStatus;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.FreeBusy;
import com.evtavel.collab.groupware.TimeSlot;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

public class FreeBusyUt extends ExchangeTestCase
  {
  // ===========================================================================
  public FreeBusyUt(String sName) throws TestException
    {
    super(sName);
    }

  public FreeBusyUt(String sName, UtInstance instance) throws TestException
    {
    super(sName, instance);
    }

  public static TestSuite suite() throws TestException
    {
    return CollabTestCase.suite(
      testClass == null ? (testClass = classForName("com.evtavel.collab.test.exchange.FreeBusyUt")) : testClass);
    }

  public void testPersonalFreeBusy()
    {
    IExchangeSession s = null;
    try
      {
      s = (IExchangeSession)getSession();
      s.login();

      // The calendar is set to today's midnight in the default time zone; each window then sets
      // the hour and adds 30 minutes, giving 01:00–01:30, 02:00–02:30, 03:00–03:30 and
      // 04:00–04:30.
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      Date rangeStart = cal.getTime();
      cal.set(Calendar.HOUR_OF_DAY, 1);
      Date startFree = cal.getTime();
      cal.add(Calendar.MINUTE, 30);
      Date endFree = cal.getTime();
      // Resetting MINUTE here is required: the calendar still holds 30 minutes, so setting
      // HOUR_OF_DAY to 2 alone would give 02:30 instead of 02:00.
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.HOUR_OF_DAY, 2);
      Date startBusy = cal.getTime();
      cal.add(Calendar.MINUTE, 30);
      Date endBusy = cal.getTime();
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.HOUR_OF_DAY, 3);
      Date startTent = cal.getTime();
      cal.add(Calendar.MINUTE, 30);
      Date endTent = cal.getTime();
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.HOUR_OF_DAY, 4);
      Date startOoo = cal.getTime();
      cal.add(Calendar.MINUTE, 30);
      Date endOoo = cal.getTime();
      // rangeEnd is one hour past endOoo, so 04:30 plus one hour gives 05:30, and the range from
      // midnight contains all four windows.
      cal.add(Calendar.HOUR, 1);
      Date rangeEnd = cal.getTime();

      //create some appointments
      IContainer container = s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
      IExchangeCalendarContainer calendar = (IExchangeCalendarContainer)container;

      createAppointment(calendar, startFree, endFree, ExchangeBusyStatusEnum.FREE);
      createAppointment(calendar, startBusy, endBusy, ExchangeBusyStatusEnum.BUSY);
      createAppointment(calendar, startTent, endTent, ExchangeBusyStatusEnum.TENTATIVE);
      createAppointment(calendar, startOoo, endOoo, ExchangeBusyStatusEnum.OUT_OF_OFFICE);

      IExchangeAddressEntry entry = s.getAddressEntry();
      // The session's own address entry is asked for free/busy over the whole range built above.
      FreeBusy fb = entry.getFreeBusy(rangeStart, rangeEnd);

      TimeSlot[] slots = fb.getTimeSlots();
      verifyFreeBusy(slots, startBusy, endBusy, ExchangeBusyStatusEnum.BUSY);
      verifyFreeBusy(slots, startTent, endTent, ExchangeBusyStatusEnum.TENTATIVE);
      verifyFreeBusy(slots, startOoo, endOoo, ExchangeBusyStatusEnum.OUT_OF_OFFICE);
   		}
    catch (CollaborationException e)
    	{
      e.printStackTrace();
      assertTrue(e.getMessage(), false);
   		}
    finally
    	{
      safeClose(s);
   		}
   	}

  /**
   * Scans the slots in order and stops at the first one whose start and end both equal the window
   * exactly (Date.equals, to the millisecond); a slot that only overlaps the window does not
   * match, and then toFind stays null and the first assertion fails.
   */
  private void verifyFreeBusy(TimeSlot[] slots, Date start, Date end, BusyStatus status)
    {
    BusyStatus toFind = null;
    for (int i=0; i<slots.length; i++)
    	{
      if (slots[i].getStartTime().equals(start) && slots[i].getEndTime().equals(end))
      	{
        toFind = slots[i].getBusyStatus();
        break;
      	}
      }
    assertTrue("Status for time " + start, null != toFind);
    assertEquals("Status is same as target", status, toFind);
   	}

  private void createAppointment(IExchangeCalendarContainer calendar, Date start, Date end, BusyStatus status) throws CollaborationException
  	{
    // Each call adds one appointment, sets its dates and status, and commits it on its own.
    IExchangeAppointment appt = (IExchangeAppointment)calendar.add(IExchangeAppointment.CLASS, false);
		appt.setDates(start, end);
		appt.setBusyStatus(status);
		appt.commit();
   	}

  // ===========================================================================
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
  static Class testClass;
  }
