/*
 * Describes PropertySetManagerEJBControlBean to java.beans introspection: its bean descriptor,
 * fifteen method descriptors for the control interface's methods, six property descriptors and no
 * event sets of its own. A static initializer resolves every Method once and records placeholder
 * parameter names for each in a shared map. Each public getter allocates a fixed-size array and
 * calls the matching init method at position 0. That method fills its own entries in order and
 * then passes the next free position to the superclass, so inherited descriptors land after them.
 * Introspection failures are rethrown as an unchecked ControlException.
 */
package com.bea.p13n.controls.ejb.property;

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

public class PropertySetManagerEJBControlBeanBeanInfo
        extends SessionEJBControlBeanBeanInfo {
    /**
     * Reflective handles resolved once when the class loads; the digit suffixes only tell
     * overloads apart, e.g. _remove0Method takes a Handle, _remove1Method an Object and
     * _remove2Method nothing.
     */
    static final Method _remove2Method;
    static final Method _getHomeHandleMethod;
    static final Method _getPropertySets1Method;
    static final Method _getPropertySetXmlMethod;
    static final Method _getEJBMetaDataMethod;
    static final Method _createMethod;
    static final Method _getPropertySets0Method;
    static final Method _getEJBHomeMethod;
    static final Method _getHandleMethod;
    static final Method _getPropertySetNamesMethod;
    static final Method _getPrimaryKeyMethod;
    static final Method _remove0Method;
    static final Method _remove1Method;
    static final Method _getPropertySetMethod;
    static final Method _isIdenticalMethod;
    /**
     * Maps each cached Method to its parameter names, one per parameter in declaration order;
     * no-arg methods map to an empty array. initMethodDescriptors reads it for every method, so
     * each cached Method needs an entry here or the .length access fails with a
     * NullPointerException.
     */
    static HashMap<Method, String[]> _methodParamMap;

    static {
        _methodParamMap = new HashMap<Method, String[]>();
        try {
            // getMethod finds only public methods and matches the exact parameter types, so a
            // renamed or re-typed method on PropertySetManagerEJBControl stops class loading here.
            _remove2Method = PropertySetManagerEJBControl.class.getMethod("remove");
            _methodParamMap.put(_remove2Method, new String[]{});

            _getHomeHandleMethod = PropertySetManagerEJBControl.class.getMethod("getHomeHandle");
            _methodParamMap.put(_getHomeHandleMethod, new String[]{});

            // One of two getPropertySets overloads: this one takes two Strings and gets the names
            // arg0 and arg1, while _getPropertySets0Method takes a single String.
            _getPropertySets1Method = PropertySetManagerEJBControl.class.getMethod("getPropertySets", new Class[]{String.class, String.class});
            _methodParamMap.put(_getPropertySets1Method, new String[]{"arg0", "arg1"});

            _getPropertySetXmlMethod = PropertySetManagerEJBControl.class.getMethod("getPropertySetXml", new Class[]{String.class, String.class});
            _methodParamMap.put(_getPropertySetXmlMethod, new String[]{"arg0", "arg1"});

            _getEJBMetaDataMethod = PropertySetManagerEJBControl.class.getMethod("getEJBMetaData");
            _methodParamMap.put(_getEJBMetaDataMethod, new String[]{});

            _createMethod = PropertySetManagerEJBControl.class.getMethod("create");
            _methodParamMap.put(_createMethod, new String[]{});

            _getPropertySets0Method = PropertySetManagerEJBControl.class.getMethod("getPropertySets", new Class[]{String.class});
            _methodParamMap.put(_getPropertySets0Method, new String[]{"arg0"});

            _getEJBHomeMethod = PropertySetManagerEJBControl.class.getMethod("getEJBHome");
            _methodParamMap.put(_getEJBHomeMethod, new String[]{});

            _getHandleMethod = PropertySetManagerEJBControl.class.getMethod("getHandle");
            _methodParamMap.put(_getHandleMethod, new String[]{});

            _getPropertySetNamesMethod = PropertySetManagerEJBControl.class.getMethod("getPropertySetNames", new Class[]{String.class});
            _methodParamMap.put(_getPropertySetNamesMethod, new String[]{"arg0"});

            _getPrimaryKeyMethod = PropertySetManagerEJBControl.class.getMethod("getPrimaryKey");
            _methodParamMap.put(_getPrimaryKeyMethod, new String[]{});

            _remove0Method = PropertySetManagerEJBControl.class.getMethod("remove", new Class[]{Handle.class});
            _methodParamMap.put(_remove0Method, new String[]{"arg0"});

            _remove1Method = PropertySetManagerEJBControl.class.getMethod("remove", new Class[]{Object.class});
            _methodParamMap.put(_remove1Method, new String[]{"arg0"});

            _getPropertySetMethod = PropertySetManagerEJBControl.class.getMethod("getPropertySet", new Class[]{String.class, String.class});
            _methodParamMap.put(_getPropertySetMethod, new String[]{"arg0", "arg1"});

            _isIdenticalMethod = PropertySetManagerEJBControl.class.getMethod("isIdentical", new Class[]{EJBObject.class});
            _methodParamMap.put(_isIdenticalMethod, new String[]{"arg0"});
        } catch (NoSuchMethodException e) {
            // A failed static initializer leaves the class unusable, so later uses throw
            // NoClassDefFoundError rather than running with null Method fields.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Passes the bean class to the superclass so the inherited descriptors are built for
     * PropertySetManagerEJBControlBean.
     */
    public PropertySetManagerEJBControlBeanBeanInfo() {
        super(PropertySetManagerEJBControlBean.class);
    }

    /**
     * Lets a subclass supply its own class to the superclass; getBeanDescriptor below still names
     * PropertySetManagerEJBControlBean whatever class is passed here.
     */
    protected PropertySetManagerEJBControlBeanBeanInfo(Class controlInterface) {
        super(controlInterface);
    }

    /**
     * Builds a fresh descriptor on every call, with name and display name both set to the simple
     * bean class name.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor desc = new BeanDescriptor(PropertySetManagerEJBControlBean.class);
        desc.setName("PropertySetManagerEJBControlBean");
        desc.setDisplayName("PropertySetManagerEJBControlBean");
        // "persistenceDelegate" is the attribute key java.beans.XMLEncoder checks on a
        // BeanDescriptor, so encoding this bean goes through Beehive's BeanPersistenceDelegate
        // rather than the default delegate.
        desc.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return desc;
    }

    /**
     * Writes fifteen descriptors into aMDesc from pos in the fixed order below, not
     * alphabetically, then hands the advanced pos to the superclass. With pos 0 the entries fill
     * indexes 0 to 14 and the superclass starts at 15, so the caller must size aMDesc for both.
     */
    protected void initMethodDescriptors(MethodDescriptor[] aMDesc, int pos) throws IntrospectionException {
        // Each block repeats one pattern: fetch the method's names, build one ParameterDescriptor
        // per name with name and display name both set to it, then store a MethodDescriptor. For
        // remove() the names array is empty, so the loop is skipped and the descriptor gets a
        // zero-length parameter array.
        String[] aNames19 = _methodParamMap.get(_remove2Method);
        ParameterDescriptor[] pDesc20 = new ParameterDescriptor[aNames19.length];
        for(int i21 = 0; i21 < aNames19.length; ++i21) {
            pDesc20[i21] = new ParameterDescriptor();
            pDesc20[i21].setName(aNames19[i21]);
            pDesc20[i21].setDisplayName(aNames19[i21]);
        }

        MethodDescriptor md22 = new MethodDescriptor(_remove2Method, pDesc20);
        // pos++ stores at the current slot and then advances, so the next block writes to the
        // following index.
        aMDesc[pos++] = md22;
        String[] aNames23 = _methodParamMap.get(_getHomeHandleMethod);
        ParameterDescriptor[] pDesc24 = new ParameterDescriptor[aNames23.length];
        for(int i25 = 0; i25 < aNames23.length; ++i25) {
            pDesc24[i25] = new ParameterDescriptor();
            pDesc24[i25].setName(aNames23[i25]);
            pDesc24[i25].setDisplayName(aNames23[i25]);
        }

        MethodDescriptor md26 = new MethodDescriptor(_getHomeHandleMethod, pDesc24);
        aMDesc[pos++] = md26;
        // Two parameter names, so this loop runs twice and yields descriptors named arg0 and arg1.
        String[] aNames27 = _methodParamMap.get(_getPropertySets1Method);
        ParameterDescriptor[] pDesc28 = new ParameterDescriptor[aNames27.length];
        for(int i29 = 0; i29 < aNames27.length; ++i29) {
            pDesc28[i29] = new ParameterDescriptor();
            pDesc28[i29].setName(aNames27[i29]);
            pDesc28[i29].setDisplayName(aNames27[i29]);
        }

        MethodDescriptor md30 = new MethodDescriptor(_getPropertySets1Method, pDesc28);
        aMDesc[pos++] = md30;
        String[] aNames31 = _methodParamMap.get(_getPropertySetXmlMethod);
        ParameterDescriptor[] pDesc32 = new ParameterDescriptor[aNames31.length];
        for(int i33 = 0; i33 < aNames31.length; ++i33) {
            pDesc32[i33] = new ParameterDescriptor();
            pDesc32[i33].setName(aNames31[i33]);
            pDesc32[i33].setDisplayName(aNames31[i33]);
        }

        MethodDescriptor md34 = new MethodDescriptor(_getPropertySetXmlMethod, pDesc32);
        aMDesc[pos++] = md34;
        String[] aNames35 = _methodParamMap.get(_getEJBMetaDataMethod);
        ParameterDescriptor[] pDesc36 = new ParameterDescriptor[aNames35.length];
        for(int i37 = 0; i37 < aNames35.length; ++i37) {
            pDesc36[i37] = new ParameterDescriptor();
            pDesc36[i37].setName(aNames35[i37]);
            pDesc36[i37].setDisplayName(aNames35[i37]);
        }

        MethodDescriptor md38 = new MethodDescriptor(_getEJBMetaDataMethod, pDesc36);
        aMDesc[pos++] = md38;
        String[] aNames39 = _methodParamMap.get(_createMethod);
        ParameterDescriptor[] pDesc40 = new ParameterDescriptor[aNames39.length];
        for(int i41 = 0; i41 < aNames39.length; ++i41) {
            pDesc40[i41] = new ParameterDescriptor();
            pDesc40[i41].setName(aNames39[i41]);
            pDesc40[i41].setDisplayName(aNames39[i41]);
        }

        MethodDescriptor md42 = new MethodDescriptor(_createMethod, pDesc40);
        aMDesc[pos++] = md42;
        String[] aNames43 = _methodParamMap.get(_getPropertySets0Method);
        ParameterDescriptor[] pDesc44 = new ParameterDescriptor[aNames43.length];
        for(int i45 = 0; i45 < aNames43.length; ++i45) {
            pDesc44[i45] = new ParameterDescriptor();
            pDesc44[i45].setName(aNames43[i45]);
            pDesc44[i45].setDisplayName(aNames43[i45]);
        }

        MethodDescriptor md46 = new MethodDescriptor(_getPropertySets0Method, pDesc44);
        aMDesc[pos++] = md46;
        String[] aNames47 = _methodParamMap.get(_getEJBHomeMethod);
        ParameterDescriptor[] pDesc48 = new ParameterDescriptor[aNames47.length];
        for(int i49 = 0; i49 < aNames47.length; ++i49) {
            pDesc48[i49] = new ParameterDescriptor();
            pDesc48[i49].setName(aNames47[i49]);
            pDesc48[i49].setDisplayName(aNames47[i49]);
        }

        MethodDescriptor md50 = new MethodDescriptor(_getEJBHomeMethod, pDesc48);
        aMDesc[pos++] = md50;
        String[] aNames51 = _methodParamMap.get(_getHandleMethod);
        ParameterDescriptor[] pDesc52 = new ParameterDescriptor[aNames51.length];
        for(int i53 = 0; i53 < aNames51.length; ++i53) {
            pDesc52[i53] = new ParameterDescriptor();
            pDesc52[i53].setName(aNames51[i53]);
            pDesc52[i53].setDisplayName(aNames51[i53]);
        }

        MethodDescriptor md54 = new MethodDescriptor(_getHandleMethod, pDesc52);
        aMDesc[pos++] = md54;
        String[] aNames55 = _methodParamMap.get(_getPropertySetNamesMethod);
        ParameterDescriptor[] pDesc56 = new ParameterDescriptor[aNames55.length];
        for(int i57 = 0; i57 < aNames55.length; ++i57) {
            pDesc56[i57] = new ParameterDescriptor();
            pDesc56[i57].setName(aNames55[i57]);
            pDesc56[i57].setDisplayName(aNames55[i57]);
        }

        MethodDescriptor md58 = new MethodDescriptor(_getPropertySetNamesMethod, pDesc56);
        aMDesc[pos++] = md58;
        String[] aNames59 = _methodParamMap.get(_getPrimaryKeyMethod);
        ParameterDescriptor[] pDesc60 = new ParameterDescriptor[aNames59.length];
        for(int i61 = 0; i61 < aNames59.length; ++i61) {
            pDesc60[i61] = new ParameterDescriptor();
            pDesc60[i61].setName(aNames59[i61]);
            pDesc60[i61].setDisplayName(aNames59[i61]);
        }

        MethodDescriptor md62 = new MethodDescriptor(_getPrimaryKeyMethod, pDesc60);
        aMDesc[pos++] = md62;
        // remove(Handle) and remove(Object) are separate Method objects, so each overload gets its
        // own descriptor.
        String[] aNames63 = _methodParamMap.get(_remove0Method);
        ParameterDescriptor[] pDesc64 = new ParameterDescriptor[aNames63.length];
        for(int i65 = 0; i65 < aNames63.length; ++i65) {
            pDesc64[i65] = new ParameterDescriptor();
            pDesc64[i65].setName(aNames63[i65]);
            pDesc64[i65].setDisplayName(aNames63[i65]);
        }

        MethodDescriptor md66 = new MethodDescriptor(_remove0Method, pDesc64);
        aMDesc[pos++] = md66;
        String[] aNames67 = _methodParamMap.get(_remove1Method);
        ParameterDescriptor[] pDesc68 = new ParameterDescriptor[aNames67.length];
        for(int i69 = 0; i69 < aNames67.length; ++i69) {
            pDesc68[i69] = new ParameterDescriptor();
            pDesc68[i69].setName(aNames67[i69]);
            pDesc68[i69].setDisplayName(aNames67[i69]);
        }

        MethodDescriptor md70 = new MethodDescriptor(_remove1Method, pDesc68);
        aMDesc[pos++] = md70;
        String[] aNames71 = _methodParamMap.get(_getPropertySetMethod);
        ParameterDescriptor[] pDesc72 = new ParameterDescriptor[aNames71.length];
        for(int i73 = 0; i73 < aNames71.length; ++i73) {
            pDesc72[i73] = new ParameterDescriptor();
            pDesc72[i73].setName(aNames71[i73]);
            pDesc72[i73].setDisplayName(aNames71[i73]);
        }

        MethodDescriptor md74 = new MethodDescriptor(_getPropertySetMethod, pDesc72);
        aMDesc[pos++] = md74;
        String[] aNames75 = _methodParamMap.get(_isIdenticalMethod);
        ParameterDescriptor[] pDesc76 = new ParameterDescriptor[aNames75.length];
        for(int i77 = 0; i77 < aNames75.length; ++i77) {
            pDesc76[i77] = new ParameterDescriptor();
            pDesc76[i77].setName(aNames75[i77]);
            pDesc76[i77].setDisplayName(aNames75[i77]);
        }

        MethodDescriptor md78 = new MethodDescriptor(_isIdenticalMethod, pDesc76);
        aMDesc[pos++] = md78;
        super.initMethodDescriptors(aMDesc, pos);
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Nineteen slots: fifteen are filled here from index 0, so the superclass call starts at
        // index 15 with room for at most four more; any slot it leaves unwritten stays null.
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[19];
        try {
            initMethodDescriptors(methodDescriptors, 0);
        } catch (IntrospectionException e) {
            // BeanInfo.getMethodDescriptors cannot declare IntrospectionException, so it is
            // wrapped in the unchecked ControlException.
            throw new ControlException("Unable to create MethodDescriptor", e);
        }
        return methodDescriptors;
    }

    /**
     * Adds six descriptors from pos, then delegates with the advanced pos. Each constructor call
     * checks that the named getter, and the setter where one is given, exists on
     * PropertySetManagerEJBControlBean, and throws IntrospectionException if not.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] aPDesc, int pos) throws IntrospectionException {
        // controlImplementation is the only read-write property here; the other five pass null as
        // the write method name, which makes them read-only.
        PropertyDescriptor pdesc = new PropertyDescriptor("controlImplementation", PropertySetManagerEJBControlBean.class, "getControlImplementation", "setControlImplementation");
        aPDesc[pos++] = pdesc;
        pdesc = new PropertyDescriptor("homeHandle", PropertySetManagerEJBControlBean.class, "getHomeHandle", null);
        aPDesc[pos++] = pdesc;
        pdesc = new PropertyDescriptor("handle", PropertySetManagerEJBControlBean.class, "getHandle", null);
        aPDesc[pos++] = pdesc;
        // Names are given literally, so eJBHome and eJBMetaData keep these spellings;
        // Introspector's own derivation would leave EJBHome unchanged because its first two
        // letters are capitals.
        pdesc = new PropertyDescriptor("eJBHome", PropertySetManagerEJBControlBean.class, "getEJBHome", null);
        aPDesc[pos++] = pdesc;
        pdesc = new PropertyDescriptor("eJBMetaData", PropertySetManagerEJBControlBean.class, "getEJBMetaData", null);
        aPDesc[pos++] = pdesc;
        pdesc = new PropertyDescriptor("primaryKey", PropertySetManagerEJBControlBean.class, "getPrimaryKey", null);
        aPDesc[pos++] = pdesc;
        super.initPropertyDescriptors(aPDesc, pos);
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Seventeen slots: six are filled here, leaving indexes 6 to 16 for the superclass chain.
        PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[17];
        try {
            initPropertyDescriptors(propertyDescriptors, 0);
        } catch (IntrospectionException e) {
            throw new ControlException("Unable to create PropertyDescriptor", e);
        }
        return propertyDescriptors;
    }

    /**
     * No event sets of its own, so pos goes to the superclass unchanged.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] aESDesc, int pos) throws IntrospectionException {
        super.initEventSetDescriptors(aESDesc, pos);
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // The array has length zero, so the returned result is empty.
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eventSetDescriptors, 0);
        } catch (IntrospectionException e) {
            throw new ControlException("Unable to create EventSetDescriptor", e);
        }
        return eventSetDescriptors;
    }
}
