/*
 * Describes a user-provider control bean to JavaBeans introspection through a bean descriptor, six
 * method descriptors, six property descriptors and an empty event-set list. A static initializer
 * looks up each method of UserProviderControl by reflection once and maps it to hand-written
 * parameter names. initMethodDescriptors reads that map to build named ParameterDescriptors. Each
 * public getter allocates an array of exact size and fills it through the matching protected init
 * method from index 0. It then wraps any IntrospectionException in a ControlException.
 */
package com.bea.p13n.controls.securityProvider;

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

public class UserProviderControlBeanBeanInfo extends ControlBeanInfo
{
    public UserProviderControlBeanBeanInfo()
    {
        super(UserProviderControlBean.class);
    }
    
    /**
     * Lets a subclass pass its own bean class to the ControlBeanInfo base, while the descriptors
     * below still name UserProviderControlBean.
     */
    protected UserProviderControlBeanBeanInfo(Class beanClass)
    {
        super(beanClass);
    }
    
    
    public BeanDescriptor getBeanDescriptor()
    {
        // Name and display name are both the simple class name.
        BeanDescriptor desc = new BeanDescriptor(UserProviderControlBean.class);
        desc.setName("UserProviderControlBean");
        desc.setDisplayName("UserProviderControlBean");
        // java.beans.Encoder looks up the "persistenceDelegate" attribute on a bean descriptor to
        // decide how instances of the bean are written out.
        desc.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return desc;
    }
    
    /**
     * Each Method is resolved once when the class loads and is final, so the static block must
     * assign every one or fail.
     */
    static final Method _userExistsMethod;
    static final Method _setPasswordMethod;
    static final Method _createUserMethod;
    static final Method _removeUserMethod;
    static final Method _createUserSimpleMethod;
    static final Method _getUserNamesMethod;
    /**
     * Keyed by the resolved Method objects; each array's length and order must match the parameter
     * types given to getMethod for that method, or descriptors get wrong names.
     */
    static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
    static
    {
        try
        {
            // getMethod needs the exact parameter types; a mismatch throws NoSuchMethodException
            // and stops class loading.
            _userExistsMethod = UserProviderControl.class.getMethod("userExists", new Class[] {String.class});
            _methodParamMap.put(_userExistsMethod, new String[]{"username"});
            
            _setPasswordMethod = UserProviderControl.class.getMethod("setPassword", new Class[] {String.class,String.class});
            _methodParamMap.put(_setPasswordMethod, new String[]{"username","password"});
            
            _createUserMethod = UserProviderControl.class.getMethod("createUser", new Class[] {String.class,String.class,HttpServletRequest.class});
            _methodParamMap.put(_createUserMethod, new String[]{"username","password","request"});
            
            _removeUserMethod = UserProviderControl.class.getMethod("removeUser", new Class[] {String.class});
            _methodParamMap.put(_removeUserMethod, new String[]{"username"});
            
            _createUserSimpleMethod = UserProviderControl.class.getMethod("createUserSimple", new Class[] {String.class,String.class});
            _methodParamMap.put(_createUserSimpleMethod, new String[]{"username","password"});
            
            // Integer.TYPE is the primitive int class, so this matches getUserNames(String, int)
            // and not a boxed Integer parameter.
            _getUserNamesMethod = UserProviderControl.class.getMethod("getUserNames", new Class[] {String.class,Integer.TYPE});
            _methodParamMap.put(_getUserNamesMethod, new String[]{"searchExpression","limit"});
            
        }
        catch (NoSuchMethodException e)
        {
            // An error here makes class initialization fail; later attempts to use the class then
            // fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
    
    /**
     * Writes six descriptors at index through index+5 in a fixed order: userExists, setPassword,
     * createUser, removeUser, createUserSimple, getUserNames. The caller must supply at least
     * index+6 slots.
     */
    protected void initMethodDescriptors(MethodDescriptor[] descriptors, int index)
        throws IntrospectionException 
    {
        MethodDescriptor md = null;
        
        
        // Relies on the static block having registered this method; the array length sets how many
        // ParameterDescriptors are built.
        String[] paramNames = _methodParamMap.get(_userExistsMethod);
        ParameterDescriptor[] params = new ParameterDescriptor[paramNames.length];
        // Each parameter gets the same string as its programmatic name and its display name.
        for (int ip = 0; ip < paramNames.length; ip++)
        {
            params[ip] = new ParameterDescriptor();
            params[ip].setName(paramNames[ip]);
            params[ip].setDisplayName(paramNames[ip]);
        }
        md = new MethodDescriptor(_userExistsMethod,params);
        // Post-increment stores at the current slot, then moves to the next; with index 0 this
        // entry lands in slot 0.
        descriptors[index++] = md;
        
        paramNames = _methodParamMap.get(_setPasswordMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int ip = 0; ip < paramNames.length; ip++)
        {
            params[ip] = new ParameterDescriptor();
            params[ip].setName(paramNames[ip]);
            params[ip].setDisplayName(paramNames[ip]);
        }
        md = new MethodDescriptor(_setPasswordMethod,params);
        descriptors[index++] = md;
        
        paramNames = _methodParamMap.get(_createUserMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int ip = 0; ip < paramNames.length; ip++)
        {
            params[ip] = new ParameterDescriptor();
            params[ip].setName(paramNames[ip]);
            params[ip].setDisplayName(paramNames[ip]);
        }
        md = new MethodDescriptor(_createUserMethod,params);
        descriptors[index++] = md;
        
        paramNames = _methodParamMap.get(_removeUserMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int ip = 0; ip < paramNames.length; ip++)
        {
            params[ip] = new ParameterDescriptor();
            params[ip].setName(paramNames[ip]);
            params[ip].setDisplayName(paramNames[ip]);
        }
        md = new MethodDescriptor(_removeUserMethod,params);
        descriptors[index++] = md;
        
        paramNames = _methodParamMap.get(_createUserSimpleMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int ip = 0; ip < paramNames.length; ip++)
        {
            params[ip] = new ParameterDescriptor();
            params[ip].setName(paramNames[ip]);
            params[ip].setDisplayName(paramNames[ip]);
        }
        md = new MethodDescriptor(_createUserSimpleMethod,params);
        descriptors[index++] = md;
        
        // Two names here, searchExpression and limit, line up with the String and int parameters.
        paramNames = _methodParamMap.get(_getUserNamesMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int ip = 0; ip < paramNames.length; ip++)
        {
            params[ip] = new ParameterDescriptor();
            params[ip].setName(paramNames[ip]);
            params[ip].setDisplayName(paramNames[ip]);
        }
        md = new MethodDescriptor(_getUserNamesMethod,params);
        // This is the sixth write, so starting from 0 the last slot used is 5; index is a local
        // copy and the caller does not see the advance.
        descriptors[index++] = md;
        
    }
    
    public MethodDescriptor[] getMethodDescriptors()
    {
        // Size 6 must equal the writes made by initMethodDescriptors: fewer slots throw
        // ArrayIndexOutOfBoundsException, more leave trailing nulls.
        MethodDescriptor[] descriptors = new MethodDescriptor[6];
        try
        {
            initMethodDescriptors(descriptors, 0);
        }
        catch (IntrospectionException e)
        {
            // BeanInfo.getMethodDescriptors declares no checked exceptions, so the
            // IntrospectionException is rethrown wrapped.
            throw new ControlException(
                "Unable to create MethodDescriptor",
                e);
        }
        return descriptors;
    }
    
    
    
    /**
     * Each PropertyDescriptor names its accessor methods explicitly and throws
     * IntrospectionException if UserProviderControlBean lacks them; the boolean properties use
     * is-prefixed getters.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] descriptors, int index)
        throws IntrospectionException
    {
        PropertyDescriptor desc = null;
        
        desc = new PropertyDescriptor("controlImplementation",UserProviderControlBean.class,"getControlImplementation","setControlImplementation");
        descriptors[index++] = desc;
        
        desc = new PropertyDescriptor("atnProvider",UserProviderControlBean.class,"getAtnProvider","setAtnProvider");
        descriptors[index++] = desc;
        
        desc = new PropertyDescriptor("doPostProcess",UserProviderControlBean.class,"isDoPostProcess","setDoPostProcess");
        descriptors[index++] = desc;
        
        desc = new PropertyDescriptor("saveAnonymous",UserProviderControlBean.class,"isSaveAnonymous","setSaveAnonymous");
        descriptors[index++] = desc;
        
        desc = new PropertyDescriptor("fireEvent",UserProviderControlBean.class,"isFireEvent","setFireEvent");
        descriptors[index++] = desc;
        
        desc = new PropertyDescriptor("login",UserProviderControlBean.class,"isLogin","setLogin");
        descriptors[index++] = desc;
        
    }
    
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Same sizing rule as method descriptors: six slots for the six writes in
        // initPropertyDescriptors.
        PropertyDescriptor[] descriptors = new PropertyDescriptor[6];
        try
        {
            initPropertyDescriptors(descriptors, 0);
        }
        catch (IntrospectionException e)
        {
            throw new ControlException(
                "Unable to create PropertyDescriptor",
                e);
        }
        return descriptors;
    }
    
    
    /**
     * No event sets are described, so nothing is written.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] descriptors, int index)
        throws IntrospectionException
    {
    }
    
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // A zero-length array reports that the bean has no event sets, whereas a null return from
        // a BeanInfo would ask the Introspector to analyse the class itself.
        EventSetDescriptor[] descriptors = new EventSetDescriptor[0];
        try
        {
            initEventSetDescriptors(descriptors, 0);
        }
        catch (IntrospectionException e)
        {
            throw new ControlException(
                "Unable to create EventSetDescriptor",
                e);
        }
        return descriptors;
    }
    
    
}
