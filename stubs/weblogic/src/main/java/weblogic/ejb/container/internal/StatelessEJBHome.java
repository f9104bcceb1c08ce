// Stand-in for the application server's API weblogic.ejb.container.internal.StatelessEJBHome.
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;

/** The base of a generated remote home of a stateless session bean. */
public abstract class StatelessEJBHome implements RemoteHome {

    final Class<?> objectClass;
    StatelessContainer container;

    /** @param objectClass the generated EJB object class this home hands out */
    protected StatelessEJBHome(Class<?> objectClass) {
        this.objectClass = objectClass;
    }

    EJBObject newObject() {
        try {
            StatelessEJBObject eo = (StatelessEJBObject) objectClass.newInstance();
            eo.container = container;
            return (EJBObject) eo;
        } catch (InstantiationException e) {
            throw new IllegalStateException("Cannot make " + objectClass.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot make " + objectClass.getName(), e);
        }
    }

    public EJBObject create(MethodDescriptor md) throws CreateException, RemoteException {
        container.warm();
        return newObject();
    }

    public EJBMetaData getEJBMetaData(MethodDescriptor md) throws RemoteException {
        return container.newMetaData();
    }

    public HomeHandle getHomeHandle(MethodDescriptor md) throws RemoteException {
        return container.newHomeHandle();
    }

    public void remove(MethodDescriptor md, Object primaryKey) throws RemoteException, RemoveException {
        throw new RemoveException("Session beans have no primary key");
    }

    /** Removing a stateless session object leaves nothing to do. */
    public void remove(MethodDescriptor md, Handle handle) throws RemoteException, RemoveException {
    }

    public EJBObject allocateEJBObject() throws RemoteException {
        return newObject();
    }

    public EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
        return newObject();
    }

    public String getIsIdenticalKey() throws RemoteException {
        return container.getName();
    }

    public void undeploy() throws RemoteException {
        container.undeploy();
    }

    public boolean usesBeanManagedTx() throws RemoteException {
        return container.usesBeanManagedTx();
    }
}
