// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.CommunityURI).
package com.bea.netuix.application.identifier;

import java.io.Serializable;

/**
 * Web application, portal and desktop path of a community.
 */
public class CommunityURI implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String webAppName;
    private final String portalPath;
    private final String desktopPath;

    public CommunityURI(String webAppName, String portalPath, String desktopPath) {
        this.webAppName = webAppName;
        this.portalPath = portalPath;
        this.desktopPath = desktopPath;
    }

    public CommunityURI(String webAppName, PortalPath portalPath, DesktopPath desktopPath) {
        this(webAppName, String.valueOf(portalPath), String.valueOf(desktopPath));
    }

    public static CommunityURI createCommunityURI(DesktopDefinitionId id) {
        return new CommunityURI(id.getWebAppName(), String.valueOf(id.getPortalPath()), String.valueOf(id.getDesktopPath()));
    }

    public String getWebAppName() {
        return webAppName;
    }

    public String getPortalPath() {
        return portalPath;
    }

    public String getDesktopPath() {
        return desktopPath;
    }

    public boolean equals(Object obj) {
        return obj instanceof CommunityURI && toString().equals(obj.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return webAppName + "/" + portalPath + "/" + desktopPath;
    }
}
