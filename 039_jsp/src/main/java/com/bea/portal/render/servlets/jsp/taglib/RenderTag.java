/*
 * Tag that, for the region named by section, either writes an HTML select list of the portlets
 * placed there or includes portlet.jsp once for each of them. Both paths read a List of
 * PortletState objects from the page-scope map PORTLET_POSITIONS, keyed by section, which must be
 * stored before the tag runs. RENDER_TOOLS_MODE chooses the path, and the tag body is evaluated
 * after the output is written.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

/**
 * Simple tag to draw all the portlets that live in
 * a given region. The section value comes from the
 * declaration that was made.
 */
public class RenderTag extends RenderBaseTag {
    /**
     * Region key, used both to look up PORTLET_POSITIONS and as the name of the select element.
     */
    private String section;

    /** debug support */
    private static Debug debug = Debug.getInstance(RenderTag.class);

    public void setSection(String section) {
        this.section = section;
    }

    public int doStartTag() throws JspException {
        // The request attribute wins over the request parameter. Any non-null value, even an empty
        // string, selects the select-list path.
        String renderToolsMode = (String) pageContext.getRequest().getAttribute("RENDER_TOOLS_MODE");

        if (renderToolsMode == null)
            renderToolsMode = pageContext.getRequest().getParameter("RENDER_TOOLS_MODE");
        if (renderToolsMode != null)
            replaceRenderTagCall();
        else
            renderPortlets();

        // Body content is included after the portlets or the select list, not in place of them.
        return EVAL_BODY_INCLUDE;
    }

    public void release() {
        super.release();
        // Cleared so that a pooled tag instance does not carry the previous region into its next
        // use.
        this.section = null;
    }

    // *************************************************************************
    // Private Methods
    // *************************************************************************

    private void replaceRenderTagCall()
            throws JspException {
        if (debug.ON)
            debug.out("RenderTag: renderToolsMode != null");

        final StringBuffer htmlToRender = new StringBuffer();
        String portletName = null;
        PortletIdentifier portletId = null;
        List portletsToPlace = null;
        Iterator iter = null;
        PortletState portletState = null;
        HashMap portletPositions = (HashMap) pageContext.getAttribute("PORTLET_POSITIONS");

        // The select shows 10 rows, and each change calls the page script function
        // changePortletSelection with the element.
        htmlToRender.append("<div align='center' style=' border: thin #999999 solid; background-color: #CCCCCC'>\n");
        htmlToRender.append("<select name='");
        htmlToRender.append(section);
        htmlToRender.append("' size='10' onChange='changePortletSelection(this);'>\n");

        // Equivalent to the map being present and containing the section, so a missing map or
        // region yields a select holding only the spacer option.
        if ((portletPositions != null) && !portletPositions.containsKey(section) == false) {
            portletsToPlace = (List) portletPositions.get(section);
            iter = portletsToPlace.iterator();

            while (iter.hasNext()) {
                portletState = (PortletState) iter.next();
                portletId = portletState.getPortletIdentifier();
                portletName = portletState.getDisplayName();
                htmlToRender.append("  <option value='");
                htmlToRender.append(portletId.getName());
                htmlToRender.append("'>");
                htmlToRender.append(portletName);
                htmlToRender.append("</option>\n");
            }
        }

        // Always appended, so the select has at least one option even when the region is empty.
        htmlToRender.append("  <option value='spacer'>");
        htmlToRender.append("------------------------------");
        htmlToRender.append("</option>\n");
        htmlToRender.append("</select>\n");
        htmlToRender.append("</div>\n");

        try {
            // The whole markup is written in one print; on an IOException only its message is
            // carried into the JspException.
            pageContext.getOut().print(htmlToRender.toString());
        } catch (IOException ex) {
            throw new JspException(ex.getMessage());
        }
    }

    private void renderPortlets() throws JspException {
        PortletIdentifier portletIdentifier = null;
        HashMap portletPositions = (HashMap) pageContext.getAttribute("PORTLET_POSITIONS");
        List portletsToPlace = null;
        Iterator iter = null;
        PortletState portletState = null;

        // Unlike the select-list path, this path does not check PORTLET_POSITIONS for null. A
        // section with no entry renders nothing.
        if (portletPositions.containsKey(section)) {
            portletsToPlace = (List) portletPositions.get(section);
            iter = portletsToPlace.iterator();

            while (iter.hasNext()) {
                portletState = (PortletState) iter.next();
                portletIdentifier = portletState.getPortletIdentifier();
                // Must be set before each include, because the included page reads
                // portal_render_portlet to know which portlet to draw; it is overwritten on every
                // pass.
                getServletRequest().setAttribute("portal_render_portlet", portletIdentifier);
                if (debug.ON)
                    debug.out("placing portlet: " + portletIdentifier.getName());
                try {
                    // The path is relative to the current page. The first failing include stops
                    // the loop, and portlets already included stay in the output.
                    pageContext.include("../../portlet.jsp");
                } catch (Exception ex) {
                    debug.out("Failed to include portlet", ex);
                    throw new JspException(ex.getMessage());
                }
            }
        }
    }
}
