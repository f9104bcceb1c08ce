// Stand-in for the controls framework API interface org.apache.beehive.controls.api.bean.Extensible.
package org.apache.beehive.controls.api.bean;

import java.lang.reflect.Method;

/**
 * Implemented by control implementations that serve the methods of extension interfaces.
 */
public interface Extensible {
    Object invoke(Method method, Object[] args) throws Throwable;
}
