/*
 * Supplies JavaBeans introspection data for GroupProfileManagerEJBControlBean: a bean descriptor,
 * method descriptors, property descriptors and an event-set array. A static initializer resolves
 * each operation of the GroupProfileManagerEJBControl interface by exact name and parameter types.
 * It also records positional parameter names for each operation in _methodParamMap. Each
 * getXxxDescriptors call allocates a fixed-size array, fills the leading slots with this class's
 * own entries through initXxxDescriptors, and hands the next free index to the matching
 * SessionEJBControlBeanBeanInfo method. The array sizes in the getters must cover every slot
 * written by this class and its superclass; an extra write throws ArrayIndexOutOfBoundsException,
 * and a slot nobody fills stays null in the returned array.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBeanBeanInfo;

/**
 * Descriptors built here cover the group profile control's own operations and read-only
 * properties; in each array they come first, and the superclass receives the array with the index
 * just past them.
 */
public class GroupProfileManagerEJBControlBeanBeanInfo extends SessionEJBControlBeanBeanInfo {
    // reflected methods of the control interface, one per exposed operation
    static final Method _remove2Method;
    static final Method _getUniqueIdMethod;
    static final Method _getJNDINameMethod;
    static final Method _getHomeHandleMethod;
    static final Method _getEJBMetaDataMethod;
    static final Method _getProfileNameMethod;
    static final Method _getSuccessorMethod;
    static final Method _setSuccessorMethod;
    static final Method _listAllProfilesMethod;
    /**
     * getProperties has three overloads: suffix 0 takes one String, suffix 1 two Strings, and
     * suffix 2 a String and a Set.
     */
    static final Method _getProperties2Method;
    static final Method _remove0Method;
    static final Method _remove1Method;
    static final Method _setPropertyMethod;
    /**
     * Suffix 1 marks the four-String overload of getPropertyAsString and suffix 0 the three-String
     * one; _getProperty1Method and _getProperty0Method split the same way between four and three
     * String parameters.
     */
    static final Method _getPropertyAsString1Method;
    static final Method _getProperty1Method;
    static final Method _getProperty0Method;
    static final Method _profileExistsMethod;
    static final Method _getProperties0Method;
    static final Method _removePropertyMethod;
    static final Method _getPropertyNoDefaultMethod;
    static final Method _createProfileMethod;
    static final Method _getEJBHomeMethod;
    static final Method _createMethod;
    static final Method _getHandleMethod;
    static final Method _getPropertyAsString0Method;
    static final Method _deleteProfileMethod;
    static final Method _getPrimaryKeyMethod;
    static final Method _getAllProfileNamesMethod;
    static final Method _isPropertyValueSetMethod;
    static final Method _getProperties1Method;
    static final Method _removeSuccessorMethod;
    static final Method _isIdenticalMethod;

    /**
     * Maps each reflected Method to its parameter names, with one entry for each of the 32 static
     * Method fields. Method equality compares declaring class, name and parameter types, so the
     * three remove overloads each get their own key. The map is static, mutable and
     * package-visible. initMethodDescriptors reads .length on every lookup, so removing an entry
     * would make it throw NullPointerException.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
        // All 32 lookups share one try block, so a single missing signature stops the whole
        // initializer. The catch below wraps NoSuchMethodException in ExceptionInInitializerError,
        // which makes class initialization fail; later attempts to use this class in the same
        // class loader then fail with NoClassDefFoundError.
        try {
            // getMethod matches only public methods, including those declared in superinterfaces,
            // and it compares parameter types exactly. Here the empty Class array selects the
            // no-argument remove and none of the other overloads.
            _remove2Method = GroupProfileManagerEJBControl.class.getMethod("remove", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_remove2Method, new String[] {});

            // The names are positional placeholders, one per entry in the Class array passed to
            // getMethod. getUniqueId takes one String, so it gets the single name arg0; a method
            // taking three parameters gets arg0, arg1 and arg2.
            _getUniqueIdMethod = GroupProfileManagerEJBControl.class.getMethod("getUniqueId", new Class[] {String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getUniqueIdMethod, new String[] {"arg0"});

            // getJNDIName, getHomeHandle, getEJBMetaData, getEJBHome, getHandle, getPrimaryKey and
            // getAllProfileNames are also exposed as read-only properties in
            // initPropertyDescriptors, so each of them appears both as a method descriptor and as
            // a property.
            _getJNDINameMethod = GroupProfileManagerEJBControl.class.getMethod("getJNDIName", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_getJNDINameMethod, new String[] {});

            _getHomeHandleMethod = GroupProfileManagerEJBControl.class.getMethod("getHomeHandle", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_getHomeHandleMethod, new String[] {});

            _getEJBMetaDataMethod = GroupProfileManagerEJBControl.class.getMethod("getEJBMetaData", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_getEJBMetaDataMethod, new String[] {});

            // long.class matches only a primitive long parameter. A lookup with Long.class would
            // not find this method, and getMethod would throw NoSuchMethodException.
            _getProfileNameMethod = GroupProfileManagerEJBControl.class.getMethod("getProfileName", new Class[] {long.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getProfileNameMethod, new String[] {"arg0"});

            // getSuccessor takes two Strings, and removeSuccessor below has the same two-String
            // shape. setSuccessor adds a third String, so its name array has three entries.
            _getSuccessorMethod = GroupProfileManagerEJBControl.class.getMethod("getSuccessor", new Class[] {String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getSuccessorMethod, new String[] {"arg0", "arg1"});

            _setSuccessorMethod = GroupProfileManagerEJBControl.class.getMethod("setSuccessor", new Class[] {String.class, String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_setSuccessorMethod, new String[] {"arg0", "arg1", "arg2"});

            // int.class is the primitive type, so only a listAllProfiles declared with an int
            // parameter matches.
            _listAllProfilesMethod = GroupProfileManagerEJBControl.class.getMethod("listAllProfiles", new Class[] {int.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_listAllProfilesMethod, new String[] {"arg0"});

            // Set.class matches the parameter whether it is declared raw or generic, because
            // getMethod compares erased types.
            _getProperties2Method = GroupProfileManagerEJBControl.class.getMethod("getProperties", new Class[] {String.class, Set.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getProperties2Method, new String[] {"arg0", "arg1"});

            // Handle.class and Object.class must match the declared parameter types exactly. A
            // remove declared with a narrower type would not be found by the Object lookup on the
            // next statement.
            _remove0Method = GroupProfileManagerEJBControl.class.getMethod("remove", new Class[] {Handle.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_remove0Method, new String[] {"arg0"});

            _remove1Method = GroupProfileManagerEJBControl.class.getMethod("remove", new Class[] {Object.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_remove1Method, new String[] {"arg0"});

            // setProperty is the only lookup whose last parameter is Object; its other three
            // parameters are Strings, and the four names arg0 to arg3 line up with them by
            // position.
            _setPropertyMethod = GroupProfileManagerEJBControl.class.getMethod("setProperty", new Class[] {String.class, String.class, String.class, Object.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_setPropertyMethod, new String[] {"arg0", "arg1", "arg2", "arg3"});

            _getPropertyAsString1Method = GroupProfileManagerEJBControl.class.getMethod("getPropertyAsString", new Class[] {String.class, String.class, String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getPropertyAsString1Method, new String[] {"arg0", "arg1", "arg2", "arg3"});

            // getProperty with four Strings and getProperty with three are separate Method keys,
            // so each keeps its own name array of matching length.
            _getProperty1Method = GroupProfileManagerEJBControl.class.getMethod("getProperty", new Class[] {String.class, String.class, String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getProperty1Method, new String[] {"arg0", "arg1", "arg2", "arg3"});

            _getProperty0Method = GroupProfileManagerEJBControl.class.getMethod("getProperty", new Class[] {String.class, String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getProperty0Method, new String[] {"arg0", "arg1", "arg2"});

            _profileExistsMethod = GroupProfileManagerEJBControl.class.getMethod("profileExists", new Class[] {String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_profileExistsMethod, new String[] {"arg0"});

            _getProperties0Method = GroupProfileManagerEJBControl.class.getMethod("getProperties", new Class[] {String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getProperties0Method, new String[] {"arg0"});

            _removePropertyMethod = GroupProfileManagerEJBControl.class.getMethod("removeProperty", new Class[] {String.class, String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_removePropertyMethod, new String[] {"arg0", "arg1", "arg2"});

            // getPropertyNoDefault takes four Strings, the same shape as the four-String
            // getProperty and getPropertyAsString overloads.
            _getPropertyNoDefaultMethod = GroupProfileManagerEJBControl.class.getMethod("getPropertyNoDefault", new Class[] {String.class, String.class, String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getPropertyNoDefaultMethod, new String[] {"arg0", "arg1", "arg2", "arg3"});

            // createProfile, deleteProfile, profileExists and getProperties0 each take a single
            // String and so each gets the single name arg0.
            _createProfileMethod = GroupProfileManagerEJBControl.class.getMethod("createProfile", new Class[] {String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_createProfileMethod, new String[] {"arg0"});

            _getEJBHomeMethod = GroupProfileManagerEJBControl.class.getMethod("getEJBHome", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_getEJBHomeMethod, new String[] {});

            // create is looked up with no parameters; no create overload with parameters is
            // registered here.
            _createMethod = GroupProfileManagerEJBControl.class.getMethod("create", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_createMethod, new String[] {});

            _getHandleMethod = GroupProfileManagerEJBControl.class.getMethod("getHandle", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_getHandleMethod, new String[] {});

            _getPropertyAsString0Method = GroupProfileManagerEJBControl.class.getMethod("getPropertyAsString", new Class[] {String.class, String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getPropertyAsString0Method, new String[] {"arg0", "arg1", "arg2"});

            _deleteProfileMethod = GroupProfileManagerEJBControl.class.getMethod("deleteProfile", new Class[] {String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_deleteProfileMethod, new String[] {"arg0"});

            _getPrimaryKeyMethod = GroupProfileManagerEJBControl.class.getMethod("getPrimaryKey", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_getPrimaryKeyMethod, new String[] {});

            _getAllProfileNamesMethod = GroupProfileManagerEJBControl.class.getMethod("getAllProfileNames", new Class[] {});
            // set the specific parameter array for this method
            _methodParamMap.put(_getAllProfileNamesMethod, new String[] {});

            // isPropertyValueSet and removeProperty both take three Strings, so both get the names
            // arg0, arg1 and arg2.
            _isPropertyValueSetMethod = GroupProfileManagerEJBControl.class.getMethod("isPropertyValueSet", new Class[] {String.class, String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_isPropertyValueSetMethod, new String[] {"arg0", "arg1", "arg2"});

            _getProperties1Method = GroupProfileManagerEJBControl.class.getMethod("getProperties", new Class[] {String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_getProperties1Method, new String[] {"arg0", "arg1"});

            _removeSuccessorMethod = GroupProfileManagerEJBControl.class.getMethod("removeSuccessor", new Class[] {String.class, String.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_removeSuccessorMethod, new String[] {"arg0", "arg1"});

            // isIdentical is looked up with EJBObject.class as its exact parameter type, and it is
            // the last of the 32 registered methods.
            _isIdenticalMethod = GroupProfileManagerEJBControl.class.getMethod("isIdentical", new Class[] {EJBObject.class});
            // set the specific parameter array for this method
            _methodParamMap.put(_isIdenticalMethod, new String[] {"arg0"});

        }
        catch (NoSuchMethodException e) {
            // propagate a meaningful error up to container
            throw new java.lang.ExceptionInInitializerError(e);
        }
    }

    /**
     * java.beans.Introspector instantiates a BeanInfo found by the bean class name plus the
     * BeanInfo suffix through its no-argument constructor. This constructor therefore fixes the
     * described class to GroupProfileManagerEJBControlBean.
     */
    public GroupProfileManagerEJBControlBeanBeanInfo() {
        super(GroupProfileManagerEJBControlBean.class);
    }

    /**
     * Passes a caller-chosen bean class to the superclass. getBeanDescriptor and the
     * PropertyDescriptor constructors below still name GroupProfileManagerEJBControlBean, whatever
     * class is passed here.
     */
    protected GroupProfileManagerEJBControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }

    // delegate to the specified persistence delegate
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor and a new BeanPersistenceDelegate are built on every call; nothing is
        // cached, so callers never share an instance.
        BeanDescriptor bd = new BeanDescriptor(GroupProfileManagerEJBControlBean.class);
        // The programmatic name and the display name are both the simple class name of the bean.
        bd.setName("GroupProfileManagerEJBControlBean");
        bd.setDisplayName("GroupProfileManagerEJBControlBean");
        // java.beans.Encoder, and so XMLEncoder, looks for the bean descriptor attribute named
        // "persistenceDelegate" when choosing how to write instances of a bean class. This entry
        // therefore decides how GroupProfileManagerEJBControlBean instances are archived.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    // fill in this control's method descriptors, then let the superclass add its own
    protected void initMethodDescriptors(MethodDescriptor[] in, int index)
        throws IntrospectionException {

        // Every block below follows one pattern. It looks up the stored names, builds one
        // ParameterDescriptor per name with equal name and display name, wraps the Method and that
        // array in a MethodDescriptor, and stores the descriptor at index before advancing it.
        String[] remove2Names = _methodParamMap.get(_remove2Method);
        // The length of the name array decides how many parameter descriptors are built. For
        // remove2 the stored array is empty, so this array has length zero and the loop below does
        // not run.
        ParameterDescriptor[] remove2ParamDescriptors = new ParameterDescriptor[remove2Names.length];
        ParameterDescriptor remove2ParamDescriptor;
        for (int i = 0; i < remove2Names.length; i++) {
            remove2ParamDescriptor = new ParameterDescriptor();
            remove2ParamDescriptor.setName(remove2Names[i]);
            remove2ParamDescriptor.setDisplayName(remove2Names[i]);
            remove2ParamDescriptors[i] = remove2ParamDescriptor;
        }
        // The MethodDescriptor pairs the reflected Method, which carries the parameter types, with
        // descriptors that carry only names. For remove2 it receives a zero-length parameter
        // array.
        MethodDescriptor remove2Descriptor = new MethodDescriptor(_remove2Method, remove2ParamDescriptors);
        // index++ stores first and then advances. Starting from 0, remove2 lands in slot 0 and
        // getUniqueId in slot 1.
        in[index++] = remove2Descriptor;

        String[] getUniqueIdNames = _methodParamMap.get(_getUniqueIdMethod);
        ParameterDescriptor[] getUniqueIdParamDescriptors = new ParameterDescriptor[getUniqueIdNames.length];
        ParameterDescriptor getUniqueIdParamDescriptor;
        // getUniqueId has one stored name, so this loop runs once and builds one descriptor named
        // and displayed as arg0.
        for (int i = 0; i < getUniqueIdNames.length; i++) {
            getUniqueIdParamDescriptor = new ParameterDescriptor();
            getUniqueIdParamDescriptor.setName(getUniqueIdNames[i]);
            getUniqueIdParamDescriptor.setDisplayName(getUniqueIdNames[i]);
            getUniqueIdParamDescriptors[i] = getUniqueIdParamDescriptor;
        }
        MethodDescriptor getUniqueIdDescriptor = new MethodDescriptor(_getUniqueIdMethod, getUniqueIdParamDescriptors);
        in[index++] = getUniqueIdDescriptor;

        String[] getJNDINameNames = _methodParamMap.get(_getJNDINameMethod);
        ParameterDescriptor[] getJNDINameParamDescriptors = new ParameterDescriptor[getJNDINameNames.length];
        ParameterDescriptor getJNDINameParamDescriptor;
        for (int i = 0; i < getJNDINameNames.length; i++) {
            getJNDINameParamDescriptor = new ParameterDescriptor();
            getJNDINameParamDescriptor.setName(getJNDINameNames[i]);
            getJNDINameParamDescriptor.setDisplayName(getJNDINameNames[i]);
            getJNDINameParamDescriptors[i] = getJNDINameParamDescriptor;
        }
        MethodDescriptor getJNDINameDescriptor = new MethodDescriptor(_getJNDINameMethod, getJNDINameParamDescriptors);
        in[index++] = getJNDINameDescriptor;

        String[] getHomeHandleNames = _methodParamMap.get(_getHomeHandleMethod);
        ParameterDescriptor[] getHomeHandleParamDescriptors = new ParameterDescriptor[getHomeHandleNames.length];
        ParameterDescriptor getHomeHandleParamDescriptor;
        for (int i = 0; i < getHomeHandleNames.length; i++) {
            getHomeHandleParamDescriptor = new ParameterDescriptor();
            getHomeHandleParamDescriptor.setName(getHomeHandleNames[i]);
            getHomeHandleParamDescriptor.setDisplayName(getHomeHandleNames[i]);
            getHomeHandleParamDescriptors[i] = getHomeHandleParamDescriptor;
        }
        MethodDescriptor getHomeHandleDescriptor = new MethodDescriptor(_getHomeHandleMethod, getHomeHandleParamDescriptors);
        // getHomeHandle takes no parameters and lands in slot 3. Its entry is independent of the
        // homeHandle property descriptor built in initPropertyDescriptors.
        in[index++] = getHomeHandleDescriptor;

        String[] getEJBMetaDataNames = _methodParamMap.get(_getEJBMetaDataMethod);
        ParameterDescriptor[] getEJBMetaDataParamDescriptors = new ParameterDescriptor[getEJBMetaDataNames.length];
        ParameterDescriptor getEJBMetaDataParamDescriptor;
        for (int i = 0; i < getEJBMetaDataNames.length; i++) {
            getEJBMetaDataParamDescriptor = new ParameterDescriptor();
            getEJBMetaDataParamDescriptor.setName(getEJBMetaDataNames[i]);
            getEJBMetaDataParamDescriptor.setDisplayName(getEJBMetaDataNames[i]);
            getEJBMetaDataParamDescriptors[i] = getEJBMetaDataParamDescriptor;
        }
        MethodDescriptor getEJBMetaDataDescriptor = new MethodDescriptor(_getEJBMetaDataMethod, getEJBMetaDataParamDescriptors);
        in[index++] = getEJBMetaDataDescriptor;

        // getProfileName's single descriptor holds only the name arg0; the long parameter type
        // comes from _getProfileNameMethod itself.
        String[] getProfileNameNames = _methodParamMap.get(_getProfileNameMethod);
        ParameterDescriptor[] getProfileNameParamDescriptors = new ParameterDescriptor[getProfileNameNames.length];
        ParameterDescriptor getProfileNameParamDescriptor;
        for (int i = 0; i < getProfileNameNames.length; i++) {
            getProfileNameParamDescriptor = new ParameterDescriptor();
            getProfileNameParamDescriptor.setName(getProfileNameNames[i]);
            getProfileNameParamDescriptor.setDisplayName(getProfileNameNames[i]);
            getProfileNameParamDescriptors[i] = getProfileNameParamDescriptor;
        }
        MethodDescriptor getProfileNameDescriptor = new MethodDescriptor(_getProfileNameMethod, getProfileNameParamDescriptors);
        in[index++] = getProfileNameDescriptor;

        String[] getSuccessorNames = _methodParamMap.get(_getSuccessorMethod);
        ParameterDescriptor[] getSuccessorParamDescriptors = new ParameterDescriptor[getSuccessorNames.length];
        ParameterDescriptor getSuccessorParamDescriptor;
        for (int i = 0; i < getSuccessorNames.length; i++) {
            getSuccessorParamDescriptor = new ParameterDescriptor();
            getSuccessorParamDescriptor.setName(getSuccessorNames[i]);
            getSuccessorParamDescriptor.setDisplayName(getSuccessorNames[i]);
            getSuccessorParamDescriptors[i] = getSuccessorParamDescriptor;
        }
        MethodDescriptor getSuccessorDescriptor = new MethodDescriptor(_getSuccessorMethod, getSuccessorParamDescriptors);
        in[index++] = getSuccessorDescriptor;

        String[] setSuccessorNames = _methodParamMap.get(_setSuccessorMethod);
        ParameterDescriptor[] setSuccessorParamDescriptors = new ParameterDescriptor[setSuccessorNames.length];
        ParameterDescriptor setSuccessorParamDescriptor;
        for (int i = 0; i < setSuccessorNames.length; i++) {
            setSuccessorParamDescriptor = new ParameterDescriptor();
            setSuccessorParamDescriptor.setName(setSuccessorNames[i]);
            setSuccessorParamDescriptor.setDisplayName(setSuccessorNames[i]);
            setSuccessorParamDescriptors[i] = setSuccessorParamDescriptor;
        }
        MethodDescriptor setSuccessorDescriptor = new MethodDescriptor(_setSuccessorMethod, setSuccessorParamDescriptors);
        // setSuccessor lands in slot 7 with three parameter descriptors, arg0 to arg2.
        in[index++] = setSuccessorDescriptor;

        String[] listAllProfilesNames = _methodParamMap.get(_listAllProfilesMethod);
        ParameterDescriptor[] listAllProfilesParamDescriptors = new ParameterDescriptor[listAllProfilesNames.length];
        ParameterDescriptor listAllProfilesParamDescriptor;
        for (int i = 0; i < listAllProfilesNames.length; i++) {
            listAllProfilesParamDescriptor = new ParameterDescriptor();
            listAllProfilesParamDescriptor.setName(listAllProfilesNames[i]);
            listAllProfilesParamDescriptor.setDisplayName(listAllProfilesNames[i]);
            listAllProfilesParamDescriptors[i] = listAllProfilesParamDescriptor;
        }
        MethodDescriptor listAllProfilesDescriptor = new MethodDescriptor(_listAllProfilesMethod, listAllProfilesParamDescriptors);
        // listAllProfiles takes slot 8 and getProperties2 slot 9, so the getProperties overloads
        // are spread across slots 9, 17 and 29.
        in[index++] = listAllProfilesDescriptor;

        String[] getProperties2Names = _methodParamMap.get(_getProperties2Method);
        ParameterDescriptor[] getProperties2ParamDescriptors = new ParameterDescriptor[getProperties2Names.length];
        ParameterDescriptor getProperties2ParamDescriptor;
        for (int i = 0; i < getProperties2Names.length; i++) {
            getProperties2ParamDescriptor = new ParameterDescriptor();
            getProperties2ParamDescriptor.setName(getProperties2Names[i]);
            getProperties2ParamDescriptor.setDisplayName(getProperties2Names[i]);
            getProperties2ParamDescriptors[i] = getProperties2ParamDescriptor;
        }
        MethodDescriptor getProperties2Descriptor = new MethodDescriptor(_getProperties2Method, getProperties2ParamDescriptors);
        in[index++] = getProperties2Descriptor;

        String[] remove0Names = _methodParamMap.get(_remove0Method);
        ParameterDescriptor[] remove0ParamDescriptors = new ParameterDescriptor[remove0Names.length];
        ParameterDescriptor remove0ParamDescriptor;
        for (int i = 0; i < remove0Names.length; i++) {
            remove0ParamDescriptor = new ParameterDescriptor();
            remove0ParamDescriptor.setName(remove0Names[i]);
            remove0ParamDescriptor.setDisplayName(remove0Names[i]);
            remove0ParamDescriptors[i] = remove0ParamDescriptor;
        }
        MethodDescriptor remove0Descriptor = new MethodDescriptor(_remove0Method, remove0ParamDescriptors);
        // remove0 lands in slot 10 and remove1 in slot 11, while remove2 sits in slot 0. Overloads
        // of one name are therefore not adjacent in the returned array.
        in[index++] = remove0Descriptor;

        String[] remove1Names = _methodParamMap.get(_remove1Method);
        ParameterDescriptor[] remove1ParamDescriptors = new ParameterDescriptor[remove1Names.length];
        ParameterDescriptor remove1ParamDescriptor;
        for (int i = 0; i < remove1Names.length; i++) {
            remove1ParamDescriptor = new ParameterDescriptor();
            remove1ParamDescriptor.setName(remove1Names[i]);
            remove1ParamDescriptor.setDisplayName(remove1Names[i]);
            remove1ParamDescriptors[i] = remove1ParamDescriptor;
        }
        MethodDescriptor remove1Descriptor = new MethodDescriptor(_remove1Method, remove1ParamDescriptors);
        in[index++] = remove1Descriptor;

        String[] setPropertyNames = _methodParamMap.get(_setPropertyMethod);
        ParameterDescriptor[] setPropertyParamDescriptors = new ParameterDescriptor[setPropertyNames.length];
        ParameterDescriptor setPropertyParamDescriptor;
        for (int i = 0; i < setPropertyNames.length; i++) {
            setPropertyParamDescriptor = new ParameterDescriptor();
            setPropertyParamDescriptor.setName(setPropertyNames[i]);
            setPropertyParamDescriptor.setDisplayName(setPropertyNames[i]);
            setPropertyParamDescriptors[i] = setPropertyParamDescriptor;
        }
        MethodDescriptor setPropertyDescriptor = new MethodDescriptor(_setPropertyMethod, setPropertyParamDescriptors);
        // setProperty is stored in slot 12 with four parameter descriptors, arg0 to arg3.
        in[index++] = setPropertyDescriptor;

        String[] getPropertyAsString1Names = _methodParamMap.get(_getPropertyAsString1Method);
        ParameterDescriptor[] getPropertyAsString1ParamDescriptors = new ParameterDescriptor[getPropertyAsString1Names.length];
        ParameterDescriptor getPropertyAsString1ParamDescriptor;
        for (int i = 0; i < getPropertyAsString1Names.length; i++) {
            getPropertyAsString1ParamDescriptor = new ParameterDescriptor();
            getPropertyAsString1ParamDescriptor.setName(getPropertyAsString1Names[i]);
            getPropertyAsString1ParamDescriptor.setDisplayName(getPropertyAsString1Names[i]);
            getPropertyAsString1ParamDescriptors[i] = getPropertyAsString1ParamDescriptor;
        }
        MethodDescriptor getPropertyAsString1Descriptor = new MethodDescriptor(_getPropertyAsString1Method, getPropertyAsString1ParamDescriptors);
        in[index++] = getPropertyAsString1Descriptor;

        String[] getProperty1Names = _methodParamMap.get(_getProperty1Method);
        ParameterDescriptor[] getProperty1ParamDescriptors = new ParameterDescriptor[getProperty1Names.length];
        ParameterDescriptor getProperty1ParamDescriptor;
        for (int i = 0; i < getProperty1Names.length; i++) {
            getProperty1ParamDescriptor = new ParameterDescriptor();
            getProperty1ParamDescriptor.setName(getProperty1Names[i]);
            getProperty1ParamDescriptor.setDisplayName(getProperty1Names[i]);
            getProperty1ParamDescriptors[i] = getProperty1ParamDescriptor;
        }
        MethodDescriptor getProperty1Descriptor = new MethodDescriptor(_getProperty1Method, getProperty1ParamDescriptors);
        // The four-String getProperty goes to slot 14 and the three-String overload to slot 15,
        // the reverse of their suffix order.
        in[index++] = getProperty1Descriptor;

        String[] getProperty0Names = _methodParamMap.get(_getProperty0Method);
        ParameterDescriptor[] getProperty0ParamDescriptors = new ParameterDescriptor[getProperty0Names.length];
        ParameterDescriptor getProperty0ParamDescriptor;
        for (int i = 0; i < getProperty0Names.length; i++) {
            getProperty0ParamDescriptor = new ParameterDescriptor();
            getProperty0ParamDescriptor.setName(getProperty0Names[i]);
            getProperty0ParamDescriptor.setDisplayName(getProperty0Names[i]);
            getProperty0ParamDescriptors[i] = getProperty0ParamDescriptor;
        }
        MethodDescriptor getProperty0Descriptor = new MethodDescriptor(_getProperty0Method, getProperty0ParamDescriptors);
        in[index++] = getProperty0Descriptor;

        String[] profileExistsNames = _methodParamMap.get(_profileExistsMethod);
        ParameterDescriptor[] profileExistsParamDescriptors = new ParameterDescriptor[profileExistsNames.length];
        ParameterDescriptor profileExistsParamDescriptor;
        for (int i = 0; i < profileExistsNames.length; i++) {
            profileExistsParamDescriptor = new ParameterDescriptor();
            profileExistsParamDescriptor.setName(profileExistsNames[i]);
            profileExistsParamDescriptor.setDisplayName(profileExistsNames[i]);
            profileExistsParamDescriptors[i] = profileExistsParamDescriptor;
        }
        MethodDescriptor profileExistsDescriptor = new MethodDescriptor(_profileExistsMethod, profileExistsParamDescriptors);
        in[index++] = profileExistsDescriptor;

        String[] getProperties0Names = _methodParamMap.get(_getProperties0Method);
        ParameterDescriptor[] getProperties0ParamDescriptors = new ParameterDescriptor[getProperties0Names.length];
        ParameterDescriptor getProperties0ParamDescriptor;
        for (int i = 0; i < getProperties0Names.length; i++) {
            getProperties0ParamDescriptor = new ParameterDescriptor();
            getProperties0ParamDescriptor.setName(getProperties0Names[i]);
            getProperties0ParamDescriptor.setDisplayName(getProperties0Names[i]);
            getProperties0ParamDescriptors[i] = getProperties0ParamDescriptor;
        }
        MethodDescriptor getProperties0Descriptor = new MethodDescriptor(_getProperties0Method, getProperties0ParamDescriptors);
        in[index++] = getProperties0Descriptor;

        String[] removePropertyNames = _methodParamMap.get(_removePropertyMethod);
        ParameterDescriptor[] removePropertyParamDescriptors = new ParameterDescriptor[removePropertyNames.length];
        ParameterDescriptor removePropertyParamDescriptor;
        for (int i = 0; i < removePropertyNames.length; i++) {
            removePropertyParamDescriptor = new ParameterDescriptor();
            removePropertyParamDescriptor.setName(removePropertyNames[i]);
            removePropertyParamDescriptor.setDisplayName(removePropertyNames[i]);
            removePropertyParamDescriptors[i] = removePropertyParamDescriptor;
        }
        MethodDescriptor removePropertyDescriptor = new MethodDescriptor(_removePropertyMethod, removePropertyParamDescriptors);
        in[index++] = removePropertyDescriptor;

        String[] getPropertyNoDefaultNames = _methodParamMap.get(_getPropertyNoDefaultMethod);
        ParameterDescriptor[] getPropertyNoDefaultParamDescriptors = new ParameterDescriptor[getPropertyNoDefaultNames.length];
        ParameterDescriptor getPropertyNoDefaultParamDescriptor;
        for (int i = 0; i < getPropertyNoDefaultNames.length; i++) {
            getPropertyNoDefaultParamDescriptor = new ParameterDescriptor();
            getPropertyNoDefaultParamDescriptor.setName(getPropertyNoDefaultNames[i]);
            getPropertyNoDefaultParamDescriptor.setDisplayName(getPropertyNoDefaultNames[i]);
            getPropertyNoDefaultParamDescriptors[i] = getPropertyNoDefaultParamDescriptor;
        }
        MethodDescriptor getPropertyNoDefaultDescriptor = new MethodDescriptor(_getPropertyNoDefaultMethod, getPropertyNoDefaultParamDescriptors);
        // getPropertyNoDefault fills slot 19, and createProfile follows in slot 20.
        in[index++] = getPropertyNoDefaultDescriptor;

        String[] createProfileNames = _methodParamMap.get(_createProfileMethod);
        ParameterDescriptor[] createProfileParamDescriptors = new ParameterDescriptor[createProfileNames.length];
        ParameterDescriptor createProfileParamDescriptor;
        for (int i = 0; i < createProfileNames.length; i++) {
            createProfileParamDescriptor = new ParameterDescriptor();
            createProfileParamDescriptor.setName(createProfileNames[i]);
            createProfileParamDescriptor.setDisplayName(createProfileNames[i]);
            createProfileParamDescriptors[i] = createProfileParamDescriptor;
        }
        MethodDescriptor createProfileDescriptor = new MethodDescriptor(_createProfileMethod, createProfileParamDescriptors);
        in[index++] = createProfileDescriptor;

        String[] getEJBHomeNames = _methodParamMap.get(_getEJBHomeMethod);
        ParameterDescriptor[] getEJBHomeParamDescriptors = new ParameterDescriptor[getEJBHomeNames.length];
        ParameterDescriptor getEJBHomeParamDescriptor;
        for (int i = 0; i < getEJBHomeNames.length; i++) {
            getEJBHomeParamDescriptor = new ParameterDescriptor();
            getEJBHomeParamDescriptor.setName(getEJBHomeNames[i]);
            getEJBHomeParamDescriptor.setDisplayName(getEJBHomeNames[i]);
            getEJBHomeParamDescriptors[i] = getEJBHomeParamDescriptor;
        }
        MethodDescriptor getEJBHomeDescriptor = new MethodDescriptor(_getEJBHomeMethod, getEJBHomeParamDescriptors);
        in[index++] = getEJBHomeDescriptor;

        String[] createNames = _methodParamMap.get(_createMethod);
        ParameterDescriptor[] createParamDescriptors = new ParameterDescriptor[createNames.length];
        ParameterDescriptor createParamDescriptor;
        for (int i = 0; i < createNames.length; i++) {
            createParamDescriptor = new ParameterDescriptor();
            createParamDescriptor.setName(createNames[i]);
            createParamDescriptor.setDisplayName(createNames[i]);
            createParamDescriptors[i] = createParamDescriptor;
        }
        MethodDescriptor createDescriptor = new MethodDescriptor(_createMethod, createParamDescriptors);
        // create takes slot 22 with an empty parameter array, the same as the other no-argument
        // operations.
        in[index++] = createDescriptor;

        String[] getHandleNames = _methodParamMap.get(_getHandleMethod);
        ParameterDescriptor[] getHandleParamDescriptors = new ParameterDescriptor[getHandleNames.length];
        ParameterDescriptor getHandleParamDescriptor;
        for (int i = 0; i < getHandleNames.length; i++) {
            getHandleParamDescriptor = new ParameterDescriptor();
            getHandleParamDescriptor.setName(getHandleNames[i]);
            getHandleParamDescriptor.setDisplayName(getHandleNames[i]);
            getHandleParamDescriptors[i] = getHandleParamDescriptor;
        }
        MethodDescriptor getHandleDescriptor = new MethodDescriptor(_getHandleMethod, getHandleParamDescriptors);
        in[index++] = getHandleDescriptor;

        String[] getPropertyAsString0Names = _methodParamMap.get(_getPropertyAsString0Method);
        ParameterDescriptor[] getPropertyAsString0ParamDescriptors = new ParameterDescriptor[getPropertyAsString0Names.length];
        ParameterDescriptor getPropertyAsString0ParamDescriptor;
        for (int i = 0; i < getPropertyAsString0Names.length; i++) {
            getPropertyAsString0ParamDescriptor = new ParameterDescriptor();
            getPropertyAsString0ParamDescriptor.setName(getPropertyAsString0Names[i]);
            getPropertyAsString0ParamDescriptor.setDisplayName(getPropertyAsString0Names[i]);
            getPropertyAsString0ParamDescriptors[i] = getPropertyAsString0ParamDescriptor;
        }
        MethodDescriptor getPropertyAsString0Descriptor = new MethodDescriptor(_getPropertyAsString0Method, getPropertyAsString0ParamDescriptors);
        // The three-String getPropertyAsString goes to slot 24, far from its four-String overload
        // in slot 13.
        in[index++] = getPropertyAsString0Descriptor;

        String[] deleteProfileNames = _methodParamMap.get(_deleteProfileMethod);
        ParameterDescriptor[] deleteProfileParamDescriptors = new ParameterDescriptor[deleteProfileNames.length];
        ParameterDescriptor deleteProfileParamDescriptor;
        for (int i = 0; i < deleteProfileNames.length; i++) {
            deleteProfileParamDescriptor = new ParameterDescriptor();
            deleteProfileParamDescriptor.setName(deleteProfileNames[i]);
            deleteProfileParamDescriptor.setDisplayName(deleteProfileNames[i]);
            deleteProfileParamDescriptors[i] = deleteProfileParamDescriptor;
        }
        MethodDescriptor deleteProfileDescriptor = new MethodDescriptor(_deleteProfileMethod, deleteProfileParamDescriptors);
        in[index++] = deleteProfileDescriptor;

        String[] getPrimaryKeyNames = _methodParamMap.get(_getPrimaryKeyMethod);
        ParameterDescriptor[] getPrimaryKeyParamDescriptors = new ParameterDescriptor[getPrimaryKeyNames.length];
        ParameterDescriptor getPrimaryKeyParamDescriptor;
        for (int i = 0; i < getPrimaryKeyNames.length; i++) {
            getPrimaryKeyParamDescriptor = new ParameterDescriptor();
            getPrimaryKeyParamDescriptor.setName(getPrimaryKeyNames[i]);
            getPrimaryKeyParamDescriptor.setDisplayName(getPrimaryKeyNames[i]);
            getPrimaryKeyParamDescriptors[i] = getPrimaryKeyParamDescriptor;
        }
        MethodDescriptor getPrimaryKeyDescriptor = new MethodDescriptor(_getPrimaryKeyMethod, getPrimaryKeyParamDescriptors);
        in[index++] = getPrimaryKeyDescriptor;

        String[] getAllProfileNamesNames = _methodParamMap.get(_getAllProfileNamesMethod);
        ParameterDescriptor[] getAllProfileNamesParamDescriptors = new ParameterDescriptor[getAllProfileNamesNames.length];
        ParameterDescriptor getAllProfileNamesParamDescriptor;
        for (int i = 0; i < getAllProfileNamesNames.length; i++) {
            getAllProfileNamesParamDescriptor = new ParameterDescriptor();
            getAllProfileNamesParamDescriptor.setName(getAllProfileNamesNames[i]);
            getAllProfileNamesParamDescriptor.setDisplayName(getAllProfileNamesNames[i]);
            getAllProfileNamesParamDescriptors[i] = getAllProfileNamesParamDescriptor;
        }
        MethodDescriptor getAllProfileNamesDescriptor = new MethodDescriptor(_getAllProfileNamesMethod, getAllProfileNamesParamDescriptors);
        // getAllProfileNames takes slot 27 and isPropertyValueSet slot 28.
        in[index++] = getAllProfileNamesDescriptor;

        String[] isPropertyValueSetNames = _methodParamMap.get(_isPropertyValueSetMethod);
        ParameterDescriptor[] isPropertyValueSetParamDescriptors = new ParameterDescriptor[isPropertyValueSetNames.length];
        ParameterDescriptor isPropertyValueSetParamDescriptor;
        for (int i = 0; i < isPropertyValueSetNames.length; i++) {
            isPropertyValueSetParamDescriptor = new ParameterDescriptor();
            isPropertyValueSetParamDescriptor.setName(isPropertyValueSetNames[i]);
            isPropertyValueSetParamDescriptor.setDisplayName(isPropertyValueSetNames[i]);
            isPropertyValueSetParamDescriptors[i] = isPropertyValueSetParamDescriptor;
        }
        MethodDescriptor isPropertyValueSetDescriptor = new MethodDescriptor(_isPropertyValueSetMethod, isPropertyValueSetParamDescriptors);
        in[index++] = isPropertyValueSetDescriptor;

        String[] getProperties1Names = _methodParamMap.get(_getProperties1Method);
        ParameterDescriptor[] getProperties1ParamDescriptors = new ParameterDescriptor[getProperties1Names.length];
        ParameterDescriptor getProperties1ParamDescriptor;
        for (int i = 0; i < getProperties1Names.length; i++) {
            getProperties1ParamDescriptor = new ParameterDescriptor();
            getProperties1ParamDescriptor.setName(getProperties1Names[i]);
            getProperties1ParamDescriptor.setDisplayName(getProperties1Names[i]);
            getProperties1ParamDescriptors[i] = getProperties1ParamDescriptor;
        }
        MethodDescriptor getProperties1Descriptor = new MethodDescriptor(_getProperties1Method, getProperties1ParamDescriptors);
        in[index++] = getProperties1Descriptor;

        String[] removeSuccessorNames = _methodParamMap.get(_removeSuccessorMethod);
        ParameterDescriptor[] removeSuccessorParamDescriptors = new ParameterDescriptor[removeSuccessorNames.length];
        ParameterDescriptor removeSuccessorParamDescriptor;
        for (int i = 0; i < removeSuccessorNames.length; i++) {
            removeSuccessorParamDescriptor = new ParameterDescriptor();
            removeSuccessorParamDescriptor.setName(removeSuccessorNames[i]);
            removeSuccessorParamDescriptor.setDisplayName(removeSuccessorNames[i]);
            removeSuccessorParamDescriptors[i] = removeSuccessorParamDescriptor;
        }
        MethodDescriptor removeSuccessorDescriptor = new MethodDescriptor(_removeSuccessorMethod, removeSuccessorParamDescriptors);
        // removeSuccessor fills slot 30.
        in[index++] = removeSuccessorDescriptor;

        String[] isIdenticalNames = _methodParamMap.get(_isIdenticalMethod);
        ParameterDescriptor[] isIdenticalParamDescriptors = new ParameterDescriptor[isIdenticalNames.length];
        ParameterDescriptor isIdenticalParamDescriptor;
        for (int i = 0; i < isIdenticalNames.length; i++) {
            isIdenticalParamDescriptor = new ParameterDescriptor();
            isIdenticalParamDescriptor.setName(isIdenticalNames[i]);
            isIdenticalParamDescriptor.setDisplayName(isIdenticalNames[i]);
            isIdenticalParamDescriptors[i] = isIdenticalParamDescriptor;
        }
        MethodDescriptor isIdenticalDescriptor = new MethodDescriptor(_isIdenticalMethod, isIdenticalParamDescriptors);
        // isIdentical takes slot 31, the last one filled here, so index is 32 when control passes
        // on.
        in[index++] = isIdenticalDescriptor;

        // Called last so that the superclass starts writing at index 32, after all 32 entries
        // above. Calling it first with the same index would let the entries above overwrite its
        // slots.
        super.initMethodDescriptors(in, index);
    }

    /**
     * Rebuilds every method descriptor on each call; no result is cached between calls.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // 36 slots: this class fills indices 0 to 31 and leaves the 4 slots from index 32 to
        // super.initMethodDescriptors. Registering another operation without raising this size
        // would make a write run past the end.
        MethodDescriptor[] out = new MethodDescriptor[36];

        try {
            initMethodDescriptors(out, 0);
        } catch (java.beans.IntrospectionException e) {
            // IntrospectionException is checked and this getter declares nothing, so the exception
            // is rethrown as ControlException with the original kept as its cause.
            throw new ControlException("Unable to create MethodDescriptor", e);
        }

        return out;
    }

    /**
     * Adds eight properties at indices 0 to 7. controlImplementation has both a getter and a
     * setter; the other seven are read-only because their write-method name is null.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] in, int index)
        throws IntrospectionException {

        // PropertyDescriptor resolves getControlImplementation and setControlImplementation by
        // name on GroupProfileManagerEJBControlBean. It throws IntrospectionException if either
        // method is missing or their types disagree.
        PropertyDescriptor controlImplementationPropertyDescriptor =
            new PropertyDescriptor("controlImplementation", GroupProfileManagerEJBControlBean.class,
                                   "getControlImplementation", "setControlImplementation");
        in[index++] = controlImplementationPropertyDescriptor;

        // Passing null as the write-method name leaves the property with no setter, so homeHandle
        // can only be read, through the bean's getHomeHandle.
        PropertyDescriptor homeHandlePropertyDescriptor =
            new PropertyDescriptor("homeHandle", GroupProfileManagerEJBControlBean.class,
                                    "getHomeHandle", null);
        in[index++] = homeHandlePropertyDescriptor;

        PropertyDescriptor handlePropertyDescriptor =
            new PropertyDescriptor("handle", GroupProfileManagerEJBControlBean.class,
                                    "getHandle", null);
        in[index++] = handlePropertyDescriptor;

        // The property names are given explicitly, for example eJBHome and jNDIName with a
        // lower-case first letter, so they are used exactly as written here.
        PropertyDescriptor eJBHomePropertyDescriptor =
            new PropertyDescriptor("eJBHome", GroupProfileManagerEJBControlBean.class,
                                    "getEJBHome", null);
        in[index++] = eJBHomePropertyDescriptor;

        PropertyDescriptor eJBMetaDataPropertyDescriptor =
            new PropertyDescriptor("eJBMetaData", GroupProfileManagerEJBControlBean.class,
                                    "getEJBMetaData", null);
        in[index++] = eJBMetaDataPropertyDescriptor;

        PropertyDescriptor primaryKeyPropertyDescriptor =
            new PropertyDescriptor("primaryKey", GroupProfileManagerEJBControlBean.class,
                                    "getPrimaryKey", null);
        in[index++] = primaryKeyPropertyDescriptor;

        PropertyDescriptor jNDINamePropertyDescriptor =
            new PropertyDescriptor("jNDIName", GroupProfileManagerEJBControlBean.class,
                                    "getJNDIName", null);
        in[index++] = jNDINamePropertyDescriptor;

        // allProfileNames is read through getAllProfileNames, the same operation that also has a
        // method descriptor in slot 27.
        PropertyDescriptor allProfileNamesPropertyDescriptor =
            new PropertyDescriptor("allProfileNames", GroupProfileManagerEJBControlBean.class,
                                    "getAllProfileNames", null);
        in[index++] = allProfileNamesPropertyDescriptor;

        // index is 8 here, so the superclass continues filling from slot 8.
        super.initPropertyDescriptors(in, index);
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // 19 slots: this class fills 8 and leaves the 11 slots from index 8 to the superclass. Any
        // of those 11 that stays unfilled is null in the returned array.
        PropertyDescriptor[] out = new PropertyDescriptor[19];

        try {
            initPropertyDescriptors(out, 0);
        } catch (java.beans.IntrospectionException e) {
            // Wraps the checked IntrospectionException, for example from a getter that cannot be
            // resolved, in the unchecked ControlException.
            throw new ControlException("Unable to create PropertyDescriptor", e);
        }

        return out;
    }

    /**
     * Contributes no event sets of its own and passes index through unchanged, so the superclass
     * starts at the same position.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] in, int index)
        throws IntrospectionException {
        super.initEventSetDescriptors(in, index);
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // The array has zero length, so any write by the superclass at index 0 would throw
        // ArrayIndexOutOfBoundsException. When this method returns normally, the result is
        // therefore always empty.
        EventSetDescriptor[] out = new EventSetDescriptor[0];

        try {
            initEventSetDescriptors(out, 0);
        } catch (java.beans.IntrospectionException e) {
            // Wraps a checked IntrospectionException from the superclass in ControlException, in
            // the same way as the other two descriptor getters.
            throw new ControlException("Unable to create EventSetDescriptor", e);
        }

        return out;
    }
}
