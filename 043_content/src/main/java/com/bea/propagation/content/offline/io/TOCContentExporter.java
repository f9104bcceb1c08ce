package com.bea.propagation.content.offline.io;

import com.bea.propagation.framework.io.TOCExporter;

/**
 * Performs all processing necessary to export the information out of
 * an inventory and store it offline for later import into another inventory.
 */
public class TOCContentExporter extends TOCExporter {
  
  public String getName() {
    return "TOCContentExporter";
  }

  /**
   * TOCContentImporter.getRootFolderName reads this field. It must match getFolderPrefix, or the
   * importer looks in a different folder from the one exported.
   */
  protected static String PREFIX_FOLDERNAME = "content";

  protected String getFolderPrefix() {
    return "content";
  }

  public String getImporterClassname() {
    return "com.bea.propagation.content.offline.io.TOCContentImporter";
  }

}
