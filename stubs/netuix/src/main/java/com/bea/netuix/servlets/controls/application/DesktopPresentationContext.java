// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.DesktopPresentationContext).
package com.bea.netuix.servlets.controls.application;

import com.bea.netuix.servlets.controls.PresentationContext;
import com.bea.netuix.servlets.controls.page.PagePresentationContext;
import javax.servlet.http.HttpServletRequest;

/**
 * What a view may read of the desktop it renders: its definition label and title.
 */
public class DesktopPresentationContext extends PresentationContext {

    private PagePresentationContext displayedPage;

    public DesktopPresentationContext(String instanceId, String definitionLabel) {
        super(instanceId, definitionLabel);
    }

    /**
     * The page the desktop shows, or null.
     */
    public PagePresentationContext getDisplayedPagePresentationContext() {
        return displayedPage;
    }

    public void setDisplayedPagePresentationContext(PagePresentationContext displayedPage) {
        this.displayedPage = displayedPage;
    }

    /**
     * The DesktopPresentationContext of the request: the one the portal put on it (request attribute of this class's
     * name), or null when it is not rendered by the portal.
     */
    public static DesktopPresentationContext getDesktopPresentationContext(HttpServletRequest request) {
        return (DesktopPresentationContext) request.getAttribute(DesktopPresentationContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getDesktopPresentationContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(DesktopPresentationContext.class.getName(), this);
    }
}
