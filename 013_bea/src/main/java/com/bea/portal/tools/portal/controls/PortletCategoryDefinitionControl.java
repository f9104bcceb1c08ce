package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control for viewing and updating portlet categories.
 */
@ControlInterface
public interface PortletCategoryDefinitionControl
{
  /**
   * Creates the root category of the specified webApp.
   * @param rootCategoryTitle
   * @param rootCategoryDescription
   * @param webAppName
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   */
  public PortletCategoryDefinition createRootCategory(String rootCategoryTitle, String rootCategoryDescription, String webAppName, ResourceContext context) throws ToolsException, NotEntitledException, MissingDataException, ObjectNotFoundException;

  /**
   * Retrieves the root category
   * @param webAppName
   * @param context
   * @throws ObjectNotFoundException if the root category does not exist
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   */
  public PortletCategoryDefinition getRootCategory(String webAppName, ResourceContext context) throws ObjectNotFoundException, ToolsException;

  /**
   * Retrieves the category at the specified portletCategoryDefinitionId
   * @param portletCategoryDefinitionId
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws ObjectNotFoundException
   */
  public PortletCategoryDefinition getCategory(PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws ToolsException, ObjectNotFoundException;

  /**
   * Retrieves the categories matching the search criteria
   * @param pageSize
   * @param webAppSearchCriteria
   * @param context
   */
  public SortableFilterablePagedResult<PortletCategoryDefinition> getCategories(int pageSize, WebAppSearchCriteria webAppSearchCriteria, ResourceContext context) throws ToolsException, ObjectNotFoundException;

  /**
   * Retrieves number of sub categories of a category
   * @param portletCategoryDefinitionId
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   */
  public int getSubCategoryCount(PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws ToolsException;
  
  /**
   * Retrieves all sub categories of a category
   * @param pageSize
   * @param portletCategoryDefinitionId
   * @param webAppSearchCriteria
   * @param context
   * @throws ToolsException
   * @throws ObjectNotFoundException
   */
  public SortableFilterablePagedResult<PortletCategoryDefinition> getSubCategories(int pageSize, PortletCategoryDefinitionId portletCategoryDefinitionId, WebAppSearchCriteria webAppSearchCriteria, ResourceContext context) throws ToolsException, ObjectNotFoundException;
  
  /**
   * Retrieves number of portletDefinitions in a category
   * @param portletCategoryDefinitionId
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   */
  public int getPortletDefinitionCount(PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws ToolsException;

  /**
   * Retrieves all the portlets for a category
   * @param pageSize
   * @param portletCategoryDefinitionId
   * @param context
   * @throws ToolsException
   */
  public SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(int pageSize, PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws ToolsException;

  /**
   * Retrieves all the portletViews for a category
   * @param pageSize
   * @param portletCategoryDefinitionId
   * @param context
   * @throws ToolsException
   * @throws ObjectNotFoundException
   */
  public SortableFilterablePagedResult<PortletView> getPortletViews(int pageSize, PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws ToolsException, ObjectNotFoundException;

  /**
   * Add an existing portlet to a category.
   * @param portletDefinitionId
   * @param portletCategoryDefinitionId
   * @param context
   * @throws ToolsException
   * @throws NotEntitledException
   */
  public void addPortletDefinition(PortletDefinitionId portletDefinitionId, PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws ToolsException, NotEntitledException;

  /**
   * Delete a portlet from a category.
   * @param portletDefId
   * @param portletCategoryDefinitionId
   * @param context
   * @throws ToolsException
   * @throws NotEntitledException
   */
  public void deletePortletDefinition(PortletDefinitionId portletDefId, PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws ToolsException, NotEntitledException;

	/**
	* Removes the category associations of a portlet.
	* @param portletDefId
	* @param context
	* @return int number of references deleted
	* @throws ToolsException
	* @throws NotEntitledException
	*/
	public int deletePortletDefinitions(PortletDefinitionId portletDefId, ResourceContext context) throws ToolsException, NotEntitledException;

  /**
   * Get the PortletDefinitions which have no category associations.
   * @param pageSize
   * @param webAppSearchCriteria
   * @param context
   */
  public SortableFilterablePagedResult<PortletDefinition> getNonCategorizedPortletDefinitions(int pageSize, WebAppSearchCriteria webAppSearchCriteria, ResourceContext context) throws ToolsException;

  /**
   * create category and place it under the specified parent
   * @param categoryTitle
   * @param categoryDesc
   * @param parentId
   * @param webApp
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   */
  public PortletCategoryDefinition createCategory(String categoryTitle, String categoryDesc, PortletCategoryDefinitionId parentId, String webApp, ResourceContext context) throws ToolsException, NotEntitledException, MissingDataException, ObjectNotFoundException;

  /**
   * Delete a category from Hierarchy
   * @param portletCategoryDefId
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   */
  public int deleteCategory(PortletCategoryDefinitionId portletCategoryDefId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException;
}
