/*
 * Application lifecycle listener that, once the application has started, reads every file below
 * the data folder of the class path, from plain folders and from jars alike, into a URI-sorted map
 * of UTF-8 text. It then stores each file as a DataItemImpl in the master repository, creating the
 * item or updating it when the URI is already there. A file that fails is logged and skipped so
 * the others still load. load can also be called directly with any class loader and repository,
 * and it returns how many items were stored.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * Loads the data files of the application into the master data repository
 * when the application starts: every class path file under
 * <code>META-INF/data/</code> (campaigns <code>.cam</code>, placeholders
 * <code>.pla</code>, ...) becomes a data item whose URI is its path below that
 * folder (<code>META-INF/data/placeholders/home.pla</code> is
 * <code>/placeholders/home.pla</code>) and whose data is its text. The
 * repositories of the services (campaigns, placeholders) take the items of
 * their schema from the master. Named in
 * <code>META-INF/server/030-listeners.properties</code>.
 */
public class DataFileLoader extends ApplicationLifecycleListener {

    private static final Debug debug = Debug.getInstance(DataFileLoader.class);

    /** The class path folder of the data files. */
    public static final String DATA_FOLDER = "META-INF/data/";

    public void postStart(ApplicationLifecycleEvent evt) {
        // The context class loader sees the application's class path; the listener's own loader is
        // the fallback when the thread has none.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = DataFileLoader.class.getClassLoader();
        }
        load(loader, DataRepositoryFactory.getMasterDataRepository());
    }

    /**
     * Puts the data files into a repository: a new item is created, an item
     * the repository has already is updated.
     * @param loader the class loader whose class path is read
     * @param repository the repository to fill
     * @return the number of items created or updated
     */
    public static int load(ClassLoader loader, DataRepository repository) {
        // count grows only for items stored without an error result; a null result counts as
        // success.
        int count = 0;
        Map<String, String> files;
        try {
            files = readFiles(loader);
        } catch (IOException e) {
            debug.out("Cannot read the data files: ", e);
            // If the class path cannot be read, nothing is loaded, 0 is returned and the
            // application start goes on.
            return 0;
        }
        for (Map.Entry<String, String> file : files.entrySet()) {
            DataItem item = new DataItemImpl(file.getKey(), file.getValue());
            try {
                Result result;
                try {
                    // Create is tried first; a DuplicateDataItemException means the repository
                    // already holds the URI, so the same text is written over it with an update.
                    result = repository.createDataItem(item);
                } catch (DuplicateDataItemException e) {
                    result = repository.updateDataItem(item);
                }
                if (result != null && result.isError()) {
                    debug.out("Data file " + file.getKey() + " not taken: ", result);
                } else {
                    count++;
                }
            } catch (Exception e) {
                debug.out("Cannot load data file " + file.getKey() + ": ", e);
            }
        }
        if (debug.ON) {
            debug.out("Loaded " + count + " data file(s) of " + files.keySet());
        }
        return count;
    }

    /** The data files of the class path: URI to text, in URI order. */
    static Map<String, String> readFiles(ClassLoader loader) throws IOException {
        // The TreeMap keeps URIs sorted, so /campaigns/a.cam is loaded before
        // /placeholders/home.pla. A URI found in two class path entries keeps the text of the
        // later one, because put replaces it.
        Map<String, String> files = new TreeMap<String, String>();
        for (Enumeration<URL> folders = loader.getResources(DATA_FOLDER); folders.hasMoreElements();) {
            URL folder = folders.nextElement();
            // file URLs are folders on disk and are walked recursively; jar URLs are read from the
            // jar's entries; any other protocol is skipped.
            if ("file".equals(folder.getProtocol())) {
                readFolder(new File(URI.create(folder.toString())), "", files);
            } else if ("jar".equals(folder.getProtocol())) {
                JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    // The whole jar is scanned and entries are kept by name prefix:
                    // META-INF/data/placeholders/home.pla becomes /placeholders/home.pla.
                    // Directory entries carry no text and are left out.
                    if (name.startsWith(DATA_FOLDER) && !entry.isDirectory()) {
                        InputStream in = jar.getInputStream(entry);
                        try {
                            files.put("/" + name.substring(DATA_FOLDER.length()), read(in));
                        } finally {
                            in.close();
                        }
                    }
                }
            }
        }
        return files;
    }

    private static void readFolder(File dir, String path, Map<String, String> files) throws IOException {
        File[] children = dir.listFiles();
        // listFiles returns null when the path is not a readable directory; that folder then adds
        // nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // path starts empty, so for a file b.cam in folder a the URIs are "/a" and then
            // "/a/b.cam", the same form that jar entries get.
            String uri = path + "/" + child.getName();
            if (child.isDirectory()) {
                readFolder(child, uri, files);
            } else {
                InputStream in = child.toURI().toURL().openStream();
                try {
                    files.put(uri, read(in));
                } finally {
                    in.close();
                }
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies 4096-byte chunks until read returns no more bytes. The whole file is buffered
        // before it is decoded as UTF-8, so a multi-byte character split across two chunks is
        // still decoded correctly.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
