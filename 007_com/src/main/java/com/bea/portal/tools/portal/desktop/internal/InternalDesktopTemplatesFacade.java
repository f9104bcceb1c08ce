/*
 * Exposes the desktop templates group of a portal through DesktopTemplatesFacade. It reports
 * portal ID, portal path and web application name, each delegated to the DesktopTemplatesID held
 * in the inherited resourceID field. The class is final and package-private, and it has no state
 * beyond serialVersionUID.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesFacade;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalDesktopTemplatesFacade
   extends ResourceFacadeBase<DesktopTemplatesID>
   implements DesktopTemplatesFacade
{
   private static final long serialVersionUID = 1L;

   /**
    * @param desktopTemplatesID
    */
   InternalDesktopTemplatesFacade(DesktopTemplatesID desktopTemplatesID)
   {
      // Only code in this package can construct the facade, for example
      // InternalDesktopTemplatesManager.createResource.
      super(desktopTemplatesID);
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.DesktopTemplatesFacade#getPortalID()
    */
   @Override
   public PortalID getPortalID()
   {
      return resourceID.getPortalID();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.DesktopTemplatesFacade#getPortalPath()
    */
   @Override
   public PortalPath getPortalPath()
   {
      return resourceID.getPortalPath();
   }
   
   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.DesktopTemplatesFacade#getWebApplicationName()
    */
   @Override
   public String getWebApplicationName()
   {
      return resourceID.getWebApplicationName();
   }
}
