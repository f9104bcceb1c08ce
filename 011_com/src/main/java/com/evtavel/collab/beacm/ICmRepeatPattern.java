package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.impl.CmAppointmentImpl;
import com.evtavel.collab.spi.ItemClassFactory;

import java.util.Date;

/**
 * This interface provides configuration of items that repeat.
 * <BR>
 * <B>Contained by:</B>{@link ICmAppointment}, {@link ICmTask}<BR>
 * <B>Contains:</B>Nothing
 */

public interface ICmRepeatPattern
{
   /**
    * Week-of-month selectors are single-bit flags (bits 3 to 7), so several can be OR'ed together:
    * first and third week is 8 | 32 = 40. The lowest flag is 8, which leaves the low three bits
    * free for the day values 0 to 6. If a value is built as weekFlags | day, then value & 7 gives
    * the day back: 40 | FRIDAY = 45, and 45 & 7 = 5.
    */
   public static final int BYWEEK_FIRST = 8;
   public static final int BYWEEK_SECOND = 16;
   public static final int BYWEEK_THIRD = 32;
   public static final int BYWEEK_FOURTH = 64;
   /**
    * All five week flags together are 8 + 16 + 32 + 64 + 128 = 248.
    */
   public static final int BYWEEK_FIFTH = 128;
   /**
    * Day values are ordinals, not bit flags, so two days cannot be OR'ed into one value. SUNDAY is
    * 0, so a test against 0 for "no day set" cannot be told apart from Sunday.
    */
   public static final int SUNDAY = 0x00;
   public static final int MONDAY = 0x01;
   public static final int TUESDAY = 0x02;
   public static final int WEDNESDAY = 0x03;
   public static final int THURSDAY = 0x04;
   public static final int FRIDAY = 0x05;
   /**
    * The days run from 0 (SUNDAY) to 6 (SATURDAY), one less than java.util.Calendar's DAY_OF_WEEK
    * values, where SUNDAY is 1 and SATURDAY is 7. Convert with calendar.get(Calendar.DAY_OF_WEEK)
    * - 1, and add 1 when going back. Any day value of 8 or more would overlap BYWEEK_FIRST.
    */
   public static final int SATURDAY = 0x06;
   
   /**
    * Used to update all instances that match the repeat pattern
    */
   public final static int UPDATE_ALL = 0;
   /**
    * USed to update only a single instance.
    */
   public final static int UPDATE_THIS_INSTANCE = 1;


   /**
    * {@link Key} for {@link #REPEAT_TYPE}. 
    */
   public static final int KEYID_REPEAT_TYPE = 184594433;
   
   /**
    * {@link Key} for {@link #REPEAT_INTERVAL}. 
    */
   public static final int KEYID_REPEAT_INTERVAL = KEYID_REPEAT_TYPE + 1;
   
   /**
    * {@link Key} for {@link #REPEAT_FOR_UNIT}. 
    */
   public static final int KEYID_REPEAT_FOR_UNIT = KEYID_REPEAT_INTERVAL + 1;

   /**
    * {@link Key} for {@link #REPEAT_FOR}. 
    */
   public static final int KEYID_REPEAT_FOR = KEYID_REPEAT_FOR_UNIT + 1;

   /**
    * {@link Key} for {@link #REPEAT_WEEKENDS}. 
    */
   public static final int KEYID_REPEAT_WEEKENDS = KEYID_REPEAT_FOR + 1;

   /**
    * {@link Key} for {@link #REPEAT_ADJUST}. 
    */
   public static final int KEYID_REPEAT_ADJUST = KEYID_REPEAT_WEEKENDS + 1;
   
   /**
    * {@link Key} for {@link #REPEAT_START_DATE}. 
    */
   public static final int KEYID_REPEAT_START_DATE = KEYID_REPEAT_ADJUST + 2;

   /**
    * {@link Key} for {@link #REPEAT_CUSTOM_DATES}. 
    */
   public static final int KEYID_REPEAT_CUSTOM_DATES =  KEYID_REPEAT_START_DATE + 1;

   /**
    * {@link Key} for {@link #REPEAT_UNTIL_DATE}. 
    */
   public static final int KEYID_REPEAT_UNTIL_DATE =  KEYID_REPEAT_CUSTOM_DATES + 1;

   /**
    * {@link Key} for {@link #REPEAT_HOW}. 
    */
   public static final int KEYID_REPEAT_HOW =  KEYID_REPEAT_UNTIL_DATE + 1;
   
   /**
    * Repeat pattern type ({@link RepeatType type}). CM internal enum.
    */
   public static final Key REPEAT_TYPE =
      new Key ("beacm:repeat_pattern:type",   Key.VALUE_ENUMELEMENT,  false, KEYID_REPEAT_TYPE);
   /**
    * Repeat pattern interval. A BigInteger Key holding the interval factor
    * that will expand the realized pattern.
    */
   public static final Key REPEAT_INTERVAL =
      new Key ("beacm:repeat_pattern:interval", Key.VALUE_INTEGER, false,  KEYID_REPEAT_INTERVAL); 
   /**
    * Repeat pattern unit used by "for" ({@link RepeatForUnit type}). CM internal enum.
    * For example, if the repeat pattern was configured to repeat for 4 weeks, 
    * this value would be "weeks". 
    */
   public static final Key REPEAT_FOR_UNIT =
      new Key ("beacm:repeat_pattern:for_unit", Key.VALUE_ENUMELEMENT, false, KEYID_REPEAT_FOR_UNIT); 
   /**
    * Amount for a related REPEAT_FOR_UNIT.	For example, if the repeat pattern
    * was configured to repeat for 4 weeks, this value would be 4. 
    * A BigInteger Key holding the interval factor
    * that will expand the realized pattern.
    */
  public static final Key REPEAT_FOR =
      new Key ("beacm:repeat_pattern:for",      Key.VALUE_INTEGER,  false, KEYID_REPEAT_FOR); 
   /**
    * Repeat on weekends ({@link RepeatWeekends type}). CM internal enum.
    */
   public static final Key REPEAT_WEEKENDS =
      new Key ("beacm:repeat_pattern:weekends", Key.VALUE_ENUMELEMENT,false,  KEYID_REPEAT_WEEKENDS);
   /**
    * Days to repeat on ({@link RepeatHow type}). CM internal enum.
    */  
   public static final Key REPEAT_HOW =
      new Key ("beacm:repeat_pattern:how",      Key.VALUE_ENUMELEMENT,     false, KEYID_REPEAT_HOW);
   /**
    * Determines the action to take if a repeat date falls on the weekend.
    * ({@link RepeatAdjust type}).
    */
   public static final Key REPEAT_ADJUST =
      new Key ("beacm:repeat_pattern:adjust",   Key.VALUE_ARRAY | Key.VALUE_STRING,  false, KEYID_REPEAT_ADJUST);
   /**
    * Repeat pattern start date. A Date key defining the date from which
    * the repeat pattern should be applied.
    * If the pattern specifies BYDAY, the START_DATE values must equal one or more
    * of the BYDAY values.
    */
   public static final Key REPEAT_START_DATE =
      new Key ("beacm:repeat_pattern:start_date", Key.VALUE_DATE, false, KEYID_REPEAT_START_DATE);
   /**
    * Repeat pattern custom values. 
    * In the case of a custom repeating pattern, this property defines each date relative to the
    * item created from the item date (Appointment item_date, task due_date). 
    * REPEAT_FOR_UNIT must also be specified.
    * This is a multi-value key.
    * It is used in lieu of REPEAT_START_DATE (Appointment item_date, task due_date).
    */
   public static final Key REPEAT_CUSTOM_DATES =
      new Key ("beacm:repeat_pattern:custom_dates", Key.VALUE_ARRAY | Key.VALUE_DATE, false,
               KEYID_REPEAT_CUSTOM_DATES);
   /**
    * Repeat pattern end date. A Date key defining the last item in the repeat pattern. Mutually
    * exclusive with REPEAT_FOR.
    */
   public static final Key REPEAT_UNTIL_DATE =
      new Key ("beacm:repeat_pattern:until_date", Key.VALUE_DATE, false,  KEYID_REPEAT_UNTIL_DATE);
   
   /**
    * Internal Content Manager item class.
    */
   public static final ItemClass CLASS =
      ItemClassFactory.createItemClass ("groupware.appointment.repeat_pattern",
                                        ICmAppointment.CLASS,
                                        null,
                                        CmAppointmentImpl.class,
                                        "appointment.repeat_pattern");

   /**
    * Get count of repeats. 
    * @return Count of repeats or -1 if not defined. 
    */
   int getFor()
   throws CollaborationException;
   
   /**
    * Get repeat interval value. 
    * @return Repeat interval value
    * @exception CollaborationException on error
    */
   int getInterval()
   throws CollaborationException;
   
   /**
    * Get units in which {@link #getFor for} is expressed.
    * @return For unit
    * @exception CollaborationException on error
    */
   RepeatForUnit getRepeatForUnit() 
   throws CollaborationException;

   /**
    * Get repeat how options. When an e.g. weekly repeat is selected, there is a list of
    * days across the page that defines on what days of the week to repeat.
    * @return Repeat options
    * @exception CollaborationException on error
    */
   RepeatHow getRepeatHow()
   throws CollaborationException;

   /**
    * Get weekend repeat options. When repeat items land on
    * a weekend, this option defines what to do with them.
    * @return Repeat options
    * @exception CollaborationException on error
    */
   RepeatWeekends getRepeatWeekends()
   throws CollaborationException;

   /**
    * Get repeat type. 
    * @return Repeat type
    * @exception CollaborationException on error
    */
   RepeatType getRepeatType()
   throws CollaborationException;


   
   /**
    * Get least until date.
    * @return Latest until date
    * @exception CollaborationException on error
    */
   Date getUntilDate()
   throws CollaborationException;

   /**
    * Get start date
    * @return Starting date or <code>null</code> if start date is not configured. 
    * @exception CollaborationException on error
    */
   Date getStartDate()
   throws CollaborationException;

   /**
    * Return custom dates. Available when type = CUSTOM.
    * @return Custom dates or <code>null</code> if custom dates are not configured.
    * @exception CollaborationException on error
    */
   Date[] getCustomDates()
   throws CollaborationException;


   /**
    * Get adjust setting. Available with type = 
    * {@link RepeatType#MONTHLY MONTHLY} or {@link RepeatType#YEARLY YEARLY} and
    * {@link #getRepeatWeekends REPEAT_WEEKENDS} = 
    * {@link RepeatWeekends#DO_NOT_REPEAT ADJUST}.
    * @return Adjustment option
    * @exception CollaborationException on error
    */ 
   RepeatAdjust getAdjust()
   throws CollaborationException;
   
   /**
    * Get adjusted values array.
    * @return Array of custom values
    * @exception CollaborationException on error
    */
   String[] getAdjustValuesArray()
   throws CollaborationException;   

}
