// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.PortalDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import java.io.Serializable;

/**
 * A portal of a web application: a group of desktops.
 */
public class PortalDefinition implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String webAppName;
    private PortalPath portalPath;
    private LocalizationResource localizationResource;
    private String contentUri;

    public PortalDefinition(String webAppName, PortalPath portalPath, LocalizationResource localizationResource,
            String contentUri) {
        this.webAppName = webAppName;
        this.portalPath = portalPath;
        this.localizationResource = localizationResource;
        this.contentUri = contentUri;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public void setWebAppName(String webAppName) {
        this.webAppName = webAppName;
    }

    public PortalPath getPortalPath() {
        return portalPath;
    }

    public void setPortalPath(PortalPath portalPath) {
        this.portalPath = portalPath;
    }

    public LocalizationResource getLocalizationResource() {
        return localizationResource;
    }

    public void setLocalizationResource(LocalizationResource localizationResource) {
        this.localizationResource = localizationResource;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    /**
     * A copy of this definition (the fields are shared, the object is not).
     */
    public PortalDefinition copy() {
        try {
            return (PortalDefinition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
