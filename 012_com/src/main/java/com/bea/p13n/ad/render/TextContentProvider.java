package com.bea.p13n.ad.render;

import com.bea.content.BinaryValue;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.internal.delegate.CacheHelper;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdRenderableContentProvider;
import com.bea.p13n.ad.ContentProviders;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentFactory;
import com.bea.p13n.util.MimeTypeHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Renders an ad's primary property as text: either new-window content when a target is set, or the
 * property text, optionally wrapped in a sized table.
 */
public class TextContentProvider implements AdRenderableContentProvider
{

  private static final Debug  debug                  = Debug.getInstance(TextContentProvider.class);

  /**
   * Construct the renderer.
   */
  public TextContentProvider()
  {

  }


  /**
   * Render the specified content as text.
   * 
   * @param c
   *          the node containing the content to render
   * @return a text string representing the content specified by the node
   * @exception AdContentException
   *              Content rendering failed
   */
  public String renderContent(Node c, long identifier, String servletBase, int height, int width, int options)
      throws AdContentException
  {
    RenderableContent content = RenderableContentFactory.getRenderableContent(c);
    return renderContent(content, identifier, servletBase, height, width, options);
  }

  public String renderContent(RenderableContent content, long identifier, String servletBase, int height, int width, int options) throws AdContentException
  {
    try
    {
      // When a target is set and options bit 1 is clear, the new-window content is returned and
      // nothing below is built.
      String target = AdHelper.getPropertyValueString(content, "adWinTarget");
      // bit 1 of the options disables rendering into a new window
      if ((options & 1) == 0 && target != null)
      {
        return ContentProviders.createNewWindowContent(content, identifier, target, servletBase, options);
      }

      // The opening table tags and the closing ones are guarded by the same height/width test, so
      // they are always emitted as a pair.
      StringBuffer buf = new StringBuffer();

      //wrap rendered text in a table if the HEIGHT or WIDTH attributes are set

      if (height>0 || width >0) {
        buf.append("<table border=\"0\"");
        if (height>0)
          buf.append(" height=\"").append(height).append("\"");
        if (width>0)
          buf.append(" width=\"").append(width).append("\"");
        buf.append("><tr><td>");
      }

      Property p = AdHelper.getPrimaryProperty(content);

      if (p != null)
      {
        // type 5 is a binary property
        if (p.getType() != 5)
        {
          // Values are joined with commas and no spaces, so three values give "a,b,c". A null or
          // empty array adds nothing.
          Value[] values = p.getValues();
          for (int i = 0; values != null && i < values.length; ++i)
          {
            buf.append(values[i]);
            if (i + 1 < values.length)
              buf.append(",");
          }
        }
        else
        {
          BinaryValue bv = AdHelper.getBinaryValue(p);
          if (bv != null) {
            String contentType = bv.getContentType();
            // With no content type there is no charset and no pre wrapper.
            MimeTypeHelper.ContentType cType = contentType == null ? null : MimeTypeHelper.parseContentType(contentType);
            String encoding = null;
            boolean preformatted = false;
            if (cType != null) {
              encoding = cType.properties.getProperty("charset");
              // Only text/plain is wrapped in pre, which keeps its line breaks when shown as HTML.
              preformatted = "text".equals(cType.major) && "plain".equals(cType.minor);
            }
            if (preformatted) {
              buf.append("<pre>");
            }
            byte[] bytes = getBytes(content, p, bv);
            // A null here is turned into an AdContentException by the catch below.
            if (bytes == null)
              throw new RepositoryException("Failed to get primary content bytes for "+content.getPath());
            if (encoding != null) {
              try {
                buf.append(new String(bytes, encoding));
              }
              catch (UnsupportedEncodingException ex) {
                // An unknown charset name falls back to the platform default charset instead of
                // failing.
                buf.append(new String(bytes));
              }
            }
            else {
              buf.append(new String(bytes));
            }
            if (preformatted) {
              buf.append("</pre>");
            }
          }
        }
      }

      if (height>0 || width >0) {
        buf.append("</td></tr></table>");
      }


      return buf.toString();
    }
    catch (Exception ex)
    {
      // Every failure, including runtime exceptions, is rethrown as AdContentException carrying
      // only the message text.
      String err = "Unable to convert text content: " + ex.getMessage();
      if (debug.ON) debug.out("Error: " + err);
      throw new AdContentException(err);
    }
  }

  /**
   * get the bytes for a binary value
   *
   * @param c the node
   * @param p the property
   * @param bv the binary value
   * @return the bytes
   */
  public byte[] getBytes(Node c, Property p, BinaryValue bv) throws RepositoryException {
    return getBytes(RenderableContentFactory.getRenderableContent(c), p, bv);
  }

  /**
   * get the bytes for a binary value
   *
   * @param c the node
   * @param p the property
   * @param bv the binary value
   * @return the bytes
   */
  public byte[] getBytes(RenderableContent c, Property p, BinaryValue bv) throws RepositoryException {
    // Cached bytes are keyed by repository name, node UID and property UID, and the cache is
    // checked before any stream is read.
    byte [] bytes = null;
    // get the property UID
    String propertyUid = p.getId().getUid();
    // get the repository name
    String repositoryName = p.getId().getRepositoryName();
    // get the node UUID
    String nodeUid = c.getId().getUid();

    // return from the cache if we have it in
    bytes = CacheHelper.getBinaryCacheEntry(repositoryName, nodeUid, propertyUid);

    // Only a stream fetched with getPropertyBytes is closed here. A stream taken from the binary
    // value is not closed by this method.
    boolean closeStream = false;
    // if we don't have the bytes, create the input stream
    InputStream is = null;
    // On a cache miss the bytes are read and stored, so later calls for the same node and property
    // skip the stream.
    if (bytes == null) {
      is = bv!=null? bv.getValue(): null;
      if (is == null) {
        is = c.getPropertyBytes(p.getId());
        closeStream = true;
      }
      // convert the inpustream to a byte array
      bytes = ContentHelper.toByteArray(is);
      // put the byte array in the cache
      CacheHelper.addBinaryCacheEntry(repositoryName, nodeUid, propertyUid, bytes);
    }
    if (closeStream) {
      try {
        is.close();
      }
      catch (IOException e) {
        // A close failure is only logged, and the bytes already read are still returned.
        debug.out(e.getMessage());
      }
    }
    return bytes;
  }
}
