// Stand-in for the controls framework API annotation org.apache.beehive.controls.api.context.Context.
package org.apache.beehive.controls.api.context;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a control implementation that the runtime fills with a contextual service
 * (the ControlBeanContext of the control).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Context {
}
