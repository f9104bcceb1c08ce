// Stand-in for the controls framework API annotation org.apache.beehive.controls.api.properties.BaseProperties.
package org.apache.beehive.controls.api.properties;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The properties every control bean has.
 */
@PropertySet
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface BaseProperties {
    /** Class name of the implementation to use instead of the interface's default. */
    String controlImplementation() default "";
}
