// Stand-in for the controls framework API annotation org.apache.beehive.controls.api.events.EventSet.
package org.apache.beehive.controls.api.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface whose methods are the events a control raises.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface EventSet {
    /** True when only one listener may be registered. */
    boolean unicast() default false;
}
