// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.MembershipCriteria).
package com.bea.netuix.application.communities;

import com.bea.p13n.pagination.FilterMethod;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a search of memberships asks for.
 */
public abstract class MembershipCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    private FilterMethod usernameFilterMethod = FilterMethod.EQUALS;
    private final Map<MembershipCapability, Boolean> capabilities = new LinkedHashMap<MembershipCapability, Boolean>();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        this.usernameFilterMethod = FilterMethod.EQUALS;
    }

    /**
     * Asks for members whose user name matches the string as the filter method compares them.
     */
    public void setUsername(String username, FilterMethod filterMethod) {
        this.username = username;
        this.usernameFilterMethod = filterMethod == null ? FilterMethod.EQUALS : filterMethod;
    }

    public FilterMethod getUsernameFilterMethod() {
        return usernameFilterMethod;
    }

    /**
     * Asks for memberships that have ({@code true}) or lack ({@code false}) the capability.
     */
    public void setMembershipCapability(MembershipCapability capability, boolean has) {
        capabilities.put(capability, Boolean.valueOf(has));
    }

    public Map<MembershipCapability, Boolean> getMembershipCapabilities() {
        return Collections.unmodifiableMap(capabilities);
    }
}
