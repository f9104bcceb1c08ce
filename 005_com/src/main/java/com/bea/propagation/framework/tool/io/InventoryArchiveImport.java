/*
 * Imports an inventory archive. prepare extracts the archive, only once, into a folder under the
 * session's upload folder. getPropertiesFile reads top-level properties files directly from the
 * archive. processImporters reads import.order and, for each zip listed, loads the importer class
 * named under importer.<zip> and lets it populate the inherited tree through a ZipLocator. Because
 * temporaryLocation is set only during extraction, prepare must run before processImporters and
 * removeTemporaryFolder.
 */
package com.bea.propagation.framework.tool.io;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryArchiver;
import com.bea.propagation.framework.InventoryImporter;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.archiver.InventoryArchiverException;
import com.bea.propagation.framework.archiver.InventoryArchiverFactory;
import com.bea.propagation.framework.io.FileManager;
import com.bea.propagation.framework.locator.ZipLocator;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

public class InventoryArchiveImport extends InventoryImport {

  private static final Debug debug = Debug.getInstance(InventoryArchiveImport.class);

  protected File uploadFolder = null;
  protected File temporaryLocation = null;
  private File inventoryLocation = null;
  private boolean exploded = false;

  /**
   * Static, so one archiver is obtained when the class loads and is shared by all instances.
   */
  private static InventoryArchiver archiver = InventoryArchiverFactory.getInventoryArchiver();

  public InventoryArchiveImport(File invFile, Object sessionObject, boolean cleanUploadDirectory) {
    this.uploadFolder = FileManager.getUploadFolder(sessionObject);
    // When requested, the upload folder is emptied and then recreated so that it exists for
    // extraction.
    if(cleanUploadDirectory) {
      InventoryIOUtilities.cleanDirectory(uploadFolder,true, false);
      uploadFolder.mkdirs();
    }
    inventoryLocation = invFile;
  }

  @Override
  public File getInventoryLocation() {
    return this.inventoryLocation;
  }

@Override
public void processImporters(List<InventoryTreeBuilder> builders, Properties props)
        throws InventoryImportException {
  String importOrder = props.getProperty("import.order");
  // A missing order is logged and the method returns without throwing, so no importer runs.
  if(importOrder == null) {
    InventoryLogger.error("missingOrderProp", InventoryLogger.BUNDLE_NAME);
    return;
  }

  // Matches the space-separated list written at export time; for example "a.zip b.zip" yields two
  // names, processed in that order.
  String zipFiles[] = importOrder.split(" ");
  for(int i = 0; i < zipFiles.length; i++) {
    String zipFilename = zipFiles[i].trim();
    // Zips are resolved inside the extracted folder, so prepare must have run first.
    File zipFile = new File(temporaryLocation, zipFilename);
    String classname = props.getProperty("importer." + zipFilename);
    // A zip with no importer entry is skipped without any message.
    if(classname != null) {
      try {
        // Two class names recorded in the properties are replaced by other class names before
        // loading.
        if(classname.equals("com.bea.p13n.management.inventory.tool.common.io.TOCImporter")) {
          classname = "com.bea.propagation.framework.io.TOCImporter";
        } else if (classname.equals("com.bea.content.management.inventory.tool.io.TOCContentImporter")) {
          classname = "com.bea.propagation.content.offline.io.TOCContentImporter";
        }
        Class clazz = Class.forName(classname.trim());
        InventoryImporter importer = (InventoryImporter) clazz.newInstance();
        ZipLocator locator = new ZipLocator(zipFile);
        // The locator is registered as a listener on the tree before the importer fills that tree.
        tree.addListener(locator);
        importer.populateTree(locator, tree, builders);
      } catch(Exception e) {
        String message = InventoryLogger.formatMessage("importerFailure", InventoryLogger.BUNDLE_NAME,
                                                       zipFile.getAbsolutePath(), classname);
        InventoryLogger.error(message, e);
        // The first failing importer stops the loop, so the zips listed after it are not imported.
        throw new InventoryImportException(message, e);
      }
    }
  }
}



    /**
     * Reads the named file from the top level of the archive; returns null both when the file is
     * absent and when loading it fails.
     */
    @Override
    public Properties getPropertiesFile(String filename) {
      Properties props = null;
      InputStream is = null;
      try {
        is = getTopLevelFile(inventoryLocation, filename);

        if(is == null) {
          // didn't find it.
          return null;
        } else {
          props = new Properties();
          props.load(is);
        }

      } catch(Exception e) {
        props = null;
      } finally {
        InventoryIOUtilities.close(is);
      }
      return props;
    }


  /**
   * Retrieve a top-level file (non-directory) in a zip located at the
   * specified location. This method could be used to obtain the original
   * file that was used to create the archive (typically it will be a properties file)
   * or any other supplemental information. All files must be stored in the
   * "outer-most" level of the archive, that is, no subdirectories will be searched.
   *
   * @param zipFile the file location (e.g. '/home/myzip.zip')
   * @param filename the filename to lookup (e.g. 'wall-ten.war')
   * @return an InputStream containing the file contents, or null if the file could not be found
   */
  public static InputStream getTopLevelFile(File zipFile, String filename) {
    // Delegates to the shared archiver, passing null as its third argument.
    return archiver.getTopLevelFile(zipFile, filename, null);
  }

  /**
   * Prepare the inventory for importing. Typically, this method will explode an archive into
   * a temporary folder on disk.
   * @see InventoryArchiveImport#explode()
   *
   * @throws InventoryImportException if the exploding fails.
   */
  @Override
  public void prepare() throws InventoryImportException {
    explode();
  }



  private void explode() throws InventoryImportException {

    // Makes prepare idempotent; exploded is set only after a successful extraction, so a failed
    // attempt can be retried.
    if(exploded) {
      // already did it.
      return;
    }

    // The target folder is named after the archive file; if that name is taken, a millisecond
    // timestamp prefix is added, as in "1234_inv.zip".
    temporaryLocation = new File(uploadFolder, inventoryLocation.getName());
    // make sure the temp doesn't already exist.
    if(temporaryLocation.exists()) {
      temporaryLocation = new File(uploadFolder, System.currentTimeMillis() + "_" + inventoryLocation.getName());
    }

    try {
      archiver.extractInventory(inventoryLocation, temporaryLocation);
    } catch(InventoryArchiverException iae) {

      // The archiver failure is wrapped so that callers see only InventoryImportException.
      String message = InventoryLogger.formatMessage("inventoryImportFailure", InventoryLogger.BUNDLE_NAME, iae);
      throw new InventoryImportException(message, iae);

    }
    exploded = true;
  }


  /**
   * This removes the temporary folder storing the exploded inventory archive, if one
   * exists, which it will if the prepare() method is called. This method will remove from disk
   * the temporary folder.
   * @see InventoryArchiveImport#prepare()
   *
   */
  public void removeTemporaryFolder() {
    InventoryIOUtilities.cleanDirectory(temporaryLocation);
    // The folder is emptied first, because File.delete cannot remove a directory that still has
    // contents.
    temporaryLocation.delete();
  }

}
