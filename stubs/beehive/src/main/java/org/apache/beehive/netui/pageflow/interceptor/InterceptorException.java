// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.interceptor.InterceptorException.
package org.apache.beehive.netui.pageflow.interceptor;

/**
 * Failure of a request interceptor.
 */
public class InterceptorException extends Exception {
    private static final long serialVersionUID = 1L;

    public InterceptorException(String message) {
        super(message);
    }

    public InterceptorException(String message, Throwable cause) {
        super(message, cause);
    }
}
