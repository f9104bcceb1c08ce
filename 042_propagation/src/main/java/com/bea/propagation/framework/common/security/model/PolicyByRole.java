package com.bea.propagation.framework.common.security.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Set;

/**
 * This class captures the policy information for a role. It has the role name
 * and a set of capabilities that the role has. This is used to store/transport
 * role information while propagating role/policy builder information.
 *
 */
public class PolicyByRole implements Comparable, Serializable {

  /**
   * Ordering by role name matches equals, which also uses only the name. A non-PolicyByRole
   * argument throws ClassCastException, and a null name on either side throws
   * NullPointerException.
   */
  public int compareTo (Object obj) {
    PolicyByRole role = (PolicyByRole) obj;
    return roleName.compareTo(role.getRoleName());
  }


  /** role name. */
  private String roleName;
  private Hashtable capabilityViews;

  public PolicyByRole ( String name )
  {
    // Only the constructor rejects null. setRoleName does not.
    if ( name == null )
    {
      throw new NullPointerException( "roleName cannot be null for PolicyByRole." );
    }
    this.capabilityViews = new Hashtable();
    this.roleName = name;
  }
  
  public void setRoleName( String aRoleName)
  {
    this.roleName = aRoleName;
  }
  
  /**
   * Replaces the whole table and keeps the caller's reference. A null table breaks every later add
   * or lookup.
   */
  public void setCapabilityViews( Hashtable capabilityViews)
  {
    this.capabilityViews = capabilityViews;
  }
  
  /**
   * The capability name is the key. Adding a second view with the same name replaces the first,
   * and a null name throws because Hashtable rejects null keys.
   */
  public void addCapabilityView (CapabilityView aCapabilityView) {
    capabilityViews.put (aCapabilityView.getName(),aCapabilityView);
  }

  public String getRoleName()
  {
    return this.roleName;
  }

  public CapabilityView getCapabilityView( String aCapabilityName )
  {
    return (CapabilityView) this.capabilityViews.get( aCapabilityName );
  }

  /**
   * A live view of the table's keys. Later adds show up in it.
   */
  public Set getAllCapabilities()
  {
    return this.capabilityViews.keySet();
  }

  public Collection getAllCapabilityValues()
  {
    return this.capabilityViews.values();
  }


  /**
   * Role name alone decides equality. Capability views are ignored.
   */
  public boolean equals(Object o) {
    if (!(o instanceof PolicyByRole)) return false;
    PolicyByRole p = (PolicyByRole) o;
    if (!(p.getRoleName().equals(roleName))) return false;
    return true;
  }
  
  /**
     * Returns the string representation of the object.
     *
     * @return String.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append ("\nrole:").append(roleName);
        sb.append("\ncapability views:").append(capabilityViews);
        return sb.toString();
    }
}
