// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.content.backing.JspBacking).
package com.bea.netuix.servlets.controls.content.backing;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A backing file: code the portal runs around the rendering of a control.
 */
public interface JspBacking {

    void init(HttpServletRequest request, HttpServletResponse response);

    boolean handlePostbackData(HttpServletRequest request, HttpServletResponse response);

    boolean preRender(HttpServletRequest request, HttpServletResponse response);

    void dispose();
}
