/*
 * Carries out the look-and-feel and theme definition operations by handing them to a
 * LookAndFeelDefinitionManager obtained from PortalBeanManager. Each operation first runs
 * inherited ResourceManager checks on the resource context and on its id, criteria or web app
 * argument. It then builds a CustomizationContext from the resource context and passes it, with
 * the remaining arguments, to the manager. RemoteException from the manager is wrapped in
 * ToolsException, while the portal exceptions declared by the delete operations are not caught and
 * reach the caller unchanged.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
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

@ControlImplementation(isTransient=true) 
public class LookAndFeelDefinitionControlImpl 
  extends ResourceManager 
  implements LookAndFeelDefinitionControl 
{
  /**
   * Looks the manager up on every call rather than keeping it in a field. Each of the three lookup
   * failures becomes a ToolsException wrapping the original exception.
   */
  protected LookAndFeelDefinitionManager getLookAndFeelDefinitionManager () 
    throws ToolsException
  {
    try 
    {
      return PortalBeanManager.getInstance().getLookAndFeelDefinitionManager();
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
   * @see LookAndFeelDefinitionControl#getThemeDefinitions(int,WebAppSearchCriteria,ResourceContext)  
   */
  public SortableFilterablePagedResult <ThemeDefinition> 
    getThemeDefinitions( int pageSize, 
                         WebAppSearchCriteria criteria, 
                         ResourceContext context )
    throws ToolsException
  {
    // The context check comes first; the argument check that follows is also given that context.
    checkResourceContext( context );
    checkArgumentNotNull( context, criteria, "WebAppSearchCriteria" );
    
    try 
    {
      // pageSize moves to the last position in the manager call, after the customization context
      // and the criteria.
      return getLookAndFeelDefinitionManager()
        .getThemeDefinitions( getCustomizationContext(context), criteria, pageSize );
    }
    catch ( RemoteException e )
    {
      throw new ToolsException( e );
    } 
  }  
  
  /**
   * @see LookAndFeelDefinitionControl#getThemeDefinition(ThemeDefinitionId,ResourceContext)  
   */
  public ThemeDefinition getThemeDefinition( ThemeDefinitionId id, 
                                             ResourceContext context )
    throws ToolsException
  {
    checkResourceContext( context );
    // The id is checked against the same context before any manager lookup happens.
    checkId( context, id, "ThemeDefinitionId" );
    
    try 
    {
      return getLookAndFeelDefinitionManager()
        .getThemeDefinition( getCustomizationContext( context ),
                                                      id );
    }
    catch ( RemoteException e )
    {
      throw new ToolsException( e );
    } 
  }  
  
  /**
   * @see LookAndFeelDefinitionControl#deleteThemeDefinition(ThemeDefinitionId,boolean,ResourceContext)  
   */
  public void deleteThemeDefinition( ThemeDefinitionId id, 
                                     boolean cascadeDelete, 
                                     ResourceContext context )
    throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException
  {
    checkResourceContext( context );
    checkId( context, id, "ThemeDefinitionId" );
    
    try 
    {
      // True selects the manager's cascading delete and false the plain delete; both paths share
      // the same checks and RemoteException handling.
      if ( cascadeDelete ) {
        getLookAndFeelDefinitionManager()
          .deleteThemeDefinitionWithCascade( getCustomizationContext( context ), id );
      } else {
        getLookAndFeelDefinitionManager()
          .deleteThemeDefinition( getCustomizationContext( context ), id );
      }
      
    }
    catch ( RemoteException e )
    {
      throw new ToolsException( e );
    } 
  }    
  
  /**
   * @see LookAndFeelDefinitionControl#getLookAndFeelDefinitions(int,WebAppSearchCriteria,ResourceContext)  
   */
  public SortableFilterablePagedResult <LookAndFeelDefinition> getLookAndFeelDefinitions( int pageSize, 
      WebAppSearchCriteria criteria, 
      ResourceContext context ) 
    throws ToolsException
  {
    checkResourceContext( context );
    checkArgumentNotNull( context, criteria, "WebAppSearchCriteria" );
    
    // Here the customization context is built before the try block; only the manager lookup and
    // the call sit inside it.
    CustomizationContext customizationContext = getCustomizationContext( context );
    
    try 
    {
      return getLookAndFeelDefinitionManager()
        .getLookAndFeelDefinitions( customizationContext, criteria, pageSize );      
    } 
    catch ( RemoteException e ) 
    {
      throw new ToolsException( e );
    }
  }
 
  /**
   * @see LookAndFeelDefinitionControl#getLookAndFeelDefinition(LookAndFeelDefinitionId,ResourceContext)  
   */
  public LookAndFeelDefinition getLookAndFeelDefinition( LookAndFeelDefinitionId id, 
      ResourceContext context ) 
    throws ToolsException
  {
    checkResourceContext( context );
    // Same validation order as getThemeDefinition: context first, then the typed id.
    checkId( context, id, "LookAndFeelDefinitionId" );
    
    CustomizationContext customizationContext = getCustomizationContext( context );
    
    try 
    {
      return getLookAndFeelDefinitionManager()
        .getLookAndFeelDefinition( customizationContext, id );
    } 
    catch ( RemoteException e ) 
    {
      throw new ToolsException( e );
    }    
  }    


  /**
   * @see LookAndFeelDefinitionControl#deleteLookAndFeelDefinition(LookAndFeelDefinitionId,ResourceContext)  
   */
  public void deleteLookAndFeelDefinition( LookAndFeelDefinitionId id,
      ResourceContext context ) 
    throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException
  {
    checkResourceContext( context );
    checkId( context, id, "LookAndFeelDefinitionId" );
    
    CustomizationContext customizationContext = getCustomizationContext( context );
    
    try 
    {
      // ObjectInUseException, NotEntitledException and ObjectNotFoundException from the manager
      // are not caught here and reach the caller as declared; only RemoteException is wrapped.
      getLookAndFeelDefinitionManager()
        .deleteLookAndFeelDefinition( customizationContext, id );
    } 
    catch ( RemoteException e ) 
    {
      throw new ToolsException( e );
    } 
  }
    
  
  
  /**
   * @see LookAndFeelDefinitionControl#getLookAndFeelDefinitionId(String, String, ResourceContext) 
   */
  public LookAndFeelDefinitionId 
    getLookAndFeelDefinitionId( String markupName, 
                                String webAppName,
                                ResourceContext context ) 
    throws ToolsException
  {
    checkResourceContext( context );
    // Only webAppName is checked; markupName goes to the manager as given.
    checkWebApp( context, webAppName );
    CustomizationContext customizationContext = getCustomizationContext( context );
    
    try 
    {
      // The manager takes markupName before webAppName, the same order as this method's
      // parameters.
      return getLookAndFeelDefinitionManager()
        .getLookAndFeelDefinitionId( customizationContext, markupName, webAppName );
    } 
    catch ( RemoteException e ) 
    {
      throw new ToolsException( e );
    } 
  }
}
