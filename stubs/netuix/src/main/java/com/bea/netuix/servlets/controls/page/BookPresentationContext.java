// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.page.BookPresentationContext).
package com.bea.netuix.servlets.controls.page;

import com.bea.netuix.servlets.controls.PresentationContext;
import javax.servlet.http.HttpServletRequest;

/**
 * The presentation context of a book.
 */
public class BookPresentationContext extends PresentationContext {

    public BookPresentationContext(String instanceId, String definitionLabel) {
        super(instanceId, definitionLabel);
    }

    /**
     * The BookPresentationContext of the request: the one the portal put on it (request attribute of this class's
     * name), or null when it is not rendered by the portal.
     */
    public static BookPresentationContext getBookPresentationContext(HttpServletRequest request) {
        return (BookPresentationContext) request.getAttribute(BookPresentationContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getBookPresentationContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(BookPresentationContext.class.getName(), this);
    }
}
