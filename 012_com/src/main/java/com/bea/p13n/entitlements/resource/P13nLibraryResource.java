/*
 * Adds a library resource id to a resource with enterprise role scope. That id is kept apart from
 * the four values that P13nResource compares.
 */
package com.bea.p13n.entitlements.resource;

/**
 * A resource of a desktop that is an instance of a portal library resource:
 * it has its own id (in the desktop) and the id of the library resource it
 * comes from. Its decisions count the global roles and the roles of its
 * enterprise application.
 */
public class P13nLibraryResource extends P13nResource {

    private static final long serialVersionUID = 1L;

    /**
     * Not part of toString, so equals and hashCode ignore it: two instances that differ only in
     * this id are equal, and getSecurityResource drops it.
     */
    private final String libraryResourceId;

    /**
     * @param entAppName the enterprise application
     * @param webAppName the web application
     * @param resourceId the id of the resource in its desktop
     * @param capability the capability asked for
     * @param libraryResourceId the id of the library resource it comes from
     */
    public P13nLibraryResource(String entAppName, String webAppName, String resourceId,
                               String capability, String libraryResourceId) {
        super(entAppName, webAppName, resourceId, capability);
        // Stored as given: unlike the other four values, an empty string is not turned into null.
        this.libraryResourceId = libraryResourceId;
    }

    public String getLibraryResourceId() {
        return libraryResourceId;
    }

    public int getRoleScope() {
        return ENTERPRISE_ROLE_SCOPE;
    }
}
