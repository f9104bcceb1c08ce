// Stand-in for the application server's API weblogic.ejb20.interfaces.RemoteHome.
package weblogic.ejb20.interfaces;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** A remote home that hands out EJB objects. */
public interface RemoteHome {

    EJBObject allocateEJBObject() throws RemoteException;

    EJBObject allocateEJBObject(Object primaryKey) throws RemoteException;

    /** The key that tells EJB objects of this home from those of others. */
    String getIsIdenticalKey() throws RemoteException;

    /** Takes the bean out of service: later calls fail. */
    void undeploy() throws RemoteException;

    boolean usesBeanManagedTx() throws RemoteException;
}
