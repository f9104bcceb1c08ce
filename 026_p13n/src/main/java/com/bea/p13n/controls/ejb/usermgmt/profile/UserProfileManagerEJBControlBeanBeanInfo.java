/*
 * Describes UserProfileManagerEJBControlBean to java.beans introspection: a bean descriptor,
 * method descriptors for 32 methods of the UserProfileManagerEJBControl interface, eight property
 * descriptors and no event sets of its own. A static initializer resolves each interface method by
 * reflection once, at class initialization, and stores positional parameter names for it in a
 * shared map. Each get...Descriptors call allocates a fixed-size array and fills the leading slots
 * through the matching init...Descriptors method. That method then passes the advanced offset to
 * SessionEJBControlBeanBeanInfo, which fills the remaining slots. Descriptor arrays are rebuilt on
 * every call; only the Method objects and the name map are shared between calls.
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
 * The array sizes in the get...Descriptors methods must equal the entries written here plus those
 * the superclass writes. Adding or dropping a method or property means changing a field, the
 * static block, the matching init block and the array size together.
 */
public class UserProfileManagerEJBControlBeanBeanInfo extends SessionEJBControlBeanBeanInfo {
    /**
     * Method handles are resolved once in the static block. The suffixes Handle, Object, Set, Pair
     * and Default tell apart overloads that share a Java name. For example, removeMethod is
     * remove(), removeHandleMethod is remove(Handle) and removeObjectMethod is remove(Object).
     */
    static final Method removeMethod;
    static final Method getUniqueIdMethod;
    static final Method getJNDINameMethod;
    static final Method getHomeHandleMethod;
    static final Method getEJBMetaDataMethod;
    static final Method getProfileNameMethod;
    static final Method getSuccessorMethod;
    static final Method setSuccessorMethod;
    static final Method listAllProfilesMethod;
    static final Method getPropertiesSetMethod;
    static final Method removeHandleMethod;
    static final Method removeObjectMethod;
    static final Method setPropertyMethod;
    static final Method getPropertyAsStringDefaultMethod;
    static final Method getPropertyDefaultMethod;
    static final Method getPropertyMethod;
    static final Method profileExistsMethod;
    static final Method getPropertiesMethod;
    static final Method removePropertyMethod;
    static final Method getPropertyNoDefaultMethod;
    static final Method createProfileMethod;
    static final Method getEJBHomeMethod;
    static final Method createMethod;
    static final Method getHandleMethod;
    static final Method getPropertyAsStringMethod;
    static final Method deleteProfileMethod;
    static final Method getPrimaryKeyMethod;
    static final Method getAllProfileNamesMethod;
    static final Method isPropertyValueSetMethod;
    static final Method getPropertiesPairMethod;
    static final Method removeSuccessorMethod;
    static final Method isIdenticalMethod;
    /**
     * Maps each resolved Method to its parameter names, one per parameter in declaration order. A
     * zero-parameter method maps to an empty array rather than being absent, so every lookup in
     * initMethodDescriptors finds an entry for all 32 fields. Method.equals compares declaring
     * class, name, parameter types and return type, so each lookup matches the entry the static
     * block stored.
     */
    static HashMap<Method, String[]> methodParamNames;

    /**
     * The introspector creates a BeanInfo reflectively through a public no-argument constructor,
     * and this one binds it to UserProfileManagerEJBControlBean.
     */
    public UserProfileManagerEJBControlBeanBeanInfo() {
        super(UserProfileManagerEJBControlBean.class);
    }

    /**
     * Lets a subclass pass its own bean class to the superclass. The descriptors built below still
     * name UserProfileManagerEJBControlBean.class directly, not this argument.
     */
    protected UserProfileManagerEJBControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }

    /**
     * Returns a new descriptor on each call. The persistenceDelegate attribute is the value
     * java.beans.Encoder, and so XMLEncoder, reads from a BeanDescriptor when deciding how to
     * write out an instance, so BeanPersistenceDelegate governs how this bean is encoded.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(UserProfileManagerEJBControlBean.class);
        bd.setName("UserProfileManagerEJBControlBean");
        bd.setDisplayName("UserProfileManagerEJBControlBean");
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Writes 32 descriptors into mds starting at offset, one per Method field, then calls the
     * superclass with the offset advanced by 32. Each block follows one pattern: fetch the names,
     * build one ParameterDescriptor per name with name and display name both set to it, and wrap
     * them with the Method. The write order fixes array positions. With offset 0, remove() lands
     * at index 0 and isIdentical at index 31, and inserting a block shifts every later entry.
     */
    @Override
    protected void initMethodDescriptors(MethodDescriptor[] mds, int offset) throws IntrospectionException {
        // remove() has no parameters, so removeNames is the empty array and the loop runs zero
        // times, giving a descriptor with an empty parameter list.
        String[] removeNames = methodParamNames.get(removeMethod);
        ParameterDescriptor[] removePds = new ParameterDescriptor[removeNames.length];
        for (int j = 0; j < removeNames.length; j++) {
            removePds[j] = new ParameterDescriptor();
            removePds[j].setName(removeNames[j]);
            removePds[j].setDisplayName(removeNames[j]);
        }
        // The MethodDescriptor takes the name and signature from the reflected Method; the
        // ParameterDescriptor array adds only the per-parameter names.
        MethodDescriptor removeMd = new MethodDescriptor(removeMethod, removePds);
        // The post-increment stores at the current slot and then moves offset on by one, so each
        // block writes exactly one entry and the next block writes the following slot.
        mds[offset++] = removeMd;
        // getUniqueId takes one String, so its array holds the single name arg0 and one
        // ParameterDescriptor is built.
        String[] getUniqueIdNames = methodParamNames.get(getUniqueIdMethod);
        ParameterDescriptor[] getUniqueIdPds = new ParameterDescriptor[getUniqueIdNames.length];
        for (int j = 0; j < getUniqueIdNames.length; j++) {
            getUniqueIdPds[j] = new ParameterDescriptor();
            getUniqueIdPds[j].setName(getUniqueIdNames[j]);
            getUniqueIdPds[j].setDisplayName(getUniqueIdNames[j]);
        }
        MethodDescriptor getUniqueIdMd = new MethodDescriptor(getUniqueIdMethod, getUniqueIdPds);
        mds[offset++] = getUniqueIdMd;
        // getJNDIName, getHomeHandle and getEJBMetaData take no parameters; like remove(), each of
        // their blocks yields an empty parameter list.
        String[] getJNDINameNames = methodParamNames.get(getJNDINameMethod);
        ParameterDescriptor[] getJNDINamePds = new ParameterDescriptor[getJNDINameNames.length];
        for (int j = 0; j < getJNDINameNames.length; j++) {
            getJNDINamePds[j] = new ParameterDescriptor();
            getJNDINamePds[j].setName(getJNDINameNames[j]);
            getJNDINamePds[j].setDisplayName(getJNDINameNames[j]);
        }
        MethodDescriptor getJNDINameMd = new MethodDescriptor(getJNDINameMethod, getJNDINamePds);
        mds[offset++] = getJNDINameMd;
        String[] getHomeHandleNames = methodParamNames.get(getHomeHandleMethod);
        ParameterDescriptor[] getHomeHandlePds = new ParameterDescriptor[getHomeHandleNames.length];
        for (int j = 0; j < getHomeHandleNames.length; j++) {
            getHomeHandlePds[j] = new ParameterDescriptor();
            getHomeHandlePds[j].setName(getHomeHandleNames[j]);
            getHomeHandlePds[j].setDisplayName(getHomeHandleNames[j]);
        }
        MethodDescriptor getHomeHandleMd = new MethodDescriptor(getHomeHandleMethod, getHomeHandlePds);
        mds[offset++] = getHomeHandleMd;
        String[] getEJBMetaDataNames = methodParamNames.get(getEJBMetaDataMethod);
        ParameterDescriptor[] getEJBMetaDataPds = new ParameterDescriptor[getEJBMetaDataNames.length];
        for (int j = 0; j < getEJBMetaDataNames.length; j++) {
            getEJBMetaDataPds[j] = new ParameterDescriptor();
            getEJBMetaDataPds[j].setName(getEJBMetaDataNames[j]);
            getEJBMetaDataPds[j].setDisplayName(getEJBMetaDataNames[j]);
        }
        MethodDescriptor getEJBMetaDataMd = new MethodDescriptor(getEJBMetaDataMethod, getEJBMetaDataPds);
        mds[offset++] = getEJBMetaDataMd;
        // getProfileName takes a long, but ParameterDescriptor carries only a name, so the
        // primitive type is visible only through the Method.
        String[] getProfileNameNames = methodParamNames.get(getProfileNameMethod);
        ParameterDescriptor[] getProfileNamePds = new ParameterDescriptor[getProfileNameNames.length];
        for (int j = 0; j < getProfileNameNames.length; j++) {
            getProfileNamePds[j] = new ParameterDescriptor();
            getProfileNamePds[j].setName(getProfileNameNames[j]);
            getProfileNamePds[j].setDisplayName(getProfileNameNames[j]);
        }
        MethodDescriptor getProfileNameMd = new MethodDescriptor(getProfileNameMethod, getProfileNamePds);
        mds[offset++] = getProfileNameMd;
        // getSuccessor(String, String) yields two descriptors named arg0 and arg1, in the same
        // order as the names stored for it.
        String[] getSuccessorNames = methodParamNames.get(getSuccessorMethod);
        ParameterDescriptor[] getSuccessorPds = new ParameterDescriptor[getSuccessorNames.length];
        for (int j = 0; j < getSuccessorNames.length; j++) {
            getSuccessorPds[j] = new ParameterDescriptor();
            getSuccessorPds[j].setName(getSuccessorNames[j]);
            getSuccessorPds[j].setDisplayName(getSuccessorNames[j]);
        }
        MethodDescriptor getSuccessorMd = new MethodDescriptor(getSuccessorMethod, getSuccessorPds);
        mds[offset++] = getSuccessorMd;
        // setSuccessor takes three String parameters, so this loop builds three descriptors, arg0
        // to arg2.
        String[] setSuccessorNames = methodParamNames.get(setSuccessorMethod);
        ParameterDescriptor[] setSuccessorPds = new ParameterDescriptor[setSuccessorNames.length];
        for (int j = 0; j < setSuccessorNames.length; j++) {
            setSuccessorPds[j] = new ParameterDescriptor();
            setSuccessorPds[j].setName(setSuccessorNames[j]);
            setSuccessorPds[j].setDisplayName(setSuccessorNames[j]);
        }
        MethodDescriptor setSuccessorMd = new MethodDescriptor(setSuccessorMethod, setSuccessorPds);
        mds[offset++] = setSuccessorMd;
        // listAllProfiles takes an int; its single descriptor is named arg0 like every other first
        // parameter here.
        String[] listAllProfilesNames = methodParamNames.get(listAllProfilesMethod);
        ParameterDescriptor[] listAllProfilesPds = new ParameterDescriptor[listAllProfilesNames.length];
        for (int j = 0; j < listAllProfilesNames.length; j++) {
            listAllProfilesPds[j] = new ParameterDescriptor();
            listAllProfilesPds[j].setName(listAllProfilesNames[j]);
            listAllProfilesPds[j].setDisplayName(listAllProfilesNames[j]);
        }
        MethodDescriptor listAllProfilesMd = new MethodDescriptor(listAllProfilesMethod, listAllProfilesPds);
        mds[offset++] = listAllProfilesMd;
        // This block handles the getProperties(String, Set) overload. getPropertiesMethod and
        // getPropertiesPairMethod below cover the (String) and (String, String) forms, each a
        // separate entry keyed by its own Method.
        String[] getPropertiesSetNames = methodParamNames.get(getPropertiesSetMethod);
        ParameterDescriptor[] getPropertiesSetPds = new ParameterDescriptor[getPropertiesSetNames.length];
        for (int j = 0; j < getPropertiesSetNames.length; j++) {
            getPropertiesSetPds[j] = new ParameterDescriptor();
            getPropertiesSetPds[j].setName(getPropertiesSetNames[j]);
            getPropertiesSetPds[j].setDisplayName(getPropertiesSetNames[j]);
        }
        MethodDescriptor getPropertiesSetMd = new MethodDescriptor(getPropertiesSetMethod, getPropertiesSetPds);
        mds[offset++] = getPropertiesSetMd;
        // remove(Handle) and remove(Object) get their own entries besides remove() above. A tool
        // therefore sees three descriptors named remove that differ only in parameter types.
        String[] removeHandleNames = methodParamNames.get(removeHandleMethod);
        ParameterDescriptor[] removeHandlePds = new ParameterDescriptor[removeHandleNames.length];
        for (int j = 0; j < removeHandleNames.length; j++) {
            removeHandlePds[j] = new ParameterDescriptor();
            removeHandlePds[j].setName(removeHandleNames[j]);
            removeHandlePds[j].setDisplayName(removeHandleNames[j]);
        }
        MethodDescriptor removeHandleMd = new MethodDescriptor(removeHandleMethod, removeHandlePds);
        mds[offset++] = removeHandleMd;
        String[] removeObjectNames = methodParamNames.get(removeObjectMethod);
        ParameterDescriptor[] removeObjectPds = new ParameterDescriptor[removeObjectNames.length];
        for (int j = 0; j < removeObjectNames.length; j++) {
            removeObjectPds[j] = new ParameterDescriptor();
            removeObjectPds[j].setName(removeObjectNames[j]);
            removeObjectPds[j].setDisplayName(removeObjectNames[j]);
        }
        MethodDescriptor removeObjectMd = new MethodDescriptor(removeObjectMethod, removeObjectPds);
        mds[offset++] = removeObjectMd;
        // setProperty takes four parameters, so four descriptors, arg0 to arg3, are created,
        // matching the order of the types given to getMethod.
        String[] setPropertyNames = methodParamNames.get(setPropertyMethod);
        ParameterDescriptor[] setPropertyPds = new ParameterDescriptor[setPropertyNames.length];
        for (int j = 0; j < setPropertyNames.length; j++) {
            setPropertyPds[j] = new ParameterDescriptor();
            setPropertyPds[j].setName(setPropertyNames[j]);
            setPropertyPds[j].setDisplayName(setPropertyNames[j]);
        }
        MethodDescriptor setPropertyMd = new MethodDescriptor(setPropertyMethod, setPropertyPds);
        mds[offset++] = setPropertyMd;
        // This is the four-argument getPropertyAsString overload; the three-argument form is
        // handled later under getPropertyAsStringMethod.
        String[] getPropertyAsStringDefaultNames = methodParamNames.get(getPropertyAsStringDefaultMethod);
        ParameterDescriptor[] getPropertyAsStringDefaultPds = new ParameterDescriptor[getPropertyAsStringDefaultNames.length];
        for (int j = 0; j < getPropertyAsStringDefaultNames.length; j++) {
            getPropertyAsStringDefaultPds[j] = new ParameterDescriptor();
            getPropertyAsStringDefaultPds[j].setName(getPropertyAsStringDefaultNames[j]);
            getPropertyAsStringDefaultPds[j].setDisplayName(getPropertyAsStringDefaultNames[j]);
        }
        MethodDescriptor getPropertyAsStringDefaultMd = new MethodDescriptor(getPropertyAsStringDefaultMethod, getPropertyAsStringDefaultPds);
        mds[offset++] = getPropertyAsStringDefaultMd;
        // getProperty has four-argument and three-argument overloads handled in consecutive blocks
        // here. Their order only decides which index each occupies.
        String[] getPropertyDefaultNames = methodParamNames.get(getPropertyDefaultMethod);
        ParameterDescriptor[] getPropertyDefaultPds = new ParameterDescriptor[getPropertyDefaultNames.length];
        for (int j = 0; j < getPropertyDefaultNames.length; j++) {
            getPropertyDefaultPds[j] = new ParameterDescriptor();
            getPropertyDefaultPds[j].setName(getPropertyDefaultNames[j]);
            getPropertyDefaultPds[j].setDisplayName(getPropertyDefaultNames[j]);
        }
        MethodDescriptor getPropertyDefaultMd = new MethodDescriptor(getPropertyDefaultMethod, getPropertyDefaultPds);
        mds[offset++] = getPropertyDefaultMd;
        String[] getPropertyNames = methodParamNames.get(getPropertyMethod);
        ParameterDescriptor[] getPropertyPds = new ParameterDescriptor[getPropertyNames.length];
        for (int j = 0; j < getPropertyNames.length; j++) {
            getPropertyPds[j] = new ParameterDescriptor();
            getPropertyPds[j].setName(getPropertyNames[j]);
            getPropertyPds[j].setDisplayName(getPropertyNames[j]);
        }
        MethodDescriptor getPropertyMd = new MethodDescriptor(getPropertyMethod, getPropertyPds);
        mds[offset++] = getPropertyMd;
        // profileExists, like createProfile and deleteProfile further down, takes one String and
        // gets one descriptor named arg0.
        String[] profileExistsNames = methodParamNames.get(profileExistsMethod);
        ParameterDescriptor[] profileExistsPds = new ParameterDescriptor[profileExistsNames.length];
        for (int j = 0; j < profileExistsNames.length; j++) {
            profileExistsPds[j] = new ParameterDescriptor();
            profileExistsPds[j].setName(profileExistsNames[j]);
            profileExistsPds[j].setDisplayName(profileExistsNames[j]);
        }
        MethodDescriptor profileExistsMd = new MethodDescriptor(profileExistsMethod, profileExistsPds);
        mds[offset++] = profileExistsMd;
        // This block handles the one-argument getProperties(String), the third overload of that
        // name in this method.
        String[] getPropertiesNames = methodParamNames.get(getPropertiesMethod);
        ParameterDescriptor[] getPropertiesPds = new ParameterDescriptor[getPropertiesNames.length];
        for (int j = 0; j < getPropertiesNames.length; j++) {
            getPropertiesPds[j] = new ParameterDescriptor();
            getPropertiesPds[j].setName(getPropertiesNames[j]);
            getPropertiesPds[j].setDisplayName(getPropertiesNames[j]);
        }
        MethodDescriptor getPropertiesMd = new MethodDescriptor(getPropertiesMethod, getPropertiesPds);
        mds[offset++] = getPropertiesMd;
        // removeProperty takes three String parameters, giving descriptors arg0 to arg2.
        String[] removePropertyNames = methodParamNames.get(removePropertyMethod);
        ParameterDescriptor[] removePropertyPds = new ParameterDescriptor[removePropertyNames.length];
        for (int j = 0; j < removePropertyNames.length; j++) {
            removePropertyPds[j] = new ParameterDescriptor();
            removePropertyPds[j].setName(removePropertyNames[j]);
            removePropertyPds[j].setDisplayName(removePropertyNames[j]);
        }
        MethodDescriptor removePropertyMd = new MethodDescriptor(removePropertyMethod, removePropertyPds);
        mds[offset++] = removePropertyMd;
        // getPropertyNoDefault is its own method name, not an overload, taking four String
        // parameters.
        String[] getPropertyNoDefaultNames = methodParamNames.get(getPropertyNoDefaultMethod);
        ParameterDescriptor[] getPropertyNoDefaultPds = new ParameterDescriptor[getPropertyNoDefaultNames.length];
        for (int j = 0; j < getPropertyNoDefaultNames.length; j++) {
            getPropertyNoDefaultPds[j] = new ParameterDescriptor();
            getPropertyNoDefaultPds[j].setName(getPropertyNoDefaultNames[j]);
            getPropertyNoDefaultPds[j].setDisplayName(getPropertyNoDefaultNames[j]);
        }
        MethodDescriptor getPropertyNoDefaultMd = new MethodDescriptor(getPropertyNoDefaultMethod, getPropertyNoDefaultPds);
        mds[offset++] = getPropertyNoDefaultMd;
        String[] createProfileNames = methodParamNames.get(createProfileMethod);
        ParameterDescriptor[] createProfilePds = new ParameterDescriptor[createProfileNames.length];
        for (int j = 0; j < createProfileNames.length; j++) {
            createProfilePds[j] = new ParameterDescriptor();
            createProfilePds[j].setName(createProfileNames[j]);
            createProfilePds[j].setDisplayName(createProfileNames[j]);
        }
        MethodDescriptor createProfileMd = new MethodDescriptor(createProfileMethod, createProfilePds);
        mds[offset++] = createProfileMd;
        // getEJBHome, create, getHandle and getPrimaryKey take no parameters and, like remove(),
        // get empty parameter lists.
        String[] getEJBHomeNames = methodParamNames.get(getEJBHomeMethod);
        ParameterDescriptor[] getEJBHomePds = new ParameterDescriptor[getEJBHomeNames.length];
        for (int j = 0; j < getEJBHomeNames.length; j++) {
            getEJBHomePds[j] = new ParameterDescriptor();
            getEJBHomePds[j].setName(getEJBHomeNames[j]);
            getEJBHomePds[j].setDisplayName(getEJBHomeNames[j]);
        }
        MethodDescriptor getEJBHomeMd = new MethodDescriptor(getEJBHomeMethod, getEJBHomePds);
        mds[offset++] = getEJBHomeMd;
        String[] createNames = methodParamNames.get(createMethod);
        ParameterDescriptor[] createPds = new ParameterDescriptor[createNames.length];
        for (int j = 0; j < createNames.length; j++) {
            createPds[j] = new ParameterDescriptor();
            createPds[j].setName(createNames[j]);
            createPds[j].setDisplayName(createNames[j]);
        }
        MethodDescriptor createMd = new MethodDescriptor(createMethod, createPds);
        mds[offset++] = createMd;
        String[] getHandleNames = methodParamNames.get(getHandleMethod);
        ParameterDescriptor[] getHandlePds = new ParameterDescriptor[getHandleNames.length];
        for (int j = 0; j < getHandleNames.length; j++) {
            getHandlePds[j] = new ParameterDescriptor();
            getHandlePds[j].setName(getHandleNames[j]);
            getHandlePds[j].setDisplayName(getHandleNames[j]);
        }
        MethodDescriptor getHandleMd = new MethodDescriptor(getHandleMethod, getHandlePds);
        mds[offset++] = getHandleMd;
        // This is the three-argument getPropertyAsString; its four-argument sibling sits earlier
        // in the array.
        String[] getPropertyAsStringNames = methodParamNames.get(getPropertyAsStringMethod);
        ParameterDescriptor[] getPropertyAsStringPds = new ParameterDescriptor[getPropertyAsStringNames.length];
        for (int j = 0; j < getPropertyAsStringNames.length; j++) {
            getPropertyAsStringPds[j] = new ParameterDescriptor();
            getPropertyAsStringPds[j].setName(getPropertyAsStringNames[j]);
            getPropertyAsStringPds[j].setDisplayName(getPropertyAsStringNames[j]);
        }
        MethodDescriptor getPropertyAsStringMd = new MethodDescriptor(getPropertyAsStringMethod, getPropertyAsStringPds);
        mds[offset++] = getPropertyAsStringMd;
        String[] deleteProfileNames = methodParamNames.get(deleteProfileMethod);
        ParameterDescriptor[] deleteProfilePds = new ParameterDescriptor[deleteProfileNames.length];
        for (int j = 0; j < deleteProfileNames.length; j++) {
            deleteProfilePds[j] = new ParameterDescriptor();
            deleteProfilePds[j].setName(deleteProfileNames[j]);
            deleteProfilePds[j].setDisplayName(deleteProfileNames[j]);
        }
        MethodDescriptor deleteProfileMd = new MethodDescriptor(deleteProfileMethod, deleteProfilePds);
        mds[offset++] = deleteProfileMd;
        String[] getPrimaryKeyNames = methodParamNames.get(getPrimaryKeyMethod);
        ParameterDescriptor[] getPrimaryKeyPds = new ParameterDescriptor[getPrimaryKeyNames.length];
        for (int j = 0; j < getPrimaryKeyNames.length; j++) {
            getPrimaryKeyPds[j] = new ParameterDescriptor();
            getPrimaryKeyPds[j].setName(getPrimaryKeyNames[j]);
            getPrimaryKeyPds[j].setDisplayName(getPrimaryKeyNames[j]);
        }
        MethodDescriptor getPrimaryKeyMd = new MethodDescriptor(getPrimaryKeyMethod, getPrimaryKeyPds);
        mds[offset++] = getPrimaryKeyMd;
        // getAllProfileNames appears both here as a method and later as the read method of the
        // allProfileNames property.
        String[] getAllProfileNamesNames = methodParamNames.get(getAllProfileNamesMethod);
        ParameterDescriptor[] getAllProfileNamesPds = new ParameterDescriptor[getAllProfileNamesNames.length];
        for (int j = 0; j < getAllProfileNamesNames.length; j++) {
            getAllProfileNamesPds[j] = new ParameterDescriptor();
            getAllProfileNamesPds[j].setName(getAllProfileNamesNames[j]);
            getAllProfileNamesPds[j].setDisplayName(getAllProfileNamesNames[j]);
        }
        MethodDescriptor getAllProfileNamesMd = new MethodDescriptor(getAllProfileNamesMethod, getAllProfileNamesPds);
        mds[offset++] = getAllProfileNamesMd;
        String[] isPropertyValueSetNames = methodParamNames.get(isPropertyValueSetMethod);
        ParameterDescriptor[] isPropertyValueSetPds = new ParameterDescriptor[isPropertyValueSetNames.length];
        for (int j = 0; j < isPropertyValueSetNames.length; j++) {
            isPropertyValueSetPds[j] = new ParameterDescriptor();
            isPropertyValueSetPds[j].setName(isPropertyValueSetNames[j]);
            isPropertyValueSetPds[j].setDisplayName(isPropertyValueSetNames[j]);
        }
        MethodDescriptor isPropertyValueSetMd = new MethodDescriptor(isPropertyValueSetMethod, isPropertyValueSetPds);
        mds[offset++] = isPropertyValueSetMd;
        // getProperties(String, String) is the "Pair" overload and yields two descriptors.
        String[] getPropertiesPairNames = methodParamNames.get(getPropertiesPairMethod);
        ParameterDescriptor[] getPropertiesPairPds = new ParameterDescriptor[getPropertiesPairNames.length];
        for (int j = 0; j < getPropertiesPairNames.length; j++) {
            getPropertiesPairPds[j] = new ParameterDescriptor();
            getPropertiesPairPds[j].setName(getPropertiesPairNames[j]);
            getPropertiesPairPds[j].setDisplayName(getPropertiesPairNames[j]);
        }
        MethodDescriptor getPropertiesPairMd = new MethodDescriptor(getPropertiesPairMethod, getPropertiesPairPds);
        mds[offset++] = getPropertiesPairMd;
        // removeSuccessor mirrors getSuccessor with two String parameters.
        String[] removeSuccessorNames = methodParamNames.get(removeSuccessorMethod);
        ParameterDescriptor[] removeSuccessorPds = new ParameterDescriptor[removeSuccessorNames.length];
        for (int j = 0; j < removeSuccessorNames.length; j++) {
            removeSuccessorPds[j] = new ParameterDescriptor();
            removeSuccessorPds[j].setName(removeSuccessorNames[j]);
            removeSuccessorPds[j].setDisplayName(removeSuccessorNames[j]);
        }
        MethodDescriptor removeSuccessorMd = new MethodDescriptor(removeSuccessorMethod, removeSuccessorPds);
        mds[offset++] = removeSuccessorMd;
        // isIdentical(EJBObject) is the last of the 32 entries, so after this write offset equals
        // the incoming offset plus 32.
        String[] isIdenticalNames = methodParamNames.get(isIdenticalMethod);
        ParameterDescriptor[] isIdenticalPds = new ParameterDescriptor[isIdenticalNames.length];
        for (int j = 0; j < isIdenticalNames.length; j++) {
            isIdenticalPds[j] = new ParameterDescriptor();
            isIdenticalPds[j].setName(isIdenticalNames[j]);
            isIdenticalPds[j].setDisplayName(isIdenticalNames[j]);
        }
        MethodDescriptor isIdenticalMd = new MethodDescriptor(isIdenticalMethod, isIdenticalPds);
        mds[offset++] = isIdenticalMd;
        // Delegating last lets the superclass append after this class's entries. When
        // getMethodDescriptors passes 0, the superclass starts at index 32 and has indices 32 to
        // 35 of the 36-slot array.
        super.initMethodDescriptors(mds, offset);
    }

    /**
     * Allocates 36 slots: 32 filled by this class and four left for the superclass part of
     * initMethodDescriptors. An IntrospectionException from any descriptor constructor is rethrown
     * as the unchecked ControlException, because BeanInfo.getMethodDescriptors declares no checked
     * exceptions.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        MethodDescriptor[] mds = new MethodDescriptor[36];
        try {
            initMethodDescriptors(mds, 0);
            return mds;
        } catch (IntrospectionException e) {
            throw new ControlException("Unable to create MethodDescriptor", e);
        }
    }

    /**
     * Adds eight descriptors, then lets the superclass continue at offset plus 8. Only
     * controlImplementation has both a getter and a setter; the other seven pass null as the write
     * method name, which makes them read-only. The constructor looks the named methods up on
     * UserProfileManagerEJBControlBean and throws IntrospectionException if one is missing or has
     * an unsuitable signature.
     */
    @Override
    protected void initPropertyDescriptors(PropertyDescriptor[] pds, int offset) throws IntrospectionException {
        PropertyDescriptor controlImplementationPd = new PropertyDescriptor("controlImplementation", UserProfileManagerEJBControlBean.class, "getControlImplementation", "setControlImplementation");
        pds[offset++] = controlImplementationPd;
        PropertyDescriptor homeHandlePd = new PropertyDescriptor("homeHandle", UserProfileManagerEJBControlBean.class, "getHomeHandle", null);
        pds[offset++] = homeHandlePd;
        PropertyDescriptor handlePd = new PropertyDescriptor("handle", UserProfileManagerEJBControlBean.class, "getHandle", null);
        pds[offset++] = handlePd;
        // Property names are given explicitly, so eJBHome, eJBMetaData and jNDIName are used
        // exactly as written rather than derived from the getter names.
        PropertyDescriptor ejbHomePd = new PropertyDescriptor("eJBHome", UserProfileManagerEJBControlBean.class, "getEJBHome", null);
        pds[offset++] = ejbHomePd;
        PropertyDescriptor ejbMetaDataPd = new PropertyDescriptor("eJBMetaData", UserProfileManagerEJBControlBean.class, "getEJBMetaData", null);
        pds[offset++] = ejbMetaDataPd;
        PropertyDescriptor primaryKeyPd = new PropertyDescriptor("primaryKey", UserProfileManagerEJBControlBean.class, "getPrimaryKey", null);
        pds[offset++] = primaryKeyPd;
        PropertyDescriptor jndiNamePd = new PropertyDescriptor("jNDIName", UserProfileManagerEJBControlBean.class, "getJNDIName", null);
        pds[offset++] = jndiNamePd;
        PropertyDescriptor allProfileNamesPd = new PropertyDescriptor("allProfileNames", UserProfileManagerEJBControlBean.class, "getAllProfileNames", null);
        pds[offset++] = allProfileNamesPd;
        // With offset 0 from getPropertyDescriptors, the superclass writes from index 8 and has
        // the remaining 11 of 19 slots.
        super.initPropertyDescriptors(pds, offset);
    }

    /**
     * 19 is 8 from this class plus 11 for the superclass; the size must change whenever either
     * side adds or drops a property.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] pds = new PropertyDescriptor[19];
        try {
            initPropertyDescriptors(pds, 0);
            return pds;
        } catch (IntrospectionException e) {
            throw new ControlException("Unable to create PropertyDescriptor", e);
        }
    }

    /**
     * Adds no event sets of its own and passes the array and offset straight to the superclass.
     */
    @Override
    protected void initEventSetDescriptors(EventSetDescriptor[] eds, int offset) throws IntrospectionException {
        super.initEventSetDescriptors(eds, offset);
    }

    /**
     * The array has length zero, so the result is empty and the superclass has no slot to write
     * into.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        EventSetDescriptor[] eds = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eds, 0);
            return eds;
        } catch (IntrospectionException e) {
            throw new ControlException("Unable to create EventSetDescriptor", e);
        }
    }

    static {
        // Runs once when the class initializes, before any descriptor method can read these
        // fields. getMethod finds only public methods, also searching superinterfaces, and needs
        // the exact parameter types.
        try {
            removeMethod = UserProfileManagerEJBControl.class.getMethod("remove");
            // The map is created after the first lookup but before its first put. A put placed
            // above this line would throw NullPointerException during class initialization.
            methodParamNames = new HashMap<>();
            // A zero-parameter method still gets an entry, the empty array, so its later lookup
            // does not return null.
            methodParamNames.put(removeMethod, new String[0]);
            getUniqueIdMethod = UserProfileManagerEJBControl.class.getMethod("getUniqueId", String.class);
            methodParamNames.put(getUniqueIdMethod, new String[]{"arg0"});
            getJNDINameMethod = UserProfileManagerEJBControl.class.getMethod("getJNDIName");
            methodParamNames.put(getJNDINameMethod, new String[0]);
            getHomeHandleMethod = UserProfileManagerEJBControl.class.getMethod("getHomeHandle");
            methodParamNames.put(getHomeHandleMethod, new String[0]);
            getEJBMetaDataMethod = UserProfileManagerEJBControl.class.getMethod("getEJBMetaData");
            methodParamNames.put(getEJBMetaDataMethod, new String[0]);
            // getProfileName takes a primitive long, so the lookup must use long.class; Long.class
            // would not match and would throw NoSuchMethodException.
            getProfileNameMethod = UserProfileManagerEJBControl.class.getMethod("getProfileName", long.class);
            methodParamNames.put(getProfileNameMethod, new String[]{"arg0"});
            getSuccessorMethod = UserProfileManagerEJBControl.class.getMethod("getSuccessor", String.class, String.class);
            methodParamNames.put(getSuccessorMethod, new String[]{"arg0", "arg1"});
            setSuccessorMethod = UserProfileManagerEJBControl.class.getMethod("setSuccessor", String.class, String.class, String.class);
            methodParamNames.put(setSuccessorMethod, new String[]{"arg0", "arg1", "arg2"});
            // int.class is likewise required for the primitive parameter of listAllProfiles.
            listAllProfilesMethod = UserProfileManagerEJBControl.class.getMethod("listAllProfiles", int.class);
            methodParamNames.put(listAllProfilesMethod, new String[]{"arg0"});
            // Generic type arguments are erased at runtime, so the raw Set.class matches a
            // parameter declared with any Set type.
            getPropertiesSetMethod = UserProfileManagerEJBControl.class.getMethod("getProperties", String.class, Set.class);
            methodParamNames.put(getPropertiesSetMethod, new String[]{"arg0", "arg1"});
            // remove is looked up three times with different parameter lists, giving three
            // distinct Method objects and three map entries.
            removeHandleMethod = UserProfileManagerEJBControl.class.getMethod("remove", Handle.class);
            methodParamNames.put(removeHandleMethod, new String[]{"arg0"});
            removeObjectMethod = UserProfileManagerEJBControl.class.getMethod("remove", Object.class);
            methodParamNames.put(removeObjectMethod, new String[]{"arg0"});
            // Parameter names are positional placeholders, one per parameter type and in the same
            // order as the types passed to getMethod.
            setPropertyMethod = UserProfileManagerEJBControl.class.getMethod("setProperty", String.class, String.class, String.class, Object.class);
            methodParamNames.put(setPropertyMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});
            getPropertyAsStringDefaultMethod = UserProfileManagerEJBControl.class.getMethod("getPropertyAsString", String.class, String.class, String.class, String.class);
            methodParamNames.put(getPropertyAsStringDefaultMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});
            getPropertyDefaultMethod = UserProfileManagerEJBControl.class.getMethod("getProperty", String.class, String.class, String.class, String.class);
            methodParamNames.put(getPropertyDefaultMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});
            getPropertyMethod = UserProfileManagerEJBControl.class.getMethod("getProperty", String.class, String.class, String.class);
            methodParamNames.put(getPropertyMethod, new String[]{"arg0", "arg1", "arg2"});
            profileExistsMethod = UserProfileManagerEJBControl.class.getMethod("profileExists", String.class);
            methodParamNames.put(profileExistsMethod, new String[]{"arg0"});
            getPropertiesMethod = UserProfileManagerEJBControl.class.getMethod("getProperties", String.class);
            methodParamNames.put(getPropertiesMethod, new String[]{"arg0"});
            removePropertyMethod = UserProfileManagerEJBControl.class.getMethod("removeProperty", String.class, String.class, String.class);
            methodParamNames.put(removePropertyMethod, new String[]{"arg0", "arg1", "arg2"});
            getPropertyNoDefaultMethod = UserProfileManagerEJBControl.class.getMethod("getPropertyNoDefault", String.class, String.class, String.class, String.class);
            methodParamNames.put(getPropertyNoDefaultMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});
            createProfileMethod = UserProfileManagerEJBControl.class.getMethod("createProfile", String.class);
            methodParamNames.put(createProfileMethod, new String[]{"arg0"});
            getEJBHomeMethod = UserProfileManagerEJBControl.class.getMethod("getEJBHome");
            methodParamNames.put(getEJBHomeMethod, new String[0]);
            createMethod = UserProfileManagerEJBControl.class.getMethod("create");
            methodParamNames.put(createMethod, new String[0]);
            getHandleMethod = UserProfileManagerEJBControl.class.getMethod("getHandle");
            methodParamNames.put(getHandleMethod, new String[0]);
            getPropertyAsStringMethod = UserProfileManagerEJBControl.class.getMethod("getPropertyAsString", String.class, String.class, String.class);
            methodParamNames.put(getPropertyAsStringMethod, new String[]{"arg0", "arg1", "arg2"});
            deleteProfileMethod = UserProfileManagerEJBControl.class.getMethod("deleteProfile", String.class);
            methodParamNames.put(deleteProfileMethod, new String[]{"arg0"});
            getPrimaryKeyMethod = UserProfileManagerEJBControl.class.getMethod("getPrimaryKey");
            methodParamNames.put(getPrimaryKeyMethod, new String[0]);
            getAllProfileNamesMethod = UserProfileManagerEJBControl.class.getMethod("getAllProfileNames");
            methodParamNames.put(getAllProfileNamesMethod, new String[0]);
            isPropertyValueSetMethod = UserProfileManagerEJBControl.class.getMethod("isPropertyValueSet", String.class, String.class, String.class);
            methodParamNames.put(isPropertyValueSetMethod, new String[]{"arg0", "arg1", "arg2"});
            getPropertiesPairMethod = UserProfileManagerEJBControl.class.getMethod("getProperties", String.class, String.class);
            methodParamNames.put(getPropertiesPairMethod, new String[]{"arg0", "arg1"});
            removeSuccessorMethod = UserProfileManagerEJBControl.class.getMethod("removeSuccessor", String.class, String.class);
            methodParamNames.put(removeSuccessorMethod, new String[]{"arg0", "arg1"});
            // isIdentical takes an EJBObject, so the lookup uses that type exactly.
            isIdenticalMethod = UserProfileManagerEJBControl.class.getMethod("isIdentical", EJBObject.class);
            methodParamNames.put(isIdenticalMethod, new String[]{"arg0"});
        } catch (NoSuchMethodException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }
}
