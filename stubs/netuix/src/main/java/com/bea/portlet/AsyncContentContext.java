// Stand-in for the portal framework's API of this name (com.bea.portlet.AsyncContentContext).
package com.bea.portlet;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.servlet.http.HttpServletRequest;

/**
 * Whether the URLs made while it is pushed on the request may load a portlet's content
 * asynchronously. The stand-in portal loads no content asynchronously; the contexts are kept on a
 * stack of the request (push/pop in pairs).
 */
public class AsyncContentContext {

    private static final String STACK_ATTRIBUTE = AsyncContentContext.class.getName() + ".stack";

    private boolean asyncContentDisabled;

    private AsyncContentContext() {
    }

    /**
     * Pushes a new context on the request's stack and returns it.
     */
    @SuppressWarnings("unchecked")
    public static AsyncContentContext push(HttpServletRequest request) {
        Deque<AsyncContentContext> stack = (Deque<AsyncContentContext>) request.getAttribute(STACK_ATTRIBUTE);
        if (stack == null) {
            stack = new ArrayDeque<AsyncContentContext>();
            request.setAttribute(STACK_ATTRIBUTE, stack);
        }
        AsyncContentContext context = new AsyncContentContext();
        stack.push(context);
        return context;
    }

    /**
     * Takes the last pushed context off the request's stack (null when there is none).
     */
    @SuppressWarnings("unchecked")
    public static AsyncContentContext pop(HttpServletRequest request) {
        Deque<AsyncContentContext> stack = (Deque<AsyncContentContext>) request.getAttribute(STACK_ATTRIBUTE);
        return stack == null || stack.isEmpty() ? null : stack.pop();
    }

    public boolean isAsyncContentDisabled() {
        return asyncContentDisabled;
    }

    public void setAsyncContentDisabled(boolean asyncContentDisabled) {
        this.asyncContentDisabled = asyncContentDisabled;
    }
}
