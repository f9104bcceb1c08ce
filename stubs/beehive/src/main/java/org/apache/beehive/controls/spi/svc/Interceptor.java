// Stand-in for the controls framework SPI interface org.apache.beehive.controls.spi.svc.Interceptor.
package org.apache.beehive.controls.spi.svc;

import java.lang.reflect.Method;

import org.apache.beehive.controls.api.bean.ControlBean;

/**
 * A service that runs around the calls of control methods that name it (the interceptor names of
 * the generated bean methods).
 */
public interface Interceptor {

    /**
     * Runs before the call; throwing InterceptorPivotException ends the call without calling the
     * control.
     */
    void preInvoke(ControlBean cb, Method m, Object[] args) throws InterceptorPivotException;

    /**
     * Runs after the call (when preInvoke ran), with the call's result or what it threw.
     */
    void postInvoke(ControlBean cb, Method m, Object[] args, Object retval, Throwable t);
}
