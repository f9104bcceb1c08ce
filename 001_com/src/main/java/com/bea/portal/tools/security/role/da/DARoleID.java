/*
 * Identifies a delegated administration role. The role name, parent role and title are kept as
 * tags in a DARoleIDBuilder parsed from a URN, and the getters read them back from that builder.
 */
package com.bea.portal.tools.security.role.da;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

final public class DARoleID extends TaggedResourceID
{
   private static final long serialVersionUID = 1L;

   public DARoleID(String resourceURN)
   {
      this(new DARoleIDBuilder().parseResourceURN(resourceURN));
   }

   DARoleID(DARoleIDBuilder builder)
   {
      super(builder);
   }

   protected DARoleIDBuilder getResourceIDBuilder()
   {
      return (DARoleIDBuilder) super.getResourceIDBuilder();
   }

   /**
    * Writes the role tags for the URN. Name and parent go into the canonical form only, and the
    * title goes into every form.
    */
   protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
   {
      super.setResourcePathTags(canonicalResourceURN, tags);

      if (canonicalResourceURN == true)
      {
         String name = this.getRoleName();
         tags.setTag("name", name);

         // A role with no parent writes a null parent tag.
         String parentCanonicalURN = null;

         DARoleID parentDARoleID = this.getParentDARoleID();

         if (parentDARoleID != null)
         {
            // The parent is embedded as its own canonical URN, so the child's canonical URN
            // carries the full parent identity.
            parentCanonicalURN = parentDARoleID.getCanonicalResourceURN();
         }

         tags.setTag("parent", parentCanonicalURN);
      }

      String title = this.getTitle();
      // The "#title" tag is set whether or not the URN is canonical.
      tags.setTag("#title", title);

   }

   public String getRoleName()
   {
      DARoleIDBuilder builder = this.getResourceIDBuilder();
      return builder.getRoleName();
   }

   public DARoleID getParentDARoleID()
   {
      DARoleIDBuilder builder = this.getResourceIDBuilder();
      ResourceID parentResourceID = builder.getParentDARoleID();
      // The builder returns a generic ResourceID, and narrow is given DARoleID.class to obtain the
      // typed parent ID.
      return narrow(DARoleID.class, parentResourceID);
   }

   public String getTitle()
   {
      DARoleIDBuilder builder = this.getResourceIDBuilder();
      return builder.getTitle();
   }
}
