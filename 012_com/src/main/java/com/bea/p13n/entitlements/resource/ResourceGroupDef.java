package com.bea.p13n.entitlements.resource;

import com.bea.p13n.entitlements.common.Capability;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Class provides definition representation of properties that are specified from the resource type definition file.
 * 
 */
public class ResourceGroupDef implements EntitlementResource {

    /**
     * Holds whatever is added. The parser adds String names through the Collection overload, while
     * the single-item overload adds Capability objects. Duplicates collapse because this is a Set.
     */
    private Set capabilitySet = new HashSet();
    protected String defaultPermission;
    /**
     * Defaults to "" rather than null. defaultPermission starts as null.
     */
    protected String resourceType = "";

    /**
	 * Constructor for ResourceGroupDef
	 * 
	 */
    public ResourceGroupDef() {
    }

    /**
	 * Adds the resourceType to the resource group definition
	 * @param aResourceType String the resource type name
	 */
    public ResourceGroupDef(String aResourceType) {
        resourceType = aResourceType;
    }

    /**
     * getResourceCapabilitySet returns a Set of the capabilities for the resource
     * @return Set of capabilities for the resource
     */
    public Set getResourceCapabilitySet() {
        // Returns the live set, not a copy, so callers' changes alter this definition.
        return this.capabilitySet;
    }

    /**
     * getDefaultPermission returns the default permission for the resource.
     * @return String the default permission that is set for the resource
     */
    public String getDefaultPermission() {
        return this.defaultPermission;
    }

    /**
     * addResourceCapability adds a capabilty only if it is not null.
     * @param aCapability Capability to add
     */
    public void addResourceCapability(Capability aCapability) {
        if (aCapability != null) {
          this.capabilitySet.add(aCapability);
        }
    }

    /**
     * addResourceCapability adds a collection of capabilties only if it is not null.
     * @param aCapabilityList Collection of capabilities to add.
     */
    public void addResourceCapability(Collection aCapabilityList) {
        if (aCapabilityList != null) {
          // Only a null collection is skipped. Null elements inside it, such as a capability
          // without a name element, are still added.
          this.capabilitySet.addAll(aCapabilityList);
        }
    }

    /**
     * setDefaultPermission
     * @param aPermission String the default permission to set
     */
    public void setDefaultPermission(String aPermission) {
      this.defaultPermission = aPermission;
    }

    /**
     * getResourceType returns the type assigned to this resource.
     * @return String the resource type
     */
    public String getResourceType() {
      return this.resourceType;
    }

    /**
     * setResourceType
     * @param aResourceType the String resource type
     */
    public void setResourceType(String aResourceType) {
        this.resourceType = aResourceType;
    }

    /**
     * isCapabilityName returns true if the aCapabilityName is a defined capability of this resource.
     * @param aCapabilityName String the capability name to match
     * @return boolean true if the capability name is defined for this resource
     */
    public boolean isCapabilityName(String aCapabilityName){
      // Compares with each element's equals against the name, so String elements match by text.
      // Elements of other types match only if their equals accepts a String.
      Iterator it = this.capabilitySet.iterator();
      while (it.hasNext()) {
          if (it.next().equals(aCapabilityName)) {
              return true;
          } //end if
      } //end while
      return false;
    } //end isCapabilityName()
}
