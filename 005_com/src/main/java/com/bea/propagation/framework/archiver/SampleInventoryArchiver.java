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
 * This class is for demonstration/testing purposes only. Do not use in
 * production code. You may extend this class for your own custom needs, as it 
 * is designed to be the fastest way to test a new extension of InventoryArchiver, 
 * but be sure to remove the logging and extension code of your own. 
 */
public class SampleInventoryArchiver implements InventoryArchiver
{  
	/**
	 * Only the extension differs from ZipInventoryArchiver; archiving, reading and extracting all
	 * still use the zip format.
	 */
	@Override
	public String getArchiveFileExtension() {   
		// Every method logs at warning level so that use of this class stands out in the log.
		InventoryLogger.warning("SampleInventoryArchiver: using extension '.pak'");
        return "pak";
    }
    
    @Override
    public boolean archiveInventory(File archiveFile, File inventoryFolder)
    {         
		InventoryLogger.warning("SampleInventoryArchiver: archiveInventory()");
		return InventoryIOUtilities.zipFile(archiveFile,inventoryFolder,false);
    }

	@Override
	public boolean isCandidateInventoryFile(String filename) 
	{
		InventoryLogger.warning("SampleInventoryArchiver: isCandidateInventoryFile()");
		if (filename == null)
			return false;
			
		// Lower-casing first makes the check case-insensitive, so "INV.ZIP" is accepted.
		filename = filename.toLowerCase();
		
		return filename.endsWith(".zip") || filename.endsWith(".pak");
    }

    /**
     * Returns null rather than throwing when the archive cannot be opened, the entry is absent or
     * the stream fails, and callers cannot tell these cases apart.
     */
    @Override
    public InputStream getTopLevelFile(File archiveFile, String filename,  File temporaryFolder)
    {
		InventoryLogger.warning("SampleInventoryArchiver: getTopLevelFile()");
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

	/**
	 * The IOException is wrapped with no message of its own, so the message becomes the cause's
	 * toString().
	 */
	@Override
	public void extractInventory(File archiveFile, File inventoryFolder) throws InventoryArchiverException {
		try {
            InventoryIOUtilities.explodeZip(archiveFile,inventoryFolder);
		}
		catch (IOException ioe) { throw new InventoryArchiverException(ioe); }
	}
}
