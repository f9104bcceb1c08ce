/*
 * Manages library desktop template resources on top of the caching manager base. The nested
 * Factory registers the class for the LibraryDesktopTemplateManager interface. createResource
 * turns a LibraryDesktopTemplateID into a new InternalLibraryDesktopTemplateFacade, and
 * getResourceID reads the ID back from a facade.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateFacade;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateID;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateManager;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalLibraryDesktopTemplateManager
   extends CachingResourceManagerBase
   implements LibraryDesktopTemplateManager
{
   private static final long serialVersionUID = 1L;

   /**
    * Pairs the LibraryDesktopTemplateManager interface with this implementation class for the
    * default factory base.
    */
   public static final class Factory
      extends DefaultResourceManagerFactory<LibraryDesktopTemplateManager>
   {
      public Factory()
      {
         super(LibraryDesktopTemplateManager.class, InternalLibraryDesktopTemplateManager.class);
      }
   }

   public InternalLibraryDesktopTemplateManager()
   {
      // The manager is set up for the library desktop template resource type only, passed as a
      // one-element array.
      super(new ResourceType[] {
          LibraryDesktopTemplateResourceType.getLibraryDesktopTemplateResourceType()});
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#getResourceID(com.bea.portal.tools.resource.Resource)
    */
   protected ResourceID getResourceID(LibraryDesktopTemplateFacade resource)
   {
      ResourceID resourceID = null;
      // A null facade returns a null ID rather than failing.
      if (resource != null)
      {
         resourceID = resource.getResourceID();
      }
      
      return resourceID;
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#createResource(com.bea.portal.tools.resource.Resource, com.bea.portal.tools.resource.ResourceID)
    */
   protected LibraryDesktopTemplateFacade createResource(LibraryDesktopTemplateFacade placeholder,
                                                         LibraryDesktopTemplateID ddID)
   {
      // The placeholder argument is unused; the result depends only on the ID and is a new
      // instance on each call.
      return new InternalLibraryDesktopTemplateFacade(ddID);
   }

}
