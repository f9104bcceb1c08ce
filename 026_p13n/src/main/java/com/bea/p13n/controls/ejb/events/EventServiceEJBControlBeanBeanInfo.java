/*
 * Describes EventServiceEJBControlBean to JavaBeans introspection through a bean descriptor,
 * method descriptors, property descriptors and an empty event set array. A static block resolves
 * twelve Method objects on EventServiceEJBControl by name and parameter types, and records each
 * method's parameter names in _methodParamMap. initMethodDescriptors reads that map to build one
 * MethodDescriptor per method. Each init method fills its array from the index it is given, then
 * hands the array and the advanced index to the superclass, so the sizes chosen in the get methods
 * must leave room for the superclass's entries. An IntrospectionException from any init step
 * reaches callers as a ControlException.
 */
package com.bea.p13n.controls.ejb.events;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.IEvent;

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

/**
 * Builds on the session EJB control BeanInfo: each init method here writes its own entries first
 * and then delegates to the matching superclass method.
 */
public class EventServiceEJBControlBeanBeanInfo extends SessionEJBControlBeanBeanInfo {
    /**
     * Creates a BeanInfo for class EventServiceEJBControlBean.
     */
    public EventServiceEJBControlBeanBeanInfo() {
        // Passes the bean class up to the superclass; the protected constructor below lets a
        // subclass BeanInfo pass its own class instead.
        super(EventServiceEJBControlBean.class);
    }
    /**
     * Creates a BeanInfo for a subclass of EventServiceEJBControlBean.
     */
    protected EventServiceEJBControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }
    /**
     * Gets the BeanDescriptor for the EJB extension.
     */
    public BeanDescriptor getBeanDescriptor() {
        // The descriptor is built for EventServiceEJBControlBean whichever class was given to the
        // constructor.
        BeanDescriptor beanDescriptor = new BeanDescriptor(EventServiceEJBControlBean.class);
        beanDescriptor.setName("EventServiceEJBControlBean");
        beanDescriptor.setDisplayName("EventServiceEJBControlBean");
        // java.beans encoders such as XMLEncoder read the "persistenceDelegate" attribute of a
        // BeanDescriptor to decide how to persist the bean, so this value controls how the bean is
        // written out.
        beanDescriptor.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return beanDescriptor;
    }
    /**
     * Initializes the MethodDescriptor array for the EJB extension.
     * @param methods Array for storing the MethodDescriptors
     * @param index The current index within the methods array.
     * @exception IntrospectionException Thrown if an exception occurs during introspection.
     */
    protected void initMethodDescriptors(MethodDescriptor methods[], int index) throws IntrospectionException {
        // Both locals are reused by every block below, so each block must assign them before
        // reading them.
        String[] parameterNames;
        ParameterDescriptor[] parameterDescriptors;

        // getHandle
        parameterNames = _methodParamMap.get(_getHandleMethod);
        // The static block puts every method used here into the map, so the lookup returns an
        // array. For getHandle that array is empty, which gives a zero-length descriptor array and
        // skips the loop.
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        // Name and display name are both set to the stored name, for example "arg0" for a
        // one-argument method.
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor getHandle_Desc = new MethodDescriptor(_getHandleMethod, parameterDescriptors);
        // index++ stores at the current slot and then advances, so the twelve blocks fill slots
        // index to index+11 in this fixed order.
        methods[index++] = getHandle_Desc;

        // dispatchEvent
        parameterNames = _methodParamMap.get(_dispatchEvent0Method);
        // Overload taking Event; its single stored name "arg0" yields one ParameterDescriptor.
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor dispatchEvent_Desc = new MethodDescriptor(_dispatchEvent0Method, parameterDescriptors);
        methods[index++] = dispatchEvent_Desc;

        // remove
        parameterNames = _methodParamMap.get(_remove2Method);
        // The no-argument remove; the two other remove overloads below get their own descriptors
        // because each descriptor is tied to a distinct Method object, not to the name.
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor remove_Desc = new MethodDescriptor(_remove2Method, parameterDescriptors);
        methods[index++] = remove_Desc;

        // getPrimaryKey
        parameterNames = _methodParamMap.get(_getPrimaryKeyMethod);
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor getPrimaryKey_Desc = new MethodDescriptor(_getPrimaryKeyMethod, parameterDescriptors);
        methods[index++] = getPrimaryKey_Desc;

        // getHomeHandle
        parameterNames = _methodParamMap.get(_getHomeHandleMethod);
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor getHomeHandle_Desc = new MethodDescriptor(_getHomeHandleMethod, parameterDescriptors);
        methods[index++] = getHomeHandle_Desc;

        // getEJBMetaData
        parameterNames = _methodParamMap.get(_getEJBMetaDataMethod);
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor getEJBMetaData_Desc = new MethodDescriptor(_getEJBMetaDataMethod, parameterDescriptors);
        methods[index++] = getEJBMetaData_Desc;

        // remove
        parameterNames = _methodParamMap.get(_remove1Method);
        // remove overload taking Object.
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor remove_Desc_1 = new MethodDescriptor(_remove1Method, parameterDescriptors);
        methods[index++] = remove_Desc_1;

        // remove
        parameterNames = _methodParamMap.get(_remove0Method);
        // remove overload taking Handle.
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor remove_Desc_0 = new MethodDescriptor(_remove0Method, parameterDescriptors);
        methods[index++] = remove_Desc_0;

        // getEJBHome
        parameterNames = _methodParamMap.get(_getEJBHomeMethod);
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor getEJBHome_Desc = new MethodDescriptor(_getEJBHomeMethod, parameterDescriptors);
        methods[index++] = getEJBHome_Desc;

        // create
        parameterNames = _methodParamMap.get(_createMethod);
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor create_Desc = new MethodDescriptor(_createMethod, parameterDescriptors);
        methods[index++] = create_Desc;

        // dispatchEvent
        parameterNames = _methodParamMap.get(_dispatchEvent1Method);
        // Overload taking IEvent, the second of the two dispatchEvent descriptors.
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor dispatchEvent_Desc_1 = new MethodDescriptor(_dispatchEvent1Method, parameterDescriptors);
        methods[index++] = dispatchEvent_Desc_1;

        // isIdentical
        parameterNames = _methodParamMap.get(_isIdenticalMethod);
        parameterDescriptors = new ParameterDescriptor[parameterNames.length];
        for (int i = 0; i < parameterNames.length; ++i) {
            parameterDescriptors[i] = new ParameterDescriptor();
            parameterDescriptors[i].setName(parameterNames[i]);
            parameterDescriptors[i].setDisplayName(parameterNames[i]);
        }
        MethodDescriptor isIdentical_Desc = new MethodDescriptor(_isIdenticalMethod, parameterDescriptors);
        methods[index++] = isIdentical_Desc;

        // After twelve entries the index has advanced by 12 (from 0 to 12 when called from
        // getMethodDescriptors), so the superclass appends its descriptors after these.
        super.initMethodDescriptors(methods, index);
    }
    /**
     * Returns the <code>MethodDescriptor</code> array for the control extension.
     * @return The method descriptors.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // 16 slots: this class fills 0 to 11 and leaves 12 onward to the superclass. A write past
        // slot 15 would throw ArrayIndexOutOfBoundsException, and any slot left unset stays null
        // in the returned array.
        MethodDescriptor[] methods = new MethodDescriptor[16];
        try {
            // Starting at 0 puts this class's descriptors ahead of the superclass's.
            initMethodDescriptors(methods, 0);
        }
        catch (IntrospectionException ex) {
            // BeanInfo.getMethodDescriptors declares no checked exceptions, so the
            // IntrospectionException is wrapped in the unchecked ControlException.
            throw new ControlException("Unable to create MethodDescriptor", ex);
        }
        return methods;
    }
    /**
     * Initializes property descriptors for the EJB extension.
     * @param propertyDescriptors Array for storing the PropertyDescriptors
     * @param index The current index within the propertyDescriptors array.
     * @exception IntrospectionException Thrown if an exception occurs during introspection.
     */
    protected void initPropertyDescriptors(PropertyDescriptor propertyDescriptors[], int index) throws IntrospectionException {
        // Each PropertyDescriptor constructor looks up the named accessor methods on
        // EventServiceEJBControlBean and throws IntrospectionException if one is not found.
        PropertyDescriptor pd;
        
        // controlImplementation
        pd = new PropertyDescriptor("controlImplementation", EventServiceEJBControlBean.class, "getControlImplementation", "setControlImplementation");
        // Only controlImplementation has a setter. The other five pass null as the write method
        // name, which makes them read-only properties.
        propertyDescriptors[index++] = pd;
        
        // homeHandle
        pd = new PropertyDescriptor("homeHandle", EventServiceEJBControlBean.class, "getHomeHandle", null);
        propertyDescriptors[index++] = pd;
        
        // handle
        pd = new PropertyDescriptor("handle", EventServiceEJBControlBean.class, "getHandle", null);
        propertyDescriptors[index++] = pd;
        
        // EJBHome
        pd = new PropertyDescriptor("eJBHome", EventServiceEJBControlBean.class, "getEJBHome", null);
        // The property names are spelled "eJBHome" and "eJBMetaData". Introspector.decapitalize
        // would have kept "EJBHome" unchanged because its first two letters are capitals, so
        // clients must use these exact spellings.
        propertyDescriptors[index++] = pd;
        
        // EJBMetaData
        pd = new PropertyDescriptor("eJBMetaData", EventServiceEJBControlBean.class, "getEJBMetaData", null);
        propertyDescriptors[index++] = pd;
        
        // primaryKey
        pd = new PropertyDescriptor("primaryKey", EventServiceEJBControlBean.class, "getPrimaryKey", null);
        propertyDescriptors[index++] = pd;
        
        // Six entries were added, so the superclass starts writing at index+6.
        super.initPropertyDescriptors(propertyDescriptors, index);
    }

    /**
     * Returns the <code>PropertyDescriptor</code> array for the control extension.
     * @return The property descriptors.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // 17 slots: this class fills 0 to 5 and leaves 6 onward to the superclass. Slots it does
        // not fill stay null.
        PropertyDescriptor[] pd = new PropertyDescriptor[17];
        try {
            initPropertyDescriptors(pd, 0);
        }
        catch (IntrospectionException ex) {
            throw new ControlException("Unable to create PropertyDescriptor", ex);
        }
        return pd;
    }
    /**
     * Initializes EventSet descriptors for the  EJB extension.
     * @param es Array for storing the EventSetDescriptors.
     * @param index The current index within the es array.
     * @exception IntrospectionException Thrown if an exception occurs during introspection.
     */
    protected void initEventSetDescriptors(EventSetDescriptor es[], int index) throws IntrospectionException {

        // Adds no event sets of its own and passes the index through unchanged.
        super.initEventSetDescriptors(es, index);
    }

    /**
     * Returns the <code>EventSetDescriptor</code> array for the control extension.
     * @return The event set descriptors.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // The array has zero length, so the returned array is always empty and the superclass has
        // no slot to write into.
        EventSetDescriptor[] es = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(es, 0);
        }
        catch (IntrospectionException ex) {
            throw new ControlException("Unable to create EventSetDescriptor", ex);
        }
        return es;
    }
    /**
     * Maps each resolved Method to its parameter names. The static block fills it once,
     * initMethodDescriptors reads it, and every instance of this class shares it.
     */
    static HashMap<Method,String[]> _methodParamMap = new java.util.HashMap<Method,String[]>();
    /**
     * The numeric suffixes tell overloads apart: dispatchEvent0 takes Event and dispatchEvent1
     * takes IEvent; remove0 takes Handle, remove1 takes Object and remove2 takes no arguments.
     */
    static final Method _getHandleMethod; 
    static final Method _dispatchEvent0Method; 
    static final Method _remove2Method; 
    static final Method _getPrimaryKeyMethod; 
    static final Method _getHomeHandleMethod; 
    static final Method _getEJBMetaDataMethod; 
    static final Method _remove1Method; 
    static final Method _remove0Method; 
    static final Method _getEJBHomeMethod; 
    static final Method _createMethod; 
    static final Method _dispatchEvent1Method; 
    static final Method _isIdenticalMethod; 
    static {
        try {
            // getMethod searches public methods, including those an interface inherits from its
            // superinterfaces, so a lookup succeeds for methods that EventServiceEJBControl
            // inherits as well as for its own.
            _getHandleMethod = (EventServiceEJBControl.class).getMethod("getHandle");
            _methodParamMap.put(_getHandleMethod, new String[]{});
            _dispatchEvent0Method = (EventServiceEJBControl.class).getMethod("dispatchEvent", new Class[]{Event.class});
            // A one-argument method is registered with the single name "arg0"; a no-argument
            // method is registered with an empty array.
            _methodParamMap.put(_dispatchEvent0Method, new String[]{ "arg0" });
            _remove2Method = (EventServiceEJBControl.class).getMethod("remove");
            _methodParamMap.put(_remove2Method, new String[]{});
            _getPrimaryKeyMethod = (EventServiceEJBControl.class).getMethod("getPrimaryKey");
            _methodParamMap.put(_getPrimaryKeyMethod, new String[]{});
            _getHomeHandleMethod = (EventServiceEJBControl.class).getMethod("getHomeHandle");
            _methodParamMap.put(_getHomeHandleMethod, new String[]{});
            _getEJBMetaDataMethod = (EventServiceEJBControl.class).getMethod("getEJBMetaData");
            _methodParamMap.put(_getEJBMetaDataMethod, new String[]{});
            _remove1Method = (EventServiceEJBControl.class).getMethod("remove", new Class[]{Object.class});
            _methodParamMap.put(_remove1Method, new String[]{ "arg0" });
            _remove0Method = (EventServiceEJBControl.class).getMethod("remove", new Class[]{Handle.class});
            _methodParamMap.put(_remove0Method, new String[]{ "arg0" });
            _getEJBHomeMethod = (EventServiceEJBControl.class).getMethod("getEJBHome");
            _methodParamMap.put(_getEJBHomeMethod, new String[]{});
            _createMethod = (EventServiceEJBControl.class).getMethod("create");
            _methodParamMap.put(_createMethod, new String[]{});
            _dispatchEvent1Method = (EventServiceEJBControl.class).getMethod("dispatchEvent", new Class[]{IEvent.class});
            _methodParamMap.put(_dispatchEvent1Method, new String[]{ "arg0" });
            _isIdenticalMethod = (EventServiceEJBControl.class).getMethod("isIdentical", new Class[]{EJBObject.class});
            _methodParamMap.put(_isIdenticalMethod, new String[]{ "arg0" });
        }
        catch (NoSuchMethodException ex) {
            // If any lookup fails, class initialization aborts with ExceptionInInitializerError,
            // and later attempts to use the class fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(ex);
        }
    }


}
