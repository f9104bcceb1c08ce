package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.PagePersonalization;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag to expose a list of all the available Layouts for a user
 * Pass in an attribute "id" that will be used
 * as the name of the published page attribute.
 *
 */
public class GetAvailableLayoutsForUserTag extends MutablePagePersonalizationTag {

  /**
   * Static and stateless, so one formatter is shared by every instance of this tag.
   */
  private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();
  private static Debug debug = Debug.getInstance(GetAvailableLayoutsForUserTag.class);

  private List availableLayouts;

  public GetAvailableLayoutsForUserTag() {
    super();
  }

  /**
   * Process the start tag. 
   */
  public int doStartTag() throws JspException {
    PagePersonalization pagePersonalization = initMutablePagePersonalization();
    availableLayouts = pagePersonalization.getLayouts();
  	
    // A null layout list fails the tag, but an empty list is still published under id.
    if (availableLayouts != null) {
    if (debug.ON) {
      for (int i=0; i < availableLayouts.size(); i++) {
        debug.out("availableLayouts[" + i + "] = " + availableLayouts.get(i));
      }
    }
    pageContext.setAttribute(id, availableLayouts);
    } else {
      throw new JspTagException(textFormatter.errorGettingAvailableLayouts());
    }
    return SKIP_BODY;
  }


  /**
   * Release all resources related to this tag.
   */

  public void release() {
    super.release();
    // Drops the reference to the published list when the container releases this handler.
    availableLayouts = null;
  }
}
