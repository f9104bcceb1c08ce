/*
 * Beehive control interface for portal definitions in a web application. Single definitions are
 * addressed by a web-app name and a PortalPath, and every operation takes a ResourceContext.
 * Declares operations to create, update, delete and fetch definitions, a paged search and several
 * counts, each declaring ToolsException and, where relevant, entitlement, duplicate, missing-data,
 * in-use or not-found exceptions.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.DefinitionCount;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface PortalDefinitionControl {
	
	public void deletePortalDefinition(String webApp, PortalPath path, ResourceContext context) throws ToolsException, NotEntitledException ;

	/**
	 * Creation takes the title, description and portal URI separately rather than a
	 * PortalDefinition object, and may throw DuplicateObjectException.
	 */
	public void createPortalDefinition(String webApp, PortalPath path, String title, String description, String portalUri, ResourceContext context) throws ToolsException, DuplicateObjectException,  NotEntitledException, MissingDataException;

	public void updatePortalDefinition(String webApp, PortalPath path, PortalDefinition portalDef, ResourceContext context) throws ToolsException, ObjectInUseException,  NotEntitledException, MissingDataException, ObjectNotFoundException;

	/**
	 * The search is driven by WebAppSearchCriteria and a page size, and the result is returned as
	 * a sortable, filterable paged result rather than a list.
	 */
	public SortableFilterablePagedResult<PortalDefinition> getPortalDefinitions(int pageSize, WebAppSearchCriteria searchCriteria, ResourceContext context) throws ToolsException, ObjectNotFoundException;

	public PortalDefinition getPortalDefinition(String webApp, PortalPath path, ResourceContext context) throws ToolsException, ObjectNotFoundException ;

	public int getPortalDefinitionCount(String webApp, ResourceContext context) throws ToolsException ;

	/**
	 * Unlike the other counts, this one is scoped to a single portal path within the web app.
	 */
	public int getDesktopDefinitionCount(String webApp, PortalPath path, ResourceContext context) throws ToolsException;

	public DefinitionCount getDefinitionCount(String webApp, ResourceContext context) throws ToolsException ;


}
