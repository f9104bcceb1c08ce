// Stand-in for the controls framework API annotation org.apache.beehive.controls.api.bean.ControlExtension.
package org.apache.beehive.controls.api.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface that extends a control interface; it uses the implementation of the
 * control interface it extends.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ControlExtension {
}
