/*
 * Holds the four text values a role-creation page submits: a new role's name and description, plus
 * a selected role's name and its selectedRoleTax value. Each setter stores whatever the inherited
 * trim helper returns rather than the raw input.
 */
package com.bea.jsptools.vent.forms;

import com.bea.portal.tools.pageflow.form.Form;

public class CreateRoleForm extends Form {

	private static final long serialVersionUID = 1L;

	private String newRoleName;
    private String newRoleDescription;
    private String selectedRoleName;
    private String selectedRoleTax;

    public String getNewRoleName() {
        return newRoleName;
    }

    public void setNewRoleName(String newRoleName) {
        // createNewRole in VentSharedActions reads the name and description through these getters,
        // so the role policy is created from the trimmed values.
        this.newRoleName = trim(newRoleName);
    }

    public String getNewRoleDescription() {
        return newRoleDescription;
    }

    public void setNewRoleDescription(String newRoleDescription) {
        this.newRoleDescription = trim(newRoleDescription);
    }

    public String getSelectedRoleName() {
        return selectedRoleName;
    }

    public void setSelectedRoleName(String selectedRoleName) {
        this.selectedRoleName = trim(selectedRoleName);
    }

    public String getSelectedRoleTax() {
        return selectedRoleTax;
    }

    public void setSelectedRoleTax(String selectedRoleTax) {
        this.selectedRoleTax = trim(selectedRoleTax);
    }
}
