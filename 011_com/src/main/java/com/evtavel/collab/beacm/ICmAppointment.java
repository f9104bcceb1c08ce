/*
 * Declares the Content-backed groupware appointment type: an integer id and a Key for each stored
 * field, the item class that ties these keys to CmAppointmentImpl, and the methods for recurrence.
 * The key ids are consecutive from 184590337 to 184590342, and each id is passed to exactly one
 * Key. A caller sets recurrence through one of the set...RepeatPattern overloads and reads it back
 * through getRepeatPattern. Each overload bounds the series either by a count with a RepeatForUnit
 * or by an end date. The expanded occurrences are exposed as arrays of start dates and of end
 * dates.
 */
package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.impl.CmAppointmentImpl;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.spi.ItemClassFactory;

import java.util.Date;

/**
 * A groupware appointment in the Content system.
 *
*/
public interface ICmAppointment extends IAppointment, ICmItem
{
    // Field ids
    public static final int KEYID_APPOINTMENT_ID      = 184590337;
    public static final int KEYID_START_TIME_INSTANCES    = 184590338;
    public static final int KEYID_END_TIME_INSTANCES    = 184590339;
    /**
     * REPEAT_PATTERN's id falls between the instance ids and the boundary ids, so the numeric
     * order of the ids differs from the order in which the keys are declared.
     */
    public static final int KEYID_REPEAT_PATTERN    = 184590340;
    public static final int KEYID_START_TIME_BOUNDARY = 184590341;
    public static final int KEYID_END_TIME_BOUNDARY   = 184590342;

    // Field keys
    public static final Key APPOINTMENT_ID =
            new Key("beacm:appointment:appointment_id",
                    Key.VALUE_STRING,
                    true,
                    KEYID_APPOINTMENT_ID);

    /**
     * This key combines VALUE_ARRAY and VALUE_DATE with a bitwise OR, so it holds an array of
     * dates rather than a single date; END_TIME_INSTANCES below is built the same way.
     */
    public static final Key START_TIME_INSTANCES =
            new Key("beacm:appointment:start_time_instances",
                    Key.VALUE_ARRAY | Key.VALUE_DATE,
                    true,
                    KEYID_START_TIME_INSTANCES);

    public static final Key END_TIME_INSTANCES  =
            new Key("beacm:appointment:end_time_instances",
                    Key.VALUE_ARRAY | Key.VALUE_DATE,
                    true,
                    KEYID_END_TIME_INSTANCES);

    /**
     * The two boundary keys hold one date each, unlike the instance keys, which hold arrays.
     */
    public static final Key START_TIME_BOUNDARY =
            new Key("beacm:appointment:start_time_boundary",
                    Key.VALUE_DATE,
                    true,
                    KEYID_START_TIME_BOUNDARY);

    public static final Key END_TIME_BOUNDARY  =
            new Key("beacm:appointment:end_time_boundary",
                    Key.VALUE_DATE,
                    true,
                    KEYID_END_TIME_BOUNDARY);

    /**
     * Unlike the other keys, this name has an extra groupware segment, and the value is stored as
     * a serializable object rather than a string or date.
     */
    public static final Key REPEAT_PATTERN  =
            new Key("beacm:groupware:appointment:repeat_pattern",
                    Key.VALUE_SERIALIZABLE,
                    true,
                    KEYID_REPEAT_PATTERN);                                

    /**
     * Builds the item class groupware.calendar.appointment under IAppointment.CLASS. The key array
     * lists body, importance, subject and attachment keys from the superinterfaces together with
     * this interface's six keys, and it registers CmAppointmentImpl as the implementation; the
     * last argument is null.
     */
    public static final com.evtavel.collab.ItemClass CLASS =
            ItemClassFactory.createItemClass("groupware.calendar.appointment",
                    IAppointment.CLASS,
                    new Key[] {
                       BODY, BODY_HTML, IMPORTANCE, SUBJECT,
                       ATTACHMENT_COUNT,
                       HAS_ATTACHMENT,
                       APPOINTMENT_ID, START_TIME_INSTANCES, END_TIME_INSTANCES,
                       START_TIME_BOUNDARY, END_TIME_BOUNDARY, REPEAT_PATTERN
                    },
                    CmAppointmentImpl.class,
                    null);

    /**
     * Declared to return date arrays, which matches the array-of-date type of START_TIME_INSTANCES
     * and END_TIME_INSTANCES.
     */
    public Date[] getStartTimeInstances() throws CollaborationException;
    public Date[] getEndTimeInstances() throws CollaborationException;

    // RepeatPattern calls

    public void setDailyRepeatPattern(int iRepeatInterval, RepeatForUnit unit, int iCount, RepeatWeekends weekendRepeat) throws CollaborationException;
    /**
     * This overload ends the daily series at an end date, instead of the count and unit taken by
     * the overload above.
     */
    public void setDailyRepeatPattern(int iRepeatInterval, Date dteEndDate, RepeatWeekends weekendRepeat) throws CollaborationException;
    /**
     * Weekly patterns also take an int array of days of the week, and both bounding styles are
     * offered here too.
     */
    public void setWeeklyRepeatPattern(int iRepeatInterval, RepeatForUnit unit, int iCount, RepeatWeekends weekendRepeat,
                                         int[] iDaysOfWeek) throws CollaborationException;
    public void setWeeklyRepeatPattern(int iRepeatInterval, Date dteEndDate, RepeatWeekends weekendRepeat,
                                         int[] iDaysOfWeek) throws CollaborationException;
    /**
     * The monthly-by-date and monthly-by-day variants both take an int array, named for days of
     * the month, in addition to the interval and bound.
     */
    public void setMonthlyByDateRepeatPattern(int iRepeatInterval, RepeatForUnit unit, int iCount, RepeatWeekends weekendRepeat,
                                         int[] iDaysOfMonth) throws CollaborationException;
    public void setMonthlyByDateRepeatPattern(int iRepeatInterval, Date dteEndDate, RepeatWeekends weekendRepeat,
                                         int[] iDaysOfMonth) throws CollaborationException;
    public void setMonthlyByDayRepeatPattern(int iRepeatInterval, RepeatForUnit unit, int iCount, RepeatWeekends weekendRepeat,
                                         int[] iDaysOfMonth) throws CollaborationException;
    public void setMonthlyByDayRepeatPattern(int iRepeatInterval, Date dteEndDate, RepeatWeekends weekendRepeat,
                                        int[] iDaysOfMonth) throws CollaborationException;
    /**
     * Yearly patterns take no day array, only the interval, the bound and the weekend choice.
     */
    public void setYearlyRepeatPattern(int iRepeatInterval, RepeatForUnit unit, int iCount, RepeatWeekends weekendRepeat) throws CollaborationException;
    public void setYearlyRepeatPattern(int iRepeatInterval, Date dteEndDate, RepeatWeekends weekendRepeat) throws CollaborationException;
    /**
     * Returns the recurrence as an ICmRepeatPattern, the read side of the setters above.
     */
    public ICmRepeatPattern getRepeatPattern() throws CollaborationException;

    /**
     * Takes a bit set of flags, like delete below.
     */
    public void commit(int flags) throws CollaborationException;

    /**
     * Deletes this appointment.
     * @param flags a set of bit flags
     * @throws com.evtavel.collab.CollaborationException
     */
    public void delete(int flags) throws CollaborationException;

}
