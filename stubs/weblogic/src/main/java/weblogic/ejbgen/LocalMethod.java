// Stand-in for the application server's API weblogic.ejbgen.LocalMethod.
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A bean method offered on the local interface, with its transaction attribute. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LocalMethod {

    Constants.TransactionAttribute transactionAttribute() default Constants.TransactionAttribute.UNSPECIFIED;
}
