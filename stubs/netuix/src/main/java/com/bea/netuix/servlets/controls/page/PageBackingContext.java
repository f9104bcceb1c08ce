// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.page.PageBackingContext).
package com.bea.netuix.servlets.controls.page;

import com.bea.netuix.servlets.controls.BackingContext;
import javax.servlet.http.HttpServletRequest;

/**
 * The backing context of a page.
 */
public class PageBackingContext extends BackingContext {

    public PageBackingContext(String instanceId, String definitionLabel) {
        super(instanceId, definitionLabel);
    }

    /**
     * The PageBackingContext of the request: the one the portal put on it (request attribute of this class's
     * name), or null when it is not rendered by the portal.
     */
    public static PageBackingContext getPageBackingContext(HttpServletRequest request) {
        return (PageBackingContext) request.getAttribute(PageBackingContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getPageBackingContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(PageBackingContext.class.getName(), this);
    }
}
