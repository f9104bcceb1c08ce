// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.page.PagePresentationContext).
package com.bea.netuix.servlets.controls.page;

import com.bea.netuix.servlets.controls.PresentationContext;
import javax.servlet.http.HttpServletRequest;

/**
 * The presentation context of a page.
 */
public class PagePresentationContext extends PresentationContext {

    private BookPresentationContext parentBookPresentationContext;

    public PagePresentationContext(String instanceId, String definitionLabel) {
        super(instanceId, definitionLabel);
    }

    public BookPresentationContext getParentBookPresentationContext() {
        return parentBookPresentationContext;
    }

    public void setParentBookPresentationContext(BookPresentationContext parent) {
        this.parentBookPresentationContext = parent;
    }

    /**
     * The PagePresentationContext of the request: the one the portal put on it (request attribute of this class's
     * name), or null when it is not rendered by the portal.
     */
    public static PagePresentationContext getPagePresentationContext(HttpServletRequest request) {
        return (PagePresentationContext) request.getAttribute(PagePresentationContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getPagePresentationContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(PagePresentationContext.class.getName(), this);
    }
}
