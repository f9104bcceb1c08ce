// Stand-in for the controls framework runtime class org.apache.beehive.controls.runtime.bean.InterceptorUtils.
package org.apache.beehive.controls.runtime.bean;

/**
 * Helpers for the interceptor services named by control methods.
 */
public class InterceptorUtils {

    private InterceptorUtils() {
    }

    /**
     * The interceptor names in the order they run. No priorities are configured here, so the
     * given order is kept.
     */
    public static String[] prioritizeInterceptors(String[] interceptors) {
        return interceptors;
    }
}
