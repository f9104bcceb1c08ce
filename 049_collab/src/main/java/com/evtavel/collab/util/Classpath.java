/*
 * Builds a flat list of resources from a class-path string. Each directory element is walked
 * recursively, and each file in it becomes an entry named by its path relative to that directory,
 * with '/' separators. Each regular-file element is opened as a zip archive, and each of its zip
 * entries is recorded. The resulting array is cached per class-path string under a soft reference
 * shared by all instances, so a later instance with the same string reuses it until the garbage
 * collector clears it. Entries can then be filtered by name prefix, opened as streams or loaded as
 * classes.
 */
package com.evtavel.collab.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Classpath
{
    /**
     * Set once by init; getEntries returns this array itself, which may be the same object held in
     * the shared cache and in other instances.
     */
    private Entry[] m_entries;
    /**
     * Maps a class-path string to a SoftReference holding its Entry array; it is read and written
     * only inside blocks synchronized on Classpath.class.
     */
    private static HashMap s_cache = new HashMap();

    public Classpath()
    {
        this(System.getProperty("java.class.path"));
    }

    public Classpath( String sClasspath )
    {
        init(sClasspath);
    }

    private void init( String sClasspath )
    {
        // The lock covers only the cache lookup and the later store, not the scan, so two threads
        // with the same uncached string may both scan, and the later put replaces the earlier one.
        synchronized (Classpath.class)
        {
            SoftReference entriesRef = (SoftReference) s_cache.get(sClasspath);
            if (null != entriesRef)
            {
                Entry[] entries = (Entry[]) entriesRef.get();
                // A cleared soft reference yields null here, which falls through to a full rescan.
                if (null != entries)
                {
                    m_entries = entries;
                    return;
                }
            }
        }
        // Splits on the platform path separator (for example ':' on Unix); an element that is
        // neither a directory nor a file adds nothing.
        StringTokenizer tokenizer = new StringTokenizer(sClasspath, System.getProperty("path.separator"));
        ArrayList entries = new ArrayList();
        while (tokenizer.hasMoreTokens())
        {
            String sFilespec = tokenizer.nextToken().trim();
            File file = new File(sFilespec);
            if (file.isDirectory())
            {
                ArrayList fileList = new ArrayList();
                getFiles(fileList, file);
                Iterator it = fileList.iterator();
                while (it.hasNext())
                {
                    File f = (File) it.next();
                    // Cuts the directory prefix plus one separator character, so for directory
                    // "/a/lib" and file "/a/lib/com/x/Y.class" the name is "com/x/Y.class";
                    // backslashes become '/' so names match zip entry names.
                    entries.add(new Entry(f.getAbsolutePath().substring(file.getAbsolutePath().length() + 1).replace('\\', '/'), f, null));
                }

            }
            else if (file.isFile())
            {
                ZipFile zipFile = null;
                try
                {
                    // An unreadable or non-zip file throws IOException, which is ignored; entries
                    // added before the failure stay in the list.
                    zipFile = new ZipFile(file);
                    Enumeration zipEntries = zipFile.entries();
                    while (zipEntries.hasMoreElements())
                    {
                        ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
                        entries.add(new Entry(zipEntry.getName(), file, zipEntry));
                    }
                    zipFile.close();
                }
                catch (IOException ioe)
                {
                }
                finally
                {
                    if (null != zipFile)
                    {
                        try
                        {
                            zipFile.close();
                        }
                        catch (IOException ioe)
                        {
                        }
                    }
                }
            }
        }
        m_entries = new Entry[entries.size()];
        entries.toArray(m_entries);
        synchronized (Classpath.class)
        {
            s_cache.put(sClasspath, new SoftReference(m_entries));
        }
    }

    public Entry[] getEntries()
    {
        return m_entries;
    }

    /**
     * Scans all entries in order and keeps those whose name starts with sName, so an empty prefix
     * keeps every entry; the result is always a new array.
     */
    public Entry[] getEntriesStartingWith( String sName )
    {
        ArrayList finalList = new ArrayList();
        for (int i = 0; i < m_entries.length; i++)
        {
            if (m_entries[i].getName().startsWith(sName))
            {
                finalList.add(m_entries[i]);
            }
        }
        Entry[] finalArray = new Entry[finalList.size()];
        finalList.toArray(finalArray);
        return finalArray;
    }

    /**
     * Adds plain files under dir depth-first; listFiles returns null when the directory cannot be
     * read, and that subtree is then skipped.
     */
    private void getFiles( ArrayList fileList, File dir )
    {
        File[] files = dir.listFiles();
        if (null == files)
        {
            return;
        }
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                getFiles(fileList, files[i]);
            }
            else
            {
                fileList.add(files[i]);
            }
        }
    }

    /**
     * Prints the names of entries under one resource prefix found on the running JVM's class path.
     */
    public static void main( String[] args )
    {
        Classpath cp = new Classpath();
        Entry[] entries = cp.getEntriesStartingWith("com/evtavel/collab/impl/collab_resources");
        for (int i = 0; i < entries.length; i++)
        {
            System.out.println(entries[i].getName());
        }
    }

    /**
     * Non-static inner class pairing a resource name with its source: for a directory entry the
     * zip entry is null and the file is the resource itself, and for an archive entry the file is
     * the archive.
     */
    public class Entry
    {
        private String i_sName;
        private File i_file;
        private ZipEntry i_zipEntry;

        public Entry( String sName, File file, ZipEntry zipEntry )
        {
            i_sName = sName;
            i_file = file;
            i_zipEntry = zipEntry;
        }

        public String getName()
        {
            return i_sName;
        }

        /**
         * For a zip entry the archive is reopened on each call and the entry is copied fully into
         * memory, so the returned stream stays readable after the finally block closes the
         * archive; a plain file returns a FileInputStream the caller must close.
         */
        public InputStream getInputStream() throws IOException
        {
            if (null != i_zipEntry)
            {
                ZipFile zipFile = null;
                try
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    zipFile = new ZipFile(i_file);
                    InputStream zipIs = zipFile.getInputStream(i_zipEntry);
                    IoUtility.copyStream(zipIs, baos);
                    return new ByteArrayInputStream(baos.toByteArray());
                }
                finally
                {
                    if (null != zipFile)
                    {
                        try
                        {
                            zipFile.close();
                        }
                        catch (IOException ioe)
                        {
                        }
                    }
                }
            }
            else if (null != i_file)
            {
                return new FileInputStream(i_file);
            }
            return null;
        }

        public Class getEntryClass()
        {
            // Only names ending in ".class" are tried; any other resource returns null without
            // loading anything.
            if (i_sName.endsWith(".class"))
            {
                try
                {
                    // Drops ".class" (6 characters) and turns '/' into '.', so
                    // "com/a/B$C.class" becomes "com.a.B$C". Any failure to load, including errors
                    // thrown by static initialisers, gives null.
                    String sClassName = i_sName.substring(0, i_sName.length() - 6).replace('/', '.');
                    return Class.forName(sClassName);
                }
                catch (Throwable t)
                {
                }
            }
            return null;
        }
    }
}
