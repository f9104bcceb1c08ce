package com.bea.propagation.framework.util;

import com.bea.propagation.framework.io.FileManager;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * This class is a helper class that coordinates the way that information into
 * and out of Tasks is managed. The Inventory Service uses all java.io.File
 * instances to refer to files stored on the local filesystem of the running
 * managed server.
 *
 */
public class ISHelper implements FileManager.FileManagerDelegate {

    public static final String INVENTORY_WORKINGDIR_PROPERTY = "inventoryWorkingFolder";

    /**
     * This is shared by every session in the class loader. The first directory resolved is reused
     * by all later calls.
     */
    private static File inventoryDir = null;


    @Override
    public File getUploadFolder(Object sessionObject) {
        // sessionObject must be an HttpSession or null; any other type throws ClassCastException.
        HttpSession httpSession = (HttpSession) sessionObject;
        return getUploadFolder(httpSession);
    }

    @Override
    public File getTemporaryFolder(Object sessionObject) {
        HttpSession httpSession = (HttpSession) sessionObject;
        return getInventoryDir(httpSession);
    }

    /**
     * This sets or replaces the cached directory. Passing null makes the next getInventoryDir call
     * resolve it again.
     */
    public static void setInventoryDir(File folder) {
        inventoryDir = folder;
    }

    /**
     * Helper method used to determine the correct temporary directory to use as
     * a working directory during the execution of a web application backed by
     * the inventory service.
     * <p/>
     * The directory is looked up in the session attribute, then in the servlet
     * context init parameter, then in the servlet context temp dir, and finally
     * falls back to java.io.tmpdir. The result is cached.
     *
     * @param session the current session, may be null
     * @return File the correct directory
     */
    public static File getInventoryDir(HttpSession session) {
        // Once cached, the session argument is ignored.
        if (inventoryDir != null) {
            return inventoryDir;
        }
        String path = null;
        // With a null session the lookup goes straight to java.io.tmpdir, and that result is then
        // cached for all later callers.
        if (session != null) {
            path = (String) session.getAttribute(INVENTORY_WORKINGDIR_PROPERTY);
            if (path != null) {
                // If the path neither exists nor can be created, the next source is tried and this
                // value is overwritten.
                inventoryDir = new File(path);
                if (inventoryDir.exists()) {
                    return inventoryDir;
                } else if (inventoryDir.mkdirs()) {
                    return inventoryDir;
                }
            }

            ServletContext context = session.getServletContext();
            path = context.getInitParameter(INVENTORY_WORKINGDIR_PROPERTY);
            if (path != null) {
                inventoryDir = new File(path);
                if (inventoryDir.exists()) {
                    return inventoryDir;
                } else if (inventoryDir.mkdirs()) {
                    return inventoryDir;
                }
            }

            // The container's temp dir attribute may be absent (null), which falls through to
            // java.io.tmpdir.
            inventoryDir = (File) session.getServletContext().getAttribute(
                    "javax.servlet.context.tempdir");
            if (inventoryDir != null) {
                if (inventoryDir.exists()) {
                    return inventoryDir;
                } else if (inventoryDir.mkdirs()) {
                    return inventoryDir;
                }
            }
        }
        // The final fallback is not checked or created. "." means the current working directory.
        path = System.getProperty("java.io.tmpdir");
        if (path == null)
            path = ".";
        inventoryDir = new File(path);
        return inventoryDir;
    }

    /**
     * Returns a folder underneath the temporary directory to use for uploading files,
     * creating it if needed.
     *
     * @param httpSession the current session
     * @return the upload folder
     */
    public static File getUploadFolder(HttpSession httpSession) {

        File upload = new File(getInventoryDir(httpSession), "Upload");
        if (!upload.exists()) {
            // The result of mkdirs is not checked, so the returned folder may not exist.
            upload.mkdirs();
        }
        return upload;
    }

    /**
     * Builds the path of a time-stamped verbose log file.
     *
     * @param logDir         the log folder, or null to use the inventory folder
     * @param httpSession    the current session
     * @param fileNamePrefix prefix of the log file name
     * @return the log file path
     */
    public static String getVerboseLogFile(File logDir, HttpSession httpSession, String fileNamePrefix) {
        if (logDir == null) {
            logDir = getInventoryDir(httpSession);
        }
        String path = logDir.getAbsolutePath();
        StringBuffer filename = new StringBuffer(path);
        // For example, prefix "export" gives <dir>/export_verbose followed by the time string and
        // ".log".
        filename.append("/" + fileNamePrefix + "_verbose");
        filename.append(InventoryIOUtilities.getTimeVariantFilenameString(true));
        filename.append(".log");
        return filename.toString();
    }

}
