/*
 * Exposes a single desktop template resource through DesktopTemplateFacade. It answers portal ID,
 * portal path, web application name and desktop definition ID by delegating to the
 * DesktopTemplateID held in the inherited resourceID field. The class keeps no state of its own
 * beyond serialVersionUID.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.desktop.DesktopTemplateFacade;
import com.bea.portal.tools.portal.desktop.DesktopTemplateID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalDesktopTemplateFacade
   extends ResourceFacadeBase<DesktopTemplateID>
   implements DesktopTemplateFacade
{
   private static final long serialVersionUID = 1L;
   
   /**
    * @param desktopTemplateID
    */
   InternalDesktopTemplateFacade(DesktopTemplateID desktopTemplateID)
   {
      // Package-private, so instances are made only within this package, as
      // InternalDesktopTemplateManager.createResource does.
      super(desktopTemplateID);
   }

   /**
    * @see com.bea.portal.tools.portal.desktop.DesktopTemplateFacade#getPortalID()
    */
   @Override
   public PortalID getPortalID()
   {
      return resourceID.getPortalID();
   }

   /**
    * @see com.bea.portal.tools.portal.desktop.DesktopTemplateFacade#getPortalPath()
    */
   @Override
   public PortalPath getPortalPath()
   {
      return resourceID.getPortalPath();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.DesktopTemplateFacade#getWebApplicationName()
    */
   @Override
   public String getWebApplicationName()
   {
      return resourceID.getWebApplicationName();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.DesktopTemplateFacade#getDesktopDefinitionId()
    */
   @Override
   public DesktopDefinitionId getDesktopDefinitionId()
   {
      // This getter is what sets the single-template facade apart from the plural templates
      // facade, which reports only portal-level values.
      return resourceID.getDesktopDefinitionId();
   }}
