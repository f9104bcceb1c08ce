// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.page.BookBackingContext).
package com.bea.netuix.servlets.controls.page;

import com.bea.netuix.servlets.controls.BackingContext;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/**
 * The backing context of a book.
 */
public class BookBackingContext extends BackingContext {

    private final Map<String, PageBackingContext> pages = new LinkedHashMap<String, PageBackingContext>();

    public BookBackingContext(String instanceId, String definitionLabel) {
        super(instanceId, definitionLabel);
    }

    public void addPageBackingContext(PageBackingContext page) {
        page.setParentBackingContext(this);
        pages.put(page.getDefinitionLabel(), page);
    }

    /**
     * The context of the page of this book with the given definition label, or null.
     */
    public PageBackingContext getPageBackingContextByDefinitionLabel(String definitionLabel) {
        return pages.get(definitionLabel);
    }

    /**
     * The BookBackingContext of the request: the one the portal put on it (request attribute of this class's
     * name), or null when it is not rendered by the portal.
     */
    public static BookBackingContext getBookBackingContext(HttpServletRequest request) {
        return (BookBackingContext) request.getAttribute(BookBackingContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getBookBackingContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(BookBackingContext.class.getName(), this);
    }
}
