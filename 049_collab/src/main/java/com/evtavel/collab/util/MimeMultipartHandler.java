package com.evtavel.collab.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataSource;
import javax.mail.BodyPart;
import javax.mail.Header;
import javax.mail.internet.MimeMultipart;

/**
 * Parses MIME multipart/* messages and constructs <i>MimeMultipartData</i> instances
 * for each body part.
 *
 */
public class MimeMultipartHandler
{
  //--------------------------------------------------------------------------
  /**
   * Parses a MIME multipart/* message and returns an array of
   * <i>MimeMultipartData</i> instances for each of the body parts.
   *
   * @param   input             the input stream containing the MIME message.
   * @return  an array of <i>MimeMultipartData</i> instances representing
   *          each body part.
   * @throws  <i>Exception</i> if an error occurs.
   */
  public static MimeMultipartData[] parse( java.io.InputStream input ) throws Exception
  {
    //--------------------------------------------------------------------------
    // Step 1: read headers
    boolean bContentType = false;
    String sLine = null;
    ByteBuffer buf = new ByteBuffer( false );
    int iByte = -1;
    int iBreakCount = 0;
    // The headers end at the first run of four consecutive CR or LF bytes, which is the blank line
    // "\r\n\r\n". A bare "\n\n" does not end them. If the stream ends first, everything read
    // counts as headers.
    while ( iBreakCount != 4 && -1 != ( iByte = input.read() ) )
    {
      if ( iByte == '\r' || iByte == '\n')
        iBreakCount++;
      else
        iBreakCount = 0;
      // The stopping bytes are kept, so buf holds the header block along with its terminating
      // blank line.
      buf.writeByte( (byte)iByte );
    }

    String sHeaders = new String( buf.getBytes() );

    // 14 is the length of "Content-Type: ". The value ends at the last CRLF before the next colon,
    // so folded continuation lines are included. If no colon follows, the value ends at the blank line.
    int iStart = sHeaders.indexOf( "Content-Type: " );
    int iNextEnd = sHeaders.indexOf( ":", iStart + 14 );
    int iEnd = ( iNextEnd == -1 )
      ? sHeaders.indexOf( "\r\n\r\n", iStart + 14 )
      : sHeaders.lastIndexOf( "\r\n", iNextEnd );
    if ( iEnd == -1 )
      iEnd = sHeaders.length();
    // Example: "Content-Type: multipart/mixed;\r\n boundary=b\r\nX: 1" yields
    // "multipart/mixed;\r\n boundary=b".
    String sContentType = sHeaders.substring( iStart + 14, iEnd );

    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // The headers are written back ahead of the body, so MimeMultipart parses the whole message.
    output.write( buf.getBytes() );

    //--------------------------------------------------------------------------
    // Step 2: copy the rest to the buffer
    int iLen = -1;
    byte[] yBytes = new byte[1024];

    int iCount = 0;
    // The entire message is buffered in memory before parsing.
    while ( -1 != ( iLen = input.read( yBytes ) ) )
    {
      output.write( yBytes, 0, iLen );
    }

    ByteArrayInputStream in =
      new ByteArrayInputStream( output.toByteArray() );

    MimeMultipart mp = new MimeMultipart(
      new  InputStreamDataSource( in, sContentType) );

    MimeMultipartData[] data = new MimeMultipartData[mp.getCount()];

    for ( int i = 0; i < mp.getCount(); i++ )
    {
      data[i] = parseBodyPart( mp.getBodyPart( i ) );
    }

    return data;
  }

  //--------------------------------------------------------------------------
  /**
   * Converts a body part into a <i>MimeMultipartData</i> instance, parsing
   * any nested multipart content into subparts.
   */
  private static MimeMultipartData parseBodyPart( BodyPart part ) throws Exception
  {
    Enumeration headers = part.getAllHeaders();

    Map map = new HashMap();

    while ( headers.hasMoreElements() )
    {
      Header header = (Header)headers.nextElement();

      // When a header name repeats within a part, only the last value is kept.
      map.put( header.getName(), header.getValue() );
    }

    MimeMultipartData data =
      new MimeMultipartData( map, part.getInputStream() );

    // Any part whose content type carries a boundary parameter is parsed recursively. Recursion
    // depth follows the nesting depth of the message.
    if ( -1 != part.getContentType().indexOf( "boundary=" ) )
    {
      MimeMultipart mp = new MimeMultipart( new BodyPartDataSource( part ) );

      for ( int i = 0; i < mp.getCount(); i++ )
      {
        data.addPart( parseBodyPart( mp.getBodyPart( i ) ) );
      }
    }

    return data;
  }

  //--------------------------------------------------------------------------
  /**
   * <I>DataSource</I> source of data based on a body part.
   */
  private static class BodyPartDataSource implements DataSource
  {
    private BodyPart i_bp;

    BodyPartDataSource( BodyPart bp )
    {
      i_bp = bp;
    }

    public String getContentType()
    {
      try
      {
        // DataSource methods cannot throw checked exceptions, so failures are printed and null is
        // returned.
        return i_bp.getContentType();
      }
      catch ( Exception e )
      {
        e.printStackTrace();
        return null;
      }
    }

    public InputStream getInputStream()
    {
      try
      {
        return i_bp.getInputStream();
      }
      catch ( Exception e )
      {
        e.printStackTrace();
        return null;
      }
    }

    public String getName()
    {
      return "no-name";
    }

    public OutputStream getOutputStream()
    {
      // Read-only source; there is no output stream.
      return null;
    }
  }

  //--------------------------------------------------------------------------
  /**
   * <I>DataSource</I> source of data based on an input stream.
   */
  private static class InputStreamDataSource implements DataSource
  {
    private InputStream i_input;
    private String      i_sContentType;

    InputStreamDataSource( InputStream in, String sContentType )
    {
      i_input = in;
      i_sContentType = sContentType;
    }

    public String getContentType()
    {
      return i_sContentType;
    }

    public InputStream getInputStream()
    {
      // The same stream instance is returned on every call, so its data can be read only once.
      return i_input;
    }

    public String getName()
    {
      return "no-name";
    }

    public OutputStream getOutputStream()
    {
      return null;
    }
  }
}
