package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;

import java.util.Date;

/**
 * Keys for calendar item properties. Each Key is built with its matching KEYID_ constant as its
 * ID.
 */
public interface ICalendarItem extends IGroupwareItem
{

   /**
    * The IDs are the consecutive values 50380801 to 50380807. Each must stay unique and match the
    * ID passed to its Key below.
    */
   public final static int KEYID_DURATION = 50380801;
   public final static int KEYID_END_TIME = 50380802;
   public final static int KEYID_START_TIME = 50380803;
   public final static int KEYID_IS_ALL_DAY = 50380804;

   public final static int KEYID_IS_RECURRING = 50380805;
   public final static int KEYID_LOCATION = 50380806;
   public final static int KEYID_BUSY_STATUS = 50380807;

   /**
    * Each Key takes a name, a value type code, a flag and the ID. START_TIME and END_TIME share
    * the same type code.
    */
   public final static Key DURATION = new Key("groupware:calendar_item:duration", Key.VALUE_INTEGER, true, KEYID_DURATION);
   public final static Key START_TIME = new Key("groupware:calendar_item:start_time", Key.VALUE_DATE, false, KEYID_START_TIME);
   public final static Key END_TIME = new Key("groupware:calendar_item:end_time", Key.VALUE_DATE, false, KEYID_END_TIME);
   public final static Key IS_ALL_DAY = new Key("groupware:calendar_item:is_all_day", Key.VALUE_BOOLEAN, true, KEYID_IS_ALL_DAY);
   public final static Key IS_RECURRING = new Key("groupware:calendar_item:is_recurring", Key.VALUE_BOOLEAN, true, KEYID_IS_RECURRING);
   public final static Key LOCATION = new Key("groupware:calendar_item:location", Key.VALUE_STRING, false, KEYID_LOCATION);
   public final static Key BUSY_STATUS = new Key("groupware:calendar_item:busy_status", Key.VALUE_ENUMELEMENT, false, KEYID_BUSY_STATUS);

   /**
    Get the duration of the appointment/meeting.

    This is mapped to keyID= ICalendarItem.KEYID_DURATION
    */
   public int getDuration() throws com.evtavel.collab.CollaborationException;

   /**
    Get the start time of the appointment/meeting.

    This is mapped to keyID= ICalendarItem.KEYID_START_TIME
    */
   public Date getStartTime() throws com.evtavel.collab.CollaborationException;

   /**
    Get the end time of the appointment/meeting.

    This is mapped to keyID= ICalendarItem.KEYID_END_TIME
    */
   public Date getEndTime() throws com.evtavel.collab.CollaborationException;

   public String getLocation() throws CollaborationException;

   /**
    Returns true if this appointment/meeting is an all day event, false otherwise.

    This is mapped to keyID= ICalendarItem.KEYID_IS_ALL_DAY
    */
   public boolean isAllDayEvent() throws CollaborationException;

   public boolean isRecurring() throws CollaborationException;

   public BusyStatus getBusyStatus() throws CollaborationException;
}
