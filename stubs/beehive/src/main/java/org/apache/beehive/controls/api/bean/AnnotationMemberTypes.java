// Stand-in for the controls framework API class org.apache.beehive.controls.api.bean.AnnotationMemberTypes.
package org.apache.beehive.controls.api.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations that describe members of property set annotations.
 */
public interface AnnotationMemberTypes {
    /** The member need not be given a value. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface Optional {
    }
}
