// Stand-in for the application server's session context of a stateless session bean instance.
package weblogic.ejb.container.internal;

import java.security.Identity;
import java.security.Principal;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionContext;
import javax.ejb.TimerService;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import javax.xml.rpc.handler.MessageContext;

import weblogic.security.Security;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.spi.WLSGroup;
import weblogic.security.spi.WLSUser;
import weblogic.transaction.internal.TransactionManagerImpl;

/**
 * What a bean instance sees of its container: its home and EJB objects, the caller (the thread's
 * subject; a role is a group of the caller, or the caller's own name) and the thread's transaction.
 */
public class SessionContextImpl implements SessionContext {

    /** The caller principal of a thread that runs anonymous. */
    public static final String ANONYMOUS = "<anonymous>";

    private final StatelessContainer container;

    SessionContextImpl(StatelessContainer container) {
        this.container = container;
    }

    public EJBLocalObject getEJBLocalObject() throws IllegalStateException {
        return container.newEJBLocalObject();
    }

    public EJBObject getEJBObject() throws IllegalStateException {
        return container.newEJBObject();
    }

    public MessageContext getMessageContext() throws IllegalStateException {
        throw new IllegalStateException(container.getName() + " is not a web service endpoint");
    }

    public <T> T getBusinessObject(Class<T> businessInterface) throws IllegalStateException {
        throw new IllegalStateException(container.getName() + " has no EJB 3 business interface");
    }

    public Class getInvokedBusinessInterface() throws IllegalStateException {
        throw new IllegalStateException(container.getName() + " has no EJB 3 business interface");
    }

    public EJBHome getEJBHome() {
        if (container.isLocal()) {
            throw new IllegalStateException(container.getName() + " has no remote home");
        }
        return (EJBHome) container.getHome();
    }

    public EJBLocalHome getEJBLocalHome() {
        if (!container.isLocal()) {
            throw new IllegalStateException(container.getName() + " has no local home");
        }
        return (EJBLocalHome) container.getHome();
    }

    public Properties getEnvironment() {
        return new Properties();
    }

    @SuppressWarnings("deprecation")
    public Identity getCallerIdentity() {
        throw new UnsupportedOperationException("getCallerIdentity is deprecated: use getCallerPrincipal");
    }

    public Principal getCallerPrincipal() {
        for (Principal p : Security.getCurrentSubject().getPrincipals()) {
            if (p instanceof WLSUser) {
                return p;
            }
        }
        return new WLSUserImpl(ANONYMOUS);
    }

    @SuppressWarnings("deprecation")
    public boolean isCallerInRole(Identity role) {
        return isCallerInRole(role.getName());
    }

    public boolean isCallerInRole(String role) {
        for (Principal p : Security.getCurrentSubject().getPrincipals()) {
            if ((p instanceof WLSGroup || p instanceof WLSUser) && p.getName().equals(role)) {
                return true;
            }
        }
        return false;
    }

    public UserTransaction getUserTransaction() throws IllegalStateException {
        // Unlike the EJB contract, under which the container throws IllegalStateException here for
        // a bean with container-managed transactions, this stub returns the thread's transaction
        // manager whatever transaction mode the bean uses.
        return TransactionManagerImpl.getInstance();
    }

    /**
     * Neither this method nor getRollbackOnly checks whether the bean manages its own
     * transactions, whereas the EJB contract has the container throw IllegalStateException to such
     * a bean.
     */
    public void setRollbackOnly() throws IllegalStateException {
        try {
            TransactionManagerImpl.getInstance().setRollbackOnly();
        } catch (SystemException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public boolean getRollbackOnly() throws IllegalStateException {
        if (TransactionManagerImpl.getInstance().getTransaction() == null) {
            throw new IllegalStateException("No transaction");
        }
        try {
            return TransactionManagerImpl.getInstance().getStatus() == Status.STATUS_MARKED_ROLLBACK;
        } catch (SystemException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public TimerService getTimerService() throws IllegalStateException {
        return container.getTimerService();
    }

    /** Looks a name up in JNDI; a name without "java:" is taken relative to java:comp/env. */
    public Object lookup(String name) {
        try {
            return new InitialContext().lookup(name.startsWith("java:") ? name : "java:comp/env/" + name);
        } catch (NamingException e) {
            throw new IllegalArgumentException("Cannot look up " + name + ": " + e, e);
        }
    }
}
