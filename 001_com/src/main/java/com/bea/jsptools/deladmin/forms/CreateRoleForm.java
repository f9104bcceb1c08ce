/*
 * Form data for creating a delegation role: the new role's name and description, plus the name and
 * taxonomy value of the role selected in the tree. createNewRole reads these fields and, after a
 * successful add, sets every field back to an empty string. Each setter stores the value only
 * after passing it through the inherited trim.
 */
package com.bea.jsptools.deladmin.forms;

import com.bea.portal.tools.pageflow.form.Form;

public class CreateRoleForm extends Form
{
    private static final long serialVersionUID = 1L;

    private String newRoleName;
    private String newRoleDescription;
    private String selectedRoleName;
    /**
     * When a sibling is created, the parent is taken from this value through
     * Utilities.getParentNodeId rather than from selectedRoleName.
     */
    private String selectedRoleTax;

    // Public Instance Methods
    public String getNewRoleName() {
        return newRoleName;
    }

    public void setNewRoleName(String newRoleName) {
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
        this.selectedRoleTax = trim( selectedRoleTax );
    }
}
