/*
 * Represents one minute mark within an hour and renders it as two digits; getMinutes builds the
 * marks from 0 upward at a fixed step.
 */
package portlets.collaboration.groupware.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Minute implements Serializable {
	private static final long serialVersionUID = 1L;
	private Locale m_locale;
	private TimeZone m_timeZone;
	private int m_iMinute;

	Minute(Locale locale, TimeZone timeZone, int iMinute) {
		m_locale = locale;
		m_timeZone = timeZone;
		m_iMinute = iMinute;
	}

	public int getMinute() {
		return m_iMinute;
	}

	public String getMinuteString() {
		if (m_locale != null && m_timeZone != null) {
		}
		StringBuffer buf = new StringBuffer();
		// Pads single digits, so 5 becomes "05" while 30 stays "30".
		if (m_iMinute < 10) {
			buf.append("0");
		}
		buf.append(m_iMinute);
		return buf.toString();
	}

	public static Minute[] getMinutes(int iInterval, Locale locale, TimeZone timeZone) {
		// A step above 60 returns an empty array. A step of 15 yields 0, 15, 30 and 45, and a step
		// of 7 yields nine marks from 0 to 56.
		if (iInterval > 60) {
			return new Minute[0];
		}
		Calendar cal = Calendar.getInstance(timeZone, locale);
		cal.set(Calendar.MINUTE, 0);
		List<Minute> minutes = new LinkedList<Minute>();
		for (int i = 0; i < 60; i += iInterval) {
			minutes.add(new Minute(locale, timeZone, cal.get(Calendar.MINUTE)));
			cal.add(Calendar.MINUTE, iInterval); 
		}
		Minute[] mins = new Minute[minutes.size()];
		mins = minutes.toArray(mins);
		return mins;
	}
}
