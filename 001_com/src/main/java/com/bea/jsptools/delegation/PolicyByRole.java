package com.bea.jsptools.delegation;

import com.bea.p13n.delegation.common.CapabilityView;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * PolicyByRole holds the capability views of a single role, keyed by capability name.
 */
public class PolicyByRole implements Comparable, Serializable
{
    private static final long serialVersionUID = 1L;

    private String roleName;
    private Map<String,CapabilityView> capabilityViews;


    /**
     * Ordering uses the role name only. A non-PolicyByRole argument throws ClassCastException, and
     * a null role name on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Object obj)
    {
        PolicyByRole role = (PolicyByRole)obj;
        return roleName.compareTo(role.getRoleName());
    }

    /**
     * The constructor for PolicyByRole.
     *
     * @param name The role name.
     * @throws NullPointerException If the role name is null.
     */
    public PolicyByRole( String name )
    {
        if ( name == null )
        {
            throw new NullPointerException( "roleName cannot be null for PolicyByRole." );
        }
        // The constructor's map is a Hashtable, so a null capability name or view passed to
        // addCapabilityView throws NullPointerException.
        capabilityViews = new Hashtable<String,CapabilityView>();
        roleName = name;
    }

    /**
     * Sets the role name.
     * @param aRoleName The role name.
     */
    public void setRoleName(String aRoleName)
    {
        // Unlike the constructor, this setter does not reject null. compareTo and equals both
        // depend on a non-null name.
        roleName = aRoleName;
    }

    public void setCapabilityViews(Map<String,CapabilityView> capabilityViews)
    {
        // The given map is stored as is, so changes made through either reference are visible to
        // both.
        this.capabilityViews = capabilityViews;
    }

    /**
     * Add a capability for a role.
     * @param aCapabilityView {@link com.bea.p13n.delegation.common.CapabilityView}
     */
    public void addCapabilityView(CapabilityView aCapabilityView)
    {
    	// Views are keyed by their own name, so adding a view whose name is already present
    	// replaces the earlier one.
    	capabilityViews.put(aCapabilityView.getName(), aCapabilityView);
    }

    /**
     * Get the role name.
     * @return the role name
     */
    public String getRoleName( )
    {
        return roleName;
    }

    /**
     * Get the specific capability view part of the role.
     * @param aCapabilityName The specific capability name
     * @return {@link com.bea.p13n.delegation.common.CapabilityView}
     */
    public CapabilityView getCapabilityView( String aCapabilityName )
    {
        return capabilityViews.get(aCapabilityName);
    }


    /**
     * Gets all of the capability names.
     * @return a Set containing the capability names.
     */
    public Set getAllCapabilities()
    {
        // This returns the map's live key view, which reflects later additions.
        return capabilityViews.keySet();
    }

    /**
     * Gets all of the capability values.
     * @return a Collection containing the capability values.
     */
    public Collection getAllCapabilityValues()
    {
        return capabilityViews.values();
    }

    public Map<String,CapabilityView> getCapabilityViews()
    {
        return capabilityViews;
    }

    /**
     * Test if this PolicyByRole is equal to the input parameter by comparing role names.
     * @param o a PolicyByRole
     * @return true if they are the same, false if they are not the same.
     */
    @Override
    public boolean equals(Object o)
    {
	// Equality depends on the role name only, and the capability views are ignored. This matches
	// compareTo.
	if (!(o instanceof PolicyByRole))
            return false;
        PolicyByRole p = (PolicyByRole) o;
        if ( !p.getRoleName().equals( roleName ))
            return false;
	return true;
    }

    /**
     * Hash code based on the role name only, consistent with equals.
     * @return the hash code.
     */
    @Override
    public int hashCode()
    {
        return roleName == null ? 0 : roleName.hashCode();
    }

    /**
     * Create a string based on the value of this PolicyByRole object.
     * @return the new string.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer(256);
        sb.append( "\nrole:" ).append( roleName );
        sb.append( "\ncapability views:" ).append( capabilityViews );
        return sb.toString();
    }
}
