package oracle.webcenter.jaxrs.framework.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Jersey @Context injection annotation to allow an custom object to be supplied as
 * an extra parameter during an injected rest service method call.
 *
 * This annotation must be used with an extended InjectableProvider class. Use this custom
 * annotation with the extended InjectableProvider class to add a custom object to the
 * injected parameter list during injection.
 */
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomService {
}
