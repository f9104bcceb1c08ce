/*
 * Declares the three operations a Beehive control offers over menu definitions: a paged search, a
 * lookup by id and a delete by id. Each call takes a ResourceContext and can fail with
 * ToolsException. Delete also declares in-use, entitlement and not-found exceptions.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface MenuDefinitionControl
{
   SortableFilterablePagedResult<MenuDefinition> getMenuDefinitions(int pageSize, WebAppSearchCriteria criteria,
         ResourceContext context) throws ToolsException;

   MenuDefinition getMenuDefinition(MenuDefinitionId id, ResourceContext context) throws ToolsException;

   /**
    * Despite the plural name, it takes a single MenuDefinitionId, so each call deletes at most one
    * definition.
    */
   void deleteMenuDefinitions(MenuDefinitionId id, ResourceContext context) throws ObjectInUseException, ToolsException,
         NotEntitledException, ObjectNotFoundException;
}
