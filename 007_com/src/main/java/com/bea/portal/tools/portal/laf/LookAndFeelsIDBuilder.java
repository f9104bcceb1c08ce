package com.bea.portal.tools.portal.laf;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Builder for LookAndFeelsID. It defines no tags of its own.
 */
public final class LookAndFeelsIDBuilder extends TaggedResourceIDBuilder<LookAndFeelsID> {

   public LookAndFeelsIDBuilder() {
      // Binds every builder to the single shared look-and-feels resource type.
      super(LookAndFeelsResourceType.getLookAndFeelsResourceType());
   }

   /**
    * Parse the specified <code>resourceURN</code>.
    * 
    * @param resourceURN The resourceURN to parse, cannot be <code>null</code>.
    */
   public LookAndFeelsIDBuilder parseResourceURN(String resourceURN) {
      // Returns this so parsing chains into the LookAndFeelsID constructor.
      super.parseResourceURN(resourceURN);
      return this;
   }

   /**
    * Return a new <code>LookAndFeelsID</code> created from the state of this <code>LookAndFeelsIDBuilder</code>.
    * 
    * @return a new <code>LookAndFeelsID</code> created from the state of this <code>LookAndFeelsIDBuilder</code>.
    */
   public LookAndFeelsID createResourceID() {
      return new LookAndFeelsID(this);
   }

   /**
    * Generated Version Id
    */
   private static final long serialVersionUID = 1L;
}
