/*
 * Identifies the security providers resource: a URN is parsed into a SecurityProvidersIDBuilder,
 * and the ID is built from that builder's parsed tags.
 */
package com.bea.portal.tools.security.provider;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

final public class SecurityProvidersID extends TaggedResourceID
{
   private static final long serialVersionUID = 1L;

   public SecurityProvidersID(String resourceURN)    
   {
      // Parsing happens before the super constructor runs, so a malformed URN fails before any ID
      // exists.
      this(new SecurityProvidersIDBuilder().parseResourceURN(resourceURN));
   }

   SecurityProvidersID(SecurityProvidersIDBuilder builder)
   {
      super(builder);
   }

   protected SecurityProvidersIDBuilder getResourceIDBuilder()
   {           
      return (SecurityProvidersIDBuilder) super.getResourceIDBuilder();
   }
   
   /**
    * Adds no tags beyond those the tagged base class sets.
    */
   protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
   {
      super.setResourcePathTags(canonicalResourceURN, tags);
   }
}
