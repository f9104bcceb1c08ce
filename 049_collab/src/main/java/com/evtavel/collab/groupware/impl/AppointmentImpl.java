package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.groupware.BusyStatus;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.ICalendarItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A Appointment represents an appointment, a meeting in a Calendar container.
 * 
 * This class allows you to view or modify properties of an Appointment
 * such as its location, dates, all-day setting and busy status.
 * 
 */
public class AppointmentImpl extends GroupwareItemImpl implements IAppointment {

  /**
   * Constructor for the AppointmentImpl.
   *
   * @param context     The context object that serves as the base for this Appointment.
   * @param root        The RootContainer object, which is the root of the folder hierachy containing this item.
   * @param itemClass   The type of this item.
   * @exception         {@link com.evtavel.collab.CollaborationException}
   */
  public AppointmentImpl(Context context, RootContainerImpl root, ItemClass itemClass)
      throws CollaborationException {
    super(context, root, itemClass);    
  }

  /*GROUPWARE METHODS*/
  
  /**
   * Retrives the duration of the appointment.
   *
   * @return The duration value.
   * @exception com.evtavel.collab.CollaborationException
   */
  public int getDuration() throws CollaborationException {
    // The value is read from the DURATION property.
    return getValueInternalInt(ICalendarItem.DURATION);
  }



  /**
   * Retrieves the start time of the appointment.
   *
   * @return The start time.
   * @exception com.evtavel.collab.CollaborationException
   */
  public Date getStartTime() throws CollaborationException {
    return (Date)getValueInternalObject(ICalendarItem.START_TIME);
  }



  /**
   * Retrieves the end time of the appointment.
   *
   * @return The end time.
   * @exception com.evtavel.collab.CollaborationException
   */
  public Date getEndTime() throws CollaborationException {
    return (Date)getValueInternalObject(ICalendarItem.END_TIME);
  }

  /**
   * Allows getting/setting the 'Location' property of an appointment.
   *
   * @exception com.evtavel.collab.CollaborationException
   */
  public void setLocation(String sLocation) throws CollaborationException {
    setProperty(ICalendarItem.LOCATION, sLocation);
  }



  /**
   * Allows getting/setting the 'Location' property of an appointment.
   *
   * @exception com.evtavel.collab.CollaborationException
   */
  public String getLocation() throws CollaborationException {
    return (String)getValueInternalObject(ICalendarItem.LOCATION);
  }
  


  /**
   * Gets whether this appointment falls on an entire calendar day (from midnight to
   * midnight of each day it occurs on).
   *
   * @return true if the appointment is all day only; false if not
   * @exception com.evtavel.collab.CollaborationException
   */
  public boolean isAllDayEvent() throws CollaborationException {
    return getValueInternalBoolean(ICalendarItem.IS_ALL_DAY);
  }


  /**
   * Gets whether this appointment item is recurring.
   *
   * @return true if the appointment is recurring; false if not
   * @exception com.evtavel.collab.CollaborationException
   */
  public boolean isRecurring() throws CollaborationException {
    return getValueInternalBoolean(ICalendarItem.IS_RECURRING);
  }


  /**
   * Sets the start and end times of an Appointment and clears the all-day flag.
   *
   * @param startTime start time
   * @param endTime end time
   * @exception com.evtavel.collab.CollaborationException
   */
  public void setDates(Date startTime, Date endTime) throws CollaborationException {
    // This always clears IS_ALL_DAY. A caller wanting an all-day event must set the flag again
    // afterwards, as setAllDayEvent(boolean, TimeZone) does.
    setProperty(ICalendarItem.START_TIME, startTime);
    setProperty(ICalendarItem.END_TIME, endTime);    
    
    // explicit dates mean the appointment is no longer an all day event
    setProperty(ICalendarItem.IS_ALL_DAY, false);
  } // setDates()


  /**
   * Cancelling is not supported by this implementation.
   *
   * @exception com.evtavel.collab.CollaborationException always, as an OperationUnsupportedException
   */
  public void cancel(String sCommentText, 
                     boolean bNotify, 
                     boolean bWithdraw, 
                     boolean bHigh) throws CollaborationException {
  	// This always throws, whatever arguments are passed.
  	throw new OperationUnsupportedException(m_context);
  }

   /**
    * Specifies the 'AllDayEvent' property to the appointment represented by this
    * Appointment object. The time zone used is the time zone assigned to the
    * current session.
    * Note:
    * If bAllDayEvent is true, then all the EventDate/Time properties represent a specific date without a time component.
    * If bAllDayEvent is false, all the EventDate/Time properties represent an event that occurs at a particular time.
    *
    * @param bAllDayEvent  Whether this is an 'All Day Event' event.
    * @exception com.evtavel.collab.CollaborationException
   */
   public void setAllDayEvent(boolean bAllDayEvent) throws CollaborationException {
     // The cast throws ClassCastException if the session is not an IGroupwareSession.
     TimeZone tz = ((IGroupwareSession)m_context.getSession()).getTimeZone(true);
     setAllDayEvent(bAllDayEvent, tz);
   }
   
   
  /**
   * Specifies the 'AllDayEvent' property to the appointment represented by this
   * Appointment object.
   * Note:
   * If bAllDayEvent is true, then all the EventDate/Time properties represent a specific date without a time component.
   * If bAllDayEvent is false, all the EventDate/Time properties represent an event that occurs at a particular time.
   *
   * @param bAllDayEvent  Whether this is an 'All Day Event' event.
   * @param timezone      The time zone used to compute the day boundaries.
   * @exception com.evtavel.collab.CollaborationException
  */  
  public void setAllDayEvent(boolean bAllDayEvent, TimeZone timezone)
      throws CollaborationException {
    // The start time must be set: cal.setTime(null) throws NullPointerException in both branches
    // below.
    Date startDate = (Date)getValueInternalObject(ICalendarItem.START_TIME);
    Date endDate = (Date)getValueInternalObject(ICalendarItem.END_TIME);
    Calendar cal = Calendar.getInstance(timezone);
    // Start is cut to midnight of its day in the given time zone. End becomes the first midnight
    // at or after end that is later than start. Example: 14:30 on day D to 16:00 on D+1 becomes
    // D 00:00 to D+2 00:00.
    if (bAllDayEvent) {
      cal.setTime(startDate);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      startDate = cal.getTime();
      if (endDate == null) {
      	  // cal still holds start's midnight, so a missing end becomes the next midnight: D 00:00
      	  // to D+1 00:00.
      	  cal.add(Calendar.DATE, 1);
      }
      else {
        cal.setTime(endDate);
        // An end already at midnight and later than start is kept, so D+1 00:00 stays D+1 00:00.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (cal.getTime().before(endDate) || !cal.getTime().after(startDate)) {
          cal.add(Calendar.DATE, 1);
        }
      } 
      endDate = cal.getTime();
    }
    else {
      // Clearing the flag discards both old times. The event becomes 08:00 to 08:30 on start's
      // day, e.g. 14:30 on D becomes D 08:00 to D 08:30.
      cal.setTime(startDate);
      cal.set(Calendar.HOUR_OF_DAY, 8);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      startDate = cal.getTime();
      cal.add(Calendar.MINUTE, 30);
      endDate = cal.getTime();
    } 
    // The flag must be set after this call, because setDates clears IS_ALL_DAY.
    setDates(startDate, endDate);
    
    // now set the all day event property, it has been cleared in above setDates
    setProperty(ICalendarItem.IS_ALL_DAY, bAllDayEvent);    
  }
   
   
  /**
   * Returns the Busy status associated with this appointment.
   * @exception com.evtavel.collab.CollaborationException
   */
  public BusyStatus getBusyStatus() throws CollaborationException {
    // The cast throws ClassCastException if the stored value is not a BusyStatus.
    return (BusyStatus)getValueInternalObject(ICalendarItem.BUSY_STATUS);
  }


  /**
   * Sets the Busy status associated with this appointment
   * @exception com.evtavel.collab.CollaborationException
   */
  public void setBusyStatus(BusyStatus busyStatus) throws CollaborationException {
    setProperty(ICalendarItem.BUSY_STATUS, busyStatus);
  }
}
