package com.bea.portal.tools.portal.laf;

import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Identifies one look and feel. It adds an "id" tag holding the look-and-feel definition id.
 */
public final class LookAndFeelID extends TaggedResourceID {
   /**
    * Construct a <code>LookAndFeelID</code> from the specified <code>resourceURN</code>.
    * 
    * @param resourceURN An URN that identifies a <code>LookAndFeelID</code> resource. Can be <code>null</code>.
    */
   public LookAndFeelID(String resourceURN) {
      // Parses the URN into a new builder, then hands the filled builder to the builder
      // constructor.
      this(new LookAndFeelIDBuilder().parseResourceURN(resourceURN));
   }

   /**
    * Construct a <code>LookAndFeelID</code> from the specified <code>LookAndFeelIDBuilder</code>.
    * 
    * @param builder Defines all the parts of this <code>LookAndFeelID</code>. Cannot be <code>null</code>.
    */
   public LookAndFeelID(LookAndFeelIDBuilder builder) {
      super(builder);
   }

   protected LookAndFeelIDBuilder getResourceIDBuilder() {
      // The cast holds because both constructors pass a LookAndFeelIDBuilder to the base class.
      return (LookAndFeelIDBuilder) super.getResourceIDBuilder();
   }

   protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
      super.setResourcePathTags(canonicalResourceURN, tags);

      // Writes the "id" tag as the decimal string of the definition id, or null when none is set.
      // For example, definition id 42 gives the tag value "42". The tag name must match the one
      // the builder reads.
      LookAndFeelDefinitionId lookAndFeelDefinitionId = this.getLookAndFeelDefinitionId();
      String id = lookAndFeelDefinitionId == null ? null : String.valueOf(lookAndFeelDefinitionId
            .getId());
      tags.setTag("id", id);
   }

   /**
    * @return Integer value that identifies the <code>LookAndFeelID</code> resource.
    */
   public int getId() {
      LookAndFeelIDBuilder builder = this.getResourceIDBuilder();
      return builder.getId();
   }

   /**
    * Returns the LookAndFeel Definition associated with this <code>LookAndFeelID</code> resource, or <code>null</code> if
    * no id is set.
    * 
    * @return a <code>LookAndFeelDefinitionId</code> for the LookAndFeel Definition associated with this <code>LookAndFeelID</code> resource.
    */
   public LookAndFeelDefinitionId getLookAndFeelDefinitionId() {
      LookAndFeelIDBuilder builder = this.getResourceIDBuilder();
      return builder.getLookAndFeelDefinitionId();
   }

   /**
    * Generated Version Id
    */
   private static final long serialVersionUID = 1L;
}
