// Stand-in for the application server's API weblogic.ejb.container.internal.StatelessEJBLocalObject.
package weblogic.ejb.container.internal;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.LocalHandle;

/** The base of a generated local EJB object of a stateless session bean. */
public abstract class StatelessEJBLocalObject {

    transient StatelessContainer container;

    public EJBLocalHome getEJBLocalHome(MethodDescriptor md) throws EJBException {
        return (EJBLocalHome) container.getHome();
    }

    /** Removing a stateless session object leaves nothing to do. */
    public void remove(MethodDescriptor md) throws RemoveException {
    }

    /** All EJB objects of one stateless session bean are identical. */
    public boolean isIdentical(MethodDescriptor md, EJBLocalObject other) throws EJBException {
        return other instanceof StatelessEJBLocalObject
            && ((StatelessEJBLocalObject) other).container == container;
    }

    public Object getPrimaryKey(MethodDescriptor md) throws EJBException {
        throw new EJBException("Session beans have no primary key");
    }

    public LocalHandle getLocalHandle(MethodDescriptor md) throws EJBException {
        final EJBLocalObject self = (EJBLocalObject) this;
        return new LocalHandle() {
            public EJBLocalObject getEJBLocalObject() {
                return self;
            }
        };
    }

    public void operationsComplete() {
    }
}
