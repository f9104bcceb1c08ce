package com.evtavel.collab.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A collection of utilities for common I/O tasks.
 *
 */
public class IoUtility implements Serializable
{
  //--------------------------------------------------------------------------
  /**
   * Buffer size for stream copy.
   */
  private final static int COPY_BUFFER_SIZE = 1024;

  //--------------------------------------------------------------------------
  /**
   * Copies the contents of an input stream to an output stream.
   *
   * @param is                    the input stream.
   * @param os                    the output stream.
   * @param iMaxBytes             the maximum number of bytes to read from
   *                                the input stream, or -1 and the entire
   *                                stream shall be read.
   * @param bFlushAndCloseOutput  <it>true</it> and the output stream shall be
   *                                flushed and closed when complete.
   * @param bCloseInput           <it>true</it> and the input stream shall be
   *                                closed when complete.
   * @returns the number of bytes copied.
   */
  public static int copyStream( InputStream is, OutputStream os,
                                int iMaxBytes,  boolean bFlushAndCloseOutput,
                                boolean bCloseInput )
    throws IOException
  {
    // The copy buffer is allocated on each call, so concurrent calls share no state.
    byte[] copyBuffer = new byte[COPY_BUFFER_SIZE];
    int iLength, iTotal = 0;

    // An existing BufferedInputStream is used as is, and any other stream is wrapped. Closing the
    // wrapper later also closes the caller's stream.
    BufferedInputStream bis =
      is instanceof BufferedInputStream ? (BufferedInputStream)is
                                        : new BufferedInputStream(is);

    // The output side follows the same rule. A wrapper made here is dropped on return, which is
    // why the flush below always runs.
    BufferedOutputStream bos =
      os instanceof BufferedOutputStream ? (BufferedOutputStream)os
                                         : new BufferedOutputStream(os);

    // -1 means no limit. Zero, or any other negative value, takes the bounded branch, whose loop
    // never runs, so nothing is copied and 0 is returned.
    if ( -1 == iMaxBytes )
    {
      while ( -1 != ( iLength = bis.read( copyBuffer ) ) )
      {
        bos.write( copyBuffer, 0, iLength );

        iTotal += iLength;
      }
    }
    else
    {
      // Each read is limited to what is left of the byte budget.
      int iToRead = iMaxBytes - iTotal > COPY_BUFFER_SIZE ? COPY_BUFFER_SIZE : iMaxBytes - iTotal;

      // The budget is checked before every read, and each read asks for at most what remains, so
      // the total never exceeds iMaxBytes. Example: iMaxBytes 2500 reads at most 1024, then 1024,
      // then 452 bytes. A short read only leaves a larger remainder for the next pass.
      while ( iTotal < iMaxBytes && -1 != ( iLength = bis.read( copyBuffer, 0, iToRead ) ) )
      {
        bos.write( copyBuffer, 0, iLength );

        iTotal += iLength;

        iToRead = iMaxBytes - iTotal > COPY_BUFFER_SIZE ? COPY_BUFFER_SIZE : iMaxBytes - iTotal;
      }
    }

    // This flush runs even when the output stays open. Otherwise bytes held in a wrapper created
    // above would be lost when the method returns.
    bos.flush();

    if ( bFlushAndCloseOutput )
    {
      // Closing the buffered stream also closes the underlying output stream.
      bos.close();
    }

    if( bCloseInput )
    {
      // Closing the buffered stream also closes the caller's input stream.
      bis.close();
    }

    // This is the number of bytes actually written. With a limit, a value below iMaxBytes means
    // the input ended first.
    return iTotal;
  }

  //--------------------------------------------------------------------------
  /**
   * Copies the contents of an input stream to an output stream.
   *
   * @param is        the input stream.
   * @param os        the output stream.
   * @returns the number of bytes copied.
   */
  public static int copyStream( InputStream is, OutputStream os )
    throws IOException
  {
    return copyStream( is, os, -1, true, true );
  }

  //--------------------------------------------------------------------------
  /**
   * Copies the contents of a reader to a writer.
   *
   * @param reader                the reader.
   * @param writer                the writer.
   * @param iMaxBytes             the maximum number of bytes to read from
   *                                the input stream, or -1 and the entire
   *                                stream shall be read.
   * @param bFlushAndCloseOutput  <it>true</it> and the output stream shall be
   *                                flushed and closed when complete.
   * @param bCloseInput           <it>true</it> and the input stream shall be
   *                                closed when complete.
   * @returns the number of bytes copied.
   */
  public static int copyReaderToWriter(Reader reader, Writer writer,int iMaxBytes,boolean bFlushAndCloseOutput, boolean bCloseInput ) throws IOException
  {
    // Characters are counted here, not bytes, whatever the parameter name says.
    char[] copyBuffer = new char[COPY_BUFFER_SIZE];
    int iLength, iTotal = 0;
    BufferedReader br = null;
    BufferedWriter bw = null;

    // A buffered reader or writer is reused as given; anything else is wrapped, as in copyStream.
    if (reader instanceof BufferedReader)
    {
      br = (BufferedReader)reader;
    }
    else
    {
      br = new BufferedReader(reader);
    }

    if (writer instanceof BufferedWriter)
    {
      bw = (BufferedWriter)writer;
    }
    else
    {
      bw = new BufferedWriter(writer);
    }

    // -1 reads to the end of the reader. Zero, or any other negative value, copies nothing.
    if ( -1 == iMaxBytes )
    {
      while ( -1 != ( iLength = br.read(copyBuffer, 0, COPY_BUFFER_SIZE ) ) )
      {
        bw.write(copyBuffer, 0, iLength);
        iTotal += iLength;
      }
    }
    else
    {
      while ( iTotal < iMaxBytes && -1 != ( iLength = br.read(copyBuffer, 0, Math.min( COPY_BUFFER_SIZE, iMaxBytes - iTotal ) ) ))
      {
        bw.write(copyBuffer, 0, iLength);
        iTotal += iLength;
      }
    }
    bw.flush();
    if (bFlushAndCloseOutput)
    {
      // Closing the buffered writer also closes the caller's writer.
      bw.close();
    }

    if(bCloseInput)
    {
      // Closing the buffered reader also closes the caller's reader.
      br.close();
    }

    return iTotal;
  }

  //--------------------------------------------------------------------------
  /**
   * Copies the contents of a reader to a writer. When complete both the reader
   *   and the writer shall be closed.
   *
   * @param reader                the reader.
   * @param writer                the writer.
   * @returns the number of bytes copied.
   */
  public static int copyReaderToWriter(Reader reader, Writer writer) throws IOException
  {
    return copyReaderToWriter(reader, writer, -1, true, true);
  }

  //--------------------------------------------------------------------------
  /**
   * Reads the next object from a stream.
   *
   * @param is            the input stream.
   * @returns the object.
   * @throws java.io.IOException on problems with the stream.
   * @throws java.lang.ClassNotFoundException if the next object in the stream
   *                              is not a type of object known by the runtime
   *                              environment.
   */
  public static Object getObjectFromStream( InputStream is )
    throws IOException, ClassNotFoundException
  {
    // The buffer may read ahead past the end of the object. Bytes after it should not be expected
    // from the original stream afterwards, and the stream is left open.
    BufferedInputStream bis =
      is instanceof BufferedInputStream ? (BufferedInputStream)is
                                       : new BufferedInputStream(is);

    // A new ObjectInputStream reads a stream header first. This matches the header written by each
    // call to writeObjectToStream.
    ObjectInputStream ois = new ObjectInputStream( bis );

    return ois.readObject();
  }

  //--------------------------------------------------------------------------
  /**
   * Reads an object from a file.
   *
   * @param f            the file.
   * @returns the object.
   * @throws java.io.IOException on problems with the file.
   * @throws java.lang.ClassNotFoundException if the file does not contain
   *                              an object of a type known by the runtime
   *                              environment.
   */
  public static Object getObjectFromFile( File f )
    throws IOException, ClassNotFoundException
  {
    FileInputStream fis = new FileInputStream( f );
    try
    {
      return getObjectFromStream( fis );
    }
    finally
    {
      fis.close();
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Reads an object from a file.
   *
   * @param sFile         the name of the file.
   * @returns the object.
   * @throws java.io.IOException on problems with the file.
   * @throws java.lang.ClassNotFoundException if the file does not contain
   *                              an object of a type known by the runtime
   *                              environment.
   */
  public static Object getObjectFromFile( String sFile )
    throws IOException, ClassNotFoundException
  {
    FileInputStream fis = new FileInputStream( sFile );
    try
    {
      return getObjectFromStream( fis );
    }
    finally
    {
      fis.close();
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Writes an object to a stream.
   *
   * @param obj         the object. The object must implement the java.io.Serializable
   *                      interface.
   * @param os          the output stream.
   * @param bClose      <it>true</it> if the stream is to be closed after the object
   *                      is written.
   * @throws java.io.IOException on problems with the stream.
   */
  public static void writeObjectToStream( Object obj, OutputStream os, boolean bClose )
    throws IOException
  {
    BufferedOutputStream bos =
      os instanceof BufferedOutputStream ? (BufferedOutputStream)os
                                       : new BufferedOutputStream(os);

    // Each call writes a fresh serialization stream header. Objects written by separate calls must
    // therefore each be read with a new ObjectInputStream, as getObjectFromStream does.
    ObjectOutputStream oos = new ObjectOutputStream( bos );

    oos.writeObject( obj );

    // The flush pushes data through the object stream and the buffer to os, so the bytes arrive
    // even when os stays open.
    oos.flush();

    if ( bClose )
    {
      // Closing the object stream also closes os.
      oos.close();
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Writes an object to a file.
   *
   * @param obj         the object. The object must implement the java.io.Serializable
   *                      interface.
   * @param f           the file. If file exists, it is overwriten.
   * @throws java.io.IOException on problems with the file.
   */
  public static void writeObjectToFile( Object obj, File f )
    throws IOException
  {
    // FileOutputStream truncates an existing file. writeObjectToStream closes it because it is
    // called with bClose true.
    FileOutputStream fos = new FileOutputStream( f );

    writeObjectToStream( obj, fos, true );
  }

  //--------------------------------------------------------------------------
  /**
   * Read a string from a file.
   *
   * @param file          the file.
   * @returns the string.
   */
  public static String getStringFromFile(File file) throws IOException
  {
    // The bytes are decoded with the platform default charset. The copy closes the file stream.
    return getStringFromInputStream(new BufferedInputStream(new FileInputStream(file)));
  }

  //--------------------------------------------------------------------------
  /**
   * Read bytes from a file.
   *
   * @param file          the file.
   * @returns the bytes.
   */
  public static byte[] getBytesFromFile(File file) throws IOException
  {
    // The whole file is held in memory, and the copy closes the file stream.
    return getBytesFromInputStream(new BufferedInputStream(new FileInputStream(file)));
  }

  //--------------------------------------------------------------------------
  /**
   * Writes an object to a file.
   *
   * @param obj         the object. The object must implement the java.io.Serializable
   *                      interface.
   * @param sFile       the name of the file. If the file exists, it is overwriten.
   * @throws java.io.IOException on problems with the file.
   */
  public static void writeObjectToFile( Object obj, String sFile )
    throws IOException
  {
    FileOutputStream fos = new FileOutputStream( sFile );

    writeObjectToStream( obj, fos, true );
  }

  //--------------------------------------------------------------------------
  /**
   * Retrieves the contents of an input stream as a <i>java.lang.String</i>. When complete
   *   the input stream is closed.
   *
   * @param is          the input stream.
   * @returns the string.
   */
  public static String getStringFromInputStream( InputStream is )
    throws IOException
  {
    // -1 reads to the end of the stream.
    return getStringFromInputStream( is, -1 );
  }

  //--------------------------------------------------------------------------
  /**
   * Retrieves the contents of an input stream as a <i>java.lang.String</i>. When complete
   *   the input stream is closed.
   *
   * @param is          the input stream.
   * @param iMaxLength  the maximum number of bytes to read, or -1 and the entire
   *                                stream shall be read.
   * @returns the string.
   */
  public static String getStringFromInputStream( InputStream is, int iMaxLength )
    throws IOException
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    // This closes is. Closing a ByteArrayOutputStream has no effect, so toByteArray still works
    // afterwards.
    copyStream( is, bos, iMaxLength, true, true );

    // Decoding uses the platform default charset. With a byte limit, a multibyte character cut at
    // the boundary decodes to a replacement character.
    return new String( bos.toByteArray() );
  }

  //--------------------------------------------------------------------------
  /**
   * Retrieves the contents of an input stream as a byte array. When complete
   *   the input stream is closed.
   *
   * @param is          the input stream.
   * @returns the byte array.
   */
  public static byte[] getBytesFromInputStream( InputStream is )
    throws IOException
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    copyStream( is, bos, -1, true, true );

    return bos.toByteArray();
  }

  //----------------------------------------------------------------------------
  /**
  * Writes a string to a file.
  */
  public static void writeStringToFile( File file, String s ) throws IOException
  {
    // FileWriter uses the platform default charset and truncates an existing file.
    BufferedWriter writer = new BufferedWriter(new FileWriter(file));

    writer.write(s);

    writer.flush();
    writer.close();
  }

  //--------------------------------------------------------------------------
  /**
   * Returns an input stream to the contents of a <i>java.lang.StringBuffer</i>. The
   * characters in the <i>java.lang.StringBuffer</i> are encoded with the platform
   * default charset.
   *
   * @param buf         the <i>java.lang.StringBuffer</i>.
   * @returns the input stream.
   */
  public static InputStream getInputStreamToStringBuffer( StringBuffer buf )
  {
    // The bytes are taken once, at call time, so later changes to buf are not seen by the stream.
    return new ByteArrayInputStream( buf.toString().getBytes() );
  }

  //--------------------------------------------------------------------------
  /**
   * Copies a file from one location to another. If the destination file exists,
   * it is overwriten.
   *
   * @param sourceFile          the source file.
   * @param destinationFile     the destination file.
   * @returns the number of bytes written.
   * @throws IOException        on I/O problems with either file.
   */
  public static long copyFile( File sourceFile, File destinationFile )
    throws IOException
  {
    return copyFile( sourceFile, destinationFile, true );
  }

  //--------------------------------------------------------------------------
  /**
   * Copies a file from one location to another.
   *
   * @param sourceFile          the source file.
   * @param destinationFile     the destination file.
   * @param bOverwrite          <it>true</it> if the destination file is to be overwritten,
   *                              <it>false</it> if an exception is to be thrown if
   *                              the destination file already exists.
   * @returns the number of bytes written.
   * @throws IOException        on I/O problems with either file.
   * @throws IOException        if the destination file already exists and is not to be
   *                              overwritten.
   */
  public static long copyFile( File sourceFile, File destinationFile,
                               boolean bOverwrite )
    throws IOException
  {
    if ( !bOverwrite && destinationFile.exists() )
    {
      throw new IOException( destinationFile.getAbsolutePath() + " exists" );
    }

    // The source is opened first, so a missing source throws before the destination is created or
    // truncated.
    FileInputStream   fis = new FileInputStream( sourceFile );
    FileOutputStream  fos = new FileOutputStream( destinationFile );

    // The copy closes both file streams, and its int count is widened to the long return value.
    return copyStream( fis, fos, -1, true, true );
  }

  //--------------------------------------------------------------------------
  /**
   * Returns all files with a given name in a directory and all its subdirectories.
   *
   * @param baseDir         the directory.
   * @param sFileName       the filename to look for.
   * @returns a collection of <i>java.io.File</i> objects.
   * @throws IOException    on system I/O problems.
   */
  public static Collection findFiles( File baseDir, String sFileName )
    throws IOException
  {
    // Defaults to a recursive, case-insensitive search.
    return findFiles( baseDir, sFileName, true, true );
  }

  //--------------------------------------------------------------------------
  /**
   * Returns all files with a given name in a directory and possibly all its
   * subdirectories.
   *
   * @param baseDir         the directory.
   * @param sFilename       the filename to look for.
   * @param bRecursive      <it>true</it> and searching shall descend into
   *                          subdirectories.
   * @param bIgnoreCase     <it>true</it> and the match shall be case insensitive.
   * @returns a collection of <i>java.io.File</i> objects.
   * @throws IOException    on system I/O problems.
   */
  public static Collection findFiles( File baseDir, String sFilename,
                                      boolean bRecursive, boolean bIgnoreCase )
    throws IOException
  {
    return findFiles( baseDir, new BynameFilenameFilter( sFilename, bIgnoreCase ), bRecursive );
  }

  //--------------------------------------------------------------------------
  /**
   * Returns all files accepted by a filename filter.
   *
   * @param baseDir           the directory to start search from.
   * @param filter            the filename filter.
   * @param bRecursive        <it>true</it> and the search will descend into
   *                            subdirectories, and <it>false</it> if only the
   *                            named directory is to be searched.
   * @returns a collection of <i>java.io.File</i> objects.
   * @throws IOException        if a system I/O problem occurs.
   */
  public static Collection findFiles( File baseDir, FilenameFilter filter, boolean bRecursive )
    throws IOException
  {
    LinkedList files = new LinkedList();

    findFiles( files, baseDir, filter, bRecursive );

    return files;
  }

  //--------------------------------------------------------------------------
  /**
   * Private utility method that does the search.
   */
  private static void findFiles( LinkedList files, File baseDir,
                                 FilenameFilter filenameFilter,
                                 boolean bRecursive )
    throws IOException
  {
    // These checks run at every recursion level. For subdirectories found through list() they
    // normally pass.
    if ( !baseDir.exists() )
    {
      throw new FileNotFoundException( baseDir.getAbsolutePath() );
    }

    if ( !baseDir.isDirectory() )
    {
      throw new IOException( "not a directory: "+ baseDir.getAbsolutePath() );
    }

    // The unfiltered listing lets recursion reach every subdirectory, not only those whose names
    // pass the filter.
    String[] allFiles = baseDir.list();

    // Harvest this directory
    String[] fileList = baseDir.list( filenameFilter );

    if ( null == allFiles || null == fileList )
    {
      return;
    }

    // The filter also sees directory names. A directory with the wanted name is both added to the
    // result and searched.
    for ( int i = 0; i < fileList.length; i++ )
    {
      files.add( new File( baseDir, fileList[ i ] ) );
    }

    // Recurse into subdirectories if requested
    if ( bRecursive )
    {
      for ( int i = 0; i < allFiles.length; i++ )
      {
        File file = new File( baseDir, allFiles[ i ] );

        if ( file.isDirectory() )
        {
          // Results come in pre-order: a directory's own matches precede those of its
          // subdirectories.
          findFiles( files, file, filenameFilter, bRecursive );
        }
      }
    }
  }

  //--------------------------------------------------------------------------
  /**
   * The filename filter used by <it>findFiles()</it>.
   */
  public static class BynameFilenameFilter implements FilenameFilter, Serializable
  {
    //------------------------------------------------------------------------
    private boolean i_bIgnoreCase;
    private String  i_sFilename;

    //------------------------------------------------------------------------
    public BynameFilenameFilter( String sFilename, boolean bIgnoreCase )
    {
      // sFilename must not be null, because accept dereferences it.
      i_sFilename   = sFilename;
      i_bIgnoreCase = bIgnoreCase;
    }

    //------------------------------------------------------------------------
    public boolean accept( File dir, String sFilename )
    {
      // Only the bare name is compared. dir is ignored, so no path or wildcard matching takes
      // place.
      return i_bIgnoreCase ? i_sFilename.equalsIgnoreCase( sFilename )
                           : i_sFilename.equals( sFilename );
    }
  }

  //--------------------------------------------------------------------------
  /**
   * The main(...) method allows testing of the <it>findFiles()</it> method.
   */
  public static void main( String[] args )
  {
    try
    {
      // A wrong argument count prints the usage line and exits with status 0.
      if ( 2 != args.length )
      {
        System.out.println( "IoUtility exerciser usage: IoUtility <base dir> < file to find>" );
        System.exit( 0 );
      }

      // Uses the recursive, case-insensitive search.
      Collection files = findFiles( new File( args[0] ), args[1] );

      for ( Iterator it = files.iterator(); it.hasNext(); )
      {
        File current = (File)it.next();

        System.out.println( current.getAbsolutePath() );
      }
    }
    catch ( Exception e )
    {
      // Errors, including a missing or non-directory base, are printed rather than rethrown.
      e.printStackTrace();
    }
  }
}
