/*
 * Presents a zip archive as a tree of inventory locators. Each locator holds one shared ZipFile
 * and an entry path, and getChild or getChildren build new locators over that same ZipFile instead
 * of reopening it. normalizePath keeps paths in the form "/a/b", and findEntry matches that form
 * to entry names stored with or without a leading or trailing slash. Resources named by
 * setResource are kept per locator, either as an entry path resolved beside this entry or as
 * in-memory bytes. Streams opened from them are tracked so closeResource, closeResources and close
 * can release them.
 */
package com.bea.propagation.framework.locator;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.HierarchicalInventoryLocator;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryTreeEvent;
import com.bea.propagation.framework.InventoryTreeListener;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Zip implementation of an Inventory Locator.
 */
public class ZipLocator implements HierarchicalInventoryLocator, InventoryTreeListener {
  /**
   * Gates the debug message written when a tree-closed event arrives.
   */
  private static final Debug debug = Debug.getInstance(ZipLocator.class);

  public static final String SEPARATOR = "/";
  public static final char SEPARATOR_CHAR = '/';

  /**
   * Shared with every child locator made from this one, so closing it through any of them closes
   * it for all.
   */
  private ZipFile zipFile;
  private String entryPath;
  /**
   * Last segment of entryPath, e.g. "c" for "/a/b/c" and the empty string for the root "/".
   */
  private String entryName;

  /**
   * Copied into each stream when that stream is created, so changing it later does not affect
   * streams already open.
   */
  private boolean autoClose = false;  

  /**
   * Maps resource name to resource; it stays null until the first setResource call, and every
   * reader checks for that.
   */
  private Map<String, ZipLocatorResource> extraResources;
  /**
   * Streams registered by openResource under their resource name; created lazily and set back to
   * null by closeResources.
   */
  private Map<String, InputStream> openStreams;

  public ZipLocator(
    File zipFile
  ) throws ZipException, IOException {
    this(new ZipFile(zipFile));
  }

  public ZipLocator(
    ZipFile zipFile
  ) {
    this(zipFile, null);
  }

  /**
   * A null entryPath means the archive root; any other path is normalized, so "dir\x/" is stored
   * as "/dir/x".
   */
  private ZipLocator(
    ZipFile zipFile,
    String entryPath
  ) {
    this.zipFile = zipFile;
    if (null == entryPath) {
      entryPath = SEPARATOR;
    }
    this.entryPath = normalizePath(entryPath);
    this.entryName = getLast(this.entryPath);
  }

  public String getName() {
    if (null != entryName) {
      return entryName;
    }
    return zipFile.getName();
  }

  /**
   * Joins the archive's file name with the entry path and converts each "/" where the platform
   * separator differs, so "C:\in.zip" and "/a/b" give "C:\in.zip\a\b".
   */
  public String getAbsolutePath() {
    String path = zipFile.getName() + entryPath;
    if (!SEPARATOR.equals(File.separator)) {
      path = path.replace(SEPARATOR, File.separator);
    }
    return path;
  }

  /**
   * The root needs no entry of its own; any other path counts as present when findEntry matches
   * one of its spellings.
   */
  public boolean exists() {
    if (entryPath.equals(SEPARATOR)) {
      //Root of zip
      return true;
    }
    ZipEntry zipEntry = findEntry(entryPath);
    if (null != zipEntry) {
      return true;
    }
    InventoryLogger.debug(
      "Could not find the path " + entryPath + " in zip file " + zipFile.getName());
    return false;
  }

  /**
   * After normalization only the root ends with a separator, so any other locator is a directory
   * only when a matching entry exists and ZipEntry reports it as one. A folder implied only by
   * deeper entry names gives false.
   */
  public boolean isDirectory() {
    if (entryPath.endsWith(SEPARATOR)) {
      return true;
    }
    ZipEntry zipEntry = findEntry(entryPath);
    if (null != zipEntry) {
      return zipEntry.isDirectory();
    } else {
      return false;
    }
  }

  public HierarchicalInventoryLocator getChild(String child) {
    child = normalizePath(child);
    return new ZipLocator(zipFile, entryPath + child);
  }

  /**
   * Collects only the first path segment below this locator, so under "/dir" the entries "dir/x/a"
   * and "dir/x/b" both collapse to "/dir/x" in the set. Children come out in HashSet order, and a
   * non-directory gives an empty collection.
   */
  public Collection<HierarchicalInventoryLocator> getChildren() {
    Collection<HierarchicalInventoryLocator> childLocators = new ArrayList<HierarchicalInventoryLocator>();
    Set<String> childPaths = new HashSet<String>();
    if (isDirectory()) {
      // Only entries below this directory count, not siblings sharing its name as a prefix
      String childPrefix = entryPath.endsWith(SEPARATOR) ? entryPath : entryPath + SEPARATOR;
      Enumeration entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry zipEntry = (ZipEntry)entries.nextElement();
        String zipEntryName = normalizePath(zipEntry.getName());
        // A stored directory entry such as "dir/" normalizes to "/dir", the locator itself, and is
        // skipped.
        if (zipEntryName.equals(entryPath)) {
          continue;
        } else if (zipEntryName.startsWith(childPrefix)) {
          // Points just past the "/" that follows entryPath: with entryPath "/dir" and entry
          // "/dir/x/y", startIndex is 5, the next "/" is at 6, and the child is "/dir/x".
          int startIndex = entryPath.length() + 1;
          int endIndex = zipEntryName.indexOf(SEPARATOR, startIndex);
          String childPath = null;
          if (endIndex == -1) {
            childPath = zipEntryName;
          } else {
            childPath = zipEntryName.substring(0, endIndex);
          }
          childPaths.add(childPath);
        } else {
          continue;
        }
      }
      for (String path : childPaths) {
        childLocators.add(new ZipLocator(zipFile, path));
      }
    }
    return childLocators;
  }

  /**
   * Resolves location against the folder holding this entry: "/dir/file.xml" with "res/a.bin"
   * gives "/dir/res/a.bin". At the top level getParent returns "/", and the outer normalizePath
   * collapses "//res/a.bin". Reusing a name replaces the earlier resource.
   */
  public void setResource(String name, String location) {
    if (null == extraResources) {
      extraResources = new HashMap<String, ZipLocatorResource>();
    }
    ZipLocatorResource resource = new ZipLocatorResource(
      this,
      normalizePath(getParent(entryPath) + normalizePath(location)),
      location);
    extraResources.put(name, resource);
  }

  /**
   * The bytes stay in memory; location is only recorded for getResourceLocation and is never
   * looked up in the archive.
   */
  public void setResource(String name, String location, byte[] data) {
    if (null == extraResources) {
      extraResources = new HashMap<String, ZipLocatorResource>();
    }
    ZipLocatorResource resource = new ZipLocatorResource(this, data, location);
    extraResources.put(name, resource);
  }

  public Collection<String> getResourceNames() {
    if (null != extraResources) {
      return extraResources.keySet();
    }
    return new ArrayList<String>();
  }

  public String getResourceLocation(String name) {
    if (null != extraResources) {
      ZipLocatorResource resource = extraResources.get(name);
      if (null != resource) {
        return resource.getLocation();
      }
    }
    return null;
  }

  /**
   * A missing entry is logged as an error and gives null rather than an exception. The caller
   * closes the returned stream, which with autoClose set also closes this locator.
   */
  public ZipLocatorInputStream openPrimaryResource() throws IOException {
    ZipEntry zipEntry = findEntry(entryPath);
    if (null == zipEntry) {
      InventoryLogger.error(
        "couldNotGetPrimary",
        InventoryLogger.BUNDLE_NAME,
        entryPath,
        zipFile.getName());
      return null;
    }
    ZipLocatorInputStream zipStream = null;
    InputStream is = zipFile.getInputStream(zipEntry);
    if (null != is) {
      zipStream = new ZipLocatorInputStream(this, is, autoClose);
    }
    return zipStream;
  }

  /**
   * Only names registered by setResource open; other names give null. The wrapper is stored in
   * openStreams under the name, replacing any earlier one, so closeResource and closeResources can
   * close it later.
   */
  public InputStream openResource(String name) throws IOException {
    if ((null != extraResources) &&
        extraResources.containsKey(name)) {
      ZipLocatorResource resource = extraResources.get(name);
      InputStream is = resource.getInputStream();
      ZipLocatorInputStream zipStream = null;
      if (null != is) {
        zipStream = new ZipLocatorInputStream(this, is, autoClose);
      }
      
      if (null == openStreams) {
        openStreams = new HashMap<String, InputStream>();
      }
      openStreams.put(name, zipStream);
      
      return is;
    } else {
      return null;
    }
  }

  /**
   * In-memory resources return their stored array directly. Archive-backed ones are read fully
   * from a fresh stream, which the finally block closes whether or not reading fails.
   */
  public byte[] getResource(String name) throws IOException {
    if ((null != extraResources) &&
        extraResources.containsKey(name)) {
      ZipLocatorResource resource = extraResources
          .get(name);
      if (resource != null) {
        byte[] data = resource.getData();
        if (data != null) {
          return data;
        } else {
          InputStream is = null;
          try {
            is = resource.getInputStream();
            return InventoryIOUtilities.read(is);
          } finally {
            InventoryIOUtilities.close(is);
          }
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
  
  //
  //Extra zip related capabilities
  //
  /**
   * Determines if this locator will automatically close
   * its parent/owning zip file when the open streams
   * are closed.
   * 
   * @return boolean - 
   * true if the immediate parent zip file is closed
   * when the streams are closed.
   * false indicates that it is the responsibility of
   * the caller to close the immediate parent zip file.
   */
  public boolean isAutoClose() {
    return autoClose;
  }
  
  /**
   * Sets whether or not this locator will automatically close
   * its parent/owning zip file when the open streams
   * are closed.
   * 
   * @param autoClose -
   * true if the immediate parent zip file is closed
   * when the streams are closed.
   * false indicates that it is the responsibility of
   * the caller to close the immediate parent zip file.
   */
  public void setAutoClose(boolean autoClose) {
    this.autoClose = autoClose;
  }
  
  /**
   * Closes the opened resource and removes all associated
   * state.
   * 
   * @param name - The name of the resource previously
   * opened with #openResource(String)
   */
  public void closeResource(String name) {
    if (null != openStreams) {
      InputStream is = openStreams.remove(name);
      InventoryIOUtilities.close(is);
    }    
  }
  
  /**
   * Closes all resources opened via #openResource() associated with
   * this locator.
   */
  public void closeResources() {
    if (null != openStreams) {
      Map<String, InputStream> streams = openStreams;
      // Detached first, so a stream whose close closes this locator again finds nothing left.
      openStreams = null;
      for (InputStream curStream : streams.values()) {
        InventoryIOUtilities.close(curStream);
      }
      streams.clear();
    }
    openStreams = null;
  }
  
  /**
   * @throws IOException 
   * @see com.bea.propagation.framework.HierarchicalInventoryLocator#close()
   */
  public void close() throws IOException {    
    //Close the zip file
    zipFile.close();
    //Closes all open resource streams
    closeResources();
  }
  //
  //End special zip related capabilities
  //
  
  /**
   * @see com.bea.propagation.framework.InventoryTreeListener#treeClosed(com.bea.propagation.framework.InventoryTreeEvent)
   */
  public void treeClosed(InventoryTreeEvent event) {
    // Closing here releases the ZipFile for every locator that shares it. An IOException is logged
    // with the archive name instead of being passed back to the notifier.
    try {
      if (debug.ON) {
        debug.out("Zip file: " + zipFile.getName() + " is being closed");
      }
      this.close();
    } catch (IOException ioe) {
      InventoryLogger.error(
        "couldNotCloseZip",
        InventoryLogger.BUNDLE_NAME,
        ioe,
        new Object[]{zipFile.getName()});
    }
  }
 
  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return getAbsolutePath();
  }

  /**
   * Tries four spellings and returns the first match: for "/a/b" these are "/a/b/", "/a/b", "a/b/"
   * and "a/b". Trying the trailing-slash form first lets a stored directory entry win over a file
   * entry with the same name.
   */
  private ZipEntry findEntry(String entry) {
    ZipEntry zipEntry = null;
    zipEntry = zipFile.getEntry(entry + SEPARATOR);
    if (null == zipEntry) {
      zipEntry = zipFile.getEntry(entry);
    }
    if (null == zipEntry) {
      //Try the other path format
      if (entry.startsWith(SEPARATOR)) {
        entry = entry.substring(1);
        zipEntry = zipFile.getEntry(entry + SEPARATOR);
        if (null == zipEntry) {
          zipEntry = zipFile.getEntry(entry);
        } else {
          return zipEntry;
        }
      } else {
        entry = SEPARATOR + entry;
        zipEntry = zipFile.getEntry(entry + SEPARATOR);
        if (null == zipEntry) {
          zipEntry = zipFile.getEntry(entry);
        } else {
          return zipEntry;
        }
      }
    } else {
      return zipEntry;
    }
    return zipEntry;
  }

  /**
   * Prefixes a separator, converts backslashes to separators,
   * collapses repeated separators and drops a trailing one.
   */
  private String normalizePath(String path) {
    if (!path.startsWith(SEPARATOR)) {
      path = SEPARATOR + path;
    }

    char BACKSLASH = 0x005C;
    char[] pathChars = path.toCharArray();
    boolean lastCharSlash = false;
    int curInsert = 0;
    char curChar;
    // Example: "a\b//c/" is prefixed to "/a\b//c/", the backslash becomes "/", the doubled "/" is
    // written once, and the trailing one is dropped, giving "/a/b/c". Compacting in place works
    // because curInsert never passes i.
    for (int i = 0; i < pathChars.length; i++) {
      curChar = pathChars[i];
      if (curChar == BACKSLASH) {
        curChar = SEPARATOR_CHAR;
      }
      if (curChar == SEPARATOR_CHAR) {
        if (lastCharSlash == false) {
          pathChars[curInsert] = curChar;
          curInsert++;
        }
        lastCharSlash = true;
      } else {
        pathChars[curInsert] = curChar;
        lastCharSlash = false;
        curInsert++;
      }
    }
    // Requiring curInsert > 1 keeps a lone "/" for the root, so "" and "//" both normalize to "/".
    if (lastCharSlash && (curInsert > 1)) {
      //Drop the trailing slash
      --curInsert;
    }
    return new String(pathChars, 0, curInsert);
  }

  /**
   * "/a/b" gives "b", "/" gives "", and a path with no separator is returned whole because
   * lastIndexOf gives -1.
   */
  public static String getLast(String path) {
    if ((path == null) ||
      (path.equals(""))) {
      return "";
    }
    int index = path.lastIndexOf(SEPARATOR);
    return path.substring(index + 1);
  }

  /**
   * Returns the text before the last separator, or "/" when that separator is first or absent:
   * "/a/b" gives "/a" and "/a" gives "/".
   */
  private String getParent(String path) {
    if ((path == null) ||
      (path.equals("")) ||
      (path.indexOf(SEPARATOR) == -1)) {
      return SEPARATOR;
    }
    int index = path.lastIndexOf(SEPARATOR);
    if (index == 0) {
      return SEPARATOR;
    }
    return path.substring(0, index);
  }

  /**
   * Non-static so it can use the enclosing findEntry and zipFile. An archive-backed resource has
   * entryPath set and data null; an in-memory one has data set.
   */
  private class ZipLocatorResource {
    private ZipLocator parentLocator;
    private String entryPath;
    private byte[] data;
    private String location;

    public ZipLocatorResource(
      ZipLocator parentLocator,
      String entryPath,
      String location) {
      this.parentLocator = parentLocator;
      this.entryPath = entryPath;
      this.location = location;
    }

    public ZipLocatorResource(
      ZipLocator parentLocator,
      byte[] data,
      String location) {
      this.parentLocator = parentLocator;
      this.data = data;
      this.location = location;
    }

    public String getLocation() {
      return location;
    }

    public byte[] getData() {
      return data;
    }

    /**
     * An archive-backed resource opens a new stream on each call and gives null for a missing
     * entry. An in-memory one wraps a fresh ByteArrayInputStream each time, so every call reads
     * from the first byte. autoClose is read from the parent at the moment of the call.
     */
    public ZipLocatorInputStream getInputStream() throws IOException {
      ZipLocatorInputStream zipStream = null;
      if (null == data) {
        ZipEntry entry = findEntry(entryPath);
        if (null != entry) {
          InputStream is = zipFile.getInputStream(entry);
          if (null != is) {
            zipStream = new ZipLocatorInputStream(parentLocator, is, parentLocator.isAutoClose());
          }
          return zipStream;
        } else {
          return null;
        }
      } else {
        InputStream is = new BufferedInputStream(new ByteArrayInputStream(data));
        zipStream = new ZipLocatorInputStream(parentLocator, is, parentLocator.isAutoClose());
        return zipStream;
      }
    }
  }
  
  /**
   * Passes every read, skip, mark and reset call straight to inner; only close adds anything,
   * closing inner and then the owning locator when autoClose was set at creation.
   */
  private class ZipLocatorInputStream extends InputStream {
    protected InventoryLocator parentLocator = null;
    protected InputStream inner = null;
    protected boolean autoClose = false;

    public ZipLocatorInputStream(InventoryLocator parentLocator, InputStream wrapThis, boolean autoClose) {
      this.parentLocator = parentLocator;
      this.inner = wrapThis;
      this.autoClose = autoClose;
    }
    
    public void setAutoClose(boolean doAutoClose) {
      autoClose = doAutoClose;
    }
    
    /**
     * @throws IOException 
     * @see java.io.InputStream#close()
     */
    public void close() throws IOException {
      inner.close();
      if (autoClose) {
        parentLocator.close();
      }
    }
    
    /**
     * @throws IOException 
     * @see java.io.InputStream#read()
     */
    public int read() throws IOException {
      return inner.read();
    }
    
    /**
     * @throws IOException 
     * @see java.io.InputStream#read(byte[])
     */
    public int read(byte[] b) throws IOException {
      return inner.read(b);
    }
    
    /**
     * @throws IOException 
     * @see java.io.InputStream#read(byte[], int, int)
     */
    public int read(byte[] b, int off, int len) throws IOException {
      return inner.read(b, off, len);
    }
    
    /**
     * @see java.io.InputStream#skip(long)
     */
    public long skip(long n) throws IOException {
      return inner.skip(n);
    }
    
    /**
     * @see java.io.InputStream#available()
     */
    public int available() throws IOException {
      return inner.available();
    }
    
    /**
     * @see java.io.InputStream#mark(int)
     */
    public void mark(int readlimit) {
      inner.mark(readlimit);
    }
    
    /**
     * @see java.io.InputStream#reset()
     */
    public void reset() throws IOException {
      inner.reset();
    }

    /**
     * @see java.io.InputStream#markSupported()
     */
    public boolean markSupported() {
      return inner.markSupported();
    }    
  }
}
