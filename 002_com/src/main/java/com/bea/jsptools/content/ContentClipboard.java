package com.bea.jsptools.content;

import com.bea.content.ID;
import com.bea.jsptools.patterns.clipboard.Clipboard;
import com.bea.jsptools.patterns.clipboard.ClipboardOperation;

/**
 * Clipboard that carries operations with a source
 * 
 * 
 */
public class ContentClipboard extends Clipboard
{
   /**
    * Keep this value fixed so clipboards serialized under it can still be read back.
    */
   private static final long serialVersionUID = 1L;
   /**
    * The id of the source
    */
   private ID sourceId;
   /**
    * The name of the source
    */
   private String sourceName;
   /**
    * The taxonomy of the source
    */
   private String sourceTaxonomy;

   /**
    * Default construction
    */
   public ContentClipboard()
   {
      // Leaves source id, name and taxonomy null. A paste label built from such a clipboard shows
      // "null" as the name.
      super();
   }

   /**
    * @param operation Clipboard operation
    * @param sourceName Name to be used as label
    * @param id the resource being operated on
    * @param sourceTaxonomy the Taxonomy that the resource belongs to
    */
   public ContentClipboard(ClipboardOperation operation, String sourceName,
         ID id, String sourceTaxonomy)
   {
      // The source fields are set only here and have no setters, so they stay fixed once the
      // clipboard is built.
      super(operation);
      this.sourceId = id;
      this.sourceName = sourceName;
      this.sourceTaxonomy = sourceTaxonomy;
   }

   /**
    * @return Returns the source ID
    */
   public ID getSourceId()
   {
      return sourceId;
   }

   /**
    * @return Returns the source name
    */
   public String getSourceName()
   {
      return sourceName;
   }

   /**
    * @return Returns the source taxonomy
    */
   public String getSourceTaxonomy()
   {
      return sourceTaxonomy;
   }
}
