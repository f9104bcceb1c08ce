package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control for viewing and updating portlet definitions.
 *
 * @see PortletView
 */
@ControlInterface
public interface PortletDefinitionControl {


  /**
   * Removes the portlet definition with the given portletId.
   * @param portletId The Id of the portlet to be removed.
   * @param cascade whether to cascade the delete
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   */
  public void deletePortletDefinition(PortletDefinitionId portletId, boolean cascade, ResourceContext context) throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException;

  /**
   * Creates a clone of the given portletDefinition.
   * @param portletId
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.netuix.application.exception.NotEntitledException
   */
  public PortletDefinition clonePortletDefinition(PortletDefinitionId portletId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException;

  /**
   * Updates the theme of the portlet at the specified portletDefinition.
   * @param themeId
   * @param portletId
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.netuix.application.exception.ObjectNotFoundException
   */
  public void updateTheme(ThemeDefinitionId themeId, PortletDefinitionId portletId, ResourceContext context) throws NotEntitledException, ToolsException, ObjectNotFoundException;

  /**
   * updates the portlets' cache
   * @param cacheable after update
   * @param expiration time of the cache
   * @param portletId portlet to be updated
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.netuix.application.exception.ObjectNotFoundException
   */
  public void updateCache(boolean cacheable, int expiration, PortletDefinitionId portletId, ResourceContext context) throws NotEntitledException, ToolsException, ObjectNotFoundException;

  /**
   * updates the portlet title and description
   * @param title after update
   * @param description after update
   * @param portletId
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.netuix.application.exception.ObjectNotFoundException
   */
  public void updateTitleAndDescription(String title, String description, PortletDefinitionId portletId, ResourceContext context) throws NotEntitledException, ToolsException, ObjectNotFoundException;


  /**
   * Updates the support for Fork Render in the Portlet
   * @param forkRender
   * @param portletId
   * @param context
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.netuix.application.exception.NotEntitledException
   * @throws com.bea.netuix.application.exception.ObjectNotFoundException
   */
  public void setForkRender(boolean forkRender, PortletDefinitionId portletId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException;

  /**
   * Retrieves the portlet by the specified portletDefinitionId
   * @param portletId
   * @param context
   * @return PortletDefinition
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   */
  public PortletDefinition getPortletDefinition(PortletDefinitionId portletId, ResourceContext context) throws ToolsException;

  /**
   * Retrieves, paged-wise, all the PortletDefinitions for this webApp
   * @param pageSize
   * @param webAppSearchCriteria
   * @param context
   */
  public SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(int pageSize, WebAppSearchCriteria webAppSearchCriteria, ResourceContext context) throws ToolsException;

  /**
   * Retrieves the PortletView that represents this Portlet
   * @param portletId
   * @param context
   */
  public PortletView getPortletView(PortletDefinitionId portletId, ResourceContext context) throws ToolsException;
}
