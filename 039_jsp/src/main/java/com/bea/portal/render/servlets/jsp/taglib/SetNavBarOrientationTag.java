/*
 * Tag that stores an integer navigation bar orientation in the current user's portal
 * personalization. It fetches the mutable personalization for the current identity and portal,
 * sets the value and passes it back to the portal manager. Any failure along the way becomes a
 * JspTagException with a localized message.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.MutablePortalPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag support for setNavBarOrientation
 *
 * <p>Sets the navigation bar orientation in the user's portal
 * personalization.</p>
 */


public class SetNavBarOrientationTag extends RenderBaseTag {

    private static final RenderExceptionTextFormatter textFormatter
    = new RenderExceptionTextFormatter();

    /**
     * Defaults to 0 when the attribute is not given, and release sets it back to 0.
     */
    private int orientation = 0;

      /** debug support */
      private static Debug debug = Debug.getInstance(SetNavBarOrientationTag.class);

    public void release()
    {
        orientation = 0;
        super.release();
    }
    /**
     *
     * @param orientation int
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     *
     * @return int - the new navigation bar orientation of the page
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     *
     * @return int
     * @exception javax.servlet.jsp.JspException
     */
    public int doStartTag() throws JspException {
        MutablePortalPersonalization mpp = null;

        try {
            // getIdentity() is called again when saving, so the fetch and the save use two
            // separate calls.
            mpp = 
                  getPortalManager().getMutablePortalPersonalization(getIdentity(),
                                                                     getPortalIdentifier());
            mpp.setNavBarOrientation(orientation);

            getPortalManager().setMutablePortalPersonalization(getIdentity(), mpp);
        }

        catch (Exception e) {
            // Every exception, including a null personalization, ends here; the cause is not
            // attached.
            throw new JspTagException(textFormatter.errorSettingNavbarOrientation());
        }

        if (debug.ON) {
            debug.out("new page orientation= "+orientation);
        }

        return SKIP_BODY;
    }
}
