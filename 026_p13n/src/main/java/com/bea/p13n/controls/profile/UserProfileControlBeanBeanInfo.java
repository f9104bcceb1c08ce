/*
 * Supplies JavaBeans introspection metadata for UserProfileControlBean: a bean descriptor with a
 * persistence delegate, fourteen method descriptors with named parameters, two property
 * descriptors and an empty event-set array. A static initializer resolves each UserProfileControl
 * method by reflection once and records its parameter names in a shared map. initMethodDescriptors
 * later reads that map to build ParameterDescriptors, filling the caller's array from a given
 * start index. Each public getter allocates an array of exactly the size its init method fills,
 * and turns any IntrospectionException into an unchecked ControlException.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * BeanInfo class for the UserProfileControl
 * This class specifies all of the metadata for methods, properties, and events
 * associated with the control bean.
 */
public class UserProfileControlBeanBeanInfo extends ControlBeanInfo
{
   /**
    * Describes UserProfileControlBean itself by handing its class to ControlBeanInfo.
    */
   public UserProfileControlBeanBeanInfo()
   {
      super(UserProfileControlBean.class);
   }

   /**
    * Lets a subclass pass a different bean class to ControlBeanInfo; getBeanDescriptor still names
    * UserProfileControlBean, because it uses that class literal directly.
    */
   protected UserProfileControlBeanBeanInfo(Class userBeanClass)
   {
      super(userBeanClass);
   }

   public BeanDescriptor getBeanDescriptor()
   {
      BeanDescriptor desc = new BeanDescriptor(UserProfileControlBean.class);
      desc.setName("UserProfileControlBean");
      desc.setDisplayName("UserProfileControlBean");
      // Stored under the "persistenceDelegate" attribute key, which java.beans encoders consult on
      // a BeanDescriptor to choose how the bean is written out.
      desc.setValue("persistenceDelegate", new BeanPersistenceDelegate());
      return desc;
   }

   /**
    * Holds one parameter name per parameter, in signature order, for each reflected method; it is
    * filled only in the static block and afterwards only read by initMethodDescriptors.
    */
   static HashMap<Method, String[]> _methodParamMap = new HashMap<Method,String[]>();

   /**
    * Assigned only in the static block below, so each is resolved exactly once when the class
    * loads and shared by every instance.
    */
   static final Method _getProfileMethod;
   static final Method _getPropertyMethod;
   static final Method _userProfileExistsMethod;
   static final Method _getProfileForGroupMethod;
   static final Method _userExistsMethod;
   static final Method _getPropertiesMethod;
   static final Method _setPropertiesMethod;
   static final Method _setPropertyMethod;
   static final Method _getProfileForUserMethod;
   static final Method _getPropertiesFromSetMethod;
   static final Method _getPropertiesFromKeysMethod;
   static final Method _getAllProfileNamesMethod;
   static final Method _getProfileFromRequestMethod;
   static final Method _getUserNamesMethod;

   static
   {
      try {
    	  // getMethod matches only public methods with exactly these parameter types, so renaming
    	  // a method or changing its signature on UserProfileControl makes the lookup throw
    	  // NoSuchMethodException.
    	  _getProfileMethod = UserProfileControl.class.getMethod("getProfile", String.class, String.class);
    	  _methodParamMap.put(_getProfileMethod, new String[] {"username", "groupname"});
    	  _getPropertyMethod = UserProfileControl.class.getMethod("getProperty", ProfileWrapper.class, String.class, String.class);
    	  _methodParamMap.put(_getPropertyMethod, new String[] {"pw", "propertySet", "property"});
    	  _userProfileExistsMethod = UserProfileControl.class.getMethod("userProfileExists", String.class);
    	  _methodParamMap.put(_userProfileExistsMethod, new String[] {"username"});
    	  _getProfileForGroupMethod = UserProfileControl.class.getMethod("getProfileForGroup", String.class);
    	  _methodParamMap.put(_getProfileForGroupMethod, new String[] {"groupname"});
    	  _userExistsMethod = UserProfileControl.class.getMethod("userExists", String.class);
    	  _methodParamMap.put(_userExistsMethod, new String[] {"username"});
    	  _getPropertiesMethod = UserProfileControl.class.getMethod("getProperties", ProfileWrapper.class);
          _methodParamMap.put(_getPropertiesMethod, new String[] {"pw"});
          _setPropertiesMethod = UserProfileControl.class.getMethod("setProperties", ProfileWrapper.class, EntityPropertyCache.class);
          _methodParamMap.put(_setPropertiesMethod, new String[] {"pw", "cache"});
          _setPropertyMethod = UserProfileControl.class.getMethod("setProperty", ProfileWrapper.class, String.class, String.class, Object.class);
          _methodParamMap.put(_setPropertyMethod, new String[] {"pw", "propertySet", "property", "value"});
          _getProfileForUserMethod = UserProfileControl.class.getMethod("getProfileForUser", String.class);
          _methodParamMap.put(_getProfileForUserMethod, new String[] {"username"});
          _getPropertiesFromSetMethod = UserProfileControl.class.getMethod("getPropertiesFromSet", ProfileWrapper.class, String.class);
          _methodParamMap.put(_getPropertiesFromSetMethod, new String[] {"pw", "propertySetName"});
          _getPropertiesFromKeysMethod = UserProfileControl.class.getMethod("getPropertiesFromKeys", ProfileWrapper.class, Set.class);
          _methodParamMap.put(_getPropertiesFromKeysMethod, new String[] {"pw", "propertyMapKeys"});
          _getAllProfileNamesMethod = UserProfileControl.class.getMethod("getAllProfileNames");
          // An empty name array is still stored, so the lookup in initMethodDescriptors returns a
          // zero-length array rather than null and its loop simply builds no parameter
          // descriptors.
          _methodParamMap.put(_getAllProfileNamesMethod, new String[] {});
          _getProfileFromRequestMethod = UserProfileControl.class.getMethod("getProfileFromRequest", HttpServletRequest.class);
          _methodParamMap.put(_getProfileFromRequestMethod, new String[] {"request"});
          // int.class, not Integer.class, because the lookup must match the primitive parameter
          // exactly.
          _getUserNamesMethod = UserProfileControl.class.getMethod("getUserNames", String.class, int.class);
          _methodParamMap.put(_getUserNamesMethod, new String[] {"searchExpression", "limit"});
      }
      catch (NoSuchMethodException nsme) {
         // Rethrowing as ExceptionInInitializerError fails class initialization, so the final
         // fields are never observed unset; later attempts to use the class get
         // NoClassDefFoundError.
         throw new ExceptionInInitializerError(nsme);
      }
   }

   /**
    * Writes fourteen descriptors into md starting at idx, in a fixed order; md needs at least idx
    * + 14 slots or an ArrayIndexOutOfBoundsException follows. idx is a local copy, so the caller
    * never sees it advance.
    */
   protected void initMethodDescriptors(MethodDescriptor[] md, int idx) throws IntrospectionException
   {
      // Each block repeats one pattern: fetch the stored names, make one ParameterDescriptor per
      // name with identical name and display name, then wrap the method. For getProfile that
      // yields two descriptors, "username" and "groupname".
      String[] names = _methodParamMap.get(_getProfileMethod);
      ParameterDescriptor[] arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getProfile = new MethodDescriptor(_getProfileMethod, arg_md);
      // Post-increment stores at the current slot and then advances; called with idx 0, getProfile
      // lands in slot 0 and getUserNames, the last block, in slot 13.
      md[idx++] = getProfile;

      names = _methodParamMap.get(_getPropertyMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getProperty = new MethodDescriptor(_getPropertyMethod, arg_md);
      md[idx++] = getProperty;

      names = _methodParamMap.get(_userProfileExistsMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor userProfileExists = new MethodDescriptor(_userProfileExistsMethod, arg_md);
      md[idx++] = userProfileExists;

      names = _methodParamMap.get(_getProfileForGroupMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getProfileForGroup = new MethodDescriptor(_getProfileForGroupMethod, arg_md);
      md[idx++] = getProfileForGroup;

      names = _methodParamMap.get(_userExistsMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor userExists = new MethodDescriptor(_userExistsMethod, arg_md);
      md[idx++] = userExists;

      names = _methodParamMap.get(_getPropertiesMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getProperties = new MethodDescriptor(_getPropertiesMethod, arg_md);
      md[idx++] = getProperties;

      names = _methodParamMap.get(_setPropertiesMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor setProperties = new MethodDescriptor(_setPropertiesMethod, arg_md);
      md[idx++] = setProperties;

      names = _methodParamMap.get(_setPropertyMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor setProperty = new MethodDescriptor(_setPropertyMethod, arg_md);
      md[idx++] = setProperty;

      names = _methodParamMap.get(_getProfileForUserMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getProfileForUser = new MethodDescriptor(_getProfileForUserMethod, arg_md);
      md[idx++] = getProfileForUser;

      names = _methodParamMap.get(_getPropertiesFromSetMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getPropertiesFromSet = new MethodDescriptor(_getPropertiesFromSetMethod, arg_md);
      md[idx++] = getPropertiesFromSet;

      names = _methodParamMap.get(_getPropertiesFromKeysMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getPropertiesFromKeys = new MethodDescriptor(_getPropertiesFromKeysMethod, arg_md);
      md[idx++] = getPropertiesFromKeys;

      // getAllProfileNames has no parameters, so its descriptor gets a zero-length
      // ParameterDescriptor array.
      names = _methodParamMap.get(_getAllProfileNamesMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getAllProfileNames = new MethodDescriptor(_getAllProfileNamesMethod, arg_md);
      md[idx++] = getAllProfileNames;

      names = _methodParamMap.get(_getProfileFromRequestMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getProfileFromRequest = new MethodDescriptor(_getProfileFromRequestMethod, arg_md);
      md[idx++] = getProfileFromRequest;

      // Two names, "searchExpression" and "limit", line up with the String and int parameters
      // resolved in the static block.
      names = _methodParamMap.get(_getUserNamesMethod);
      arg_md = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++) {
         arg_md[i] = new ParameterDescriptor();
         arg_md[i].setName(names[i]);
         arg_md[i].setDisplayName(names[i]);
      }
      MethodDescriptor getUserNames = new MethodDescriptor(_getUserNamesMethod, arg_md);
      md[idx++] = getUserNames;

   }

   public MethodDescriptor[] getMethodDescriptors()
   {
      // The length 14 must equal the number of blocks in initMethodDescriptors: a smaller array
      // overflows during filling, while a larger one leaves trailing null entries.
      MethodDescriptor[] md = new MethodDescriptor[14];
      try {
         initMethodDescriptors(md, 0);
         return md;
      }
      catch(IntrospectionException ie) {
         // Wrapping is needed because BeanInfo.getMethodDescriptors declares no checked
         // exceptions, so IntrospectionException cannot propagate as is.
         throw new ControlException("Unable to create MethodDescriptor", ie);
      }
   }

   /**
    * Each PropertyDescriptor constructor looks up the named accessor methods on
    * UserProfileControlBean and throws IntrospectionException if they are not found.
    */
   protected void initPropertyDescriptors(PropertyDescriptor[] pd, int idx) throws IntrospectionException
   {
      // Bean property: controlImplementation
      PropertyDescriptor propControlImplementation = new PropertyDescriptor("controlImplementation", UserProfileControlBean.class, "getControlImplementation", "setControlImplementation");
      pd[idx++] = propControlImplementation;
      // Bean property: allProfileNames
      PropertyDescriptor propAllProfileNames = new PropertyDescriptor("allProfileNames", UserProfileControlBean.class, "getAllProfileNames", null);
      // Passing null as the write-method name makes allProfileNames a read-only property, whereas
      // controlImplementation gets both a getter and a setter.
      pd[idx++] = propAllProfileNames;
   }

   public PropertyDescriptor[] getPropertyDescriptors()
   {
      // Sized 2 to match the two entries initPropertyDescriptors writes from index 0.
      PropertyDescriptor[] pd = new PropertyDescriptor[2];
      try {
         initPropertyDescriptors(pd, 0);
         return pd;
      }
      catch(IntrospectionException ie) {
         throw new ControlException("Unable to create PropertyDescriptor", ie);
      }
   }

   /**
    * Declares no event sets, so nothing is written into ed.
    */
   protected void initEventSetDescriptors(EventSetDescriptor[] ed, int idx) throws IntrospectionException
   {
   }

   public EventSetDescriptor[] getEventSetDescriptors()
   {
      // An empty array states that the bean has no event sets, whereas null would ask
      // introspection to work them out automatically.
      EventSetDescriptor[] ed = new EventSetDescriptor[0];
      try {
         initEventSetDescriptors(ed, 0);
         return ed;
      }
      catch(IntrospectionException ie) {
         throw new ControlException("Unable to create EventSetDescriptor", ie);
      }
   }

}
