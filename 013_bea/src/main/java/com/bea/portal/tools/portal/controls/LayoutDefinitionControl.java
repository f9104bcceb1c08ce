/*
 * Declares three layout-definition operations: a paged listing filtered by web-application search
 * criteria, a lookup by id and a delete by id. Every operation takes a ResourceContext.
 * LayoutDefinitionControlBean implements this interface and forwards each call to the control
 * implementation.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control interface for managing layout definitions with the portal.
 *
 */
@ControlInterface 
public interface LayoutDefinitionControl {

    /**
     * pageSize sets the size of the pages in the returned result, which can then be sorted and
     * filtered.
     */
    SortableFilterablePagedResult<LayoutDefinition> getLayoutDefinitions(
                                                    int pageSize,
                                                    WebAppSearchCriteria criteria,
                                                    ResourceContext context)
        throws ToolsException;

    LayoutDefinition getLayoutDefinition(LayoutDefinitionId id, ResourceContext context)
        throws ToolsException;

    /**
     * Deletion declares separate exceptions for a definition that is still in use, one that is not
     * found and a caller without entitlement.
     */
    void deleteLayoutDefinition(LayoutDefinitionId id, ResourceContext context)
        throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException;

}
