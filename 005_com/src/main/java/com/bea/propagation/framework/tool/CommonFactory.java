package com.bea.propagation.framework.tool;

import com.bea.propagation.framework.InventoryArchiver;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.archiver.InventoryArchiverException;
import com.bea.propagation.framework.archiver.InventoryArchiverFactory;
import com.bea.propagation.framework.io.FileManager;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.io.InventoryArchiveImport;
import com.bea.propagation.framework.tool.io.InventoryFolderImport;
import com.bea.propagation.framework.tool.io.InventoryImportException;
import com.bea.propagation.framework.tree.builder.FileSystemBuilder;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Various utility methods to support the different OPERATIONS of compare,
 * import/migrate and export.
 */
public class CommonFactory {

  /**
   * Builds an InventoryTree based on a raw xml File accessible on the server
   * side. The File location may be a folder or an archive file.
   * 
   * @param archiveFile
   * @param sessionObject
   * @return the built InventoryTree
   * @throws InventoryImportException
   */
  static public InventoryTree buildXmlTree(File archiveFile, Object sessionObject) throws InventoryImportException {
    // The builder list holds only a FileSystemBuilder, so the tree is read from plain files in
    // both branches below.
    List<InventoryTreeBuilder> builders = new ArrayList<InventoryTreeBuilder>();
    builders.add(new FileSystemBuilder());

    InventoryTree tree = null;

    // Any path that is not a directory, including one that does not exist, is handed to the
    // archive importer.
    if (archiveFile.isDirectory()) {
      final InventoryFolderImport importer = new InventoryFolderImport(archiveFile);
      tree = importer.generateTree(builders);
    } else {
      final InventoryArchiveImport importer = new InventoryArchiveImport(archiveFile, sessionObject, false);
      tree = importer.generateTree(builders);
    }

    return tree;
  }
  
	/**
	 * Uses the same single FileSystemBuilder list, but with an importer the caller has already
	 * built. The importer must not be null.
	 */
	static public InventoryTree buildXmlTree(InventoryArchiveImport importer) throws InventoryImportException {
		List<InventoryTreeBuilder> builders = new ArrayList<InventoryTreeBuilder>();
		builders.add(new FileSystemBuilder());

		InventoryTree tree = null;

		tree = importer.generateTree(builders);
		
		return tree;
	}

  /**
   * Stores to the file system secondary location the InventoryExport serverside
   * 
   * @param archiveFile - file representing an archived inventory file store
   * @param sessionObject - server session for the Import operations
   * @param cleanUploadDirectory - whether to clear the upload directory before extracting
   * @throws InventoryArchiverException
   */
  static public void storeArchivedInventoryFile(File archiveFile, Object sessionObject, boolean cleanUploadDirectory)
      throws InventoryArchiverException {
    InventoryLogger.info("storeInventory", InventoryLogger.BUNDLE_NAME, archiveFile.getAbsolutePath());

    final File uploadFolder = FileManager.getUploadFolder(sessionObject);
    if (cleanUploadDirectory) {
    	// The folder is recreated after cleaning so that the extraction below has a parent
    	// directory to write into.
    	InventoryIOUtilities.cleanDirectory(uploadFolder, true, false);
        uploadFolder.mkdirs();
    }
    File temporaryLocation = new File(uploadFolder, archiveFile.getName());
    final InventoryArchiver archiver = InventoryArchiverFactory.getInventoryArchiver();
    String extension = archiver.getArchiveFileExtension();

    // If the name is already taken, a millisecond timestamp is added in front and the archiver
    // extension at the end. For example, "inv.zip" becomes "<millis>_inv.zip.<ext>".
    // getUploadedTreeFolder only finds entries that end with that extension.
    if (temporaryLocation.exists()) {
      temporaryLocation = new File(uploadFolder, System.currentTimeMillis() + "_" + archiveFile.getName() + "."
          + extension);
    }

    // Extract the archive into the (possibly timestamped) location in the upload folder.
    archiver.extractInventory(archiveFile, temporaryLocation);
  }

  /**
   * Returns the File pointing to the inventory folder located in the uploaded
   * directory.
   * 
   * @param sessionObject
   *          - the ServerSession or ServletRequest
   */
  static public File getUploadedTreeFolder(Object sessionObject) {
    final File uploadRoot = FileManager.getUploadFolder(sessionObject);

    // If the upload directory does not exist, no inventory tree has been
    // uploaded yet.
    if (!uploadRoot.exists()) {
      InventoryLogger.error("getUploadedTreeMissingUploadDir", InventoryLogger.BUNDLE_NAME, uploadRoot
          .getAbsolutePath());
      return null;
    }

    // Loop through the upload folder entries and grab the first inventory folder.
    final String[] subfolders = uploadRoot.list();
    File uploadInventoryFolder = null;
    final InventoryArchiver archiver = InventoryArchiverFactory.getInventoryArchiver();
    String extension = archiver.getArchiveFileExtension();
    for (int i = 0; i < subfolders.length; i++) {
      final String curfile = subfolders[i];
      // A plain file with the extension, such as an archive that has not been extracted, is
      // skipped. Only a directory can be returned.
      if (curfile.endsWith(extension)) {
        uploadInventoryFolder = new File(uploadRoot, curfile);
        if (uploadInventoryFolder.isDirectory()) {
          break;
        } else { // not a folder, keep looking
          uploadInventoryFolder = null;
        }
      }
    }
    // This is null when no entry is both a directory and has the extension.
    return uploadInventoryFolder;
  }

  /**
   * Constructs an InventoryTree based on the uploaded inventory folder.
   * 
   * @param sessionObject
   *          - ServerSession or HttpServletRequest
   * @return the built InventoryTree
   * @throws com.bea.propagation.framework.tool.io.InventoryImportException
   *           logged failure during the InventoryTree construction process
   */
  static public InventoryTree getUploadedTree(Object sessionObject) throws InventoryImportException {

    final List<InventoryTreeBuilder> builders = new ArrayList<InventoryTreeBuilder>();
    builders.add(new FileSystemBuilder());

    // Builds the tree with the same single FileSystemBuilder list as buildXmlTree.
    final InventoryFolderImport importer = getInventoryFolderImporter(sessionObject);
    if (importer == null) {
      return null;
    }
    return importer.generateTree(builders);
  }

  /**
   * Returns an importer for the inventory folder located in the uploaded
   * directory, or null if there is none.
   * 
   * @param sessionObject
   *          - the ServerSession or ServletRequest
   */
  static public InventoryFolderImport getInventoryFolderImporter(Object sessionObject) {
    InventoryTree tree = null;
    final File uploadFolder = getUploadedTreeFolder(sessionObject);
    // A null folder covers both a missing upload root and a root with no matching inventory
    // directory. In the first case two errors are logged.
    if (uploadFolder == null) {
      File upload = FileManager.getUploadFolder(sessionObject);
      InventoryLogger.error("getUploadedTreeMissingInventory", InventoryLogger.BUNDLE_NAME, upload.getAbsolutePath());
      return null;
    }
    final InventoryFolderImport folderImporter = new InventoryFolderImport(uploadFolder);
    return folderImporter;
  }
}
