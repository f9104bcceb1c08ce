/*
 * Describes the EntityPropertyManagerEJBControlBean to JavaBeans introspection: which control
 * methods it exposes and with what parameter names, which properties it has and which of them are
 * read-only, and how instances are persisted. A static initializer looks up each control method
 * once by reflection and records its parameter names in a shared map. The init methods later turn
 * those map entries into descriptors. Each public getter allocates an array sized for this class's
 * entries plus the superclass's, fills its own slots from index 0, then passes the next free index
 * up the hierarchy. Any IntrospectionException on that path is rethrown as an unchecked
 * ControlException.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.property.PropertyLocator;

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
 * Extends the session EJB control BeanInfo, so every inherited descriptor is appended after the
 * entity-property descriptors written here.
 */
public class EntityPropertyManagerEJBControlBeanBeanInfo extends SessionEJBControlBeanBeanInfo
{


    /**
     * One reflective handle per exposed control method, each resolved once in the static block.
     * The digit on the three remove handles only separates overloads: remove2 takes no arguments,
     * remove1 takes an Object and remove0 takes a Handle.
     */
    static final Method _getUniqueIdMethod;
    static final Method _remove2Method;
    static final Method _getPropertyMethod;
    static final Method _getPropertiesMethod;
    static final Method _getEntityNamesMethod;
    static final Method _getHomeHandleMethod;
    static final Method _getEJBMetaDataMethod;
    static final Method _getEJBHomeMethod;
    static final Method _createMethod;
    static final Method _getHandleMethod;
    static final Method _getDynamicPropertiesMethod;
    static final Method _createUniqueIdMethod;
    static final Method _removePropertyMethod;
    static final Method _setPropertyMethod;
    static final Method _getPropertyLocatorMethod;
    static final Method _removeEntityMethod;
    static final Method _getPrimaryKeyMethod;
    static final Method _remove1Method;
    static final Method _remove0Method;
    static final Method _getHomeNameMethod;
    static final Method _isIdenticalMethod;
    static final Method _removePropertiesMethod;

    /**
     * Maps each resolved Method to the parameter names its descriptor will show. Method equality
     * covers declaring class, name and parameter types, so the three remove overloads get distinct
     * entries. Entries are written only during class initialization and are later read by
     * initMethodDescriptors.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
        // If any lookup fails, the whole class fails to initialize. A renamed method or changed
        // signature in the control interface therefore shows up as an ExceptionInInitializerError
        // on first use of this BeanInfo, not as a missing descriptor.
        try {
            // getMethod finds only public methods, including inherited ones, and matches parameter
            // types exactly. The name array must have the same length as the type array, because
            // initMethodDescriptors builds one ParameterDescriptor per name.
            _getUniqueIdMethod = EntityPropertyManagerEJBControl.class.getMethod("getUniqueId", new Class[]{String.class, String.class});
            _methodParamMap.put(_getUniqueIdMethod, new String[]{"arg0", "arg1"});

            // An empty name array is still stored, so the later lookup for this key returns a
            // zero-length array rather than null.
            _remove2Method = EntityPropertyManagerEJBControl.class.getMethod("remove", new Class[]{});
            _methodParamMap.put(_remove2Method, new String[]{});

            // Three names line up positionally with the PropertyLocator and the two String
            // parameters.
            _getPropertyMethod = EntityPropertyManagerEJBControl.class.getMethod("getProperty", new Class[]{PropertyLocator.class, String.class, String.class});
            _methodParamMap.put(_getPropertyMethod, new String[]{"arg0", "arg1", "arg2"});

            _getPropertiesMethod = EntityPropertyManagerEJBControl.class.getMethod("getProperties", new Class[]{PropertyLocator.class});
            _methodParamMap.put(_getPropertiesMethod, new String[]{"arg0"});

            _getEntityNamesMethod = EntityPropertyManagerEJBControl.class.getMethod("getEntityNames", new Class[]{String.class});
            _methodParamMap.put(_getEntityNamesMethod, new String[]{"arg0"});

            _getHomeHandleMethod = EntityPropertyManagerEJBControl.class.getMethod("getHomeHandle", new Class[]{});
            _methodParamMap.put(_getHomeHandleMethod, new String[]{});

            _getEJBMetaDataMethod = EntityPropertyManagerEJBControl.class.getMethod("getEJBMetaData", new Class[]{});
            _methodParamMap.put(_getEJBMetaDataMethod, new String[]{});

            _getEJBHomeMethod = EntityPropertyManagerEJBControl.class.getMethod("getEJBHome", new Class[]{});
            _methodParamMap.put(_getEJBHomeMethod, new String[]{});

            _createMethod = EntityPropertyManagerEJBControl.class.getMethod("create", new Class[]{});
            _methodParamMap.put(_createMethod, new String[]{});

            _getHandleMethod = EntityPropertyManagerEJBControl.class.getMethod("getHandle", new Class[]{});
            _methodParamMap.put(_getHandleMethod, new String[]{});

            _getDynamicPropertiesMethod = EntityPropertyManagerEJBControl.class.getMethod("getDynamicProperties", new Class[]{PropertyLocator.class, String.class});
            _methodParamMap.put(_getDynamicPropertiesMethod, new String[]{"arg0", "arg1"});

            // createUniqueId has the same two-String signature as getUniqueId; the two lookups
            // differ only by method name.
            _createUniqueIdMethod = EntityPropertyManagerEJBControl.class.getMethod("createUniqueId", new Class[]{String.class, String.class});
            _methodParamMap.put(_createUniqueIdMethod, new String[]{"arg0", "arg1"});

            _removePropertyMethod = EntityPropertyManagerEJBControl.class.getMethod("removeProperty", new Class[]{PropertyLocator.class, String.class, String.class});
            _methodParamMap.put(_removePropertyMethod, new String[]{"arg0", "arg1", "arg2"});

            // setProperty is the only four-argument method here; its names arg0 to arg3 match
            // PropertyLocator, String, String and Object in that order.
            _setPropertyMethod = EntityPropertyManagerEJBControl.class.getMethod("setProperty", new Class[]{PropertyLocator.class, String.class, String.class, Object.class});
            _methodParamMap.put(_setPropertyMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});

            // Long.TYPE is the primitive long class, so this matches a long parameter, not
            // java.lang.Long; the getHomeName lookup below works the same way.
            _getPropertyLocatorMethod = EntityPropertyManagerEJBControl.class.getMethod("getPropertyLocator", new Class[]{ Long.TYPE });
            _methodParamMap.put(_getPropertyLocatorMethod, new String[]{"arg0"});

            _removeEntityMethod = EntityPropertyManagerEJBControl.class.getMethod("removeEntity", new Class[]{PropertyLocator.class});
            _methodParamMap.put(_removeEntityMethod, new String[]{"arg0"});

            _getPrimaryKeyMethod = EntityPropertyManagerEJBControl.class.getMethod("getPrimaryKey", new Class[]{});
            _methodParamMap.put(_getPrimaryKeyMethod, new String[]{});

            // Object.class matches only a method whose declared parameter is Object itself;
            // getMethod does not widen or narrow parameter types.
            _remove1Method = EntityPropertyManagerEJBControl.class.getMethod("remove", new Class[]{Object.class});
            _methodParamMap.put(_remove1Method, new String[]{"arg0"});

            // This lookup and the previous two resolve three overloads of one name by their
            // parameter lists: none, Object and Handle.
            _remove0Method = EntityPropertyManagerEJBControl.class.getMethod("remove", new Class[]{Handle.class});
            _methodParamMap.put(_remove0Method, new String[]{"arg0"});

            _getHomeNameMethod = EntityPropertyManagerEJBControl.class.getMethod("getHomeName", new Class[]{ Long.TYPE });
            _methodParamMap.put(_getHomeNameMethod, new String[]{"arg0"});

            _isIdenticalMethod = EntityPropertyManagerEJBControl.class.getMethod("isIdentical", new Class[]{EJBObject.class});
            _methodParamMap.put(_isIdenticalMethod, new String[]{"arg0"});

            _removePropertiesMethod = EntityPropertyManagerEJBControl.class.getMethod("removeProperties", new Class[]{PropertyLocator.class});
            _methodParamMap.put(_removePropertiesMethod, new String[]{"arg0"});

        } catch (NoSuchMethodException nsme) {
            // Wrapping keeps the NoSuchMethodException as the cause, and its message names the
            // method that could not be found.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Introspector instantiates a BeanInfo through its public no-argument constructor; this one
     * passes the concrete bean class to the superclass.
     */
    public EntityPropertyManagerEJBControlBeanBeanInfo() {
        super(EntityPropertyManagerEJBControlBean.class);
    }

    /**
     * Lets a subclass BeanInfo pass its own bean class up the chain.
     */
    protected EntityPropertyManagerEJBControlBeanBeanInfo(Class beanClass) { super(beanClass); }

    public BeanDescriptor getBeanDescriptor() {
        // Builds a new descriptor on every call, so changes a caller makes to it do not carry over
        // to later calls.
        BeanDescriptor desc = new BeanDescriptor(EntityPropertyManagerEJBControlBean.class);
        desc.setName("EntityPropertyManagerEJBControlBean");
        desc.setDisplayName("EntityPropertyManagerEJBControlBean");
        // persistenceDelegate is the attribute name that java.beans encoders read from a
        // BeanDescriptor to decide how instances of the bean are written out.
        desc.setValue("persistenceDelegate", new BeanPersistenceDelegate());

        return desc;
    }

    /**
     * Writes exactly 22 method descriptors into mds starting at index, in the order of the blocks
     * below, then hands the advanced index to the superclass. Traced from getMethodDescriptors:
     * slot 0 gets getUniqueId, slot 1 gets remove(), slot 2 gets getProperty, and so on until
     * removeProperties lands in slot 21 and the superclass starts at 22. The array must have room
     * for index plus 22 plus whatever the superclass writes.
     */
    protected void initMethodDescriptors(MethodDescriptor[] mds, int index) throws IntrospectionException {
        // Every block repeats one pattern: fetch the recorded names, wrap each in a
        // ParameterDescriptor whose name and display name are equal, then pair the array with the
        // Method. For getUniqueId this yields two parameters, arg0 and arg1.
        String[] getUniqueIdParamNames = _methodParamMap.get(_getUniqueIdMethod);
        ParameterDescriptor[] getUniqueIdParams = new ParameterDescriptor[getUniqueIdParamNames.length];
        for (int i = 0; i< getUniqueIdParamNames.length; i++) {
            getUniqueIdParams[i] = new ParameterDescriptor();
            getUniqueIdParams[i].setName(getUniqueIdParamNames[i]);
            getUniqueIdParams[i].setDisplayName(getUniqueIdParamNames[i]);
        }

        MethodDescriptor getUniqueIdMethodDesc = new MethodDescriptor(_getUniqueIdMethod, getUniqueIdParams);
        // Post-increment stores into the current slot and then advances index, so the order of
        // these blocks fixes the order of descriptors in the returned array.
        mds[index++] = getUniqueIdMethodDesc;

        // The name array for remove() is empty, so the loop body never runs and the descriptor
        // gets a zero-length parameter list, not null.
        String[] remove2ParamNames = _methodParamMap.get(_remove2Method);
        ParameterDescriptor[] remove2Params = new ParameterDescriptor[remove2ParamNames.length];
        for (int i = 0; i< remove2ParamNames.length; i++) {
            remove2Params[i] = new ParameterDescriptor();
            remove2Params[i].setName(remove2ParamNames[i]);
            remove2Params[i].setDisplayName(remove2ParamNames[i]);
        }

        MethodDescriptor remove2MethodDesc = new MethodDescriptor(_remove2Method, remove2Params);
        mds[index++] = remove2MethodDesc;

        String[] getPropertyParamNames = _methodParamMap.get(_getPropertyMethod);
        ParameterDescriptor[] getPropertyParams = new ParameterDescriptor[getPropertyParamNames.length];
        for (int i = 0; i< getPropertyParamNames.length; i++) {
            getPropertyParams[i] = new ParameterDescriptor();
            getPropertyParams[i].setName(getPropertyParamNames[i]);
            getPropertyParams[i].setDisplayName(getPropertyParamNames[i]);
        }

        MethodDescriptor getPropertyMethodDesc = new MethodDescriptor(_getPropertyMethod, getPropertyParams);
        mds[index++] = getPropertyMethodDesc;

        // One name yields a single-element parameter array describing the locator argument.
        String[] getPropertiesParamNames = _methodParamMap.get(_getPropertiesMethod);
        ParameterDescriptor[] getPropertiesParams = new ParameterDescriptor[getPropertiesParamNames.length];
        for (int i = 0; i< getPropertiesParamNames.length; i++) {
            getPropertiesParams[i] = new ParameterDescriptor();
            getPropertiesParams[i].setName(getPropertiesParamNames[i]);
            getPropertiesParams[i].setDisplayName(getPropertiesParamNames[i]);
        }

        MethodDescriptor getPropertiesMethodDesc = new MethodDescriptor(_getPropertiesMethod, getPropertiesParams);
        mds[index++] = getPropertiesMethodDesc;

        String[] getEntityNamesParamNames = _methodParamMap.get(_getEntityNamesMethod);
        ParameterDescriptor[] getEntityNamesParams = new ParameterDescriptor[getEntityNamesParamNames.length];
        for (int i = 0; i< getEntityNamesParamNames.length; i++) {
            getEntityNamesParams[i] = new ParameterDescriptor();
            getEntityNamesParams[i].setName(getEntityNamesParamNames[i]);
            getEntityNamesParams[i].setDisplayName(getEntityNamesParamNames[i]);
        }

        MethodDescriptor getEntityNamesMethodDesc = new MethodDescriptor(_getEntityNamesMethod, getEntityNamesParams);
        mds[index++] = getEntityNamesMethodDesc;

        // This getter and the other no-argument EJB methods that follow (metadata, home, create,
        // handle) all produce empty parameter arrays, the same way remove() does.
        String[] getHomeHandleParamNames = _methodParamMap.get(_getHomeHandleMethod);
        ParameterDescriptor[] getHomeHandleParams = new ParameterDescriptor[getHomeHandleParamNames.length];
        for (int i = 0; i< getHomeHandleParamNames.length; i++) {
            getHomeHandleParams[i] = new ParameterDescriptor();
            getHomeHandleParams[i].setName(getHomeHandleParamNames[i]);
            getHomeHandleParams[i].setDisplayName(getHomeHandleParamNames[i]);
        }

        MethodDescriptor getHomeHandleMethodDesc = new MethodDescriptor(_getHomeHandleMethod, getHomeHandleParams);
        mds[index++] = getHomeHandleMethodDesc;

        String[] getEJBMetaDataParamNames = _methodParamMap.get(_getEJBMetaDataMethod);
        ParameterDescriptor[] getEJBMetaDataParams = new ParameterDescriptor[getEJBMetaDataParamNames.length];
        for (int i = 0; i< getEJBMetaDataParamNames.length; i++) {
            getEJBMetaDataParams[i] = new ParameterDescriptor();
            getEJBMetaDataParams[i].setName(getEJBMetaDataParamNames[i]);
            getEJBMetaDataParams[i].setDisplayName(getEJBMetaDataParamNames[i]);
        }

        MethodDescriptor getEJBMetaDataMethodDesc = new MethodDescriptor(_getEJBMetaDataMethod, getEJBMetaDataParams);
        mds[index++] = getEJBMetaDataMethodDesc;

        String[] getEJBHomeParamNames = _methodParamMap.get(_getEJBHomeMethod);
        ParameterDescriptor[] getEJBHomeParams = new ParameterDescriptor[getEJBHomeParamNames.length];
        for (int i = 0; i< getEJBHomeParamNames.length; i++) {
            getEJBHomeParams[i] = new ParameterDescriptor();
            getEJBHomeParams[i].setName(getEJBHomeParamNames[i]);
            getEJBHomeParams[i].setDisplayName(getEJBHomeParamNames[i]);
        }

        MethodDescriptor getEJBHomeMethodDesc = new MethodDescriptor(_getEJBHomeMethod, getEJBHomeParams);
        mds[index++] = getEJBHomeMethodDesc;

        String[] createParamNames = _methodParamMap.get(_createMethod);
        ParameterDescriptor[] createParams = new ParameterDescriptor[createParamNames.length];
        for (int i = 0; i< createParamNames.length; i++) {
            createParams[i] = new ParameterDescriptor();
            createParams[i].setName(createParamNames[i]);
            createParams[i].setDisplayName(createParamNames[i]);
        }

        MethodDescriptor createMethodDesc = new MethodDescriptor(_createMethod, createParams);
        mds[index++] = createMethodDesc;

        String[] getHandleParamNames = _methodParamMap.get(_getHandleMethod);
        ParameterDescriptor[] getHandleParams = new ParameterDescriptor[getHandleParamNames.length];
        for (int i = 0; i< getHandleParamNames.length; i++) {
            getHandleParams[i] = new ParameterDescriptor();
            getHandleParams[i].setName(getHandleParamNames[i]);
            getHandleParams[i].setDisplayName(getHandleParamNames[i]);
        }

        MethodDescriptor getHandleMethodDesc = new MethodDescriptor(_getHandleMethod, getHandleParams);
        mds[index++] = getHandleMethodDesc;

        // Two names give two parameters: the locator, then a String.
        String[] getDynamicPropertiesParamNames = _methodParamMap.get(_getDynamicPropertiesMethod);
        ParameterDescriptor[] getDynamicPropertiesParams = new ParameterDescriptor[getDynamicPropertiesParamNames.length];
        for (int i = 0; i< getDynamicPropertiesParamNames.length; i++) {
            getDynamicPropertiesParams[i] = new ParameterDescriptor();
            getDynamicPropertiesParams[i].setName(getDynamicPropertiesParamNames[i]);
            getDynamicPropertiesParams[i].setDisplayName(getDynamicPropertiesParamNames[i]);
        }

        MethodDescriptor getDynamicPropertiesMethodDesc = new MethodDescriptor(_getDynamicPropertiesMethod, getDynamicPropertiesParams);
        mds[index++] = getDynamicPropertiesMethodDesc;

        String[] createUniqueIdParamNames = _methodParamMap.get(_createUniqueIdMethod);
        ParameterDescriptor[] createUniqueIdParams = new ParameterDescriptor[createUniqueIdParamNames.length];
        for (int i = 0; i< createUniqueIdParamNames.length; i++) {
            createUniqueIdParams[i] = new ParameterDescriptor();
            createUniqueIdParams[i].setName(createUniqueIdParamNames[i]);
            createUniqueIdParams[i].setDisplayName(createUniqueIdParamNames[i]);
        }

        MethodDescriptor createUniqueIdMethodDesc = new MethodDescriptor(_createUniqueIdMethod, createUniqueIdParams);
        mds[index++] = createUniqueIdMethodDesc;

        String[] removePropertyParamNames = _methodParamMap.get(_removePropertyMethod);
        ParameterDescriptor[] removePropertyParams = new ParameterDescriptor[removePropertyParamNames.length];
        for (int i = 0; i< removePropertyParamNames.length; i++) {
            removePropertyParams[i] = new ParameterDescriptor();
            removePropertyParams[i].setName(removePropertyParamNames[i]);
            removePropertyParams[i].setDisplayName(removePropertyParamNames[i]);
        }

        MethodDescriptor removePropertyMethodDesc = new MethodDescriptor(_removePropertyMethod, removePropertyParams);
        mds[index++] = removePropertyMethodDesc;

        // Four names produce ParameterDescriptors at positions 0 to 3, with the Object value last.
        String[] setPropertyParamNames = _methodParamMap.get(_setPropertyMethod);
        ParameterDescriptor[] setPropertyParams = new ParameterDescriptor[setPropertyParamNames.length];
        for (int i = 0; i< setPropertyParamNames.length; i++) {
            setPropertyParams[i] = new ParameterDescriptor();
            setPropertyParams[i].setName(setPropertyParamNames[i]);
            setPropertyParams[i].setDisplayName(setPropertyParamNames[i]);
        }

        MethodDescriptor setPropertyMethodDesc = new MethodDescriptor(_setPropertyMethod, setPropertyParams);
        mds[index++] = setPropertyMethodDesc;

        // The single name describes the primitive long argument matched in the static block.
        String[] getPropertyLocatorParamNames = _methodParamMap.get(_getPropertyLocatorMethod);
        ParameterDescriptor[] getPropertyLocatorParams = new ParameterDescriptor[getPropertyLocatorParamNames.length];
        for (int i = 0; i< getPropertyLocatorParamNames.length; i++) {
            getPropertyLocatorParams[i] = new ParameterDescriptor();
            getPropertyLocatorParams[i].setName(getPropertyLocatorParamNames[i]);
            getPropertyLocatorParams[i].setDisplayName(getPropertyLocatorParamNames[i]);
        }

        MethodDescriptor getPropertyLocatorMethodDesc = new MethodDescriptor(_getPropertyLocatorMethod, getPropertyLocatorParams);
        mds[index++] = getPropertyLocatorMethodDesc;

        String[] removeEntityParamNames = _methodParamMap.get(_removeEntityMethod);
        ParameterDescriptor[] removeEntityParams = new ParameterDescriptor[removeEntityParamNames.length];
        for (int i = 0; i< removeEntityParamNames.length; i++) {
            removeEntityParams[i] = new ParameterDescriptor();
            removeEntityParams[i].setName(removeEntityParamNames[i]);
            removeEntityParams[i].setDisplayName(removeEntityParamNames[i]);
        }

        MethodDescriptor removeEntityMethodDesc = new MethodDescriptor(_removeEntityMethod, removeEntityParams);
        mds[index++] = removeEntityMethodDesc;

        String[] getPrimaryKeyParamNames = _methodParamMap.get(_getPrimaryKeyMethod);
        ParameterDescriptor[] getPrimaryKeyParams = new ParameterDescriptor[getPrimaryKeyParamNames.length];
        for (int i = 0; i< getPrimaryKeyParamNames.length; i++) {
            getPrimaryKeyParams[i] = new ParameterDescriptor();
            getPrimaryKeyParams[i].setName(getPrimaryKeyParamNames[i]);
            getPrimaryKeyParams[i].setDisplayName(getPrimaryKeyParamNames[i]);
        }

        MethodDescriptor getPrimaryKeyMethodDesc = new MethodDescriptor(_getPrimaryKeyMethod, getPrimaryKeyParams);
        mds[index++] = getPrimaryKeyMethodDesc;

        // The two one-argument remove overloads get separate descriptors because their Method keys
        // differ by parameter type, even though both parameters are named arg0.
        String[] remove1ParamNames = _methodParamMap.get(_remove1Method);
        ParameterDescriptor[] remove1Params = new ParameterDescriptor[remove1ParamNames.length];
        for (int i = 0; i< remove1ParamNames.length; i++) {
            remove1Params[i] = new ParameterDescriptor();
            remove1Params[i].setName(remove1ParamNames[i]);
            remove1Params[i].setDisplayName(remove1ParamNames[i]);
        }

        MethodDescriptor remove1MethodDesc = new MethodDescriptor(_remove1Method, remove1Params);
        mds[index++] = remove1MethodDesc;

        String[] remove0ParamNames = _methodParamMap.get(_remove0Method);
        ParameterDescriptor[] remove0Params = new ParameterDescriptor[remove0ParamNames.length];
        for (int i = 0; i< remove0ParamNames.length; i++) {
            remove0Params[i] = new ParameterDescriptor();
            remove0Params[i].setName(remove0ParamNames[i]);
            remove0Params[i].setDisplayName(remove0ParamNames[i]);
        }

        MethodDescriptor remove0MethodDesc = new MethodDescriptor(_remove0Method, remove0Params);
        mds[index++] = remove0MethodDesc;

        String[] getHomeNameParamNames = _methodParamMap.get(_getHomeNameMethod);
        ParameterDescriptor[] getHomeNameParams = new ParameterDescriptor[getHomeNameParamNames.length];
        for (int i = 0; i< getHomeNameParamNames.length; i++) {
            getHomeNameParams[i] = new ParameterDescriptor();
            getHomeNameParams[i].setName(getHomeNameParamNames[i]);
            getHomeNameParams[i].setDisplayName(getHomeNameParamNames[i]);
        }

        MethodDescriptor getHomeNameMethodDesc = new MethodDescriptor(_getHomeNameMethod, getHomeNameParams);
        mds[index++] = getHomeNameMethodDesc;

        String[] isIdenticalParamNames = _methodParamMap.get(_isIdenticalMethod);
        ParameterDescriptor[] isIdenticalParams = new ParameterDescriptor[isIdenticalParamNames.length];
        for (int i = 0; i< isIdenticalParamNames.length; i++) {
            isIdenticalParams[i] = new ParameterDescriptor();
            isIdenticalParams[i].setName(isIdenticalParamNames[i]);
            isIdenticalParams[i].setDisplayName(isIdenticalParamNames[i]);
        }

        MethodDescriptor isIdenticalMethodDesc = new MethodDescriptor(_isIdenticalMethod, isIdenticalParams);
        mds[index++] = isIdenticalMethodDesc;

        // This is the last block here; after it, index equals its starting value plus 22.
        String[] removePropertiesParamNames = _methodParamMap.get(_removePropertiesMethod);
        ParameterDescriptor[] removePropertiesParams = new ParameterDescriptor[removePropertiesParamNames.length];
        for (int i = 0; i< removePropertiesParamNames.length; i++) {
            removePropertiesParams[i] = new ParameterDescriptor();
            removePropertiesParams[i].setName(removePropertiesParamNames[i]);
            removePropertiesParams[i].setDisplayName(removePropertiesParamNames[i]);
        }

        MethodDescriptor removePropertiesMethodDesc = new MethodDescriptor(_removePropertiesMethod, removePropertiesParams);
        mds[index++] = removePropertiesMethodDesc;

        // Because delegation comes last, inherited method descriptors follow this class's own
        // descriptors in the array.
        super.initMethodDescriptors(mds, index);
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // 26 slots: 22 are filled here and 4 remain for the superclass call. The size must equal
        // 22 plus the number the superclass writes. A larger count makes the array store throw
        // ArrayIndexOutOfBoundsException, and a smaller one leaves null entries at the end.
        MethodDescriptor[] mds = new MethodDescriptor[26];

        try {
            initMethodDescriptors(mds, 0);

            // Returns the same array that was filled in place by this class and its superclass.
            return mds;
        } catch (IntrospectionException ie) {
            // ControlException is unchecked, which lets this method keep the BeanInfo signature,
            // one that declares no checked exceptions.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
    }

    /**
     * Writes six property descriptors starting at index, then delegates with the advanced index.
     * The PropertyDescriptor constructor looks up each named accessor on the bean class and throws
     * IntrospectionException if one cannot be found.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] pds, int index) throws IntrospectionException {
        // controlImplementation is the only read-write property here, since it is the only one
        // given a setter name.
        PropertyDescriptor controlImplementationPD = new PropertyDescriptor("controlImplementation", EntityPropertyManagerEJBControlBean.class,
                "getControlImplementation", "setControlImplementation");
        pds[index++] = controlImplementationPD;

        // A null setter name makes the property read-only; the five descriptors from here through
        // primaryKey are all built this way.
        PropertyDescriptor homeHandlePD = new PropertyDescriptor("homeHandle", EntityPropertyManagerEJBControlBean.class,
                "getHomeHandle", null);
        pds[index++] = homeHandlePD;

        PropertyDescriptor handlePD = new PropertyDescriptor("handle", EntityPropertyManagerEJBControlBean.class,
                "getHandle", null);
        pds[index++] = handlePD;

        // The property name is passed explicitly, so it is used exactly as written rather than
        // derived from the getter name.
        PropertyDescriptor eJBHomePD = new PropertyDescriptor("eJBHome", EntityPropertyManagerEJBControlBean.class,
                "getEJBHome", null);
        pds[index++] = eJBHomePD;

        PropertyDescriptor eJBMetaDataPD = new PropertyDescriptor("eJBMetaData", EntityPropertyManagerEJBControlBean.class,
                "getEJBMetaData", null);
        pds[index++] = eJBMetaDataPD;

        PropertyDescriptor primaryKeyPD = new PropertyDescriptor("primaryKey", EntityPropertyManagerEJBControlBean.class,
                "getPrimaryKey", null);
        pds[index++] = primaryKeyPD;

        // Traced from getPropertyDescriptors: slots 0 to 5 receive controlImplementation through
        // primaryKey, and the superclass starts writing at 6.
        super.initPropertyDescriptors(pds, index);
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // 17 slots: six are written here and eleven are left for the superclass chain. The same
        // sizing rule applies as for method descriptors.
        PropertyDescriptor[] pds = new PropertyDescriptor[17];

        try {
            initPropertyDescriptors(pds, 0);

            return pds;
        } catch (IntrospectionException ie) {
            // Wraps the checked exception in the same way as getMethodDescriptors, keeping the
            // original as the cause.
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
    }

    /**
     * Adds no event sets of its own, so the index reaches the superclass unchanged.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] eds, int index) throws IntrospectionException {
        super.initEventSetDescriptors(eds, index);
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // With a zero-length array, the superclass chain must write no event sets; its first store
        // would otherwise overflow.
        EventSetDescriptor[] eds = new EventSetDescriptor[0];

        try {
            initEventSetDescriptors(eds, 0);

            return eds;
        } catch (IntrospectionException ie) {
            // Same wrapping as the other getters, so all three descriptor failures reach callers
            // as ControlException.
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
    }

}
