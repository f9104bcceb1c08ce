/*
 * Serializable holder for a community's title, its URL and a map from capability names to flags.
 */
package com.bea.welbetia.forms;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommunityMembershipBean implements Serializable {
    

    private static final long serialVersionUID = 1L;
        
    protected String communityTitle;
    protected String communityURL;
    
    /**
     * addCapability always stores true and removeCapability deletes the key. Absent keys and keys
     * mapped to false both read as false in hasCapability.
     */
    protected Map<String, Boolean> capabilitiesMap = new HashMap<String, Boolean>();
    
    public String getCommunityTitle() {
        return this.communityTitle;
    }
    
    public void setCommunityTitle(String communityTitle) {
        this.communityTitle = communityTitle;
    }
    
    public String getCommunityURL() {
        return this.communityURL;
    }
    
    public void setCommunityURL(String communityURL) {
        this.communityURL = communityURL;
    }
    
    public Map<String, Boolean> getCapabilities(){
        return this.capabilitiesMap;
    }

    public void setCapabilities(Map<String, Boolean> capabilitiesMap){
        // Replaces the map itself rather than copying it, so later adds and removes write into the
        // caller's map. After a null, every capability call throws.
        this.capabilitiesMap = capabilitiesMap;
    }
    
    public void addCapability(String capability) {
        this.capabilitiesMap.put(capability, true);
    }
    
    public void removeCapability(String capability) {
        this.capabilitiesMap.remove(capability);
    }

    public boolean hasCapability(String capability) {
        Boolean hasCapability = false;
        Boolean checkCapability = this.capabilitiesMap.get(capability);
        
        // The null check covers both a missing key and a key mapped to null.
        if (checkCapability != null && checkCapability.equals(Boolean.TRUE)) {
            hasCapability = true;
        }
        
        return hasCapability;
    }    
}
