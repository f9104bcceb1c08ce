/*
 * Holds a user's locale and time zone as string preferences in the map kept by
 * AbstractPreferences, loading either the four COMMON_PREFS keys or a caller-supplied key set from
 * the profile when constructed. The setters split a Locale into language, country and variant
 * strings, or store a TimeZone by its ID; nothing reaches the profile until the inherited update
 * is called. getLocale(HttpServletRequest) rebuilds the locale from those strings, falls back to
 * the browser locale, and caches the result for the no-argument getLocale. getTimeZone falls back
 * from the preference to the profile's "timezone" value and then to the server time zone.
 */
package portlets.collaboration.common.pref;

import com.bea.apps.groupspace.profile.UserProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.c11n.LocaleUtility;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.util.CalendarUtility;

public class GeneralPreferences extends AbstractPreferences
{
    static final long serialVersionUID = 1;

    /**
     * Set only by getLocale(HttpServletRequest); until that runs, getLocale() returns
     * m_defaultLocale.
     */
    protected Locale m_selectedLocale;
    protected Locale m_defaultLocale = LocaleUtility.getDefaultLocale();
    /**
     * Server time zone passed through CalendarUtility, used by getTimeZone when neither the
     * preference nor the profile gives a zone.
     */
    protected TimeZone m_defaultTimeZone = CalendarUtility.getSubstituteTimeZone(TimeZone.getDefault());
    /**
     * Kept so that getTimeZone can read the "timezone" profile value after construction.
     */
    private ProfileWrapper m_profileWrapper;

    /**
     * Keys loaded by the one-label constructor; each is read from the profile under its key text
     * plus "_" and the instance label.
     */
    private static final PreferenceKey[] COMMON_PREFS = new PreferenceKey[]
    {
        PreferenceKey.PREFERENCE_LOCALE_COUNTRY,
        PreferenceKey.PREFERENCE_LOCALE_LANGUAGE,
        PreferenceKey.PREFERENCE_LOCALE_VARIANT,
        PreferenceKey.PREFERENCE_TIME_ZONE,
    };

    /**
     * unique timezone profile property name
     */
    private static final String TIMEZONE_PROP_NAME = "timezone";

    /**
     * GeneralPreferences constructor.
     */
    public GeneralPreferences(ProfileWrapper userProfileWrapper, String sInstanceLabel)
        throws PortletException
    {
        this(userProfileWrapper, COMMON_PREFS, sInstanceLabel);
        m_profileWrapper = userProfileWrapper;
    }

    /**
     * GeneralPreferences constructor.
     */
    public GeneralPreferences(ProfileWrapper userProfileWrapper, PreferenceKey[] prefs,
                              String sInstanceLabel)
        throws PortletException
    {
        // The superclass reads every key in prefs from the profile before this class's field
        // initializers run, and m_profileWrapper is assigned only after that returns.
        super(userProfileWrapper, prefs, sInstanceLabel);
        m_profileWrapper = userProfileWrapper;
    }

    /**
     * Gets the default locale or selected locale.
     */
    public Locale getLocale()
    {
        if (null == m_selectedLocale)
            return m_defaultLocale;
        else
            return m_selectedLocale;
    }

    public Locale getLocale(HttpServletRequest request)
    {
        final String sLanguage = getPreference(PreferenceKey.PREFERENCE_LOCALE_LANGUAGE);
        final String sCountry  = getPreference(PreferenceKey.PREFERENCE_LOCALE_COUNTRY);

        Locale locale = null;

        // Both language and country must be non-empty; e.g. after setLocale(new Locale("fr")) the
        // country is stored as an empty string, so this method ignores the stored French and uses
        // the browser locale.
        if ((sLanguage != null && sLanguage.length() > 0) &&
            (sCountry != null && sCountry.length() > 0)) {
            String sVariant = getPreference(PreferenceKey.PREFERENCE_LOCALE_VARIANT);
            if (null == sVariant)
                sVariant = "";
            locale = new Locale(sLanguage, sCountry, sVariant);
        } else {
            // fall back to the browser locale
            Log.getLogger().log(PortletLogPrototype.GROUPWARE_PREFERENCES_GET_LOCALE_LOG);
            locale = request.getLocale();
            if (null == locale)
                locale = m_defaultLocale;
        }

        // The cache is what makes the no-argument getLocale return this locale, so that call
        // depends on this one having run first.
        m_selectedLocale = locale;
        return locale;
    }

    /**
     * Stores the locale preference.
     */
    public void setLocale(Locale locale)
    {
        if (null == locale) {
            throw new IllegalArgumentException("'locale' may not be null");
        }

        // Only the preference strings change; m_selectedLocale keeps its old value until
        // getLocale(HttpServletRequest) is called again.
        setPreference(PreferenceKey.PREFERENCE_LOCALE_LANGUAGE, locale.getLanguage());
        setPreference(PreferenceKey.PREFERENCE_LOCALE_COUNTRY, locale.getCountry());
        setPreference(PreferenceKey.PREFERENCE_LOCALE_VARIANT, locale.getVariant());
    }

    /**
     * Gets the default time zone or selected time zone. The server's time zone
     * is used when not defined.
     */
    public TimeZone getTimeZone()
    {
        String sTimeZone = getPreference(PreferenceKey.PREFERENCE_TIME_ZONE);

        if (sTimeZone == null || sTimeZone.length() <= 0)
        {
            // fall back to the time zone stored in the user's profile
            Log.getLogger().log(PortletLogPrototype.GROUPWARE_PREFERENCES_GET_TIMEZONE_LOG);
            // The no-argument getLocale picks the UserProfileManager instance, so this uses
            // whichever locale was last cached, or the default.
            UserProfileManager upm = UserProfileManager.getInstance(getLocale());
            try {
                // Any failure reading the profile value is logged and treated as no value, which
                // leads to the server-zone fallback.
                sTimeZone = upm.getProfileValue(m_profileWrapper, TIMEZONE_PROP_NAME);
            } catch (Exception e) {
                Log.getLogger().log(e, PortletLogPrototype.DEV_DEBUG);
                sTimeZone = null;
            }
        }

        if (sTimeZone != null && sTimeZone.length() > 0) {
            // TimeZone.getTimeZone maps an unrecognised ID to GMT, so a malformed stored value
            // yields GMT, not the server zone.
            return TimeZone.getTimeZone(sTimeZone);
        } else {
            // fall back to the server's time zone
            Log.getLogger().log(PortletLogPrototype.GROUPWARE_PREFERENCES_GET_TIMEZONE_LOG);
            return m_defaultTimeZone;
        }
    }

    /**
     * Sets the default time zone.
     */
    public void setTimeZone(TimeZone timeZone)
    {
        if (timeZone == null) {
            throw new IllegalArgumentException("'time zone' may not be null");
        }
        // Stored by ID, e.g. "Europe/Paris", which getTimeZone turns back into a TimeZone.
        setPreference(PreferenceKey.PREFERENCE_TIME_ZONE, timeZone.getID());
    }
}
