package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.JspException;

/**
 * Tag to expose the current page state object of the portal state
 * under the name given by id.
 * 
 * @see com.bea.portal.model.PortalState Portal State
 * @see com.bea.portal.model.PageState PageState
 *
 */
public class GetCurrentPageStateTag extends RenderBaseTag {

  private static Debug debug =
    Debug.getInstance(GetCurrentPageStateTag.class);

  public GetCurrentPageStateTag() {
    super();
  }

  /**
   * Release all resources related to this tag.
   */

  public void release() {
    super.release();
  }

  /**
   * Process the start tag.
   */

  public int doStartTag() throws JspException {
      // The current page state is published as is, with no null check made in this tag.
      pageContext.setAttribute(id, getPortalState().getCurrentPageState());
      return SKIP_BODY;
  }

}
