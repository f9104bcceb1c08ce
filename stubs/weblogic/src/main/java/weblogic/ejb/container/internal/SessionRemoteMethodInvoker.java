// Stand-in for the application server's API weblogic.ejb.container.internal.SessionRemoteMethodInvoker.
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import weblogic.ejb.container.interfaces.Invokable;

/** Runs a business method of a generated remote EJB object on a bean instance. */
public final class SessionRemoteMethodInvoker {

    private SessionRemoteMethodInvoker() {
    }

    /**
     * @param eo the generated EJB object
     * @param md the method's descriptor
     * @param args the arguments, boxed
     * @param index the index __WL_invoke and __WL_handleException switch on
     * @param method the bean method's qualified name
     * @param unused not used
     * @return the result, boxed
     */
    public static Object invoke(Invokable eo, MethodDescriptor md, Object[] args, int index,
            String method, Object unused) throws RemoteException {
        StatelessContainer container = ((StatelessEJBObject) eo).container;
        try {
            return container.run(md, method.substring(method.lastIndexOf('.') + 1),
                SessionLocalMethodInvoker.call(eo, args, index), true);
        } catch (Throwable t) {
            throw StatelessContainer.<RuntimeException>sneakyThrow(t);
        }
    }
}
