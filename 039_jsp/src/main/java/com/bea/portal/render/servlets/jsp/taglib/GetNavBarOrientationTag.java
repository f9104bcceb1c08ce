package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PortalState;

import javax.servlet.jsp.JspException;

/**
 * Tag to retrieve the NavBar orientation of the portal state as an Integer for exposure 
 * to scripting and template logic
 *
 */
public class GetNavBarOrientationTag extends RenderBaseTag {

  private static Debug debug =
    Debug.getInstance(GetNavBarOrientationTag.class);

  public GetNavBarOrientationTag() {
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
    PortalState ps = getPortalState(); 
  	
    if (debug.ON) {
      debug.out("portal state = "+ps);
   }
        
    // The int orientation is boxed because page attributes hold objects. The page therefore reads
    // it as an Integer.
    Integer orientation = new Integer(ps.getNavBarOrientation());
    
    if (debug.ON) {
      debug.out("NavBar orientation = "+orientation.intValue());
   }
    
    if (orientation != null) {
      pageContext.setAttribute(id, orientation);
    }
    return SKIP_BODY;
  }
}
