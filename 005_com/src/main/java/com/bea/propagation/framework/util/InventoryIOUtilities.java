package com.bea.propagation.framework.util;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.HierarchicalInventoryLocator;
import com.bea.propagation.framework.InventoryArchiver;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.archiver.InventoryArchiverFactory;
import com.bea.propagation.framework.io.FileManager;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Common utilities for IO operations in Inventory Service.
 */
public class InventoryIOUtilities {
  // logger
  private static final Debug debug = Debug.getInstance(InventoryIOUtilities.class);

  public static final String BINARY_FILE = "binaryFile";

  public static final String BINARY_FILE_NAME = "binaryFileName";

  public static final String DEFAULT_FILE_EXTENSION = "dat";

  /*
   * Uses the base path to locate an acceptable folder in which to write file
   * artifacts for the Inventory Service.
   */
  public static File makeTemporaryInventoryFolder(Object sessionObject) {
    // The folder is named invSvcTempFolder followed by a random number. A failed mkdir is only
    // logged, and the File is returned anyway.
    File tempDir = FileManager.getTemporaryFolder(sessionObject);
    File tempZipDir = findValidNewFileName(tempDir,
        "invSvcTempFolder", "");
    String zipPath = tempZipDir.getAbsolutePath();
    try {
      if (!tempZipDir.mkdir()) {
        InventoryLogger.error("tempfolderCreationFailure",
            InventoryLogger.BUNDLE_NAME, zipPath);
      }
    } catch (Exception exc) {
      InventoryLogger.error("tempfolderCreationFailure",
          InventoryLogger.BUNDLE_NAME, exc,
          new Object[] { zipPath });
    }
    return tempZipDir;
  }
  
  /*
   * Uses the base path to locate an acceptable folder in which to write file
   * artifacts for the Inventory Service, and creates a File object for a
   * temporary archive file name.
   */
  public static File createTemporaryInventoryArchiveFileObject(Object sessionObject) {
    File tempDir = FileManager.getTemporaryFolder(sessionObject);
    InventoryArchiver archiver = InventoryArchiverFactory.getInventoryArchiver();
    String extension = archiver.getArchiveFileExtension();
    File tempZipFile = findValidNewFileName(tempDir, "invSvcTempFile",
        "."+extension);
    return tempZipFile;
  }
  
  /*
   * Returns a single entry from a zip file. Returns null if entry is not
   * found. Assumes that the caller can deal with the null.
   */
  public static InputStream getEntryFromZipFile(File zipFile, String entryName) {
    // Null is returned for null arguments, a missing or non-regular file, an absent entry, or a
    // read error.
    if ((zipFile == null) || (entryName == null))
      return null;

    if (!zipFile.exists()) {
      return null;
    }

    if (!zipFile.isFile()) {
      return null;
    }

    InputStream stream = null;
    ZipFile zip = null;
    try {
      zip = new ZipFile(zipFile);
      ZipEntry entry = zip.getEntry(entryName);
      if (entry != null) {
        InputStream entryStream = zip.getInputStream(entry);
        try {
          stream = new ByteArrayInputStream(read(entryStream));
        } finally {
          close(entryStream);
        }
      }
    } catch (IOException ioe) {
      InventoryLogger.error("zipEntryReadFailure",
          InventoryLogger.BUNDLE_NAME, ioe,
          new Object[] { entryName, zipFile.getAbsolutePath() });
    } finally {
      close(zip);
    }

    // the entry is copied into memory so the zip file can be closed
    return stream;
  }

  /*
   * Checks filenames in a folder until it finds a filename that does not
   * exist yet and returns that new file object. Assumes the prefix and
   * suffix will not exceed the OSes file name length restrictions.
   */
  public static File findValidNewFileName(File parentFolder, String prefix, String fileExtension) {
    // When the parent does not exist yet, no numbered suffix is added, e.g. "invSvcTempFolder".
    if (!parentFolder.exists()) {
      // TODO: check for writability
      return new File(parentFolder, prefix+fileExtension);
    }
    Random random = new Random();
    boolean gotFile = false;
    File newFile = null;
    // Keeps drawing random numbers until a name not present on disk turns up, e.g.
    // "invSvcTempFile123456" plus the extension.
    while (!gotFile) {
      int ranNum = Math.abs(random.nextInt());
      newFile = new File(parentFolder, prefix+ranNum+fileExtension);
      if (!newFile.exists()) {
        gotFile = true;
      }
    }
    return newFile;
  }
  
  /*
   * Cleans all files and folders from a directory.
   */
  public static void cleanDirectory(File dir) {
    cleanDirectory(dir, true, true);
  }

  /*
   * Cleans out the contents of a directory.
   */
  public static void cleanDirectory(File dir, boolean cleanFolders, boolean cleanFiles) {
    // get all files and/or subdirectories
    try {
      // Null means dir is not a directory or could not be listed; nothing is cleaned. dir itself
      // is always kept.
      File[] list = dir.listFiles();
      if (list == null) return;
      for (int i=0; i<list.length; i++) {
        // Subfolders are emptied completely before deletion, whatever the flags. With cleanFolders
        // false, folders fall through to the file branch, where delete() succeeds only on empty
        // ones.
        if (cleanFolders && list[i].isDirectory()) {
          cleanDirectory(list[i]);
          if (!list[i].delete()) {
            InventoryLogger.error("cleanFolderDeleteFolderFailure",
                InventoryLogger.BUNDLE_NAME, list[i].getAbsolutePath());
          }
        } else if (cleanFiles) {
          if (!list[i].delete()) {
            InventoryLogger.error("cleanFolderDeleteFileFailure",
                InventoryLogger.BUNDLE_NAME, list[i].getAbsolutePath());
          }
        }
      }
    } catch (Exception e) {
      InventoryLogger.error("cleanFolderDeleteFolderFailure",
          InventoryLogger.BUNDLE_NAME, e,
          new Object[] { dir.getAbsolutePath() });
    }
  }
  
  public static String escapeFilename(String filename, boolean escapeSlashes) {
    // To limit confusion immediately replace * with ___
    // (Otherwise asterisks will be replaced with % and subsequently corrected which
    // creates the illusion of an instance of %25)
    String newfilename = filename.replace("*", "___");
    // Example: "a b/c" becomes "a+b%2Fc".
    newfilename = URLEncoder.encode(newfilename);
    return newfilename;
  }
  
  public static String shortenFileName(String filename) {
    // names of 60 chars or more keep only their first 20 and last 20 chars
    int len = filename.length();
    // Example: a 59-char name is kept as is; a 70-char name becomes 40 chars, its first 20 plus
    // its last 20.
    if (len < 60) return filename;
    int first = 20;
    int last = len - 20;
    String nameBegin = filename.substring(0, first);
    String nameEnd = filename.substring(last, len);
    return nameBegin + nameEnd;
  }
  
  public static String getBaseFilename(InventoryNode node) {
    String name = node.getIdentity().getName();
    // Escaping runs before shortening, so the 60-char limit applies to the encoded name.
    name = escapeFilename(name, true);
    name = shortenFileName(name);
    return name;
  }
  
  /**
   * Builds the path from the root down, with one separator per level. The root adds nothing, and
   * only the last name gets the extension: root > a > b with "xml" gives separator + "a" +
   * separator + "b.xml". Names here are not escaped.
   */
  public static String getFilePath(InventoryNode node, String extension) {
    String path = "";
    InventoryNodeHierarchy hierarchy = node.getHierarchy();
    if (!hierarchy.isRoot()) {
      path = getFilePath(hierarchy.getParent(), "") + File.separator;
      path += node.getIdentity().getName();
      if ((extension != null) && (extension.length() > 0)) path += "." + extension;
    }
    return path;
  }

  /***************************************************************************
   * Helper methods for closing streams.
   */

  /*
   * Closes an input stream and says nothing unless the close operation throws
   * an exception. Throws the exception away and does not rethrow.
   */
  public static void close(InputStream is) {
    if (is != null) {
      try {
        is.close();
      } catch (IOException ioe) {
        InventoryLogger.warning("closeInputStreamFailure",
            InventoryLogger.BUNDLE_NAME, ioe, new Object[0]);
      }
    }
  }

  /*
   * Closes an outputstream and says nothing unless the close operation throws
   * an exception. Throws the exception away and does not throw it back up the
   * call stack.
   */
  public static void close(OutputStream os) {
    if (os != null) {
      try {
        os.close();
      } catch (IOException ioe) {
        InventoryLogger.warning("closeOutputStreamFailure",
            InventoryLogger.BUNDLE_NAME, ioe, new Object[0]);
      }
    }
  }

  /*
   * Closes a reader and says nothing unless the close operation throws
   * an exception. Throws the exception away and does not rethrow.
   */
  public static void close(Reader r) {
    if (r != null) {
      try {
        r.close();
      } catch (IOException ioe) {
        InventoryLogger.warning("closeReaderFailure",
            InventoryLogger.BUNDLE_NAME, ioe, new Object[0]);
      }
    }
  }

  /*
   * Closes a writer and says nothing unless the close operation throws
   * an exception. Throws the exception away and does not throw it back up the
   * call stack.
   */
  public static void close(Writer w) {
    if (w != null) {
      try {
        w.close();
      } catch (IOException ioe) {
        InventoryLogger.warning("closeReaderWriter",
            InventoryLogger.BUNDLE_NAME, ioe, new Object[0]);
      }
    }
  }

  /*
   * Closes a zip file and says nothing unless the close operation throws
   * an exception. Throws the exception away and does not rethrow.
   */
  public static void close(ZipFile zf) {
    if (zf != null) {
      try {
        zf.close();
      } catch (IOException ioe) {
        InventoryLogger.warning("closeZipFileFailure",
            InventoryLogger.BUNDLE_NAME, ioe,
            new Object[] { zf.getName() });
      }
    }
  }

  /*
   * Closes an inventoryLocator and says nothing unless the close operation throws
   * an exception. Throws the exception away and does not rethrow.
   */
  public static void close(HierarchicalInventoryLocator locator) {
    if (locator != null) {
      try {
        locator.close();
      } catch (IOException ioe) {
        InventoryLogger.warning("closeLocatorFailure",
            InventoryLogger.BUNDLE_NAME, ioe,
            new Object[] { locator.getAbsolutePath() });
      }
    }
  }

  /***************************************************************************
   * Methods for reading files.
   */

  public static String readFileAsString(File inputFile)
  throws IOException {
    // A missing file yields null rather than an exception.
    if (!inputFile.exists()) {
      return null;
    }

    // REVISIT: stream through the file if it's large
    char chars[] = null;
    FileInputStream fis = null;
    InputStreamReader reader = null;
    int length = 0;
    try {
      fis     = new FileInputStream(inputFile);
      reader  = new InputStreamReader(fis, "UTF-8");
      // The array is sized by the byte count. Multi-byte UTF-8 decodes to fewer chars, leaving NUL
      // slots at the end, which the trim loop below removes because NUL is an ISO control char.
      long lengthLong = inputFile.length();
      length  = new Long(lengthLong).intValue();
      chars   = new char[length];
      reader.read(chars, 0, length);
    } finally {
      if (reader != null) { reader.close(); }
      if (fis != null) { fis.close(); }
    }

    // trim off endline characters
    while(length > 0 && Character.isISOControl(chars[length-1])) {
     length--;
    }

    return new String(chars, 0, length);
  }

  public static Properties readFileAsProperties(File inputFile)
  throws IOException {
    if (!inputFile.exists()) {
      return null;
    }

    Properties props = new Properties();
    FileInputStream fis = null;

    try {
      fis = new FileInputStream(inputFile);
      props.load(fis);
    } finally {
      close(fis);
    }
    return props;
  }

  /*
   * Return an array of bytes that represent the entire contents of the
   * specified file. This method allocates enough memory on the heap to hold
   * the entire contents of the file. Use with care!
   */
  public static byte[] read(File inputFile) throws IOException {
    if (!inputFile.exists()) {
      return null;
    }

    BufferedInputStream bis = new BufferedInputStream(
        new FileInputStream(inputFile));
    byte[] bytes = null;
    try {
      bytes = new byte[(int) inputFile.length()];
      bis.read(bytes);
    } finally {
      close(bis);
    }
    return bytes;
  }

  /*
   * Read bytes from the given input stream, return them as a byte array.
   */
  public static byte[] read(InputStream is) throws IOException {
    if (is == null) return null;

    ByteArrayOutputStream bos = new ByteArrayOutputStream(
        InventoryIOUtilities.DEFAULT_BUFFER_SIZE);
    byte[] bytes = null;
    try {
      byte[] buffer = new byte[InventoryIOUtilities.DEFAULT_BUFFER_SIZE];
      int length;
      // Stops on 0 as well as on -1.
      while ((length = is.read(buffer)) > 0) {
        bos.write(buffer, 0, length);
      }
      bytes = bos.toByteArray();
    } finally {
      close(bos);
    }
    return bytes;
  }

  /*
   * Take the provided inputstream and convert it to a string using UTF-8
   * encoding.
   */
  public static String readAsString(InputStream is) throws IOException {
    String value = null;
    if (is != null) {
      byte[] bytes = read(is);
      // A null stream gives null rather than an empty string.
      value = new String(bytes, "UTF-8");
    }
    return value;
  }

  /***************************************************************************
   * Methods for writing files.
   */

  /*
   * Writes the given list to a given file.
   */
  public static void writeFile(File outputFile, List payload,
      boolean deleteIfExists) throws IOException {
    // A null list leaves the file untouched. Every item, the last included, is followed by "\n",
    // and an empty list produces an empty file.
    if (payload == null) return;

    StringBuilder buffer = new StringBuilder();
    for (int i=0; i<payload.size(); i++) {
      Object item = payload.get(i);
      buffer.append(item.toString());
      buffer.append("\n");
    }
    writeFile(outputFile, buffer.toString(), deleteIfExists);
  }

  /*
   * Writes the given string to a given file.
   */
  public static void writeFile(File outputFile, String payload,
      boolean deleteIfExists) throws IOException {
    byte[] bytes = payload.getBytes("UTF-8");
    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
    try {
      writeFile(outputFile, bis, deleteIfExists);
    } finally {
      close(bis);
    }
  }

  /*
   * Writes the given inputstream to a given file. The given inputstream is
   * left open.
   */
  public static void writeFile(File outputFile, InputStream payload,
      boolean deleteIfExists) throws IOException {
    // Even without deleteIfExists, an existing file is truncated, because FileOutputStream opens
    // without append.
    if (deleteIfExists && outputFile.exists()) {
      outputFile.delete();
    }

    FileOutputStream fos = new FileOutputStream(outputFile);
    try {
      write(payload, fos, DEFAULT_BUFFER_SIZE);
    } finally {
      close(fos);
    }
  }

  /*
   * Reads from the given inputstream and writes to the given outputstream,
   * leaving both streams open. Will never close the outputstream.
   */
  public static void write(InputStream is, OutputStream os, int bufferSize)
      throws IOException {
    byte[] buffer = new byte[bufferSize];
    int bytesRead = 0;
    // Only -1 ends the loop; a zero-length read just repeats. Both streams stay open, but the
    // output is flushed.
    do {
      bytesRead = is.read(buffer);
      if (bytesRead > 0) {
        os.write(buffer, 0, bytesRead);
      }
    } while (bytesRead != -1);
    os.flush();
  }

  /*
   * Copies the given file to a new location.
   */
  public static void copyFile(File source, File destination) throws IOException {
    BufferedInputStream bis = null;
    FileOutputStream fos = null;

    try {
      bis = new BufferedInputStream(new FileInputStream(source));
      fos = new FileOutputStream(destination);
      InventoryIOUtilities.write(bis, fos, 1024);
    } finally {
      try {
        bis.close();
        fos.close();
      } catch (Exception exc) {
        // no issues if the streams won't close
      }
    }
  }

  /*
   * Constructs an MD5 checksum for an input stream. It consumes the
   * inputstream provided and constructs the checksum while streaming. The
   * input stream is closed by this method.
   */
  private static final String DEFAULT_DIGEST_ALGORITHM = "MD5";

  /**
   * On success returns 32 lowercase hex chars; on an I/O error or missing algorithm returns null.
   * The wrapper is closed in every case, which closes the given stream too.
   */
  public static String createChecksum(InputStream is) {
    InputStream bis = new BufferedInputStream(is);
    try {
      MessageDigest digest = MessageDigest.getInstance(DEFAULT_DIGEST_ALGORITHM);
      digest.reset();
      byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
      int bytesRead = 0;
      do {
        bytesRead = bis.read(buffer);
        if (bytesRead > 0) {
          digest.update(buffer, 0, bytesRead);
        }
      } while (bytesRead != -1);
      return toHexString(digest.digest());

    } catch (IOException ioe) {
      InventoryLogger.error("checksumFailure",
          InventoryLogger.BUNDLE_NAME, ioe, new Object[0]);
      return null;
    } catch (NoSuchAlgorithmException nsae) {
      InventoryLogger.error("checksumFailure",
          InventoryLogger.BUNDLE_NAME, nsae, new Object[0]);
      return null;
    } finally {
      close(bis);
    }
  }

  private static String toHexString(byte v[]) {
    final String HEX_DIGITS = "0123456789abcdef";
    StringBuffer sb = new StringBuffer(v.length * 2);
    for (int i = 0; i < v.length; i++) {
      // Masking makes the byte unsigned: byte -1 becomes 255, which is written as "ff".
      int b = v[i] & 0xFF;
      sb.append(HEX_DIGITS.charAt(b >>> 4)).append(HEX_DIGITS.charAt(b & 0xF));
    }
    return sb.toString();
  }

  /**
   * Shared by read(InputStream), writeFile and createChecksum.
   */
  public static final int DEFAULT_BUFFER_SIZE = 4096;

  /*
   * Filter to determine which .dat files are acceptable to open for inventory.
   */
  public static FilenameFilter getDefaultFilenameFilter()
  {
    // Accepts only names whose last extension is exactly "dat", case-sensitively: "a.dat" passes,
    // while "a.DAT" and "a.dat.bak" do not.
    return new FilenameFilter() {
      public boolean accept(File file, String name)
      {
        String extension;
        int lastDotIndex = name.lastIndexOf(".");
        if(lastDotIndex != -1)
        {
          extension = name.substring(lastDotIndex + 1);
          if(extension != null && !extension.equals(""))
            if(extension.equals("dat"))
              return true;
        }
        return false;
      }
    };
  }

  public static boolean zipFile(File zipFile, File inventoryLocation) {
    return zipFile(zipFile, inventoryLocation, true);
  }
  
  /*
   * Compresses all content in the inventory location to the zip file specified.
   */
  public static boolean zipFile(File zipFile, File inventoryLocation,
      boolean includeFolders) {
    ZipOutputStream zipOut = null;
    try {
      zipOut = initializeZipFile(zipFile);
      if (zipOut == null) {
        return false;
      }

      zipFile_recur(inventoryLocation, zipOut, "", includeFolders);
      return true;
    } finally {
      // can't close zipOut in zipFile_processFile()
      close(zipOut);
    }
  }


  /**
   * Refuses to reuse an existing file. A file without a parent folder throws inside the try and
   * also yields null.
   */
  protected static ZipOutputStream initializeZipFile(File exportFile) {
    // will return null is the parameters or the destination are unacceptable
    String exportFilename = exportFile.getAbsolutePath();

    ZipOutputStream zipOut = null;
    try {
      exportFile.getParentFile().mkdirs();
      if (exportFile.exists()) {
        InventoryLogger.error("zipAlreadyExistsFailure",
            InventoryLogger.BUNDLE_NAME, exportFilename);
        return null; // better NPE somewhere than overwrite a file
      }
      if (!exportFile.createNewFile()) {
        InventoryLogger.error("zipCouldNotBeCreatedFailure",
            InventoryLogger.BUNDLE_NAME, exportFilename);
        return null; // can't write to the location
      }
      if (!exportFile.isFile()) {
        InventoryLogger.error("zipIsNotAFileFailure",
            InventoryLogger.BUNDLE_NAME, exportFilename);
        return null; // not a regular file
      }
      if (!exportFile.canWrite()) {
        InventoryLogger.error("zipWritePermissionFailure",
            InventoryLogger.BUNDLE_NAME, exportFilename);
        return null; // can't write the file
      }
      FileOutputStream fileOut = new FileOutputStream(exportFile);
      zipOut = new ZipOutputStream(fileOut);
    } catch (Exception exc) {
      InventoryLogger.error("zipInitFailure",
          InventoryLogger.BUNDLE_NAME, exc,
          new Object[] { exportFilename });
      return null;
    }
    return zipOut;
  }


  /**
   * Entry names start with "/" because currentPath starts empty, e.g. "/sub/a.txt". With
   * includeFolders false, subfolders and everything in them are left out, so only top-level files
   * are stored.
   */
  protected static void zipFile_recur(File currentFolder,
      ZipOutputStream zipOut, String currentPath, boolean includeFolders) {

    File[] children = currentFolder.listFiles();
    for (int i = 0; i< children.length; i++) {

      File child = children[i];
      String childname = child.getName();
      // skip self-reference, and parent
      if (childname.equals(".") || childname.equals("..")) continue;

      String childpath = currentPath + "/" + childname;
      if (child.isDirectory()) {
        if (includeFolders) {
          // add directory to the zip
          zipFile_processFile(child, zipOut, childpath);
          // recurse into subdirectory
          zipFile_recur(child, zipOut, childpath, includeFolders);
        }
      } else {
        // open then process it
        zipFile_processFile(child, zipOut, childpath);
      }
    }

  }


  protected static void zipFile_processFile(File child,
      ZipOutputStream zipOut, String childpath) {

    FileInputStream fis = null;
    ZipEntry newItem = null;
    try {

      if (child.isDirectory()) {
        // The trailing "/" marks a directory entry for ZipEntry.isDirectory(). explodeZip skips
        // such entries.
        childpath += "/";
        newItem = new ZipEntry(childpath);
        newItem.setSize(child.length());
        zipOut.putNextEntry(newItem);
      } else {
        newItem = new ZipEntry(childpath);
        newItem.setSize(child.length());
        zipOut.putNextEntry(newItem);

        // write the zip entry
        fis = new FileInputStream(child);
        byte dataArray[] = new byte[1024];
        for (int numBytes = fis.read(dataArray); numBytes != -1;
             numBytes = fis.read(dataArray)) {
          zipOut.write(dataArray, 0, numBytes);
        }
      }

    } catch(Exception exc) {
      InventoryLogger.warning("zipWriteFailure",
          InventoryLogger.BUNDLE_NAME, exc,
          new Object[] { childpath });
    } finally {
      close(fis);
      // The entry is closed even after a read failure, so the next putNextEntry can proceed.
      if (newItem != null) {
        try {
          zipOut.closeEntry();
        } catch (IOException ioe) {
          InventoryLogger.warning("zipEntryCloseFailure",
              InventoryLogger.BUNDLE_NAME, ioe,
              new Object[] { childpath });
        }
      }
    }
  }


  public static void explodeZip(File zipFile, File baseFolder)
  throws IOException {
    if (!zipFile.exists()) {
      String message = InventoryLogger.formatMessage(
          "zipExtractFailureMissingZip", InventoryLogger.BUNDLE_NAME);
      throw new IOException(message);
    }

    ZipFile zipFileObject = null;
    InputStream zis = null;
    FileOutputStream fos = null;
    try {
      zipFileObject = new ZipFile(zipFile);
      ZipEntry entry = null;
      // The trailing separator stops a sibling such as "base2" from matching the prefix of "base".
      String basePath = baseFolder.getCanonicalPath() + File.separator;
      Enumeration zipEntries = zipFileObject.entries();
      while (zipEntries.hasMoreElements()) {

        entry = (ZipEntry) zipEntries.nextElement();
        if (entry.isDirectory()) continue;

        String name = entry.getName();
        File newFile = new File(baseFolder, name);
        // skip entries that would be written outside the base folder
        if (!newFile.getCanonicalPath().startsWith(basePath)) continue;
        // Parent folders are created from file entries, since directory entries are skipped.
        newFile.getParentFile().mkdirs();
        fos = new FileOutputStream(newFile);

        zis = zipFileObject.getInputStream(entry);
        byte dataArray[] = new byte[1024];
        for (int numBytes = zis.read(dataArray); numBytes != -1;
             numBytes = zis.read(dataArray)) {
          fos.write(dataArray, 0, numBytes);
        }

        // Closed per entry so handles do not pile up across entries. The finally block covers a
        // failure part-way through an entry.
        close(fos);
        close(zis);

      }

    } finally {
      close(fos);
      close(zis);
      close(zipFileObject);
    }
  }
  
  

  /**
   * Returns a string that can be appended to a filename (before the file
   * extension) to make the filename time variant. If seconds
   * are included, the filename will be extra accurate and should never have a
   * conflict.
   */
  public static String getTimeVariantFilenameString() {
    return getTimeVariantFilenameString(false);
  }

  /**
   * Fields are not zero-padded: the 5th at 9:07 gives "_D5_H9_M7", plus "_S3" for 3 seconds. Month
   * and year are not included.
   */
  public static String getTimeVariantFilenameString(boolean includeSeconds) {
    Calendar now = Calendar.getInstance();
    StringBuffer filename = new StringBuffer();
    filename.append("_D");  // Day
    filename.append(now.get(Calendar.DAY_OF_MONTH));
    filename.append("_H");  // Hour
    filename.append(now.get(Calendar.HOUR_OF_DAY));
    filename.append("_M");  // Minute
    filename.append(now.get(Calendar.MINUTE));
    if (includeSeconds) {
      filename.append("_S");  // Second
      filename.append(now.get(Calendar.SECOND));
    }
    return filename.toString();
  }

}
