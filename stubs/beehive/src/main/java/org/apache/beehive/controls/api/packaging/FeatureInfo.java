// Stand-in for the controls framework API annotation org.apache.beehive.controls.api.packaging.FeatureInfo.
package org.apache.beehive.controls.api.packaging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a control, property or event for tools.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface FeatureInfo {
    String shortDescription() default "";
}
