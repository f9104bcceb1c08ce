package com.evtavel.collab.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Represents the data found in a MIME multipart/* message payload.
 *
 */
public class MimeMultipartData
{
  //--------------------------------------------------------------------------
  /**
   * Default data hodler.
   */
  private static ByteArrayInputStream s_default = new ByteArrayInputStream(new byte[0]);

  //--------------------------------------------------------------------------
  /**
   * Part headers.
   */
  private Map m_headers;

  /**
   * Part data.
   */
  private InputStream m_input;

  /**
   * Subparts, if the part itself is a multipart/* message.
   */
  private List m_subParts;

  //--------------------------------------------------------------------------
  /**
   * Creates a new body part instance.
   *
   * @param headers         the body part headers.
   * @param input           the body part input stream.
   */
  MimeMultipartData( Map headers, InputStream input )
  {
    // The map is stored and later returned as is, not copied.
    m_headers = headers;

    m_input = input;

    // The list starts empty. Subparts are added only through addPart, which is package-private.
    m_subParts = new LinkedList();
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the input stream associated with the body part.
   */
  public InputStream getInputStream()
  {
    // Parts without data get the shared empty stream, so callers never receive null. Every read on
    // that stream reports end of stream.
    return null == m_input ? s_default : m_input;
  }

  //--------------------------------------------------------------------------
  /**
   * Returns a map of the MIME part headers. The map maps header names to values.
   */
  public Map getHeaders()
  {
    return m_headers;
  }

  //--------------------------------------------------------------------------
  /**
   * Returns an array of any subparts of this body part. The array is empty if
   * there are no subparts.
   */
  public MimeMultipartData[] getSubparts()
  {
    if ( 0 == m_subParts.size() )
    {
      return new MimeMultipartData[0];
    }

    // toArray fills the presized array, so elements keep their insertion order.
    MimeMultipartData[] parts = new MimeMultipartData[ m_subParts.size() ];

    parts = (MimeMultipartData[])m_subParts.toArray( parts );

    return parts;
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the number of subparts associated with this body part.
   */
  public int getSubpartCount()
  {
    return m_subParts.size();
  }

  //--------------------------------------------------------------------------
  /**
   * Adds a subpart to this body part.
   */
  void addPart( MimeMultipartData part )
  {
    m_subParts.add( part );
  }
}
