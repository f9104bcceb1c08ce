// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.PortletCategoryDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A category of portlets; categories form a tree under one root per web application.
 */
public class PortletCategoryDefinition extends CategoryDefinition {

    private static final long serialVersionUID = 1L;

    private PortletCategoryDefinitionId portletCategoryDefinitionId;
    private PortletCategoryDefinitionId parentId;
    private boolean root;

    public PortletCategoryDefinition(PortletCategoryDefinitionId parentId, LocalizationResource localizationResource,
            String webAppName) {
        this(parentId, localizationResource, webAppName, false);
    }

    public PortletCategoryDefinition(PortletCategoryDefinitionId parentId, LocalizationResource localizationResource,
            String webAppName, boolean root) {
        super(localizationResource, webAppName);
        this.parentId = parentId;
        this.root = root;
    }

    public PortletCategoryDefinitionId getPortletCategoryDefinitionId() {
        return portletCategoryDefinitionId;
    }

    public void setPortletCategoryDefinitionId(PortletCategoryDefinitionId portletCategoryDefinitionId) {
        this.portletCategoryDefinitionId = portletCategoryDefinitionId;
    }

    public PortletCategoryDefinitionId getParentId() {
        return parentId;
    }

    public void setParentId(PortletCategoryDefinitionId parentId) {
        this.parentId = parentId;
    }

    public boolean isRoot() {
        return root;
    }
}
