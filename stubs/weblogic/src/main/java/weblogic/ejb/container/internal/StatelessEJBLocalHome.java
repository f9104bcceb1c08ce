// Stand-in for the application server's API weblogic.ejb.container.internal.StatelessEJBLocalHome.
package weblogic.ejb.container.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.LocalHomeHandle;

/** The base of a generated local home of a stateless session bean. */
public abstract class StatelessEJBLocalHome {

    final Class<?> objectClass;
    StatelessContainer container;

    /** @param objectClass the generated local EJB object class this home hands out */
    protected StatelessEJBLocalHome(Class<?> objectClass) {
        this.objectClass = objectClass;
    }

    EJBLocalObject newObject() {
        try {
            StatelessEJBLocalObject elo = (StatelessEJBLocalObject) objectClass.newInstance();
            elo.container = container;
            return (EJBLocalObject) elo;
        } catch (InstantiationException e) {
            throw new IllegalStateException("Cannot make " + objectClass.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot make " + objectClass.getName(), e);
        }
    }

    public EJBLocalObject create(MethodDescriptor md) throws CreateException {
        container.warm();
        return newObject();
    }

    public void remove(MethodDescriptor md, Object primaryKey) throws RemoveException {
        throw new RemoveException("Session beans have no primary key");
    }

    public LocalHomeHandle getLocalHomeHandle(MethodDescriptor md) {
        final EJBLocalHome home = (EJBLocalHome) this;
        return new LocalHomeHandle() {
            public EJBLocalHome getEJBLocalHome() {
                return home;
            }
        };
    }
}
