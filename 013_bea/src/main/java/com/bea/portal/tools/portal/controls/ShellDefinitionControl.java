/*
 * Declares the Beehive control contract for shell definitions. It covers a paged lookup by web-app
 * criteria, fetching and deleting by id, and resolving an id from a markup name and a web app.
 * Every operation takes a ResourceContext and may fail with ToolsException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface()
public interface ShellDefinitionControl {
	/**
	 * Returns a sortable, filterable paged result, where pageSize sets how many shell definitions
	 * each page holds.
	 */
	SortableFilterablePagedResult<ShellDefinition> getShellDefinitions(int pageSize,
			WebAppSearchCriteria criteria, ResourceContext context) throws ToolsException;
	
	ShellDefinition getShellDefinition(ShellDefinitionId id, ResourceContext context)
		throws ToolsException;
	
	/**
	 * Deletion can also fail with the three application exceptions declared here, and callers
	 * receive them with their own types.
	 */
	void deleteShellDefinition(ShellDefinitionId id, ResourceContext context)
		throws ObjectInUseException, NotEntitledException, ObjectNotFoundException,
			ToolsException;
	
	ShellDefinitionId getShellDefinitionId(String markupName, String webAppName, ResourceContext context)
		throws ToolsException;
}
