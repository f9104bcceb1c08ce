/*
 * Forwards role-policy operations to a control implementation through the Beehive control runtime,
 * so that runtime hooks see every call. Each public operation packs its arguments into an Object
 * array and gets the implementation from ensureControl. It then calls preInvoke, forwards the call
 * unchanged and, in a finally block, reports the arguments, the result and any throwable to
 * postInvoke. The Method constant passed to both hooks is resolved once, when the class loads,
 * together with a table of parameter names that getParameterNames serves back to the runtime.
 * Errors, runtime exceptions and each operation's declared checked exceptions are rethrown as they
 * are. Any other throwable is wrapped in UndeclaredThrowableException.
 */
package com.bea.portal.tools.entitlements.controls;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegatedResourceView;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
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
 * Implements the same interface that it forwards to, so a caller can hold this bean where the
 * interface is expected. Each call then passes through the control runtime's hooks before it
 * reaches the implementation from ensureControl.
 */
public class DelegatedRolePolicyManagerControlFacadeBean extends ControlBean implements DelegatedRolePolicyManagerControlFacade {
    /**
     * Each Method constant is looked up once on the interface in the static block. It serves as
     * the key into _methodParamMap and tells preInvoke and postInvoke which operation is running,
     * so every operation has to use its own constant.
     */
    static final Method _removeGroupsFromRoleMethod;
    static final Method _removeRolePolicyMethod;
    static final Method _setRoleSegmentLogicalAndMethod;
    static final Method _getRolePolicyItemMethod;
    static final Method _addGroupsToRoleMethod;
    static final Method _createRolePolicyMethod;
    static final Method _purgeRoleMethod;
    static final Method _getGlobalRolesMethod;
    static final Method _updateRolePolicyMethod;
    static final Method _addUsersToRoleMethod;
    static final Method _removeRoleFromSecurityPoliciesMethod;
    static final Method _removeUsersFromRoleMethod;
    static final Method _getScopedRolesMethod;
    /**
     * Maps each resolved Method to the names of its parameters, in declaration order. It is
     * declared before the static block, and static initializers run in text order, so the map
     * already exists when the block fills it. All puts happen during class initialization; after
     * that the map is only read.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap();

    static {
        // One try covers all thirteen lookups, so a single signature that no longer matches the
        // interface stops the whole class from initializing. The error surfaces the first time the
        // class is used.
        try {
            // getMethod matches by name and the exact parameter types in order. List.class stands
            // for List<String> because generic arguments are erased at runtime. If any type or its
            // position differs from the interface, NoSuchMethodException is thrown.
            _removeGroupsFromRoleMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("removeGroupsFromRole",
                                                                                                  new Class[] { String.class,
                                                                                                                String.class,
                                                                                                                String.class,
                                                                                                                String.class,
                                                                                                                java.util.List.class,
                                                                                                                DelegatedResourceView.class,
                                                                                                                ResourceContext.class });
            // Parallel to the Class array above: entry i names parameter i, so seven types need
            // seven names in the same order. Reordering one array without the other gives the
            // runtime wrong names for the values in argArray.
            _methodParamMap.put(_removeGroupsFromRoleMethod, new String[] { "roleProviderName", "roleProviderVersion", "webAppName",
                                                                            "roleName", "groups", "view", "context" });
            // Same lookup shape as removeGroupsFromRole, but without the List parameter: four
            // Strings, then the view and the context.
            _removeRolePolicyMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("removeRolePolicy",
                                                                                              new Class[] { String.class, String.class,
                                                                                                            String.class, String.class,
                                                                                                            DelegatedResourceView.class,
                                                                                                            ResourceContext.class });
            // Six names for the six parameter types just resolved.
            _methodParamMap.put(_removeRolePolicyMethod, new String[] { "roleProviderName", "roleProviderVersion", "webAppName",
                                                                        "roleName", "view", "context" });
            // Boolean.TYPE is the class object for primitive boolean. The interface method takes a
            // primitive, so Boolean.class here would fail the lookup.
            _setRoleSegmentLogicalAndMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("setRoleSegmentLogicalAnd",
                                                                                                      new Class[] { String.class,
                                                                                                                    String.class,
                                                                                                                    String.class,
                                                                                                                    String.class,
                                                                                                                    Boolean.TYPE,
                                                                                                                    ResourceContext.class });
            // The third name is "webApp" here but "webAppName" for the group and user edits. Hooks
            // see whichever string is stored for the operation that runs, so renaming one entry
            // changes only that operation's view.
            _methodParamMap.put(_setRoleSegmentLogicalAndMethod, new String[] { "roleProviderName", "roleProviderVersion", "webApp",
                                                                                "roleName", "val", "context" });
            // Five parameters with no view argument; this is one of the two lookups for operations
            // that return a value.
            _getRolePolicyItemMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("getRolePolicyItem",
                                                                                               new Class[] { String.class, String.class,
                                                                                                             String.class, String.class,
                                                                                                             ResourceContext.class });
            // Names for the five getRolePolicyItem parameters, in the order of the Class array
            // above.
            _methodParamMap.put(_getRolePolicyItemMethod, new String[] { "roleProviderName", "roleProviderVersion", "webApp",
                                                                         "roleName", "context" });
            // Same parameter list as removeGroupsFromRole; only the method name differs, so the
            // two must stay distinct Method keys.
            _addGroupsToRoleMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("addGroupsToRole", new Class[] {
                                                                                                              String.class, String.class,
                                                                                                              String.class, String.class,
                                                                                                              java.util.List.class,
                                                                                                              DelegatedResourceView.class,
                                                                                                              ResourceContext.class });
            // Identical name array to removeGroupsFromRole, stored under a different Method key.
            _methodParamMap.put(_addGroupsToRoleMethod, new String[] { "roleProviderName", "roleProviderVersion", "webAppName",
                                                                       "roleName", "groups", "view", "context" });
            // Five String parameters: the fifth is the role description, which is followed by the
            // view and the context.
            _createRolePolicyMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("createRolePolicy", new Class[] {
                                                                                                                    String.class,
                                                                                                                    String.class,
                                                                                                                    String.class,
                                                                                                                    String.class,
                                                                                                                    String.class,
                                                                                                                    DelegatedResourceView.class,
                                                                                                                    ResourceContext.class });
            // The fifth name, "roleDescription", lines up with the fifth String in the lookup
            // above.
            _methodParamMap.put(_createRolePolicyMethod, new String[] { "roleProviderName", "roleProviderVersion", "webAppName",
                                                                        "roleName", "roleDescription", "view", "context" });
            // Like getRolePolicyItem's lookup, with four Strings and a context, but purgeRole
            // returns nothing.
            _purgeRoleMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("purgeRole", new Class[] { String.class,
                                                                                                                  String.class,
                                                                                                                  String.class,
                                                                                                                  String.class,
                                                                                                                  ResourceContext.class });
            // Five names for purgeRole's five parameters.
            _methodParamMap.put(_purgeRoleMethod, new String[] { "roleProviderName", "roleProviderVersion", "webApp", "roleName",
                                                                 "context" });
            // Integer.TYPE and Boolean.TYPE name the primitive int and boolean parameters. Their
            // wrapper classes would not match the interface signature.
            _getGlobalRolesMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("getGlobalRoles", new Class[] { String.class,
                                                                                                                            String.class,
                                                                                                                            Boolean.TYPE,
                                                                                                                            Integer.TYPE,
                                                                                                                            ResourceContext.class });
            // The global lookup has no web-application parameter, so "scope" is third here, while
            // getScopedRoles places it fourth.
            _methodParamMap.put(_getGlobalRolesMethod, new String[] { "roleProviderName", "roleProviderVersion", "scope", "pageSize",
                                                                      "context" });
            // This lookup alone starts with a RolePolicyItem rather than provider and
            // web-application strings, and it has no context parameter.
            _updateRolePolicyMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("updateRolePolicy",
                                                                                              new Class[] { RolePolicyItem.class,
                                                                                                            String.class, String.class });
            // Three names for the item and the two Strings.
            _methodParamMap.put(_updateRolePolicyMethod, new String[] { "item", "newRoleName", "roleDescription" });
            // Mirrors the group operations: the List parameter carries user names instead of group
            // names.
            _addUsersToRoleMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("addUsersToRole",
                                                                                            new Class[] { String.class, String.class,
                                                                                                          String.class, String.class,
                                                                                                          java.util.List.class,
                                                                                                          DelegatedResourceView.class,
                                                                                                          ResourceContext.class });
            // The fifth name is "users" here, where the group operations use "groups".
            _methodParamMap.put(_addUsersToRoleMethod, new String[] { "roleProviderName", "roleProviderVersion", "webAppName",
                                                                      "roleName", "users", "view", "context" });
            // Takes another control and a RoleProviderDescription object instead of provider name
            // and version strings. The control object is passed through to the implementation
            // unchanged.
            _removeRoleFromSecurityPoliciesMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("removeRoleFromSecurityPolicies",
                                                                                                            new Class[] {
                                                                                                              SecurityPolicyManagerControl.class,
                                                                                                              RoleProviderDescription.class,
                                                                                                              String.class, String.class,
                                                                                                              String.class,
                                                                                                              ResourceContext.class });
            // Six names, with "resourceId" fifth, matching the third String in the lookup.
            _methodParamMap.put(_removeRoleFromSecurityPoliciesMethod, new String[] { "secControl", "desc", "webApp", "roleName",
                                                                                      "resourceId", "context" });
            // Same signature as addUsersToRole, under its own method name.
            _removeUsersFromRoleMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("removeUsersFromRole",
                                                                                                 new Class[] { String.class, String.class,
                                                                                                               String.class, String.class,
                                                                                                               java.util.List.class,
                                                                                                               DelegatedResourceView.class,
                                                                                                               ResourceContext.class });
            // Same names as addUsersToRole, stored under the removal Method key.
            _methodParamMap.put(_removeUsersFromRoleMethod, new String[] { "roleProviderName", "roleProviderVersion", "webAppName",
                                                                           "roleName", "users", "view", "context" });
            // The paged lookup for one web application: three Strings, then primitive boolean and
            // int, then the context.
            _getScopedRolesMethod = DelegatedRolePolicyManagerControlFacade.class.getMethod("getScopedRoles", new Class[] { String.class,
                                                                                                                            String.class,
                                                                                                                            String.class,
                                                                                                                            Boolean.TYPE,
                                                                                                                            Integer.TYPE,
                                                                                                                            ResourceContext.class });
            // "webApp" is third and "scope" fourth, one slot later than in getGlobalRoles because
            // of the added web-application string.
            _methodParamMap.put(_getScopedRolesMethod, new String[] { "roleProviderName", "roleProviderVersion", "webApp", "scope",
                                                                      "pageSize", "context" });
        } catch (NoSuchMethodException nsme) {
            // A checked exception cannot escape a static initializer, so the lookup failure is
            // wrapped. The class then fails to initialize, and the cause holds the missing
            // method's name.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Key for the controlImplementation member of BaseProperties. setControlImplementation and
     * getControlImplementation read and write the property through this key.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    /**
     * One cache shared by every instance of this bean class. The runtime reaches it through
     * getPropertyMapCache.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    /**
     * Fixed serial version for the serializable ControlBean hierarchy, so that serialized beans of
     * this class match across builds that keep the same fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Fixes the implementation class to the facade interface and leaves the context, id and
     * properties to the caller.
     */
    public DelegatedRolePolicyManagerControlFacadeBean(ControlBeanContext peerctx, String peerId, PropertyMap props) {
        this(peerctx, peerId, props, DelegatedRolePolicyManagerControlFacade.class);
    }

    /**
     * Passes null for the peer context, id and property map, so the bean starts with no enclosing
     * context and default properties.
     */
    public DelegatedRolePolicyManagerControlFacadeBean() {
        this(null, null, null);
    }

    /**
     * Lets a subclass name a different class for the runtime to use while reusing all of the
     * forwarding methods below.
     */
    protected DelegatedRolePolicyManagerControlFacadeBean(ControlBeanContext peerctx, String peerId, PropertyMap props, Class implClass) {
        super(peerctx, peerId, props, implClass);
    }

    /**
     * Returns the recorded names for the thirteen methods above. For any other method, the answer
     * comes from ControlBean. Each stored array is the same instance on every call, so a caller
     * that changes it changes the answer for everyone.
     */
    protected String[] getParameterNames(Method m) {
        // The map never holds null values, so containsKey followed by get returns a non-null array
        // for every recorded method.
        if (_methodParamMap.containsKey(m)) {
            return _methodParamMap.get(m);
        }
        return super.getParameterNames(m);
    }

    /**
     * The other operations follow this same sequence. ensureControl runs before the try, so if it
     * fails, neither preInvoke nor postInvoke runs. preInvoke runs inside the try, so if it
     * throws, the finally block still reports that throwable to postInvoke.
     */
    public void removeGroupsFromRole(String roleProviderName, String roleProviderVersion, String webAppName, String roleName,
                                     List<String> groups, DelegatedResourceView view, ResourceContext context)
                throws PolicyExistsException, PolicyExpressionException, PolicyNotFoundException, PolicyException, PolicyCreateException {
        // Holds the arguments in the order that _methodParamMap names them, so hooks can pair each
        // value with its name by index.
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webAppName, roleName, groups, view, context };
        // For an operation that returns nothing, this stays null, and postInvoke always receives
        // null as the result.
        Object rv = null;
        // Stays null on success. It is set in the catch block before any rethrow so that the
        // finally block can tell postInvoke the call failed.
        Throwable thrown = null;
        // Asks the runtime for the implementation instance. The cast relies on the implementation
        // class having been set to this interface, or to a subtype of it, by the constructors.
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            // Runs the runtime's entry hooks with the operation's Method and its arguments before
            // the implementation is touched.
            this.preInvoke(_removeGroupsFromRoleMethod, argArray);
            // Forwards the original arguments, not argArray. A hook that replaces entries in the
            // array therefore has no effect on what the implementation receives.
            target.removeGroupsFromRole(roleProviderName, roleProviderVersion, webAppName, roleName, groups, view, context);
        } catch (Throwable t) {
            // Recording the throwable first means postInvoke sees it whichever branch below
            // rethrows it.
            thrown = t;
            // Errors and unchecked exceptions leave as they are, before any checked type is
            // tested.
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            // Each declared checked type is rethrown as itself, in the order of the throws clause,
            // so callers can catch the specific type.
            if (t instanceof PolicyExistsException) {
                throw (PolicyExistsException)t;
            }
            if (t instanceof PolicyExpressionException) {
                throw (PolicyExpressionException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            // Reached by any other checked throwable. For example, an exception type not listed in
            // the throws clause leaves wrapped, and its original stays available as the cause.
            throw new UndeclaredThrowableException(t);
        } finally {
            // Runs on success and on every rethrow, including the wrapped case, so each preInvoke
            // that starts is matched by one postInvoke.
            this.postInvoke(_removeGroupsFromRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     * Same forwarding sequence as removeGroupsFromRole, with three declared checked types to
     * rethrow: remove, not-found and general policy failures.
     */
    public void removeRolePolicy(String roleProviderName, String roleProviderVersion, String webAppName, String roleName,
                                 DelegatedResourceView view, ResourceContext context)
                throws PolicyRemoveException, PolicyNotFoundException, PolicyException {
        // Six slots, matching the six names registered for this operation.
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webAppName, roleName, view, context };
        Object rv = null;
        Throwable thrown = null;
        // Obtained outside the try, as in every operation, so a failure here skips both hooks.
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_removeRolePolicyMethod, argArray);
            target.removeRolePolicy(roleProviderName, roleProviderVersion, webAppName, roleName, view, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyRemoveException) {
                throw (PolicyRemoveException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            // A checked throwable outside the three listed types is wrapped before it leaves.
            throw new UndeclaredThrowableException(t);
        } finally {
            // Reports a null result, plus the throwable if one was caught.
            this.postInvoke(_removeRolePolicyMethod, argArray, rv, thrown);
        }
    }

    /**
     * Forwards a primitive flag. Its boxed form goes into the hook array, and the primitive goes
     * to the implementation.
     */
    public void setRoleSegmentLogicalAnd(String roleProviderName, String roleProviderVersion, String webApp, String roleName, boolean val,
                                         ResourceContext context)
                throws PolicyExistsException, PolicyExpressionException, PolicyNotFoundException, PolicyException, PolicyCreateException {
        // The boolean is boxed because argArray holds objects. For example, val false becomes
        // Boolean.FALSE in slot 4, the slot named "val".
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webApp, roleName, Boolean.valueOf(val), context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_setRoleSegmentLogicalAndMethod, argArray);
            // Passes the primitive val directly, so the implementation does not depend on the
            // boxed copy in argArray.
            target.setRoleSegmentLogicalAnd(roleProviderName, roleProviderVersion, webApp, roleName, val, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyExistsException) {
                throw (PolicyExistsException)t;
            }
            if (t instanceof PolicyExpressionException) {
                throw (PolicyExpressionException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            // Wraps any checked throwable other than the five declared policy exceptions.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_setRoleSegmentLogicalAndMethod, argArray, rv, thrown);
        }
    }

    /**
     * Returns the implementation's item and also hands it to postInvoke as the result.
     */
    public RolePolicyItem getRolePolicyItem(String roleProviderName, String roleProviderVersion, String webApp, String roleName,
                                            ResourceContext context)
                throws PolicyNotFoundException, PolicyException {
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webApp, roleName, context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        // Holds the result for the return statement. If the call throws, this assignment never
        // completes, and the method exits through the catch block instead of returning.
        RolePolicyItem retval = null;
        try {
            this.preInvoke(_getRolePolicyItemMethod, argArray);
            retval = target.getRolePolicyItem(roleProviderName, roleProviderVersion, webApp, roleName, context);
            // Copied into rv only after a successful call, so postInvoke sees either a real result
            // with a null throwable or a null result with the failure.
            rv = retval;
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            // Wraps a checked throwable that is neither not-found nor a general policy failure.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_getRolePolicyItemMethod, argArray, rv, thrown);
        }
        // Reached only after the try finished normally and postInvoke has run. The value is
        // whatever the implementation returned, which may be null.
        return retval;
    }

    /**
     * Forwards a list of groups to add. The list reference is passed through, and the same
     * reference is stored in argArray slot 4 for the hooks.
     */
    public void addGroupsToRole(String roleProviderName, String roleProviderVersion, String webAppName, String roleName,
                                List<String> groups, DelegatedResourceView view, ResourceContext context)
                throws PolicyExistsException, PolicyExpressionException, PolicyNotFoundException, PolicyException, PolicyCreateException {
        // Seven slots, with the group list at index 4 as the name array expects.
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webAppName, roleName, groups, view, context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_addGroupsToRoleMethod, argArray);
            target.addGroupsToRole(roleProviderName, roleProviderVersion, webAppName, roleName, groups, view, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyExistsException) {
                throw (PolicyExistsException)t;
            }
            if (t instanceof PolicyExpressionException) {
                throw (PolicyExpressionException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            // Wraps any checked throwable outside the five declared types.
            throw new UndeclaredThrowableException(t);
        } finally {
            // Reports the outcome with a null result, since adding groups returns nothing.
            this.postInvoke(_addGroupsToRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     * Forwards role creation with a description. The declared checked types here are exists,
     * create, not-found and general policy failures.
     */
    public void createRolePolicy(String roleProviderName, String roleProviderVersion, String webAppName, String roleName,
                                 String roleDescription, DelegatedResourceView view, ResourceContext context)
                throws PolicyExistsException, PolicyCreateException, PolicyNotFoundException, PolicyException {
        // The description sits at index 4, between the role name and the view, matching the
        // registered name order.
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webAppName, roleName, roleDescription, view, context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_createRolePolicyMethod, argArray);
            // Arguments reach the implementation in the same order they were received.
            target.createRolePolicy(roleProviderName, roleProviderVersion, webAppName, roleName, roleDescription, view, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyExistsException) {
                throw (PolicyExistsException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            // Wraps any checked throwable outside the four declared types.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_createRolePolicyMethod, argArray, rv, thrown);
        }
    }

    /**
     * Forwards a role purge. It declares five checked types, including reference and remove
     * failures, and each is rethrown as itself.
     */
    public void purgeRole(String roleProviderName, String roleProviderVersion, String webApp, String roleName, ResourceContext context)
                throws PolicyNotFoundException, PolicyException, PolicyRefException, PolicyRemoveException, PolicyCreateException {
        // Five slots: provider name, provider version, web application, role name and context.
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webApp, roleName, context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_purgeRoleMethod, argArray);
            target.purgeRole(roleProviderName, roleProviderVersion, webApp, roleName, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            // Reference failures are tested after the general policy type, as the catch chain
            // lists them, so a caller still receives the most specific class the throwable
            // actually has.
            if (t instanceof PolicyRefException) {
                throw (PolicyRefException)t;
            }
            if (t instanceof PolicyRemoveException) {
                throw (PolicyRemoveException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            // Wraps any checked throwable outside the five declared types.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_purgeRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     * Returns a paged, sortable list of role names. Only PolicyRefException among checked
     * throwables is rethrown as itself.
     */
    public SortablePagedResult<String> getGlobalRoles(String roleProviderName, String roleProviderVersion, boolean scope, int pageSize,
                                                      ResourceContext context)
                throws PolicyRefException {
        // Both primitives are boxed for the hooks. For example, scope true and pageSize 20 occupy
        // slots 2 and 3 as Boolean.TRUE and an Integer holding 20.
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, Boolean.valueOf(scope), Integer.valueOf(pageSize),
                                           context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        // Stays null if the call throws; the return below is then never reached.
        SortablePagedResult<String> retval = null;
        try {
            this.preInvoke(_getGlobalRolesMethod, argArray);
            retval = target.getGlobalRoles(roleProviderName, roleProviderVersion, scope, pageSize, context);
            // Records the paged result for postInvoke once the call has succeeded.
            rv = retval;
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyRefException) {
                throw (PolicyRefException)t;
            }
            // With only one declared checked type, any other checked throwable takes this wrapping
            // path.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_getGlobalRolesMethod, argArray, rv, thrown);
        }
        // Returns the implementation's result without touching it. The hooks saw the same
        // reference through rv.
        return retval;
    }

    /**
     * Takes an existing item together with a new name and description, and forwards all three
     * unchanged.
     */
    public void updateRolePolicy(RolePolicyItem item, String newRoleName, String roleDescription)
                throws PolicyExistsException, PolicyNotFoundException, PolicyCreateException, PolicyExpressionException, PolicyException {
        // Three slots, named "item", "newRoleName" and "roleDescription" by the map.
        Object[] argArray = new Object[] { item, newRoleName, roleDescription };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_updateRolePolicyMethod, argArray);
            target.updateRolePolicy(item, newRoleName, roleDescription);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyExistsException) {
                throw (PolicyExistsException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            if (t instanceof PolicyExpressionException) {
                throw (PolicyExpressionException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            // Wraps any checked throwable outside the five declared types.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_updateRolePolicyMethod, argArray, rv, thrown);
        }
    }

    /**
     * Forwards a list of users to add. The list occupies argArray slot 4, registered under the
     * name "users".
     */
    public void addUsersToRole(String roleProviderName, String roleProviderVersion, String webAppName, String roleName, List<String> users,
                               DelegatedResourceView view, ResourceContext context)
                throws PolicyNotFoundException, PolicyException, PolicyCreateException, PolicyExistsException, PolicyExpressionException {
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webAppName, roleName, users, view, context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_addUsersToRoleMethod, argArray);
            // Receives the same List reference that sits in argArray, so a hook that mutates the
            // list changes what the implementation receives.
            target.addUsersToRole(roleProviderName, roleProviderVersion, webAppName, roleName, users, view, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            if (t instanceof PolicyExistsException) {
                throw (PolicyExistsException)t;
            }
            if (t instanceof PolicyExpressionException) {
                throw (PolicyExpressionException)t;
            }
            // Wraps any checked throwable outside the five declared types.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_addUsersToRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     * Forwards another control and a provider description object alongside the web application,
     * role and resource identifiers.
     */
    public void removeRoleFromSecurityPolicies(SecurityPolicyManagerControl secControl, RoleProviderDescription desc, String webApp,
                                               String roleName, String resourceId, ResourceContext context)
                throws PolicyNotFoundException, PolicyException, PolicyRemoveException, PolicyCreateException {
        // The control and the description are stored by reference in slots 0 and 1, so hooks see
        // the same objects the implementation gets.
        Object[] argArray = new Object[] { secControl, desc, webApp, roleName, resourceId, context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_removeRoleFromSecurityPoliciesMethod, argArray);
            // Passes the security-policy control through to the implementation, which decides how
            // to use it.
            target.removeRoleFromSecurityPolicies(secControl, desc, webApp, roleName, resourceId, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            if (t instanceof PolicyRemoveException) {
                throw (PolicyRemoveException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            // Wraps any checked throwable outside the four declared types.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_removeRoleFromSecurityPoliciesMethod, argArray, rv, thrown);
        }
    }

    /**
     * Forwards a list of users to remove. Its signature and rethrow order match addUsersToRole,
     * under a different Method key.
     */
    public void removeUsersFromRole(String roleProviderName, String roleProviderVersion, String webAppName, String roleName,
                                    List<String> users, DelegatedResourceView view, ResourceContext context)
                throws PolicyNotFoundException, PolicyException, PolicyCreateException, PolicyExistsException, PolicyExpressionException {
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webAppName, roleName, users, view, context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        try {
            this.preInvoke(_removeUsersFromRoleMethod, argArray);
            // The implementation receives the parameters directly, while the hooks get the boxed
            // array.
            target.removeUsersFromRole(roleProviderName, roleProviderVersion, webAppName, roleName, users, view, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyNotFoundException) {
                throw (PolicyNotFoundException)t;
            }
            if (t instanceof PolicyException) {
                throw (PolicyException)t;
            }
            if (t instanceof PolicyCreateException) {
                throw (PolicyCreateException)t;
            }
            if (t instanceof PolicyExistsException) {
                throw (PolicyExistsException)t;
            }
            if (t instanceof PolicyExpressionException) {
                throw (PolicyExpressionException)t;
            }
            // Wraps any checked throwable outside the five declared types.
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_removeUsersFromRoleMethod, argArray, rv, thrown);
        }
    }

    /**
     * Like getGlobalRoles but limited to one web application, which is passed as the third
     * argument.
     */
    public SortablePagedResult<String> getScopedRoles(String roleProviderName, String roleProviderVersion, String webApp, boolean scope,
                                                      int pageSize, ResourceContext context)
                throws PolicyRefException {
        // The web-application string shifts the boxed scope and page size to slots 3 and 4. For
        // example, pageSize 10 is stored as an Integer in slot 4, the slot named "pageSize".
        Object[] argArray = new Object[] { roleProviderName, roleProviderVersion, webApp, Boolean.valueOf(scope), Integer.valueOf(pageSize),
                                           context };
        Object rv = null;
        Throwable thrown = null;
        DelegatedRolePolicyManagerControlFacade target = (DelegatedRolePolicyManagerControlFacade)ensureControl();
        SortablePagedResult<String> retval = null;
        try {
            this.preInvoke(_getScopedRolesMethod, argArray);
            retval = target.getScopedRoles(roleProviderName, roleProviderVersion, webApp, scope, pageSize, context);
            // Set only on success, so a failed call reports a null result to postInvoke.
            rv = retval;
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            if (t instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)t;
            }
            if (t instanceof PolicyRefException) {
                throw (PolicyRefException)t;
            }
            throw new UndeclaredThrowableException(t);
        } finally {
            this.postInvoke(_getScopedRolesMethod, argArray, rv, thrown);
        }
        // Returns the paged result after postInvoke has run.
        return retval;
    }

    /**
     * Synchronized so that concurrent setters on one bean update the property one at a time. The
     * value is stored under ControlImplementationKey through ControlBean's property support.
     */
    public synchronized void setControlImplementation(String value) {
        this.setControlProperty(ControlImplementationKey, value);
    }

    /**
     * Reads the same key. The cast assumes the stored value is a String, which holds for values
     * set through the setter above.
     */
    public String getControlImplementation() {
        return (String)this.getControlProperty(ControlImplementationKey);
    }

    /**
     * Hands the runtime the static cache, so every instance of this bean class shares one property
     * map cache.
     */
    protected Map getPropertyMapCache() {
        return annotCache;
    }
}
