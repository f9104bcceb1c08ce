// Stand-in for the controls framework API class org.apache.beehive.controls.api.bean.AnnotationConstraints.
package org.apache.beehive.controls.api.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations that constrain how property set annotations are used.
 */
public interface AnnotationConstraints {
    /** The property values may be overridden from outside the source. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface AllowExternalOverride {
    }
}
