// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.InviteeFactory).
package com.bea.netuix.application.communities.invitations;

import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Makes invitees.
 */
public class InviteeFactory {

    private InviteeFactory() {
    }

    public static Invitee newInvitee(String username, MessagingAddress address) {
        return newInvitee(username, address, null);
    }

    public static Invitee newInvitee(final String username, final MessagingAddress address,
            Collection<MembershipCapability> capabilities) {
        final List<MembershipCapability> caps = capabilities == null ? Collections.<MembershipCapability>emptyList()
                : new ArrayList<MembershipCapability>(capabilities);
        return new SimpleInvitee(username, address, caps);
    }

    /**
     * The invitee the factory makes.
     */
    static class SimpleInvitee implements Invitee, Serializable {

        private static final long serialVersionUID = 1L;

        private final String username;
        private final MessagingAddress address;
        private final List<MembershipCapability> capabilities;

        SimpleInvitee(String username, MessagingAddress address, List<MembershipCapability> capabilities) {
            this.username = username;
            this.address = address;
            this.capabilities = capabilities;
        }

        public String getUsername() {
            return username;
        }

        public MessagingAddress getMessagingAddress() {
            return address;
        }

        public Collection<MembershipCapability> getCapabilities() {
            return capabilities;
        }
    }
}
