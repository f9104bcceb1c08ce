/*
 * Base page-flow controller for the general preferences options page. getGeneralPreferences loads
 * the user's common preferences through the portlet session and wraps them in a page model. It
 * fills the form with the current time zone ID, the locale string and the choice maps, then calls
 * saveGeneralPreferencesAction, which writes the form's time zone back through the profile.
 * Time-zone label maps are built once per locale and cached in a static map that is locked on
 * itself. cancelAction returns the portlet window to view mode.
 */
package portlets.collaboration.common.content.options.general;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.FormData;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.c11n.LocaleUtility;
import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.model.GeneralPreferencesModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.CollabProvider;
import portlets.collaboration.common.util.CalendarUtility;

/**
 * Any action forwarding to "error" goes to the shared error page flow, and loginRequired makes the
 * page-flow runtime demand an authenticated user before actions run.
 */
@Jpf.Controller(forwards = { @Jpf.Forward(name = "error", path = "/portlets/collaboration/common/content/error/errorController.jpf") }, loginRequired = true)
public abstract class generalController extends commonController
{
  // Holds the selected time zone ID and locale string, plus the maps offered as choices: each key
  // is the value submitted and each value is the text shown.
  public static class GeneralPreferencesForm extends FormData
  {
    public void setTimeZone(String sTimeZone)
    {
      m_timeZone = sTimeZone;
    }

    public String getTimeZone()
    {
      return m_timeZone;
    }

    public void setLocale(String sLocale)
    {
      m_locale = sLocale;
    }

    public String getLocale()
    {
      return m_locale;
    }

    public Map getTimeZones()
    {
      return m_mapTimeZones;
    }

    public void setTimeZones(Map mapTimeZones)
    {
      m_mapTimeZones = mapTimeZones;
    }

    public void setLocales(Map mapLocales)
    {
      m_mapLocales = mapLocales;
    }

    public Map getLocales()
    {
      return m_mapLocales;
    }

    private String m_locale;
    private String m_timeZone;
    /**
     * Both maps receive shared static or cached instances, not copies, so changing them through a
     * form changes them for every request.
     */
    private Map m_mapLocales;
    private Map m_mapTimeZones;
  }  //  End static class GeneralPreferencesForm

  // The title and crumb-trail keys are set on the same model object that is stored in m_pageModel,
  // so whatever reads that field sees them.
  protected GeneralPreferencesForm getGeneralPreferences(GeneralPreferencesForm form)
    throws PortletException
  {
    CollabProvider provider = CollabProvider.i();

    PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());

    ProfileWrapper userProfileWrapper = CollabProvider.getProfileWrapper(getRequest());

    PortletBackingContext context =
      PortletBackingContext.getPortletBackingContext(getRequest());

    GeneralPreferences groupwarePrefs =
        portletSession.getCommonPreferences(userProfileWrapper, context);

    GeneralPreferencesModel generalPreferencesModel =
      new GeneralPreferencesModel(portletSession.getAccounts(),
          portletSession.getProviderCapabilities(), groupwarePrefs,
          getRequest());

    m_pageModel = generalPreferencesModel;

    // This request's preferred locale drives both the cache key below and the language of the zone
    // names.
    Locale locale = generalPreferencesModel.getGroupwarePreferences().getLocale(getRequest());

    Map mapTimezones = null;

    // The lookup and the build share one lock because s_mapTimezones is a plain HashMap, and
    // concurrent puts could corrupt it or build the same locale twice.
    synchronized (s_mapTimezones)
    {
      mapTimezones = (Map) s_mapTimezones.get(locale);

      if (null == mapTimezones)
      {
        // Get the list of timezones
        TimeZone[] timezones = CalendarUtility.getCommonTimeZones();

        // LinkedHashMap keeps the order returned by getCommonTimeZones, so the choices appear in
        // that order.
        mapTimezones = new LinkedHashMap();

        for (int i = 0; i < timezones.length; i++)
        {
          TimeZone tz = timezones[i];

          // For zone "America/New_York" in an English locale the label is "(" + the
          // CalendarUtility GMT text + ") Eastern Standard Time (America/New_York)"; the false
          // argument selects the standard-time name.
          StringBuffer sbTimezone = new StringBuffer(40);

          sbTimezone.append("(");
          sbTimezone.append(CalendarUtility.getTimeZoneGMT(tz, locale));
          sbTimezone.append(")");
          sbTimezone.append(" ");
          sbTimezone.append(tz.getDisplayName(false, TimeZone.LONG, locale));
          sbTimezone.append(" ");
          sbTimezone.append("(");
          sbTimezone.append(tz.getID());
          sbTimezone.append(")");

          // Keying by zone ID lets the selected value set below, which is also an ID, match one
          // entry.
          mapTimezones.put(tz.getID(), sbTimezone.toString());
        }

        // Entries are never evicted, so later requests in the same locale reuse this map.
        s_mapTimezones.put(locale, mapTimezones);
      }
    }

    form.setTimeZone(generalPreferencesModel.getGroupwarePreferences().
      getTimeZone().getID());

    form.setTimeZones(mapTimezones);

    form.setLocales(s_mapLocales);

    // Gives a string such as "en_US", the same form as the keys of s_mapLocales.
    form.setLocale(locale.toString());

    // These are resource keys, not display text.
    generalPreferencesModel.setTitle(
        "options.general_preferences.text.general_preferences");

    generalPreferencesModel.setTitleCrumbTrailKeys(new String[]
    {
      "options.options_group.link.general",
      "options.general_preferences.text.general_preferences"
    }
    );

    // The form's time zone was just filled from the stored preferences, so this writes that same
    // zone back and calls update on the profile each time the page loads.
    saveGeneralPreferencesAction(form);

    return form;
  }  //  End method getGeneralPreferences

  // Reloads the preferences from the session, sets only the time zone and persists it through
  // update; the form's locale is not written. An unrecognized zone ID makes TimeZone.getTimeZone
  // return GMT.
  protected void saveGeneralPreferencesAction(GeneralPreferencesForm form)
    throws PortletException
  {
    HttpServletRequest request = getRequest();

    CollabProvider provider = CollabProvider.i();

    PortletSession portletSession = provider.getPortletSession(getSession(), request);

    ProfileWrapper userProfileWrapper = CollabProvider.getProfileWrapper(request);

    PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);

    GeneralPreferences groupwarePrefs =
        portletSession.getCommonPreferences(userProfileWrapper, context);

    groupwarePrefs.setTimeZone(TimeZone.getTimeZone(form.m_timeZone));

    ProfileWrapper profileWrapper = CollabProvider.getProfileWrapper(getRequest());

    groupwarePrefs.update(profileWrapper);
  }  //  End method saveGeneralPreferencesAction

  protected Forward cancelAction()
    throws PortletException
  {
    PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(getRequest());

    // Queues a switch of the portlet window to VIEW mode before forwarding "success".
    pbc.setupModeChangeEvent(WindowCapabilities.VIEW.getName());

    return new Forward("success");
  }  //  End method cancelAction

  // Maps Locale to a LinkedHashMap of zone ID to label; every access in this class is inside the
  // synchronized block.
  private static Map s_mapTimezones = new HashMap();
  // TreeMap sorts by locale string, such as "de" before "en_US"; each value is the locale's name
  // in its own language, such as "Deutsch" for German.
  private static Map s_mapLocales = new TreeMap();

  // Runs once when the class loads; afterwards this class only reads the map.
  static
  {
    Locale[] locales = LocaleUtility.getSupportedLocales();

    for(int i = 0; i < locales.length; i++)
      s_mapLocales.put(locales[i].toString(), locales[i].getDisplayName(locales[i]));
  }
}  //  End class generalController
