// Stand-in for the controls framework API annotation org.apache.beehive.controls.api.events.EventHandler.
package org.apache.beehive.controls.api.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that handles an event of the event set of the named field (a control or the
 * ControlBeanContext).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface EventHandler {
    String field();

    Class eventSet();

    String eventName();
}
