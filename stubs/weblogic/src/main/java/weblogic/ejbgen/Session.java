// Stand-in for the application server's API weblogic.ejbgen.Session.
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Declares a session bean. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Session {

    String ejbName();

    SessionType type() default SessionType.STATELESS;

    SessionTransactionType transactionType() default SessionTransactionType.CONTAINER;

    enum SessionType { STATELESS, STATEFUL }

    enum SessionTransactionType { CONTAINER, BEAN }
}
