package portlets.collaboration.groupware.util;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Utility class for a portlet that functions as a calendar.
 */
public class CalendarUtility implements Serializable {

	/** Adds one unit of iCalendarField to the given date. */
	public static Date getNextDate(int iCalendarField, Date givenDate, TimeZone timezone, Locale locale){
		Date nextMonth = null;
		Calendar tempCal = Calendar.getInstance(timezone, locale);
		
		tempCal.setTime(givenDate);
		// Larger fields roll over and the day is clamped to the month's length, so with MONTH, 31
		// Jan becomes 28 or 29 Feb, not 3 Mar.
		tempCal.add(iCalendarField, 1);
		nextMonth = tempCal.getTime();
		
		return nextMonth;
	}
	
	/** Subtracts one unit of iCalendarField from the given date. */
	public static Date getPreviousDate(int iCalendarField, Date givenDate,
			TimeZone timezone, Locale locale){
		Date previousMonth = null;
		Calendar tempCal = Calendar.getInstance(timezone, locale);
		
		tempCal.setTime(givenDate);
		// With MONTH, 31 Mar becomes the last day of Feb; a negative step crosses year boundaries
		// too.
		tempCal.add(iCalendarField, -1);
		previousMonth = tempCal.getTime();
		
		return previousMonth;
	}
	
	/** Formats the date in the locale's full date style. */
	public static String getDateString(Date givenDate, Locale locale, 
				TimeZone timezone){
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.FULL, locale);
		// The zone decides the calendar day shown: one instant can be a different date in another
		// zone.
		dateFormatter.setTimeZone(timezone);
		
		return dateFormatter.format(givenDate);
	}
	
	/** Weekday names for the locale, starting with the first real entry (index 0 is empty). */
	public static List getDayOfWeekLabels(Locale locale, boolean bShortWeekedays){
		List dayOfWeekLabels = new LinkedList();
		DateFormatSymbols dfs = new DateFormatSymbols(locale);
		String[] daySymbols;
		
		if (bShortWeekedays)
			daySymbols = dfs.getShortWeekdays();
		else
			daySymbols = dfs.getWeekdays();
		// Weekday arrays are indexed by Calendar.SUNDAY (1) to SATURDAY (7), so the list always
		// starts with Sunday whatever the locale's first day.
		for (int i=1; i < daySymbols.length; i++){
			dayOfWeekLabels.add(daySymbols[i]);
		}
		return dayOfWeekLabels;
	}
	
	/** Get TODAY at midnight; the given date is not used. */
	public static Date getToday(Date givenDate, TimeZone timezone, Locale locale){
		// The instance holds the current time, so the result is midnight of today in this zone.
		Calendar tempCal = Calendar.getInstance(timezone, locale);
		
		tempCal.set(Calendar.HOUR_OF_DAY, 0);
		tempCal.set(Calendar.MINUTE, 0);
		tempCal.set(Calendar.SECOND, 0);
		tempCal.set(Calendar.MILLISECOND, 0);
		
		return tempCal.getTime();
	}
	
	/** Last millisecond of the day that lies iDaysAfterToday days after today. */
	public static Date getDaysFromToday(Date givenDate, int iDaysAfterToday, 
									TimeZone timezone, Locale locale){
		Calendar tempCal = Calendar.getInstance(timezone, locale);
		
		tempCal.setTime(CalendarUtility.getToday(givenDate, timezone, locale));
		// Rolls over months and years, e.g. 30 Dec plus 3 is 2 Jan; negative counts go backwards.
		tempCal.add(Calendar.DATE, iDaysAfterToday);
		
		tempCal.set(Calendar.HOUR_OF_DAY, 23);
		tempCal.set(Calendar.MINUTE, 59);
		tempCal.set(Calendar.SECOND, 59);
		tempCal.set(Calendar.MILLISECOND, 999);		
		
		return tempCal.getTime();
	}
	
	/** get map for days of week title */
	public static Map getLocalizedDaysOfWeek(Locale locale){
		DateFormat df = new SimpleDateFormat("EEEE", locale);
	    Map mapDaysOfWeek = new TreeMap();
	    Calendar calendar = Calendar.getInstance(locale);
	    // Values are Calendar.SUNDAY to SATURDAY; the TreeMap keeps them in that order.
	    int daysOfWeek[] = {1, 2, 3, 4, 5, 6, 7};
	    String sDay;
		
		for(int i = 0; i < daysOfWeek.length; i++){			
			calendar.set(Calendar.DAY_OF_WEEK, daysOfWeek[i]);
			sDay = df.format(calendar.getTime());
			mapDaysOfWeek.put(daysOfWeek[i], sDay);
		}
		 
		return mapDaysOfWeek;
	}
	
	/** Maps each hour 0-23 to its short localized time label. */
	public static Map getHoursOfDay(Locale locale){
		Map mapHours = new TreeMap();
		DateFormat workingHoursFormat = 
			DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		Calendar cal = Calendar.getInstance(locale);		
		
        // Starts at midnight so the keys 0 to 23 line up with the hours they label.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);		

		for(int i = 0; i < 24; i++){
			mapHours.put(i, workingHoursFormat.format(cal.getTime()));
			cal.add(Calendar.HOUR_OF_DAY, 1);
		}			
		
		return mapHours;
	}
}
