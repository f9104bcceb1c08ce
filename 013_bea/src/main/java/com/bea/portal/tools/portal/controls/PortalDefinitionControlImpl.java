/*
 * Does the actual work behind PortalDefinitionControl by validating input and delegating to a
 * PortalDefinitionManager. Each method first checks the ResourceContext and then its own arguments
 * with the inherited ResourceManager helpers. It then builds a CustomizationContext and calls a
 * manager fetched anew from PortalBeanManager. RemoteException, and lookup failures when getting
 * the manager, are converted to ToolsException. Deletion also gathers the portal's desktop views
 * beforehand and removes the related security policies afterwards.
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
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.netuix.application.search.PortalSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Declared transient to the controls runtime. The class has no fields, so every call depends only
 * on its arguments.
 */
@ControlImplementation(isTransient=true)
public class PortalDefinitionControlImpl
  extends ResourceManager
  implements PortalDefinitionControl
{
  /**
   * Called once per manager call rather than cached. The three lookup failures all become
   * ToolsException, so callers see a single exception type.
   */
  private PortalDefinitionManager getPortalDefinitionManager()
    throws ToolsException
  {
    try
    {
      return PortalBeanManager.getInstance().getPortalDefinitionManager();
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
  
  public DefinitionCount getDefinitionCount(String webApp, ResourceContext context)
    throws ToolsException
  {
    // The context is checked first, because every later check takes the context as an argument.
    checkResourceContext(context);
    checkWebApp(context, webApp);
    try
    {
      return 
      
        getPortalDefinitionManager().getDefinitionCount(getCustomizationContext(context), webApp, true);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }
  
  public void deletePortalDefinition(String webApp, PortalPath portalPath, ResourceContext context)
    throws ToolsException, NotEntitledException
  {
    // Validation order is context, then web app, then path, and all of it happens before the
    // context is modified below.
    checkResourceContext(context);
    checkWebApp(context, webApp);
    checkPortalPath(context, portalPath);
    CustomizationContext customizationContext = getCustomizationContext(context);
    
    // This changes the caller's ResourceContext. The context is later passed to the policy cleanup
    // helper.
    context.setWebApp(webApp);
    try
    {
      // The desktop views are fetched while the portal still exists, over the widest range the
      // arguments allow, so the cleanup step below knows which desktops were affected.
      DesktopView[] desktopViews = 
        getPortalDefinitionManager().getDesktopViews(customizationContext, portalPath, 0, Integer.MAX_VALUE, webApp);
      
      // The definition is deleted before any policies are removed. If the cleanup then throws, the
      // definition is already gone.
      getPortalDefinitionManager().deletePortalDefinition(customizationContext, portalPath, webApp);
      

      SecurityPolicyCleanupHelper.removePortalInstancePolicies(portalPath, desktopViews, context);
    }
    catch (ObjectNotFoundException e)
    {
      // This method does not declare ObjectNotFoundException, so a missing portal reaches callers
      // as a ToolsException.
      throw new ToolsException(e);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }
  
  public PortalDefinition getPortalDefinition(String webApp, PortalPath portalPath, ResourceContext context)
    throws ToolsException, ObjectNotFoundException
  {
    // The same three checks as deletion, but the context is not modified here.
    checkResourceContext(context);
    checkWebApp(context, webApp);
    checkPortalPath(context, portalPath);
    CustomizationContext customizationContext = getCustomizationContext(context);
    try
    {
      return 
        getPortalDefinitionManager().getPortalDefinition(customizationContext, portalPath, webApp);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }
  
  public int getPortalDefinitionCount(String webApp, ResourceContext context)
    throws ToolsException
  {
    checkResourceContext(context);
    checkWebApp(context, webApp);
    CustomizationContext customizationContext = getCustomizationContext(context);
    try
    {
      // The count is returned as the manager gives it. Only a RemoteException is translated.
      return getPortalDefinitionManager().getPortalDefinitionCount(customizationContext, webApp);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }
  
  public int getDesktopDefinitionCount(String webApp, PortalPath portalPath, ResourceContext context)
    throws ToolsException
  {
    checkResourceContext(context);
    checkWebApp(context, webApp);
    // A portal path is required because the count is for desktops under one portal.
    checkPortalPath(context, portalPath);
    CustomizationContext customizationContext = getCustomizationContext(context);
    try
    {
      return 
        getPortalDefinitionManager().getDesktopDefinitionCount(customizationContext, portalPath, webApp);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }
  
  public SortableFilterablePagedResult<PortalDefinition> getPortalDefinitions(int pageSize, WebAppSearchCriteria criteria, ResourceContext context)
    throws ToolsException, ObjectNotFoundException
  {
    checkResourceContext(context);
    
    // No checkWebApp call is made here. Only the criteria object must be non-null, and the web app
    // comes from it.
    checkArgumentNotNull(context, criteria, "WebAppSearchCriteria");
    CustomizationContext customizationContext = getCustomizationContext(context);
    try
    {
      // Only the web app name is copied from the criteria. The page size goes to the manager
      // separately.
      PortalSearchCriteria portCrit = new PortalSearchCriteria(criteria.getWebAppName());
      return
        getPortalDefinitionManager().getPortalDefinitions(customizationContext, portCrit, pageSize);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }
  
  public void createPortalDefinition(String webApp, PortalPath portalPath, String title, String description, String portalUri, ResourceContext context)
    throws ToolsException, DuplicateObjectException, NotEntitledException, MissingDataException
  {
    checkResourceContext(context);
    
    checkWebApp(context, webApp);
    
    checkPortalPath(context, portalPath);
    
    // Title is the only required text. Description and portalUri are not checked.
    checkArgumentNotNull(context, title, "title");
    

    CustomizationContext customizationContext = getCustomizationContext(context);
    
    // The title and description are stored under the caller's primary locale only.
    LocalizationResource lr = new LocalizationResource(context.getPrimaryLocale(), title, description);
    
    // The new definition is built locally from the validated values before the manager is called.
    PortalDefinition portalDefinition = new PortalDefinition(webApp, portalPath, lr, portalUri);
    try
    {
      getPortalDefinitionManager().createPortalDefinition(customizationContext, portalDefinition);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }
  
  public void updatePortalDefinition(String webApp, PortalPath portalPath, PortalDefinition pDef, ResourceContext context)
    throws ToolsException, ObjectInUseException, NotEntitledException, MissingDataException, ObjectNotFoundException
  {
    checkResourceContext(context);
    
    checkWebApp(context, webApp);
    
    checkPortalPath(context, portalPath);
    
    checkArgumentNotNull(context, pDef, "PortalDefinition");
    
    CustomizationContext customizationContext = getCustomizationContext(context);
    try
    {
      // webApp is only validated. The update call receives the path and the definition object.
      getPortalDefinitionManager().updatePortalDefinition(customizationContext, portalPath, pDef);
    }
    catch (RemoteException e)
    {
      throw new ToolsException(e);
    }
  }
}
