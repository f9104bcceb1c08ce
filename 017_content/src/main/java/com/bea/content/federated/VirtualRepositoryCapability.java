/*
 * Holds the single permission checked on repository configurations, with the delegated
 * administration name that policies use for it; IVirtualRepositoryManager.hasCapability takes it.
 */
package com.bea.content.federated;

/**
 * What a user may do with the repository configurations, by delegated administration
 * capability name.
 */
public enum VirtualRepositoryCapability {
    MANAGE("can_manage");

    private final String delegatedCapabilityName;

    VirtualRepositoryCapability(String delegatedCapabilityName) {
        this.delegatedCapabilityName = delegatedCapabilityName;
    }

    public String getDelegatedCapabilityName() {
        return delegatedCapabilityName;
    }
}
