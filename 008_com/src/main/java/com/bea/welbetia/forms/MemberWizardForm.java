/*
 * Holds the member wizard's state: the chosen invitees, each invitee's capabilities, the search
 * text and type, the sender and the message. Text setters trim their input through the inherited
 * Form helper. The search type is stored as a string, and isSearchType compares it with
 * MemberWizardControl.CommunityMemberType constants. Each type has an is- accessor and a get-
 * accessor that return the same Boolean, so it can be read under either name.
 * getSelectedInviteesCount reports zero when no invitee set has been assigned.
 */
package com.bea.welbetia.forms;

import com.bea.portal.tools.pageflow.form.Form;
import com.bea.welbetia.controls.MemberWizardControl;

import java.util.Map;
import java.util.Set;

public class MemberWizardForm extends Form {
    
    private static final long serialVersionUID = 1L;

    // Selected invitees
    private Set<String> selectedInvitees;
    
    // Capabilities selected for above invitees
    private Map<String, Set<String>> selectedInviteeCapabilities;
    
    // The search parameters
    private String search;
    /**
     * Expected to be null or the exact name of a CommunityMemberType constant.
     */
    private String searchType;
    private String from;
    
    private String message;
    
    public String getFrom() {
        return from;
    }
    
    public Map<String, Set<String>> getSelectedInviteeCapabilities() {
        return this.selectedInviteeCapabilities;
    }
    
    public void setSelectedInviteeCapabilities(Map<String, Set<String>> selectedInviteeCapabilities) {
        this.selectedInviteeCapabilities = selectedInviteeCapabilities;
    }
    
    public void setFrom(String from) {
        this.from = trim(from);
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = trim(message);
    }

    public Set<String> getSelectedInvitees() {
        return selectedInvitees;
    }
    
    public void setSelectedInvitees(Set<String> selectedInvitees) {
        this.selectedInvitees = selectedInvitees;
    }


    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = trim(search);
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = trim(searchType);
    }

    /**
     * The assert runs only when assertions are enabled. A searchType that names no constant makes
     * valueOf throw IllegalArgumentException, while a null searchType gives false.
     */
    private Boolean isSearchType(MemberWizardControl.CommunityMemberType byType) {
        assert byType != null : "Null search type";
        
        MemberWizardControl.CommunityMemberType memberType = null;   
        
        if (searchType != null) {
            memberType = MemberWizardControl.CommunityMemberType.valueOf(searchType);
        }
        
        // Example: with searchType "GROUPS", only a GROUPS argument gives true.
        return memberType != null && memberType.equals(byType);
    }
    
    public Boolean isUserSearchType() {
        return isSearchType(MemberWizardControl.CommunityMemberType.USERS);
    }

    public Boolean getUserSearchType() {
        return isSearchType(MemberWizardControl.CommunityMemberType.USERS);
    }

    public Boolean isGroupSearchType() {
        return isSearchType(MemberWizardControl.CommunityMemberType.GROUPS);
    }

    public Boolean getGroupSearchType() {
        return isSearchType(MemberWizardControl.CommunityMemberType.GROUPS);
    }

    public Boolean isCommunitySearchType() {
        return isSearchType(MemberWizardControl.CommunityMemberType.EXISTING_MEMBERS);
    }

    public Boolean getCommunitySearchType() {
        return isSearchType(MemberWizardControl.CommunityMemberType.EXISTING_MEMBERS);
    }

    /**
     * Also true when no search type has been set, so entry mode is the default; "NON_WLS" gives
     * true as well.
     */
    public Boolean isEntryType() {
        return searchType == null || isSearchType(MemberWizardControl.CommunityMemberType.NON_WLS);
    }

    public Boolean getEntryType() {
        return searchType == null || isSearchType(MemberWizardControl.CommunityMemberType.NON_WLS);
    }

    /**
     * Returns the number of users selected to be invited.
     * 
     * @return The number of users selected to be invited.
     */
    public Integer getSelectedInviteesCount() {
        // Stays 0 when selectedInvitees is null, and is boxed to Integer on return.
        int size = 0;
        
        if (selectedInvitees != null) {
            size = selectedInvitees.size();
        }
        
        return size;
    }
}
