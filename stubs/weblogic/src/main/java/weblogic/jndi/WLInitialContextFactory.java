// Stand-in for the application server's API weblogic.jndi.WLInitialContextFactory.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.security.auth.Subject;

import weblogic.jndi.internal.MemoryContext;
import weblogic.security.Realm;
import weblogic.security.Security;
import weblogic.servlet.internal.ServerStartListener;

/**
 * Gives contexts on the one in-memory namespace of this JVM. A client that names a provider URL
 * expects a running server: the server is this JVM, so it is started when it was not. A security
 * principal and credentials are checked against the realm and become the thread's subject.
 */
public class WLInitialContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        Hashtable<Object, Object> env = new Hashtable<Object, Object>();
        if (environment != null) {
            env.putAll(environment);
        }
        if (env.get(Context.PROVIDER_URL) != null) {
            ServerStartListener.start(null);
        }
        Object principal = env.get(Context.SECURITY_PRINCIPAL);
        if (principal != null) {
            Object credentials = env.get(Context.SECURITY_CREDENTIALS);
            String password = credentials instanceof char[] ? new String((char[]) credentials)
                    : (credentials == null ? null : credentials.toString());
            Subject subject = Realm.getRealm().authenticate(principal.toString(), password);
            if (subject == null) {
                throw new AuthenticationException("User failed to be authenticated: " + principal);
            }
            Security.setCurrentSubject(subject);
        }
        return new MemoryContext(env);
    }
}
