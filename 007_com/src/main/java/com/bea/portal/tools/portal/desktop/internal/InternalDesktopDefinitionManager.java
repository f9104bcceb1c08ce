/*
 * Caching resource manager for desktop definitions, registered through its nested factory under
 * the DesktopDefinitionManager interface. It handles the single desktop definition resource type
 * and wraps IDs in InternalDesktopDefinitionFacade instances.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.portal.tools.portal.desktop.DesktopDefinitionFacade;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionManager;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalDesktopDefinitionManager
   extends CachingResourceManagerBase
   implements DesktopDefinitionManager
{

   private static final long serialVersionUID = 1L;
   
   /**
    * Binds the DesktopDefinitionManager interface to this implementation class in the default
    * resource-manager factory.
    */
   public static final class Factory
   extends DefaultResourceManagerFactory<DesktopDefinitionManager>
   {
      public Factory()
      {
         super(DesktopDefinitionManager.class,
               InternalDesktopDefinitionManager.class);
      }
   }
   
   public InternalDesktopDefinitionManager() {
      super(new ResourceType[] { DesktopDefinitionResourceType.getDesktopDefinitionResourceType() });
   }

   /**
    * Returns null for a null resource instead of failing.
    */
   protected ResourceID getResourceID(DesktopDefinitionFacade resource) 
   {
      ResourceID resourceID = null;
      if (resource != null) 
      {
         resourceID = resource.getResourceID();
      }
      return resourceID;
   }

   /**
    * Each call wraps the given ID in a new facade.
    */
   protected DesktopDefinitionFacade createResource(DesktopDefinitionFacade placeholder, DesktopDefinitionID ddID) {
      return new InternalDesktopDefinitionFacade(ddID);
   }
   
}
