// Stand-in for the controls framework SPI class org.apache.beehive.controls.spi.svc.InterceptorPivotException.
package org.apache.beehive.controls.spi.svc;

/**
 * Raised by an interceptor that ends a control call early, with the value the call returns.
 */
public class InterceptorPivotException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String interceptorName;
    private final Object returnValue;

    public InterceptorPivotException(String interceptorName, Object returnValue) {
        super("Control call pivoted by " + interceptorName);
        this.interceptorName = interceptorName;
        this.returnValue = returnValue;
    }

    public String getInterceptorName() {
        return interceptorName;
    }

    public Object getReturnValue() {
        return returnValue;
    }
}
