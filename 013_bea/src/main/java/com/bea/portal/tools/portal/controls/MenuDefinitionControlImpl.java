/*
 * Carries out menu-definition operations by delegating to the portal's BookDefinitionManager. Each
 * operation first checks the ResourceContext and its main argument, then derives a
 * CustomizationContext from the ResourceContext. It then calls the manager, turning
 * RemoteException into ToolsException. The other declared exceptions pass through unchanged.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient = true)
public class MenuDefinitionControlImpl extends ResourceManager implements MenuDefinitionControl
{

   /**
    * The manager is fetched from PortalBeanManager on every call and not cached. RMI, naming and
    * EJB creation failures all become ToolsException. Protected so that a subclass can supply the
    * manager another way.
    */
   protected BookDefinitionManager getBookDefinitionManager() throws ToolsException
   {
      try
      {
         return PortalBeanManager.getInstance().getBookDefinitionManager();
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

   @Override
   public SortableFilterablePagedResult<MenuDefinition> getMenuDefinitions(int pageSize, WebAppSearchCriteria criteria,
         ResourceContext context) throws ToolsException
   {
      checkResourceContext(context);
      // Both checks run before any manager lookup, so bad input fails without contacting the
      // remote manager.
      checkArgumentNotNull(context, criteria, WebAppSearchCriteria.class.getSimpleName());

      CustomizationContext customizationContext = getCustomizationContext(context);
      try
      {
         // Argument order differs from the interface: the manager takes pageSize last, after the
         // customization context and criteria.
         return getBookDefinitionManager().getMenuDefinitions(customizationContext, criteria, pageSize);
      }
      catch (RemoteException e)
      {
         throw new ToolsException(e);
      }
   }

   @Override
   public MenuDefinition getMenuDefinition(MenuDefinitionId id, ResourceContext context) throws ToolsException
   {
      checkResourceContext(context);
      checkId(context, id, MenuDefinitionId.class.getSimpleName());

      CustomizationContext customizationContext = getCustomizationContext(context);
      try
      {
         // Any RemoteException from either fetching the manager or the lookup itself is wrapped; a
         // RemoteException from fetching it is wrapped inside getBookDefinitionManager.
         return getBookDefinitionManager().getMenuDefinition(customizationContext, id);
      }
      catch (RemoteException e)
      {
         throw new ToolsException(e);
      }
   }

   @Override
   public void deleteMenuDefinitions(MenuDefinitionId id, ResourceContext context) throws ObjectInUseException,
         ToolsException, NotEntitledException, ObjectNotFoundException
   {
      checkResourceContext(context);
      checkId(context, id, MenuDefinitionId.class.getSimpleName());

      CustomizationContext customizationContext = getCustomizationContext(context);
      try
      {
         // Calls the manager's single-definition delete with the one id given.
         getBookDefinitionManager().deleteMenuDefinition(customizationContext, id);
      }
      catch (RemoteException e)
      {
         throw new ToolsException(e);
      }
   }

}
