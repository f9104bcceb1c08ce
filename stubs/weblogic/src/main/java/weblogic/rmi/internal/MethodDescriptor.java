// Stand-in for the application server's API weblogic.rmi.internal.MethodDescriptor.
package weblogic.rmi.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

/** A remote method with the interface it belongs to, its call flags, timeout and object id. */
public class MethodDescriptor implements RuntimeMethodDescriptor {

    private final Method method;
    private final Class<?> remoteInterface;
    private final boolean oneway;
    private final boolean transactional;
    private final boolean idempotent;
    private final boolean oneWayTransactionalRequest;
    private final int timeOut;
    private final int objectId;

    public MethodDescriptor(Method method, Class<?> remoteInterface, boolean oneway,
            boolean transactional, boolean idempotent, boolean oneWayTransactionalRequest,
            int timeOut, int objectId) {
        this.method = method;
        this.remoteInterface = remoteInterface;
        this.oneway = oneway;
        this.transactional = transactional;
        this.idempotent = idempotent;
        this.oneWayTransactionalRequest = oneWayTransactionalRequest;
        this.timeOut = timeOut;
        this.objectId = objectId;
    }

    public Method getMethod() {
        return method;
    }

    public String toString() {
        return remoteInterface.getName() + "." + method.getName() + "[object " + objectId
            + ", timeout " + timeOut + (oneway ? ", oneway" : "") + (transactional ? ", tx" : "")
            + (idempotent ? ", idempotent" : "") + (oneWayTransactionalRequest ? ", oneway tx" : "") + "]";
    }
}
