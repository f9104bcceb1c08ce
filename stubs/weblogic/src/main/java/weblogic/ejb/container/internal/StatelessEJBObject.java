// Stand-in for the application server's API weblogic.ejb.container.internal.StatelessEJBObject.
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/** The base of a generated remote EJB object of a stateless session bean. */
public abstract class StatelessEJBObject {

    StatelessContainer container;

    /** Removing a stateless session object leaves nothing to do. */
    public void remove(MethodDescriptor md) throws RemoveException, RemoteException {
    }

    public EJBHome getEJBHome(MethodDescriptor md) throws RemoteException {
        return (EJBHome) container.getHome();
    }

    public Handle getHandle(MethodDescriptor md) throws RemoteException {
        return container.newHandle();
    }

    public Object getPrimaryKey(MethodDescriptor md) throws RemoteException {
        throw new RemoteException("Session beans have no primary key");
    }

    /** All EJB objects of one stateless session bean are identical. */
    public boolean isIdentical(MethodDescriptor md, EJBObject other) throws RemoteException {
        return other instanceof StatelessEJBObject
            && ((StatelessEJBObject) other).container == container;
    }

    public void operationsComplete() {
    }
}
