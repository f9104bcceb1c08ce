// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.internal.PortletCategoryDefinitionInternal).
package com.bea.netuix.application.definition.internal;

import com.bea.netuix.application.definition.PortletCategoryDefinition;

/**
 * The portlet category as the framework stores it.
 */
public class PortletCategoryDefinitionInternal extends PortletCategoryDefinition {

    private static final long serialVersionUID = 1L;

    public PortletCategoryDefinitionInternal(PortletCategoryDefinition definition) {
        super(definition.getParentId(), definition.getLocalizationResource(), definition.getWebAppName(),
                definition.isRoot());
        setPortletCategoryDefinitionId(definition.getPortletCategoryDefinitionId());
    }
}
