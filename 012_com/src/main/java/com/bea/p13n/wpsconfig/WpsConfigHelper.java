/*
 * Resolves settings by name and assembles them into one configuration bean per service. The
 * resource is loaded lazily once, under the class lock, and cached; system properties are read on
 * every call. get turns blank values into null, and the typed readers add parsing and defaults on
 * top of it. The public getters do not depend on each other and may be called in any order.
 */
package com.bea.p13n.wpsconfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Gives the personalization services their configuration. Each setting is
 * read from the system property of its name, else from the
 * p13n-config.properties resource beside this class (see that file for the
 * settings and their defaults). The beans are built on each call, so a
 * changed system property is seen by the next caller.
 */
public class WpsConfigHelper
{
    private static final String CONFIG_RESOURCE = "p13n-config.properties";

    /** Prefix of the ad content provider settings: PREFIX + mime type + ".class" / ".properties.NAME". */
    private static final String AD_PROVIDER_PREFIX = "p13n.ad.contentProvider.";

    /**
     * Null until the first getDefaults call and never reloaded after that, so later changes to the
     * resource go unseen by this class.
     */
    private static Properties defaults;

    private WpsConfigHelper()
    {
    }

    /**
     * Synchronized so concurrent first callers load the resource only once.
     */
    private static synchronized Properties getDefaults()
    {
        if (defaults == null) {
            Properties p = new Properties();
            InputStream in = WpsConfigHelper.class.getResourceAsStream(CONFIG_RESOURCE);
            // A missing resource leaves an empty set, so every setting falls back to a system
            // property, a typed default, or null.
            if (in != null) {
                try {
                    p.load(in);
                }
                catch (IOException ex) {
                    // The failure happens before defaults is assigned, so the next call tries the
                    // load again.
                    throw new IllegalStateException("Cannot read " + CONFIG_RESOURCE + ": " + ex);
                }
                finally {
                    try { in.close(); } catch (IOException ignore) {}
                }
            }
            defaults = p;
        }
        return defaults;
    }

    /**
     * @return the setting, or null when it is not set or empty.
     */
    static String get(String name)
    {
        String value = System.getProperty(name);
        // The resource is consulted only when the system property is absent; a system property of
        // "  " wins and is then trimmed to null, hiding any resource value.
        if (value == null)
            value = getDefaults().getProperty(name);
        if (value != null) {
            value = value.trim();
            if (value.length() == 0)
                value = null;
        }
        return value;
    }

    static boolean getBoolean(String name)
    {
        return Boolean.valueOf(get(name)).booleanValue();
    }

    static int getInt(String name, int defaultValue)
    {
        String s = get(name);
        try {
            // Values were trimmed in get, so " 12 " parses as 12; the default applies only when
            // the setting is unset or blank.
            return (s == null ? defaultValue : Integer.parseInt(s));
        }
        catch (NumberFormatException ex) {
            // A malformed value such as "25x" fails loudly rather than silently using the default.
            throw new IllegalStateException("Setting " + name + " is not a number: " + s);
        }
    }

    static long getLong(String name, long defaultValue)
    {
        String s = get(name);
        try {
            return (s == null ? defaultValue : Long.parseLong(s));
        }
        catch (NumberFormatException ex) {
            throw new IllegalStateException("Setting " + name + " is not a number: " + s);
        }
    }

    /**
     * @return the comma separated values of the setting, or null when it is not set.
     */
    static String[] getList(String name)
    {
        String s = get(name);
        if (s == null)
            return null;
        List list = new ArrayList();
        for (StringTokenizer st = new StringTokenizer(s, ","); st.hasMoreTokens(); ) {
            String item = st.nextToken().trim();
            if (item.length() > 0)
                list.add(item);
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * @return the configuration of the campaign service.
     */
    public static CampaignServiceBean getCampaignService()
    {
        // Each of the five values may be null on its own.
        MailActionBean mailAction = new MailActionBean(
            get("p13n.campaign.mailAction.defaultFromAddress"),
            get("p13n.campaign.mailAction.emailPropertySet"),
            get("p13n.campaign.mailAction.emailPropertyName"),
            get("p13n.campaign.mailAction.optInPropertySet"),
            get("p13n.campaign.mailAction.optInPropertyName"));
        CampaignEventListenerBean listener = new CampaignEventListenerBean(
            get("p13n.campaign.eventListener.campaignServiceJndiName"));
        return new CampaignServiceBean(
            getInt("p13n.campaign.maxUriLength", 254),
            getLong("p13n.campaign.goalCheckTime", 300000L),
            get("p13n.campaign.emailBrowseBaseDir"),
            getList("p13n.campaign.emailUriExtensions"),
            mailAction, listener);
    }

    /**
     * @return the configuration of the scenario service.
     */
    public static ScenarioServiceBean getScenarioService()
    {
        return new ScenarioServiceBean(
            getBoolean("p13n.scenario.cleanupOnRemove"),
            getInt("p13n.scenario.maxUriLength", 254),
            getList("p13n.scenario.rulesRequestAttrNames"),
            getList("p13n.scenario.rulesSessionAttrNames"),
            get("p13n.scenario.prependRulesUrisWith"));
    }

    /**
     * @return the configuration of the ad service, with its content
     *         providers by mime type.
     */
    public static AdServiceBean getAdService()
    {
        Map providers = new HashMap();
        // Resource entries are copied first and system properties after them, so a system property
        // overrides a resource key of the same name.
        Properties all = new Properties();
        all.putAll(getDefaults());
        all.putAll(System.getProperties());
        for (Enumeration e = all.propertyNames(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            if (key.startsWith(AD_PROVIDER_PREFIX) && key.endsWith(".class")) {
                // "p13n.ad.contentProvider.image/gif.class" yields "image/gif".
                String mimeType = key.substring(AD_PROVIDER_PREFIX.length(), key.length() - ".class".length());
                // get applies the same precedence and blank check, so a provider whose class name
                // is blank is skipped.
                String className = get(key);
                if (className == null)
                    continue;
                String propPrefix = AD_PROVIDER_PREFIX + mimeType + ".properties.";
                Properties props = new Properties();
                // Every key is scanned again for each provider;
                // "p13n.ad.contentProvider.image.properties.width" stores "width", and blank
                // values are left out.
                for (Enumeration e2 = all.propertyNames(); e2.hasMoreElements(); ) {
                    String k = (String) e2.nextElement();
                    if (k.startsWith(propPrefix) && get(k) != null)
                        props.setProperty(k.substring(propPrefix.length()), get(k));
                }
                // Lower-cased to match lookupAdContentProvider; mime types that differ only in
                // case share one key, and whichever is enumerated last is kept.
                providers.put(mimeType.toLowerCase(), new AdContentProviderBean(className, props));
            }
        }
        // Either URI is null when its setting is unset or blank.
        return new AdServiceBean(get("p13n.ad.adClickThruUri"), get("p13n.ad.showDocUri"), providers);
    }

    /**
     * @return the configuration of the mail service.
     */
    public static MailServiceBean getMailService()
    {
        return new MailServiceBean(get("p13n.mail.smtpHost"),
                                   getBoolean("p13n.mail.enableOrderByWorkaroundForClobs"));
    }
}
