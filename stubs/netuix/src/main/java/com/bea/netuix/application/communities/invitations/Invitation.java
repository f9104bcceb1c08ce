// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.Invitation).
package com.bea.netuix.application.communities.invitations;

import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.InviteeId;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An invitation sent to someone to join a community.
 */
public class Invitation implements Serializable {

    private static final long serialVersionUID = 1L;

    private InviteeId inviteeId;
    private CommunityDefinitionId communityDefinitionId;
    private String username;
    private MessagingAddress messagingAddress;
    private String inviter;
    private String validationText;
    private InvitationStatus invitationStatus;
    private Date createdDate;
    private final List<MembershipCapability> capabilities = new ArrayList<MembershipCapability>();

    public Invitation() {
    }

    public InviteeId getInviteeId() {
        return inviteeId;
    }

    public void setInviteeId(InviteeId inviteeId) {
        this.inviteeId = inviteeId;
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        return communityDefinitionId;
    }

    public void setCommunityDefinitionId(CommunityDefinitionId communityDefinitionId) {
        this.communityDefinitionId = communityDefinitionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public MessagingAddress getMessagingAddress() {
        return messagingAddress;
    }

    public void setMessagingAddress(MessagingAddress messagingAddress) {
        this.messagingAddress = messagingAddress;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getValidationText() {
        return validationText;
    }

    public void setValidationText(String validationText) {
        this.validationText = validationText;
    }

    public InvitationStatus getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(InvitationStatus invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public List<MembershipCapability> getCapabilities() {
        return capabilities;
    }
}
