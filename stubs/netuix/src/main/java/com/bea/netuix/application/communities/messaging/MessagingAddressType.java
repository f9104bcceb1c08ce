// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.messaging.MessagingAddressType).
package com.bea.netuix.application.communities.messaging;

import java.io.Serializable;

/**
 * The kind of a messaging address.
 */
public class MessagingAddressType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of address.
     */
    public enum PrimaryType {
        EMAIL
    }

    private final PrimaryType primaryType;

    public MessagingAddressType(PrimaryType primaryType) {
        this.primaryType = primaryType;
    }

    public PrimaryType getPrimaryType() {
        return primaryType;
    }

    public boolean equals(Object obj) {
        return obj instanceof MessagingAddressType && primaryType == ((MessagingAddressType) obj).primaryType;
    }

    public int hashCode() {
        return String.valueOf(primaryType).hashCode();
    }
}
