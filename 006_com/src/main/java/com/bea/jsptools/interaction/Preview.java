/*
 * Builds HTML preview grids of the content that a content-selector expression or a placeholder
 * expression yields for a user. Both public entry points return null for a null input or an empty
 * result. Otherwise they open a table and add one cell per item through buildPreviewHTML, which
 * picks a thumbnail or icon by MIME type and breaks rows every six cells. They then close the
 * table and end with appendCommonPreviewHtml's hidden full-size preview span. Item paths written
 * as text or attributes are HTML-escaped, and the path inside the ShowDoc link's script is
 * URL-encoded; caught failures are logged and the partial HTML, still ending with the span, is
 * returned.
 */
package com.bea.jsptools.interaction;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.expression.DefaultPropertyProvider;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyProvider;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.laf.SkinImageService;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.content.internal.RenderableContentFactory;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.placeholder.PlaceholderHelper;
import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * <p/>
 * Code for Previews of the properties, segments and placeholders in the left sorter.
 */
public class Preview implements Serializable
{

  private static final long serialVersionUID = 1L;
  public static final String CONTENT_SELECTOR_TYPE = "ContentSelector";
  public static final String PLACEHOLDER_TYPE = "Placeholder";
  /**
   * Icon files for the non-image cases, turned into URLs by qualifiedPathForImage.
   */
  private static final String HTML_ICON = "wlp-preview-html-32.gif";
  private static final String TEXT_ICON = "wlp-preview-text-32.gif";
  private static final String FOLDER_ICON = "wlp-preview-folder-32.gif";
  private static final String UNKNOWN_ICON = "wlp-preview-unknown-32.gif";
  /**
   * Compared exactly against the lowercased MIME type, so only an entry reporting this exact value
   * gets the folder icon.
   */
  private static final String FOLDER = "folder";

  /**
   * Generates the HTML based on a query and returns the html representation.
   *
   * @return The HTML fragment, or null if the query matches nothing
   */
  public static String generateContentSelectorQueryPreview(Expression expression, String userId
      , HttpServletRequest request)
  {
    // A null expression returns null before any property provider or search is built.
    if (expression == null)
    {
      return null;
    }
    StringBuilder returnHTML = new StringBuilder();
    // Get a property provider for the user
    PropertyProvider pp = getPropertyProvider(request, userId);
    try
    {
      // The expression is realised against the provider built for userId, or one without a profile
      // if that lookup failed, before the search runs.
      ContentContext contentContext = new ContentContext();

      // Results are copied into a list first so the empty check can run before any table markup is
      // written.
      List<Node> nodes = new LinkedList<Node>();

      // Create the search
      Search search
          = new com.bea.content.expression.Search(-1, (String)null,
          ExpressionHelper.realize(expression, pp));

      // Get the search result
      ISortableFilterablePagedList searchResult
          = ContentManagerFactory.getSearchManager().search(contentContext, search);

      // Collect the search results
      for (Object oNode : searchResult)
      {
        nodes.add((Node)oNode);
      }

      // Returning here, before any markup, means an empty search gives null rather than an empty
      // table plus the preview span.
      if (nodes.size() == 0)
      {
        // Nothing more to do
        return null;
      }

      // Start the parent table
      returnHTML.append(
          "<table width='95%' cellspacing='2' bgcolor='white' summary=''>");
      returnHTML.append("  <tr>");

      // The counter advances for every node, including ones the status test skips, so row breaks
      // fall after every sixth result, not every sixth shown cell; if node 3 is skipped, the first
      // row holds five cells.
      int counter = 1;
      for (Object aNode : nodes)
      {
        Node node = (Node)aNode;

        // Only look at the active ones
        if (node.getWorkflowStatus() == 4)
        {
          // The MIME type comes from the node's renderable form via AdHelper; the node's
          // repository path is the identifier used for the cell id, the links and the alt text.
          String mimeType = AdHelper.getPrimaryMimeType(
              RenderableContentFactory.getRenderableContent(node));
          String identifier = node.getPath();
          returnHTML.append(buildPreviewHTML(mimeType, identifier, counter, request));
        }
        counter++;
      }

      returnHTML.append("  </tr>");
      returnHTML.append("</table>");
    }
    catch (com.bea.content.RepositoryException re)
    {
      // Only the expression text and the exception class name are logged; execution goes on to
      // append the preview span.
      PortalAdminToolsLogger.errorGeneratingQueryPreview(
          ExpressionHelper.toString(expression), re.getClass().getName());
    }

    // Add the hidden full image preview span
    appendCommonPreviewHtml(returnHTML);

    // Return the html
    return returnHTML.toString();
  }

  public static String generatePlaceholderQueryPreview(String expressionString, String userId,
                                                       HttpServletRequest request)
  {
    // A null expression string returns null without touching the placeholder service.
    if (expressionString == null)
    {
      return null;
    }
    StringBuilder returnHTML = new StringBuilder();
    try
    {

      // Get the p13n request object
      Request p13nReq = new Request(request, true);

      // Get the default placeholder service
      String placeholderServiceName
          = PlaceholderHelper.getDefaultPlaceholderServiceName();
      // The preview comes from the service registered under the default placeholder service name.
      PlaceholderService placeholderService
          = PlaceholderHelper.getPlaceholderService(placeholderServiceName);

      // Get the preview content
      Collection previewInfoCollection = placeholderService.previewContent(expressionString
          , "Ad", false, p13nReq);

      // An empty preview collection returns null before any markup.
      if (previewInfoCollection.size() == 0)
      {
        // Nothing more to do
        return null;
      }

      // Start the parent table
      if (previewInfoCollection.size() > 0)
      {
        returnHTML.append("<table width='95%' cellspacing='2' bgcolor='white' summary=''>");
        returnHTML.append("  <tr>");
      }


      // The collection is raw, so each element is cast to ContentBucket.PreviewInfo to read its
      // MIME type and path.
      Iterator previewInfoIterator = previewInfoCollection.iterator();

      int counter = 1;
      while (previewInfoIterator.hasNext())
      {
        ContentBucket.PreviewInfo previewInfo
            = (ContentBucket.PreviewInfo)previewInfoIterator.next();
        String mimeType = previewInfo.mimeType;
        String identifier = previewInfo.path;
        // Post-increment gives the first cell counter 1, so the sixth, twelfth and later multiples
        // of six end a row.
        returnHTML.append(buildPreviewHTML(mimeType, identifier, counter++, request));
      }

      if (previewInfoCollection.size() > 0)
      {
        returnHTML.append("  </tr>");
        returnHTML.append("</table>");
      }
    }
    catch (javax.ejb.CreateException ce)
    {
      // Each caught failure logs the expression and the exception class, then falls through to
      // append the preview span to whatever was already built.
      PortalAdminToolsLogger.errorGeneratingQueryPreview(expressionString, ce.getClass().getName());
    }
    catch (java.rmi.RemoteException re)
    {
      PortalAdminToolsLogger.errorGeneratingQueryPreview(expressionString, re.getClass().getName());
    }
    catch (com.bea.p13n.placeholder.ContentException ce)
    {
      PortalAdminToolsLogger.errorGeneratingQueryPreview(expressionString, ce.getClass().getName());
    }

    // Add the hidden full image preview span
    appendCommonPreviewHtml(returnHTML);

    // Return the html
    return returnHTML.toString();
  }

  /**
   * Tries to wrap the profile for userId; any exception in the lookup or the provider construction
   * is ignored, and the provider is rebuilt with a null profile around the same request and p13n
   * session.
   */
  private static PropertyProvider getPropertyProvider(HttpServletRequest request, String userId)
  {
    Request p13nReq = new Request(request, true);

    // Get a property provider
    DefaultPropertyProvider provider = null;
    try
    {
      ProfileWrapper user = ProfileFactory.getProfile(userId, null);
      provider = new DefaultPropertyProvider(user, p13nReq, p13nReq.getP13NSession(), null);
    }
    catch (Exception ignore)
    {
      ThrowableUtilities.ignored(ignore);
    }

    if (provider == null)
    {
      provider = new DefaultPropertyProvider((ProfileWrapper)null,
          p13nReq, p13nReq.getP13NSession(), null);
    }

    return provider;
  }

  /**
   * Appends, after a horizontal rule, a hidden, absolutely positioned span holding an image with
   * id fullImagePreview and an empty div fullImagePreviewDiv. Both public builders add it once at
   * the end, also after a caught failure.
   */
  private static void appendCommonPreviewHtml(StringBuilder returnHTML)
  {

    returnHTML.append("<HR>");
    returnHTML.append("<span id='fullImagePreviewSpan'"
        + " style='position:absolute; visibility:hidden;'>");
    returnHTML.append("<table>");
    returnHTML.append("  <tr>");
    returnHTML.append("    <td align='center'>");
    returnHTML.append("      <img id='fullImagePreview'>");
    returnHTML.append("      <font size=3><b>");
    returnHTML.append("      <div id='fullImagePreviewDiv'>");
    returnHTML.append("      </div>");
    returnHTML.append("      </b></font>");
    returnHTML.append("    </td>");
    returnHTML.append("  </tr>");
    returnHTML.append("</table>");
    returnHTML.append("</span>");
  }

  /**
   * Returns the text after the last slash, or the whole string when there is none since
   * lastIndexOf gives -1; e.g. "/ads/spring/banner.gif" gives "banner.gif".
   */
  private static String getIconName(String identifier)
  {
    return identifier.substring(identifier.lastIndexOf('/') + 1, identifier.length());
  }

  /**
   * The MIME type is lowercased with the request locale before matching, and "text/html" is tested
   * before the broader "text/" so HTML gets its own icon. Folders get an icon and caption but no
   * link; null and unmatched types get the unknown icon inside a link.
   */
  private static String buildPreviewHTML(String mimeType, String identifier, int counter,
                                         HttpServletRequest req)
  {

    StringBuilder returnHTML = new StringBuilder("<td align='center' id='"
        + escapeHtml(identifier) + "'>");

    if (mimeType == null)
    {
      returnHTML.append(buildAnchorTagStart(req, identifier));
      returnHTML.append(buildImageTag(UNKNOWN_ICON, req, identifier));
      returnHTML.append(buildAnchorTagEnd(identifier));
    }
    else
    {
      mimeType = mimeType.toLowerCase(req.getLocale());
      if (mimeType.startsWith("image/"))
      {
        returnHTML.append(buildAnchorTagStart(req, identifier));
        // Images show a 32x32 thumbnail of the document itself, loaded from /<webapp>/ShowDoc
        // followed by the HTML-escaped path.
        returnHTML.append("  <img src='"
            + "/" + ApplicationHelper.getWebAppName(req) + "/ShowDoc");
        returnHTML.append(escapeHtml(identifier));
        returnHTML.append("' alt='"
            + escapeHtml(identifier)
            + "' width='32' height='32' border='0'>");
        returnHTML.append(buildAnchorTagEnd(identifier));
      }
      else if (mimeType.startsWith("text/html"))
      {
        returnHTML.append(buildAnchorTagStart(req, identifier));
        returnHTML.append(buildImageTag(HTML_ICON, req, identifier));
        returnHTML.append(buildAnchorTagEnd(identifier));
      }
      else if (mimeType.startsWith("text/"))
      {
        returnHTML.append(buildAnchorTagStart(req, identifier));
        returnHTML.append(buildImageTag(TEXT_ICON, req, identifier));
        returnHTML.append(buildAnchorTagEnd(identifier));
      }
      else if (mimeType.equals(FOLDER))
      {
        returnHTML.append(buildImageTag(FOLDER_ICON, req, identifier));
        returnHTML.append("<br>");
        returnHTML.append(escapeHtml(getIconName(identifier)));
      }
      else
      {
        returnHTML.append(buildAnchorTagStart(req, identifier));
        returnHTML.append(buildImageTag(UNKNOWN_ICON, req, identifier));
        returnHTML.append(buildAnchorTagEnd(identifier));
      }
    }

    returnHTML.append("</td>");

    // Start a new row after every six cells
    if ((counter % 6) == 0)
    {
      // For counter 6 the cell is followed by </tr><tr>, so when the last cell's counter is a
      // multiple of six the caller's closing </tr> ends an empty row.
      returnHTML.append("</tr>");
      returnHTML.append("<tr>");
    }

    return returnHTML.toString();
  }

  /**
   * Produces a 32x32 img tag for an icon file, with the escaped identifier as alt text.
   */
  private static String buildImageTag(String icon,
                                      HttpServletRequest request,
                                      String identifier)
  {
    StringBuilder imageTag = new StringBuilder();
    imageTag.append("  <img src='");
    imageTag.append(qualifiedPathForImage(icon, request));
    imageTag.append("' alt='");
    imageTag.append(escapeHtml(identifier));
    imageTag.append("' width='32' height='32'"
        + " border='0'>");
    return imageTag.toString();
  }

  /**
   * Opens a link whose onClick opens /<webapp>/ShowDoc plus the path in a new window. The path
   * sits in a double-quoted script string inside a single-quoted attribute and is URL-encoded with
   * ToolsFrameworkUtilities.urlEncodeUTF rather than HTML-escaped.
   */
  private static String buildAnchorTagStart(HttpServletRequest request, String identifier)
  {
    StringBuilder anchorTagStart = new StringBuilder();
    anchorTagStart.append("<a href='#'"
        + " onClick='window.open(\"/");
    anchorTagStart.append(ApplicationHelper.getWebAppName(request));
    anchorTagStart.append("/ShowDoc");
    String idenEncoded = ToolsFrameworkUtilities.urlEncodeUTF(identifier);
    anchorTagStart.append(idenEncoded);
    anchorTagStart.append("\");'>");
    return anchorTagStart.toString();
  }

  /**
   * Closes the link opened by buildAnchorTagStart with a line break and the escaped last path
   * segment as caption, so the two are always used as a pair.
   */
  private static String buildAnchorTagEnd(String identifier)
  {
    StringBuilder anchorTagEnd = new StringBuilder();
    anchorTagEnd.append("<br>");
    anchorTagEnd.append(escapeHtml(getIconName(identifier)));
    anchorTagEnd.append("</a>");
    return anchorTagEnd.toString();
  }

  /**
   * Returns null for null. Single quotes are escaped as well because every attribute written in
   * this class is single-quoted. For example, "a'b" becomes "a&#39;b".
   */
  private static String escapeHtml(String value)
  {
    if (value == null)
    {
      return null;
    }
    // Capacity starts at the input length and grows as entities are added.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char ch = value.charAt(i);
      switch (ch)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   * Delegates to SkinImageService.resolve with the request to turn an icon file name into an image
   * URL.
   */
  private static String qualifiedPathForImage(String imageName, HttpServletRequest request)
 {
   return SkinImageService.resolve(imageName, request);
 }
}
