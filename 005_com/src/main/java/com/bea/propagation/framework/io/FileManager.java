package com.bea.propagation.framework.io;

import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.ContextHelper;

import java.io.File;

public class FileManager {
    /**
     * An API for managing file system entities.
     * A delegate class can be configured to change default behaviour.
     */
    public interface FileManagerDelegate {
        /**
         * Get the folder where uploaded files are stored.
         * @param sessionObject session object (e.g. HttpSession)
         * @return File uploads folder
         */
        public File getUploadFolder(Object sessionObject);

        /**
         * Get the folder to use for temporary files (like those
         * needed just transiently during import or export).
         * @param sessionObject session object
         * @return File temporaryFolder
         */
        public File getTemporaryFolder(Object sessionObject);
    }

    // Delegate (implements above API), selected by configuration
    // or the offline default
    private static FileManagerDelegate delegate = null;

    // Are we initialized, either by a configured delegate
    // or by the offline default delegate
    private static boolean initialized = false;

    /**
     * Get the folder where uploaded files should be stored.
     * @param sessionObject passed to a delegate method (if one is used)
     * @return File to store uploaded files (not null)
     */
    public static File getUploadFolder(Object sessionObject) {
        initialize();

        File path = null;
        if (delegate != null) {
            path = delegate.getUploadFolder(sessionObject);
        }
        // A delegate may return null, as the offline one does until a folder is set. Fall back to
        // the JVM temp directory, or to the working directory if that property is unset. The
        // result is never null.
        if (path == null) {
            String pathStr = System.getProperty("java.io.tmpdir");
            if (pathStr == null) {
                pathStr = ".";
            }
            path = new File(pathStr);
        }
        return path;
    }

    /**
     * Get the folder where temporary files can be stored
     * @param sessionObject passed to a delegate method
     * @return temporary files folder (not null)
     */
    public static File getTemporaryFolder(Object sessionObject) {
        initialize();

        File path = null;
        if (delegate != null) {
            path = delegate.getTemporaryFolder(sessionObject);
        }
        // Same fallback order as getUploadFolder: the delegate first, then java.io.tmpdir, then
        // ".".
        if (path == null) {
            // not provided by a delegate, get a
            // default place to store temporary files
            String pathStr = System.getProperty("java.io.tmpdir");
            if (pathStr == null) {
                pathStr = ".";
            }
            path = new File(pathStr);
        }
        return path;
    }

    /**
     * Runs its body once. A later change to the configured delegate class is not seen.
     */
    private static void initialize() {
        if (initialized) {
            return;
        }

        // Check for a configuration parameter that defines
        // a FileManagerDelegate class
        String fileManagerDelegate = ContextHelper.getFileManagerDelegate();
        if (fileManagerDelegate != null) {
            try {
                // The class needs a public no-argument constructor and must implement
                // FileManagerDelegate. Any failure, including a failed cast, falls back to the
                // offline delegate.
                Class clazz = Class.forName(fileManagerDelegate);
                delegate = (FileManagerDelegate) clazz. newInstance();
                InventoryLogger.debug("fileManagerDelegateUsing",
                                      InventoryLogger.BUNDLE_NAME,
                                      fileManagerDelegate);
            } catch (Exception exc) {
                exc.printStackTrace();
                delegate = new OfflineFileManagerDelegate();
                InventoryLogger.warning("fileManagerDelegateLoadFailure",
                                      InventoryLogger.BUNDLE_NAME,
                                      exc,
                                      new Object[] { fileManagerDelegate });
              }
        }
		else {
            delegate = new OfflineFileManagerDelegate();
			InventoryLogger.debug("fileManagerDelegateDefault",
				                  InventoryLogger.BUNDLE_NAME);
           // nothing specified
        }
        // Set only after a delegate is assigned, so every path that returns early has a delegate
        // in place.
        initialized = true;
    }
}
