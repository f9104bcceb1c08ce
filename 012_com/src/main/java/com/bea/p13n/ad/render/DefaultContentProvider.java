/*
 * Renders content as an HTML paragraph with a link to the document-serving URI plus the encoded
 * content path, wrapped in a sized table when a positive height or width is given. The link text
 * comes from a display template whose ${...} variables are filled by the nested
 * ContentVariableFinder. Both the URI and the template can be overridden per primary MIME type
 * from the provider properties. The Node overload converts to RenderableContent and follows the
 * same path.
 */
package com.bea.p13n.ad.render;

import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.Value;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdRenderableContentProvider;
import com.bea.p13n.ad.ContentProviders;
import com.bea.p13n.ad.VariableFinder;
import com.bea.p13n.ad.Variables;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentFactory;
import com.bea.p13n.util.debug.Debug;

import java.util.Properties;

/**
 * Default content provider.  This provider renders a link to the content
 * path with a configurable display string.
 */
public class DefaultContentProvider implements AdRenderableContentProvider {
  private static final Debug debug = Debug.getInstance(DefaultContentProvider.class);

  public DefaultContentProvider() {}

  public String renderContent(Node c, long identifier, String servletBase,
      int height, int width, int options)
      throws AdContentException {

    RenderableContent content = RenderableContentFactory.getRenderableContent(c);

    return renderContent(content, identifier, servletBase, height, width,
        options);
  }

  public String renderContent(RenderableContent content, 
      long identifier, String servletBase, int height, int width, int options)
    throws AdContentException
  {
    // Defaults hold unless the provider properties for the content's primary MIME type supply
    // ShowDocURI or DisplayStr; any exception during that lookup is swallowed and the defaults
    // stand.
    String showDocURI = ContentProviders.getShowDocURI();
    String displayStr = "${path}";
    
    try {
      Properties p = ContentProviders.getContentProviderProperties(
        AdHelper.getPrimaryMimeType(content));

      showDocURI  = p.getProperty("ShowDocURI", showDocURI);
      displayStr  = p.getProperty("DisplayStr", displayStr);
    } catch (Exception ex)  {;}
    
    try {
      StringBuffer contentString = new StringBuffer();

      // Substitute values into the display string.  Default will be the
      // content path.
      //
      String path = content.getPath();
      // If substitution yields null or an empty string, the raw path is shown instead.
      displayStr = Variables.varSubstitute(displayStr, new ContentVariableFinder(content));
      if (displayStr == null || displayStr.length() <= 0)
        displayStr = path;

      // The table is emitted only when a dimension is positive; with height 60 and width 0 it
      // opens as <table border="0" height="60"><tr><td>.
      if (height > 0 || width > 0) {
        contentString.append("<table border=\"0\"");
        if (height > 0)
          contentString.append(" height=\"").append(height).append("\"");
        if (width > 0)
          contentString.append(" width=\"").append(width).append("\"");
        contentString.append("><tr><td>");
      }

      // Hotlink for default content
      //
      contentString.append("<p><a href=\"");
      if (servletBase != null)
        contentString.append(servletBase);
      contentString.append('/').append(showDocURI);
      // A slash is inserted only when the path lacks a leading one, so the URI and the path never
      // run together.
      if (!path.startsWith("/"))
        contentString.append("/");
      // Escape the path
      contentString.append(AdHelper.pathInfoEncode(path));
      contentString.append("\">");
      // The link text is HTML-escaped, while the href uses path encoding instead.
      contentString.append(cnvrtSC(displayStr)).append("</a></p>");

      if (height > 0 || width > 0)
        contentString.append("</td></tr></table>");

      return contentString.toString();
    } catch (Exception ex) {
        String err = "Unable to render default content:" + ex.getMessage();
        throw new AdContentException(err);
    }
  }
  
  public static final String cnvrtSC(String s) {
    return AdHelper.toHTML(s);
  }
  
  /**
   * Internal class to get variables values for substitution into the displayStr.
   * This generates display string values from standard content attributes.
   */
  public static class ContentVariableFinder implements VariableFinder
  {
    private RenderableContent content = null;
    
    /**
     * Rejecting null here means getVariableValue never has to check content.
     */
    public ContentVariableFinder(RenderableContent c)
    {
      content = c;
      if (content == null)
        throw new IllegalArgumentException("Null content");
    }
    
    /**
     * Maps template names to content data. path and identifier both give the path, mimeType and
     * contentType both give the primary MIME type, size gives the primary file size with -1 passed
     * as fallback, and any other name reads that property. It returns null for a missing property
     * or value and for any exception.
     */
    public String getVariableValue(String name)
    {
      try
      {
        if ("name".equals(name))
        {
          return content.getName();
        }
        else if ("path".equals(name) || "identifier".equals(name))
        {
          return content.getPath();
        }
        else if ("mimeType".equals(name) || "contentType".equals(name))
        {
          return AdHelper.getPrimaryMimeType(content);
        }
        else if ("size".equals(name))
        {
          return String.valueOf(AdHelper.getPrimaryFileSize(content, -1));
        }
        else
        {
          // General property
          //
          Property p = content.getProperty(name);
          Value v = null;
          if (p == null || (v = p.getValue()) == null)
            return null;
          return v.toString();
        }
      }
      catch (Exception ignore)
      {
        // If the value isn't found simply return null;
      }
      return null;
    }
    
    
  }
}
