// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.PortletView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.PortletInstance;

/**
 * A view of a portlet instance.
 */
public interface PortletView extends PlaceableView {

    PortletInstance getPortletInstance();

    PortletInstanceId getPortletInstanceId();

    PortletDefinition getPortletDefinition();

    PortletDefinitionId getPortletDefinitionId();

    String getInstanceLabel();

    String getProducerHandle();

    PortletCategoryDefinitionId[] getPortletCategoryDefinitionIds();
}
