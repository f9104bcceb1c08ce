/*
 * Contract for packing an inventory folder into an archive file and unpacking it again. It also
 * recognises candidate inventory files and reads a single top-level file out of an import archive.
 */
package com.bea.propagation.framework;

import com.bea.propagation.framework.archiver.InventoryArchiverException;

import java.io.File;
import java.io.InputStream;

public interface InventoryArchiver {
    public String getArchiveFileExtension();

    public boolean archiveInventory(File folder, File archive);

    public boolean isCandidateInventoryFile(String filename);

    public InputStream getTopLevelFile(File importFile, String name, File archiveRoot);

    public void extractInventory(File importFilename, File archiveRoot) throws InventoryArchiverException;
}
