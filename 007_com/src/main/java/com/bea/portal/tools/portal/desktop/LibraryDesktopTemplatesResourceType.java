package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Declares the entitlement capabilities of template folder nodes. Visitors get one "view"
 * capability, and delegated administration gets one "Can Manage" capability. Each is identified by
 * its key string.
 */
@VisitorResource( @VisitorResource.EntitlementClass(
      description = "These are the Visitor Entitlement capabilities for the Portal Desktop Template Folder nodes (library)",
      capabilities = { @VisitorResource.Capability( name = "view", key = "can.view.key" )}))
@DAResource( @DAResource.EntitlementClass(
		  description = "These are the DA capabilities for the Portal Desktop Template Folder nodes (library)",
		  capabilities = { @DAResource.Capability( name = "Can Manage", key = "view.templates.key" )}))
public final class LibraryDesktopTemplatesResourceType
   extends ResourceType
{
   /**
    * The unique generated id for serialization.
    */
   private static final long serialVersionUID = 1L;

   /**
    * The canonical URI representation for the type.
    */
   public static final String NAMESPACE_URI = "::portal:library:desktop:templates";

   /**
    * The default singleton instance of this resource type.
    */
   private static final LibraryDesktopTemplatesResourceType defaultDesktopTemplatesResourceType =
      new LibraryDesktopTemplatesResourceType();

   /**
    * Returns the "default" desktop templates resource type.
    *
    * @return The default desktop templates resource type.
    */
   public static LibraryDesktopTemplatesResourceType getLibraryDesktopTemplatesResourceType()
   {
      return defaultDesktopTemplatesResourceType;
   }
   
   // Private, so the static instance is the only one of this type.
   private LibraryDesktopTemplatesResourceType()
   {
      super(NAMESPACE_URI);
   }
}
