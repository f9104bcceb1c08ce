/*
 * Exposes the desktop templates group of a library through LibraryDesktopTemplatesFacade. Portal
 * ID, portal path and web application name are each read from the LibraryDesktopTemplatesID held
 * in the inherited resourceID field. LibraryDesktopTemplatesTaxonomyService uses getPortalPath
 * from this facade as its classifier.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesFacade;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalLibraryDesktopTemplatesFacade
   extends ResourceFacadeBase<LibraryDesktopTemplatesID>
   implements LibraryDesktopTemplatesFacade
{
   private static final long serialVersionUID = 1L;

   /**
    * @param desktopTemplatesID
    */
   InternalLibraryDesktopTemplatesFacade(LibraryDesktopTemplatesID desktopTemplatesID)
   {
      // The class and its constructor are package-private, so the manager in this package is where
      // instances are made.
      super(desktopTemplatesID);
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesFacade#getPortalID()
    */
   @Override
   public PortalID getPortalID()
   {
      return resourceID.getPortalID();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesFacade#getPortalPath()
    */
   @Override
   public PortalPath getPortalPath()
   {
      // A null path here makes the templates taxonomy service return null for this facade.
      return resourceID.getPortalPath();
   }
   
   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesFacade#getWebApplicationName()
    */
   @Override
   public String getWebApplicationName()
   {
      return resourceID.getWebApplicationName();
   }
}
