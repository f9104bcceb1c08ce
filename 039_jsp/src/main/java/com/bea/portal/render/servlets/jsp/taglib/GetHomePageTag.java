package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag to retrieve the home page identifier from the PortalPersonalization for exposure to
 * scripting and other template logic
 *
 */
public class GetHomePageTag extends RenderBaseTag {
  //~ Static fields/initializers ---------------------------------------

  private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();

  private static Debug debug =
    Debug.getInstance(GetHomePageTag.class);

  //~ Methods ----------------------------------------------------------

  /**
   * Release all resources related to this tag.
   */
  public void release() {
    super.release();
  }

  /**
   * Process the start tag. Publishes the home page of the portal
   * personalization under the name given by id, if there is one.
   *
   * @throws JspException The portal personalization could not be retrieved.
   */
  public int doStartTag() throws JspException {
    PortalPersonalization pp = null;
    // Any failure while retrieving the personalization becomes a JspTagException that names the
    // identity. The original exception's message is not passed on.
    try {
    	pp = getPortalManager().getPortalPersonalization(getIdentity(),getPortalIdentifier());
    } catch (Exception e) {
      throw new JspTagException(textFormatter.errorRetrievingHomePage(getIdentity().toString()));
    }

    PageIdentifier homePage = pp.getHomePage();

    if (debug.ON && homePage != null) {
      // The home page name is read through NamedIdentifier, and only when debugging is on.
      debug.out("home page = " + ((NamedIdentifier)homePage).getName());
    }
    // When there is no home page, nothing is published and id stays unset for the page.
    if (homePage != null)
	pageContext.setAttribute(id, homePage);

    return SKIP_BODY;
  }
}
