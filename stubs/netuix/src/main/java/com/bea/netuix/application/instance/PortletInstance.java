// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.PortletInstance).
package com.bea.netuix.application.instance;

import com.bea.netuix.application.definition.PlaceableDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import java.util.Date;
import java.util.Locale;

/**
 * An instance of a portlet definition, with its own title, description and label.
 */
public class PortletInstance extends PlaceableInstance {

    private static final long serialVersionUID = 1L;

    private PortletInstanceId portletInstanceId;
    private PortletDefinition portletDefinition;
    private String instanceLabel;
    private LocalizationResource localizationResource;
    private Date createdDate;
    private Date modifiedDate;

    public PortletInstance(PortletInstanceId portletInstanceId, PortletDefinition portletDefinition) {
        this.portletInstanceId = portletInstanceId;
        this.portletDefinition = portletDefinition;
    }

    public PortletInstanceId getPortletInstanceId() {
        return portletInstanceId;
    }

    public PlaceableInstanceId getPlaceableInstanceId() {
        return portletInstanceId;
    }

    public PortletDefinition getPortletDefinition() {
        return portletDefinition;
    }

    public void setPortletDefinition(PortletDefinition portletDefinition) {
        this.portletDefinition = portletDefinition;
    }

    public PlaceableDefinition getPlaceableDefinition() {
        return portletDefinition;
    }

    public PortletDefinitionId getPortletDefinitionId() {
        return portletDefinition == null ? null : portletDefinition.getPortletDefinitionId();
    }

    public String getInstanceLabel() {
        return instanceLabel;
    }

    public void setInstanceLabel(String instanceLabel) {
        this.instanceLabel = instanceLabel;
    }

    public String getLabel() {
        return instanceLabel;
    }

    public LocalizationResource getLocalizationResource() {
        return localizationResource;
    }

    public void setLocalizationResource(LocalizationResource localizationResource) {
        this.localizationResource = localizationResource;
    }

    public LocalizationIntersectionId getLocalizationIntersectionId() {
        return localizationResource == null ? null : localizationResource.getLocalizationIntersectionId();
    }

    /**
     * The title of this instance, else that of its definition.
     */
    public String getTitle() {
        if (localizationResource != null && localizationResource.getTitle() != null) {
            return localizationResource.getTitle();
        }
        return portletDefinition == null ? null : portletDefinition.getTitle();
    }

    public void setTitle(String title) {
        resource().setTitle(title);
    }

    public String getDescription() {
        if (localizationResource != null && localizationResource.getDescription() != null) {
            return localizationResource.getDescription();
        }
        return portletDefinition == null ? null : portletDefinition.getDescription();
    }

    public void setDescription(String description) {
        resource().setDescription(description);
    }

    private LocalizationResource resource() {
        if (localizationResource == null) {
            localizationResource = new LocalizationResource(Locale.getDefault(), null, null);
        }
        return localizationResource;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
