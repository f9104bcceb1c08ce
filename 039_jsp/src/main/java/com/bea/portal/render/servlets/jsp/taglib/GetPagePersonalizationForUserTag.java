package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.PagePersonalization;

import javax.servlet.jsp.JspException;

/**
 * Tag to expose the user's mutable page personalization object,
 * e.g. for a properties editor, under the name given by id.
 *
 */
public class GetPagePersonalizationForUserTag extends MutablePagePersonalizationTag {
  //~ Static fields/initializers -------------------------------

  private static Debug debug = 
     Debug.getInstance(GetPagePersonalizationForUserTag.class);
    
  public GetPagePersonalizationForUserTag() {
    super();
  }

  /**
   * Process the start tag
   */
  public int doStartTag() throws JspException {
    // The same mutable object is stored under id, so edits made through the page attribute act on
    // it directly.
    MutablePagePersonalization pagePersonalization = initMutablePagePersonalization();
  	
    if (debug.ON) {
      // The cast is used only to read the identifier for debug output.
      debug.out("pagePersonalization = "+((PagePersonalization)pagePersonalization).getIdentifier());
    }
    
    pageContext.setAttribute(id, pagePersonalization);

    return SKIP_BODY;
  }
}
