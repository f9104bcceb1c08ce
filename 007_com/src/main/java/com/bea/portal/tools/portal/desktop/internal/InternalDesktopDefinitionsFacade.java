/*
 * Exposes a desktop definitions resource through the DesktopDefinitionsFacade interface. Each
 * getter delegates to the DesktopDefinitionsID that the base class holds in resourceID. The class
 * declares no fields other than serialVersionUID, so everything it reports comes from that
 * identifier.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionsFacade;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionsID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalDesktopDefinitionsFacade
   extends ResourceFacadeBase<DesktopDefinitionsID>
   implements DesktopDefinitionsFacade
{
   private static final long serialVersionUID = 1L;

   /**
    * @param desktopDefinitionsID
    */
   InternalDesktopDefinitionsFacade(DesktopDefinitionsID desktopDefinitionsID)
   {
      // The constructor is package-private, so only code in this package, such as the manager's
      // createResource, can build this facade.
      super(desktopDefinitionsID);
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.DesktopDefinitionsFacade#getPortalID()
    */
   @Override
   public PortalID getPortalID()
   {
      return resourceID.getPortalID();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.DesktopDefinitionsFacade#getPortalPath()
    */
   @Override
   public PortalPath getPortalPath()
   {
      return resourceID.getPortalPath();
   }
   
   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.DesktopDefinitionsFacade#getWebApplicationName()
    */
   @Override
   public String getWebApplicationName()
   {
      return resourceID.getWebApplicationName();
   }
}
