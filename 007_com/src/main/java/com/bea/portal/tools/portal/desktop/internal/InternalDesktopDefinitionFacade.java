/*
 * Facade over a desktop definition ID whose getters each delegate to the wrapped ID held by the
 * base class.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionFacade;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalDesktopDefinitionFacade
   extends ResourceFacadeBase<DesktopDefinitionID>
   implements DesktopDefinitionFacade
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Package-private constructor, so instances come from code in this package such as the desktop
    * definition manager.
    */
   InternalDesktopDefinitionFacade(DesktopDefinitionID desktopDefinitionID) {
      super(desktopDefinitionID);
   }

   @Override
   public PortalID getPortalID()
   {
      return resourceID.getPortalID();
   }

   @Override
   public PortalPath getPortalPath()
   {
      return resourceID.getPortalPath();
   }

   @Override
   public String getWebApplicationName()
   {
      return resourceID.getWebApplicationName();
   }
   
   /**
    * The desktop definition id is read from the wrapped ID, which lets taxonomy services classify
    * a facade without narrowing.
    */
   @Override
   public DesktopDefinitionId getDesktopDefinitionId()
   {
	   return resourceID.getDesktopDefinitionId();
   }
   
}
