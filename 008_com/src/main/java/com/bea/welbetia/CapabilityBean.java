package com.bea.welbetia;

import com.bea.netuix.application.communities.MembershipCapability;

import java.io.Serializable;

/**
 * A simple JAVABean that holds a capability and a label.  The label can
 * can be customized, otherwise we grab the capability's display name.
 */
public class CapabilityBean implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private MembershipCapability capability;
    private String label;

    /**
     * Constructor to create a new CapabilityBean.
     *
     * @param capability the MembershipCapability.
     * @param label the label for the given Capability, uses the Capability's
     *        display name when label is null.
     */
    public CapabilityBean(MembershipCapability capability, String label) {
        this.capability = capability;
        // A null label falls back to the capability's display name, so capability must be non-null
        // whenever label is null.
        if (label == null) {
            this.label = capability.getDisplayName();
        } else {
            // A supplied label, even an empty one, is kept as given and never replaced by the
            // display name.
            this.label = label;
        }
    }

    /**
     * Gets the underlying Capability.
     *
     * @return the Capability.
     */
    public MembershipCapability getCapability() {
        return capability;
    }

   /**
     * Gets the label for this Capability.
     *
     * @return the label for this Capability.
     */
    public String getLabel() {
        return this.label;
    }
    
	@Override
	public String toString() {
		String s = "name: %1$s, canonicalName: %2$s, label: %3$s";
		return s;
	}
}
