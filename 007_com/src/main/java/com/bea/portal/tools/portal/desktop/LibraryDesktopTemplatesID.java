/*
 * Identifier for a library desktop templates folder, kept as tags in a builder: the portal's
 * canonical URN under portalpath and the web application under webapp. The getters read back
 * through that builder, and setResourcePathTags writes the same tags into the resource URN.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class LibraryDesktopTemplatesID extends TaggedResourceID implements PortalPathProvider
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Parses the URN into a fresh builder first, so the tags are populated before the superclass
    * receives the builder.
    */
   public LibraryDesktopTemplatesID(String resourceURN)
   {
      this(new LibraryDesktopTemplatesIDBuilder().parseResourceURN(resourceURN));
   }
   
   public LibraryDesktopTemplatesID(LibraryDesktopTemplatesIDBuilder builder)
   {
      super(builder);
   }
   
   /**
    * The cast relies on both constructors passing a LibraryDesktopTemplatesIDBuilder to the
    * superclass.
    */
   @Override
   protected LibraryDesktopTemplatesIDBuilder getResourceIDBuilder()
   {
      LibraryDesktopTemplatesIDBuilder builder =
         (LibraryDesktopTemplatesIDBuilder) super.getResourceIDBuilder();
      return(builder);
   }
   
   public PortalID getPortalID()
   {
      LibraryDesktopTemplatesIDBuilder builder = getResourceIDBuilder();
      return builder.getPortalID();
   }
   
   public PortalPath getPortalPath()
   {
      LibraryDesktopTemplatesIDBuilder builder = getResourceIDBuilder();
      return builder.getPortalPath();
   }
   
   public String getWebApplicationName()
   {
      LibraryDesktopTemplatesIDBuilder builder = getResourceIDBuilder();
      return builder.getWebApplicationName();
   }

   @Override
   protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
   {
      super.setResourcePathTags(canonicalResourceURN, tags);
      // Each tag is added only when its value is non-null, so an ID with no portal or web
      // application yields a URN without that tag.
      if (getWebApplicationName() != null)
      {   
         tags.addTag("webapp", getWebApplicationName());
      }
      PortalID portalID = getPortalID();
      if (portalID != null)
      {   
         tags.addTag("portalpath", portalID.getCanonicalResourceURN());
      }
   }
}
