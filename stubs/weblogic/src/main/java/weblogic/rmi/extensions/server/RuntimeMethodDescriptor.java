// Stand-in for the application server's API weblogic.rmi.extensions.server.RuntimeMethodDescriptor.
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

/** Describes one remote method to a remote reference. */
public interface RuntimeMethodDescriptor {

    Method getMethod();
}
