package com.bea.portal.tools.portal.laf;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Identifies the look-and-feels collection. It adds no tags of its own beyond the base class.
 */
public final class LookAndFeelsID extends TaggedResourceID {
   /**
    * Construct a <code>LookAndFeelsID</code> from the specified <code>resourceURN</code>.
    * 
    * @param resourceURN An URN that identifies a <code>LookAndFeelsID</code> resource. Can be <code>null</code>.
    */
   public LookAndFeelsID(String resourceURN) {
      // Parses the URN into a new builder, then hands it to the builder constructor.
      this(new LookAndFeelsIDBuilder().parseResourceURN(resourceURN));
   }

   /**
    * Construct a <code>LookAndFeelsID</code> from the specified <code>LookAndFeelsIDBuilder</code>.
    * 
    * @param builder Defines all the parts of this <code>LookAndFeelsID</code>. Cannot be <code>null</code>.
    */
   public LookAndFeelsID(LookAndFeelsIDBuilder builder) {
      super(builder);
   }

   protected LookAndFeelsIDBuilder getResourceIDBuilder() {
      // The cast holds because both constructors pass a LookAndFeelsIDBuilder.
      return (LookAndFeelsIDBuilder) super.getResourceIDBuilder();
   }

   protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
      super.setResourcePathTags(canonicalResourceURN, tags);
   }

   /**
    * Generated Version Id
    */
   private static final long serialVersionUID = 1L;
}
