/*
 * Records what was copied or cut for the portal tools: the source resource's id, name, type and
 * tab-separated taxonomy path. These are set only through the full constructor and read back by
 * getters, as the button builder does when it decides whether to offer paste.
 */
package com.bea.jsptools.portal;

import com.bea.jsptools.patterns.clipboard.Clipboard;
import com.bea.jsptools.patterns.clipboard.ClipboardOperation;

/**
 * An extension of Clipboard that contains additional fields
 * unique to Portal clipboard support.
 * 
 * @see com.bea.jsptools.patterns.clipboard.Clipboard
 */
public class PortalClipboard extends Clipboard {
   private static final long serialVersionUID = 1L;

   private int sourceId;
   private String sourceName;
   /**
    * The button builder takes the segment before the last tab as the source's parent id.
    */
   private String sourceTaxonomy;
   private String sourceType;
    
   /**
    * Leaves every source field at its default, null or zero.
    */
   public PortalClipboard() {
      super();
   }
    
   public PortalClipboard(ClipboardOperation operation, String sourceName, 
         int sourceId, String sourceType, String sourceTaxonomy) {
      super(operation);
      this.sourceId = sourceId;
      this.sourceName = sourceName;
      this.sourceType = sourceType;
      this.sourceTaxonomy = sourceTaxonomy;
   }

   public int getSourceId() {
      return sourceId;
   }

   public String getSourceName() {
      return sourceName;
   }

   public String getSourceTaxonomy() {
      return sourceTaxonomy;
   }
    
   public String getSourceType() {
      return sourceType;
   }
}
