// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.entitlements.LibraryEntitlementResource).
package com.bea.netuix.application.manager.entitlements;

/**
 * A resource of a desktop that comes from the library: policies are kept under its resource id
 * on the desktop, else under its id in the library.
 */
public class LibraryEntitlementResource extends PortalEntitlementResource {

    private static final long serialVersionUID = 1L;

    private final String libraryResourceId;

    /**
     * @param appResourceId the resource id on a desktop ({@link #createAppResourceId})
     * @param libraryResourceId the resource id in the library ({@link #createLibraryResourceId})
     */
    public LibraryEntitlementResource(String entAppName, String webAppName, String appResourceId,
            String libraryResourceId, String capability) {
        super(entAppName, webAppName, null, appResourceId != null ? appResourceId : libraryResourceId, capability);
        this.libraryResourceId = libraryResourceId;
    }

    /**
     * The id of the resource in the library.
     */
    public String getLibraryResourceId() {
        return libraryResourceId;
    }

    /**
     * The id of a resource on a desktop: the desktop's resource id, the resource type and label.
     */
    public static String createAppResourceId(String desktopResourceId, String label, String resourceType) {
        return desktopResourceId + "/" + resourceType + "/" + label;
    }

    /**
     * The id of a resource of the library: its type, the desktop it shows on (may be null) and
     * its definition label.
     */
    public static String createLibraryResourceId(String resourceType, String desktopId, String definitionLabel) {
        return resourceType + "/" + (desktopId == null ? "" : desktopId + "/") + definitionLabel;
    }
}
