/*
 * Builds DARoleID values by holding role fields as tags: "name" for the role name, "#title" for
 * the title and "parent" for the parent role's canonical URN. Setters return the builder for
 * chaining, and createResourceID wraps the builder in a new DARoleID.
 */
package com.bea.portal.tools.security.role.da;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

final public class DARoleIDBuilder extends TaggedResourceIDBuilder<DARoleID>
{
   private static final long serialVersionUID = 1L;

   public DARoleIDBuilder()
   {
      super(DARoleResourceType.getDARoleResourceType());
   }

   public DARoleIDBuilder parseResourceURN(String resourceURN)
   {
      super.parseResourceURN(resourceURN);       
      return this;
   }
  
   /**
    * Parses the stored parent URN with a generic ResourceIDBuilder, so the result is a plain
    * ResourceID that DARoleID then narrows; a missing parent tag gives null.
    */
   public ResourceID getParentDARoleID()
   {
      String parentCanonicalURN = this.tags.getTagValue("parent");
     
      ResourceID parentDARoleID;
      
      if (parentCanonicalURN == null)
      {
         parentDARoleID = null;
      }
      else
      {
         parentDARoleID = new ResourceIDBuilder().parseResourceURN(parentCanonicalURN).createResourceID();
      }
      
      return parentDARoleID;
   }
   
   public DARoleIDBuilder setParentDARoleID(DARoleID parentDARoleID)
   {  
      // Storing the parent's canonical URN lets getParentDARoleID rebuild the parent ID from the
      // string alone; a null parent passes null to the tag.
      String parentCanonicalURN = (parentDARoleID == null ? null : parentDARoleID.getCanonicalResourceURN());

      this.tags.setTag("parent", parentCanonicalURN);      

      return this;
   }

   public String getRoleName()
   {
      return this.tags.getTagValue("name");
   }

   public DARoleIDBuilder setRoleName(String name)
   {
      this.tags.setTag("name", name);       

      return this;
   }

   public String getTitle()
   {
      return this.tags.getTagValue("#title");
   }

   public DARoleIDBuilder setTitle(String title)
   {
      this.tags.setTag("#title", title);       

      return this;
   }


   public DARoleID createResourceID()
   {
      return new DARoleID(this);
   }
}
