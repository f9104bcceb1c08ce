package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortalState;

import javax.servlet.jsp.JspException;

/**
 * Tag to expose the current Layout for a user
 * Pass in an attribute "id" that will be used
 * as the name of the published page attribute.
 * Also exposes a pageName attribute naming the target page for the 
 * layout.
 *
 */
public class GetCurrentLayoutForUserTag extends RenderBaseTag {

  private static Debug debug =
    Debug.getInstance(GetCurrentLayoutForUserTag.class);

  private String pageName; // name of the page to retrieve the layout for
  private LayoutIdentifier currentLayout; 

  public GetCurrentLayoutForUserTag() {
    super();
  }

  /**
   * Process the start tag. 
   * Publishes the layout of the current page state of the visitor's portal
   * state for the given page name.
   */

  public int doStartTag() throws JspException {
  	String logId = null;
  	if (debug.ON) {
      debug.out("Page Name : " + pageName);
    }	
    // The page name chooses the portal state that is looked up.
    PortalState portalState = getPortalStateForVisitor(pageName);
    // The published layout is the one on that state's current page state, not one looked up by
    // page name.
    PageState pageState = portalState.getCurrentPageState();
    currentLayout = pageState.getLayoutIdentifier();
    if (debug.ON) {
      debug.out("Layout Returned : "+currentLayout);
    }
    // The layout is set without a null check.
    pageContext.setAttribute(id, currentLayout);
    return SKIP_BODY;
  }

  // setter method for the page name attribute. The name is used to retrieve the layout
  // that the page has.
  public void setPageName(String s) {
    pageName=s;
  }

  public String getPageName() {
    return this.pageName;
  }

  /**
   * Release all resources related to this tag.
   */

  public void release() {
    super.release();
    // Clears both per-use fields when the container releases the handler.
    currentLayout = null;
    pageName = null;
  }
}
