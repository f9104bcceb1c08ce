package com.bea.jsptools.servlet;

import com.bea.jsptools.util.Utilities;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * This filter removes the state of the tree from the session if the request is a
 * landing page request or if the tree is in "new" mode.
 */
public class PagedResultServiceFilter implements Filter {
    private static final Debug DEBUG = Debug.getInstance(PagedResultServiceFilter.class);
    /**
     * @see javax.servlet.Filter#init(FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        // empty method
    }

    /**
     * @see javax.servlet.Filter#doFilter(ServletRequest, ServletResponse, FilterChain)
     */
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
        // Non-HTTP requests skip the tree-state reset but still go down the chain.
        if (servletRequest instanceof HttpServletRequest) {
            HttpServletRequest hServletRequest = (HttpServletRequest) servletRequest;
            if(Utilities.isNewTreeMode(hServletRequest) ||
                    Utilities.isLandingPageRequest(hServletRequest)){
                // Delete the treemode, is removed with removeTreeState
                if(DEBUG.ON)DEBUG.out("=======NEW====== tree mode, so clearing state...");
                // This runs before the chain call, so pages rendered further down see the cleared
                // tree state. It is followed by getTreeMode, whose result is ignored.
                Utilities.removeTreeState(hServletRequest);
                // Very important, the state is cleaned with this step
                Utilities.getTreeMode(hServletRequest);
            }
        }
        // This is reached on every path, whether or not the state was cleared. Skipping it would
        // end the request here.
        filterChain.doFilter(servletRequest, servletResponse);
    }

    /**
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
        // empty method
    }
}
