/*
 * Maps the nodes of a file system repository onto files under one root directory. The constructor
 * reads the root from the repository properties and creates it if needed. Node paths are turned
 * into file paths by removing the leading repository name. The create, rename, move, copy and
 * remove methods work on those paths. The static helpers find and check the single binary property
 * that holds a file's bytes.
 */
package com.bea.content.federated.internal;

import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The files of a file system repository: each node is a file or folder below the directory
 * the property <code>cm_fileSystem_path</code> names, at the node's path; the binary value of
 * a content node is the file's content.
 */
public class FileSystemHelper {

    /**
     * Properties key whose value is the root directory.
     */
    public static final String FILE_SYSTEM_PATH = "cm_fileSystem_path";

    private final String repositoryName;
    private final File root;

    public FileSystemHelper(String repositoryName, Properties properties) throws RepositoryException {
        this.repositoryName = repositoryName;
        // A null properties object or a missing key fails in the same way.
        String path = properties == null ? null : properties.getProperty(FILE_SYSTEM_PATH);
        if (path == null) {
            throw new RepositoryException("The repository " + repositoryName + " has no " + FILE_SYSTEM_PATH);
        }
        this.root = new File(path);
        // An existing directory is used as it is; otherwise the directory and its parents are
        // created. The check fails when the path names a plain file.
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new RepositoryException("Cannot create the directory " + root + " of repository " + repositoryName);
        }
    }

    /**
     * The directory of the repository.
     */
    public File getFilePath() {
        return root;
    }

    /**
     * The file of a node: its path within the repository below the directory.
     */
    public String getNodeFilePath(Node node) {
        String path = node.getPath();
        String prefix = "/" + repositoryName + "/";
        // Removes the leading repository segment but keeps its trailing slash. For repository "fs"
        // and path "/fs/a/b.txt", the prefix "/fs/" has length 4, so substring(3) gives "/a/b.txt"
        // and the result is root/a/b.txt. A path without the prefix is used as it is.
        if (path != null && path.startsWith(prefix)) {
            path = path.substring(prefix.length() - 1);
        }
        // A null node path resolves to the root directory itself.
        return new File(root, path == null ? "" : path).getAbsolutePath();
    }

    private File childOf(Node parent, String name) {
        // A parent that is null, has no path, has no id, or has an id without a uid maps to the
        // root directory. Children of such a parent are therefore created directly under the root.
        File dir = parent == null || parent.getPath() == null || parent.getId() == null || !parent.getId().hasUid()
            ? root : new File(getNodeFilePath(parent));
        return new File(dir, name);
    }

    /**
     * Tells whether a file or folder of the name is in the parent's folder (the directory for a
     * parent without uid).
     */
    public boolean checkFileExistence(Node parent, String name) {
        return childOf(parent, name).exists();
    }

    /**
     * Makes a folder in the parent's folder.
     *
     * @return its path
     */
    public String createFolder(Node parent, String name) throws RepositoryException {
        File f = childOf(parent, name);
        // An existing folder is reused, not reported as an error.
        if (!f.isDirectory() && !f.mkdirs()) {
            throw new RepositoryException("Cannot create the folder " + f);
        }
        return f.getAbsolutePath();
    }

    /**
     * Writes a file in the parent's folder with the bytes of the stream (read to its end).
     *
     * @return its path
     */
    public String createFile(Node parent, String name, InputStream in) throws RepositoryException {
        File f = childOf(parent, name);
        try {
            // An existing file of the same name is overwritten. The caller's input stream is read
            // to its end but not closed here; only the output is closed.
            OutputStream out = new FileOutputStream(f);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RepositoryException("Cannot write the file " + f, e);
        }
        return f.getAbsolutePath();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops when read returns -1; neither stream is closed here.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /**
     * Gives a binary value stored in a file its checksum and size; the bytes stay in the file.
     */
    public void prepareBinaryValue(BinaryValue bv, String checksum, long size) {
        bv.setChecksum(checksum);
        // setSize takes an int, so the long size is narrowed.
        bv.setSize((int) size);
        // Clearing the in-memory value leaves the bytes only in the file, from where
        // getPropertyBytes reads them.
        bv.setValue(null);
    }

    /**
     * The bytes of the node's file.
     */
    public InputStream getPropertyBytes(Node node, ID propertyId) throws NoSuchPropertyException {
        // The property id is used only in the error text; the bytes always come from the node's
        // file.
        if (node == null) {
            throw new NoSuchPropertyException("No node for property " + propertyId);
        }
        try {
            return new FileInputStream(getNodeFilePath(node));
        } catch (FileNotFoundException e) {
            // A missing file is reported as a missing property, with the node path in the message.
            throw new NoSuchPropertyException("No file for node " + node.getPath(), e);
        }
    }

    /**
     * Renames (moves) a file.
     *
     * @return the file at the new path
     */
    public File renameFile(String fromPath, String toPath) throws RepositoryException {
        File from = new File(fromPath);
        File to = new File(toPath);
        // A failed File.renameTo becomes an exception; no copy is tried in its place.
        if (!from.renameTo(to)) {
            throw new RepositoryException("Cannot rename " + from + " to " + to);
        }
        return to;
    }

    /**
     * Renames the node's file or folder, when there is one.
     *
     * @return the renamed file, or null when the node has none
     */
    public File renameFileIfExists(Node node, String newName) throws RepositoryException {
        File f = new File(getNodeFilePath(node));
        if (!f.exists()) {
            return null;
        }
        // The new name stays in the same parent folder.
        return renameFile(f.getAbsolutePath(), new File(f.getParentFile(), newName).getAbsolutePath());
    }

    public void moveFile(String fromPath, String toFolderPath) throws RepositoryException, IOException {
        File from = new File(fromPath);
        // Keeps the file's name, so the target is toFolderPath/name. Failures come from renameFile
        // as a RepositoryException.
        renameFile(fromPath, new File(toFolderPath, from.getName()).getAbsolutePath());
    }

    /**
     * Copies a file or folder (with all it holds) into a folder.
     */
    public void deepCopyFile(String fromPath, String toFolderPath) throws RepositoryException, IOException {
        File from = new File(fromPath);
        try {
            // The copy is placed at toFolderPath/name, and I/O failures are rethrown as
            // RepositoryException.
            copyTree(from, new File(toFolderPath, from.getName()));
        } catch (IOException e) {
            throw new RepositoryException("Cannot copy " + from + " to " + toFolderPath, e);
        }
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            // An existing target directory is reused, and files already in it are overwritten.
            if (!to.isDirectory() && !to.mkdirs()) {
                throw new IOException("Cannot create " + to);
            }
            // listFiles returns null on an I/O error; that case is treated as a directory with no
            // children.
            File[] children = from.listFiles();
            if (children != null) {
                for (File c : children) {
                    copyTree(c, new File(to, c.getName()));
                }
            }
        } else {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                // The input is closed even when opening or writing the output fails.
                in.close();
            }
        }
    }

    public void removeFile(String path) throws RepositoryException {
        File f = new File(path);
        // A path that does not exist is not an error. File.delete fails on a non-empty directory,
        // and that failure throws here.
        if (f.exists() && !f.delete()) {
            throw new RepositoryException("Cannot remove " + f);
        }
    }

    public void removeFile(Node node) throws RepositoryException {
        removeFile(getNodeFilePath(node));
    }

    /**
     * Removes a folder and all it holds.
     */
    public void recursiveRemoveFolder(String path) throws RepositoryException {
        remove(new File(path));
    }

    private void remove(File f) throws RepositoryException {
        // Children are removed first because File.delete only removes empty directories. For a
        // plain file, listFiles returns null and the loop is skipped.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                remove(c);
            }
        }
        if (f.exists() && !f.delete()) {
            throw new RepositoryException("Cannot remove " + f);
        }
    }

    /**
     * The binary value among the properties, or null.
     */
    public static BinaryValue getBinaryValueNoError(Property[] properties) {
        if (properties != null) {
            for (Property p : properties) {
                if (p == null) {
                    continue;
                }
                // Returns the first binary value found, scanning properties in order and then each
                // property's values; null properties and null values are skipped.
                for (Value v : p.getValues()) {
                    if (v != null && v.getBinaryValue() != null) {
                        return v.getBinaryValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The binary value among the properties.
     *
     * @throws RepositoryException when there is none
     */
    public static BinaryValue getBinaryValue(Property[] properties) throws RepositoryException {
        BinaryValue bv = getBinaryValueNoError(properties);
        if (bv == null) {
            throw new RepositoryException("A node of a file system repository needs a binary value");
        }
        return bv;
    }

    /**
     * Tells whether the binary property among the properties was changed.
     */
    public static boolean isBinaryDirty(Property[] properties) {
        if (properties != null) {
            for (Property p : properties) {
                // Only properties marked dirty count, and only if one of their values is binary.
                if (p != null && p.isDirty()) {
                    for (Value v : p.getValues()) {
                        if (v != null && v.getBinaryValue() != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A type of a file system repository must have exactly one binary property (the file).
     */
    public static void validateObjectClassPropDefs(PropertyDefinition[] definitions) throws RepositoryException {
        int binaries = 0;
        if (definitions != null) {
            for (PropertyDefinition pd : definitions) {
                if (pd != null && pd.getType() == PropertyDefinition.BINARY) {
                    binaries++;
                }
            }
        }
        // A type with no binary property, or with two, is rejected; the message states the count
        // found.
        if (binaries != 1) {
            throw new RepositoryException("A content type of a file system repository needs exactly one binary "
                                          + "property; it has " + binaries);
        }
    }

    /**
     * All bytes of a stream (read to its end).
     */
    public static byte[] convertInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null stream gives an empty array. The stream is read to its end but not closed.
        if (in != null) {
            copy(in, out);
        }
        return out.toByteArray();
    }
}
