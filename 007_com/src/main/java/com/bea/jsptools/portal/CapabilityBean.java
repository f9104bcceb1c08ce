/*
 * Pairs a membership capability with a display label and is serializable. When no label is given,
 * the label falls back to the capability's own display name.
 */
package com.bea.jsptools.portal;

import com.bea.netuix.application.communities.MembershipCapability;

import java.io.Serializable;

public class CapabilityBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private MembershipCapability capability;
    private String label;

    public CapabilityBean(MembershipCapability cap, String label) {
       this.capability = cap;
       // A null label means the capability's display name is used. In that case cap must not be
       // null, or this line throws NullPointerException.
       if (label == null) {
           this.label = cap.getDisplayName();
       } else {
           this.label = label;
       }
    }

    public MembershipCapability getCapability() {
        return capability;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        String pattern = "name: %1$s, canonicalName: %2$s, label: %3$s";
        return pattern;
    }



}
