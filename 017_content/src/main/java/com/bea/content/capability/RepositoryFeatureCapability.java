package com.bea.content.capability;

import com.bea.content.spi.flexspi.common.capability.IFeatureCapabilityType;

/**
 * Features of a repository as a whole.
 */
public enum RepositoryFeatureCapability implements IFeatureCapabilityType {
    /** Each user connects with credentials of their own. */
    RepositoryMultipleUsers
}
