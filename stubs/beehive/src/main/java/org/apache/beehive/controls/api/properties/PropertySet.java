// Stand-in for the controls framework API annotation org.apache.beehive.controls.api.properties.PropertySet.
package org.apache.beehive.controls.api.properties;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an annotation type whose members are control properties.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface PropertySet {
    /** When true and no value is given, the context returns no property set. */
    boolean optional() default false;

    String prefix() default "";

    boolean externalConfig() default true;
}
