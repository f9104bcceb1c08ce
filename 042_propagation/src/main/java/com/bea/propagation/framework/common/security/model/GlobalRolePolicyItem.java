package com.bea.propagation.framework.common.security.model;

/**
 * This helper class is populated when Role Policy Items need to be propagated
 * between domains and we want to reference Roles that are defined in the global
 * UGM (i.e., either Extra Admin Roles or Delegated Admin Roles).
 *
 */
public class GlobalRolePolicyItem {

    /**
     * Both values stay null until set. Nothing here requires them to be filled.
     */
    private String roleName = null;
    private String expression = null;


    public GlobalRolePolicyItem () {
    }


    public GlobalRolePolicyItem ( String aRoleName, String aExpression) {
        this.roleName = aRoleName;
        this.expression = aExpression;
    }


    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

}
