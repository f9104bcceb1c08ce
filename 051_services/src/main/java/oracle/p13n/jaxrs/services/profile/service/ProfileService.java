/*
 * Runtime-retained marker for parameters, methods or fields that receive the PropertySetManager
 * from the injectable provider.
 */
package oracle.p13n.jaxrs.services.profile.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ProfileService {
}
