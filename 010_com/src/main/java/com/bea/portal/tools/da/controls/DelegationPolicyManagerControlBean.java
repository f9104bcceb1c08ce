/*
 * Beehive client bean for the delegation policy control. Each public method packs its arguments
 * with their exact parameter types and passes them to invoke. invoke finds the interface method by
 * reflection, gets the implementation from ensureControl and calls it between preInvoke and
 * postInvoke. Exceptions the interface declares for a method are rethrown unchanged, and every
 * other checked exception passes through undeclared. The controlImplementation property is stored
 * in the bean's property map under ControlImplementationKey.
 */
package com.bea.portal.tools.da.controls;

import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Hashtable;
import java.util.List;

/**
 * Client-side bean for DelegationPolicyManagerControl. Each call is wrapped in preInvoke and
 * postInvoke, then forwarded to the implementation returned by ensureControl.
 */
public class DelegationPolicyManagerControlBean extends org.apache.beehive.controls.runtime.bean.ControlBean
        implements DelegationPolicyManagerControl {

    private static final long serialVersionUID = 1L;

    /**
     * The constructor the controls framework uses; it binds the bean to the
     * DelegationPolicyManagerControl interface.
     */
    public DelegationPolicyManagerControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context,
            String controlID, org.apache.beehive.controls.api.properties.PropertyMap propertyMap) {
        this(context, controlID, propertyMap, DelegationPolicyManagerControl.class);
    }

    /**
     * Construct new DelegationPolicyManagerControlBean instance.
     */
    public DelegationPolicyManagerControlBean() {
        // Makes a bean with no context, no id and no properties.
        this(null, null, null);
    }

    /**
     * Lets a subclass name a different control interface.
     */
    protected DelegationPolicyManagerControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context,
            String controlID, org.apache.beehive.controls.api.properties.PropertyMap properties, Class controlIntf) {
        super(context, controlID, properties, controlIntf);
    }

    public void createPolicy(String groupName, String resourceId, String capability, List<String> role,
            ResourceContext rc) throws DelegationPolicyManagementException {
        try {
            // The Class array must match the interface signature exactly; a mismatch raises
            // NoSuchMethodException, which is surfaced as an UndeclaredThrowableException.
            invoke("createPolicy", new Class[] {String.class, String.class, String.class, List.class,
                ResourceContext.class}, new Object[] {groupName, resourceId, capability, role, rc});
        } catch (DelegationPolicyManagementException e) {
            throw e;
        } catch (Exception e) {
            throw undeclared(e);
        }
    }

    public void removePolicy(String groupName, String resourceId, String capability, ResourceContext rc)
            throws DelegationPolicyManagementException {
        try {
            invoke("removePolicy", new Class[] {String.class, String.class, String.class, ResourceContext.class},
                new Object[] {groupName, resourceId, capability, rc});
        } catch (DelegationPolicyManagementException e) {
            throw e;
        } catch (Exception e) {
            throw undeclared(e);
        }
    }

    public SecurityPolicyItem getPolicy(String groupName, String resourceId, String capability, ResourceContext rc) {
        try {
            // The implementation's return value is cast directly; a null result stays null.
            return (SecurityPolicyItem) invoke("getPolicy", new Class[] {String.class, String.class, String.class,
                ResourceContext.class}, new Object[] {groupName, resourceId, capability, rc});
        } catch (Exception e) {
            throw undeclared(e);
        }
    }

    /**
     * The cast is unchecked because generic types are erased; the key and value types are not
     * verified here.
     */
    @SuppressWarnings("unchecked")
    public Hashtable<String, CapabilityView> getPolicies(String groupName, String resourceId, String capability,
            ResourceContext rc) {
        try {
            return (Hashtable<String, CapabilityView>) invoke("getPolicies", new Class[] {String.class, String.class,
                String.class, ResourceContext.class}, new Object[] {groupName, resourceId, capability, rc});
        } catch (Exception e) {
            throw undeclared(e);
        }
    }

    public void addRoleToPolicy(String groupName, String resourceId, String capability, String role,
            ResourceContext rc) throws DelegationPolicyManagementException {
        try {
            invoke("addRoleToPolicy", new Class[] {String.class, String.class, String.class, String.class,
                ResourceContext.class}, new Object[] {groupName, resourceId, capability, role, rc});
        } catch (DelegationPolicyManagementException e) {
            throw e;
        } catch (Exception e) {
            throw undeclared(e);
        }
    }

    public void removeRoleFromPolicy(String groupName, String resourceId, String capability, String role,
            ResourceContext rc) throws DelegationPolicyManagementException, PolicyNotFoundException {
        try {
            invoke("removeRoleFromPolicy", new Class[] {String.class, String.class, String.class, String.class,
                ResourceContext.class}, new Object[] {groupName, resourceId, capability, role, rc});
        } catch (DelegationPolicyManagementException e) {
            throw e;
        } catch (PolicyNotFoundException e) {
            // Both declared exceptions are rethrown as they are before the general catch.
            throw e;
        } catch (Exception e) {
            throw undeclared(e);
        }
    }

    public boolean canManageChildRoles(String groupName, String resourceId, ResourceContext rc) {
        try {
            // The boxed result is unboxed, so a null return would throw NullPointerException.
            return ((Boolean) invoke("canManageChildRoles", new Class[] {String.class, String.class,
                ResourceContext.class}, new Object[] {groupName, resourceId, rc})).booleanValue();
        } catch (Exception e) {
            throw undeclared(e);
        }
    }

    public void setCanManageChildRoles(boolean manageChild, String groupName, String resourceId, ResourceContext rc)
            throws DelegationPolicyManagementException {
        try {
            // The lookup uses the primitive boolean.class while the argument is boxed;
            // Method.invoke unboxes it.
            invoke("setCanManageChildRoles", new Class[] {boolean.class, String.class, String.class,
                ResourceContext.class}, new Object[] {Boolean.valueOf(manageChild), groupName, resourceId, rc});
        } catch (DelegationPolicyManagementException e) {
            throw e;
        } catch (Exception e) {
            throw undeclared(e);
        }
    }

    /**
     * Calls a method of the implementation between preInvoke and postInvoke. Errors and runtime
     * exceptions are rethrown unchanged, checked exceptions are handed to the caller.
     */
    private Object invoke(String name, Class[] types, Object[] args) throws Exception {
        // The method is looked up again on every call, always on the interface rather than on the
        // implementation class.
        Method m = DelegationPolicyManagerControl.class.getMethod(name, types);
        // Gets the implementation before preInvoke, so a failure here skips both preInvoke and
        // postInvoke.
        Object target = ensureControl();
        Object rv = null;
        Throwable t_ex = null;
        try {
            // preInvoke is inside the try, so postInvoke still runs if preInvoke throws, with a
            // null result and no exception.
            preInvoke(m, args);
            rv = m.invoke(target, args);
            return rv;
        } catch (InvocationTargetException ite) {
            // Unwraps the implementation's own exception; reflection failures such as
            // IllegalAccessException are not caught and propagate after postInvoke.
            t_ex = ite.getTargetException();
        } finally {
            // postInvoke always sees either the return value or the thrown target exception.
            postInvoke(m, args, rv, t_ex);
        }
        // Reached only after an InvocationTargetException. Errors are rethrown as Errors and any
        // other target exception, runtime ones included, is rethrown as an Exception for the
        // caller to sort out.
        if (t_ex instanceof Error) {
            throw (Error) t_ex;
        }
        throw (Exception) t_ex;
    }

    /** A runtime exception unchanged, any other (not declared) one wrapped. */
    private static RuntimeException undeclared(Exception e) {
        // For example an IllegalStateException comes back unchanged, while a checked exception the
        // method does not declare comes back wrapped in UndeclaredThrowableException.
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        return new UndeclaredThrowableException(e);
    }

    /**
     * Key under which the controlImplementation property is stored and read.
     */
    public final static org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey =
        new org.apache.beehive.controls.api.properties.PropertyKey(
            org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");

    /**
     * Synchronized, so writes to the property map do not interleave with each other.
     */
    public synchronized void setControlImplementation(String value) {
        setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation() {
        return (String) getControlProperty(ControlImplementationKey);
    }
}
