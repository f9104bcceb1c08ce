package com.bea.jsptools.patterns.popups;

import com.bea.jsptools.common.ItemGroup;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The interface a PopupBuilder implementation must adhere to. Implementations
 * are responsible for returning a list of ItemGroup objects which define
 * the popup menu operations that are appropriate for the selected node.
 *
 */

public interface PopupBuilder
{
    /**
     * Returns a list of ItemGroup objects that define the popup menu operations
     * available for the selected node(s) in the Editor based on the specified
     * HTTP request and response.
     *
     * @param request the HTTPServletRequest object.
     * @param response the HTTPServletResponse object.
     * @return a list of ItemGroup objects.
     */
    public List<ItemGroup> buildPopupMenus(final HttpServletRequest request,
                                           final HttpServletResponse response);
}
