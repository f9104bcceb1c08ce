/*
 * Supplies JavaBeans introspection metadata for the rules manager EJB control bean: a bean
 * descriptor, method descriptors with parameter names, property descriptors and an empty event-set
 * list. A static initializer reflects nineteen methods of RulesManagerEJBControl once and records
 * placeholder parameter names for each in a shared map. Each init*Descriptors method writes this
 * level's entries into a caller-sized array from the given index. It then passes the same array
 * and the advanced index to the superclass. So the sizes chosen in the get*Descriptors methods
 * leave slots beyond the entries written here.
 */
package com.bea.p13n.controls.ejb.rules;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;

/**
 * <p>
 * This is the BeanInfo class for the ControlBean class. It contains meta-data
 * information to enable design-time visual customization.
 */
public class RulesManagerEJBControlBeanBeanInfo
        extends org.apache.beehive.controls.system.ejb.SessionEJBControlBeanBeanInfo {
    /** get descriptor for removeRuleSet method */
    static final Method _removeRuleSetMethod;

    /** get descriptor for evaluateRuleSet method */
    static final Method _evaluateRuleSet0Method;

    /** get descriptor for remove method */
    static final Method _remove2Method;

    /** get descriptor for setRuleSet method */
    static final Method _setRuleSetMethod;

    /** get descriptor for getRuleSet method */
    static final Method _getRuleSet1Method;

    /** get descriptor for getHomeHandle method */
    static final Method _getHomeHandleMethod;

    /** get descriptor for evaluateRule method */
    static final Method _evaluateRule0Method;

    /** get descriptor for getEJBMetaData method */
    static final Method _getEJBMetaDataMethod;

    /** get descriptor for create method */
    static final Method _createMethod;

    /** get descriptor for getEJBHome method */
    static final Method _getEJBHomeMethod;

    /** get descriptor for getHandle method */
    static final Method _getHandleMethod;

    /** get descriptor for getRuleSets method */
    static final Method _getRuleSetsMethod;

    /** get descriptor for evaluateRule method */
    static final Method _evaluateRule1Method;

    /** get descriptor for getPrimaryKey method */
    static final Method _getPrimaryKeyMethod;

    /** get descriptor for getRuleSet method */
    static final Method _getRuleSet0Method;

    /** get descriptor for remove method */
    static final Method _remove0Method;

    /** get descriptor for remove method */
    static final Method _remove1Method;

    /** get descriptor for evaluateRuleSet method */
    static final Method _evaluateRuleSet1Method;

    /** get descriptor for isIdentical method */
    static final Method _isIdenticalMethod;

    /*[ Method parameter names map - one entry for every method ]=============*/

    /**
     * Map that stores method Objects -> method parameter names
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    /* Initialize the method fields                                          */

    static {
        // Each lookup runs once at class load. Every Method is paired with its parameter-name
        // array right after it is resolved, so the map holds one entry for each field that
        // initMethodDescriptors reads.
        try {
            // Class.getMethod searches public methods, including those inherited from extended
            // interfaces, so methods declared on any interface that RulesManagerEJBControl extends
            // resolve through it.
            _removeRuleSetMethod = RulesManagerEJBControl.class.getMethod(
                    "removeRuleSet", new Class[] { java.lang.String.class });
            // Parameter names are positional labels, one per declared parameter type;
            // initMethodDescriptors builds one ParameterDescriptor per name, so this array should
            // match the Class array just above.
            _methodParamMap.put(_removeRuleSetMethod, new String[] { "arg0" });
            // The numeric suffix separates overloads: evaluateRuleSet0 takes a name and an
            // argument array, while evaluateRuleSet1 below adds an ObjectFilter.
            _evaluateRuleSet0Method = RulesManagerEJBControl.class.getMethod(
                    "evaluateRuleSet",
                    new Class[] { java.lang.String.class, java.lang.Object[].class });
            _methodParamMap.put(_evaluateRuleSet0Method,
                new String[] { "arg0", "arg1" });
            // remove is registered in three overloads: no arguments (remove2), a javax.ejb.Handle
            // (remove0) and an Object (remove1); the suffixes do not follow argument count.
            _remove2Method = RulesManagerEJBControl.class.getMethod("remove",
                    new Class[] {  });
            // No-argument methods map to an empty array, which later yields an empty
            // ParameterDescriptor array rather than null.
            _methodParamMap.put(_remove2Method, new String[] {  });
            // setRuleSet takes a RuleSetArchive; the same setter name also backs the write-only
            // ruleSet property in initPropertyDescriptors.
            _setRuleSetMethod = RulesManagerEJBControl.class.getMethod(
                    "setRuleSet",
                    new Class[] { com.bea.p13n.rules.manager.RuleSetArchive.class });
            _methodParamMap.put(_setRuleSetMethod, new String[] { "arg0" });
            // getRuleSet1 takes a name plus an int, whereas getRuleSet0 further down takes only
            // the name.
            _getRuleSet1Method = RulesManagerEJBControl.class.getMethod(
                    "getRuleSet", new Class[] { java.lang.String.class, int.class });
            _methodParamMap.put(_getRuleSet1Method,
                new String[] { "arg0", "arg1" });
            // getHomeHandle is also described as the read-only homeHandle property further down.
            _getHomeHandleMethod = RulesManagerEJBControl.class.getMethod(
                    "getHomeHandle", new Class[] {  });
            _methodParamMap.put(_getHomeHandleMethod, new String[] {  });
            // evaluateRule0 has three parameters and evaluateRule1 has the same three plus an
            // ObjectFilter, so each overload gets its own map key.
            _evaluateRule0Method = RulesManagerEJBControl.class.getMethod(
                    "evaluateRule",
                    new Class[] {
                        java.lang.String.class, java.lang.String.class,
                        java.lang.Object[].class
                    });
            _methodParamMap.put(_evaluateRule0Method,
                new String[] { "arg0", "arg1", "arg2" });
            _getEJBMetaDataMethod = RulesManagerEJBControl.class.getMethod(
                    "getEJBMetaData", new Class[] {  });
            _methodParamMap.put(_getEJBMetaDataMethod, new String[] {  });
            _createMethod = RulesManagerEJBControl.class.getMethod("create",
                    new Class[] {  });
            _methodParamMap.put(_createMethod, new String[] {  });
            _getEJBHomeMethod = RulesManagerEJBControl.class.getMethod(
                    "getEJBHome", new Class[] {  });
            _methodParamMap.put(_getEJBHomeMethod, new String[] {  });
            _getHandleMethod = RulesManagerEJBControl.class.getMethod("getHandle",
                    new Class[] {  });
            _methodParamMap.put(_getHandleMethod, new String[] {  });
            // getRuleSets is also exposed as the read-only ruleSets property in
            // initPropertyDescriptors.
            _getRuleSetsMethod = RulesManagerEJBControl.class.getMethod(
                    "getRuleSets", new Class[] {  });
            _methodParamMap.put(_getRuleSetsMethod, new String[] {  });
            _evaluateRule1Method = RulesManagerEJBControl.class.getMethod(
                    "evaluateRule",
                    new Class[] {
                        java.lang.String.class, java.lang.String.class,
                        java.lang.Object[].class,
                        com.bea.p13n.common.ObjectFilter.class
                    });
            _methodParamMap.put(_evaluateRule1Method,
                new String[] { "arg0", "arg1", "arg2", "arg3" });
            // getPrimaryKey is registered both here as a method and, further down, as the
            // read-only primaryKey property.
            _getPrimaryKeyMethod = RulesManagerEJBControl.class.getMethod(
                    "getPrimaryKey", new Class[] {  });
            _methodParamMap.put(_getPrimaryKeyMethod, new String[] {  });
            _getRuleSet0Method = RulesManagerEJBControl.class.getMethod("getRuleSet",
                    new Class[] { java.lang.String.class });
            _methodParamMap.put(_getRuleSet0Method, new String[] { "arg0" });
            _remove0Method = RulesManagerEJBControl.class.getMethod("remove",
                    new Class[] { javax.ejb.Handle.class });
            _methodParamMap.put(_remove0Method, new String[] { "arg0" });
            _remove1Method = RulesManagerEJBControl.class.getMethod("remove",
                    new Class[] { java.lang.Object.class });
            _methodParamMap.put(_remove1Method, new String[] { "arg0" });
            _evaluateRuleSet1Method = RulesManagerEJBControl.class.getMethod(
                    "evaluateRuleSet",
                    new Class[] {
                        java.lang.String.class, java.lang.Object[].class,
                        com.bea.p13n.common.ObjectFilter.class
                    });
            _methodParamMap.put(_evaluateRuleSet1Method,
                new String[] { "arg0", "arg1", "arg2" });
            // isIdentical takes a javax.ejb.EJBObject; it is the last of the nineteen methods
            // registered.
            _isIdenticalMethod = RulesManagerEJBControl.class.getMethod(
                    "isIdentical", new Class[] { javax.ejb.EJBObject.class });
            _methodParamMap.put(_isIdenticalMethod, new String[] { "arg0" });
        } catch (NoSuchMethodException nsme) {
            // A missing method cannot be recovered from: wrapping it in
            // ExceptionInInitializerError makes loading this class fail, and later uses of the
            // class fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /*[ Constructor ]==========================================================*/

    /**
     * Class constructor
     */
    public RulesManagerEJBControlBeanBeanInfo() {
        // The Introspector creates BeanInfo instances through a public no-argument constructor,
        // which here fixes the described class to RulesManagerEJBControlBean.
        super(RulesManagerEJBControlBean.class);
    }

    /**
     * Class constructor
     */
    protected RulesManagerEJBControlBeanBeanInfo(Class beanClass) {
        // Lets a subclass pass its own bean class to the superclass; the descriptors built in this
        // class still name RulesManagerEJBControlBean directly.
        super(beanClass);
    }

    /*[ BeanDescriptor ]=======================================================*/

    /**
     * Gets the bean's <code>BeanDescriptor</code>s.
     *
     * @return BeanDescriptor describing this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is built on every call, so a caller can change it without affecting
        // later calls.
        BeanDescriptor beanDescriptor = new BeanDescriptor(RulesManagerEJBControlBean.class);

        // The name and the display name are both the plain class name.
        beanDescriptor.setName("RulesManagerEJBControlBean");
        beanDescriptor.setDisplayName("RulesManagerEJBControlBean");
        // Stored under the java.beans "persistenceDelegate" attribute key, where java.beans
        // encoders such as XMLEncoder look for a per-class delegate when writing instances of this
        // bean.
        beanDescriptor.setValue("persistenceDelegate",
            new BeanPersistenceDelegate());

        return beanDescriptor;
    }

    /*[ MethodDescriptor ]=====================================================*/

    /**
     * Initializes the MethodDescriptors into the given MethodDescriptor array,
     * starting at the given index. This method is meant to be overridden by sub
     * classes to add on more ControlBean specific MethodDescriptors to the
     * current list
     *
     * @param mDesc MethodDescriptor array to initialize
     * @param index array index to start at
     * @throws IntrospectionException if Bean introspection fails
     */
    @Override
    protected void initMethodDescriptors(MethodDescriptor[] mDesc, int index)
        throws IntrospectionException {
        // Each of the nineteen blocks below repeats one pattern: fetch the method's names from the
        // map, wrap each name in a ParameterDescriptor, build a MethodDescriptor, store it at
        // index and advance index. The map lookup cannot return null, because the static
        // initializer registered every one of these keys.
        String[] paramNames = _methodParamMap.get(_removeRuleSetMethod);
        ParameterDescriptor[] pDesc = new ParameterDescriptor[paramNames.length];

        // The name and the display name get the same positional label. For example,
        // evaluateRuleSet1 yields arg0, arg1 and arg2.
        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        // The Method comes from the static field and the parameter names come from the map, so the
        // two must refer to the same overload.
        MethodDescriptor descriptor = new MethodDescriptor(_removeRuleSetMethod,
                pDesc);

        // The post-increment keeps index on the next free slot: starting from 0, this first entry
        // lands in slot 0 and index becomes 1.
        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_evaluateRuleSet0Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_evaluateRuleSet0Method, pDesc);

        mDesc[index++] = descriptor;

        // The names array for remove2 is empty, so the loop is skipped and the descriptor carries
        // a zero-length parameter array.
        paramNames = _methodParamMap.get(_remove2Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_remove2Method, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_setRuleSetMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_setRuleSetMethod, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_getRuleSet1Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_getRuleSet1Method, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_getHomeHandleMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_getHomeHandleMethod, pDesc);

        mDesc[index++] = descriptor;

        // evaluateRule0 produces three parameter descriptors, arg0 to arg2.
        paramNames = _methodParamMap.get(_evaluateRule0Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_evaluateRule0Method, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_getEJBMetaDataMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_getEJBMetaDataMethod, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_createMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_createMethod, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_getEJBHomeMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_getEJBHomeMethod, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_getHandleMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_getHandleMethod, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_getRuleSetsMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_getRuleSetsMethod, pDesc);

        mDesc[index++] = descriptor;

        // evaluateRule1 produces four parameter descriptors, arg0 to arg3.
        paramNames = _methodParamMap.get(_evaluateRule1Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_evaluateRule1Method, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_getPrimaryKeyMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_getPrimaryKeyMethod, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_getRuleSet0Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_getRuleSet0Method, pDesc);

        mDesc[index++] = descriptor;

        // remove0 and the next block, remove1, each get a single arg0 descriptor; they are told
        // apart only by their Method objects.
        paramNames = _methodParamMap.get(_remove0Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_remove0Method, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_remove1Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_remove1Method, pDesc);

        mDesc[index++] = descriptor;

        paramNames = _methodParamMap.get(_evaluateRuleSet1Method);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_evaluateRuleSet1Method, pDesc);

        mDesc[index++] = descriptor;

        // This is the last block at this level: index has now advanced nineteen times, so a call
        // that started at 0 ends here with index 19.
        paramNames = _methodParamMap.get(_isIdenticalMethod);
        pDesc = new ParameterDescriptor[paramNames.length];

        for (int i = 0; i < paramNames.length; i++) {
            pDesc[i] = new ParameterDescriptor();
            pDesc[i].setName(paramNames[i]);
            pDesc[i].setDisplayName(paramNames[i]);
        }

        descriptor = new MethodDescriptor(_isIdenticalMethod, pDesc);

        mDesc[index++] = descriptor;
        // The superclass receives the advanced index and keeps filling the same array, so its
        // entries follow the nineteen added here. Changing the count above moves the slot where
        // its entries start.
        super.initMethodDescriptors(mDesc, index);
    }

    /**
     * getMethodDescriptors returns meta-data for each editable method of the
     * bean.
     *
     * @return MethodDescriptors for editable methods
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // There are twenty-three slots: nineteen are filled by this class, which leaves four, from
        // index 19, for super.initMethodDescriptors. Adding or removing a method block requires
        // adjusting this size.
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[23];

        try {
            // Starting at slot 0 places this class's methods first in the returned array.
            initMethodDescriptors(methodDescriptors, 0);
        } catch (IntrospectionException ie) {
            // IntrospectionException is checked and this method declares none, so it is rethrown
            // wrapped in the unchecked ControlException.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }

        // Descriptors are rebuilt on every call; nothing is cached.
        return methodDescriptors;
    }

    /*[ PropertyDescriptor ]===================================================*/

    /**
     * Initializes the PropertyDescriptors into the given PropertyDescriptor
     * array, starting at the given index. This method is meant to be overridden
     * by sub classes to add on more ControlBean specific PropertyDescriptors
     * to the current list
     *
     * @param pDesc PropertyDescriptor array to initialize
     * @param index array index to start at
     * @throws IntrospectionException if Bean introspection fails
     */
    @Override
    protected void initPropertyDescriptors(PropertyDescriptor[] pDesc, int index)
        throws IntrospectionException {
        // Of the eight properties at this level, only controlImplementation has both a getter and
        // a setter. PropertyDescriptor looks up the named methods on RulesManagerEJBControlBean
        // and throws IntrospectionException if one is absent or has an unsuitable signature.
        PropertyDescriptor descriptor = new PropertyDescriptor("controlImplementation",
                RulesManagerEJBControlBean.class, "getControlImplementation",
                "setControlImplementation");
        pDesc[index++] = descriptor;

        // A null write-method name makes the property read-only. homeHandle, handle, eJBHome,
        // eJBMetaData, primaryKey and ruleSets are all described this way.
        descriptor = new PropertyDescriptor("homeHandle",
                RulesManagerEJBControlBean.class, "getHomeHandle", null);
        pDesc[index++] = descriptor;

        descriptor = new PropertyDescriptor("handle",
                RulesManagerEJBControlBean.class, "getHandle", null);
        pDesc[index++] = descriptor;

        // The property name is given explicitly, so it keeps this spelling instead of one derived
        // from the getter name.
        descriptor = new PropertyDescriptor("eJBHome",
                RulesManagerEJBControlBean.class, "getEJBHome", null);
        pDesc[index++] = descriptor;

        descriptor = new PropertyDescriptor("eJBMetaData",
                RulesManagerEJBControlBean.class, "getEJBMetaData", null);
        pDesc[index++] = descriptor;

        descriptor = new PropertyDescriptor("primaryKey",
                RulesManagerEJBControlBean.class, "getPrimaryKey", null);
        pDesc[index++] = descriptor;

        descriptor = new PropertyDescriptor("ruleSets",
                RulesManagerEJBControlBean.class, "getRuleSets", null);
        pDesc[index++] = descriptor;

        // ruleSet is write-only: with a null read method, tools can set it through setRuleSet but
        // cannot read it back.
        descriptor = new PropertyDescriptor("ruleSet",
                RulesManagerEJBControlBean.class, null, "setRuleSet");
        pDesc[index++] = descriptor;
        // Eight entries are written above, so a call that starts at 0 hands index 8 to the
        // superclass.
        super.initPropertyDescriptors(pDesc, index);
    }

    /**
     * getPropertyDescriptors returns meta-data for each editable property of
     * the bean.
     *
     * @return PropertyDescriptors for editable properties
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // There are nineteen slots: eight are filled by this class, and the remaining eleven, from
        // index 8, are left to the superclass.
        PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[19];

        try {
            initPropertyDescriptors(propertyDescriptors, 0);
        } catch (IntrospectionException ie) {
            // The checked IntrospectionException is wrapped for the same reason as in
            // getMethodDescriptors.
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }

        return propertyDescriptors;
    }

    /*[ EventSetDescriptor ]===================================================*/

    /**
     * Initializes the EventSetDescriptors into the given EventSetDescriptor
     * array, starting at the given index. This method is meant to be overridden
     * by sub classes to add on more ControlBean specific EventSetDescriptors to
     * the current list
     *
     * @param eDesc EventSetDescriptor array to initialize
     * @param index array index to start at
     * @throws IntrospectionException if Bean introspection fails
     */
    @Override
    protected void initEventSetDescriptors(EventSetDescriptor[] eDesc, int index)
        throws IntrospectionException {
        // No event sets are declared at this level, so the array and the index pass straight to
        // the superclass.
        super.initEventSetDescriptors(eDesc, index);
    }

    /**
     * getEventSetDescriptors returns meta-data for each editable EventSet of
     * the bean.
     *
     * @return EventSetDescriptors for editable EventSets
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // The array has zero length, so the result is always an empty array of event-set
        // descriptors.
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];

        try {
            initEventSetDescriptors(eventSetDescriptors, 0);
        } catch (IntrospectionException ie) {
            // The checked IntrospectionException is wrapped in the unchecked ControlException, as
            // in the other two getters.
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }

        return eventSetDescriptors;
    }
}
