// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IPortletCategoryManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Portlet categories of the library.
 */
public interface IPortletCategoryManager {

    PortletCategoryDefinition createRootCategory(CustomizationContext ctx, PortletCategoryDefinition definition) throws RemoteException;

    PortletCategoryDefinition createCategory(CustomizationContext ctx, PortletCategoryDefinition definition) throws RemoteException;

    PortletCategoryDefinition getCategory(CustomizationContext ctx, PortletCategoryDefinitionId id) throws RemoteException;

    PortletCategoryDefinition getRootCategory(CustomizationContext ctx, String webAppName) throws RemoteException;

    int deleteCategory(CustomizationContext ctx, PortletCategoryDefinitionId id) throws RemoteException;

    int getCategoryCount(CustomizationContext ctx, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<PortletCategoryDefinition> getPortletCategoryDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    SortableFilterablePagedResult<PortletCategoryDefinition> getSubCategories(CustomizationContext ctx, PortletCategoryDefinitionId id, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    /**
     * The sub-categories from position start to position end (both included).
     */
    PortletCategoryDefinition[] getSubCategories(CustomizationContext ctx, PortletCategoryDefinitionId id, int start, int end) throws RemoteException;

    int getSubCategoryCount(CustomizationContext ctx, PortletCategoryDefinitionId id) throws RemoteException;

    void addPortletDefinition(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, PortletDefinitionId portletId) throws RemoteException;

    void deletePortletDefinition(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, PortletDefinitionId portletId) throws RemoteException;

    int deletePortletDefinitions(CustomizationContext ctx, PortletDefinitionId portletId) throws RemoteException;

    PortletCategoryDefinitionId[] getAllPortletDefinitionCategories(CustomizationContext ctx, PortletDefinitionId portletId) throws RemoteException;

    int getPortletDefinitionCount(CustomizationContext ctx, PortletCategoryDefinitionId categoryId) throws RemoteException;

    SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, int pageSize) throws RemoteException;

    PortletDefinition[] getPortletDefinitions(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, int start, int count) throws RemoteException;

    PortletView[] getPortletViews(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, int start, int count) throws RemoteException;

    PortletDefinition[] getNonCategorizedPortletDefinitions(CustomizationContext ctx, int start, int count, String webAppName) throws RemoteException;
}
