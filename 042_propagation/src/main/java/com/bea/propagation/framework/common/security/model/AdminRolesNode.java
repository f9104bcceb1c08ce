package com.bea.propagation.framework.common.security.model;

import java.util.Hashtable;

/**
 * This is a wrapper class of da hierarchie's Meta Admin Role Policy Items for all the roles in the Data Associator
 * Tree. It has the dahierarchy of roles/groups/domains, the dar metaItems and the parent Inherit Privs
 * flag that are all related to a policy type and a node.
 *
 */
public class AdminRolesNode {

    /**
     * Fields are public and bypass the setters. Both the constructor and the setter keep the
     * caller's Hashtable itself, so later changes to that table show through here.
     */
    public String daHierarchy;
    public Hashtable<String, MetaAdminRolePolicyItem> metaAdminItems;
    /**
     * Stays false when the no-argument constructor is used.
     */
    public boolean parentInheritFlag = false;
    public String entAppName;


    public AdminRolesNode() {
    }

    public AdminRolesNode(String daHierarchy, Hashtable<String, MetaAdminRolePolicyItem> metaAdminItems, boolean parentInheritFlag, String entAppName) {
        this.daHierarchy = daHierarchy;
        this.metaAdminItems = metaAdminItems;
        this.parentInheritFlag = parentInheritFlag;
        this.entAppName = entAppName;
    }

    public String getDaHierarchy() {
        return daHierarchy;
    }

    public void setDaHierarchy(String daHierarchy) {
        this.daHierarchy = daHierarchy;
    }

    public Hashtable<String, MetaAdminRolePolicyItem> getMetaAdminItems() {
        return metaAdminItems;
    }

    public void setMetaAdminItems(Hashtable<String, MetaAdminRolePolicyItem> metaAdminItems) {
        this.metaAdminItems = metaAdminItems;
    }

    public boolean isParentInheritFlag() {
        return parentInheritFlag;
    }

    public void setParentInheritFlag(boolean parentInheritFlag) {
        this.parentInheritFlag = parentInheritFlag;
    }

    public String getEntAppName() {
        return entAppName;
    }

    public void setEntAppName(String entAppName) {
        this.entAppName = entAppName;
    }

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
        if ( !( o instanceof AdminRolesNode ) )
        {
            return false;
        }

        final AdminRolesNode adminRolesNode = ( AdminRolesNode ) o;

        // The primitive flag is compared first. A mismatch there ends the check without touching
        // the strings or the table.
        if ( parentInheritFlag != adminRolesNode.parentInheritFlag )
        {
            return false;
        }
        // Two null values count as equal, and so do two equal strings. A null on only one side
        // means the nodes are unequal.
        if ( daHierarchy != null ? !daHierarchy.equals( adminRolesNode.daHierarchy ) : adminRolesNode.daHierarchy != null )
        {
            return false;
        }
        if ( entAppName != null ? !entAppName.equals( adminRolesNode.entAppName ) : adminRolesNode.entAppName != null )
        {
            return false;
        }
        // Hashtable equality compares every entry. Each value's MetaAdminRolePolicyItem.equals
        // therefore decides the match.
        if ( metaAdminItems != null  ? !metaAdminItems.equals( adminRolesNode.metaAdminItems )
                               : adminRolesNode.metaAdminItems != null )
        {
            return false;
        }

        return true;
    }

    /**
     * Returns a hash code built from the same properties that equals compares,
     * leaving out the table of items.
     *
     * @return hash code
     */
    public int hashCode()
    {
        int result = ( daHierarchy != null ? daHierarchy.hashCode() : 0 );
        result = 31 * result + ( entAppName != null ? entAppName.hashCode() : 0 );
        result = 31 * result + ( parentInheritFlag ? 1 : 0 );
        return result;
    }


    /**
     * Returns the string representation of the object.
     *
     * @return String.
     */
    public String toString() {
        // parentInheritFlag is left out, so two nodes that print the same can still be unequal.
        // Null fields print as "null".
        StringBuffer sb = new StringBuffer("\nAdminRoleNode: \n");
                
        sb.append(getDaHierarchy());
        sb.append("\n");
        sb.append(getEntAppName());
        sb.append("\n");
        sb.append(getMetaAdminItems());
        sb.append("\n");
        return sb.toString();
    }
    
}
