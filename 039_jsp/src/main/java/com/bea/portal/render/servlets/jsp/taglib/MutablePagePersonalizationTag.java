/*
 * Abstract base for tags that change one page's personalization. initMutablePagePersonalization
 * first gets the portal personalization from the parent class. It then builds a page identifier
 * from the portal id and the pageName attribute and fetches the mutable page personalization for
 * it. Subclasses call it and edit the returned object, and the identifiers stay in fields so
 * getPageIdentifier returns the one used.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalIdentifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Base class for all tags that modify PagePersonalizations.
 * 
 */
public abstract class MutablePagePersonalizationTag 
                          extends MutablePortalPersonalizationTag {

  private static final RenderExceptionTextFormatter textFormatter =
    new RenderExceptionTextFormatter();

  private static Debug debug =
    Debug.getInstance(MutablePagePersonalizationTag.class);

  /* ----------------------   Bean Properties   ------------------------- */

  private String pageName = null;

  public void setPageName(String thePageName)
  {
    pageName = thePageName;
  }

  public String getPageName()
  {
    return pageName;
  }

  private PortalIdentifier portalId;
  private PageIdentifier pageId;
  private MutablePagePersonalization pagePersonalization;

  /**
   * Returns null until initMutablePagePersonalization has run.
   */
  public PageIdentifier getPageIdentifier()
  {
    return pageId;
  }
  
  protected MutablePagePersonalization initMutablePagePersonalization()
      throws JspException {  
    // Called before the try, so a JspException from the parent propagates unchanged, while
    // failures in the block below are rewrapped.
    MutablePortalPersonalization portalPersonalization = initMutablePortalPersonalization();

	try {
		portalId = getPortalIdentifier();
		pageId = PortalFactory.createPageIdentifier(portalId, pageName);
		pagePersonalization =
			portalPersonalization.getMutablePagePersonalization(pageId);
	}
	catch (Exception e) {
	  // Any exception here becomes a JspTagException carrying only the formatter's message.
	  throw new JspTagException(textFormatter.errorGettingMutablePagePersonalization());
	}
	
	if (debug.ON) {
	  debug.out("portalPersonalization = " +
	    ((PagePersonalization) pagePersonalization).getIdentifier());
	}

	return pagePersonalization;
}

  /**
   * Only the page personalization is cleared here; the parent clears its portal personalization.
   */
  public void release() {
	super.release();
    pagePersonalization = null;
  }
  
}
