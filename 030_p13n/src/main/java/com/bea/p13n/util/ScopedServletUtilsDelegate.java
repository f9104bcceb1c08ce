/*
 * Returns the outer servlet request through Beehive's ScopedServletUtils, reached by reflection,
 * when Beehive classes are on the classpath. Otherwise it returns the given request unchanged. A
 * lazily created singleton checks once for a Beehive class and caches the result.
 */
package com.bea.p13n.util;

import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public class ScopedServletUtilsDelegate {

    private static final Debug debug = Debug.getInstance(ScopedServletUtilsDelegate.class);

    public static HttpServletRequest  getOuterRequest(HttpServletRequest request) {

        HttpServletRequest rv = request;

        if (BeehiveAvailable.isAvailable()) {
            try {
                Class ssUtilsClazz = Class.forName("org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils");
                Method getOuterRequest = ssUtilsClazz.getMethod("getOuterRequest", new Class[] {
                        HttpServletRequest.class
                });

                // The method is static, so invoke gets a null target.
                rv = (HttpServletRequest) getOuterRequest.invoke(null, new Object[]{  request });
            }
            catch (Exception e) {
                // Any reflection or invocation failure falls back to the request that was passed
                // in.
                debug.out(e);
                rv = request;
            }
        }

        return rv;
    }

    private static class BeehiveAvailable {
       public static final String checkClassName = "org.apache.beehive.netui.pageflow.PageFlowUtils";
       private static BeehiveAvailable _singleton = null;
       private boolean available = false;
       private BeehiveAvailable() {
           try {
               Class.forName(checkClassName);
               available = true;
           } catch (ClassNotFoundException cnfe) {
               available = false;
           }
       }
       /**
        * Synchronized, so concurrent first calls build one instance and the class lookup runs
        * once.
        */
       private synchronized static BeehiveAvailable getInstance() {
           if (_singleton == null) {
               _singleton = new BeehiveAvailable();
           }
           return _singleton;
       }

       public static boolean isAvailable() {
           return getInstance().available;
       }
   }

}
