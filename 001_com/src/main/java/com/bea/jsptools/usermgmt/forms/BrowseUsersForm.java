/*
 * Holds what a user browsing page submits: a user name, two password entries, a description, and
 * the dtree click ids and pbu. Each setter passes its value through the inherited trim before
 * storing it. Getters therefore return the stored result of trim, not the raw input. The fields
 * don't depend on each other, and the setters can be called in any order.
 */
package com.bea.jsptools.usermgmt.forms;

public class BrowseUsersForm extends UgmResourceForm  {
    
    private static final long serialVersionUID = 1L;

    private String userName;
    private String password1;
    /**
     * Second password entry, kept apart from password1; nothing in this class compares the two.
     */
    private String password2;
    private String description;
    
    // dtree
    private String nodeClickId;
    private String taxClickId;
    private String pbu;

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = trim(userName);
    }
    public String getPassword1() {
        return this.password1;
    }

    /**
     * Password values also pass through trim, the same as every other string field here.
     */
    public void setPassword1(String password1) {
        this.password1 = trim(password1);
    }
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = trim(description);
    }

    public String getNodeClickId() {
        return this.nodeClickId;
    }

    public void setNodeClickId(String nodeClickId) {
        this.nodeClickId = trim(nodeClickId);
    }

    public String getTaxClickId() {
        return this.taxClickId;
    }

    public void setTaxClickId(String taxClickId) {
        this.taxClickId = trim(taxClickId);
    }

    public String getPbu() {
        return this.pbu;
    }

    public void setPbu(String pbu) {
        this.pbu = trim(pbu);
    }

    public String getPassword2() {
        return password2;
    }
    
    public void setPassword2(String password2) {
        this.password2 = trim(password2);
    }
    
}
