/*
 * Models a recurring schedule and turns it into concrete instance dates plus a list of nested
 * content properties that describe it. The constructor checks the repeat type, interval and adjust
 * object, then records the adjust and is-recurring properties. init then fixes an inclusive end
 * moment at 23:59:00, from either an until date or a for-count in some unit, records the remaining
 * properties, and fails if the expansion yields no date. Each repeat type has a generator that
 * walks a Calendar forward from the start, filters candidates through the adjust object and
 * applies the weekend rule; the results are de-duplicated and cached in m_dates. setStartDate
 * drops that cache and rebuilds through init, and static factories and date-slicing helpers sit
 * alongside.
 */
package com.evtavel.collab.beacm.impl;

import com.bea.content.Property;
import com.bea.content.Value;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.beacm.ICmAppointment;
import com.evtavel.collab.beacm.ICmRepeatPattern;
import com.evtavel.collab.beacm.RepeatAdjust;
import com.evtavel.collab.beacm.RepeatForUnit;
import com.evtavel.collab.beacm.RepeatForUnitEnum;
import com.evtavel.collab.beacm.RepeatHow;
import com.evtavel.collab.beacm.RepeatHowEnum;
import com.evtavel.collab.beacm.RepeatMonthlyByDateAdjust;
import com.evtavel.collab.beacm.RepeatMonthlyByDayAdjust;
import com.evtavel.collab.beacm.RepeatType;
import com.evtavel.collab.beacm.RepeatTypeEnum;
import com.evtavel.collab.beacm.RepeatWeekends;
import com.evtavel.collab.beacm.RepeatWeekendsEnum;
import com.evtavel.collab.beacm.RepeatWeeklyAdjust;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Instances are built only through the constructor, and every path through it ends in init. So a
 * constructed object always has a computed, non-empty m_dates and a fully populated m_values.
 */
public class CmRepeatPattern implements ICmRepeatPattern, Serializable {

    /**
     * Only DAILY and YEARLY reject values of zero or below. The weekly and monthly generators
     * treat any interval of 1 or less as 1, because they skip ahead only when the interval is
     * greater than 1.
     */
    private int m_iInterval = 0;
    private Date m_startDate;
    private Date m_untilDate;
    /**
     * Required for WEEKLY, MONTHLY_BY_DATE and MONTHLY_BY_DAY, and must be the matching subclass
     * for each; for DAILY, YEARLY and CUSTOM it may be null, and the constructor does not check
     * its type for them.
     */
    private RepeatAdjust m_adjust;
    /**
     * Used only when no until date is given; the constructor may raise it to the unit of the
     * repeat type.
     */
    private RepeatForUnit m_forUnit = RepeatForUnitEnum.DAYS;
    private int m_iFor = 5; // Default for is 5 days
    private RepeatWeekends m_weekends = RepeatWeekendsEnum.DONT_MOVE;
    // Keep track of date the # of instances are up to.
    private Date m_patternUntilDate; // assumed to be inclusive
    /**
     * Holds the caller's array reference as passed, and getCustomDates returns that same
     * reference.
     */
    private Date[] m_customDates = new Date[0];
    private RepeatType m_type;
    private RepeatHow m_how;
    /**
     * Ordered Property list: the adjust property sits at index 0 and is-recurring at index 1,
     * followed by what init adds. setStartDate depends on this order when it trims the list.
     */
    private List m_values = new LinkedList();
    /**
     * Cache of instance dates; getInstanceDates recomputes it whenever it is null or empty.
     */
    private List m_dates = new LinkedList();

    /**
     * Validation order matters. The null start check comes first, so a CUSTOM pattern may have no
     * start. Interval, for-unit, weekends and adjust follow. type itself must not be null, since
     * it is dereferenced immediately.
     */
    public CmRepeatPattern(RepeatType type, Date startDate,
                           int iInterval, Date untilDate, RepeatForUnit forUnit, int iFor,
                           RepeatWeekends weekends, Date[] customDates,
                           RepeatAdjust adjust)
            throws IllegalArgumentException, CollaborationException {
        m_dates = new LinkedList();
        m_values = new LinkedList();

        if (!(type.equals(RepeatTypeEnum.CUSTOM)) && (null == startDate)) {
            throw new IllegalArgumentException(
                    "start date must not be null");
        }
        m_type = type;
        m_iInterval = iInterval;
        m_startDate = startDate;
        m_customDates = customDates;

        // Only DAILY and YEARLY step by m_iInterval directly, so a zero interval would never
        // advance their Calendar past the end; that is why the check applies to them alone.
        switch (type.getIntValue()) {
        case RepeatTypeEnum.VALUE_DAILY:
        case RepeatTypeEnum.VALUE_YEARLY:
            if (iInterval <= 0) {
                throw new IllegalArgumentException(
                        "interval must be greater than 0 for repeat type " +
                                type);
            }
            break;
        }

        m_untilDate = untilDate;
        m_forUnit = forUnit;
        m_iFor = iFor;

        // The for-unit is raised by the int order of RepeatForUnitEnum. For example, a YEARLY
        // pattern given DAYS with iFor 5 ends up bounded by 5 years rather than 5 days, so it can
        // still reach a second occurrence.
        if (null != m_forUnit) {
            switch (m_type.getIntValue()) {
            case RepeatTypeEnum.VALUE_YEARLY:
                if (m_forUnit.getIntValue() < RepeatForUnitEnum.VALUE_YEARS) {
                    m_forUnit = RepeatForUnitEnum.YEARS;
                }
                break;
            case RepeatTypeEnum.VALUE_MONTHLY_BY_DATE:
            case RepeatTypeEnum.VALUE_MONTHLY_BY_DAY:
                if (m_forUnit.getIntValue() < RepeatForUnitEnum.VALUE_MONTHS) {
                    m_forUnit = RepeatForUnitEnum.MONTHS;
                }
                break;
            case RepeatTypeEnum.VALUE_WEEKLY:
                if (m_forUnit.getIntValue() < RepeatForUnitEnum.VALUE_WEEKS) {
                    m_forUnit = RepeatForUnitEnum.WEEKS;
                }
                break;
            }
        }

        // A null weekends value falls back to DONT_MOVE. init and checkWeekends both call
        // getIntValue on this field, so it must never stay null.
        m_weekends = weekends;
        m_adjust = adjust;

        if (null == m_weekends) {
            m_weekends = RepeatWeekendsEnum.DONT_MOVE;
        }

        // The weekly and monthly generators cast m_adjust without a null check, so a missing
        // adjust is rejected here rather than failing later in the loops.
        switch (m_type.getIntValue()) {
        case RepeatTypeEnum.VALUE_WEEKLY:
        case RepeatTypeEnum.VALUE_MONTHLY_BY_DATE:
        case RepeatTypeEnum.VALUE_MONTHLY_BY_DAY:
            if (null == m_adjust) {
                throw new IllegalArgumentException(
                        "repeat adjust must be specified for repeat type " +
                        m_type);
            }
            break;
        }

        String sRepeatAdjustPropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_ADJUST.getID());

        // The instanceof checks guard the casts in checkWeekly, checkMonthlyByDate and
        // checkMonthlyByDay. For DAILY and YEARLY, any adjust that is supplied is accepted as is
        // and only its values are stored.
        if (null != m_adjust) {
            switch (m_type.getIntValue()) {
            case RepeatTypeEnum.VALUE_WEEKLY:
                if (!(m_adjust instanceof RepeatWeeklyAdjust)) {
                    throw new IllegalArgumentException(
                            "repeat adjust must be instance of RepeatWeeklyAdjust");
                }
                break;
            case RepeatTypeEnum.VALUE_MONTHLY_BY_DATE:
                if (!(m_adjust instanceof RepeatMonthlyByDateAdjust)) {
                    throw new IllegalArgumentException(
                            "repeat adjust must be instance of RepeatMonthlyByDateAdjust");
                }
                break;
            case RepeatTypeEnum.VALUE_MONTHLY_BY_DAY:
                if (!(m_adjust instanceof RepeatMonthlyByDayAdjust)) {
                    throw new IllegalArgumentException(
                            "repeat adjust must be instance of RepeatMonthlyByDayAdjust");
                }
            }

            // Each string from the adjust becomes one Value in a single multi-valued property. For
            // example, an adjust whose getValuesArray returns three strings yields one Property
            // with three Values.
            String[] adjVals = m_adjust.getValuesArray();
            Value[] vals = new Value[adjVals.length];
            for (int i = 0; i < adjVals.length; i++) {
                vals[i] = new Value(adjVals[i]);
            }

            m_values.add(new Property(sRepeatAdjustPropName, vals));
        } else {
            m_values.add(
                    new Property(sRepeatAdjustPropName,
                                 new Value[] {new Value("")}));
        }

        String sIsRecurringPropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmAppointment.IS_RECURRING.getID());

        // Is-recurring is always written as true, even for a CUSTOM pattern.
        m_values.add(
                new Property(sIsRecurringPropName,
                             new Value(Boolean.valueOf(true))));

        // init must run last, because it reads m_type, m_forUnit, m_weekends and m_adjust, all of
        // which are set above.
        init();
    }

    /**
     * Copies this pattern's settings with a new start and the same until date. When m_untilDate is
     * null, the copy is again bounded by m_iFor in m_forUnit.
     */
    public CmRepeatPattern getPatternInstance(Date startDate)
            throws IllegalArgumentException, CollaborationException {
        return getPatternInstance(startDate, m_untilDate);
    }

    /**
     * The copy goes through the full constructor, so it is validated again and may throw if the
     * new start leaves no instance. The adjust object and the custom date array are shared by
     * reference with the copy.
     */
    public CmRepeatPattern getPatternInstance(Date startDate, Date untilDate)
            throws IllegalArgumentException, CollaborationException {
        return new CmRepeatPattern(m_type,
                                   startDate,
                                   m_iInterval,
                                   untilDate,
                                   m_forUnit,
                                   m_iFor,
                                   m_weekends,
                                   m_customDates,
                                   m_adjust);
    }

    /**
     * Appends type, interval, weekends, for, for-unit, how, until and start properties after the
     * two the constructor added. It then forces the instance expansion, which also fills the
     * m_dates cache.
     */
    private void init()
            throws IllegalArgumentException, CollaborationException {

        String sRepeatTypePropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_TYPE.getID());
        m_values.add(new Property(sRepeatTypePropName,
                                  new Value(getRepeatTypeString(m_type))));

        String sIntervalPropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_INTERVAL.getID());
        m_values.add(
                new Property(sIntervalPropName, new Value(new Long(m_iInterval))));

        String sWeekendsPropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_WEEKENDS.getID());
        m_values.add(new Property(sWeekendsPropName,
                                  new Value(getRepeatWeekendsString(m_weekends))));

        String sForPropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_FOR.getID());
        String sForUnitPropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_FOR_UNIT.getID());
        String sHowPropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_HOW.getID());
        String sUntilPropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_UNTIL_DATE.getID());

        // CUSTOM patterns skip all bounding. m_patternUntilDate and m_how stay unset, and no for,
        // for-unit, how or until property is written.
        if (!(m_type.equals(RepeatTypeEnum.CUSTOM))) {
            // Without an until date the end is derived from the for-count. In this case m_forUnit
            // must be non-null, because the switch dereferences it.
            if (null == m_untilDate) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(m_startDate);
                int iCalForUnit = Calendar.DATE;

                switch (m_forUnit.getIntValue()) {
                case RepeatForUnitEnum.VALUE_YEARS:
                    iCalForUnit = Calendar.YEAR;
                    break;
                case RepeatForUnitEnum.VALUE_MONTHS:
                    iCalForUnit = Calendar.MONTH;
                    break;
                case RepeatForUnitEnum.VALUE_WEEKS:
                    iCalForUnit = Calendar.WEEK_OF_YEAR;
                    break;
                default:
                    iCalForUnit = Calendar.DATE;
                }

                // Adds the count, then steps back one day so the last day is inclusive. For
                // example, a Monday start with DAYS and iFor 5 gives Monday plus 5 days, which is
                // the next Saturday; minus 1 gives Friday, and the time is then set to 23:59:00.
                cal.add(iCalForUnit, m_iFor);
                cal.add(Calendar.DATE, -1);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                m_patternUntilDate = cal.getTime(); // will be inclusive

                // The how property is written as 0 on this path and 1 on the until path, mirroring
                // m_how being FOR or UNTIL.
                m_values.add(new Property(sForPropName, new Value(new Long(m_iFor))));
                m_values.add(
                        new Property(sForUnitPropName,
                                     new Value(getRepeatForUnitString(m_forUnit))));
                m_values.add(new Property(sHowPropName, new Value(new Long(0L))));
                m_values.add(new Property(sUntilPropName, new Value(Calendar.getInstance())));
                m_how = RepeatHowEnum.FOR;
            } else {
                // The given until date keeps its day but is moved to 23:59:00. An instance whose
                // time of day falls after that moment on the final day is therefore not produced.
                Calendar cal = Calendar.getInstance();
                cal.setTime(m_untilDate);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                m_patternUntilDate = cal.getTime();

                // The comparison is strict, so a start exactly at 23:59:00 on the until day passes
                // this check. However, it then produces no instance, because the generators need a
                // start strictly before the end, and the check at the bottom rejects it.
                if (m_patternUntilDate.before(m_startDate)) {
                    throw new IllegalArgumentException(
                            "until date must be after start date");
                }

                // On the until path, the for and for-unit properties are written as 5 and DAYS
                // regardless of m_iFor and m_forUnit; only the until property carries the real
                // bound.
                m_values.add(new Property(sForPropName, new Value(new Long(5))));
                m_values.add(
                        new Property(sForUnitPropName,
                                     new Value(getRepeatForUnitString(RepeatForUnitEnum.DAYS))));
                m_values.add(new Property(sHowPropName, new Value(new Long(1L))));
                m_values.add(new Property(sUntilPropName,
                                          new Value(getCalendarInstance(m_patternUntilDate))));
                m_how = RepeatHowEnum.UNTIL;
            }
        }

        // Must come after m_patternUntilDate is set, since every generator except CUSTOM loops
        // while the candidate is before it.
        Date[] dates = getInstanceDates();
        String sStartDatePropName = getNestedPropertyName(
                ICmAppointment.REPEAT_PATTERN.getID(),
                ICmRepeatPattern.REPEAT_START_DATE.getID());

        // The start property is omitted only when there is no start, which the constructor allows
        // just for CUSTOM.
        if (null != m_startDate) {
            m_values.add(
                    new Property(sStartDatePropName,
                                 new Value(getCalendarInstance(m_startDate))));
        }

        // A pattern that expands to nothing is refused. Examples are a weekly adjust that matches
        // no weekday before the end, DELETE removing every candidate, or an empty custom array.
        if (null != dates && dates.length > 0) {
            return;
        } else {
            throw new IllegalArgumentException(
                    "repeat pattern must have at least one instance");
        }
    }

    @Override
    public RepeatAdjust getAdjust() {
        return m_adjust;
    }

    @Override
    public String[] getAdjustValuesArray()
            throws CollaborationException {

        // Returns an empty array rather than null for patterns built without an adjust, such as
        // daily, yearly or custom ones.
        if (getAdjust() == null) {
            return new String[0];
        } else {
            return getAdjust().getValuesArray();
        }
    }

    public RepeatType getType() {
        return m_type;
    }

    @Override
    public Date getUntilDate() {
        return m_untilDate;
    }

    @Override
    public int getInterval() {
        return m_iInterval;
    }

    @Override
    public int getFor() {
        return m_iFor;
    }

    public RepeatHow getHow() {
        return m_how;
    }

    public RepeatForUnit getForUnit() {
        return m_forUnit;
    }

    @Override
    public Date[] getCustomDates() {
        return m_customDates;
    }

    @Override
    public Date getStartDate() {
        return m_startDate;
    }

    /**
     * Rebuilds both the instance dates and the properties for the new start, keeping all other
     * settings. Clearing m_dates is required, because getInstanceDates would otherwise return the
     * cached dates of the old start.
     */
    public void setStartDate(Date startDate)
            throws IllegalArgumentException, CollaborationException {
        m_startDate = startDate;
        // force instance dates to be re-calculated with updated info
        // when getInstanceDates() is called
        m_dates = new LinkedList();
        // keep the adjust and is-recurring properties; init writes the rest again
        m_values.subList(2, m_values.size()).clear();
        init();
    }

    @Override
    public RepeatWeekends getRepeatWeekends() {
        return m_weekends;
    }

    /**
     * This routine is used to remove duplicate start dates.
     */
    private List removeDuplicates(List dates) {
        // Keeps the first occurrence of each date in its original order, comparing with
        // Date.equals, which means to the millisecond. The cost is quadratic in the number of
        // dates.
        List newDates = new LinkedList();

        Iterator it = dates.iterator();
        while (it.hasNext()) {
            Date dt = (Date)it.next();
            if (!newDates.contains(dt)) {
                newDates.add(dt);
            }
        }

        return newDates;
    }

    /**
     * Returns givenDate unchanged when the adjust accepts its day of month, otherwise null. cal is
     * only a scratch Calendar for reading the day.
     */
    private Date checkMonthlyByDate(Date givenDate, Calendar cal) {
        Date tmpDate = givenDate;
        cal.setTime(givenDate);

        int iDate = cal.get(Calendar.DATE);
        RepeatMonthlyByDateAdjust wadj =
                (RepeatMonthlyByDateAdjust)m_adjust;

        // The adjust receives both the day number and the full date, so any rule that needs more
        // than the number can use the date.
        if (!wadj.containsDayOfMonth(iDate, givenDate)) {
            return null; // date doesn't match selection
        }

        return tmpDate;
    }

    /**
     * The whole decision belongs to the adjust's containsDay. It gets the candidate and the
     * scratch Calendar, which this method does not set to givenDate first.
     */
    private Date checkMonthlyByDay(Date givenDate, Calendar cal) {
        Date tmpDate = givenDate;

        RepeatMonthlyByDayAdjust wadj =
                (RepeatMonthlyByDayAdjust)m_adjust;

        if (!wadj.containsDay(givenDate, cal)) {
            return null; // date doesn't match selection
        }

        return tmpDate;
    }

    /**
     * Accepts the candidate only when its Calendar DAY_OF_WEEK value, 1 for Sunday through 7 for
     * Saturday, is one of the adjust's days.
     */
    private Date checkWeekly(Date givenDate, Calendar cal) {
        Date tmpDate = givenDate;

        cal.setTime(givenDate);
        int iDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        RepeatWeeklyAdjust wadj = (RepeatWeeklyAdjust)m_adjust;

        if (!wadj.containsDay(iDayOfWeek)) {
            return null; // day of week doesn't match selection
        }

        return tmpDate;
    }

    /**
     * Applies the weekend rule to a single candidate. It returns the same date on weekdays, a
     * shifted date, or null when the candidate must be dropped. cal is scratch: the caller's loop
     * Calendar is separate, so shifting here never disturbs the iteration.
     */
    private Date checkWeekends(Date givenDate, Calendar cal) {
        Date tmpDate = givenDate;
        cal.setTime(givenDate);

        int iDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Sunday is 1; Saturday is 7

        if (iDayOfWeek == Calendar.SUNDAY ||
                iDayOfWeek == Calendar.SATURDAY) {
            switch (m_weekends.getIntValue()) {
            case RepeatWeekendsEnum.VALUE_DONT_MOVE:
                break;
            // Saturday moves forward 2 days and Sunday 1, so both land on the following Monday,
            // keeping the time of day.
            case RepeatWeekendsEnum.VALUE_MOVE_TO_MONDAY:
                if (iDayOfWeek == Calendar.SATURDAY) {
                    cal.add(Calendar.DATE, 2);
                } else if (iDayOfWeek == Calendar.SUNDAY) {
                    cal.add(Calendar.DATE, 1);
                }
                tmpDate = cal.getTime();
                break;
            // Saturday moves back 1 day and Sunday back 2, so both land on the preceding Friday.
            case RepeatWeekendsEnum.VALUE_MOVE_TO_FRIDAY:
                if (iDayOfWeek == Calendar.SATURDAY) {
                    cal.add(Calendar.DATE, -1);
                } else if (iDayOfWeek == Calendar.SUNDAY) {
                    cal.add(Calendar.DATE, -2);
                }
                tmpDate = cal.getTime();
                break;
            // Saturday goes to the Friday before it and Sunday to the Monday after it.
            case RepeatWeekendsEnum.VALUE_MOVE_TO_NEAREST_WEEKDAY:
                if (iDayOfWeek == Calendar.SATURDAY) {
                    cal.add(Calendar.DATE, -1);
                } else if (iDayOfWeek == Calendar.SUNDAY) {
                    cal.add(Calendar.DATE, 1);
                }
                tmpDate = cal.getTime();
                break;
            // Returning null makes every caller skip the candidate, so weekend hits simply vanish
            // from the expansion.
            case RepeatWeekendsEnum.VALUE_DELETE:
                tmpDate = null;
                break;
            }
        }

        return tmpDate;
    }

    /**
     * Walks day by day from the start, testing each day against the adjust and then the weekend
     * rule. Shifted dates can repeat an existing instance, which getInstanceDates later removes.
     */
    private List getMonthlyByDateDates() {
        List dates = new LinkedList();

        Calendar cal = Calendar.getInstance();
        // Separate scratch Calendar for the check methods, which call setTime on it; using cal
        // there would reset the walk.
        Calendar tmpcal = Calendar.getInstance();
        cal.setTime(m_startDate);
        Date givenDate = cal.getTime();

        // The end is m_patternUntilDate, so this must only run after init has set it.
        while (givenDate.before(m_patternUntilDate)) {
            int iCurrentMonthOfYear = cal.get(Calendar.MONTH);
            givenDate = checkMonthlyByDate(givenDate, tmpcal);

            if (null != givenDate) {
                givenDate = checkWeekends(givenDate, tmpcal);
            }

            if (null != givenDate) {
                dates.add(givenDate);
            }

            // Stepping one day at a time lets every day of an active month be tested.
            cal.add(Calendar.DATE, 1); // increment a day

            int iNextMonthOfYear = cal.get(Calendar.MONTH);

            // Skips whole months after each month boundary. For example, with interval 3 and a
            // start on the 10th of some month, days 10 to the end of that month are tested. The
            // step to the 1st of the next month changes the month, and 2 more months are added, so
            // testing resumes on the 1st three months after the start month.
            if (iCurrentMonthOfYear != iNextMonthOfYear && m_iInterval > 1) {
                // Interval == 1 is situation allowed to fall through
                cal.add(Calendar.MONTH, m_iInterval - 1);
            }

            givenDate = cal.getTime();
        }

        return dates;
    }

    /**
     * Same walk as getMonthlyByDateDates, but the per-day test is delegated to the adjust's
     * containsDay.
     */
    private List getMonthlyByDayDates() {
        List dates = new LinkedList();

        Calendar cal = Calendar.getInstance();
        Calendar tmpcal = Calendar.getInstance();
        cal.setTime(m_startDate);
        Date givenDate = cal.getTime();

        // Loop and month skipping work exactly as in the by-date walk; the months between active
        // months are never tested.
        while (givenDate.before(m_patternUntilDate)) {
            int iCurrentMonthOfYear = cal.get(Calendar.MONTH);
            givenDate = checkMonthlyByDay(givenDate, tmpcal);

            if (null != givenDate) {
                givenDate = checkWeekends(givenDate, tmpcal);
            }

            if (null != givenDate) {
                dates.add(givenDate);
            }

            cal.add(Calendar.DATE, 1); // increment a day

            int iNextMonthOfYear = cal.get(Calendar.MONTH);

            if (iCurrentMonthOfYear != iNextMonthOfYear && m_iInterval > 1) {
                // Interval == 1 is situation allowed to fall through
                cal.add(Calendar.MONTH, m_iInterval - 1);
            }

            givenDate = cal.getTime();
        }

        return dates;
    }

    /**
     * Walks day by day and skips whole weeks at each week boundary. Boundaries come from
     * WEEK_OF_YEAR of a default-locale Calendar, so the first day of the week, and with it where a
     * skipped week begins, follows that locale.
     */
    private List getWeeklyDates() {
        List dates = new LinkedList();

        Calendar cal = Calendar.getInstance();
        Calendar tmpcal = Calendar.getInstance();
        cal.setTime(m_startDate);
        Date givenDate = cal.getTime();

        while (givenDate.before(m_patternUntilDate)) {
            int iCurrentWeekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
            givenDate = checkWeekly(givenDate, tmpcal);

            if (null != givenDate) {
                givenDate = checkWeekends(givenDate, tmpcal);
            }

            if (null != givenDate) {
                dates.add(givenDate);
            }

            cal.add(Calendar.DATE, 1); // increment a day

            int iNextWeekOfYear = cal.get(Calendar.WEEK_OF_YEAR);

            // For example, with interval 2, when the walk enters a new week it jumps 1 further
            // week. The days of every other week are never tested.
            if (iCurrentWeekOfYear != iNextWeekOfYear && m_iInterval > 1) {
                // Interval == 1 is situation allowed to fall through
                cal.add(Calendar.WEEK_OF_YEAR, m_iInterval - 1);
            }

            givenDate = cal.getTime();
        }

        return dates;
    }

    /**
     * Steps m_iInterval days at a time from the start, keeping the start's time of day. There is
     * no adjust filter; only the weekend rule can shift or drop a step.
     */
    private List getDailyDates() {
        List dates = new LinkedList();

        Calendar cal = Calendar.getInstance();
        Calendar tmpcal = Calendar.getInstance();
        cal.setTime(m_startDate);
        Date givenDate = cal.getTime();

        while (givenDate.before(m_patternUntilDate)) {
            givenDate = checkWeekends(givenDate, tmpcal);

            if (null != givenDate) {
                dates.add(givenDate);
            }

            // For example, interval 3 starting on a Friday with MOVE_TO_MONDAY gives Friday, then
            // Monday, then the Thursday after; each step counts from the unshifted candidate, not
            // the moved one.
            cal.add(Calendar.DATE, m_iInterval); // increment some interval

            givenDate = cal.getTime();
        }

        return dates;
    }

    /**
     * Steps m_iInterval years from the start; only the weekend rule is applied to each candidate.
     */
    private List getYearlyDates() {
        List dates = new LinkedList();

        Calendar cal = Calendar.getInstance();
        Calendar tmpcal = Calendar.getInstance();
        cal.setTime(m_startDate);
        Date givenDate = cal.getTime();

        while (givenDate.before(m_patternUntilDate)) {
            givenDate = checkWeekends(givenDate, tmpcal);

            if (null != givenDate) {
                dates.add(givenDate);
            }

            // Calendar.add clamps a 29 February start to 28 February in a non-leap year. Because
            // the walk continues from cal, every later year then stays on the 28th.
            cal.add(Calendar.YEAR, m_iInterval); // increment some interval

            givenDate = cal.getTime();
        }

        return dates;
    }

    /**
     * Returns a fresh array on each call, so callers can change it without touching the cache. The
     * cache itself is rebuilt only when it is empty.
     */
    public Date[] getInstanceDates() {
        if (m_dates == null || m_dates.isEmpty()) {
            m_dates = new LinkedList();

            switch (m_type.getIntValue()) {
            case RepeatTypeEnum.VALUE_DAILY:
                m_dates = getDailyDates();
                break;
            case RepeatTypeEnum.VALUE_WEEKLY:
                m_dates = getWeeklyDates();
                break;
            case RepeatTypeEnum.VALUE_MONTHLY_BY_DATE:
                m_dates = getMonthlyByDateDates();
                break;
            case RepeatTypeEnum.VALUE_MONTHLY_BY_DAY:
                m_dates = getMonthlyByDayDates();
                break;
            case RepeatTypeEnum.VALUE_YEARLY:
                m_dates = getYearlyDates();
                break;
            // CUSTOM dates are taken as given, with no bound or weekend rule. A null m_customDates
            // fails here.
            case RepeatTypeEnum.VALUE_CUSTOM:
                for (int i = 0; i < m_customDates.length; i++) {
                    m_dates.add(m_customDates[i]);
                }
                break;
            }

            // Needed because weekend shifting can map different candidates onto one date. For
            // example, a daily pattern with MOVE_TO_MONDAY maps Saturday, Sunday and Monday all to
            // the same Monday, which is kept once.
            m_dates = removeDuplicates(m_dates);
        }

        Date[] newDates = new Date[m_dates.size()];
        newDates = (Date[])m_dates.toArray(newDates);
        return newDates;
    }

    /**
     * Read-only view; it still reflects properties that setStartDate writes later.
     */
    public List getValues() {
        return Collections.unmodifiableList(m_values);
    }

    /*
     * The factory methods
     */

    public static CmRepeatPattern createDaily(Date startDate,
                                              int iInterval, RepeatWeekends weekends,
                                              Date untilDate)
            throws IllegalArgumentException, CollaborationException {
        // Until-bounded daily pattern; untilDate must be non-null here, since with null and no
        // for-unit init has nothing to bound by.
        return new CmRepeatPattern(
                RepeatTypeEnum.DAILY, startDate, iInterval, untilDate, null,
                -1, weekends, null, null);
    }

    public static CmRepeatPattern createDaily(Date startDate,
                                              int iInterval, RepeatWeekends weekends,
                                              RepeatForUnit forUnit, int iFor)
            throws IllegalArgumentException, CollaborationException {
        return new CmRepeatPattern(RepeatTypeEnum.DAILY, startDate,
                                   iInterval, null, forUnit, iFor, weekends, null, null);
    }

    /**
     * No start, interval, bound or weekend rule; the given dates only lose duplicates. An empty
     * array is rejected by init.
     */
    public static CmRepeatPattern createCustom(Date[] dates)
            throws IllegalArgumentException, CollaborationException {
        return new CmRepeatPattern(
                RepeatTypeEnum.CUSTOM, null, -1, null, null, -1, null,
                dates, null);
    }

    public static CmRepeatPattern createYearly(Date startDate,
                                               int iInterval, RepeatWeekends weekends,
                                               Date untilDate)
            throws IllegalArgumentException, CollaborationException {
        return new CmRepeatPattern(
                RepeatTypeEnum.YEARLY, startDate, iInterval, untilDate, null,
                -1, weekends, null, null);
    }

    public static CmRepeatPattern createYearly(Date startDate,
                                               int iInterval, RepeatWeekends weekends,
                                               RepeatForUnit forUnit, int iFor)
            throws IllegalArgumentException, CollaborationException {
        return new CmRepeatPattern(RepeatTypeEnum.YEARLY, startDate,
                                   iInterval, null, forUnit, iFor, weekends, null, null);
    }

    public static CmRepeatPattern createWeekly(Date startDate,
                                               int iInterval, int[] daysOfWeek,
                                               RepeatWeekends weekends,
                                               Date untilDate)
            throws IllegalArgumentException, CollaborationException {
        // The weekday numbers are passed straight to the adjust; checkWeekly compares them with
        // Calendar DAY_OF_WEEK values.
        RepeatWeeklyAdjust adjust = new RepeatWeeklyAdjust();

        for (int i = 0; i < daysOfWeek.length; i++) {
            adjust.addDayOfWeek(daysOfWeek[i]);
        }

        return new CmRepeatPattern(
                RepeatTypeEnum.WEEKLY, startDate, iInterval, untilDate,
                null, -1, weekends, null, adjust);
    }

    public static CmRepeatPattern createWeekly(Date startDate,
                                               int iInterval, int[] daysOfWeek,
                                               RepeatWeekends weekends,
                                               RepeatForUnit forUnit, int iFor)
            throws IllegalArgumentException, CollaborationException {
        RepeatWeeklyAdjust adjust = new RepeatWeeklyAdjust();

        for (int i = 0; i < daysOfWeek.length; i++) {
            adjust.addDayOfWeek(daysOfWeek[i]);
        }

        return new CmRepeatPattern(RepeatTypeEnum.WEEKLY, startDate,
                                   iInterval, null, forUnit, iFor,
                                   weekends, null, adjust);
    }

    public static CmRepeatPattern createMonthlyByDate(Date startDate,
                                                      int iInterval, int[] daysOfMonth,
                                                      RepeatWeekends weekends, Date untilDate)
            throws IllegalArgumentException, CollaborationException {
        RepeatMonthlyByDateAdjust adjust = new RepeatMonthlyByDateAdjust();
        for (int i = 0; i < daysOfMonth.length; i++) {
            adjust.addDayOfMonth(daysOfMonth[i]);
        }

        return new CmRepeatPattern(
                RepeatTypeEnum.MONTHLY_BY_DATE, startDate,
                iInterval, untilDate, null, -1, weekends, null, adjust);
    }

    public static CmRepeatPattern createMonthlyByDate(Date startDate,
                                                      int iInterval, int[] daysOfMonth,
                                                      RepeatWeekends weekends, RepeatForUnit forUnit,
                                                      int iFor)
            throws IllegalArgumentException, CollaborationException {
        RepeatMonthlyByDateAdjust adjust = new RepeatMonthlyByDateAdjust();
        for (int i = 0; i < daysOfMonth.length; i++) {
            adjust.addDayOfMonth(daysOfMonth[i]);
        }

        return new CmRepeatPattern(
                RepeatTypeEnum.MONTHLY_BY_DATE, startDate,
                iInterval, null, forUnit, iFor, weekends, null, adjust);
    }

    public static CmRepeatPattern createMonthlyByDay(Date startDate,
                                                     int iInterval, int[] daysOfWeek,
                                                     RepeatWeekends weekends, Date untilDate)
            throws IllegalArgumentException, CollaborationException {
        RepeatMonthlyByDayAdjust adjust = new RepeatMonthlyByDayAdjust();
        for (int i = 0; i < daysOfWeek.length; i++) {
            adjust.addDay(daysOfWeek[i]);
        }

        return new CmRepeatPattern(
                RepeatTypeEnum.MONTHLY_BY_DAY, startDate, iInterval,
                untilDate, null, -1, weekends, null, adjust);
    }

    public static CmRepeatPattern createMonthlyByDay(Date startDate,
                                                     int iInterval, int[] daysOfWeek,
                                                     RepeatWeekends weekends, RepeatForUnit forUnit,
                                                     int iFor)
            throws IllegalArgumentException, CollaborationException {
        RepeatMonthlyByDayAdjust adjust = new RepeatMonthlyByDayAdjust();
        for (int i = 0; i < daysOfWeek.length; i++) {
            adjust.addDay(daysOfWeek[i]);
        }

        return new CmRepeatPattern(
                RepeatTypeEnum.MONTHLY_BY_DAY, startDate, iInterval,
                null, forUnit, iFor, weekends, null, adjust);
    }
    
    // More general utility methods.
    
    public String getDayByNumber(int iDay) {
        // Uses the default locale and, through the next overload, a fresh Calendar and the
        // full-name form.
        return getDayByNumber(iDay, Locale.getDefault());
    }
    
    /**
     * Field width 4 gives the pattern EEEE, which SimpleDateFormat renders as the full weekday
     * name.
     */
    public String getDayByNumber(int iDay, Locale locale) {
        Calendar cal = Calendar.getInstance(locale);
        return getDayByNumber(iDay, 4, cal, locale);
    }
    
    /**
     * iDay is zero-based: 0 sets DAY_OF_WEEK to Calendar.SUNDAY, which is 1, and 6 sets Saturday.
     * The caller's Calendar is modified in place.
     */
    public String getDayByNumber(int iDay, int iFieldWidth, Calendar cal, 
            Locale locale) {
        
        StringBuffer buffer = new StringBuffer();
       
        // Repeats the weekday letter iFieldWidth times. SimpleDateFormat renders four or more as
        // the full name and fewer as the short form.
        for (int i=0; i < iFieldWidth; i++) {
            buffer.append("E");
        }
        
        SimpleDateFormat dayFormatter = new SimpleDateFormat(
            buffer.toString(), locale
        );
       
        // Setting DAY_OF_WEEK keeps the Calendar's current week, so only the weekday changes
        // before formatting.
        cal.set(Calendar.DAY_OF_WEEK, iDay+1);
        return dayFormatter.format(cal.getTime());
    }
    
    
    /**
     * Splits dates around the day of instanceDate, appending into the caller's lists; both lists
     * must be non-null and mutable.
     */
    public static void sliceStartDates(Date instanceDate, Date[] dates, 
            List previousDates, List futureDates) {
       
        sliceDates(instanceDate, dates, previousDates, futureDates);
    }
        
    /**
     * Produces the same split as sliceStartDates.
     */
    public static void sliceEndDates(Date instanceDate, Date[] dates, 
            List previousDates, List futureDates, boolean bAllDay) {
            
        sliceDates(instanceDate, dates, previousDates, futureDates);
    }
        
    /**
     * Compares by calendar day only. For example, with an instance on Tuesday 14:00 and dates
     * Monday 09:00, Tuesday 09:00 and Wednesday 09:00, previousDates gets Monday 09:00,
     * futureDates gets Wednesday 09:00, and the Tuesday entry goes to neither list.
     */
    private static void sliceDates(Date instanceDate, Date[] dates, 
            List previousDates, List futureDates) {
            
            
        Calendar cal = Calendar.getInstance();
        Calendar tmpcal = Calendar.getInstance();
        // The instance is truncated to midnight so that only whole days are compared.
        cal.setTime(instanceDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    
        for (int i=0; i < dates.length; i++) {
            tmpcal.setTime(dates[i]);
            
           
            // Hour, minute and second are saved before truncation so they can be put back on the
            // copy that is collected. Milliseconds are not saved, so collected dates always have
            // zero milliseconds.
            int iHourOfDay = tmpcal.get(Calendar.HOUR_OF_DAY);
            int iMinute = tmpcal.get(Calendar.MINUTE);
            int iSecond = tmpcal.get(Calendar.SECOND);
             
            tmpcal.set(Calendar.HOUR_OF_DAY, 0);
            tmpcal.set(Calendar.MINUTE, 0);
            tmpcal.set(Calendar.SECOND, 0);
            tmpcal.set(Calendar.MILLISECOND, 0);
            
            // restore the time of day before collecting the date
            
            if (tmpcal.getTime().compareTo(cal.getTime()) < 0) {
                tmpcal.set(Calendar.HOUR_OF_DAY, iHourOfDay);
                tmpcal.set(Calendar.MINUTE, iMinute);
                tmpcal.set(Calendar.SECOND, iSecond);
                previousDates.add(tmpcal.getTime());
            } else if (tmpcal.getTime().compareTo(cal.getTime()) == 0) {
                // same day as the instance: belongs to neither list
            } else if (tmpcal.getTime().compareTo(cal.getTime()) > 0) {
                tmpcal.set(Calendar.HOUR_OF_DAY, iHourOfDay);
                tmpcal.set(Calendar.MINUTE, iMinute);
                tmpcal.set(Calendar.SECOND, iSecond);
                futureDates.add(tmpcal.getTime());
            }
        }
    }
    
    /**
     * Lists the cached instance dates with their count. Because the constructor has already
     * computed them, this reflects the current expansion.
     */
    @Override
    public String toString() {
        StringBuffer buf = 
            new StringBuffer();
        
        buf.append("{date_count=");
        buf.append(m_dates.size());
        
        Iterator it = m_dates.iterator();
        while (it.hasNext()) {
            Date dd = (Date)it.next();
            buf.append(";");
            buf.append(dd);
        }
        buf.append("}");
            
        return buf.toString();
    }
    
    /* Conversion routines */
    
    private String getRepeatForUnitString(RepeatForUnit unit) {
        // Maps the unit to its one-letter code for the for-unit property; an unknown value yields
        // an empty string.
        String s = "";
        switch (unit.getIntValue()) {
        case RepeatForUnitEnum.VALUE_DAYS:
            s = "D";
            break;
        case RepeatForUnitEnum.VALUE_MONTHS:
            s = "M";
            break;
        case RepeatForUnitEnum.VALUE_WEEKS:
            s = "W";
            break;
        case RepeatForUnitEnum.VALUE_YEARS:
            s = "Y";
            break;
        }
        
        return s;
    }
    
    /**
     * One-letter code per weekend rule, written to the weekends property; unmatched values yield
     * an empty string.
     */
    private String getRepeatWeekendsString(RepeatWeekends weekends) {
        String s = "";
        
        switch (weekends.getIntValue()) {
        case RepeatWeekendsEnum.VALUE_DONT_MOVE:
            s = "D";
            break;
        case RepeatWeekendsEnum.VALUE_MOVE_TO_FRIDAY:
            s = "F";
            break;
        case RepeatWeekendsEnum.VALUE_MOVE_TO_MONDAY:
            s = "M";
            break;
        case RepeatWeekendsEnum.VALUE_MOVE_TO_NEAREST_WEEKDAY:
            s = "N";
            break;
        case RepeatWeekendsEnum.VALUE_DELETE:
            s = "X";
            break;
        }
        
        return s;
    }
    
    /**
     * Code written to the repeat type property; the two monthly types are told apart as MD and MP.
     */
    private String getRepeatTypeString(RepeatType type) {
        String s = "";
        
        switch (type.getIntValue()) {
        case RepeatTypeEnum.VALUE_CUSTOM:
            s = "C";
            break;
        case RepeatTypeEnum.VALUE_DAILY:
            s = "D";
            break;
        case RepeatTypeEnum.VALUE_MONTHLY_BY_DATE:
            s = "MD";
            break;
        case RepeatTypeEnum.VALUE_MONTHLY_BY_DAY:
            s = "MP";
            break;
        case RepeatTypeEnum.VALUE_WEEKLY:
            s = "W";
            break;
        case RepeatTypeEnum.VALUE_YEARLY:
            s = "Y";
            break;
        }
        
        return s;
    }
    
    /**
     * Maps FOR and UNTIL to F and U; any other value yields an empty string.
     */
    private String getRepeatHowString(RepeatHow how) {
        String s = "";
        
        switch (how.getIntValue()) {
        case RepeatHowEnum.VALUE_FOR:
            s = "F";
            break;
        case RepeatHowEnum.VALUE_UNTIL:
            s = "U";
            break;
        }
        
        return s;
    }
    
    @Override
    public RepeatForUnit getRepeatForUnit() throws CollaborationException {
        return m_forUnit;
    }

    @Override
    public RepeatHow getRepeatHow() throws CollaborationException {
        return m_how;
    }
    
    @Override
    public RepeatType getRepeatType() throws CollaborationException {
        return m_type;
    }
    
    /**
     * Wraps a Date in a default-locale, default-time-zone Calendar, the form the start and until
     * properties store.
     */
    private static Calendar getCalendarInstance(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }
    
    /**
     * Builds a dotted property path with both parts escaped. For example, "a:b" and "c" give
     * "a-b.c".
     */
    private String getNestedPropertyName(String sPropName, 
        String sNestedPropName) {
        
        StringBuffer buf = new StringBuffer();
        buf.append(escapeProperty(sPropName));
        buf.append(".");
        buf.append(escapeProperty(sNestedPropName));
        return buf.toString();
    }
    
    /**
     * Only colons are replaced, each by a hyphen; all other characters pass through unchanged.
     */
    private String escapeProperty(String sName) {              
        return sName.replace(':','-');
    }
}
