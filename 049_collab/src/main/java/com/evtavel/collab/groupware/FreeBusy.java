package com.evtavel.collab.groupware;

import java.util.Date;

/**
 This simple class wraps a free/busy list of time slots between a start
 and an end date.
 */
public class FreeBusy
{
   private Date m_freeBusyStart;
   private Date m_freeBusyEnd;
   private TimeSlot[] m_slots;

   /**
    Create a new free busy from a start date, an end date and its time slots.
    If a null array of time slots is specified, then an empty array will be used.
    */
   public FreeBusy(Date start, Date end,
                            TimeSlot[] slots)
   {
      m_freeBusyStart = start;
      m_freeBusyEnd = end;

      // A null array is replaced with an empty one, so getTimeSlots never returns null.
      if (null == slots)
      {
         m_slots = new TimeSlot[0];
      }
      else
      {
         // The caller's array is kept without copying, so later changes to it show through
         // getTimeSlots.
         m_slots = slots;
      }
   }

   /**
    Returns the time slots of the free/busy list.
    */
   public TimeSlot[] getTimeSlots()
   {
      return m_slots;
   }
}
