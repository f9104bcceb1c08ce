/*
 * Reads collaboration settings for the current request from the portlet's PortletPreferences,
 * obtained through the portal's PortletBackingContext, and for rich text also from a web
 * application init parameter. Every method is static, and each public accessor calls
 * getPortletPreferences and then reads one key from the portlet constants in PreferenceKey,
 * passing a fallback value. When the request has no backing context the accessors differ: the
 * rich-text check returns false, getPortletType returns the caller's default, and the two
 * repository accessors return null. No state is kept between calls apart from the constant
 * default.
 */
package portlets.collaboration.common.pref;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.management.ApplicationHelper;

import java.io.Serializable;

import javax.portlet.PortletPreferences;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

public class CollaborationPortletPreferences implements Serializable
{
    static final long serialVersionUID = 1;

    /**
     * Fallback for the rich-text check, used both when no portlet preferences exist and, as its
     * string "false", as the default passed to getValue when the preference is unset.
     */
    private static final boolean m_bDefaultRichTextAvailable = false;

    /**
     * Private, so the class is used only through its static methods; the body only logs entry.
     */
    private CollaborationPortletPreferences()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CollaborationPortletPreferences",
                                                                           "CollaborationPortletPreferences()"} );
    }

    /**
     * Determines whether or not we should use the rich text
     * editor. The web.xml parameter must be "true" first; the portlet
     * preference then decides, with a default of false.
     */
    public static boolean isRichTextEditingAvailable(HttpServletRequest request)
    {
        // The init parameter comes from the web application's ServletContext, so it applies to
        // every portlet in the application, while the preference read later comes from the
        // portlet's own preferences.
        ServletContext sc = ApplicationHelper.getServletContext(request);
        String sWebSetting = sc.getInitParameter("collaboration.RichTextEditorEnabled");

        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CollaborationPortletPreferences",
                                                                           "web.xml RichText Enabled Setting: " + sWebSetting });
        // The comparison is exact and case-sensitive: only "true" goes on, while null, "TRUE" or
        // "yes" all return false without reading portlet preferences.
        if (sWebSetting == null)
            return false;
        else if (!sWebSetting.equals("true"))
            return false;

        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CollaborationPortletPreferences",
                                                                           "isRichTextEditingAvailable()"});
        final PortletPreferences portletPrefs = getPortletPreferences(request);
        if (portletPrefs == null)
            return m_bDefaultRichTextAvailable;
        final String sIsRichTextAvailable = portletPrefs.getValue(PreferenceKey.PORTLET_PREFERENCE_RICH_TEXT_AVAILABLE.getKey(),
                                                                  Boolean.toString(m_bDefaultRichTextAvailable));
        try {
            // Boolean.parseBoolean ignores case, so a stored "True" enables rich text, while any
            // other text, such as "1" or "on", yields false.
            final boolean bRichTextAvailable = Boolean.parseBoolean(sIsRichTextAvailable);
            Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "is rich text available: " + bRichTextAvailable);
            return bRichTextAvailable;
        } catch (Exception e) {
            Log.getLogger().log(e, PortletLogPrototype.COLLABORATION_PORTLET_PREFERENCES_RICH_TEXT_EDITING_LOG, Boolean.toString(m_bDefaultRichTextAvailable));
            return m_bDefaultRichTextAvailable;
        }
    }

    public static String getPersonalRepositoryName(HttpServletRequest request, String sDefaultType)
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CollaborationPortletPreferences",
                                                                           "getPersonalRepositoryName()"});
        final PortletPreferences portletPrefs = getPortletPreferences(request);

        final String sPersonalRepositoryName;
        // With no preferences the result is null rather than sDefaultType, so callers must handle
        // null even when they pass a default; with preferences, an unset key yields sDefaultType.
        if (portletPrefs != null)
            sPersonalRepositoryName = portletPrefs.getValue(PreferenceKey.PORTLET_PREFERENCE_PERSONAL_REPOSITORY_NAME.getKey(), sDefaultType);
        else
            sPersonalRepositoryName = null;

        return sPersonalRepositoryName;
    }

    public static String getPersonalRepositoryPath(HttpServletRequest request, String sDefaultType)
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CollaborationPortletPreferences",
                                                                           "getPersonalRepositoryPath()"});
        final PortletPreferences portletPrefs = getPortletPreferences(request);

        final String sPersonalRepositoryPath;
        // Same rule as getPersonalRepositoryName: null when there are no preferences, sDefaultType
        // when the key is unset.
        if (portletPrefs != null)
            sPersonalRepositoryPath = portletPrefs.getValue(PreferenceKey.PORTLET_PREFERENCE_PERSONAL_REPOSITORY_PATH.getKey(), sDefaultType);
        else
            sPersonalRepositoryPath = null;

        return sPersonalRepositoryPath;
    }

    public static String getPortletType(HttpServletRequest request, String sDefaultType)
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CollaborationPortletPreferences",
                                                                           "getPortletType()"});
        final PortletPreferences portletPrefs = getPortletPreferences(request);
        // Unlike the repository accessors, this falls back to sDefaultType in both cases, so a
        // missing backing context and a missing key give the same result.
        final String sPortletType = (portletPrefs != null)
            ? portletPrefs.getValue(PreferenceKey.PORTLET_PREFERENCE_PORTLET_TYPE.getKey(), sDefaultType)
            : sDefaultType;
        return sPortletType;
    }

    private static PortletPreferences getPortletPreferences(HttpServletRequest request)
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"CollaborationPortletPreferences",
                                                                           "getPortletPreferences()"});
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
        // A null context is passed on as null, and each public accessor checks for it before
        // reading any key.
        if (context == null)
        {
            return null;
        }
        // The preferences are looked up through the backing context for this same request.
        return context.getPreferences(request);
    }
}
