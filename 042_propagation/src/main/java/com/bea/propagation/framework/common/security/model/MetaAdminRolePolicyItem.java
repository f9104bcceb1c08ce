package com.bea.propagation.framework.common.security.model;

import com.bea.p13n.delegation.common.DelegatedAdminRolePolicyItem;
import com.bea.p13n.entitlements.policy.RolePolicyItem;

import java.util.Hashtable;

/**
 * This helper class keeps both DelegatedAdminRolePolicyItems and MetaMaps<RoleName,
 * DAHierarchyPaths> and is used to access role and meta map information for each policy
 * type.
 *
 */
public class MetaAdminRolePolicyItem {

    /**
     * Public and directly writable. The constructor below stores a DelegatedAdminRolePolicyItem
     * here, so that type is usable as a RolePolicyItem.
     */
    public RolePolicyItem rolePolicyItem;

    /**
     * Key: DirectoryAdminName, Value: dahierarchies in string format
     */
    public Hashtable metaMap;

    /**
     * Leaves both fields null. toString cannot be used until rolePolicyItem is set.
     */
    public MetaAdminRolePolicyItem() {}


    /**
     * Compares each property in the object to one that it is being
     * compared against.
     *
     * @param o - Object to compare against
     * @return true if all properties are equal
     */
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( !( o instanceof MetaAdminRolePolicyItem ) )
        {
            return false;
        }

        final MetaAdminRolePolicyItem metaAdminRolePolicyItem = ( MetaAdminRolePolicyItem ) o;

        // Two null maps are equal. Otherwise Hashtable equality compares every key and value.
        if ( metaMap != null ? !metaMap.equals( metaAdminRolePolicyItem.metaMap )
                               : metaAdminRolePolicyItem.metaMap != null )
        {
            return false;
        }
        // Equality of the policy item is left to RolePolicyItem.equals.
        if ( rolePolicyItem != null ? !rolePolicyItem.equals( metaAdminRolePolicyItem.rolePolicyItem )
                               : metaAdminRolePolicyItem.rolePolicyItem != null )
        {
            return false;
        }

        return true;
    }


    public void setRolePolicyItem(RolePolicyItem rolePolicyItem) {
        this.rolePolicyItem = rolePolicyItem;
    }


    public RolePolicyItem getRolePolicyItem() {
        return rolePolicyItem;
    }


    /**
     * Keeps the caller's table itself, not a copy. Hashtable rejects null keys and values.
     */
    public void setMetaMap(Hashtable metaMap) {
        this.metaMap = metaMap;
    }


    public Hashtable getMetaMap() {
        return metaMap;
    }


    public MetaAdminRolePolicyItem(DelegatedAdminRolePolicyItem daRolePolicyItem, Hashtable metaMap) {
        this.rolePolicyItem = daRolePolicyItem;
        this.metaMap = metaMap;
    }


    /**
     * Returns the string representation of the meta map.
     *
     * @return String.
     */
    public String toString() {
      StringBuffer sb = new StringBuffer("MetaAdminRolePolicyItem: \n");
      // rolePolicyItem must be non-null here.
      sb.append(getRolePolicyItem().getPolicyName());
      sb.append("\n");
      sb.append(getMetaMap());
      return sb.toString();
    }
}
