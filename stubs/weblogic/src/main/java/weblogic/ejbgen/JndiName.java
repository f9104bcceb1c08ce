// Stand-in for the application server's API weblogic.ejbgen.JndiName.
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The JNDI names of a bean's homes. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JndiName {

    String local() default "";

    String remote() default "";
}
