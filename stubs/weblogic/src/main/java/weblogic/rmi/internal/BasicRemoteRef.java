// Stand-in for the application server's remote reference: calls the object in this JVM.
package weblogic.rmi.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

/** A reference to an object in this JVM: a stub's call runs the same method on it. */
public class BasicRemoteRef implements RemoteReference {

    private static final AtomicInteger IDS = new AtomicInteger();

    private final Object target;
    private final int objectId = IDS.incrementAndGet();

    public BasicRemoteRef(Object target) {
        this.target = target;
    }

    public Object invoke(Object stub, RuntimeMethodDescriptor descriptor, Object[] args, Method method)
            throws Throwable {
        try {
            // Calls the local target by reflection, ignoring stub and descriptor; the server's
            // reference sends the call remotely.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public int getObjectID() {
        return objectId;
    }

    public String toString() {
        return "ref#" + objectId + " to " + target.getClass().getName();
    }
}
