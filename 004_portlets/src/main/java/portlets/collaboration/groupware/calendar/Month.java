package portlets.collaboration.groupware.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

// This represents the data belonging to each month 
// needed to generate one month view.
public class Month implements Serializable
{
	/**
	 * Fixed so serialized instances stay readable after this class is rebuilt, as long as the
	 * fields keep compatible types.
	 */
	private static final long serialVersionUID = 1L;
	
	protected Date    m_dDate;
	
	// true if the date corresponds to the current month.
	protected boolean m_bIsCurrentMonth;
	
	// true if the date corresponds to today's month.
	protected boolean m_bIsTodayMonth;
	
	// The month corresponding to this date will be displayed.
	protected Date m_dCurrentDate;
	
	// The month corresponding to this date will be displayed.
	protected Date m_dPreviousDate;
	
	// The month corresponding to this date will be displayed.
	protected Date m_dNextDate;
	
	// The names of the days of the week.
	// This will be used as labels for the calendar weeks.
	// The names will follow week start convention, 
	// starting with	the first day of the week instead of Sunday.
	// Example, if the starting day of the week is Monday,
	// the days of the week label will be
	// { Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday }
	protected List m_dayOfWeekLabels;
	
	// The list of weeks in a month. Can contain partial weeks.
	protected List m_weeks;
	
	public Month()
	{
	}
	
	public void setCurrentDate(Date dCurrentDate)
	{
		m_dCurrentDate = dCurrentDate;
	}
	
	public Date getCurrentDate()
	{
		return m_dCurrentDate;
	}	
	
	public void setPreviousDate(Date dPreviousDate)
	{
		m_dPreviousDate = dPreviousDate;
	}
	
	public Date getPreviousDate()
	{
		return m_dPreviousDate;
	}	
	
	public void setNextDate(Date dNextDate)
	{
		m_dNextDate = dNextDate;
	}
	
	public Date getNextDate()
	{
		return m_dNextDate;
	}
	
	public void setDayOfWeekLabels(List dayOfWeekLabels)
	{
		m_dayOfWeekLabels = dayOfWeekLabels;
	}
	
	public List getDayOfWeekLabels()
	{
		return m_dayOfWeekLabels;
	}	
	
	public void setWeeks(List weeks)
	{
		m_weeks = weeks;
	}
	
	public List getWeeks()
	{
		return m_weeks;
	}	
	
	public void setDate(Date dDate)
	{
		m_dDate = dDate;
	}
	
	public Date getDate()
	{
		return m_dDate;
	}
	
	public void setIsTodayMonth(boolean bIsTodayMonth)
	{
		m_bIsTodayMonth = bIsTodayMonth;
	}
	
	public boolean getIsTodayMonth()
	{
		return m_bIsTodayMonth;
	}
	
	public void setIsCurrentMonth(boolean bIsCurrentMonth)
	{
		m_bIsCurrentMonth = bIsCurrentMonth;
	}
	
	public boolean getIsCurrentMonth()
	{
		return m_bIsCurrentMonth;
	}	
	
	
	// This returns the first date of the month
	// to be displayed, which is typically not 
	// the 1st of the month, but the the first
	// date of the week row in which the month
	// begins as defined by the start of the week
	// of this timezone.
	public static Date getMonthStartDate(Date givenDate, TimeZone timezone, Locale locale)
	{
		Date startDate = null;
		Calendar tempCal = Calendar.getInstance(timezone, locale);
		tempCal.setTime(givenDate);
		tempCal.set(Calendar.HOUR, 0);
		tempCal.set(Calendar.MINUTE, 0);
		tempCal.set(Calendar.SECOND, 0);
		tempCal.set(Calendar.MILLISECOND, 0);
		// The actual minimum of DAY_OF_MONTH is 1 for a Gregorian calendar, so this moves to the
		// 1st of givenDate's month and keeps the time cleared above.
		int iFirstDayOfMonth = tempCal.getActualMinimum(Calendar.DAY_OF_MONTH);
		tempCal.set(Calendar.DAY_OF_MONTH, iFirstDayOfMonth);
		// Widens the range to the week row. For a month whose 1st is a Wednesday, a Sunday-first
		// week gives the Sunday three days earlier, which lies in the previous month.
		startDate = Week.getWeekStartDate(tempCal.getTime(), timezone, locale);
		return startDate;
	}
	
	// This returns the last date of the month
	// to be displayed, which is typically not 
	// the last date of the month, but the last
	// date of the week row with the last day 
	// of the month as defined by
	// the timezone's preferred day of the week start.
	public static Date getMonthEndDate(Date givenDate, TimeZone timezone, Locale locale)
	{
		Date endDate = null;
		Calendar tempCal = Calendar.getInstance(timezone, locale);
		tempCal.setTime(givenDate);
		tempCal.set(Calendar.HOUR_OF_DAY, 23);
		tempCal.set(Calendar.MINUTE, 59);
		tempCal.set(Calendar.SECOND, 59);
		tempCal.set(Calendar.MILLISECOND, 999);
		// This is read after setTime, so it is the length of givenDate's own month: 28 or 29 for
		// February depending on leap year, and up to 31 otherwise.
		int iLastDayOfMonth = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
		tempCal.set(Calendar.DAY_OF_MONTH, iLastDayOfMonth);
		// Widens the range to the end of the week row. A month ending on a Tuesday yields the
		// following Saturday, four days into the next month.
		endDate = Week.getWeekEndDate(tempCal.getTime(), timezone, locale);
		return endDate;
	}	
}
