package oracle.webcenter.jaxrs.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines a @Path URI template intended to give additional information to clients
 * that they can use, although it is designed the same way as @Path.
 * Multiple strings can be given in case making a link for this template becomes
 * ambiguous otherwise. These templates are, in the same fashion, comfortable for
 * {@link javax.ws.rs.core.UriBuilder}, but to build a Link, all variable components
 * have to be given.
 */
@Target( { ElementType.TYPE, ElementType.METHOD })
@Retention( RetentionPolicy.RUNTIME )
public @interface PathLinkInfo {

    // One or more URI templates written like @Path; give several when a single template would
    // leave the link ambiguous.
    public String[] values();

    public String[] wildcards() default {};
}
