/*
 * Reads analytics settings by name, taking a system property first and the bundled properties file
 * second, and turns them into the two config beans. The file is loaded once and cached, while
 * system properties are consulted on every call, so they can change the result from one call to
 * the next.
 */
package com.bea.analytics.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Gives the analytics settings. Each setting is read from the system property
 * of its name, else from the <code>analytics-config.properties</code>
 * resource beside this class (see that file for the settings); they are read
 * on each call.
 */
public class AnalyticsConfigHelper {

    private static final String CONFIG_RESOURCE = "analytics-config.properties";

    private static Properties defaults;

    private AnalyticsConfigHelper() {
    }

    private static synchronized Properties getDefaults() {
        // The resource is loaded at most once. A missing resource gives an empty set, so settings
        // then come only from system properties. A read error throws and leaves defaults null, so
        // the next call tries again.
        if (defaults == null) {
            Properties p = new Properties();
            InputStream in = AnalyticsConfigHelper.class.getResourceAsStream(CONFIG_RESOURCE);
            if (in != null) {
                try {
                    p.load(in);
                } catch (IOException ex) {
                    throw new IllegalStateException("Cannot read " + CONFIG_RESOURCE + ": " + ex);
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignore) {
                        // read already
                    }
                }
            }
            defaults = p;
        }
        return defaults;
    }

    /** The setting, or null when it is not set or empty. */
    private static String get(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            value = getDefaults().getProperty(name);
        }
        // Blank counts as unset; a system property of "  " gives null and also hides any value in
        // the file.
        if (value != null) {
            value = value.trim();
            if (value.length() == 0) {
                value = null;
            }
        }
        return value;
    }

    /**
     * @return whether analytics is on and which profile properties a login sends
     */
    public static AnalyticsConfigBean getAnalyticConfig() {
        String properties = get("analytics.profileProperties");
        String[] names = null;
        if (properties != null) {
            List<String> list = new ArrayList<String>();
            // Splits on commas and drops empty names: "ps:color, ,ps:size" gives two names, and
            // "," gives an empty array rather than null.
            for (StringTokenizer st = new StringTokenizer(properties, ","); st.hasMoreTokens();) {
                String name = st.nextToken().trim();
                if (name.length() > 0) {
                    list.add(name);
                }
            }
            names = list.toArray(new String[list.size()]);
        }
        // Only "true" in any letter case turns analytics on; unset or any other text gives false.
        return new AnalyticsConfigBean(Boolean.valueOf(get("analytics.enabled")).booleanValue(), names);
    }

    /**
     * @return the host and port of the analytics server
     */
    public static OpenApiConfigBean getOpenApiConfig() {
        String host = get("analytics.server.host");
        String port = get("analytics.server.port");
        try {
            // An unset host and port default to "localhost" and 0, and a port such as "80a" throws
            // IllegalStateException.
            return new OpenApiConfigBean(host == null ? "localhost" : host,
                port == null ? 0 : Integer.parseInt(port));
        } catch (NumberFormatException ex) {
            throw new IllegalStateException("Setting analytics.server.port is not a number: " + port);
        }
    }
}
