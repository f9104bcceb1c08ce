package com.bea.propagation.framework.archiver;

import com.bea.propagation.framework.HierarchicalInventoryLocator;
import com.bea.propagation.framework.InventoryArchiver;
import com.bea.propagation.framework.locator.ZipLocator;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is the default implementation of the inventory
 * archiver, providing support for pulling named files from an Inventory
 * (that is a zip file), testing archives for validity, zipping the
 * in-memory contents into a target file, and unzipping an exported
 * Inventory to disk.
 * 
 * @see InventoryArchiver
 */
public class ZipInventoryArchiver implements InventoryArchiver
{
	@Override
	public String getArchiveFileExtension() {   
        return "zip";
    }

	/**
	 * Success or failure is reported only through the boolean from zipFile.
	 */
	@Override
	public boolean archiveInventory(File archiveFile, File inventoryFolder)
    {
		return InventoryIOUtilities.zipFile(archiveFile,inventoryFolder,false);
    }

	@Override
	public boolean isCandidateInventoryFile(String filename) 
	{
		// Null is never a candidate; otherwise only the name's ending is checked,
		// case-insensitively, never the file content.
		if (filename == null)
			return false;

		filename = filename.toLowerCase();

		return filename.endsWith(".zip");
    }

    /**
     * Returns null both when the entry is absent and when any exception occurs while opening the
     * archive or the entry.
     */
    @Override
    public InputStream getTopLevelFile(File archiveFile, String filename,  File temporaryFolder)
    {
		InputStream is = null;

		try
		{
			ZipLocator inventoryZip = null;
			inventoryZip = new ZipLocator(archiveFile);
			inventoryZip.setAutoClose(true);

			// Get the file we're interested in, this will throw up if
			// the Inventory was corrupted ...
			HierarchicalInventoryLocator fileLocator = inventoryZip.getChild(filename);

			// Check if the file exists, return null if not
			if (!fileLocator.exists())
				return null;

            // Get a stream to the file in question
            is = fileLocator.openPrimaryResource();
		}
		catch (Exception any) { is = null; }

		return is;
	}

	@Override
	public void extractInventory(File archiveFile, File inventoryFolder) throws InventoryArchiverException
	{
		try
		{
            InventoryIOUtilities.explodeZip(archiveFile,inventoryFolder);
        }
		catch (IOException ioe)
		{
            // The message comes from the resource bundle with the IOException as its argument, and
            // the exception is also kept as the cause.
            String message = InventoryLogger.formatMessage("inventoryExtractFailure",
					InventoryLogger.BUNDLE_NAME, ioe);
			throw new InventoryArchiverException(message,ioe);
		}
	}
}
