package portlets.collaboration.groupware.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import portlets.collaboration.groupware.GroupwareItem;

/**
 * Represents a Day inside of the month which is used by the month view to display calendar data for this day.
 *
 */
public class Day extends GroupwareItem implements Serializable {
	/**
	 * Fields are null, false or 0 until set. Nothing here fills the lists.
	 */
	private static final long serialVersionUID = 1L;
	protected List m_appointments;
	protected List m_allDayEvents;
	protected List m_intervals;
    protected Date m_date;
    protected Date m_startTime;
    protected Date m_endTime;
    protected Date m_previousDate;
    protected Date m_nextDate;
    protected String m_sDateString;
	protected boolean m_bIsToday;
	protected boolean m_bHasAppointments;
    protected boolean m_bIsCurrentDay;
    protected boolean m_bIsOut;
    protected int m_iMaxWidth;
    /**
     * Zone and locale drive isToday and isOutOfMonth.
     */
    private TimeZone m_timezone;
    private Locale m_locale;

    /**
     * Construct a new Day.
     */
    public Day() {
        // Leaves date, zone and locale null. Set them before calling isToday or isOutOfMonth, or
        // those calls fail.
        super(null);
    }

    /**
     * The Day has a null ID. The date is read in the given zone and locale.
     */
    public Day(Date date, TimeZone timezone, Locale locale) {
        super(null);
        m_date = date;
        m_timezone = timezone;
        m_locale = locale;
    }

    /**
     * Set the appointments value.
     *
     * @param appointments The appointments value.
     */
    public void setAppointments(List appointments) {
        m_appointments = appointments;
    }

    /**
     * Get the appointments value.
     *
     * @return List representing the appointments value.
     */
    public List getAppointments() {
        return m_appointments;
    }

    /**
     * Set the allDayEvents value.
     *
     * @param allDayEvents The allDayEvents value.
     */
    public void setAllDayEvents(List allDayEvents) {
        m_allDayEvents = allDayEvents;
    }

    /**
     * Get the allDayEvents value.
     *
     * @return List representing the allDayEvents value.
     */
    public List getAllDayEvents() {
        return m_allDayEvents;
    }

    /**
     * Set the intervals value.
     *
     * @param intervals The intervals value.
     */
    public void setIntervals(List intervals) {
        m_intervals = intervals;
    }

    /**
     * Get the intervals value.
     *
     * @return List representing the interval value.
     */
    public List getIntervals() {
        return m_intervals;
    }

    /**
     * Set the date value.
     *
     * @param date The date value.
     */
    public void setDate(Date date) {
        m_date = date;
    }

    /**
     * Get the date value.
     *
     * @return Date representing the date value.
     */
    public Date getDate() {
        return m_date;
    }

	public void setStartTime(Date dStartTime)
	{
		m_startTime = dStartTime;
	}

	public Date getStartTime()
	{
		return m_startTime;
	}

	public void setEndTime(Date dEndTime)
	{
		m_endTime = dEndTime;
	}

	public Date getEndTime()
	{
		return m_endTime;
	}
    
    /**
     * Set the previousDate value.
     *
     * @param previousDate The previousDate value.
     */
    public void setPreviousDate(Date previousDate) {
        m_previousDate = previousDate;
    }

    /**
     * Get the previousDate value.
     *
     * @return Date representing the previousDate value.
     */
    public Date getPreviousDate() {
        return m_previousDate;
    }

    /**
     * Set the nextDate value.
     *
     * @param nextDate The nextDate value.
     */
    public void setNextDate(Date nextDate) {
        m_nextDate = nextDate;
    }

    /**
     * Get the nextDate value.
     *
     * @return Date representing the nextDate value.
     */
    public Date getNextDate() {
        return m_nextDate;
    }

    /**
     * Set the dateString value.
     *
     * @param date The dateString value.
     */
    public void setDateString(String date) {
        m_sDateString = date;
    }

    /**
     * Get the dateString value.
     *
     * @return String representing the dateString value.
     */
    public String getDateString() {
        return m_sDateString;
    }

	/**
	 * Set the is today value.
	 *
	 * @param bIsToday The is today value.
	 */
	public void setIsToday(boolean bIsToday) {
		m_bIsToday = bIsToday;
	}

	/**
	 * Get the is today value.
	 *
	 * @return boolean representing whether or not today is applicable.
	 */
	public boolean getIsToday() {
		return m_bIsToday;
	}

	public void setHasAppointments(boolean bHasAppointments)
	{
		m_bHasAppointments = bHasAppointments;
	}

	public boolean getHasAppointments()
	{
		return m_bHasAppointments;
	}
    
    /**
     * Set the is current day value.
     *
     * @param bIsCurrentDay The is current day value.
     */
    public void setIsCurrentDay(boolean bIsCurrentDay) {
        m_bIsCurrentDay = bIsCurrentDay;
    }

    public boolean getIsCurrentDay() {
        return m_bIsCurrentDay;
    }
    
    public void setIsOut(boolean bIsOut) {
        m_bIsOut = bIsOut;
    }
    
    public boolean getIsOut() {
    	return m_bIsOut;
    }
    
    /**
     * Get the TimeZone.
     * 
     * @return TimeZone the time zone.
     */
    public TimeZone getTimeZone() {
        return m_timezone;
    }
    
    /**
     * Set the TimeZone.
     * 
     * @param timezone the TimeZone.
     */
    public void setTimeZone(TimeZone timezone) {
        m_timezone = timezone;
    }
    
    /**
     * Get the Locale.
     * 
     * @return Locale the Locale.
     */
    public Locale getLocale() {
        return m_locale;
    }
    
    /**
     * Set the Locale.
     * 
     * @param locale the Locale.
     */
    public void setLocale(Locale locale) {
        m_locale = locale;
    }
    
    public int getMaxWidth() {
    	return m_iMaxWidth;
    }
    
    public void setMaxWidth(int iMaxWidth) {
    	m_iMaxWidth = iMaxWidth;
    }
    
    /**
     * Compares the calendar year, month and day of now and of the date in this Day's zone,
     * ignoring the time of day. For example, 02:00 UTC is still the previous day in a UTC-5 zone,
     * so it matches only if today there is that previous day.
     */
    public boolean isToday() {
    	Calendar cal1 = Calendar.getInstance(getTimeZone(), getLocale());
    	Calendar cal2 = Calendar.getInstance(getTimeZone(), getLocale());
    	cal2.setTime(getDate());
    	if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
    			cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
    			cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * True when the year or the month differs. The day of month is ignored, so any date in the
     * given month works as the argument. March of one year against March of the next gives true.
     */
    public boolean isOutOfMonth(Date givenMonth) {
    	Calendar cal1 = Calendar.getInstance(getTimeZone(), getLocale());
    	Calendar cal2 = Calendar.getInstance(getTimeZone(), getLocale());
    	cal1.setTime(givenMonth);
    	cal2.setTime(getDate());
    	if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
    			cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
    /** Inner class to handle intervals. */
    public static class Interval implements Serializable {

		private Date m_startTime;
		private Date m_endTime;
		private List m_appointments;
		private boolean m_bShowTimeLabel;
    	
    	public Interval() {}
    	
        /**
         * Set the startTime value.
         *
         * @param startTime The startTime value.
         */
        public void setStartTime(Date startTime) {
            m_startTime = startTime;
        }

        /**
         * Get the startTime value.
         *
         * @return Date representing the startTime value.
         */
        public Date getStartTime() {
            return m_startTime;
        }

        /**
         * Set the endTime value.
         *
         * @param endTime The endTime value.
         */
        public void setEndTime(Date endTime) {
            m_endTime = endTime;
        }

        /**
         * Get the endTime value.
         *
         * @return Date representing the endTime value.
         */
        public Date getEndTime() {
            return m_endTime;
        }
        
        /**
         * Set the appointments value.
         *
         * @param appointments The appointments value.
         */
        public void setAppointments(List appointments) {
            m_appointments = appointments;
        }

        /**
         * Get the appointments value.
         *
         * @return List representing the appointments value.
         */
        public List getAppointments() {
            return m_appointments;
        }

		/**
		 * Set the showTimeLabel value.
		 *
		 * @param bShowTimeLabel The showTimeLabel value.
		 */
		public void setShowTimeLabel(boolean bShowTimeLabel) {
			m_bShowTimeLabel = bShowTimeLabel;
		}

		/**
		 * Get the showTimeLabel value.
		 *
		 * @return boolean representing whether or not to show the label value.
		 */
		public boolean getShowTimeLabel() {
			return m_bShowTimeLabel;
		}
    	
    } // Interval    

} // Day
