// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IPFTemplateManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Desktop and community templates.
 */
public interface IPFTemplateManager {

    TemplateDefinition getTemplate(CustomizationContext ctx, TemplateId id) throws RemoteException;

    SortableFilterablePagedResult<TemplateDefinition> getTemplatesByType(CustomizationContext ctx, TemplateSearchCriteria criteria, int pageSize) throws RemoteException;
}
