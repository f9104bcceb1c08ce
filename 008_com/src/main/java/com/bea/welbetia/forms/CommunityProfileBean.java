/*
 * Stores the display name and address for a community member's profile form. Both fields are null
 * until their setter runs, and each getter returns what the trim helper produced from the last
 * value set.
 */
package com.bea.welbetia.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * Form holding a community member's profile: the display name and the primary email address.
 * The setters pass their input through the Form helpers.
 */
public class CommunityProfileBean extends Form {

    private static final long serialVersionUID = 1L;
    private String displayName;
    private String address;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = trim(displayName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = trim(address);
    }
}
