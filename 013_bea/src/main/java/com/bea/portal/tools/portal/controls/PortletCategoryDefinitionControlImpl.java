/*
 * Serves the portlet category control by running the inherited ResourceManager checks on each
 * call's context and ids, building a CustomizationContext, and forwarding to the
 * PortletCategoryManager obtained from PortalBeanManager. Remote, naming and bean-creation
 * exceptions are rethrown wrapped in ToolsException, while the manager's own domain exceptions
 * pass through. Category creation first persists a LocalizationResource for the title and
 * description and builds the category around the returned resource. Two list methods load every
 * row and page them in memory. Deleting a category first walks its whole subtree so its security
 * policies can be removed before the delete.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;
import com.bea.portal.tools.util.ObjectUtilities;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Marked transient for the Beehive controls runtime; the class declares no fields, so each call
 * works only from its arguments and freshly looked-up managers.
 */
@ControlImplementation(isTransient=true)
public class PortletCategoryDefinitionControlImpl extends ResourceManager implements PortletCategoryDefinitionControl
{
   /**
    * Looks the manager up through the PortalBeanManager singleton on every call rather than
    * caching it, and turns the three lookup failures into ToolsException so callers only catch
    * RemoteException from the manager itself.
    */
   protected PortletCategoryManager getPortletCategoryManager() throws ToolsException
   {
      try
      {
         return PortalBeanManager.getInstance().getPortletCategoryManager();
      }
      catch (RemoteException re)
      {
         throw new ToolsException(re);
      }
      catch (NamingException ne)
      {
         throw new ToolsException(ne);
      }
      catch (CreateException ce)
      {
         throw new ToolsException(ce);
      }
   }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#createRootCategory(String, String, String, ResourceContext)
    */
   @Override
   public PortletCategoryDefinition createRootCategory(String rootCategoryTitle, String rootCategoryDescription, String webAppName, ResourceContext context) throws ToolsException, NotEntitledException, MissingDataException, ObjectNotFoundException
   { 
     // The checks run before any lookup or remote call, so if one throws, nothing has been created
     // yet.
     checkResourceContext(context);
       checkWebApp(context, webAppName);
       CustomizationContext customizationContext = getCustomizationContext(context);
       // Title and description are stored under the context's primary locale, with the same two
       // literal strings that createCategory uses.
       LocalizationResource lr = new LocalizationResource(context.getPrimaryLocale(), rootCategoryTitle, rootCategoryDescription,
                                                          "PORTLET CATEGORY", "PORTAL");
      // This try also covers the LocalizationManager lookup, which can raise NamingException and
      // CreateException; getPortletCategoryManager already wraps those only for its own lookup.
      try {
         // The resource is persisted first and the returned instance replaces the local one, so
         // the category is built around the stored resource.
         lr = PortalBeanManager.getInstance().getLocalizationManager().createLocalizationResource(lr);
         // The id is left null, and true is passed where createCategory passes false; the category
         // the manager returns is what goes back to the caller.
         PortletCategoryDefinition pcd = new PortletCategoryDefinition(null, lr, webAppName, true);
         pcd = getPortletCategoryManager().createRootCategory(customizationContext, pcd);
         return pcd;
      } catch (RemoteException re) {
         throw new ToolsException(re);
      } catch (NamingException ne) {
         throw new ToolsException(ne);
      } catch (CreateException ce) {
         throw new ToolsException(ce);
      }
   }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getRootCategory(String, ResourceContext)
    */
   @Override
   public PortletCategoryDefinition getRootCategory(String webAppName, ResourceContext context) throws ObjectNotFoundException, ToolsException
   {
     checkResourceContext(context);
       checkWebApp(context, webAppName);
       CustomizationContext cc = getCustomizationContext(context);
      try {
         // Only RemoteException is caught because getPortletCategoryManager has already converted
         // the lookup failures.
         return getPortletCategoryManager().getRootCategory(cc, webAppName);
      } catch (RemoteException e) {
         throw new ToolsException(e);
      }
   }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getCategory(com.bea.netuix.application.identifier.PortletCategoryDefinitionId,com.bea.portal.tools.common.ResourceContext)
    */
   @Override
   public PortletCategoryDefinition getCategory(PortletCategoryDefinitionId id, ResourceContext context) throws ObjectNotFoundException, ToolsException
   {
     checkResourceContext(context);
     checkId(context, id, "PortletCategoryDefinitionId");
     CustomizationContext cc = getCustomizationContext(context);
     try {
       return getPortletCategoryManager().getCategory(cc, id);
     } catch (RemoteException e) {
       throw new ToolsException(e);
     }
  }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getCategories(int, WebAppSearchCriteria, ResourceContext)
    */
   @Override
   public SortableFilterablePagedResult<PortletCategoryDefinition> getCategories(int pageSize, WebAppSearchCriteria webAppSearchCriteria, ResourceContext context) throws ObjectNotFoundException, ToolsException
   {
     checkResourceContext(context);
       checkArgumentNotNull(context, webAppSearchCriteria, "WebAppSearchCriteria");
       CustomizationContext customizationContext = getCustomizationContext(context);
       try {
         // The whole criteria object goes to the manager, which builds the paged result from
         // pageSize itself, unlike getNonCategorizedPortletDefinitions, which pages in memory.
         return getPortletCategoryManager().getPortletCategoryDefinitions(customizationContext, webAppSearchCriteria, pageSize);
       } catch (RemoteException e) {
         throw new ToolsException(e);
       }
   }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getSubCategoryCount(com.bea.netuix.application.identifier.PortletCategoryDefinitionId,com.bea.portal.tools.common.ResourceContext)
    */
   @Override
   public int getSubCategoryCount(PortletCategoryDefinitionId id, ResourceContext context) throws ToolsException
   {
     checkResourceContext(context);
     checkId(context, id, "PortletCategoryDefinitionId");
     CustomizationContext cc = getCustomizationContext(context);
     try {
        return getPortletCategoryManager().getSubCategoryCount(cc, id);
     } catch (RemoteException e) {
        throw new ToolsException(e);
     }
   }
   
   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getSubCategories(int, PortletCategoryDefinitionId, WebAppSearchCriteria, ResourceContext)
    */
   @Override
   public SortableFilterablePagedResult<PortletCategoryDefinition> getSubCategories(int pageSize, PortletCategoryDefinitionId portletCategoryDefinitionId, WebAppSearchCriteria webAppSearchCriteria, ResourceContext context) throws ToolsException, ObjectNotFoundException
   {
     checkResourceContext(context);
     checkId(context, portletCategoryDefinitionId, "PortletCategoryDefinitionId");
       checkArgumentNotNull(context, webAppSearchCriteria, "WebAppSearchCriteria");
       CustomizationContext cc = getCustomizationContext(context);
       try {
         // Also called recursively by getAllCategoryChildren during deleteCategory, so every node
         // of a deleted subtree repeats these checks.
         return getPortletCategoryManager().getSubCategories(cc, portletCategoryDefinitionId, webAppSearchCriteria, pageSize);
       } catch (RemoteException e) {
          throw new ToolsException(e);
       }
   }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getPortletDefinitionCount(com.bea.netuix.application.identifier.PortletCategoryDefinitionId,com.bea.portal.tools.common.ResourceContext)
    */
   @Override
   public int getPortletDefinitionCount(PortletCategoryDefinitionId id, ResourceContext context) throws ToolsException
   {
     checkResourceContext(context);
     checkId(context, id, "PortletCategoryDefinitionId");
     CustomizationContext cc = getCustomizationContext(context);
     try {
        return getPortletCategoryManager().getPortletDefinitionCount(cc, id);
     } catch (RemoteException e) {
        throw new ToolsException(e);
     }
   }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getPortletDefinitions(int,com.bea.netuix.application.identifier.PortletCategoryDefinitionId,com.bea.portal.tools.common.ResourceContext)
    */
   @Override
   public SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(int pageSize, PortletCategoryDefinitionId id, ResourceContext context) throws  ToolsException
   {
     checkResourceContext(context);
     checkId(context, id, "PortletCategoryDefinitionId");
     CustomizationContext cc = getCustomizationContext(context);
     try {
       return getPortletCategoryManager().getPortletDefinitions(cc, id, pageSize);
     } catch (RemoteException e) {
       throw new ToolsException(e);
     }
   }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getPortletViews(int, PortletCategoryDefinitionId, ResourceContext)
    */
   @Override
   public SortableFilterablePagedResult<PortletView> getPortletViews(int pageSize, PortletCategoryDefinitionId id, ResourceContext context) throws  ToolsException, ObjectNotFoundException
   {
     checkResourceContext(context);
     checkId(context, id, "PortletCategoryDefinitionId");
     CustomizationContext cc = getCustomizationContext(context);
     try {
       // Offset 0 with Integer.MAX_VALUE as the bound loads every view of the category into one
       // array; pageSize only affects the in-memory paging below.
       PortletView [] pvs = getPortletCategoryManager().getPortletViews(cc, id, 0, Integer.MAX_VALUE);
       // Arrays.asList wraps the array as a fixed-size list backed by it, without copying.
       List<PortletView> list = Arrays.asList(pvs);
       // ListPagedResult is built raw, so the cast to the generic return type is unchecked.
       return (SortableFilterablePagedResult) new ListPagedResult(PortletView.class, list, pageSize);
     } catch (RemoteException e) {
       throw new ToolsException(e);
     }
   }
   
   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#addPortletDefinition(com.bea.netuix.application.identifier.PortletDefinitionId,com.bea.netuix.application.identifier.PortletCategoryDefinitionId,com.bea.portal.tools.common.ResourceContext)
    */
   @Override
   public void addPortletDefinition(PortletDefinitionId portletDefId, PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws ToolsException, NotEntitledException
   {
     checkResourceContext(context);
     checkId(context, portletDefId, "PortletDefinitionId");
     checkId(context, portletCategoryDefinitionId, "PortletCategoryDefinitionId");
     CustomizationContext cc = getCustomizationContext(context);
       try {
          // The manager takes the category id before the portlet id, the reverse of this method's
          // parameter order.
          getPortletCategoryManager().addPortletDefinition(cc, portletCategoryDefinitionId, portletDefId);
       } catch (RemoteException e) {
          throw new ToolsException(e);
       }
   }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#deletePortletDefinition(com.bea.netuix.application.identifier.PortletDefinitionId,com.bea.netuix.application.identifier.PortletCategoryDefinitionId,com.bea.portal.tools.common.ResourceContext)
    */
  @Override
  public void deletePortletDefinition(PortletDefinitionId portletDefId, PortletCategoryDefinitionId portletCategoryDefinitionId, ResourceContext context) throws  ToolsException, NotEntitledException
  {
    checkResourceContext(context);
    checkId(context, portletDefId, "PortletDefinitionId");
    checkId(context, portletCategoryDefinitionId, "PortletCategoryDefinitionId");
    CustomizationContext cc = getCustomizationContext(context);
    try {
      // Same swapped order as in addPortletDefinition: category id first, then portlet id.
      getPortletCategoryManager().deletePortletDefinition(cc, portletCategoryDefinitionId, portletDefId);
    } catch (RemoteException e) {
      throw new ToolsException(e);
    }
  }

  /**
   * @see PortletCategoryDefinitionControl#deletePortletDefinitions(com.bea.netuix.application.identifier.PortletDefinitionId, com.bea.portal.tools.common.ResourceContext)
   */
  @Override
  public int deletePortletDefinitions(PortletDefinitionId portletDefId, ResourceContext context)
      throws ToolsException, NotEntitledException
  {
    checkResourceContext(context);
    checkId(context, portletDefId, "PortletDefinitionId");
    CustomizationContext cc = getCustomizationContext(context);
    try
    {
      // Unlike deletePortletDefinition, no category is named; the manager removes the portlet's
      // associations and its count is returned unchanged.
      return getPortletCategoryManager().deletePortletDefinitions(cc, portletDefId);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }

   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#getNonCategorizedPortletDefinitions(int, WebAppSearchCriteria, ResourceContext)
    */
   @Override
   public SortableFilterablePagedResult<PortletDefinition> getNonCategorizedPortletDefinitions(int pageSize, WebAppSearchCriteria webAppSearchCriteria, ResourceContext context) throws ToolsException
   {
      checkResourceContext(context);
       // Only the web app name is read from these criteria below, so any other criteria field has
       // no effect here.
       checkArgumentNotNull(context, webAppSearchCriteria, "WebAppSearchCriteria");
       CustomizationContext cc = getCustomizationContext(context);
      try {
         // Same load-everything pattern as getPortletViews: offset 0, bound Integer.MAX_VALUE,
         // then paged in memory by pageSize.
         PortletDefinition [] pds = getPortletCategoryManager().getNonCategorizedPortletDefinitions(cc, 0, Integer.MAX_VALUE, webAppSearchCriteria.getWebAppName());
         List<PortletDefinition> list = Arrays.asList(pds);
         return (SortableFilterablePagedResult) new ListPagedResult(PortletDefinition.class, list, pageSize);
      } catch (RemoteException e) {
          throw new ToolsException(e);
      }
   }


   /**
    * @see com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl#createCategory(String, String, PortletCategoryDefinitionId, String, ResourceContext)
    */
   @Override
   public PortletCategoryDefinition createCategory(String categoryTitle, String categoryDesc, PortletCategoryDefinitionId parentId, String webApp, ResourceContext context) throws ToolsException, NotEntitledException, MissingDataException, ObjectNotFoundException
   {
     checkResourceContext(context);
     // The parent id is checked before the web app name, so a bad parent is reported first.
     checkId(context, parentId, "PortletCategoryDefinitionId");
       checkWebApp(context, webApp);
       CustomizationContext customizationContext = getCustomizationContext(context);
      try {
         LocalizationResource lr = new LocalizationResource(context.getPrimaryLocale(), categoryTitle, categoryDesc,
                                                            "PORTLET CATEGORY", "PORTAL");
         lr = PortalBeanManager.getInstance().getLocalizationManager().createLocalizationResource(lr);
         // false here versus true in createRootCategory; the parent link is set on the object
         // before the manager sees it, and the manager's returned category is passed straight
         // back.
         PortletCategoryDefinition pcd = new PortletCategoryDefinition(null, lr, webApp, false);
         pcd.setParentId(parentId);
         return getPortletCategoryManager().createCategory(customizationContext, pcd);
      } catch (RemoteException re) {
         throw new ToolsException(re);
      } catch (NamingException ne) {
         throw new ToolsException(ne);
      } catch (CreateException ce) {
         throw new ToolsException(ce);
      }
   }

    /**
     * Removes the security policies of the category and all its descendants, then deletes the category.
     */
    @Override
    public int deleteCategory(PortletCategoryDefinitionId portletCategoryDefId, ResourceContext context)
   throws ToolsException, NotEntitledException, ObjectNotFoundException
   {
      checkResourceContext(context);
      checkId(context, portletCategoryDefId, "PortletCategoryDefinitionId");
      CustomizationContext cc = getCustomizationContext(context);
      try {
         // Going through getCategory repeats the checks and lets an ObjectNotFoundException from
         // the lookup end the delete before any policy is removed.
         PortletCategoryDefinition def = getCategory(portletCategoryDefId,context);
         // The subtree must be gathered before deleteCategory runs, because it is read through the
         // subcategory listing of the category being deleted.
         List<HashMap<PortletCategoryDefinition, List<HashMap>>> allChildCategories = getAllCategoryChildren(portletCategoryDefId, context);
         // The root gets the same single-entry map shape that getAllCategoryChildren uses for each
         // descendant. Example: A with children B and C, where B has child D, becomes {A: [{B:
         // [{D: []}]}, {C: []}]}.
         HashMap<PortletCategoryDefinition, List<HashMap>> root = new HashMap<PortletCategoryDefinition, List<HashMap>>();
         // implicitCast fits the nested generic list into the map's raw-typed value slot.
         root.put(def, ObjectUtilities.<List<HashMap>>implicitCast(allChildCategories));
         // Policies are removed before the category is deleted, so if removal throws, the category
         // and its subtree are left in place.
         SecurityPolicyCleanupHelper.removePortletCategoryPolicies(root, context);
         // The manager's count is returned as is; a RemoteException from this call surfaces after
         // the policy removal has already run.
         return getPortletCategoryManager().deleteCategory(cc, portletCategoryDefId);
      } catch (RemoteException re) {
         throw new ToolsException(re);
      }
   }

    /**
     * Builds the descendant tree depth-first: each child becomes a one-entry map from the child to
     * the list built by recursing on its id, and a category without children yields an empty list.
     * Recursion depth matches the tree depth, with one subcategory query per category in the
     * subtree.
     */
    private List<HashMap<PortletCategoryDefinition, List<HashMap>>> getAllCategoryChildren(PortletCategoryDefinitionId id, ResourceContext context) throws ToolsException, ObjectNotFoundException
         {
            List <HashMap<PortletCategoryDefinition, List<HashMap>>> children =
               new ArrayList <HashMap<PortletCategoryDefinition, List<HashMap>>> ();
            // The web app for the lookup comes from the context, not from the category, and
            // children are fetched 100 per page.
            SortableFilterablePagedResult subCategories = getSubCategories(100, id, new WebAppSearchCriteria(context.getWebApp()), context);
            // Used through its PagedResult interface; all pages are drained, so every child is
            // visited whatever the page size.
            while (((PagedResult) subCategories).hasNextPage())
            {
               Iterator<PortletCategoryDefinition> currentPage = ((PagedResult) subCategories).nextPage();
               PortletCategoryDefinition categoryDef;
               while (currentPage.hasNext())
               {
                   categoryDef = currentPage.next();
                   // Each child's own subtree is complete before the child is added, and children
                   // keep the order the pages returned them.
                   List<HashMap<PortletCategoryDefinition, List<HashMap>>> allChildCategories = getAllCategoryChildren(categoryDef.getPortletCategoryDefinitionId(), context);
                   HashMap<PortletCategoryDefinition, List<HashMap>> node = new HashMap<PortletCategoryDefinition, List<HashMap>>();
                   node.put(categoryDef, ObjectUtilities.<List<HashMap>>implicitCast(allChildCategories));
                   children.add(node);
               }
            }
            return children;
     }
}
