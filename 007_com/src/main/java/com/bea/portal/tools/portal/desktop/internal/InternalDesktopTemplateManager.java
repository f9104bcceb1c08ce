/*
 * Manages single desktop template resources on top of the caching manager base. The nested Factory
 * ties the DesktopTemplateManager interface to this class. getResourceID reads the ID back from a
 * facade, and createResource wraps a DesktopTemplateID in a new InternalDesktopTemplateFacade.
 */
package com.bea.portal.tools.portal.desktop.internal;

import com.bea.portal.tools.portal.desktop.DesktopTemplateFacade;
import com.bea.portal.tools.portal.desktop.DesktopTemplateID;
import com.bea.portal.tools.portal.desktop.DesktopTemplateManager;
import com.bea.portal.tools.portal.desktop.DesktopTemplateResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalDesktopTemplateManager
   extends CachingResourceManagerBase
   implements DesktopTemplateManager
{
   private static final long serialVersionUID = 1L;

   /**
    * Pairs the DesktopTemplateManager interface with this implementation class for the default
    * factory base.
    */
   public static final class Factory
      extends DefaultResourceManagerFactory<DesktopTemplateManager>
   {
      public Factory()
      {
         super(DesktopTemplateManager.class, InternalDesktopTemplateManager.class);
      }
   }

   public InternalDesktopTemplateManager()
   {
      // The manager is built for the desktop template resource type alone, passed as a one-element
      // array.
      super(new ResourceType[] {
          DesktopTemplateResourceType.getDesktopTemplateResourceType()});
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#getResourceID(com.bea.portal.tools.resource.Resource)
    */
   protected ResourceID getResourceID(DesktopTemplateFacade resource)
   {
      ResourceID resourceID = null;
      // A null facade yields a null ID instead of throwing.
      if (resource != null)
      {
         resourceID = resource.getResourceID();
      }
      
      return resourceID;
   }

   /* (non-Javadoc)
    * @see com.bea.portal.tools.resource.framework.ResourceManagerBase#createResource(com.bea.portal.tools.resource.Resource, com.bea.portal.tools.resource.ResourceID)
    */
   protected DesktopTemplateFacade createResource(DesktopTemplateFacade placeholder,
                                                  DesktopTemplateID ddID)
   {
      // The placeholder is ignored; each call builds a new facade from the ID alone.
      return new InternalDesktopTemplateFacade(ddID);
   }

}
