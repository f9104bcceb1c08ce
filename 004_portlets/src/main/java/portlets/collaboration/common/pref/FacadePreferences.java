package portlets.collaboration.common.pref;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import portlets.collaboration.common.c11n.LocaleUtility;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.util.CalendarUtility;

/**
 * Locale and time zone live only in fields of this object, never in the preference store, so
 * update() writes nothing for them.
 */
public class FacadePreferences extends GeneralPreferences
{
    static final long serialVersionUID = 1;

    /**
     * These fields hide the same-named fields of GeneralPreferences, and the overrides below use
     * these.
     */
    protected Locale m_defaultLocale = LocaleUtility.getDefaultLocale();
    protected TimeZone m_defaultTimeZone = CalendarUtility.getSubstituteTimeZone(TimeZone.getDefault());

    /**
     * FacadePreferences constructor.
     */
    public FacadePreferences(ProfileWrapper userProfileWrapper)
        throws PortletException
    {
        // No preference keys are loaded; the locale and time zone
        // accessors below work on local defaults only.
        super(userProfileWrapper, new PreferenceKey[] {}, "");
    }

    /**
     * Gets the default locale.
     */
    @Override
    public Locale getLocale()
    {
        return m_defaultLocale;
    }

    /**
     * Sets the default locale.
     */
    @Override
    public void setLocale(Locale locale)
    {
        // Unlike GeneralPreferences, this makes no null check.
        m_defaultLocale = locale;
    }

    /**
     * Gets the default time zone.
     */
    @Override
    public TimeZone getTimeZone()
    {
        return m_defaultTimeZone;
    }

    /**
     * Sets the default time zone.
     */
    @Override
    public void setTimeZone(TimeZone timeZone)
    {
        m_defaultTimeZone = timeZone;
    }

    /**
     * Gets the default Calendar.
     */
    public Calendar getCalendar()
    {
        return Calendar.getInstance(getTimeZone(), getLocale());
    }
}
