/*
 * Simple tag that renders a page's placeholders into the page's HTML layout file. For each
 * placeholder index, doTag sets per-index attributes in the JSP context and invokes the caller's
 * fragments into a buffer in this order: header, one body per placeable, beginFooter,
 * canManageBook when allowed, then closingDiv. createPlaceholderViews and handleInstance set the
 * per-placeable attributes that the body fragment reads. The buffers are keyed by placeholder
 * location and inserted into the layout HTML by doLayout, and the result is written to the page in
 * a single write at the end.
 */
package com.bea.jsptools.common;

import com.bea.welbetia.util.LayoutFileUtil;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PlaceholderView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.InstanceNotFoundException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.servlet.http.HttpContext;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class PagePositionHelper extends SimpleTagSupport {
  private static final Debug DEBUG = Debug.getInstance(PagePositionHelper.class);
  private static final String PORTLETS_ID = "portlets_";
  /**
   * Fragments supplied by the calling page; they read the attributes doTag sets just before each
   * invoke, so the order of setAttribute and invoke matters.
   */
  private JspFragment header;
  private JspFragment beginFooter;
  private JspFragment canManageBook;
  private JspFragment body;
  private JspFragment layoutError;
  private JspFragment closingDiv;
  /**
   * Image paths passed to the body fragment as placeableImageFile, chosen by handleInstance
   * according to the placeable kind.
   */
  private String portletIcon;
  private String portletRemoteIcon;
  private String bookIcon;

  public JspFragment getBody() {
    return body;
  }

  public void setBody(JspFragment body) {
    this.body = body;
  }

  public String getBookIcon() {
    return bookIcon;
  }

  public void setBookIcon(String bookIcon) {
    this.bookIcon = bookIcon;
  }

  public String getPortletIcon() {
    return portletIcon;
  }

  public void setPortletIcon(String portletIcon) {
    this.portletIcon = portletIcon;
  }

  public String getPortletRemoteIcon() {
    return portletRemoteIcon;
  }

  public void setPortletRemoteIcon(String portletRemoteIcon) {
    this.portletRemoteIcon = portletRemoteIcon;
  }

  public JspFragment getBeginFooter() {
    return beginFooter;
  }

  public void setBeginFooter(JspFragment beginFooter) {
    this.beginFooter = beginFooter;
  }

  public JspFragment getCanManageBook() {
    return canManageBook;
  }

  public void setCanManageBook(JspFragment canManageBook) {
    this.canManageBook = canManageBook;
  }

  public JspFragment getClosingDiv() {
    return closingDiv;
  }

  public void setClosingDiv(JspFragment closingDiv) {
    this.closingDiv = closingDiv;
  }

  public JspFragment getHeader() {
    return header;
  }

  public void setHeader(JspFragment header) {
    this.header = header;
  }

  public JspFragment getLayoutError() {
    return layoutError;
  }

  public void setLayoutError(JspFragment layoutError) {
    this.layoutError = layoutError;
  }

  public void doTag() throws JspException, IOException {
    // These page attributes must be set before the tag runs; isPlaceholderLocked needs an entry
    // for every placeholder index, and isInstance is unboxed later, so neither may be null.
    PageView pageView = (PageView)getJspContext().getAttribute("page");
    // A missing web app name becomes the empty string before the web app URI is looked up.
    String currentWebApp = getJspContext().getAttribute("currentWebApp")==null?"":(String)getJspContext().getAttribute("currentWebApp");
    Boolean[] isPlaceholderLocked = (Boolean[])getJspContext().getAttribute("isPlaceholderLocked");
    Boolean[] isDefPlaceholderLocked = (Boolean[])getJspContext().getAttribute("isDefPlaceholderLocked");
    Boolean isInstance = (Boolean)getJspContext().getAttribute("isInstance");
    // Parsed from a String, so a missing or non-"true" value yields false.
    Boolean hasBookAccess = Boolean.valueOf((String)getJspContext().getAttribute("hasBookAccess"));
    String userAgent = HttpContext.getRequest().getHeader("user-agent");
    // A user agent such as one containing "MSIE 8.0" gives floatStyle "left"; any other, or none,
    // gives "none".
    boolean isIE = userAgent != null && userAgent.indexOf("MSIE") > -1;
    String floatStyle = isIE ? "left" : "none";
    getJspContext().setAttribute("floatStyle", floatStyle);
    String addBookButtonPrefix = "addBook_";
    getJspContext().setAttribute("addBookButtonPrefix", addBookButtonPrefix);
    String addContentButtonPrefix = "addContent_";
    getJspContext().setAttribute("addContentButtonPrefix", addContentButtonPrefix);
    // Counts placeables across all placeholders and is threaded through createPlaceholderViews, so
    // the final value is the total number rendered.
    int pNum = 0;
    int numPlaceholders = 0;
    boolean error = false;
    PlaceholderView[] placeholderViews = pageView.getPlaceholderViews();
    int numFullPlaceholders = placeholderViews.length;
    String entAppName = ApplicationHelper.getVersionedAppName();
    String webAppUri = null;
    try {
      // Throws InstanceNotFoundException when the application or web app cannot be found; it is
      // wrapped in a JspException below.
      webAppUri = ApplicationHelper.getWebAppUri(entAppName, currentWebApp);
      String layoutHTMLPath = pageView.getLayoutView().getLayoutDefinition().getHtmlLayoutUri();
      DEBUG.out(layoutHTMLPath);
      String layoutHTML = LayoutFileUtil.getLayoutHtmlFileContent(webAppUri, layoutHTMLPath);
      StringWriter placedWriter = new StringWriter();
      if(!error) {
        HashMap<String, String> placeables = new HashMap<String, String>();
        for(int index = 0; index < placeholderViews.length; index++) {
          StringWriter writer = new StringWriter();
          // Set before any fragment is invoked so that header, body and footer all see the current
          // index.
          getJspContext().setAttribute("index", index);
          // Yields "CHECKED" for a locked placeholder, or an empty string otherwise.
          String locked = isPlaceholderLocked[index] ? "CHECKED" : "";
          getJspContext().setAttribute("locked", locked);
          // The definition-lock array is optional; when it is absent, this tag does not set
          // defLocked.
          if(isDefPlaceholderLocked != null) {
            String defLocked = isDefPlaceholderLocked[index] ? "DISABLED" : "";
            getJspContext().setAttribute("defLocked", defLocked);
          }
          // For example, index 2 gives the table id "portlets_2".
          String tableId = "portlets_" + index;
          getJspContext().setAttribute("tableId", tableId);
          getHeader().invoke(writer);
          pNum = createPlaceholderViews(isInstance, pNum, placeholderViews, numFullPlaceholders, writer, index);
          getBeginFooter().invoke(writer);
          // Book management markup appears only on instance pages where the user has book access.
          if(isInstance && hasBookAccess) {
            getCanManageBook().invoke(writer);
          }
          getClosingDiv().invoke(writer);
          // The location, for example 0 as "0", becomes the map key; a later placeholder with the
          // same location replaces an earlier one's content.
          String placeholderLocation = String.valueOf(placeholderViews[index].getLocation());
          String placeholderContent = writer.toString();
          DEBUG.out(placeholderLocation);
          DEBUG.out(placeholderContent);
          placeables.put(placeholderLocation, placeholderContent);
          numPlaceholders++;
        }
        String laidoutPlaceableContext = doLayout(placeables, layoutHTML);
        DEBUG.out(laidoutPlaceableContext);
        placedWriter.write(laidoutPlaceableContext);
        // The closing div is appended after the whole laid-out block, in addition to the one
        // inside each placeholder buffer.
        getClosingDiv().invoke(placedWriter);
      }else {
        getLayoutError().invoke(placedWriter);
      }
      // Published after rendering so that markup following the tag can read the totals.
      getJspContext().setAttribute("pNum", pNum);
      getJspContext().setAttribute("numPlaceholders", numPlaceholders);
      DEBUG.out("--- Begin jsp out ---");
      DEBUG.out(placedWriter.toString());
      DEBUG.out("--- End jsp out ---");
      super.getJspContext().getOut().write(placedWriter.toString());
    }catch(InstanceNotFoundException e) {
      throw new JspException(e);
    }
  }

  /**
   * Returns null when either the map or the layout HTML is null; otherwise LayoutFileUtil fills
   * the layout with the per-location content.
   */
  private String doLayout(HashMap placeholderMap, String layoutHTML) {
    String placedHtml = null;
    if((placeholderMap != null) && (layoutHTML != null)) {
      placedHtml = LayoutFileUtil.insertPlaceHolderHTML(layoutHTML, placeholderMap);
    }
    return placedHtml;
  }

  /**
   * Renders the placeables of the first placeholder whose location equals index, not the one at
   * array position index. For example, with locations [1, 0], index 0 renders placeholderViews[1].
   * It returns pNum increased by one per placeable rendered, and it renders nothing when no
   * location matches.
   */
  private int createPlaceholderViews(Boolean instance, int pNum, PlaceholderView[] placeholderViews, int numFullPlaceholders, StringWriter writer, int index) throws JspException, IOException {
    for(int x = 0; x < numFullPlaceholders; x++) {
      if(placeholderViews[x].getLocation() == index) {
        PlaceableView[] portletViews = placeholderViews[x].getPlaceableViews();
        for(int k = 0; k < portletViews.length; k++) {
          String portletId = "";
          // handleLibrary delegates to handleInstance, so both branches compute the id the same
          // way.
          if(!instance) {
            portletId = handleLibrary(portletViews, k, portletId);
          }else {
            portletId = handleInstance(portletViews, k, portletId);
          }
          // The title is run through convertSpecialChars before it reaches the page.
          String portletTitle = ToolsFrameworkUtilities.convertSpecialChars(portletViews[k].getTitle());
          getJspContext().setAttribute("portletTitle", portletTitle);
          getJspContext().setAttribute("portletId", portletId);
          getBody().invoke(writer);
          pNum++;
        }
        break;
      }
    }
    return pNum;
  }

  /**
   * A portlet instance with id 42 gives "portlet_42" and a book with id 7 gives "book_7". Any
   * other instance kind keeps the passed-in id and leaves placeableImageFile at whatever value the
   * context already holds.
   */
  private String handleInstance(PlaceableView[] portletViews, int k, String portletId) {
    PlaceableInstanceId pInstanceId = portletViews[k].getPlaceableInstance().getPlaceableInstanceId();
    if(pInstanceId instanceof PortletInstanceId) {
      PortletInstanceId portletInstanceId = (PortletInstanceId)pInstanceId;
      portletId = "portlet_" + Integer.toString(portletInstanceId.getId());
      // The cast assumes that every placeable with a portlet instance id is a PortletView; a
      // non-null producer handle selects the remote icon.
      PortletView pView = (PortletView)portletViews[k];
      if(pView.getProducerHandle() != null) {
        getJspContext().setAttribute("placeableImageFile", getPortletRemoteIcon());
      }else {
        getJspContext().setAttribute("placeableImageFile", getPortletIcon());
      }
    }else if(pInstanceId instanceof BookInstanceId) {
      BookInstanceId bookInstanceId = (BookInstanceId)pInstanceId;
      portletId = "book_" + Integer.toString(bookInstanceId.getId());
      getJspContext().setAttribute("placeableImageFile", getBookIcon());
    }
    return portletId;
  }

  private String handleLibrary(PlaceableView[] portletViews, int k, String portletId) {
      return handleInstance(portletViews,k,portletId);
  }
}
