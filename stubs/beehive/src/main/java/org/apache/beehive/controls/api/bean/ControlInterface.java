// Stand-in for the controls framework API annotation org.apache.beehive.controls.api.bean.ControlInterface.
package org.apache.beehive.controls.api.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a control's public interface. The implementation is the class named by defaultBinding,
 * by default the interface's name followed by "Impl".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ControlInterface {
    /** Marker value of defaultBinding: use the interface name plus "Impl". */
    String INTERFACE_NAME = "<InterfaceName>";

    String defaultBinding() default INTERFACE_NAME + "Impl";
}
