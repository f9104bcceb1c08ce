/*
 * Declares the Beehive control contract for template definitions. It offers separate paged
 * searches and single-id lookups for desktop and community templates, and each call takes a
 * ResourceContext and may throw ToolsException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface()
public interface TemplateDefinitionControl {
	
	/**
	 * The wildcard result type lets an implementation return pages of any TemplateDefinition
	 * subtype, while callers read entries as TemplateDefinition.
	 */
	SortableFilterablePagedResult<? extends TemplateDefinition> getDesktopTemplates(int pageSize,
			TemplateSearchCriteria criteria, boolean libraryScope, ResourceContext context) throws ToolsException;
	
	SortableFilterablePagedResult<? extends TemplateDefinition> getCommunityTemplates(int pageSize,
			TemplateSearchCriteria criteria, boolean libraryScope, ResourceContext context) throws ToolsException;
	
	/**
	 * Looks up a single desktop template by its TemplateId, and getCommunityTemplate does the same
	 * for community templates.
	 */
	TemplateDefinition getDesktopTemplate(TemplateId id, ResourceContext context) throws ToolsException;
	
	TemplateDefinition getCommunityTemplate(TemplateId id, ResourceContext context) throws ToolsException;

}
