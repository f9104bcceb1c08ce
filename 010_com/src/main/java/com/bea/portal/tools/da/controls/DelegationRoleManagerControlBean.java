/*
 * Wraps an implementation of DelegationRoleManagerControl in a Beehive ControlBean, so that each
 * role and delegation-hierarchy operation passes through the bean's invocation hooks. Every public
 * operation first gets the implementation from ensureControl and packs its arguments into an
 * array. It then calls preInvoke, forwards to the same method on the implementation, and calls
 * postInvoke in a finally block with the arguments, the result and any thrown exception. A static
 * initializer resolves each interface Method once and records its parameter names, and
 * getParameterNames hands those names back to the framework. Unchecked and declared exceptions
 * from the implementation reach the caller unchanged, and any other Throwable is wrapped in
 * UndeclaredThrowableException.
 */
package com.bea.portal.tools.da.controls;

import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 *  Generated Java Control Extension implementation class DelegationRoleManagerControlBean.
 *  
 */
public class DelegationRoleManagerControlBean extends ControlBean implements DelegationRoleManagerControl {

    // ========================================================================
    // Static Initializers
    // ========================================================================

    static final Method purgeRoleMethod;
    /**
     * Each static Method field is assigned once in the static initializer below. It then serves as
     * the key passed to preInvoke and postInvoke and as the lookup key in methodParamMap, so each
     * wrapper must use the field that matches the operation it forwards.
     */
    static final Method addGroupToRoleMethod;
    static final Method setRoleSegmentLogicalAndMethod;
    static final Method deleteRoleMethod;
    static final Method getDelegationHierarchyMethod;
    static final Method getRootMethod;
    static final Method setDescriptionMethod;
    static final Method getPolicyRefsMethod;
    static final Method removeGroupsFromRoleMethod;
    static final Method addGroupsToRoleMethod;
    static final Method removeUserFromRoleMethod;
    static final Method renameRoleMethod;
    static final Method isLeafMethod;
    static final Method getRoleItemMethod;
    static final Method getAllRolesMethod;
    static final Method addUserToRoleMethod;
    static final Method getChildMethod;
    static final Method addUsersToRoleMethod;
    static final Method getChildRolesMethod;
    static final Method removeGroupFromRoleMethod;
    static final Method moveRoleMethod;
    static final Method addRoleMethod;
    static final Method removeUsersFromRoleMethod;

    /**
     * Maps each resolved interface Method to its parameter names in declaration order. The shown
     * code fills it only in the static initializer and afterwards only reads it, through
     * getParameterNames. Each name array must have the same length and order as the argArray its
     * wrapper builds: addRole's four names pair index by index with its four arguments.
     */
    static HashMap<Method,String[]> methodParamMap = new HashMap<Method,String[]>();

    /**
     * Runs once during class initialization, before any instance exists, so every Method field is
     * non-null by the time a wrapper method passes it to preInvoke or postInvoke.
     */
    static 
    {
        try
        {
            // getMethod needs the exact parameter types. Primitives such as boolean.class and
            // int.class differ from their wrapper classes, and List.class stands for the erased
            // List<String>. If a signature on the interface changes without the matching change
            // here, the lookup throws NoSuchMethodException.
            purgeRoleMethod = DelegationRoleManagerControl.class.getMethod("purgeRole", new Class[] {String.class, ResourceContext.class});
            // Names are given in the same order as the Class array on the previous line. That
            // position, not the spelling of the implementation's own parameters, ties each name to
            // an argument slot.
            methodParamMap.put(purgeRoleMethod, new String[] { "roleName",    "context"});
            addGroupToRoleMethod = DelegationRoleManagerControl.class.getMethod("addGroupToRole", new Class[] {String.class, String.class, ResourceContext.class});
            methodParamMap.put(addGroupToRoleMethod, new String[] { "roleName",    "group",    "context"});
            // boolean.class matches the primitive val parameter; asking for Boolean.class instead
            // would not find this method.
            setRoleSegmentLogicalAndMethod = DelegationRoleManagerControl.class.getMethod("setRoleSegmentLogicalAnd", new Class[] {String.class, boolean.class, ResourceContext.class});
            methodParamMap.put(setRoleSegmentLogicalAndMethod, new String[] { "roleName",    "val",    "context"});
            deleteRoleMethod = DelegationRoleManagerControl.class.getMethod("deleteRole", new Class[] {String.class, ResourceContext.class});
            methodParamMap.put(deleteRoleMethod, new String[] { "roleName",    "context"});
            getDelegationHierarchyMethod = DelegationRoleManagerControl.class.getMethod("getDelegationHierarchy", new Class[] {ResourceContext.class});
            methodParamMap.put(getDelegationHierarchyMethod, new String[] { "context"});
            getRootMethod = DelegationRoleManagerControl.class.getMethod("getRoot", new Class[] {ResourceContext.class});
            methodParamMap.put(getRootMethod, new String[] { "context"});
            setDescriptionMethod = DelegationRoleManagerControl.class.getMethod("setDescription", new Class[] {String.class, String.class, ResourceContext.class});
            methodParamMap.put(setDescriptionMethod, new String[] { "roleName",    "newDescription",    "context"});
            // int.class matches the primitive pageSize parameter, which the wrapper later boxes
            // into an Integer inside its argument array.
            getPolicyRefsMethod = DelegationRoleManagerControl.class.getMethod("getPolicyRefs", new Class[] {String.class, int.class, ResourceContext.class});
            methodParamMap.put(getPolicyRefsMethod, new String[] { "roleName",    "pageSize",    "context"});
            removeGroupsFromRoleMethod = DelegationRoleManagerControl.class.getMethod("removeGroupsFromRole", new Class[] {String.class, List.class, ResourceContext.class});
            methodParamMap.put(removeGroupsFromRoleMethod, new String[] { "roleName",    "groups",    "context"});
            addGroupsToRoleMethod = DelegationRoleManagerControl.class.getMethod("addGroupsToRole", new Class[] {String.class, List.class, ResourceContext.class});
            methodParamMap.put(addGroupsToRoleMethod, new String[] { "roleName",    "groups",    "context"});
            removeUserFromRoleMethod = DelegationRoleManagerControl.class.getMethod("removeUserFromRole", new Class[] {String.class, String.class, ResourceContext.class});
            methodParamMap.put(removeUserFromRoleMethod, new String[] { "roleName",    "user",    "context"});
            renameRoleMethod = DelegationRoleManagerControl.class.getMethod("renameRole", new Class[] {String.class, String.class, ResourceContext.class});
            methodParamMap.put(renameRoleMethod, new String[] { "roleName",    "newRoleName",    "context"});
            // The first parameter of isLeaf is registered as "node", not "roleName", so anything
            // looking up arguments by name must use "node" for this operation.
            isLeafMethod = DelegationRoleManagerControl.class.getMethod("isLeaf", new Class[] {String.class, ResourceContext.class});
            methodParamMap.put(isLeafMethod, new String[] { "node",    "context"});
            // getRoleItem's first parameter is registered as "role", unlike the "roleName" used by
            // most other operations.
            getRoleItemMethod = DelegationRoleManagerControl.class.getMethod("getRoleItem", new Class[] {String.class, ResourceContext.class});
            methodParamMap.put(getRoleItemMethod, new String[] { "role",    "context"});
            getAllRolesMethod = DelegationRoleManagerControl.class.getMethod("getAllRoles", new Class[] {ResourceContext.class});
            methodParamMap.put(getAllRolesMethod, new String[] { "context"});
            addUserToRoleMethod = DelegationRoleManagerControl.class.getMethod("addUserToRole", new Class[] {String.class, String.class, ResourceContext.class});
            methodParamMap.put(addUserToRoleMethod, new String[] { "roleName",    "user",    "context"});
            // getChild takes a primitive int index, so int.class is required here just as for
            // getPolicyRefs.
            getChildMethod = DelegationRoleManagerControl.class.getMethod("getChild", new Class[] {String.class, int.class, ResourceContext.class});
            methodParamMap.put(getChildMethod, new String[] { "parent",    "index",    "context"});
            addUsersToRoleMethod = DelegationRoleManagerControl.class.getMethod("addUsersToRole", new Class[] {String.class, List.class, ResourceContext.class});
            methodParamMap.put(addUsersToRoleMethod, new String[] { "roleName",    "users",    "context"});
            // This signature puts the ResourceContext second and the boolean last, unlike the
            // other operations, where the context comes last. The name array on the next line
            // follows the same order.
            getChildRolesMethod = DelegationRoleManagerControl.class.getMethod("getChildRoles", new Class[] {String.class, ResourceContext.class, boolean.class});
            methodParamMap.put(getChildRolesMethod, new String[] { "parent",    "context",    "immediateOnly"});
            removeGroupFromRoleMethod = DelegationRoleManagerControl.class.getMethod("removeGroupFromRole", new Class[] {String.class, String.class, ResourceContext.class});
            methodParamMap.put(removeGroupFromRoleMethod, new String[] { "roleName",    "group",    "context"});
            moveRoleMethod = DelegationRoleManagerControl.class.getMethod("moveRole", new Class[] {String.class, String.class, ResourceContext.class});
            methodParamMap.put(moveRoleMethod, new String[] { "roleName",    "newRoleParent",    "context"});
            // addRole has four parameters (three Strings and then the context), so both its Class
            // array and its name array have four entries.
            addRoleMethod = DelegationRoleManagerControl.class.getMethod("addRole", new Class[] {String.class, String.class, String.class, ResourceContext.class});
            methodParamMap.put(addRoleMethod, new String[] { "newRoleName",    "newRoleDescription",    "parentRoleName",    "context"});
            removeUsersFromRoleMethod = DelegationRoleManagerControl.class.getMethod("removeUsersFromRole", new Class[] {String.class, List.class, ResourceContext.class});
            methodParamMap.put(removeUsersFromRoleMethod, new String[] { "roleName",    "users",    "context"});
        }
        catch (NoSuchMethodException nsme)
        {
            // A missing method turns into ExceptionInInitializerError, so class initialization
            // fails and no bean can be built. By standard JVM behavior, later uses of the class
            // then fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    // ========================================================================
    // Constructors
    // ========================================================================

    public DelegationRoleManagerControlBean(ControlBeanContext context, String id, PropertyMap props) {
        // Passes DelegationRoleManagerControl.class as the control class, so the superclass knows
        // which control interface this bean exposes. Subclasses use the protected four-argument
        // constructor to pass a different class.
        this(context, id, props, DelegationRoleManagerControl.class);
    }

    /**
     * Passes null for the context, the id and the property map, so whatever ControlBean does with
     * absent values applies to a bean built this way.
     */
    public DelegationRoleManagerControlBean() {
        this((ControlBeanContext)null, null, null);
    }

    /**
     * Protected so that a subclass bean can name its own control class while still reusing all of
     * the wrappers defined here.
     */
    protected DelegationRoleManagerControlBean(ControlBeanContext context, String id, 
    PropertyMap props, Class controlClass) {
        super(context, id, props, controlClass);
    }

    // ========================================================================
    // Implementation of ControlBean.getParameterNames
    // ========================================================================
    
    @Override
    protected String[] getParameterNames(Method m) {
        // Answers from methodParamMap for the interface methods registered in the static
        // initializer. Testing containsKey first means a registered method never reaches the
        // superclass lookup.
        if (methodParamMap.containsKey(m)) {
            return methodParamMap.get(m);
        }

        // Any Method not registered in the static initializer falls back to the superclass's own
        // parameter-name lookup.
        return super.getParameterNames(m);
    }

    // ========================================================================
    // Implementation of public interface com.bea.portal.tools.da.controls.DelegationRoleManagerControl
    // ========================================================================


    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void purgeRole(
    String roleName,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.DelegationRoleManagementException
	 {
        // The argument array is built before the try, so the very same array goes to both
        // preInvoke and postInvoke. For purgeRole("r1", ctx) it is {"r1", ctx}, matching the names
        // {"roleName", "context"}.
        Object[] argArray = new Object[] { roleName, context };
        // thrown and rv record the outcome for postInvoke. For a void operation both stay null on
        // success; otherwise thrown holds whatever the try block raised.
        Throwable thrown = null;
        Object rv = null;
        // ensureControl runs outside the try, so if it throws, neither preInvoke nor postInvoke
        // runs for this call and its exception goes straight to the caller.
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            // preInvoke is inside the try, so an exception it throws skips the target call but is
            // still sorted by the catch below and reported to postInvoke.
            preInvoke(purgeRoleMethod, argArray);
            target.purgeRole(
            roleName, context
            );
            // purgeRole returns nothing, so the result handed to postInvoke stays null.
            rv = null;
        }
        catch (Throwable t)
        {
            // Recorded before any rethrow, so the finally block gives postInvoke the original
            // exception, not the UndeclaredThrowableException wrapper built further down.
            thrown = t;
            // Errors and RuntimeExceptions are unchecked, so they are rethrown as they are without
            // wrapping.
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // purgeRole declares only this checked exception, so it is rethrown with its own type
            // and callers can catch it directly.
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            // No other checked Throwable can be thrown from this signature, so it is wrapped. The
            // caller can recover the original through getUndeclaredThrowable.
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // Runs after success, after a rethrow and after wrapping alike, so each call that got
            // past ensureControl is paired with exactly one postInvoke.
            postInvoke(purgeRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void addGroupToRole(
    String roleName,
    String group,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.delegation.management.NodeNotFoundException
	 {
        // For addGroupToRole("r1", "g1", ctx) this is {"r1", "g1", ctx}, lining up with
        // {"roleName", "group", "context"} from methodParamMap.
        Object[] argArray = new Object[] { roleName, group, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            // The same Method key is used here and in postInvoke, so the two hooks can match the
            // start and end of one call.
            preInvoke(addGroupToRoleMethod, argArray);
            target.addGroupToRole(
            roleName, group, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // The two declared checked types are tested one after another, and the first
            // instanceof match decides the type that is rethrown.
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            // A checked Throwable that is neither of the two declared types reaches this line and
            // is wrapped.
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // postInvoke sees rv as null and thrown as either null or the exact Throwable caught
            // above.
            postInvoke(addGroupToRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void setRoleSegmentLogicalAnd(
    String roleName,
    boolean val,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.entitlements.common.PolicyException,
	        com.bea.p13n.entitlements.common.PolicyNotFoundException
	 {
        // The primitive val is autoboxed here. For example, true becomes Boolean.TRUE at index 1
        // of {roleName, val, context}, paired with the name "val".
        Object[] argArray = new Object[] { roleName, val, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            // preInvoke receives the boxed Boolean, not the primitive, because arguments travel as
            // an Object array.
            preInvoke(setRoleSegmentLogicalAndMethod, argArray);
            target.setRoleSegmentLogicalAnd(
            roleName, val, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // This operation declares four checked exception types. Each is tested in the order of
            // the throws clause before the code falls back to wrapping.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyNotFoundException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyNotFoundException) t;
            }
            // Only a checked Throwable outside the four declared types gets here.
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // Called whether the segment update succeeded or failed, with rv always null since the
            // method is void.
            postInvoke(setRoleSegmentLogicalAndMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void deleteRole(
    String roleName,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.entitlements.common.PolicyRefException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException
	 {
        // For deleteRole("r1", ctx) this is {"r1", ctx}, paired with {"roleName", "context"}.
        Object[] argArray = new Object[] { roleName, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            // If preInvoke throws, the implementation's deleteRole is never called, yet postInvoke
            // still runs from the finally block.
            preInvoke(deleteRoleMethod, argArray);
            target.deleteRole(
            roleName, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            // Of the operations in this class, only deleteRole and renameRole declare
            // PolicyRefException, so only their catch blocks test for it.
            if (t instanceof com.bea.p13n.entitlements.common.PolicyRefException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyRefException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // Same pairing as the other wrappers: one postInvoke per call that passed
            // ensureControl.
            postInvoke(deleteRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public com.bea.p13n.delegation.common.DelegationHierarchy getDelegationHierarchy(
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.DelegationHierarchyException
	 {
        Object[] argArray = new Object[] { context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        // retval is declared outside the try so it can be returned after the finally block. If the
        // call throws, it stays null, but the method then leaves by exception and never reaches
        // the return.
        com.bea.p13n.delegation.common.DelegationHierarchy retval = null;
        try
        {
            preInvoke(getDelegationHierarchyMethod, argArray);
            retval = target.getDelegationHierarchy(
            context
            );
            // Copying the result into rv lets postInvoke see the returned hierarchy object itself.
            rv = retval;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // This is the only checked type getDelegationHierarchy declares, so it is the only one
            // rethrown without wrapping.
            if (t instanceof com.bea.p13n.delegation.management.DelegationHierarchyException)
            {
                throw (com.bea.p13n.delegation.management.DelegationHierarchyException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getDelegationHierarchyMethod, argArray, rv, thrown);
        }
        // Reached only when nothing was thrown, so this returns whatever the implementation
        // returned, including null.
        return retval;
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public String getRoot(
    ResourceContext context
    )
	 {
        // The context is the only argument, giving {context} against the single registered name
        // "context".
        Object[] argArray = new Object[] { context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        String retval = null;
        try
        {
            // Even an operation with no checked exceptions still goes through preInvoke and
            // postInvoke like every other wrapper.
            preInvoke(getRootMethod, argArray);
            retval = target.getRoot(
            context
            );
            rv = retval;
        }
        catch (Throwable t)
        {
            // getRoot declares no checked exceptions, so after the Error and RuntimeException
            // tests every remaining Throwable is wrapped.
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Any checked Throwable reaching this point is wrapped, because getRoot's signature
            // allows no checked type through.
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getRootMethod, argArray, rv, thrown);
        }
        // Returns the root name from the implementation only on the normal path; postInvoke has
        // already seen the same value through rv.
        return retval;
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void setDescription(
    String roleName,
    String newDescription,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.delegation.management.NodeNotFoundException
	 {
        // For setDescription("r1", "text", ctx) this is {"r1", "text", ctx}, paired with
        // {"roleName", "newDescription", "context"}.
        Object[] argArray = new Object[] { roleName, newDescription, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(setDescriptionMethod, argArray);
            target.setDescription(
            roleName, newDescription, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Two checked types are declared, tested in the order of the throws clause.
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // rv stays null, since the method returns nothing.
            postInvoke(setDescriptionMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.p13n.entitlements.policy.SecurityPolicyItem> getPolicyRefs(
    String roleName,
    int pageSize,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.DelegationRoleManagementException
	 {
        // pageSize is autoboxed, so a page size of 25 is stored as Integer 25 at index 1, paired
        // with the name "pageSize".
        Object[] argArray = new Object[] { roleName, pageSize, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        // retval keeps the full generic paged-result type for the caller, while postInvoke
        // receives the same reference as a plain Object.
        com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.p13n.entitlements.policy.SecurityPolicyItem> retval = null;
        try
        {
            preInvoke(getPolicyRefsMethod, argArray);
            retval = target.getPolicyRefs(
            roleName, pageSize, context
            );
            // The paged result object handed to postInvoke is the same one later returned to the
            // caller.
            rv = retval;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Only this checked type is declared for getPolicyRefs; anything else checked is
            // wrapped below.
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getPolicyRefsMethod, argArray, rv, thrown);
        }
        // Returned only on the normal path, after postInvoke has run.
        return retval;
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void removeGroupsFromRole(
    String roleName,
    List<String> groups,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.entitlements.common.PolicyException,
	        com.bea.p13n.entitlements.common.PolicyNotFoundException
	 {
        // The groups list goes into argArray as the same reference the caller passed, so
        // preInvoke, the implementation and postInvoke all see one list object.
        Object[] argArray = new Object[] { roleName, groups, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(removeGroupsFromRoleMethod, argArray);
            target.removeGroupsFromRole(
            roleName, groups, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // The throws clause has four checked types, tested here in the same order.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyNotFoundException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyNotFoundException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // Reports the outcome of the bulk group removal with a null result.
            postInvoke(removeGroupsFromRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void addGroupsToRole(
    String roleName,
    List<String> groups,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.delegation.management.NodeNotFoundException
	 {
        // As with removal, the caller's groups list is placed in the array by reference, not
        // copied.
        Object[] argArray = new Object[] { roleName, groups, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(addGroupsToRoleMethod, argArray);
            // The same list reference is forwarded to the implementation unchanged.
            target.addGroupsToRole(
            roleName, groups, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Two checked types are declared for the bulk add, tested in throws-clause order.
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // Called once per call that got past ensureControl, on success or failure.
            postInvoke(addGroupsToRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void removeUserFromRole(
    String roleName,
    String user,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.entitlements.common.PolicyException,
	        com.bea.p13n.entitlements.common.PolicyNotFoundException
	 {
        // For removeUserFromRole("r1", "u1", ctx) this is {"r1", "u1", ctx}, paired with
        // {"roleName", "user", "context"}.
        Object[] argArray = new Object[] { roleName, user, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(removeUserFromRoleMethod, argArray);
            target.removeUserFromRole(
            roleName, user, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Four declared checked types, tested in the order they appear in the throws clause.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyNotFoundException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyNotFoundException) t;
            }
            // Only checked types outside the four declared ones are wrapped here.
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // rv stays null for this void removal.
            postInvoke(removeUserFromRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void renameRole(
    String roleName,
    String newRoleName,
    ResourceContext context
    )
	 throws com.bea.p13n.entitlements.common.PolicyRefException,
	        com.bea.p13n.delegation.management.NodeNameNotUniqueException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.delegation.management.NodeNotFoundException
	 {
        // For renameRole("old", "new", ctx) this is {"old", "new", ctx}, paired with {"roleName",
        // "newRoleName", "context"}.
        Object[] argArray = new Object[] { roleName, newRoleName, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(renameRoleMethod, argArray);
            target.renameRole(
            roleName, newRoleName, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // renameRole declares four checked types, including PolicyRefException and
            // NodeNameNotUniqueException; the tests follow the throws clause order.
            if (t instanceof com.bea.p13n.entitlements.common.PolicyRefException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyRefException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNameNotUniqueException)
            {
                throw (com.bea.p13n.delegation.management.NodeNameNotUniqueException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // postInvoke is told about the rename whether it succeeded or threw.
            postInvoke(renameRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public boolean isLeaf(
    String node,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationHierarchyException
	 {
        Object[] argArray = new Object[] { node, context };
        Throwable thrown = null;
        // Unlike the other wrappers, rv starts as Boolean.FALSE rather than null. For this
        // primitive-returning method, postInvoke therefore sees FALSE, not null, as the result
        // after a failed call.
        Object rv = Boolean.FALSE;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        // retval defaults to false, but it is only returned when the implementation returned
        // normally.
        boolean retval = false;
        try
        {
            preInvoke(isLeafMethod, argArray);
            retval = target.isLeaf(
            node, context
            );
            // Autoboxing turns the primitive result into Boolean.TRUE or Boolean.FALSE before it
            // goes to postInvoke.
            rv = retval;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Two checked types are declared for isLeaf, tested in throws-clause order.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationHierarchyException)
            {
                throw (com.bea.p13n.delegation.management.DelegationHierarchyException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(isLeafMethod, argArray, rv, thrown);
        }
        // Returns the implementation's primitive answer on the normal path.
        return retval;
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public com.bea.p13n.entitlements.policy.RolePolicyItem getRoleItem(
    String role,
    ResourceContext context
    )
	 throws com.bea.p13n.entitlements.common.PolicyException,
	        com.bea.p13n.entitlements.common.PolicyNotFoundException
	 {
        // The argument array follows the registered names {"role", "context"}; this parameter is
        // called role, not roleName.
        Object[] argArray = new Object[] { role, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        com.bea.p13n.entitlements.policy.RolePolicyItem retval = null;
        try
        {
            preInvoke(getRoleItemMethod, argArray);
            retval = target.getRoleItem(
            role, context
            );
            // The role policy item from the implementation is passed to postInvoke as the result.
            rv = retval;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Two checked types are declared here, and both come from the entitlements package
            // rather than the delegation package.
            if (t instanceof com.bea.p13n.entitlements.common.PolicyException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyNotFoundException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyNotFoundException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getRoleItemMethod, argArray, rv, thrown);
        }
        // Returned only when no exception occurred.
        return retval;
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public Collection<String> getAllRoles(
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.DelegationHierarchyException
	 {
        // A single-argument array {context}, paired with the name "context".
        Object[] argArray = new Object[] { context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        Collection<String> retval = null;
        try
        {
            preInvoke(getAllRolesMethod, argArray);
            retval = target.getAllRoles(
            context
            );
            // The collection passed to postInvoke is the same object later returned to the caller,
            // not a copy.
            rv = retval;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Only one checked type is declared for getAllRoles; anything else checked is wrapped.
            if (t instanceof com.bea.p13n.delegation.management.DelegationHierarchyException)
            {
                throw (com.bea.p13n.delegation.management.DelegationHierarchyException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getAllRolesMethod, argArray, rv, thrown);
        }
        // Returns the implementation's collection as it is, including null if that is what it
        // gave.
        return retval;
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void addUserToRole(
    String roleName,
    String user,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException
	 {
        // For addUserToRole("r1", "u1", ctx) this is {"r1", "u1", ctx}, paired with {"roleName",
        // "user", "context"}.
        Object[] argArray = new Object[] { roleName, user, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(addUserToRoleMethod, argArray);
            target.addUserToRole(
            roleName, user, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Two checked types are declared, tested in throws-clause order.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // rv stays null for this void add.
            postInvoke(addUserToRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public String getChild(
    String parent,
    int index,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationHierarchyException
	 {
        // index is autoboxed, so getChild("p", 0, ctx) gives {"p", Integer 0, ctx}, paired with
        // {"parent", "index", "context"}.
        Object[] argArray = new Object[] { parent, index, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        String retval = null;
        try
        {
            preInvoke(getChildMethod, argArray);
            retval = target.getChild(
            parent, index, context
            );
            // The child name returned by the implementation becomes the result seen by postInvoke.
            rv = retval;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Two checked types are declared for getChild, tested in throws-clause order.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationHierarchyException)
            {
                throw (com.bea.p13n.delegation.management.DelegationHierarchyException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getChildMethod, argArray, rv, thrown);
        }
        // Returns the implementation's child name only on the normal path.
        return retval;
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void addUsersToRole(
    String roleName,
    List<String> users,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.delegation.management.NodeNotFoundException
	 {
        // The users list is stored by reference, so the hooks and the implementation share the
        // caller's list object.
        Object[] argArray = new Object[] { roleName, users, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(addUsersToRoleMethod, argArray);
            target.addUsersToRole(
            roleName, users, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Two checked types are declared for the bulk user add, tested in throws-clause order.
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // rv stays null since the bulk add returns nothing.
            postInvoke(addUsersToRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public List<String> getChildRoles(
    String parent,
    ResourceContext context,
    boolean immediateOnly
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationHierarchyException
	 {
        // The order is parent, context, immediateOnly, matching both the interface signature and
        // the registered names. getChildRoles("p", ctx, true) gives {"p", ctx, Boolean.TRUE}.
        Object[] argArray = new Object[] { parent, context, immediateOnly };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        List<String> retval = null;
        try
        {
            preInvoke(getChildRolesMethod, argArray);
            // Forwards the arguments in the same order they were declared; context and
            // immediateOnly have different types, so swapping them would not compile.
            retval = target.getChildRoles(
            parent, context, immediateOnly
            );
            // The returned list reference is what postInvoke receives as the result.
            rv = retval;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Two checked types are declared for getChildRoles, tested in throws-clause order.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationHierarchyException)
            {
                throw (com.bea.p13n.delegation.management.DelegationHierarchyException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getChildRolesMethod, argArray, rv, thrown);
        }
        // Returned only on the normal path, after postInvoke has run.
        return retval;
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void removeGroupFromRole(
    String roleName,
    String group,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.entitlements.common.PolicyException,
	        com.bea.p13n.entitlements.common.PolicyNotFoundException
	 {
        // For removeGroupFromRole("r1", "g1", ctx) this is {"r1", "g1", ctx}, paired with
        // {"roleName", "group", "context"}.
        Object[] argArray = new Object[] { roleName, group, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(removeGroupFromRoleMethod, argArray);
            target.removeGroupFromRole(
            roleName, group, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Four checked types are declared, tested in the order of the throws clause.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyNotFoundException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyNotFoundException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // rv stays null for this void removal.
            postInvoke(removeGroupFromRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void moveRole(
    String roleName,
    String newRoleParent,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeMoveNotAllowedException,
	        com.bea.p13n.delegation.management.NodeNameNotUniqueException,
	        com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException
	 {
        // For moveRole("r1", "p2", ctx) this is {"r1", "p2", ctx}, paired with {"roleName",
        // "newRoleParent", "context"}.
        Object[] argArray = new Object[] { roleName, newRoleParent, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(moveRoleMethod, argArray);
            target.moveRole(
            roleName, newRoleParent, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // moveRole is the only operation here that declares NodeMoveNotAllowedException; it is
            // tested first, following the throws clause.
            if (t instanceof com.bea.p13n.delegation.management.NodeMoveNotAllowedException)
            {
                throw (com.bea.p13n.delegation.management.NodeMoveNotAllowedException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNameNotUniqueException)
            {
                throw (com.bea.p13n.delegation.management.NodeNameNotUniqueException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            // Only checked types outside the four declared ones are wrapped here.
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // postInvoke is told about the move whether it succeeded or threw.
            postInvoke(moveRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void addRole(
    String newRoleName,
    String newRoleDescription,
    String parentRoleName,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.NodeNameNotUniqueException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException
	 {
        // addRole("r1", "desc", "parent", ctx) gives {"r1", "desc", "parent", ctx}, and positions
        // 0 to 3 pair with "newRoleName", "newRoleDescription", "parentRoleName" and "context".
        Object[] argArray = new Object[] { newRoleName, newRoleDescription, parentRoleName, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(addRoleMethod, argArray);
            target.addRole(
            newRoleName, newRoleDescription, parentRoleName, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Three checked types are declared for addRole, tested in throws-clause order.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.NodeNameNotUniqueException)
            {
                throw (com.bea.p13n.delegation.management.NodeNameNotUniqueException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // rv stays null since adding a role returns nothing.
            postInvoke(addRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     *  Automatically generated from Java Control Extension class.
     *  
     */
    public void removeUsersFromRole(
    String roleName,
    List<String> users,
    ResourceContext context
    )
	 throws com.bea.p13n.delegation.management.NodeNotFoundException,
	        com.bea.p13n.delegation.management.DelegationRoleManagementException,
	        com.bea.p13n.entitlements.common.PolicyException,
	        com.bea.p13n.entitlements.common.PolicyNotFoundException
	 {
        // The users list is placed in the array by reference, paired with the name "users".
        Object[] argArray = new Object[] { roleName, users, context };
        Throwable thrown = null;
        Object rv = null;
        DelegationRoleManagerControl target = (DelegationRoleManagerControl) ensureControl();
        try
        {
            preInvoke(removeUsersFromRoleMethod, argArray);
            target.removeUsersFromRole(
            roleName, users, context
            );
            rv = null;
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            // Four checked types are declared, tested in the order of the throws clause.
            if (t instanceof com.bea.p13n.delegation.management.NodeNotFoundException)
            {
                throw (com.bea.p13n.delegation.management.NodeNotFoundException) t;
            }
            if (t instanceof com.bea.p13n.delegation.management.DelegationRoleManagementException)
            {
                throw (com.bea.p13n.delegation.management.DelegationRoleManagementException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyException) t;
            }
            if (t instanceof com.bea.p13n.entitlements.common.PolicyNotFoundException)
            {
                throw (com.bea.p13n.entitlements.common.PolicyNotFoundException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // The last wrapper follows the same pattern: one postInvoke per call that passed
            // ensureControl, with a null result.
            postInvoke(removeUsersFromRoleMethod, argArray, rv, thrown);
        }
    }

    // ========================================================================
    // Control implementation property
    // ========================================================================

    public static final PropertyKey ControlImplementationKey =
        new PropertyKey(BaseProperties.class, "controlImplementation");


    /**
     * Stores the implementation name under ControlImplementationKey through the bean's property
     * mechanism. This setter is synchronized on the bean; the getter below is not.
     */
    public synchronized void setControlImplementation(String controlImplementation) {
        setControlProperty(ControlImplementationKey, controlImplementation);
    }

    /**
     * Reads the same key back and casts it to String, so the stored value must be a String or null
     * for the cast to succeed.
     */
    public String getControlImplementation() {
        return (String)getControlProperty(ControlImplementationKey);
    }

    // ========================================================================
    // Cache annotations per class loader
    // ========================================================================
    
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    /**
     * Returns the static annotCache, a single ConcurrentHashMap per loaded copy of this class that
     * every bean instance shares. It supports concurrent access from instances used on different
     * threads.
     */
    @Override
    protected Map getPropertyMapCache() {
        return annotCache;
    }
    
    /**
     * A fixed serialVersionUID keeps the serialized form independent of the value the compiler
     * would otherwise compute; changing it breaks deserialization of beans serialized earlier.
     */
    private static final long serialVersionUID = 1L;
}
