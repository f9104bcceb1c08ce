package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.AppointmentImpl;
import com.evtavel.collab.spi.ItemClassFactory;

import java.util.Date;
import java.util.TimeZone;

/**
 * A calendar appointment. Its times, location and busy status are the
 * {@link ICalendarItem} keys.
 */
public interface IAppointment extends ICalendarItem
{
   /** The item class of appointments: its default keys are the calendar item's. */
   public final static ItemClass CLASS = ItemClassFactory.createItemClass("groupware.appointment",
                                                                          IItem.CLASS,
                                                                          new Key[] {START_TIME, END_TIME, IS_ALL_DAY,
                                                                              IS_RECURRING, LOCATION, BUSY_STATUS},
                                                                          AppointmentImpl.class,
                                                                          null);

   /**
    Set the location of the appointment/meeting.
    */
   public void setLocation(String sLocation) throws CollaborationException;

   /**
    Set the start and end times; this clears the all day flag.
    */
   public void setDates(Date startTime, Date endTime) throws CollaborationException;

   /**
    Make the appointment an all day event (or not), in the session's time zone.
    */
   public void setAllDayEvent(boolean bAllDayEvent) throws CollaborationException;

   /**
    Make the appointment an all day event (or not), in the given time zone.
    */
   public void setAllDayEvent(boolean bAllDayEvent, TimeZone timezone) throws CollaborationException;

   /**
    Set the busy status shown for the time of the appointment.
    */
   public void setBusyStatus(BusyStatus busyStatus) throws CollaborationException;

   /**
    Cancel the meeting.
    @param sCommentText text sent with the cancellation
    @param bNotify notify the attendees
    @param bWithdraw withdraw the meeting from the attendees' calendars
    @param bHigh send the notice with high importance
    */
   public void cancel(String sCommentText, boolean bNotify, boolean bWithdraw, boolean bHigh)
      throws CollaborationException;
}
