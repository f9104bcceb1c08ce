/*
 * Manages desktop templates group resources on top of the caching manager base. The nested Factory
 * registers the class for the DesktopTemplatesManager interface. getResourceID maps a facade back
 * to its ID, and createResource wraps a DesktopTemplatesID in a new
 * InternalDesktopTemplatesFacade, which this manager can build because it shares the package.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.portal.tools.portal.desktop.DesktopTemplatesFacade;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesID;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesManager;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalDesktopTemplatesManager
   extends CachingResourceManagerBase
   implements DesktopTemplatesManager
{
   private static final long serialVersionUID = 1L;

   /**
    * Pairs the DesktopTemplatesManager interface with this implementation class for the default
    * factory base.
    */
   public static final class Factory
   extends DefaultResourceManagerFactory<DesktopTemplatesManager>
   {
      public Factory()
      {
         super(DesktopTemplatesManager.class, InternalDesktopTemplatesManager.class);
      }
   }

   public InternalDesktopTemplatesManager()
   {
      // Only the desktop templates resource type is registered, as a one-element array.
      super(new ResourceType[] {
          DesktopTemplatesResourceType.getDesktopTemplatesResourceType()});
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#getResourceID(com.bea.portal.tools.resource.Resource)
    */
   protected ResourceID getResourceID(DesktopTemplatesFacade resource)
   {
      ResourceID resourceID = null;
      // Null input gives a null ID, not an exception.
      if (resource != null)
      {
         resourceID = resource.getResourceID();
      }

      return resourceID;
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#createResource(com.bea.portal.tools.resource.Resource, com.bea.portal.tools.resource.ResourceID)
    */
   protected DesktopTemplatesFacade createResource(DesktopTemplatesFacade placeholder,
                                                   DesktopTemplatesID ddID)
   {
      // The placeholder is not consulted; a new facade is created from the ID on every call.
      return new InternalDesktopTemplatesFacade(ddID);
   }

}
