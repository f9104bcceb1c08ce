/*
 * Records a capability by name, resource id and two flags, inherited and entitlement. equals and
 * hashCode both use only the name, so a hash table or set treats two views with the same name as
 * one entry, whatever their resource ids or flags.
 */
package com.bea.propagation.framework.common.security.model;

import java.io.Serializable;

/**
 * This class captures the capabilities. For each capability, it stores its
 * names, resourceids, and if it is an entitlement or its inherited.
 *
 */
public class CapabilityView implements Serializable {

  private String name;
  private String resourceId;
  private boolean inherited;
  private boolean entitlement;


  public CapabilityView(String name, String resourceId, boolean inherited,
      boolean entitlement) {
    this.name = name;
    this.resourceId = resourceId;
    this.inherited = inherited;
    this.entitlement = entitlement;
  }
  
  
  /**
   * The two-argument form sets both flags to false.
   */
  public CapabilityView(String name, String resourceId) {
    this.name = name;
    this.resourceId = resourceId;
    this.inherited = false;
    this.entitlement = false;
  }

  public String getName() {
    return name;
  }

  public String getResourceId () {
    return resourceId;
  }

  public boolean isInherited() {
    return inherited;
  }

  /**
   * Returns the entitlement flag, which setEntitlement writes.
   */
  public boolean isGrant() {
    return entitlement;
  }
  
  public void setEntitlement( boolean b)
  {
      this.entitlement = b;
  }


  /**
   * Only the names are compared, so views that differ only in resource id or flags are equal.
   */
  public boolean equals(Object o) {
    if (!(o instanceof CapabilityView))
      return false;
    CapabilityView cv = (CapabilityView) o;
    if (!(cv.getName().equals(name)))
      return false;
    return true;
  }

  /**
   * Hashes only the name, with 0 for null, which keeps it consistent with the name-only equals.
   */
  public int hashCode() {
    return name == null ? 0 : name.hashCode();
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append ("\nname:").append(name);
    sb.append ("\nresourceid:").append(resourceId);
    sb.append ("\ninherited:").append(inherited);
    sb.append ("\nentitlement:").append(entitlement);
    
    return sb.toString();
  }

}
