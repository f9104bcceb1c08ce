// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.invitations.SimpleValidationTextGenerator).
package com.bea.netuix.application.communities.invitations;

import java.io.Serializable;
import java.util.UUID;

/**
 * Random validation texts.
 */
public class SimpleValidationTextGenerator implements InvitationValidationTextGenerator, Serializable {

    private static final long serialVersionUID = 1L;

    public SimpleValidationTextGenerator() {
    }

    public String generateValidationText(Invitee invitee, InvitationDetails details) {
        return UUID.randomUUID().toString();
    }
}
