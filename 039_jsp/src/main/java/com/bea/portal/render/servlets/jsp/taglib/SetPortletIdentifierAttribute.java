package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PortletIdentifier;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Stores the given portlet identifier in the request attribute
 * "portal_render_portlet", so that an external class may set the portlet
 * to render.
 */
public class SetPortletIdentifierAttribute extends RenderBaseTag
{
  /** debug support */
  private static Debug debug = Debug.getInstance(SetPortletIdentifierAttribute.class);

  private PortletIdentifier portletID;

    public void release()
    {
        super.release();
        this.portletID = null;
    }

    public void setPortletIdentifier(PortletIdentifier portletID)
    {
      this.portletID = portletID;
    }

    public PortletIdentifier getPortletIdentifier()
    {
      return this.portletID;
    }

    /**
     * Replaces any earlier value under "portal_render_portlet", the same key RenderTag sets before
     * each include. Under the servlet API, a null identifier removes the attribute.
     */
    public int doStartTag() throws JspException
    {
      ServletRequest req = getServletRequest();
      req.setAttribute("portal_render_portlet", portletID);
      return SKIP_BODY;
    }
}
