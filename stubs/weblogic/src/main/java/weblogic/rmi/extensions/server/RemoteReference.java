// Stand-in for the application server's API weblogic.rmi.extensions.server.RemoteReference.
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

/** Carries a stub's calls to the object it stands for. */
public interface RemoteReference {

    Object invoke(Object stub, RuntimeMethodDescriptor descriptor, Object[] args, Method method)
        throws Throwable;

    int getObjectID();
}
