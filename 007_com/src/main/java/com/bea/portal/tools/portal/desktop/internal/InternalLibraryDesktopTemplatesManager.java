/*
 * Manages library desktop templates group resources on top of the caching manager base. The nested
 * Factory registers the class for the LibraryDesktopTemplatesManager interface. createResource
 * wraps a LibraryDesktopTemplatesID in a new InternalLibraryDesktopTemplatesFacade, which is
 * reachable here only because both classes share a package, and getResourceID maps a facade back
 * to its ID.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesFacade;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesID;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesManager;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalLibraryDesktopTemplatesManager
   extends CachingResourceManagerBase
   implements LibraryDesktopTemplatesManager
{
   private static final long serialVersionUID = 1L;

   /**
    * Pairs the LibraryDesktopTemplatesManager interface with this implementation class for the
    * default factory base.
    */
   public static final class Factory
   extends DefaultResourceManagerFactory<LibraryDesktopTemplatesManager>
   {
      public Factory()
      {
         super(LibraryDesktopTemplatesManager.class, InternalLibraryDesktopTemplatesManager.class);
      }
   }

   public InternalLibraryDesktopTemplatesManager()
   {
      // Only the library desktop templates resource type is registered, in a one-element array.
      super(new ResourceType[] {
          LibraryDesktopTemplatesResourceType.getLibraryDesktopTemplatesResourceType()});
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#getResourceID(com.bea.portal.tools.resource.Resource)
    */
   protected ResourceID getResourceID(LibraryDesktopTemplatesFacade resource)
   {
      ResourceID resourceID = null;
      // A null facade maps to a null ID, not an exception.
      if (resource != null)
      {
         resourceID = resource.getResourceID();
      }

      return resourceID;
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#createResource(com.bea.portal.tools.resource.Resource, com.bea.portal.tools.resource.ResourceID)
    */
   protected LibraryDesktopTemplatesFacade createResource(LibraryDesktopTemplatesFacade placeholder,
                                                   LibraryDesktopTemplatesID ddID)
   {
      // The placeholder is ignored; each call builds a new facade from the ID.
      return new InternalLibraryDesktopTemplatesFacade(ddID);
   }

}
