// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.internal.messaging.MessagingAddressConfig).
package com.bea.netuix.application.communities.internal.messaging;

/**
 * Settings of community messaging.
 */
public class MessagingAddressConfig {

    private static final MessagingAddressConfig INSTANCE = new MessagingAddressConfig();

    public static MessagingAddressConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a user profile is created for an invited address; setting {@code communities.createProfile}.
     */
    public boolean getCreateProfile() {
        return Boolean.getBoolean("communities.createProfile");
    }
}
