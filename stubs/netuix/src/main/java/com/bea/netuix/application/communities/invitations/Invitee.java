// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.Invitee).
package com.bea.netuix.application.communities.invitations;

import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import java.util.Collection;

/**
 * Someone to invite: a user name, an address or both.
 */
public interface Invitee {

    String getUsername();

    MessagingAddress getMessagingAddress();

    Collection<MembershipCapability> getCapabilities();
}
