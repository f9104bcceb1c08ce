package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceType;

/**
 * <code>LibraryDesktopTemplateResourceType</code> is a
 * specialized <code>ResourceType</code> for the
 * library desktop templates of portals.
 */
public final class LibraryDesktopTemplateResourceType
   extends ResourceType
{
   /**
    * The unique generated id for serialization.
    */
   private static final long serialVersionUID = 1L;

   /**
    * The canonical URI representation for the type.
    */
   public static final String NAMESPACE_URI = "::portal:library:desktop:template";

   /**
    * The default singleton instance of this resource type.
    */
   private static final LibraryDesktopTemplateResourceType defaultDesktopTemplateResourceType =
      new LibraryDesktopTemplateResourceType();

   /**
    * Returns the "default" desktop template resource type.
    *
    * @return The default desktop template resource type.
    */
   public static LibraryDesktopTemplateResourceType getLibraryDesktopTemplateResourceType()
   {
      return defaultDesktopTemplateResourceType;
   }
   
   /**
    * Private, so the static instance is the only one of this type.
    */
   private LibraryDesktopTemplateResourceType()
   {
      // The singular URI is distinct from the plural "::portal:library:desktop:templates" of the
      // folder type, which keeps the two types apart.
      super(NAMESPACE_URI);
   }
}
