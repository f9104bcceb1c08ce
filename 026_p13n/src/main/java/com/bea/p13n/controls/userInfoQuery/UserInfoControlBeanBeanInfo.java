/*
 * Describes UserInfoControlBean to java.beans introspection. It supplies a bean descriptor, one
 * method descriptor with named parameters for each of the nine UserInfoControl methods, two
 * property descriptors and an empty event set list. It looks up the same methods and parameter
 * names as the bean, in its own static table. Each public getter allocates a fixed-size array and
 * hands it to a protected init method that fills it from a start position, and any
 * IntrospectionException is rethrown as ControlException.
 */
package com.bea.p13n.controls.userInfoQuery;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class UserInfoControlBeanBeanInfo extends ControlBeanInfo {


    /**
     * Resolved in the static block. The order in which initMethodDescriptors uses these fields,
     * not the order they are declared in, fixes the layout of the descriptor array.
     */
    static final Method _getAvailableUserRolesMethod;


    static final Method _isCurrentUserInRoleMethod;


    static final Method _getGroupNamesForUserMethod;


    static final Method _getAllGroupNamesMethod;


    static final Method _getUserGroupNamesMethod;


    static final Method _authenticateMethod;


    static final Method _userIsRegisteredMethod;


    static final Method _isMemberOfGroupMethod;


    static final Method _getAuthenticatedUserIdMethod;


    /**
     * Parameter names per method. initMethodDescriptors uses the looked-up array without a null
     * check, so every method it describes needs an entry here.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
        // A missing or renamed interface method makes getMethod throw, and that is rethrown as
        // ExceptionInInitializerError, so this class cannot load.
        try {
            _getAvailableUserRolesMethod = UserInfoControl.class.getMethod
                    ("getAvailableUserRoles", new Class[]{HttpServletRequest
                            .class});
            _methodParamMap.put(_getAvailableUserRolesMethod, new String[]{
                    "request"});
            _isCurrentUserInRoleMethod = UserInfoControl.class.getMethod
                    ("isCurrentUserInRole", new Class[]{HttpServletRequest
                            .class, String.class});
            _methodParamMap.put(_isCurrentUserInRoleMethod, new String[]{
                    "request", "roleName"});
            _getGroupNamesForUserMethod = UserInfoControl.class.getMethod
                    ("getGroupNamesForUser", new Class[]{String.class});
            _methodParamMap.put(_getGroupNamesForUserMethod, new String[]{
                    "username"});
            _getAllGroupNamesMethod = UserInfoControl.class.getMethod
                    ("getAllGroupNames", new Class[]{});
            _methodParamMap.put(_getAllGroupNamesMethod, new String[]{});
            _getUserGroupNamesMethod = UserInfoControl.class.getMethod
                    ("getUserGroupNames", new Class[]{HttpServletRequest.class
                    });
            _methodParamMap.put(_getUserGroupNamesMethod, new String[]{
                    "request"});
            _authenticateMethod = UserInfoControl.class.getMethod
                    ("authenticate", new Class[]{String.class, String.class});
            _methodParamMap.put(_authenticateMethod, new String[]{"username",
                    "password"});
            _userIsRegisteredMethod = UserInfoControl.class.getMethod
                    ("userIsRegistered", new Class[]{HttpServletRequest.class});
            _methodParamMap.put(_userIsRegisteredMethod, new String[]{
                    "request"});
            _isMemberOfGroupMethod = UserInfoControl.class.getMethod
                    ("isMemberOfGroup", new Class[]{String.class, String
                            .class});
            _methodParamMap.put(_isMemberOfGroupMethod, new String[]{
                    "groupname", "username"});
            _getAuthenticatedUserIdMethod = UserInfoControl.class.getMethod
                    ("getAuthenticatedUserId", new Class[]{HttpServletRequest
                            .class});
            _methodParamMap.put(_getAuthenticatedUserIdMethod,
                    new String[]{"request"});
            //bea-ignore AA0204
        }
        catch(NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }


    /**
     * Names UserInfoControlBean as the described bean class for the base class.
     */
    public UserInfoControlBeanBeanInfo() {
        super(UserInfoControlBean.class);
    }


    /**
     * Lets a subclass pass its own bean class to the base class.
     */
    protected UserInfoControlBeanBeanInfo(Class bean) {
        super(bean);
    }


    /**
     * Builds a new descriptor on each call, with the same name and display name. The
     * persistenceDelegate value is the attribute java.beans encoders consult, so the bean is
     * written out through BeanPersistenceDelegate.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(UserInfoControlBean.class);
        bd.setName("UserInfoControlBean");
        bd.setDisplayName("UserInfoControlBean");
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }


    /**
     * Writes nine descriptors into descriptors starting at pos and advances pos after each one.
     * The caller must leave at least pos + 9 slots, or an ArrayIndexOutOfBoundsException follows.
     * Each parameter name serves as both its name and its display name.
     */
    protected void initMethodDescriptors(MethodDescriptor descriptors[],
                                         int pos)
            throws IntrospectionException {
        String[] names = _methodParamMap.get(_getAvailableUserRolesMethod);
        ParameterDescriptor[] params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        MethodDescriptor method_desc = new MethodDescriptor(_getAvailableUserRolesMethod, params);
        descriptors[pos++] = method_desc;

        names = _methodParamMap.get(_isCurrentUserInRoleMethod);
        params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        method_desc = new MethodDescriptor(_isCurrentUserInRoleMethod, params);
        descriptors[pos++] = method_desc;

        names = _methodParamMap.get(_getGroupNamesForUserMethod);
        params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        method_desc = new MethodDescriptor(_getGroupNamesForUserMethod, params);
        descriptors[pos++] = method_desc;

        // Here names is an empty array, so the loop does nothing and the descriptor has zero
        // parameters.
        names = _methodParamMap.get(_getAllGroupNamesMethod);
        params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        method_desc = new MethodDescriptor(_getAllGroupNamesMethod, params);
        descriptors[pos++] = method_desc;

        names = _methodParamMap.get(_getUserGroupNamesMethod);
        params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        method_desc = new MethodDescriptor(_getUserGroupNamesMethod, params);
        descriptors[pos++] = method_desc;

        names = _methodParamMap.get(_authenticateMethod);
        params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        method_desc = new MethodDescriptor(_authenticateMethod, params);
        descriptors[pos++] = method_desc;

        names = _methodParamMap.get(_userIsRegisteredMethod);
        params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        method_desc = new MethodDescriptor(_userIsRegisteredMethod, params);
        descriptors[pos++] = method_desc;

        names = _methodParamMap.get(_isMemberOfGroupMethod);
        params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        method_desc = new MethodDescriptor(_isMemberOfGroupMethod, params);
        descriptors[pos++] = method_desc;

        names = _methodParamMap.get(_getAuthenticatedUserIdMethod);
        params = new ParameterDescriptor[names.length];
        for(int i = 0; i < names.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(names[i]);
            params[i].setDisplayName(names[i]);
        }
        method_desc = new MethodDescriptor(_getAuthenticatedUserIdMethod, params); //bea-ignore AA0204
        descriptors[pos++] = method_desc;

    }


    /**
     * The size 9 must equal the number of blocks in initMethodDescriptors. Adding a block without
     * raising it overflows the array, and removing one leaves a trailing null entry.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        MethodDescriptor[] methods = new MethodDescriptor[9];
        try {
            initMethodDescriptors(methods, 0);
        }
        catch(IntrospectionException e) {
            throw new ControlException("Unable to create MethodDescriptor", e);
        }
        return methods;
    }


    /**
     * Fills two slots from pos. controlImplementation gets both a getter and a setter.
     * allGroupNames gets a null write method name, which makes it read-only. The
     * PropertyDescriptor constructor checks that the named methods exist on UserInfoControlBean
     * and throws IntrospectionException if they do not.
     */
    protected void initPropertyDescriptors(PropertyDescriptor
                                                   propertyDescriptors[], int
            pos)
            throws IntrospectionException {
        PropertyDescriptor propDesc = null;
        propDesc = new PropertyDescriptor("controlImplementation",
                UserInfoControlBean.class, "getControlImplementation",
                "setControlImplementation");
        propertyDescriptors[pos++] = propDesc;
        propDesc = new PropertyDescriptor("allGroupNames", UserInfoControlBean
                .class, "getAllGroupNames", null);
        propertyDescriptors[pos++] = propDesc;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        // Length 2 matches the two descriptors that initPropertyDescriptors adds.
        PropertyDescriptor[] items = new PropertyDescriptor[2];
        try {
            initPropertyDescriptors(items, 0);
        }
        catch(IntrospectionException e) {
            throw new ControlException("Unable to create PropertyDescriptor",
                    e);
        }
        return items;
    }


    /**
     * Adds nothing and leaves both the array and pos untouched.
     */
    protected void initEventSetDescriptors(EventSetDescriptor
                                                   eventSetDescriptors[], int
            pos)
            throws IntrospectionException {
    }


    /**
     * Returns an empty, non-null array. The init call still runs so that an override is invoked,
     * though at zero length it has no slot to fill.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        EventSetDescriptor[] events = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(events, 0);
        }
        catch(IntrospectionException e) {
            throw new ControlException("Unable to create EventSetDescriptor",
                    e);
        }
        return events;
    }
}
