// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.CommunityDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.communities.CommunityDesktop;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.identifier.TemplateTypeId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * A community (or community template): a desktop with members.
 */
public class CommunityDefinition implements TemplateDefinition, Serializable {

    private static final long serialVersionUID = 1L;

    private CommunityDefinitionId communityDefinitionId;
    protected CommunityInfo info;

    public CommunityDefinition(CommunityInfo info) {
        this.info = info == null ? new CommunityInfo() : info;
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        return communityDefinitionId;
    }

    public void setCommunityDefinitionId(CommunityDefinitionId communityDefinitionId) {
        this.communityDefinitionId = communityDefinitionId;
    }

    public CommunityInfo getCommunityInfo() {
        return info;
    }

    public CommunityDesktop getCommunityDesktop() {
        return info.communityDesktop;
    }

    public DesktopDefinitionId getDesktopDefinitionId() {
        return info.communityDesktop == null ? null : info.communityDesktop.getDesktopDefinitionId();
    }

    public String getWebAppName() {
        DesktopDefinitionId id = getDesktopDefinitionId();
        return id == null ? null : id.getWebAppName();
    }

    public PortalPath getPortalPath() {
        return info.portalPath;
    }

    public DesktopPath getDesktopPath() {
        return info.desktopPath;
    }

    public CommunityURI getCommunityURI() {
        return new CommunityURI(getWebAppName(), String.valueOf(info.portalPath), String.valueOf(info.desktopPath));
    }

    public LocalizationResource getLocalizationResource() {
        return info.localizationResource;
    }

    public String getTitle() {
        return info.localizationResource == null ? null : info.localizationResource.getTitle();
    }

    public CommunityDefinitionId getParentId() {
        return info.parentId;
    }

    public Map<String, CommunityProperty> getProperties() {
        return info.properties;
    }

    public boolean isPublic() {
        return info._public;
    }

    public boolean isActive() {
        return info.active;
    }

    public boolean isGlobal() {
        return info.global;
    }

    public boolean isTemplate() {
        return info.template;
    }

    public boolean isAccessTrackingEnabled() {
        return info.accessTrackingEnabled;
    }

    public boolean isPersonalPagesEnabled() {
        return info.personalPagesEnabled;
    }

    public boolean isPublicRegistrationEnabled() {
        return info.publicRegistrationEnabled;
    }

    public String getCommunityCallbackClass() {
        return info.communityCallbackClass;
    }

    public String getErrorUri() {
        return info.errorUri;
    }

    public String getRegistrationPageUri() {
        return info.registrationPageUri;
    }

    public Date getExpirationDate() {
        return info.expirationDate;
    }

    public TimeZone getTimeZone() {
        return info.timeZone;
    }

    public TemplateId getTemplateId() {
        return communityDefinitionId;
    }

    public TemplateTypeId getTemplateTypeId() {
        return TemplateTypeDefinition.getTemplateTypeId(getTemplateType());
    }

    public TemplateTypeDefinition.TemplateType getTemplateType() {
        return TemplateTypeDefinition.TemplateType.COMMUNITY;
    }

    public String toString() {
        return "CommunityDefinition[" + communityDefinitionId + ", " + getTitle() + "]";
    }
}
