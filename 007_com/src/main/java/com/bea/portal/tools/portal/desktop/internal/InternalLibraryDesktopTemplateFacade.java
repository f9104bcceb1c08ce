/*
 * Exposes a single library desktop template through LibraryDesktopTemplateFacade. Portal ID,
 * portal path, web application name and desktop definition ID all come from the
 * LibraryDesktopTemplateID held in the inherited resourceID field.
 * LibraryDesktopTemplateTaxonomyService reads getDesktopDefinitionId from this facade when it is
 * handed the facade directly.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateFacade;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalLibraryDesktopTemplateFacade
   extends ResourceFacadeBase<LibraryDesktopTemplateID>
   implements LibraryDesktopTemplateFacade
{
   private static final long serialVersionUID = 1L;
   
   /**
    * @param desktopTemplateID
    */
   InternalLibraryDesktopTemplateFacade(LibraryDesktopTemplateID desktopTemplateID)
   {
      // Package-private, so creation stays within this package, as in
      // InternalLibraryDesktopTemplateManager.createResource.
      super(desktopTemplateID);
   }

   /**
    * @see com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateFacade#getPortalID()
    */
   @Override
   public PortalID getPortalID()
   {
      return resourceID.getPortalID();
   }

   /**
    * @see com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateFacade#getPortalPath()
    */
   @Override
   public PortalPath getPortalPath()
   {
      return resourceID.getPortalPath();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateFacade#getWebApplicationName()
    */
   @Override
   public String getWebApplicationName()
   {
      return resourceID.getWebApplicationName();
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateFacade#getDesktopDefinitionId()
    */
   @Override
   public DesktopDefinitionId getDesktopDefinitionId()
   {
      // The taxonomy service builds the template's taxonomy node from this value, and returns null
      // when it is null.
      return resourceID.getDesktopDefinitionId();
   }}
