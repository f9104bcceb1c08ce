// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.DesktopDefinitionId).
package com.bea.netuix.application.identifier;

/**
 * Identifies a desktop by web application, portal path and desktop path.
 */
public class DesktopDefinitionId extends TemplateId {

    private static final long serialVersionUID = 1L;

    private final String webAppName;
    private final PortalPath portalPath;
    private final DesktopPath desktopPath;

    public DesktopDefinitionId(String webAppName, PortalPath portalPath, DesktopPath desktopPath) {
        this(0, webAppName, portalPath, desktopPath);
    }

    /**
     * An id that also carries the stored number of the desktop.
     */
    public DesktopDefinitionId(int id, String webAppName, PortalPath portalPath, DesktopPath desktopPath) {
        super(id);
        this.webAppName = webAppName;
        this.portalPath = portalPath;
        this.desktopPath = desktopPath;
    }

    public static DesktopDefinitionId createDesktopDefinitionId(String webAppName, String portalPath, String desktopPath) {
        return new DesktopDefinitionId(webAppName, PortalPath.createPortalPath(portalPath),
                DesktopPath.createDesktopPath(desktopPath));
    }

    public String getWebAppName() {
        return webAppName;
    }

    public PortalPath getPortalPath() {
        return portalPath;
    }

    public DesktopPath getDesktopPath() {
        return desktopPath;
    }

    /**
     * Equal when web application, portal path and desktop path are equal; the number is not compared.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof DesktopDefinitionId)) {
            return false;
        }
        DesktopDefinitionId other = (DesktopDefinitionId) obj;
        return String.valueOf(webAppName).equals(String.valueOf(other.webAppName))
                && String.valueOf(portalPath).equals(String.valueOf(other.portalPath))
                && String.valueOf(desktopPath).equals(String.valueOf(other.desktopPath));
    }

    public int hashCode() {
        return (webAppName + "/" + portalPath + "/" + desktopPath).hashCode();
    }

    public String toString() {
        return webAppName + "/" + portalPath + "/" + desktopPath;
    }
}
