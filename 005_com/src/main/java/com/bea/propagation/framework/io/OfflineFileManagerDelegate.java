package com.bea.propagation.framework.io;

import java.io.File;

/*
 * Offline FileManagerDelegate 
 */

public class OfflineFileManagerDelegate
	implements FileManager.FileManagerDelegate
{
	/*
	 * Constructor
	 */
	public OfflineFileManagerDelegate()
	{
		super();
	}

	/*
	 * Convenience methods
	 */
	public static void setUploadFolder( File folder )
	{
		// Static, so every instance shares these folders. Until they are set, the getters return
		// null and FileManager uses its temp-directory fallback.
		uploadFolder = folder;
	}
	public static void setTemporaryFolder( File folder )
	{
		temporaryFolder = folder;
	}

	/*
	 * FileManagerDelegate methods
	 */
	public File getUploadFolder(Object sessionObject)
	{
		return uploadFolder;
	}
	public File getTemporaryFolder(Object sessionObject)
	{
		return temporaryFolder;
	}

	// What folder to use for uploaded files
	private static File uploadFolder = null;

	// Where to store temporary files
	private static File temporaryFolder = null;
}
