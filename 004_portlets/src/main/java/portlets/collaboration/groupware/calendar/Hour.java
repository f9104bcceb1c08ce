/*
 * Describes one hour of the day for a given locale and time zone. It keeps the hour's 12-hour
 * value, 24-hour value and AM/PM indicator as read from a Calendar. The constructor is
 * package-private, so getHours is the public way to build instances; it returns the 24 hours
 * starting at midnight. The string getters format the stored 24-hour value with SimpleDateFormat
 * patterns.
 */
package portlets.collaboration.groupware.calendar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class Hour implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private Locale m_locale; 
    private TimeZone m_timeZone;
    private int m_iHour;
    private int m_iHourOfDay;
    private int m_iAmPm;
    
    Hour(Locale locale, TimeZone timeZone, int iHour, int iHourOfDay, int iAmPm) {
        m_locale = locale;
        m_timeZone = timeZone;
        m_iHour = iHour;
        m_iHourOfDay = iHourOfDay;
        m_iAmPm = iAmPm;
    }
    public int getAmPm() {
        return m_iAmPm;
    }
    public String getAmPmString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("a", m_locale);
        dateFormat.setTimeZone(m_timeZone);
        Calendar cal = Calendar.getInstance(m_timeZone, m_locale);
        cal.set(Calendar.HOUR_OF_DAY, m_iHourOfDay);
        return dateFormat.format(cal.getTime());
   }
    public int getHourOfDay() {
        return m_iHourOfDay;
    }
    /**
     * Pattern "h" gives 1 to 12, so hour of day 0 yields "12" while getHour returns 0, and hour 13
     * yields "1".
     */
    public String getHourString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("h", m_locale);
        dateFormat.setTimeZone(m_timeZone);
        Calendar cal = Calendar.getInstance(m_timeZone, m_locale);
        cal.set(Calendar.HOUR_OF_DAY, m_iHourOfDay);
        return dateFormat.format(cal.getTime());
   }
    public int getHour() {
        return m_iHour;
    }
    
    public static Hour[] getHours(Locale locale, TimeZone timeZone) {
        Calendar cal = Calendar.getInstance(timeZone, locale);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        Hour[] hours = new Hour[24];
        for (int i = 0; i < 24; i++) {
            // At i = 13 this records hour 1, hour of day 13 and Calendar.PM.
            hours[i] = new Hour(locale, timeZone, cal.get(Calendar.HOUR), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.AM_PM));
            cal.add(Calendar.HOUR_OF_DAY, 1);    /* increment by 1 hour */
        }
        return hours;
    }
}
