// Stand-in for the portal framework's API of this name (com.bea.netuix.nf.factories.UIContextFactory).
package com.bea.netuix.nf.factories;

import com.bea.netuix.nf.UIContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Makes the contexts controls work with.
 */
public final class UIContextFactory {

    private UIContextFactory() {
    }

    /**
     * A context for the request, the response and the web application; the stand-in has no
     * enclosing contexts, so {@code outer} is not used.
     */
    public static UIContext createUIContext(HttpServletRequest request, HttpServletResponse response,
                                            ServletContext servletContext, UIContext outer) {
        UIContext context = new UIContext();
        context.setServletRequest(request);
        context.setServletResponse(response);
        context.setServletContext(servletContext);
        return context;
    }
}
