/*
 * Exports a tree into one archive file: an InventoryFolderExport writes the inventory into a
 * temporary folder, the archiver from InventoryArchiverFactory packs that folder into archiveFile,
 * and the folder is then emptied and deleted.
 */
package com.bea.propagation.framework.tool.io;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryArchiver;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.archiver.InventoryArchiverFactory;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.File;
import java.util.List;

/**
 * This class provides a concrete base class for any tool that needs to export an inventory.
 *
 */
public class InventoryArchiveExport {

  /**
   * Container for tracing/logging/debugging messages.
   */
  private static final Debug debug = Debug.getInstance(InventoryArchiveExport.class);

  protected File archiveFile = null;
  protected File temporaryLocation = null;
  protected InventoryFolderExport folderExporter = null;
  /**
   * Initial text that is not changed anywhere in this class.
   */
  protected String walkResult = "The walkDepthFirst() has not yet been called.";


  public InventoryArchiveExport(File archiveFile, File temporaryLocation, String username) {
    this.archiveFile = archiveFile;
    this.temporaryLocation = temporaryLocation;
    folderExporter = new InventoryFolderExport(temporaryLocation, username);
  }

  public InventoryArchiveExport(File archiveFile, Object sessionObject, String username) {
    this.archiveFile = archiveFile;
    // The temporary folder is derived from the session object rather than given by the caller.
    this.temporaryLocation = InventoryIOUtilities.makeTemporaryInventoryFolder(sessionObject);
    folderExporter = new InventoryFolderExport(temporaryLocation, username);
  }

  public boolean walkDepthFirst(InventoryTree tree) {
    return walkDepthFirst(tree, null);
  }


  public boolean walkDepthFirst(InventoryTree tree, List<InventoryNodeFilter> filters) {

    long startTime = System.currentTimeMillis();

    folderExporter.walkDepthFirst(tree, filters);

    InventoryArchiver archiver = InventoryArchiverFactory.getInventoryArchiver();
    // If archiving fails, false is returned and the temporary folder is left on disk.
    if(!archiver.archiveInventory(archiveFile, temporaryLocation)) {
      return false;
    }

    InventoryIOUtilities.cleanDirectory(temporaryLocation);
    // File.delete removes only an empty directory, so the folder is cleaned first.
    temporaryLocation.delete();

    long endTime = System.currentTimeMillis();
    InventoryLogger.debug("TIME: InventoryArchiveExport.walkDepthFirst() time = " + (endTime - startTime));
    return true;
  }

}
