// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.InvitationDetails).
package com.bea.netuix.application.communities.invitations;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Who invites to which community, with which message.
 */
public class InvitationDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private CommunityDefinitionId communityDefinitionId;
    private String inviter;
    private String messageHeader;
    private Date expirationDate;
    private boolean selfDestruct;
    private InvitationValidationTextGenerator validationTextGenerator;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public InvitationDetails(CommunityDefinitionId communityDefinitionId, String inviter, String messageHeader,
            Date expirationDate, boolean selfDestruct, InvitationValidationTextGenerator validationTextGenerator) {
        this.communityDefinitionId = communityDefinitionId;
        this.inviter = inviter;
        this.messageHeader = messageHeader;
        this.expirationDate = expirationDate;
        this.selfDestruct = selfDestruct;
        this.validationTextGenerator = validationTextGenerator;
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        return communityDefinitionId;
    }

    public String getInviter() {
        return inviter;
    }

    public String getMessageHeader() {
        return messageHeader;
    }

    /**
     * When the invitation expires (null: never).
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Whether the invitation is removed once it is consumed.
     */
    public boolean isSelfDestruct() {
        return selfDestruct;
    }

    public InvitationValidationTextGenerator getValidationTextGenerator() {
        return validationTextGenerator;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }
}
