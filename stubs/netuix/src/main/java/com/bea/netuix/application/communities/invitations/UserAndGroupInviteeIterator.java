// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.UserAndGroupInviteeIterator).
package com.bea.netuix.application.communities.invitations;

import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Invitees named as users (and addresses).
 */
public class UserAndGroupInviteeIterator extends SimpleInviteeIterator {

    private static final long serialVersionUID = 1L;

    private final MessagingAddressType addressType;
    private final Collection<MembershipCapability> defaultCapabilities;
    private boolean messagingAddressRequired = true;

    /**
     * @param addressType the kind of address looked for
     * @param defaultCapabilities the capabilities of users added without any (may be null)
     */
    public UserAndGroupInviteeIterator(MessagingAddressType addressType,
            Collection<MembershipCapability> defaultCapabilities) {
        this.addressType = addressType;
        this.defaultCapabilities = defaultCapabilities;
    }

    public MessagingAddressType getAddressType() {
        return addressType;
    }

    public boolean isMessagingAddressRequired() {
        return messagingAddressRequired;
    }

    public void setMessagingAddressRequired(boolean messagingAddressRequired) {
        this.messagingAddressRequired = messagingAddressRequired;
    }

    /**
     * Adds a user by name; the attributes are not used by this stand-in.
     */
    public void addUser(String username, Map attributes) {
        addUser(username, attributes, null);
    }

    public void addUser(String username, Map attributes, Set<MembershipCapability> capabilities) {
        addInvitee(InviteeFactory.newInvitee(username, null, capabilities != null ? capabilities : defaultCapabilities));
    }
}
