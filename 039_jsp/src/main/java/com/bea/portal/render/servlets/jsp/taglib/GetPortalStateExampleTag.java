package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.PortalState;

import javax.servlet.jsp.JspException;

/**
 * This class is a trivial version of a render tag that uses the render framework. 
 * It exposes the portal state under the name given by id.
 * 
 */
public class GetPortalStateExampleTag extends RenderBaseTag {

  private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();

  /**
   * Shows the render tag pattern: check the request and the portal state, publish, then skip the
   * body. A missing request or state throws IllegalStateException, not a JspException.
   */
  public int doStartTag() throws JspException {
    // assert that the system state is sufficient to complete 
    // this tag.
    if (getPortalRequest() == null) {
      throw new IllegalStateException(textFormatter.portalRequestNotInitialized());
    }
    PortalState portalState = getPortalState();
    if (portalState == null) {
      throw new IllegalStateException(textFormatter.portalStateNotInitialized());
    }
    pageContext.setAttribute(id, portalState);
    return SKIP_BODY;
  }
}
