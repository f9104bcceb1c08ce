/*
 * Runs layout definition queries and deletion for a portal tools caller by delegating to the
 * portal's PageDefinitionManager. Each public method first validates its ResourceContext and
 * argument with checks inherited from ResourceManager, then turns the context into a
 * CustomizationContext, fetches the manager through the PortalBeanManager singleton and calls it.
 * Lookup failures and RemoteException from the manager are wrapped in ToolsException, while the
 * manager's other declared exceptions pass through unchanged.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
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

/**
 * Control implementation that looks up and deletes layout definitions.
 *  
 */
@ControlImplementation(isTransient=true)
public class LayoutDefinitionControlImpl extends ResourceManager implements LayoutDefinitionControl
{


   /**
    * Fetched on every call, not cached; RemoteException, NamingException and CreateException from
    * the lookup all surface as ToolsException, so callers handle one failure type.
    */
   protected PageDefinitionManager getPageDefinitionManager() throws ToolsException
   {
       try
       {
           return PortalBeanManager.getInstance().getPageDefinitionManager();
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

   /* (non-Javadoc)
    * @see com.bea.portal.tools.portal.controls.LayoutDefinitionControl#getLayoutDefinitions(int, com.bea.netuix.application.search.WebAppSearchCriteria, com.bea.portal.tools.common.ResourceContext)
    */
   public SortableFilterablePagedResult<LayoutDefinition> getLayoutDefinitions(int pageSize, WebAppSearchCriteria criteria, ResourceContext context) throws ToolsException
   {
        // The context check comes first because the argument check is also passed the context;
        // both run before the manager is fetched, so bad input fails before any manager call.
        this.checkResourceContext(context);
        this.checkArgumentNotNull(context, criteria, "WebAppSearchCriteria");

        CustomizationContext customizationContext = getCustomizationContext(context);
        
       try
       {
           // The manager takes pageSize last, after the criteria, unlike this method's own
           // parameter order.
           return this.getPageDefinitionManager().getLayoutDefinitions(customizationContext, criteria, pageSize);
       }
       catch (RemoteException e)
       {
           throw new ToolsException(e);
       }
    
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.portal.controls.LayoutDefinitionControl#getLayoutDefinition(com.bea.netuix.application.identifier.LayoutDefinitionId, com.bea.portal.tools.common.ResourceContext)
    */
   public LayoutDefinition getLayoutDefinition(LayoutDefinitionId id, ResourceContext context) throws ToolsException
   {
       this.checkResourceContext(context);
       this.checkId(context, id, "LayoutDefinitionId");

       CustomizationContext customizationContext = getCustomizationContext(context);

       try
       {
           // Only RemoteException is caught; whatever the manager returns, including null, reaches
           // the caller as is.
           return this.getPageDefinitionManager().getLayoutDefinition(customizationContext,id);
       }
       catch (RemoteException e)
       {
           throw new ToolsException(e);
       }
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.portal.controls.LayoutDefinitionControl#deleteLayoutDefinition(com.bea.netuix.application.identifier.LayoutDefinitionId, com.bea.portal.tools.common.ResourceContext)
    */
   public void deleteLayoutDefinition(LayoutDefinitionId id, ResourceContext context) throws ObjectInUseException,ToolsException, NotEntitledException,ObjectNotFoundException
   {
       this.checkResourceContext(context);
       this.checkId(context, id, "LayoutDefinitionId");

       CustomizationContext customizationContext = getCustomizationContext(context);
      
       try
       {
           // ObjectInUseException, NotEntitledException and ObjectNotFoundException from the
           // manager are not caught and reach the caller unwrapped, letting it tell an in-use or
           // missing layout from a transport failure.
           this.getPageDefinitionManager().deleteLayoutDefinition(customizationContext, id);
       }
       catch (RemoteException e)
       {
           throw new ToolsException(e);
       }
       
   }

}
