package portlets.collaboration.groupware.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

// This represents the data belonging to each week 
// needed to generate one week view.
public class Week implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected int  m_iWeekNumber;
	
	protected Date m_weekDate;
	
	protected Date m_startDate;
	
	protected Date m_endDate;

	// The week corresponding to this date will be displayed.
	protected Date m_previousDate;
	
	// The week corresponding to this date will be displayed.
	protected Date m_nextDate;

	// The list of days in a week. Can contain partial weeks.
	protected List m_daysOfMonth;


	public void setWeekDate(Date weekDate)
	{
		m_weekDate = weekDate;
	}
	
	public Date getWeekDate()
	{
		return m_weekDate;
	}	

	public void setWeekNumber(int iWeekNumber)
	{
		m_iWeekNumber = iWeekNumber;
	}
	
	
	public int getWeekNumber()
	{
		return m_iWeekNumber;
	}	
	
	public void setDaysOfMonth(List daysOfMonth)
	{
		m_daysOfMonth = daysOfMonth;
	}
	
	public List getDaysOfMonth()
	{
		return m_daysOfMonth;
	}	
	
	public void setPreviousDate(Date dPreviousDate)
	{
		m_previousDate = dPreviousDate;
	}
	
	public Date getPreviousDate()
	{
		return m_previousDate;
	}	
	
	public void setNextDate(Date dNextDate)
	{
		m_nextDate = dNextDate;
	}

	public Date getNextDate()
	{
		return m_nextDate;
	}
	
	public void setStartDate(Date dStartDate)
	{
		m_startDate = dStartDate;
	}

	public Date getStartDate()
	{
		return m_startDate;
	}
		
	public void setEndDate(Date dEndDate)
	{
		m_endDate = dEndDate;
	}

	public Date getEndDate()
	{
		return m_endDate;
	}
	
	// This returns the first date of the week depending
	// on the start of the week set base on the
	// data available from timezone.
	public static Date getWeekStartDate(Date givenDate, TimeZone timezone, Locale locale)
	{
		Date startDate = null;
		// Built from the time zone alone. The month grid's day labels start with Sunday in every
		// locale, so the week that DAY_OF_WEEK moves within is made to start on Sunday too.
		Calendar tempCal = Calendar.getInstance(timezone);
		// getActualMinimum(DAY_OF_WEEK) is Calendar.SUNDAY (1), so this selects the Sunday that
		// opens the week that holds givenDate.
		int iStartDay = tempCal.getActualMinimum(Calendar.DAY_OF_WEEK);
		tempCal.setFirstDayOfWeek(iStartDay);
		tempCal.setTime(givenDate);
		tempCal.set(Calendar.DAY_OF_WEEK, iStartDay);
		// The time is cleared with HOUR_OF_DAY, giving 00:00:00.000 on the chosen day.
		tempCal.set(Calendar.HOUR_OF_DAY, 0);
		tempCal.set(Calendar.MINUTE, 0);
		tempCal.set(Calendar.SECOND, 0);
		tempCal.set(Calendar.MILLISECOND, 0);
		startDate = tempCal.getTime();
		return startDate;
	}
	
	
	// This returns the first date of the week depending
	// on the start of the week set.
	public static Date getWeekStartDate(Date givenDate, int iWeekStartingDay, TimeZone timezone, Locale locale)
	{
		Date startDate = null;
		Calendar tempCal = Calendar.getInstance(timezone);
		// The week runs from the starting day, so the day picked opens the week that holds givenDate.
		tempCal.setFirstDayOfWeek(iWeekStartingDay);
		tempCal.setTime(givenDate);
		// iWeekStartingDay is a Calendar day constant from 1 (SUNDAY) to 7 (SATURDAY). The day is
		// picked within the week that holds givenDate.
		tempCal.set(Calendar.DAY_OF_WEEK, iWeekStartingDay);
		tempCal.set(Calendar.HOUR_OF_DAY, 0);
		tempCal.set(Calendar.MINUTE, 0);
		tempCal.set(Calendar.SECOND, 0);
		tempCal.set(Calendar.MILLISECOND, 0);
		startDate = tempCal.getTime();
		return startDate;
	}
	
	// This returns the last date of the week depending
	// on the start of the week set base on the
	// data available from timezone.
	public static Date getWeekEndDate(Date givenDate, TimeZone timezone, Locale locale)
	{
		Date endDate = null;
		Calendar tempCal = Calendar.getInstance(timezone);
		// The week starts on Sunday, as in getWeekStartDate.
		tempCal.setFirstDayOfWeek(tempCal.getActualMinimum(Calendar.DAY_OF_WEEK));
		tempCal.setTime(givenDate);
		// getActualMaximum(DAY_OF_WEEK) is Calendar.SATURDAY (7). With the end-of-day time set
		// next, the result covers that whole Saturday.
		int iEndDay = tempCal.getActualMaximum(Calendar.DAY_OF_WEEK);
		tempCal.set(Calendar.DAY_OF_WEEK, iEndDay);
		tempCal.set(Calendar.HOUR_OF_DAY, 23);
		tempCal.set(Calendar.MINUTE, 59);
		tempCal.set(Calendar.SECOND, 59);
		tempCal.set(Calendar.MILLISECOND, 999);
		endDate = tempCal.getTime();
		return endDate;
	}
	
	// This returns the last date of the week depending
	// on the start of the week set.
	public static Date getWeekEndDate(Date givenDate, int iWeekStartingDay, TimeZone timezone, Locale locale)
	{
		Date endDate = null;
		Calendar tempCal = Calendar.getInstance(timezone);
		tempCal.setFirstDayOfWeek(iWeekStartingDay);
		tempCal.setTime(givenDate);
		tempCal.set(Calendar.DAY_OF_WEEK, iWeekStartingDay);
		// add carries over month and year bounds. For example, a Monday start (2) on the 29th of a
		// 31-day month ends on Sunday the 4th of the next month.
		tempCal.add(Calendar.DAY_OF_YEAR,6);
		tempCal.set(Calendar.HOUR_OF_DAY, 23);
		tempCal.set(Calendar.MINUTE, 59);
		tempCal.set(Calendar.SECOND, 59);
		tempCal.set(Calendar.MILLISECOND, 999);
		endDate = tempCal.getTime();
		return endDate;
	}
}
