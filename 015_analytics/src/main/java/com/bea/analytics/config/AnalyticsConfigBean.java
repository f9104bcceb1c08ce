/*
 * Immutable holder of the two analytics settings that AnalyticsConfigHelper builds: the enabled
 * flag and the profile property names sent on login.
 */
package com.bea.analytics.config;

/**
 * The analytics settings of the application: whether events are sent to the
 * analytics server, and which profile properties a login sends with it.
 */
public class AnalyticsConfigBean {

    private final boolean enabled;
    private final String[] profileProperties;

    /**
     * @param enabled whether events are sent
     * @param profileProperties the profile properties sent on login, as
     *        <code>propertySet:property</code>, or null for none
     */
    public AnalyticsConfigBean(boolean enabled, String[] profileProperties) {
        this.enabled = enabled;
        // The array is stored as given and not copied, so getProfileProperties returns that same
        // array.
        this.profileProperties = profileProperties;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return the profile properties sent on login (<code>propertySet:property</code>), or null
     */
    public String[] getProfileProperties() {
        return profileProperties;
    }
}
