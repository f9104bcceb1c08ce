package com.bea.jsptools.patterns.item;

import javax.servlet.http.HttpServletRequest;

/**
 * Form action that can be called to manage favorites, clear recent items,
 * and/or clear favorite items lists.
 *
 */
public class ItemFormAction {
    public static final String MANAGE_FAVORITES = "isMngFav";
    public static final String CLEAR_RECENT_ITEMS = "clearRecentItems";
    public static final String CLEAR_FAVORITE_ITEMS = "clearFavoriteItems";
    public static final String ADD_FAVORITE = "addFav";

    /**
     * Crank on recent editor items.
     * 
     * @param editorName Name of the editor whose items are processed
     * @param request HttpServletRequest to look for form data
     * 
     * To use in JSP:
     * 
     * <pre>
     *   &lt;tags:itemFormAction editorName=&quot;mine&quot; /&gt;
     * </pre>
     * 
     * <p>To include in a jsp for manage items forms specify the form looks like the following
     * example. The ids of the draggable items must match the ids of the the recent items.</p>
     */
    public static void processRequest(String editorName, HttpServletRequest request) {
        // Null arguments make this a no-op.
        if (editorName != null && request != null) {
            // The flags are checked in this order, so only one action runs per request, and
            // managing favorites wins over both clear flags.
            if (request.getParameter(MANAGE_FAVORITES) != null) {
                // With no addFav values, getParameterValues returns null. The String[] overload
                // then leaves the favorites unchanged rather than clearing them.
                ItemService.Factory.getInstance().setFavoriteItems(editorName,
                        request.getParameterValues(ADD_FAVORITE), request);
            } else if (request.getParameter(CLEAR_RECENT_ITEMS) != null) {
                ItemService.Factory.getInstance().clearRecentItems(editorName, request);
            } else if (request.getParameter(CLEAR_FAVORITE_ITEMS) != null) {
                ItemService.Factory.getInstance().clearFavoriteItems(editorName, request);
            }
        }
    }
}
