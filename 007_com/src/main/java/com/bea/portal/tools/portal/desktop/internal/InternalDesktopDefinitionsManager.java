/*
 * Manages desktop definitions resources on top of the caching manager base, and is registered for
 * the DesktopDefinitionsManager interface through its nested Factory. createResource wraps an ID
 * in a new facade, and getResourceID reads the ID back from a facade.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.portal.tools.portal.desktop.DesktopDefinitionsFacade;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionsID;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionsManager;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalDesktopDefinitionsManager
   extends CachingResourceManagerBase
   implements DesktopDefinitionsManager
{
   private static final long serialVersionUID = 1L;

   /**
    * Pairs the DesktopDefinitionsManager interface with this implementation class for the default
    * factory base.
    */
   public static final class Factory
      extends DefaultResourceManagerFactory<DesktopDefinitionsManager>
   {
      public Factory()
      {
         super(DesktopDefinitionsManager.class, InternalDesktopDefinitionsManager.class);
      }
   }

   public InternalDesktopDefinitionsManager()
   {
      // The manager is built for one resource type only, the desktop definitions type, passed as a
      // one-element array.
      super(new ResourceType[] {
          DesktopDefinitionsResourceType.getDesktopDefinitionsResourceType()});
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#getResourceID(com.bea.portal.tools.resource.Resource)
    */
   protected ResourceID getResourceID(DesktopDefinitionsFacade resource)
   {
      ResourceID resourceID = null;
      // A null facade gives a null ID rather than an exception.
      if (resource != null)
      {
         resourceID = resource.getResourceID();
      }
      
      return resourceID;
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#createResource(com.bea.portal.tools.resource.Resource, com.bea.portal.tools.resource.ResourceID)
    */
   protected DesktopDefinitionsFacade createResource(DesktopDefinitionsFacade placeholder,
                                                     DesktopDefinitionsID ddID)
   {
      // The placeholder is not used; every call returns a new facade built only from the given ID.
      return new InternalDesktopDefinitionsFacade(ddID);
   }

}
