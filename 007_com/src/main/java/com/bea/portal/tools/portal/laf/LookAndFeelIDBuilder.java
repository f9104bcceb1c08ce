package com.bea.portal.tools.portal.laf;

import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Mutable builder for LookAndFeelID. getId, setId and the definition-id accessors all read and
 * write the same "id" tag, so setting one changes the other.
 */
public final class LookAndFeelIDBuilder extends TaggedResourceIDBuilder<LookAndFeelID> {
   public LookAndFeelIDBuilder() {
      // Binds every builder to the single shared look-and-feel resource type.
      super(LookAndFeelResourceType.getLookAndFeelResourceType());
   }

   /**
    * Parse the specified <code>resourceURN</code>.
    * 
    * @param resourceURN The resourceURN to parse, cannot be <code>null</code>.
    */
   public LookAndFeelIDBuilder parseResourceURN(String resourceURN) {
      // Returns this so parsing can be chained straight into the LookAndFeelID constructor.
      super.parseResourceURN(resourceURN);
      return this;
   }

   public int getId() {
      return (Integer) this.getTagValue("id", Integer.class);
   }

   public LookAndFeelIDBuilder setId(Integer id) {
      this.setTagValue("id", id);
      return this;
   }

   /**
    * Returns the LookAndFeel Definition associated with this <code>LookAndFeelIDBuilder</code> resource.
    * 
    * @return a <code>LookAndFeelDefinitionId</code> for the look-and-feel definition associated with this <code>LookAndFeelIDBuilder</code>
    *         resource, or <code>null</code> if no id is set.
    */
   public LookAndFeelDefinitionId getLookAndFeelDefinitionId() {
      // For example, a tag value of 7 gives new LookAndFeelDefinitionId(7), and an unset tag gives
      // null.
      Integer id = (Integer) this.getTagValue("id", Integer.class);
      LookAndFeelDefinitionId lookAndFeelDefinitionId = id == null ? null
            : new LookAndFeelDefinitionId(id.intValue());
      return lookAndFeelDefinitionId;
   }

   /**
    * Set this <code>LookAndFeelIDBuilder</code> 's look-and-feel definition that is associated with this LookAndFeel builder.
    * A <code>null</code> <code>lookAndFeelDefinitionId</code> clears the id.
    * 
    * @param lookAndFeelDefinitionId a <code>LookAndFeelDefinitionId</code> for the look-and-feel definition associated with the current
    *           definitions builder.
    */
   public LookAndFeelIDBuilder setLookAndFeelDefinitionId(
         LookAndFeelDefinitionId lookAndFeelDefinitionId) {
      Integer id = lookAndFeelDefinitionId == null ? null : Integer.valueOf(lookAndFeelDefinitionId.getId());
      this.setId(id);
      return this;
   }

   /**
    * Return a new <code>LookAndFeelID</code> created from the state of this <code>LookAndFeelIDBuilder</code>.
    * 
    * @return a new <code>LookAndFeelID</code> created from the state of this <code>LookAndFeelIDBuilder</code>.
    */
   public LookAndFeelID createResourceID() {
      // Each call creates a new ID from the builder's current tag state.
      return new LookAndFeelID(this);
   }

   /**
    * Generated Version Id
    */
   private static final long serialVersionUID = 1L;
}
