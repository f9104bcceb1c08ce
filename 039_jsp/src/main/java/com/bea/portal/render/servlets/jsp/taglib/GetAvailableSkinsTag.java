package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.PortalState;

import java.util.List;

import javax.servlet.jsp.JspException;

import weblogic.servlet.jsp.JspExtensionException;

/**
 * Tag to expose the List of skins available in the current portal state
 * under the name given by id.
 *
 */
public class GetAvailableSkinsTag extends RenderBaseTag {

  private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();

  public GetAvailableSkinsTag() {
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
    // Every failure, including the IllegalStateExceptions below, is rethrown as a JspException
    // that carries only the exception's toString text.
    try {
    	if (getPortalRequest() == null) {
      	  throw new IllegalStateException(textFormatter.portalRequestNotInitialized());
    	}
    	PortalState portalState = getPortalRequest().getPortalState();
    	if (portalState == null) {
      	 throw new IllegalStateException(textFormatter.portalStateNotInitialized());
    	}
    	List availableSkins = portalState.getSkins();

    	// A null skin list fails the tag, but an empty list is published as is.
    	if (availableSkins == null) {
      		throw new JspExtensionException(textFormatter.noSkinsAvailable());
    	} else {
      	pageContext.setAttribute(id, availableSkins);
    	}
    } catch (Exception ex) {
    	throw new JspException (ex.toString());
    }

    return SKIP_BODY;
  }
}
