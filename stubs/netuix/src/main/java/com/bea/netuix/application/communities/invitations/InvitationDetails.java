// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.InvitationDetails).
package com.bea.netuix.application.communities.invitations;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import java.io.Serializable;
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
    private String messageBody;
    private boolean sendEmail;
    private InvitationValidationTextGenerator validationTextGenerator;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public InvitationDetails(CommunityDefinitionId communityDefinitionId, String inviter, String messageHeader,
            String messageBody, boolean sendEmail, InvitationValidationTextGenerator validationTextGenerator) {
        this.communityDefinitionId = communityDefinitionId;
        this.inviter = inviter;
        this.messageHeader = messageHeader;
        this.messageBody = messageBody;
        this.sendEmail = sendEmail;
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

    public String getMessageBody() {
        return messageBody;
    }

    public boolean isSendEmail() {
        return sendEmail;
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
