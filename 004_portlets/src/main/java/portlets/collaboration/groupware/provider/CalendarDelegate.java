package portlets.collaboration.groupware.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.ICmAppointment;
import com.evtavel.collab.beacm.ICmRepeatPattern;
import com.evtavel.collab.beacm.RepeatForUnitEnum;
import com.evtavel.collab.beacm.RepeatTypeEnum;
import com.evtavel.collab.groupware.BusyStatus;
import com.evtavel.collab.groupware.BusyStatusEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.util.StringUtility;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletItem;
import portlets.collaboration.groupware.calendar.Appointment;
import portlets.collaboration.groupware.calendar.Day;
import portlets.collaboration.groupware.calendar.Month;
import portlets.collaboration.groupware.calendar.RepeatEndAfterTypeEnum;
import portlets.collaboration.groupware.calendar.RepeatEndTypeEnum;
import portlets.collaboration.groupware.calendar.RepeatIntervalEnum;
import portlets.collaboration.groupware.calendar.RepeatPattern;
import portlets.collaboration.groupware.calendar.Week;
import portlets.collaboration.groupware.calendar.Year;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.model.calendar.CalendarModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.pref.TimeIntervalEnum;
import portlets.collaboration.groupware.util.CalendarUtility;

/**
 * CalendarDelegate
 * This class is for doing business delegation between groupware provider and groupware page model.
 * Business logic methods without access groupware provider-related classes should be put into 
 * CalendarUtility.
 */
public class CalendarDelegate extends GroupwareDelegate
{
    // list of keys used for list of appointments in calendar navigation panel
    public static final Key[] DEFAULT_CALENDAR_NAVIGATION_KEYS = new Key[] {
            IItem.ID,
            IItem.PARENT_ID,
            IAppointment.START_TIME,
            IAppointment.END_TIME,
            IAppointment.IS_ALL_DAY,
            IAppointment.IS_RECURRING,
            ICmAppointment.START_TIME_INSTANCES,
            ICmAppointment.END_TIME_INSTANCES };

    // list of keys used for appointment details
    public static final Key[] DEFAULT_APPOINTMENT_KEYS = 
        new Key[] {
            IItem.ID,
            IItem.PARENT_ID,
            IAppointment.BODY,
            IAppointment.BODY_HTML,
            IAppointment.BUSY_STATUS,
            IAppointment.START_TIME,
            IAppointment.END_TIME,
            IAppointment.SUBJECT,
            IAppointment.IS_ALL_DAY,
            IAppointment.IS_RECURRING,
            IAppointment.LOCATION,
            IAppointment.IMPORTANCE,
            IAttachmentSupport.ATTACHMENTS,
            IAttachmentSupport.HAS_ATTACHMENT,
            ICmAppointment.START_TIME_INSTANCES,
            ICmAppointment.END_TIME_INSTANCES };

    // list of keys used for appointments in different calendar page views
    public static final Key[] DEFAULT_APPOINTMENT_LIST_KEYS = 
        new Key[] {
            IItem.ID,
            IItem.PARENT_ID,
            IAppointment.BUSY_STATUS,
            IAppointment.START_TIME,
            IAppointment.END_TIME,
            IAppointment.SUBJECT,
            IAppointment.IS_ALL_DAY,
            IAppointment.LOCATION,
            IAppointment.IMPORTANCE,
            IAppointment.IS_RECURRING,
            IAttachmentSupport.ATTACHMENTS,
            IAttachmentSupport.HAS_ATTACHMENT,
            ICmAppointment.START_TIME_INSTANCES,
            ICmAppointment.END_TIME_INSTANCES };

    /**
     * This method converts IAppointments[] from the provider into portlet-specific IAppointment[]
     * for daily view page rendering.
     * @param appointments IAppointment[] - appointments in daily view
     * @param startDate Date - given start date
     * @param endDate Date - given end date
     * @param calendarPrefs CalendarPreferences - calendar preferences data
     * @param timezone TimeZone
     * @param locale Locale
     * @param request HttpServletRequest 
     * @param bShowDate boolean - whether to show date
     * @param bShowTime boolean - whether to show time
     * @return Day
     * @throws CollaborationException
     */
    public static Day convertDay(IAppointment[] appointments, Date startDate, Date endDate,
        CalendarPreferences calendarPrefs, TimeZone timezone, Locale locale,
        HttpServletRequest request, boolean bShowDate, boolean bShowTime)
          throws CollaborationException
    {
        // Builds one Day of fixed-length rows between the hours of startDate and endDate. Each row
        // lists the appointments starting in it, padded with blank cells up to the widest overlap.
        // All-day events are kept apart.
        Day day = new Day();
        List<Day.Interval> intervals = new LinkedList<Day.Interval>();
        List<Appointment> allDayEvents = null;

        Calendar tempCal = Calendar.getInstance(timezone, locale);
        Calendar testAptCal = Calendar.getInstance(timezone, locale);

        // The preference code maps 0, 1 and 2 to 15-, 30- and 60-minute rows. Any other value
        // falls back to 30 minutes.
        int iTimeInterval = calendarPrefs.getTimeInterval().getIntValue();
        int iMaxWidth = 1;
        // Each interval row starts with iMaxWidth null cells. Every appointment that starts in the
        // row, covers it, or ends inside it uses up one of those cells. This counts them, and the
        // scan below removes that many entries from the tail.
        int iRemoveCount = 0; // for removing appointments that don't intersect an interval

        // add appointments to a linked list (more efficient data structure for adds/removes)
        List<IAppointment> aptList = new LinkedList<IAppointment>();
        for (int k = 0; k < appointments.length; k++)
        {
            aptList.add(appointments[k]);
        }

        // set start hour
        tempCal.setTime(startDate);
        // Only the hours of startDate and endDate shape the grid; their minutes are ignored.
        int iStartHour = tempCal.get(Calendar.HOUR_OF_DAY);

        // set end hour
        // An end time of 11:59:59 pm stands for midnight at the end of the day,
        // so the end hour becomes 24 and the last hour is included.
        tempCal.setTime(endDate);
        int iEndHour = tempCal.get(Calendar.HOUR_OF_DAY);
        int iEndMinute = tempCal.get(Calendar.MINUTE);
        int iEndSecond = tempCal.get(Calendar.SECOND);
        if ((iEndHour == 23) && (iEndMinute == 59) && (iEndSecond == 59))
        {
            iEndHour++;
        }

        int iTimeIntervalMinutes = 0;

        // determine number of intervals
        // calculate the number of hours 
        int iTotalHours = iEndHour - iStartHour;
        int iIntervalsPerHour;
        switch (iTimeInterval)
        {
            case TimeIntervalEnum.VALUE_15_MINS: // 15 min
                iIntervalsPerHour = 4;
                iTimeIntervalMinutes = 15;
                break;
            case TimeIntervalEnum.VALUE_30_MINS: // 30 min
                iIntervalsPerHour = 2;
                iTimeIntervalMinutes = 30;
                break;
            case TimeIntervalEnum.VALUE_1_HOUR: // 60 min
                iIntervalsPerHour = 1;
                iTimeIntervalMinutes = 60;
                break;
            default: // 30 min (default option)
                iIntervalsPerHour = 2;
                iTimeIntervalMinutes = 30;
        }
        // The hour named by endDate is not shown unless endDate is 23:59:59. Start 8:00 and end
        // 17:59:59 give 9 hours, 8:00 through 16:59, which is 18 intervals with 30-minute rows. An
        // end hour at or before the start hour gives no intervals.
        int iIntervalCount = iTotalHours * iIntervalsPerHour;

        // start with startTime for this day
        tempCal.setTime(startDate);
        // The first row starts on the whole hour so that rows at minute 0 get the time label and
        // row minutes line up with the start test below.
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 0);

        // determine the maximum width of the day view (required for TD colspan)
        iMaxWidth = getMaxIntervalWidth(appointments, timezone, locale);

        //
        // FIRST LOOP: check for all day events
        //
        for (int k = 0; k < aptList.size(); k++)
        {
            IAppointment apt = aptList.get(k);
            // All-day events go to a separate list. It stays null, not empty, when there are none,
            // and Day receives that null.
            if (apt.isAllDayEvent())
            {
                if (allDayEvents == null)
                {
                    allDayEvents = new LinkedList<Appointment>();
                }

                Appointment addApt = convertAppointment(apt, request, 
                                                        DEFAULT_APPOINTMENT_LIST_KEYS,
                                                        timezone, locale, bShowDate, bShowTime);   
                allDayEvents.add(addApt);
            }
        }

        // populate Day.Interval list
        // for each interval in the list
        for (int i = 0; i < iIntervalCount; i++)
        {
            // Rows are consecutive. Each one runs from its start to start plus
            // iTimeIntervalMinutes minus one minute, e.g. 9:00–9:29 for 30-minute rows. tempCal
            // then moves on to 9:30 for the next row.
            Day.Interval interval = new Day.Interval();

            // add start time for interval
            Date startIntervalTime = tempCal.getTime();
            int iStartIntervalHour = tempCal.get(Calendar.HOUR_OF_DAY);
            int iStartIntervalMinute = tempCal.get(Calendar.MINUTE);

            // add iTimeIntervalMinutes - 1 minutes
            tempCal.add(Calendar.MINUTE, iTimeIntervalMinutes - 1);

            // set minute for end interval
            int iEndIntervalMinute = tempCal.get(Calendar.MINUTE);

            // add end time for interval
            Date endIntervalTime = tempCal.getTime();

            // add 1 minute
            tempCal.add(Calendar.MINUTE, 1);

            interval.setStartTime(startIntervalTime);
            interval.setEndTime(endIntervalTime);

            // set showTimeLabel
            if (iStartIntervalMinute == 0)
            {
                // Only the row at the top of each hour shows a time label, e.g. 9:00 but not 9:30.
                interval.setShowTimeLabel(true);
            }
            else
            {
                interval.setShowTimeLabel(false);
            }

            // need a linked list to add and remove efficiently
            List<Appointment> intervalAppointments = new LinkedList<Appointment>();

            // set the list to have maxWidth number of items, initialized to null
            for (int j = 0; j < iMaxWidth; j++)
            {
                // The nulls are blank cells, so before the removals every row is exactly iMaxWidth
                // wide.
                intervalAppointments.add(j, null);
            }

            //
            // SECOND LOOP : determine appointments for current interval
            //
            for (int m = 0; m < aptList.size(); m++)
            {
                IAppointment apt = aptList.get(m);
                Appointment addAppointment = null;

                // set appointment dates and times
                Date testAptStartTime = apt.getStartTime();
                Date testAptEndTime = apt.getEndTime();

                // set appointment start hour and minute
                testAptCal.setTime(testAptStartTime);
                testAptCal.set(Calendar.SECOND, 0);
                testAptCal.set(Calendar.MILLISECOND, 0);
                // The row test below compares only hour and minute, not the date, so the
                // appointments passed in are expected to lie on the day being built. A start
                // counts when its minute falls inside the row, bounds included, e.g. 9:10 lands in
                // the 9:00–9:29 row.
                int iAptStartHour = testAptCal.get(Calendar.HOUR_OF_DAY);
                int iAptStartMinute = testAptCal.get(Calendar.MINUTE);

                // set appointment end time
                testAptCal.setTime(testAptEndTime);
                testAptCal.set(Calendar.SECOND, 0);
                testAptCal.set(Calendar.MILLISECOND, 0);

                // All-day events were collected in the first loop and never occupy interval cells.
                if (!apt.isAllDayEvent())
                {
                    // test if the start time of this appointment falls within this interval
                    if ((iAptStartHour == iStartIntervalHour) && 
                        (iAptStartMinute >= iStartIntervalMinute) &&
                        (iAptStartMinute <= iEndIntervalMinute))
                    {
                        // add first
                        addAppointment = convertAppointmentForInterval(apt, request, 
                                                                    DEFAULT_APPOINTMENT_LIST_KEYS,
                                                                    timezone, locale, 
                                                                    iStartIntervalMinute, 
                                                                    iTimeIntervalMinutes,
                                                                    bShowDate, bShowTime);
                        // A starting appointment goes in front of the blank cells and adds one
                        // entry. Its matching iRemoveCount increment cancels that entry, so the
                        // row keeps its width.
                        intervalAppointments.add(0, addAppointment);

                        iRemoveCount++;
                    }
                    // test for whether appointment started before interval
                    else if (testAptStartTime.before(startIntervalTime))
                    {
                        // if appointment overlaps interval completely
                        if (testAptEndTime.after(endIntervalTime) || 
                            testAptEndTime.equals(endIntervalTime))
                        {
                            // The appointment spans the whole row, so nothing is added. One blank
                            // cell is dropped because the appointment, already placed in an
                            // earlier row, occupies it.
                            iRemoveCount++;
                        }
                        else if (testAptStartTime.before(startIntervalTime))
                        {
                            // if start time was before start interval and end time is before
                            // end interval, part of this appointment should appear in this 
                            // interval
                            // ends within this interval
                            if ((testAptStartTime.before(startIntervalTime) &&
                                 testAptEndTime.after(startIntervalTime) &&
                                 testAptEndTime.before(endIntervalTime)))
                            {
                                // The appointment started earlier and ends inside this row, so it
                                // still takes one cell and one blank is dropped.
                                iRemoveCount++;
                            }
                        }
                    }
                }
            } // end for [each appointment to test]

            // remove unnecessary blank appointments
            for (int n = 0; n < iRemoveCount; n++)
            {
                // Example: iMaxWidth is 3, one appointment starts here and one continues from
                // above. The list grows to 4, iRemoveCount is 2, and 2 entries remain: the new
                // appointment and one blank cell.
                intervalAppointments.remove(intervalAppointments.size() - 1);
            }
            // Reset so the count never carries into the next row.
            iRemoveCount = 0;

            interval.setAppointments(intervalAppointments);

            intervals.add(interval);
        }


        day.setMaxWidth(iMaxWidth);
        day.setAllDayEvents(allDayEvents);

        day.setStartTime(startDate);
        day.setNextDate(
            CalendarUtility.getNextDate(Calendar.DAY_OF_MONTH, startDate, timezone, locale));
        day.setPreviousDate(
            CalendarUtility.getPreviousDate(Calendar.DAY_OF_MONTH, startDate, timezone, locale));
        day.setIntervals(intervals);

        return day;
    }
    
    /**
     * This method converts IAppointments[] from the provider into portlet-specific IAppointment[]
     * for month-overview (mini) and month views page rendering.
     * @param appointments IAppointment[] - appointments in month view
     * @param startDate Date - given start date
     * @param endDate Date - given end date
     * @param currentDate Date - current date
     * @param timezone TimeZone
     * @param locale Locale
     * @param bMaxView boolean - if true, it is a max month view, else it is month-overview view
     * @param request HttpServletRequest
     * @param bShowDate boolean - whether to show date
     * @param bShowTime boolean - whether to show time
     * @return Month
     * @throws CollaborationException
     */
    public static Month convertMonth(IAppointment[] appointments, Date startDate, Date endDate,
        Date currentDate, TimeZone timezone, Locale locale, boolean bMaxView,
        HttpServletRequest request, boolean bShowDate, boolean bShowTime)
          throws CollaborationException
    {
        Month month = new Month();

        month.setCurrentDate(currentDate);
        month.setDayOfWeekLabels(CalendarUtility.getDayOfWeekLabels(locale, false));
        month.setNextDate(
            CalendarUtility.getNextDate(Calendar.MONTH, currentDate, timezone, locale));
        month.setPreviousDate(
            CalendarUtility.getPreviousDate(Calendar.MONTH, currentDate, timezone, locale));
        month.setWeeks(convertWeeksOfMonth(appointments, startDate, endDate, currentDate, timezone,
                                           locale, bMaxView, request, bShowDate, bShowTime));

        return month;
    }

    /**
     * This method builds the data for the mini-year navigation page.
     * It organizes the months of the year into rows for rendering.
     * @param curDateParam Date - current date
     * @param todayDateParam Date - today date
     * @param timezone TimeZone
     * @param locale Locale
     * @return Year
     */
    public static Year convertMiniYearNav(Date curDateParam, Date todayDateParam,
                                          TimeZone timezone, Locale locale)
    {
        Year mmiyn = new Year();

        Calendar curCalendar = Calendar.getInstance(timezone, locale);
        curCalendar.setTime(curDateParam);

        // this strips out the time
        curCalendar.set(Calendar.HOUR, 0);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.SECOND, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);

        // this strips out the day
        curCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Captured now because convertMonthsOfYear later moves curCalendar through months 0 to 11
        // and leaves it on December.
        Date curDate = curCalendar.getTime();

        // get next and previous dates
        Date nextDate =
            CalendarUtility.getNextDate(Calendar.YEAR,
                                        curCalendar.getTime(),
                                        timezone, locale);
        Date previousDate =
            CalendarUtility.getPreviousDate(Calendar.YEAR,
                                            curCalendar.getTime(),
                                            timezone, locale);

        Calendar todayCalendar = Calendar.getInstance(timezone, locale);
        todayCalendar.setTime(todayDateParam);

        curCalendar.set(Calendar.HOUR, 0);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.SECOND, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);

        // this is a list of MonthsOfYear rows
        List rows =
            convertMonthsOfYear(curCalendar, todayCalendar);

        mmiyn.setCurrentDate(curDate);
        mmiyn.setNextDate(nextDate);
        mmiyn.setPreviousDate(previousDate);
        mmiyn.setRows(rows);

        return(mmiyn);
    }

    /**
     * This method converts IAppointment[] for week view.
     * It organizes IAppointment[] data to rendering week view page.
     * @param appointments IAppointment[] - appointments in week view
     * @param startDate Date - start date
     * @param endDate Date - end date
     * @param timezone TimeZone
     * @param locale Locale
     * @param request HttpServletRequest
     * @param bShowDate boolean - whether to show date
     * @param bShowTime boolean - whether to show time
     * @return Week
     * @throws CollaborationException
     */
    public static Week convertWeekDays(IAppointment[] appointments, Date startDate, Date endDate,
        TimeZone timezone, Locale locale, HttpServletRequest request,
        boolean bShowDate, boolean bShowTime) throws CollaborationException
    {
        // Builds seven consecutive days from startDate, each at midnight in the given zone. An
        // appointment is listed only on the day its start falls on.
        Week week = new Week();

        List<Day> daysOfWeek = new LinkedList<Day>();
        Calendar weekCalendar = Calendar.getInstance(timezone, locale);
        weekCalendar.setTime(startDate);
        for (int i = 0; i < 7; i++)
        {
            // set time to 0:00 am
            weekCalendar.set(Calendar.HOUR_OF_DAY, 0);
            weekCalendar.set(Calendar.MINUTE, 0);
            weekCalendar.set(Calendar.SECOND, 0);
            weekCalendar.set(Calendar.MILLISECOND, 0);

            Date curWeekDate = weekCalendar.getTime();
            Day weekDay = new Day(curWeekDate, timezone, locale);
            // Advanced after the day's date is captured. Adding to DAY_OF_MONTH rolls into the
            // next month or year.
            weekCalendar.add(Calendar.DAY_OF_MONTH, 1);

            // set the day appointments
            ArrayList<IAppointment> appointmentsList = new ArrayList<IAppointment>();
            for (int j = 0; j < appointments.length; j++)
            {
                IAppointment appointment = appointments[j];
                if (isOnDay(appointment, curWeekDate, timezone, locale))
                {
                      appointmentsList.add(appointment);
                }
            }
            // convert array list to array
            IAppointment[] weekAppointments = new IAppointment[appointmentsList.size()];
            weekAppointments = appointmentsList.toArray(weekAppointments);
            
            List curDayAppointments =
                convertAppointments(weekAppointments, request,
                                    DEFAULT_APPOINTMENT_LIST_KEYS, 
                                    timezone, locale, bShowDate, bShowTime);

            weekDay.setDate(curWeekDate);
            weekDay.setAppointments(curDayAppointments);
            weekDay.setIsToday(weekDay.isToday());
            daysOfWeek.add(weekDay);
        }

        // endDate is only stored; the days come from startDate alone.
        week.setStartDate(startDate);
        week.setEndDate(endDate);
        week.setPreviousDate(
            CalendarUtility.getPreviousDate(Calendar.WEEK_OF_YEAR, startDate, timezone, locale));
        week.setNextDate(
            CalendarUtility.getNextDate(Calendar.WEEK_OF_YEAR, startDate, timezone, locale));
        week.setDaysOfMonth(daysOfWeek);

        return week;
    }

    /**
     * This method converts IAppointments[] for upcoming view.
     * It organizes IAppointment[] data for upcoming view.
     * @param appointments IAppointment[] - appointments in view
     * @param startDate Date - start date
     * @param endDate Date - end date
     * @param curDate Date - today date
     * @param iDays int - number of days to list from today
     * @param timezone TimeZone
     * @param locale Locale
     * @param request HttpServletRequest
     * @param bShowDate boolean - whether to show date
     * @param bShowTime boolean - whether to show time
     * @return List
     * @throws CollaborationException
     */
    public static List convertUpcomingDays(IAppointment[] appointments, 
        Date startDate, Date endDate, Date curDate, int iDays, 
        TimeZone timezone, Locale locale, HttpServletRequest request,
        boolean bShowDate, boolean bShowTime) throws CollaborationException
    {
        // Walks iDays days from startDate; zero or a negative count gives an empty list. Days
        // without appointments are left out, so the list may be shorter than iDays.
        List<Day> upcomingDays = new LinkedList<Day>();
        Calendar upcomingCalendar = Calendar.getInstance(timezone, locale);
        upcomingCalendar.setTime(startDate);
        for (int i = 0; i < iDays; i++)
        {
            // set time to 0:00 am
            upcomingCalendar.set(Calendar.HOUR_OF_DAY, 0);
            upcomingCalendar.set(Calendar.MINUTE, 0);
            upcomingCalendar.set(Calendar.SECOND, 0);
            upcomingCalendar.set(Calendar.MILLISECOND, 0);

            Date curUpcomingDate = upcomingCalendar.getTime();
            Day upcomingDay = new Day(curUpcomingDate, timezone, locale);
            upcomingCalendar.add(Calendar.DAY_OF_YEAR, 1);

            String sCurUpcomingDate = "";
            if (upcomingDay.isToday())
            {
                // getString throws MissingResourceException when the bundle or key is absent.
                ResourceBundle bundle =
                    ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", locale);

                sCurUpcomingDate =
                    bundle.getString("calendar.upcoming_view.text.today");
            }
            else
            {
                sCurUpcomingDate =
                    CalendarUtility.getDateString(curUpcomingDate, locale, timezone);
            }


            // set the day appointments
            ArrayList<IAppointment> appointmentsList = new ArrayList<IAppointment>();
            for (int j = 0; j < appointments.length; j++)
            {
                IAppointment appointment = appointments[j];
                if (isOnDay(appointment, curUpcomingDate, timezone, locale))
                {
                    appointmentsList.add(appointment);
                }
            }
            // convert array list to array
            IAppointment[] upcomingAppointments = new IAppointment[appointmentsList.size()];
            upcomingAppointments = appointmentsList.toArray(upcomingAppointments);

            List curDayAppointments =
                convertAppointments(upcomingAppointments,
                                    request,
                                    DEFAULT_APPOINTMENT_LIST_KEYS, 
                                    timezone, locale, bShowDate, bShowTime);

            upcomingDay.setDate(curUpcomingDate);
            upcomingDay.setDateString(sCurUpcomingDate);
            upcomingDay.setAppointments(curDayAppointments);

            // if we have at least one appointment for this day, add this day to the list
            if (upcomingAppointments.length > 0)
            {
                upcomingDays.add(upcomingDay);
            }
        }

        return upcomingDays;
    }

    /**
     * This method converts IAppointment[] into Month for mini-month navigation panel rendering.
     * @param appointments IAppointment[] - appointments in month view
     * @param startDate Date - start date
     * @param endDate Date - end date
     * @param curDate Date - current date
     * @param timezone TimeZone
     * @param locale Locale
     * @param request HttpServletRequest
     * @param bShowDate boolean - whether to show date
     * @param bShowTime boolean - whether to show time
     * @return Month
     * @throws CollaborationException
     */
    public static Month convertMiniMonthNav(IAppointment[] appointments, 
        Date startDate, Date endDate, Date curDate, TimeZone timezone, 
        Locale locale, HttpServletRequest request, boolean bShowDate, boolean bShowTime)
          throws CollaborationException
    {
        Month mdimn = new Month();

        Calendar curCalendar = Calendar.getInstance(timezone, locale);
        curCalendar.setTime(curDate);

        // this strips out the time
        curCalendar.set(Calendar.HOUR, 0);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.SECOND, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);

        // this strips out the day
        curCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // The parameter is replaced by the first of its month. Next and previous move from that
        // date, and out-of-month days are judged against it.
        curDate = curCalendar.getTime();

        Date nextDate =
            CalendarUtility.getNextDate(Calendar.MONTH,
                                        curCalendar.getTime(),
                                        timezone, locale);
        Date previousDate =
            CalendarUtility.getPreviousDate(Calendar.MONTH,
                                            curCalendar.getTime(),
                                            timezone, locale);
        List dayOfWeekLabels =
            CalendarUtility.getDayOfWeekLabels(locale, true);
        List weeks =
            convertWeeksOfMonth(appointments, startDate, endDate,
                                curDate, timezone, locale, false,
                                request, bShowDate, bShowTime);

        mdimn.setCurrentDate(curDate);
        mdimn.setNextDate(nextDate);
        mdimn.setPreviousDate(previousDate);
        mdimn.setDayOfWeekLabels(dayOfWeekLabels);
        mdimn.setWeeks(weeks);

        return mdimn;
    }


    /**
     * This method converts IAppointment[] into portlet-specific IAppointment list.
     * @param appointments array of IAppointment
     * @return List list of Appointment
     * @throws CollaborationException
     */
    public static List convertAppointments(IAppointment[] appointments,
                                            HttpServletRequest request, 
                                            Key[] keys, 
                                            TimeZone timezone, Locale locale,
                                            boolean bShowDate, boolean bShowTime)
                                              throws CollaborationException
    {
        // A null array yields an empty list, never null. The order follows the array.
        if (null == appointments)
        {
            return new ArrayList<Appointment>();
        }
        int iLength = appointments.length;
        List<Appointment> portletAppointments = new ArrayList<Appointment>();

        for (int i = 0; i < iLength; i++)
        {
            portletAppointments.add(convertAppointment(appointments[i], request, keys, 
                                                       timezone, locale, bShowDate, bShowTime));
        }
        return portletAppointments;
    }

    /**
     * This method converts the IAppointment[] occurring on the given date into portlet-specific Appointment instances. 
     * @param appointments - IAppointment[] returned by a service provider
     * @param request HttpServletRequest
     * @param givenDate 
     * @param timezone 
     * @param locale 
     * @return List
     * @throws CollaborationException
     */
    public static List convertAppointmentsForDay(IAppointment[] appointments, HttpServletRequest request, Key[] keys, Date givenDate, TimeZone timezone, Locale locale, boolean bShowDate, boolean bShowTime) throws CollaborationException
    {
        // A null array yields an empty list. Only appointments whose start falls on givenDate in
        // the given zone are kept.
        if (null == appointments)
        {
            return new ArrayList<Appointment>();
        }
        List days;

        // set the day appointments
        ArrayList<IAppointment> dayAppointmentsList = new ArrayList<IAppointment>();
        for (int i = 0; i < appointments.length; i++)
        {
            boolean bIsOn = isOnDay(appointments[i], givenDate, timezone, locale);
            if (bIsOn)
            {
                dayAppointmentsList.add(appointments[i]);
            }
        }
        
        // convert array list to array
        IAppointment[] dayAppointments = new IAppointment[dayAppointmentsList.size()];
        dayAppointments = dayAppointmentsList.toArray(dayAppointments);

        // convert to list of Appointment instances
        days = CalendarDelegate.convertAppointments(dayAppointments, 
                                                    request,
                                                    CalendarDelegate.DEFAULT_APPOINTMENT_LIST_KEYS,
                                                    timezone, locale, bShowDate, bShowTime);
        return days;
    }

    /**
     * This method converts IAppointment into portlet-specific Appointment.
     * @param IAppointment appointment
     * @return Appointment
     * @throws CollaborationException
     */
    public static Appointment convertAppointment(IAppointment appointment,
                                                 Appointment appointmentForm,
                                                 HttpServletRequest request, 
                                                 Key keys[], 
                                                 TimeZone timezone, Locale locale,
                                                 boolean bShowDate, boolean bShowTime)
                                                     throws CollaborationException
    {
        // The given form is filled in place and the same instance is returned, so it must not be
        // null. Fields whose key is missing from keys keep the values the form already had.
        Appointment portletAppointment = appointmentForm;

        portletAppointment.setID(appointment.getID());
        convertGroupwareItem(portletAppointment, appointment, request, keys, locale);

        if (containsKey(keys,IAppointment.LOCATION))
        {
            portletAppointment.setLocation(appointment.getLocation());
        }

        if (containsKey(keys, IAppointment.BUSY_STATUS))
        {
            BusyStatus bs = appointment.getBusyStatus();
            if (bs != null)
            {
                // Stored as the integer value's string so convertBusyStatus can turn it back. A
                // null status leaves the form's value as it was.
                portletAppointment.setBusyStatus(bs.getIntegerValue().toString());
            }
        }

        // BODY_HTML is handled before BODY. With both keys, a non-blank HTML body keeps the HTML
        // content type while the text body is also filled. A blank HTML body switches to plain
        // text.
        if (containsKey(keys, IAppointment.BODY_HTML))
        {
            portletAppointment.setBodyHtml(appointment.getBodyHtml());
            portletAppointment.setBodyText(null);
            portletAppointment.setContentType(PortletItem.getContentTypeHTML());
        }

        if (containsKey(keys, IAppointment.BODY))
        {
            portletAppointment.setBodyText(appointment.getBody());

            // Only set the bodyHtml to null if it is blank
            if (StringUtility.isBlank(portletAppointment.getBodyHtml())) 
            {
                portletAppointment.setBodyHtml(null);
                portletAppointment.setContentType(PortletItem.getContentTypePLAIN());
            }
        }

        // Start and end times are copied only when IS_ALL_DAY is among the keys, since both
        // branches sit inside this check.
        if (containsKey(keys, IAppointment.IS_ALL_DAY))
        {
            portletAppointment.setAllDayEvent(appointment.isAllDayEvent());

            // set up start and end times
            if (appointment.isAllDayEvent())
            {
                // determine "eventType" based on isAllDayEvent boolean
                portletAppointment.setEventType("true");
                portletAppointment.setAllDayEvent(true);
                portletAppointment.setStartTime(appointment.getStartTime());
                portletAppointment.setEndTime(appointment.getEndTime());
               
            }
            else
            {
                portletAppointment.setEventType("false");
                portletAppointment.setAllDayEvent(false);

                // set start time hours and minutes
                Calendar aptCalendar = Calendar.getInstance(timezone, locale);
                Date tempStartTime = null;
                Date tempEndTime = null;

                if (containsKey(keys,IAppointment.START_TIME))
                {
                    aptCalendar.setTime(appointment.getStartTime());
                    // 24-hour values without padding, e.g. "9" and "5" for 9:05.
                    String sStartHour = Integer.toString(aptCalendar.get(Calendar.HOUR_OF_DAY));
                    String sStartMinute = Integer.toString(aptCalendar.get(Calendar.MINUTE));
                    portletAppointment.setStartHour(sStartHour);
                    portletAppointment.setStartMinute(sStartMinute);
                    tempStartTime = appointment.getStartTime();
                    portletAppointment.setStartTime(tempStartTime);
                }

                if (containsKey(keys, IAppointment.END_TIME))
                {
                    aptCalendar.setTime(appointment.getEndTime());
                    String sEndHour =
                        Integer.toString(aptCalendar.get(Calendar.HOUR_OF_DAY));
                    String sEndMinute =
                        Integer.toString(aptCalendar.get(Calendar.MINUTE));
                    portletAppointment.setEndHour(sEndHour);
                    portletAppointment.setEndMinute(sEndMinute);
                    tempEndTime = appointment.getEndTime();
                    portletAppointment.setEndTime(tempEndTime);
                }

                // set whenArgs only if both start and end times are known
                if ((tempStartTime != null) && (tempEndTime != null))
                {
                    // set up date and/or time formats
                    DateFormat df =
                        DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
                    // Both flags or neither give a long date plus a short time. Time only gives a
                    // short time; date only gives a long date. The formatter uses the given time
                    // zone.
                    if (bShowTime && !bShowDate)
                    {
                        df = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                    }
                    else if (!bShowTime && bShowDate)
                    {
                        df = DateFormat.getDateInstance(DateFormat.LONG, locale);
                    }
                    df.setTimeZone(timezone);

                    String[] whenArgs = {df.format(tempStartTime), df.format(tempEndTime)};
                    portletAppointment.setWhenArgs(whenArgs);
                }
                else
                {
                    // Without both times, whenArgs is cleared.
                    portletAppointment.setWhenArgs(null);
                }
            }
        } // end if

        if (containsKey(keys, IAppointment.IS_RECURRING))
        {
            portletAppointment.setRepeating(appointment.isRecurring());
        }

        return portletAppointment;
    }

    /**
     * This method converts IAppointment into portlet-specific Appointment.
     * @param IAppointment appointment
     * @return Appointment
     * @throws CollaborationException
     */
    public static Appointment convertAppointment(IAppointment appointment, HttpServletRequest request, Key keys[], TimeZone timezone, Locale locale, boolean bShowDate, boolean bShowTime) throws CollaborationException
    {
        Appointment portletAppointment = new Appointment(appointment.getID());

        portletAppointment = convertAppointment(appointment, portletAppointment, request, keys, timezone, locale, bShowDate, bShowTime);

        return portletAppointment;
    }

    /**
     * This method converts appointments into Appointment instances for daily view interval table rendering.
     * @param appointment
     * @param request
     * @param keys
     * @param timezone
     * @param locale
     * @param iStartIntervalMinute
     * @param iTimeIntervalMinutes
     * @param bShowDate boolean - whether to show date
     * @param bShowTime boolean - whether to show time
     * @return
     * @throws CollaborationException
     */
    public static Appointment
        convertAppointmentForInterval(IAppointment appointment,
                                      HttpServletRequest request, Key keys[], TimeZone timezone, 
                                      Locale locale, int iStartIntervalMinute, int iTimeIntervalMinutes,
                                      boolean bShowDate, boolean bShowTime)
                                          throws CollaborationException
    {
        Appointment portletAppointment = convertAppointment(appointment,
                                                            request, keys, 
                                                            timezone, locale, 
                                                            bShowDate, bShowTime);

        // Duration is the number of rows the appointment spans, counted from the row's start
        // minute rather than the appointment's own minute, and rounded up. With 30-minute rows,
        // 9:10–9:40 in the 9:00 row gives 40/30 = 1 remainder 10, so 2 rows. 9:10–10:15 gives 60 +
        // 15 = 75 minutes, so 3 rows.
        int iDuration = 1;

        Calendar testAptCal = Calendar.getInstance(timezone, locale);

        // set up appointment start and end items
        Date testAptStartTime = appointment.getStartTime();
        testAptCal.setTime(testAptStartTime);
        int iAptStartHour = testAptCal.get(Calendar.HOUR_OF_DAY);
        int iAptStartMinute = testAptCal.get(Calendar.MINUTE);

        Date testAptEndTime = appointment.getEndTime();
        testAptCal.setTime(testAptEndTime);
        int iAptEndHour = testAptCal.get(Calendar.HOUR_OF_DAY);
        int iAptEndMinute = testAptCal.get(Calendar.MINUTE);

        // start and end time hours are same
        if (iAptStartHour == iAptEndHour)
        {
            // Same hour: only the minutes from the row start to the end matter. An end exactly on
            // the row start gives 0.
            iAptStartMinute = iStartIntervalMinute;
            iDuration = 
                (iAptEndMinute - iAptStartMinute)/iTimeIntervalMinutes;
            if (((iAptEndMinute - iAptStartMinute) % iTimeIntervalMinutes) > 0)
            {
                iDuration++;
            }
        }
        // start and end hours are different
        else
        {
            iAptStartMinute = iStartIntervalMinute;

            // Minutes left in the start hour, plus the end minute, plus 60 for each full hour in
            // between.
            iDuration =
                (60 - iAptStartMinute + 
                 iAptEndMinute + ((iAptEndHour - iAptStartHour - 1) * 60))/iTimeIntervalMinutes;

            if ((60 - iAptStartMinute + 
                 iAptEndMinute + 
                 ((iAptEndHour - iAptStartHour - 1) * 60)) % iTimeIntervalMinutes > 0)
            {
                iDuration++;
            }
        }

        portletAppointment.setDuration(iDuration);

        return portletAppointment;
    }

    /**
     * This method combines repeatMessage and repeatInterval to form the repeat pattern message. 
     * @param form - Appointment
     * @param appointment - IAppointment
     * @param pageModel - CalendarModel
     * @param timezone - TimeZone
     * @param locale - Locale
     * @return Appointment
     * @throws CollaborationException
     */
    public static Appointment convertRepeatMessage(Appointment form, IAppointment appointment, CalendarModel pageModel, TimeZone timezone, Locale locale) throws CollaborationException
    {
        // Only recurring appointments get a message; for others the form is returned untouched.
        String sRepeatMessage = "";
        if (appointment.isRecurring())
        {
            ResourceBundle bundle =
                ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources",
                                         locale);

            // get ICmRepeatPattern
            ICmRepeatPattern aptRp = ((ICmAppointment)appointment).getRepeatPattern();
            // Recurring appointments must be ICmAppointment or the cast above throws. A null
            // pattern still sets an empty message.
            if (aptRp != null)
            {
                // The provider interval counts from 1. Minus one gives 0 for every, 1 for every
                // other, 2 for every third and 3 for every fourth. Above that the word is left out
                // and only the single space remains.
                int iProviderRepeatInterval =
                    aptRp.getInterval() - 1;
                String sRepeatIntervalString = " ";
                if (iProviderRepeatInterval == RepeatIntervalEnum.VALUE_EVERY)
                {
                    sRepeatIntervalString =
                        RepeatIntervalEnum.EVERY.getDisplayName(locale) + sRepeatIntervalString;
                }
                else if (iProviderRepeatInterval == RepeatIntervalEnum.VALUE_OTHER)
                {
                    sRepeatIntervalString =
                        RepeatIntervalEnum.OTHER.getDisplayName(locale) + sRepeatIntervalString;
                }
                else if (iProviderRepeatInterval == RepeatIntervalEnum.VALUE_THIRD)
                {
                    sRepeatIntervalString =
                        RepeatIntervalEnum.THIRD.getDisplayName(locale) + sRepeatIntervalString;
                }
                else if (iProviderRepeatInterval == RepeatIntervalEnum.VALUE_FOURTH)
                {
                    sRepeatIntervalString =
                        RepeatIntervalEnum.FOURTH.getDisplayName(locale) + sRepeatIntervalString;
                }
                // Provider repeat types: 0 daily, 1 weekly, 2 monthly by date, 3 monthly by day, 4
                // annually. Any other value leaves the message empty before the end clause.
                int iProviderRepeatType =
                    aptRp.getRepeatType().getIntValue();
                if (iProviderRepeatType == RepeatTypeEnum.VALUE_DAILY) // daily
                {
                    sRepeatMessage =
                        bundle.getString("calendar.appointment_details.text.repeats_every") +
                        sRepeatIntervalString +
                        bundle.getString("calendar.appointment_details.text.day");
                }
                else if (iProviderRepeatType == RepeatTypeEnum.VALUE_WEEKLY) // weekly
                {
                    String[] repeatWeeklyOnDays =
                        aptRp.getAdjustValuesArray();
                    List daysOfWeek =
                        CalendarUtility.getDayOfWeekLabels(locale, false);
                    String sRepeatWeeklyDays = " ";
                    for (int i = 0; i < repeatWeeklyOnDays.length; i++)
                    {
                        // Each value is an index into the day-of-week label list and must lie
                        // within it.
                        int iCurDayAdjust =
                            Integer.parseInt(repeatWeeklyOnDays[i]);
                        String sRepeatWeeklyOnDisplay = (String)daysOfWeek.get(iCurDayAdjust);
                        if (i > 0)
                        {
                            // Each name is put in front, so names come out in reverse array order.
                            // Values "1" and "3" give label 3, ", ", label 1 and a trailing space.
                            sRepeatWeeklyDays =
                                sRepeatWeeklyOnDisplay + ", " + sRepeatWeeklyDays;
                        }
                        else
                        {
                            sRepeatWeeklyDays =
                                sRepeatWeeklyOnDisplay + sRepeatWeeklyDays;
                        }
                    }
                    sRepeatMessage =
                        bundle.getString("calendar.appointment_details.text.repeats_every") +
                        sRepeatIntervalString +
                        bundle.getString("calendar.appointment_details.text.week_on") +
                        sRepeatWeeklyDays;
                }
                else if (iProviderRepeatType == RepeatTypeEnum.VALUE_MONTHLY_BY_DATE) // monthly by date
                {
                    List repeatMontlyOn =
                        Arrays.asList(aptRp.getAdjustValuesArray());
                    String sRepeatMonthlyDays = " ";
                    for (int i = 0; i < repeatMontlyOn.size(); i++)
                    {
                        String sCurDayAdjust = ((String)repeatMontlyOn.get(i));
                        if (i > 0)
                        {
                            // Same reversal as the weekly case; the day numbers are used as given.
                            sRepeatMonthlyDays =
                                sCurDayAdjust + ", " + sRepeatMonthlyDays;
                        }
                        else
                        {
                            sRepeatMonthlyDays =
                                sCurDayAdjust + sRepeatMonthlyDays;
                        }
                    }
                    sRepeatMessage =
                        bundle.getString("calendar.appointment_details.text.repeats_every") +
                        sRepeatIntervalString +
                        bundle.getString("calendar.appointment_details.text.month_on_days") +
                        sRepeatMonthlyDays;
                }
                else if (iProviderRepeatType == RepeatTypeEnum.VALUE_MONTHLY_BY_DAY) // monthly by day
                {
                    String[] repeatMonthlyOnDays =
                        aptRp.getAdjustValuesArray();
                    String sRepeatMonthlyDays = "";
                    for (int i = 0; i < repeatMonthlyOnDays.length; i++)
                    {
                        String sCurDayAdjust =
                            getMonthlyByDayRepeatAdjustString(repeatMonthlyOnDays[i], bundle, locale);
                        if (i > 0)
                        {
                            sRepeatMonthlyDays =
                                sCurDayAdjust + ", " + sRepeatMonthlyDays;
                        }
                        else
                        {
                            // Only the first value gets the trailing space, so it ends up after
                            // the last name of the joined list.
                            sRepeatMonthlyDays =
                                sCurDayAdjust + sRepeatMonthlyDays + " ";
                        }
                    }
                    sRepeatMessage =
                        bundle.getString("calendar.appointment_details.text.repeats_every") +
                        sRepeatIntervalString +
                        bundle.getString("calendar.appointment_details.text.month_on_the") +
                        sRepeatMonthlyDays;
                }
                else if (iProviderRepeatType == RepeatTypeEnum.VALUE_YEARLY) // annually
                {
                    // The annual message has no interval word.
                    sRepeatMessage =
                        bundle.getString("calendar.appointment_details.text.repeats_annually");
                }

                int iProviderRepeatHow =
                    aptRp.getRepeatHow().getIntValue();
                // The repeat-how code is compared with the page model's end-after code, which must
                // be numeric. Any other repeat-how is treated as ending on a date.
                if (iProviderRepeatHow ==
                    Integer.parseInt(pageModel.getRepeatEndAfter()))
                {
                    String sProviderRepeatForUnit = "";
                    int iProviderRepeatForUnit =
                        aptRp.getRepeatForUnit().getIntValue();
                    String sRepeatEndAfterValue =
                        Integer.toString(aptRp.getFor());
                    // Unit codes 0 to 3 are day, week, month and year; another code leaves the
                    // unit empty.
                    if (iProviderRepeatForUnit == RepeatForUnitEnum.VALUE_DAYS)
                    {
                        sProviderRepeatForUnit =
                            RepeatEndAfterTypeEnum.DAY.getDisplayName(locale);
                    }
                    else if (iProviderRepeatForUnit == RepeatForUnitEnum.VALUE_WEEKS)
                    {
                        sProviderRepeatForUnit =
                            RepeatEndAfterTypeEnum.WEEK.getDisplayName(locale);
                    }
                    else if (iProviderRepeatForUnit == RepeatForUnitEnum.VALUE_MONTHS)
                    {
                        sProviderRepeatForUnit =
                            RepeatEndAfterTypeEnum.MONTH.getDisplayName(locale);
                    }
                    else if (iProviderRepeatForUnit == RepeatForUnitEnum.VALUE_YEARS)
                    {
                        sProviderRepeatForUnit =
                            RepeatEndAfterTypeEnum.YEAR.getDisplayName(locale);
                    }

                    // The end clause is appended to whatever message the repeat type produced, so
                    // an annual pattern still gets it.
                    sRepeatMessage =
                        sRepeatMessage +
                        bundle.getString("calendar.appointment_details.text.ending_after") +
                        sRepeatEndAfterValue + " " +
                        sProviderRepeatForUnit;
                }
                else
                {
                    Date providerRepeatUntilDate =
                        aptRp.getUntilDate();
                    DateFormat df =
                        DateFormat.getDateInstance(DateFormat.LONG, locale);
                    sRepeatMessage =
                        sRepeatMessage +
                        bundle.getString("calendar.appointment_details.text.ending_on") +
                        df.format(providerRepeatUntilDate);
                }
            }
            form.setRepeatMessage(sRepeatMessage);
        }

        return form;
    }

    /**
     * This method converts IAppointment attributes into AppointmentForm attributes - specifically, repeat pattern stuff.
     * @param form - AppointmentForm
     * @param appointment - IAppointment
     * @param pageModel - CalendarModel
     * @return AppointmentForm
     * @throws CollaborationException
     */
    public static commonCalendarController.AppointmentForm convertRepeatPattern(commonCalendarController.AppointmentForm form, IAppointment appointment, CalendarModel pageModel) throws CollaborationException
    {
        // Fills the form's repeat fields from the provider pattern. The appointment must be an
        // ICmAppointment with a non-null repeat pattern; neither is checked here.
        RepeatPattern repeatPattern = new RepeatPattern();

        // get ICmRepeatPattern
        ICmRepeatPattern aptRp = ((ICmAppointment)appointment).getRepeatPattern();

        int iRepeatType = 0;
        int iRepeatInterval = 0;
        int iRepeatEndType = 0;

        int iRepeatEndAfterType = 0;
        int iRepeatEndAfterValue = 0;

        // Same 1-based provider interval as in convertRepeatMessage: 0 means every, 1 every other.
        int iProviderRepeatInterval = aptRp.getInterval() - 1;
        int iProviderRepeatType = aptRp.getRepeatType().getIntValue();
        if (iProviderRepeatType == RepeatTypeEnum.VALUE_DAILY) // daily
        {
            // Form repeat types count from 1. Provider 0 to 4 become 1, 2, 3, 3 and 4; the two
            // monthly kinds share 3 and are told apart by the monthly type.
            iRepeatType = 1;
            form.setRepeatDailyInterval(iProviderRepeatInterval);
        }
        else if (iProviderRepeatType == RepeatTypeEnum.VALUE_WEEKLY) // weekly
        {
            iRepeatType = 2;
            form.setRepeatWeeklyInterval(iProviderRepeatInterval);
            String[] repeatWeeklyOnDays = aptRp.getAdjustValuesArray();
            form.setRepeatWeeklyOn(repeatWeeklyOnDays);
        }
        else if (iProviderRepeatType == RepeatTypeEnum.VALUE_MONTHLY_BY_DATE) // monthly by date
        {
            iRepeatType = 3;
            form.setRepeatMonthlyInterval(iProviderRepeatInterval);
            form.setRepeatMonthlyType(pageModel.getMonthByDate());
            List repeatMontlyOn =
                Arrays.asList(aptRp.getAdjustValuesArray());
            // Only the first adjust value is used; an empty array throws
            // IndexOutOfBoundsException.
            form.setRepeatMonthlyOn(Integer.parseInt((String)repeatMontlyOn.get(0)));
        }
        else if (iProviderRepeatType == RepeatTypeEnum.VALUE_MONTHLY_BY_DAY) // monthly by day
        {
            iRepeatType = 3;
            form.setRepeatMonthlyByDayInterval(iProviderRepeatInterval);
            form.setRepeatMonthlyType(pageModel.getMonthByDay());
            List repeatMonthlyOnDays =
                getMonthlyByDayRepeatAdjustValues(aptRp.getAdjustValuesArray());
            // The first value after conversion to its bit mask, e.g. "2.3" becomes 19.
            form.setRepeatMonthlyByDayOn(Integer.parseInt((String)repeatMonthlyOnDays.get(0)));
        }
        else if (iProviderRepeatType == RepeatTypeEnum.VALUE_YEARLY) // annually
        {
            iRepeatType = 4;
        }

        int iProviderRepeatHow = aptRp.getRepeatHow().getIntValue();
        if (iProviderRepeatHow == Integer.parseInt(pageModel.getRepeatEndAfter()))
        {
            int iProviderRepeatForUnit =
                aptRp.getRepeatForUnit().getIntValue();
            int iProviderRepeatFor = aptRp.getFor();
            // Unit codes are copied one for one; any other code keeps 0.
            if (iProviderRepeatForUnit == RepeatForUnitEnum.VALUE_DAYS)
            {
                iRepeatEndAfterType = RepeatEndAfterTypeEnum.VALUE_DAY;
            }
            else if (iProviderRepeatForUnit == RepeatForUnitEnum.VALUE_WEEKS)
            {
                iRepeatEndAfterType = RepeatEndAfterTypeEnum.VALUE_WEEK;
            }
            else if (iProviderRepeatForUnit == RepeatForUnitEnum.VALUE_MONTHS)
            {
                iRepeatEndAfterType = RepeatEndAfterTypeEnum.VALUE_MONTH;
            }
            else if (iProviderRepeatForUnit == RepeatForUnitEnum.VALUE_YEARS)
            {
                iRepeatEndAfterType = RepeatEndAfterTypeEnum.VALUE_YEAR;
            }

            iRepeatEndAfterValue = iProviderRepeatFor;

            repeatPattern.setRepeatEndAfterType(iRepeatEndAfterType);
            repeatPattern.setRepeatEndAfterValue(iRepeatEndAfterValue);

            iRepeatEndType = RepeatEndTypeEnum.N_OCCUR.getIntValue();
        }
        else
        {
            Date providerRepeatUntilDate = aptRp.getUntilDate();

            repeatPattern.setRepeatEndOnValue(providerRepeatUntilDate);
            iRepeatEndType = RepeatEndTypeEnum.DATE.getIntValue();
        }

        repeatPattern.setRepeatType(iRepeatType);
        repeatPattern.setRepeatInterval(iRepeatInterval);
        repeatPattern.setRepeatEndType(iRepeatEndType);

        form.setRepeatPattern(repeatPattern);

        return form;
    }


    /**
     * This method gets the busy status.
     * For portlet purpose, use string for busy status
     * @param String
     * @return BusyStatus
     */
    public static BusyStatus convertBusyStatus(String sBusyStatus)
    {
        // Blank input gives BUSY. Other input must be an integer string, such as the one
        // convertAppointment stores, or Integer.parseInt throws.
        BusyStatus busyStatus = BusyStatusEnum.BUSY;
        if (!StringUtility.isBlank(sBusyStatus))
        {
            busyStatus = (BusyStatus)BusyStatusEnum.i().getElement(Integer.parseInt(sBusyStatus));
        }
        return busyStatus;
    }
    
    /**
     * This method returns the weeks with days (including overflow days of month).
     * @param appointments array of Appointments
     * @param startDate - Date
     * @param endDate - Date
     * @param currentDate - Date
     * @param timezone - TimeZone
     * @param locale - Locale
     * @param bMaxView - boolean (if true, this is from max calendar view, otherwise, this is from mini-monthly navigation view)
     * @param request HttpServletRequest
     * @param bShowDate - boolean whether to show date
     * @param bShowTime - boolean whether to show time
     * @return List - List of Weeks
     */
    public static List convertWeeksOfMonth(IAppointment[] appointments,
        Date startDate, Date endDate, Date currentDate,
        TimeZone timezone, Locale locale, boolean bMaxView,
        HttpServletRequest request, boolean bShowDate, boolean bShowTime)
          throws CollaborationException
    {
        // Emits whole weeks of seven days while the next day is not after endDate, so the last row
        // may run past endDate. startDate is expected to be the first day of a row.
        List<Week> rows = new LinkedList<Week>();
        Calendar tempCal = Calendar.getInstance(timezone, locale);
        tempCal.setTime(startDate);
        tempCal.set(Calendar.HOUR, 0);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 0);

        Date tempDate = tempCal.getTime();
        // Built once, so each day checks a set of dates instead of every appointment.
        Set datesWithAppointments =
            getDatesWithAppointments(appointments, timezone, locale);
        while (tempDate.before(endDate) || tempDate.equals(endDate))
        {
            Week curRow = new Week();
            if (bMaxView)
            {
                curRow = new Week();
                // Week number and date are set only for the full month view.
                curRow.setWeekNumber(tempCal.get(Calendar.WEEK_OF_YEAR));
                curRow.setWeekDate(tempCal.getTime());
            }

            List<Day> daysOfWeek = new LinkedList<Day>();
            for (int i = 0; i < 7; i++)
            {
                Day dayOfMonth = new Day(tempDate, timezone, locale);

                // determine if at least one appointment occurs on the day
                boolean bHasAppointments = hasAppointmentsOnDate(datesWithAppointments, tempDate, timezone, locale);

                // only retrieve the appointments for a day if from the full monthly view
                if (bMaxView && bHasAppointments)
                {
                    // Only the full view loads appointment lists. The hasAppointments flag covers
                    // every day an appointment spans, while this list holds only appointments
                    // starting on the day.
                    List appointmentList =
                        convertAppointmentsForDay(appointments,
                                                  request,
                                                  DEFAULT_APPOINTMENT_LIST_KEYS,
                                                  dayOfMonth.getDate(),
                                                  timezone, locale, bShowDate, bShowTime);
                    dayOfMonth.setAppointments(appointmentList);
                }

                // The out-of-month flag is judged against currentDate's month.
                dayOfMonth.setIsOut(dayOfMonth.isOutOfMonth(currentDate));
                dayOfMonth.setDate(tempDate);
                dayOfMonth.setHasAppointments(bHasAppointments);
                dayOfMonth.setIsCurrentDay(dayOfMonth.isToday());
                daysOfWeek.add(dayOfMonth);


                // get the next day
                tempCal.add(Calendar.DATE, 1);
                tempDate = tempCal.getTime();
            }
            curRow.setDaysOfMonth(daysOfWeek);
            rows.add(curRow);
        }

        return rows;
    }

    /**
     * This method returns the start time for the day view.
     * @param appointments IAppointment[] provider array of appointments
     * @param calendarPrefs CalendarPreferences
     * @param currentDate Date
     * @param timezone TimeZone
     * @param locale Locale
     * @return Date startTime
     * @throws CollaborationException
     */
    public static Date convertDayStartTime(IAppointment[] appointments,
        CalendarPreferences calendarPrefs, Date currentDate,
        TimeZone timezone, Locale locale) throws CollaborationException
    {
        // Returns currentDate at a whole hour. That hour is the working-hours start, moved earlier
        // to the earliest timed appointment of the day. With neither appointments nor preferences
        // it is midnight.
        Date startTime = null;
        Calendar tempCal = Calendar.getInstance(timezone, locale);
        tempCal.setTime(currentDate);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 0);

        if (((appointments != null) && (appointments.length != 0)) ||
            (calendarPrefs != null))
        {
            // set start hour based on working hours
            int iStartHour = 0;
            if (calendarPrefs != null)
            {
                try
                {
                    // Falls back to 7 on NumberFormatException. With no preferences the start
                    // stays 0.
                    iStartHour = calendarPrefs.getWorkingHoursStart();
                }
                catch (NumberFormatException nfe)
                {
                    // fall back to a default start hour
                    iStartHour = 7;
                }
            }

            // make sure start hour is no later than any appointment times on the current day
            if ((appointments != null) && (appointments.length > 0))
            {
                Date startDate = null;

                // find the earliest start time of all appointments
                for (int i = 0; i < appointments.length; i++)
                {
                    // check for isAllDayEvent - these should not matter since they do not
                    // appear on the intervals anyway
                    if (!appointments[i].isAllDayEvent())
                    {
                        // All-day events are skipped because they never occupy interval rows.
                        Date testStartDate = appointments[i].getStartTime();
                        if (startDate == null)
                        {
                            startDate = testStartDate;
                        }
                        else if (testStartDate.before(startDate))
                        {
                            startDate = testStartDate;
                        }
                    } // end if
                } // end for

                // if there was at least one startDate set, compare it to iStartHour
                if (startDate != null)
                {
                    Calendar testCal = Calendar.getInstance(timezone, locale);
                    testCal.setTime(startDate);

                    // check day before comparing hour! if the given startDate is on another
                    // day than the current date, we should start at midnight (0)
                    if (testCal.get(Calendar.DAY_OF_MONTH) != tempCal.get(Calendar.DAY_OF_MONTH))
                    {
                        // Only the day of month is compared; an earliest start on another day
                        // gives midnight.
                        iStartHour = 0;
                    }
                    else
                    {
                        int iTestStartHour = testCal.get(Calendar.HOUR_OF_DAY);
                        // A start hour of 0 already shows the whole morning and is never changed.
                        // Example: preference start 8 and an earliest appointment at 6:30 give 6.
                        if (iStartHour != 0)
                        {
                            if (iTestStartHour < iStartHour)
                            {
                                iStartHour = iTestStartHour;
                            }
                        }
                    }
                }
            }

            tempCal.set(Calendar.HOUR_OF_DAY, iStartHour);
        }
        else
        {
            tempCal.set(Calendar.HOUR_OF_DAY, 0);
        }
        startTime = tempCal.getTime();

        return startTime;
    }

    /**
     * This method returns the end time for the day view.
     * @param appointments IAppointment[] provider array of appointments
     * @param calendarPrefs CalendarPreferences
     * @param currentDate Date
     * @param timezone TimeZone
     * @param locale Locale
     * @return Date endTime
     * @throws CollaborationException
     */
    public static Date convertDayEndTime(IAppointment[] appointments,
        CalendarPreferences calendarPrefs, Date currentDate,
        TimeZone timezone, Locale locale) throws CollaborationException
    {
        // The result is the last millisecond of the chosen end hour, e.g. 18:59:59.999. convertDay
        // reads that as end hour 18 and shows rows up to 17:59.
        Date endTime = null;
        Calendar tempCal = Calendar.getInstance(timezone, locale);
        tempCal.setTime(currentDate);
        tempCal.set(Calendar.MINUTE, 59);
        tempCal.set(Calendar.SECOND, 59);
        tempCal.set(Calendar.MILLISECOND, 999);

        if (((appointments != null) && (appointments.length != 0)) ||
            (calendarPrefs != null))
        {
            // set end hour based on working hours
            int iEndHour = 23; // default to 11pm
            if (calendarPrefs != null)
            {
                try
                {
                    // A NumberFormatException from the preference falls back to 17. With no
                    // preferences the default is 23.
                    iEndHour = calendarPrefs.getWorkingHoursEnd();
                }
                catch (NumberFormatException nfe)
                {
                    // set default value
                    iEndHour = 17;
                }
            }

            // make sure end hour is no earlier than any appointment times on the current day
            if ((appointments != null) && (appointments.length > 0))
            {
                Date endDate = null;

                // find the latest end time of all appointments
                for (int i = 0; i < appointments.length; i++)
                {
                    // check for isAllDayEvent - these should not matter since they do not
                    // appear on the intervals anyway
                    if (!appointments[i].isAllDayEvent())
                    {
                        Date testEndDate = appointments[i].getEndTime();
                        if (endDate == null)
                        {
                            endDate = testEndDate;
                        }
                        else if (testEndDate.after(endDate))
                        {
                            endDate = testEndDate;
                        }
                    } // end if
                } // end for

                // if there was at least one endDate set, compare it to iEndHour
                if (endDate != null)
                {
                    Calendar testCal = Calendar.getInstance(timezone, locale);
                    testCal.setTime(endDate);

                    // check day before comparing hour! if the given endDate is on another
                    // day than the current date, we should end at the last hour (23)
                    if (testCal.get(Calendar.DAY_OF_MONTH) != tempCal.get(Calendar.DAY_OF_MONTH))
                    {
                        // Only the day of month is compared, so a latest end on another day
                        // stretches the view to the last hour.
                        iEndHour = 23;
                    }
                    else
                    {
                        int iTestEndHour = testCal.get(Calendar.HOUR_OF_DAY);
                        int iTestEndMinute = testCal.get(Calendar.MINUTE);

                        // The end hour only moves later. A value of 23 already reaches the last
                        // hour, though the minute check below may still raise it to 24.
                        if (iEndHour != 23)
                        {
                            if (iTestEndHour > iEndHour)
                            {
                                iEndHour = iTestEndHour;
                            }
                        }

                        // if minute of testEndDate was later than 0, it should be pushed
                        // into a separate hour interval (so add 1 to iEndHour)
                        if (iTestEndMinute > 0)
                        {
                            // Example: preference end 17 and a latest end of 18:30 give 18, then
                            // 19 here, so the day ends at 19:59:59.999 and the 18:00 hour shows. A
                            // latest end of 16:30 still raises 17 to 18.
                            iEndHour++;
                        }
                    }
                } // end if [endDate != null]
            } // end if [(appointments != null) && (appointments.length > 0)]

            // hour 24 is not a valid hour of day, so use the last hour (11:59pm)
            if (iEndHour == 24)
            {
                // 24 is stored as 23:59:59.999, which convertDay turns back into end hour 24.
                iEndHour = 23;
            }

            tempCal.set(Calendar.HOUR_OF_DAY, iEndHour);
        }
        else
        {
            // With no appointments and no preferences, the result is the midnight that starts the
            // day after currentDate.
            tempCal.set(Calendar.HOUR_OF_DAY, 0);
            tempCal.set(Calendar.MINUTE, 0);
            tempCal.set(Calendar.SECOND, 0);
            tempCal.set(Calendar.MILLISECOND, 0);

            // display 1 entire day if there are no appointments and no prefs
            tempCal.add(Calendar.DATE, 1);
        }
        endTime = tempCal.getTime();

        return endTime;
    }


    public static List convertMonthsOfYear(Calendar calendar,
                                            Calendar todayCalendar)
    {
        List<Year.Row> rows = new LinkedList<Year.Row>();
        List<Month> monthsOfYear = new LinkedList<Month>();
        Year.Row curRow = new Year.Row();

        int iCurMonth = calendar.get(Calendar.MONTH);
        int iTodayMonth = todayCalendar.get(Calendar.MONTH);

        // Twelve months, three per row, giving four rows.
        for (int i = 0; i < 12; i++)
        {
            Month month = new Month();

            // Changes the caller's calendar. The day of month is kept, so the caller sets it to 1
            // first; a lenient calendar on the 31st would roll into the following month for
            // shorter months.
            calendar.set(Calendar.MONTH, i);
            month.setDate(calendar.getTime());

            if (iCurMonth == i)
            {
                month.setIsCurrentMonth(true);
            }
            else
            {
                month.setIsCurrentMonth(false);
            }

            if (iTodayMonth == i)
            {
                month.setIsTodayMonth(true);
            }
            else
            {
                month.setIsTodayMonth(false);
            }


            monthsOfYear.add(month);

            // three months per row
            if ((i + 1) % 3 == 0)
            {
                curRow.setMonthsOfYear(monthsOfYear);
                rows.add(curRow);
                monthsOfYear = new LinkedList<Month>();
                curRow = new Year.Row();
            }
        }

        return rows;
    }  

    /**
     * This method returns a String for the monthly repeat by day. 
     * For example, if Repeat By is Third and Day is Friday, it return Third Friday. 
     * @param value - Object
     * @param bundle ResourceBundle
     * @param locale - Locale
     * @return String
     */
    private static String getMonthlyByDayRepeatAdjustString(Object value, ResourceBundle bundle, Locale locale)
    {
        String sMonthlyByDayRepeatAdjustString = "";
        String sPrefix = "";
        StringTokenizer stok = new StringTokenizer((String)value, ".");
        // The value is "by.day". A by of 1 to 5 picks the ordinal word, and day is an index into
        // the day-of-week labels, e.g. "3.5" gives the third word, a space and label 5. A by
        // outside 1 to 5 leaves the prefix empty. A missing part throws NoSuchElementException.
        int iBy = Integer.parseInt((String)stok.nextElement());
        int iDay = Integer.parseInt((String)stok.nextElement());

        switch (iBy)
        {
            case 0x1:
                sPrefix = bundle.getString("calendar.appointment_details.text.first");
                break;
            case 0x2:
                sPrefix =  bundle.getString("calendar.appointment_details.text.second");
                break;
            case 0x3:
                sPrefix =  bundle.getString("calendar.appointment_details.text.third");
                break;
            case 0x4:
                sPrefix =  bundle.getString("calendar.appointment_details.text.fourth");
                break;
            case 0x5:
                sPrefix =  bundle.getString("calendar.appointment_details.text.fifth");
                break;
        }

        int j = iDay;
        List daysOfWeek =
            CalendarUtility.getDayOfWeekLabels(locale, false);
        String sRepeatMonthlyOnDisplay = (String)daysOfWeek.get(j);
        sMonthlyByDayRepeatAdjustString = sPrefix + " " + sRepeatMonthlyOnDisplay;

        return sMonthlyByDayRepeatAdjustString;
    }

    /**
     * This method returns the monthly repeat by day adjust values.
     * This is used by the UI to retrieve the Repeat On value from the list of monthly by day repeat adjust values in the Appointment (by a given selected index of it).
     * @param stringValues - String[]
     * @return List of Strings
     */
    private static List getMonthlyByDayRepeatAdjustValues(String[] stringValues)
    {
        // Each value has the form "by.day", and both parts must parse as integers. The result
        // keeps the input order.
        List<String> values = new LinkedList<String>();
        for (int i = 0; i < stringValues.length; i++)
        {
            StringTokenizer stok = new StringTokenizer(stringValues[i], ".");
            int iBy = Integer.parseInt((String)stok.nextElement());
            int iDay = Integer.parseInt((String)stok.nextElement());

            int iMask = -1;

            // map the week of month to its bit flag
            switch (iBy)
            {
                case 0x1:
                    iBy = 8;
                    break;
                case 0x2:
                    iBy = 16;
                    break;
                case 0x3:
                    iBy = 32;
                    break;
                case 0x4:
                    iBy = 64;
                    break;
                case 0x5:
                    iBy = 128;
                    break;
            }

            switch (iDay)
            {
                case 0x0:
                    iDay = 0;
                    break;
                case 0x1:
                    iDay = 1;
                    break;
                case 0x2:
                    iDay = 2;
                    break;
                case 0x3:
                    iDay = 3;
                    break;
                case 0x4:
                    iDay = 4;
                    break;
                case 0x5:
                    iDay = 5;
                    break;
                case 0x6:
                    iDay = 6;
                    break;
            }

            // The week-of-month flag is 8 or higher and the day 0..6 fits in the low three bits,
            // e.g. "2.3" gives 16 | 3 = 19.
            iMask = iBy | iDay;

            if (iMask != -1)
            {
                values.add(Integer.toString(iMask));
            }
        }

        return values;
    }

    /**
     * This method gets the maximum width of intervals of the appointments (width is horizontal).
     * @param appointments array of Appointments
     * @param timezone - TimeZone
     * @param locale - Locale
     * @return int containing the maximum interval width
     * @throws CollaborationException
     */
    private static int getMaxIntervalWidth(IAppointment[] appointments, TimeZone timezone, Locale locale)
                                               throws CollaborationException
    {
        // At least 1, even for an empty array: the largest overlap count of any appointment. Every
        // pair is compared, so cost grows with the square of the count.
        int iMaxWidth = 1;
        for (int i = 0; i < appointments.length; i++)
        {
            int iTempWidth = getIntervalWidth(appointments[i], appointments, timezone, locale);
            if (iTempWidth > iMaxWidth)
            {
                iMaxWidth = iTempWidth;
            }
        }

        return iMaxWidth;
    }

    /**
     * This methods gets the width of the interval given an appointment by checking the other appointments
     * that overlap.
     * @param appointment - Appointment
     * @param appointments - array of Appointments
     * @param timezone - TimeZone
     * @param locale - Locale
     * @return int containing the total width required for this interval
     * @throws CollaborationException
     */
    private static int getIntervalWidth(IAppointment appointment, IAppointment[] appointments, TimeZone timezone, Locale locale)
                                            throws CollaborationException
    {
        // Counts the appointments overlapping the given one, including the given one itself
        // through the equal-start, equal-end case. Touching ends do not count, and neither do null
        // times or all-day events. Example: A 9:00–10:00 and B 9:30–11:00 give each a width of 2.
        int iOverlapCount = 0;

        // set the following values for ease of comparison
        Date givenAptStart = appointment.getStartTime();
        Date givenAptEnd = appointment.getEndTime();

        for (int i = 0; i < appointments.length; i++)
        {
            // set the following values for ease of comparison
            Date testAptStart = appointments[i].getStartTime();
            Date testAptEnd = appointments[i].getEndTime();

            // skip items without start or end times and all day events
            if ((null != givenAptStart) && (null != givenAptEnd) &&
                (null != testAptStart) && (null != testAptEnd) &&
                (!appointment.isAllDayEvent()) && (!appointments[i].isAllDayEvent()))
            {
                if (testAptStart.before(givenAptStart))
                {
                    if (testAptEnd.before(givenAptStart))
                    {
                        // testAptEnd is before
                        iOverlapCount += 0;
                    }
                    else if (testAptEnd.equals(givenAptStart))
                    {
                        // testAptEnd is equal
                        iOverlapCount += 0;
                    }
                    else if (testAptEnd.before(givenAptEnd))
                    {
                        // testAptEnd is between
                        iOverlapCount += 1;
                    }
                    else
                    {
                        // testAptEnd is after
                        iOverlapCount += 1;
                    }
                }

                else if (testAptStart.equals(givenAptStart))
                {
                    if (testAptEnd.before(givenAptEnd))
                    {
                        // testAptEnd is between
                        iOverlapCount += 1;
                    }
                    else if (testAptEnd.equals(givenAptEnd))
                    {
                        // testAptEnd is the same
                        iOverlapCount += 1;
                    }
                    else
                    {
                        // testAptEnd is after
                        iOverlapCount += 0;
                    }
                }

                else if (testAptStart.before(givenAptEnd))
                {
                    if (testAptEnd.after(givenAptEnd))
                    {
                        // testAptEnd is after
                        iOverlapCount += 1;
                    }
                    else
                    {
                        // testAptEnd is between
                        iOverlapCount += 1;
                    }
                }

                else if (testAptStart.equals(givenAptEnd))
                {
                    // testAptStart is same as givenAptEnd
                    iOverlapCount += 0;
                }

                else
                {
                    // testAptStart is after givenAptEnd
                    iOverlapCount += 0;
                }
            }

        }

        return iOverlapCount;
    }

    /**
     * This method returns a boolean value to indicate whether the appointment occurs on the given date.
     * @param appointment - Appointment
     * @param givenDate - Date
     * @param timezone TimeZone
     * @param locale Locale
     * @return boolean - true if appointment falls on given date, false if it does not
     * @throws CollaborationException
     */
    private static boolean isOnDay(IAppointment appointment, Date givenDate, TimeZone timezone, Locale locale) throws CollaborationException
    {
        // Compares year, month and date of the start time only, in the given zone; the end time is
        // ignored.
        Calendar cal1 = Calendar.getInstance(timezone, locale);
        Calendar cal2 = Calendar.getInstance(timezone, locale);
        Date appointmentDate = appointment.getStartTime();
        cal1.setTime(appointmentDate);
        cal2.setTime(givenDate);

        if ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
            (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
            (cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)))
        {
            return true;
        }

        return false;
    }

    /**
     * This method checks if any appointments occur on the given date.
     * @param datesWithAppointments - Set of dates that have Appointments
     * @param givenDate - Date
     * @param timezone TimeZone
     * @param locale Locale
     * @return boolean - true if one or more appointment falls on given date, false if it does not
     * @throws CollaborationException
     */
    private static boolean hasAppointmentsOnDate(Set datesWithAppointments, Date givenDate, TimeZone timezone, Locale locale) throws CollaborationException
    {
        Calendar cal1 = Calendar.getInstance(timezone, locale);
        Calendar cal2 = Calendar.getInstance(timezone, locale);

        cal2.setTime(givenDate);

        // Linear scan. Entries are compared by calendar day, so the time stored in each entry does
        // not matter.
        Iterator datesWithAptIT = datesWithAppointments.iterator();
        while (datesWithAptIT.hasNext())
        {
            cal1.setTime((Date)datesWithAptIT.next());

            if ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
                (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
                (cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * This method takes an array of Appointments and returns a set of Date values representing the dates on which appointments occur.
     * This method will also determine if appointments are several days long and populate each day until the endDate is reached.
     * @param IAppointment[] - array of appointments
     * @param timezone - TimeZone
     * @param locale - Locale
     * @return Set of Date values
     * @throws CollaborationException
     */
    private static Set getDatesWithAppointments(IAppointment[] appointments, TimeZone timezone, Locale locale)
                                                    throws CollaborationException
    {
        // The HashSet keeps each equal Date once, however many appointments produce it.
        Set<Date> datesWithApts = new HashSet<Date>();
        Calendar aptStartCal = Calendar.getInstance(timezone, locale);
        Calendar aptEndCal = Calendar.getInstance(timezone, locale);
        for (int i = 0; i < appointments.length; i++)
        {
            // get start date
            Date startDate = appointments[i].getStartTime();
            boolean bAllDay = appointments[i].isAllDayEvent();
            aptStartCal.setTime(startDate);
            aptStartCal.set(Calendar.HOUR, 0);
            aptStartCal.set(Calendar.MINUTE, 0);
            aptStartCal.set(Calendar.SECOND, 0);
            aptStartCal.set(Calendar.MILLISECOND, 0);

            // add start date
            datesWithApts.add(aptStartCal.getTime());

            // get end date
            Date endDate = appointments[i].getEndTime();
            aptEndCal.setTime(endDate);
            aptEndCal.set(Calendar.HOUR, 0);
            aptEndCal.set(Calendar.MINUTE, 0);
            aptEndCal.set(Calendar.SECOND, 0);
            aptEndCal.set(Calendar.MILLISECOND, 0);

            // All-day events do not add their end day.
            if (!bAllDay)
            {
                // add end date
                datesWithApts.add(aptEndCal.getTime());
            }

            // handle multi-day appointments by populating in-between dates to this Set
            if (aptStartCal.get(Calendar.DAY_OF_MONTH) != aptEndCal.get(Calendar.DAY_OF_MONTH))
            {
                // calculate difference between the start and end date
                int iDiff = -1;
                Calendar aptCountCal = (Calendar)aptStartCal.clone();
                while (aptCountCal.before(aptEndCal) &&
                       ((aptCountCal.get(Calendar.YEAR) != aptEndCal.get(Calendar.YEAR)) ||
                        (aptCountCal.get(Calendar.DAY_OF_YEAR) != aptEndCal.get(Calendar.DAY_OF_YEAR))))
                {
                    aptCountCal.add(Calendar.DATE, 1);
                    iDiff++;
                }

                // Example: a start on the 10th and an end on the 13th give a difference of 2,
                // which adds the 11th and 12th. Days are counted across month and year ends.
                Calendar aptTempCal = (Calendar)aptStartCal.clone();
                aptTempCal.set(Calendar.HOUR, 0);
                aptTempCal.set(Calendar.MINUTE, 0);
                aptTempCal.set(Calendar.SECOND, 0);
                aptTempCal.set(Calendar.MILLISECOND, 0);

                for (int j = 0; j < iDiff; j++)
                {
                    aptTempCal.add(Calendar.DATE, 1);
                    datesWithApts.add(aptTempCal.getTime());
                }
            }
        }

        return datesWithApts;
    }
}
