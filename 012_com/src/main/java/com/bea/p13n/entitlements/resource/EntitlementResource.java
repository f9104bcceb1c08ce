package com.bea.p13n.entitlements.resource;

import java.util.Set;

/**
 * Interface EntitlementResource specifies characteristics of an entitlement resource.
 * 
 */
public interface EntitlementResource {

    /**
     * getResourceCapabilitySet returns a Set of the capabilities defined for the resource.
     * @return Set of capabilities for the resource
     */
    public Set getResourceCapabilitySet();

    /**
     * getDefaultPermission returns the default permission for the resource.
     * @return String the default permission that is set for the resource
     */
    public String getDefaultPermission();

    /**
     * getResourceType returns the type assigned to this resource group.
     * @return String the resource type name.
     */
    public String getResourceType();

    /**
     * isCapabilityName returns true if the aCapabilityName is a defined capability of the entitlement
     * resource.
     * @param aCapabilityName String the capability name to match
     * @return boolean true if the capability name is defined for this resource
     */
    public boolean isCapabilityName(String aCapabilityName);

}
