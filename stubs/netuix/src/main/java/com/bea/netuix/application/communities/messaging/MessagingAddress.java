// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.messaging.MessagingAddress).
package com.bea.netuix.application.communities.messaging;

import java.io.Serializable;

/**
 * An address (e-mail) a member is reached at.
 */
public class MessagingAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    private final MessagingAddressType type;
    private String address;

    public MessagingAddress(MessagingAddressType type, String address) {
        this.type = type;
        this.address = address;
    }

    public MessagingAddressType getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String toString() {
        return address;
    }
}
