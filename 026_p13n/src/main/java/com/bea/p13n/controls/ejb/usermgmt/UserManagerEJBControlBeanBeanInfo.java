/*
 * Describes UserManagerEJBControlBean to java.beans introspection with a bean descriptor, method
 * descriptors for twenty reflected operations of UserManagerEJBControl, and seven property
 * descriptors. A static initializer resolves each operation by reflection once and records
 * placeholder parameter names in a shared map. initMethodDescriptors reads that map to build each
 * MethodDescriptor. Each init method writes its own entries into a caller-supplied array from a
 * start index, then passes the advanced index to the superclass so the superclass entries follow.
 * The get methods size each array to hold both sets and rethrow IntrospectionException as
 * ControlException.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBeanBeanInfo;

public class UserManagerEJBControlBeanBeanInfo extends SessionEJBControlBeanBeanInfo {

    /**
     * Describes UserManagerEJBControlBean itself, while the protected constructor lets a subclass
     * pass its own bean class to the superclass.
     */
    public UserManagerEJBControlBeanBeanInfo() {
        super(UserManagerEJBControlBean.class);
    }

    protected UserManagerEJBControlBeanBeanInfo(Class beanClz) {
        super(beanClz);
    }

    /**
     * A new descriptor is built on every call, and it always names UserManagerEJBControlBean, even
     * when a subclass passed a different class to the constructor.
     */
    public java.beans.BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(UserManagerEJBControlBean.class);
        bd.setName("UserManagerEJBControlBean");
        bd.setDisplayName("UserManagerEJBControlBean");
        // persistenceDelegate is the descriptor attribute that java.beans encoding such as
        // XMLEncoder consults, so encoders of this bean use BeanPersistenceDelegate.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        
        return bd;
    } 

    /**
     * Fills a[start] through a[start+19] with one descriptor per reflected operation, in a fixed
     * order, then hands start+20 to the superclass so its descriptors land right after. The caller
     * must supply an array with room for both sets. Each block follows the same pattern: it looks
     * up the names recorded in the static block and wraps each in a ParameterDescriptor whose name
     * and display name are that string. It then pairs those descriptors with the Method.
     */
    protected void initMethodDescriptors(MethodDescriptor[] a, int start) throws IntrospectionException {
        // The lookup finds an entry because the static block puts every Method field into
        // _methodParamMap. For createUser(String, String) it yields {"arg0", "arg1"}, so pd has
        // length 2.
        String[] paramNames = _methodParamMap.get(_createUserMethod);
        ParameterDescriptor[] pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor md = new MethodDescriptor(_createUserMethod, pd);
        
        // Post-increment stores at the current index and then advances start, so with start 0 this
        // writes a[0] and leaves start at 1 for the next block.
        a[start++] = md;
        // remove() was recorded with an empty name array, so pd has length zero and the descriptor
        // carries no parameters.
        paramNames = _methodParamMap.get(_removeMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_removeMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_userExistsMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_userExistsMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getHomeHandleMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getHomeHandleMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getEJBMetaDataMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getEJBMetaDataMethod, pd);
        
        a[start++] = md;
        // This is the three-String createUser overload, kept apart from the two-argument one by
        // its own Method field, with parameter names arg0 to arg2.
        paramNames = _methodParamMap.get(_createUserWithProfileTypeMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_createUserWithProfileTypeMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getEJBHomeMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getEJBHomeMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_createMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_createMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getProfileTypeNamesMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getProfileTypeNamesMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getHandleMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getHandleMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getUserProfileManagerMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getUserProfileManagerMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_authenticateMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_authenticateMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getPrimaryKeyMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getPrimaryKeyMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_setPasswordMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_setPasswordMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getUserProfileMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getUserProfileMethod, pd);
        
        a[start++] = md;
        // The three remove overloads (no arguments, Handle, Object) each get their own descriptor,
        // told apart only by their Method objects.
        paramNames = _methodParamMap.get(_removeHandleMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_removeHandleMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_removeObjectMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_removeObjectMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_removeUserMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_removeUserMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_isIdenticalMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_isIdenticalMethod, pd);
        
        a[start++] = md;
        paramNames = _methodParamMap.get(_getUserNamesMethod);
        pd = new ParameterDescriptor[paramNames.length];
        for(int i=0; i < paramNames.length; i++) {
            pd[i] = new ParameterDescriptor();
            pd[i].setName(paramNames[i]);
            pd[i].setDisplayName(paramNames[i]);
        }
        md = new MethodDescriptor(_getUserNamesMethod, pd);
        
        a[start++] = md;
        // start now equals its original value plus 20, so when the caller passes 0 the superclass
        // begins writing at a[20].
        super.initMethodDescriptors(a, start);
    }

    /**
     * Allocates 24 slots, which holds the 20 written here and leaves 4 for the superclass entries.
     * A new array is built on each call.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        MethodDescriptor[] ret = new MethodDescriptor[24];
        try {
            initMethodDescriptors(ret, 0);
        }
        catch (IntrospectionException ie) {
            // IntrospectionException is checked and this method declares none, so it is rethrown
            // inside the unchecked ControlException with the original as cause.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
        return ret;
    }

    /**
     * Writes seven descriptors from a[start] on, then passes start+7 to the superclass. Only
     * controlImplementation names a setter. The other six pass null as the write method, which
     * makes them read-only. The PropertyDescriptor constructor throws IntrospectionException if a
     * named getter or setter is not found on UserManagerEJBControlBean.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] a, int start) throws IntrospectionException {
        PropertyDescriptor pd = new PropertyDescriptor("controlImplementation", UserManagerEJBControlBean.class, 
	    "getControlImplementation", "setControlImplementation");
        
        a[start++] = pd;
        pd = new PropertyDescriptor("homeHandle", UserManagerEJBControlBean.class, 
	    "getHomeHandle", null);
        
        a[start++] = pd;
        pd = new PropertyDescriptor("handle", UserManagerEJBControlBean.class, 
	    "getHandle", null);
        
        a[start++] = pd;
        pd = new PropertyDescriptor("eJBHome", UserManagerEJBControlBean.class, 
	    "getEJBHome", null);
        
        a[start++] = pd;
        pd = new PropertyDescriptor("eJBMetaData", UserManagerEJBControlBean.class, 
	    "getEJBMetaData", null);
        
        a[start++] = pd;
        pd = new PropertyDescriptor("primaryKey", UserManagerEJBControlBean.class, 
	    "getPrimaryKey", null);
        
        a[start++] = pd;
        pd = new PropertyDescriptor("profileTypeNames", UserManagerEJBControlBean.class, 
	    "getProfileTypeNames", null);
        
        a[start++] = pd;
        // start is now its original value plus 7, so from 0 the superclass starts at a[7].
        super.initPropertyDescriptors(a, start);
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Allocates 18 slots, with 7 filled here and 11 left for the superclass starting at index
        // 7.
        PropertyDescriptor[] ret = new PropertyDescriptor[18];
        try {
            initPropertyDescriptors(ret, 0);
        }
        catch (IntrospectionException ie) {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
        return ret;
    }

    /**
     * Adds no event sets of its own and passes start to the superclass unchanged.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] a, int start) throws IntrospectionException {
        super.initEventSetDescriptors(a, start);
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // A zero-length array leaves no room for entries, so the returned array is always empty,
        // and the superclass call receives it with start 0.
        EventSetDescriptor[] ret = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(ret, 0);
        }
        catch (IntrospectionException ie) {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
        return ret;
    }

    /**
     * Reflected operations of UserManagerEJBControl, resolved once in the static block. Each one
     * serves as a key of _methodParamMap and as the method of one descriptor.
     */
    static final Method _createUserMethod;
    static final Method _removeMethod;
    static final Method _userExistsMethod;
    static final Method _getHomeHandleMethod;
    static final Method _getEJBMetaDataMethod;
    static final Method _createUserWithProfileTypeMethod;
    static final Method _getEJBHomeMethod;
    static final Method _createMethod;
    static final Method _getProfileTypeNamesMethod;
    static final Method _getHandleMethod;
    static final Method _getUserProfileManagerMethod;
    static final Method _authenticateMethod;
    static final Method _getPrimaryKeyMethod;
    static final Method _setPasswordMethod;
    static final Method _getUserProfileMethod;
    static final Method _removeHandleMethod;
    static final Method _removeObjectMethod;
    static final Method _removeUserMethod;
    static final Method _isIdenticalMethod;
    static final Method _getUserNamesMethod;
    /**
     * Maps each reflected Method to its parameter names. The static block writes it and
     * initMethodDescriptors reads it. The names are the placeholders arg0, arg1 and so on, in
     * declaration order.
     */
    static HashMap<Method, String[]> _methodParamMap;
    static{
        _methodParamMap = new HashMap<Method, String[]>();
        try{
            // getMethod with explicit parameter types selects exactly one public overload,
            // including inherited ones. Here that is createUser taking two Strings.
            _createUserMethod = UserManagerEJBControl.class.getMethod("createUser", new Class[] {String.class, String.class});

            _methodParamMap.put(_createUserMethod, new String[] {"arg0", "arg1"});

            _removeMethod = UserManagerEJBControl.class.getMethod("remove", new Class[] {});

            _methodParamMap.put(_removeMethod, new String[] {});

            _userExistsMethod = UserManagerEJBControl.class.getMethod("userExists", new Class[] {String.class});

            _methodParamMap.put(_userExistsMethod, new String[] {"arg0"});

            _getHomeHandleMethod = UserManagerEJBControl.class.getMethod("getHomeHandle", new Class[] {});

            _methodParamMap.put(_getHomeHandleMethod, new String[] {});

            _getEJBMetaDataMethod = UserManagerEJBControl.class.getMethod("getEJBMetaData", new Class[] {});

            _methodParamMap.put(_getEJBMetaDataMethod, new String[] {});

            _createUserWithProfileTypeMethod = UserManagerEJBControl.class.getMethod("createUser", new Class[] {String.class, String.class, String.class});

            _methodParamMap.put(_createUserWithProfileTypeMethod, new String[] {"arg0", "arg1", "arg2"});

            _getEJBHomeMethod = UserManagerEJBControl.class.getMethod("getEJBHome", new Class[] {});

            _methodParamMap.put(_getEJBHomeMethod, new String[] {});

            _createMethod = UserManagerEJBControl.class.getMethod("create", new Class[] {});

            _methodParamMap.put(_createMethod, new String[] {});

            _getProfileTypeNamesMethod = UserManagerEJBControl.class.getMethod("getProfileTypeNames", new Class[] {});

            _methodParamMap.put(_getProfileTypeNamesMethod, new String[] {});

            _getHandleMethod = UserManagerEJBControl.class.getMethod("getHandle", new Class[] {});

            _methodParamMap.put(_getHandleMethod, new String[] {});

            _getUserProfileManagerMethod = UserManagerEJBControl.class.getMethod("getUserProfileManager", new Class[] {String.class});

            _methodParamMap.put(_getUserProfileManagerMethod, new String[] {"arg0"});

            _authenticateMethod = UserManagerEJBControl.class.getMethod("authenticate", new Class[] {String.class, String.class});

            _methodParamMap.put(_authenticateMethod, new String[] {"arg0", "arg1"});

            _getPrimaryKeyMethod = UserManagerEJBControl.class.getMethod("getPrimaryKey", new Class[] {});

            _methodParamMap.put(_getPrimaryKeyMethod, new String[] {});

            _setPasswordMethod = UserManagerEJBControl.class.getMethod("setPassword", new Class[] {String.class, String.class});

            _methodParamMap.put(_setPasswordMethod, new String[] {"arg0", "arg1"});

            _getUserProfileMethod = UserManagerEJBControl.class.getMethod("getUserProfile", new Class[] {String.class});

            _methodParamMap.put(_getUserProfileMethod, new String[] {"arg0"});

            // Handle.class selects the remove overload taking an EJB handle, distinct from the
            // no-argument and Object versions.
            _removeHandleMethod = UserManagerEJBControl.class.getMethod("remove", new Class[] {Handle.class});

            _methodParamMap.put(_removeHandleMethod, new String[] {"arg0"});

            _removeObjectMethod = UserManagerEJBControl.class.getMethod("remove", new Class[] {Object.class});

            _methodParamMap.put(_removeObjectMethod, new String[] {"arg0"});

            _removeUserMethod = UserManagerEJBControl.class.getMethod("removeUser", new Class[] {String.class});

            _methodParamMap.put(_removeUserMethod, new String[] {"arg0"});

            // The parameter type must be EJBObject exactly, since getMethod matches declared
            // parameter types and not assignable ones.
            _isIdenticalMethod = UserManagerEJBControl.class.getMethod("isIdentical", new Class[] {EJBObject.class});

            _methodParamMap.put(_isIdenticalMethod, new String[] {"arg0"});

            // Integer.TYPE is the Class for primitive int, so this matches getUserNames(String,
            // int) and not a version taking Integer.
            _getUserNamesMethod = UserManagerEJBControl.class.getMethod("getUserNames", new Class[] {String.class, Integer.TYPE});

            _methodParamMap.put(_getUserNamesMethod, new String[] {"arg0", "arg1"});

        }catch(NoSuchMethodException nse){
            // A failed lookup makes class initialization fail, and later uses of this class then
            // get NoClassDefFoundError. The names and parameter types above must therefore match
            // UserManagerEJBControl's signatures exactly.
            throw new ExceptionInInitializerError(nse);
        }
    }
}
