/*
 * Form bean carrying one user or group name, normalised through the inherited trim whenever it is
 * set.
 */
package com.bea.jsptools.usermgmt.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * A form holding the name of a user or group entered.
 */
public class EnterResourceNameForm extends Form {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Every stored value passes through Form's trim, so getName returns the normalised text,
        // not the raw input.
        this.name = trim(name);
    }
}
