/*
 * Gives portal tools a checked front end over personalization profiles: listing and sorting
 * property sets, reading property definitions together with a principal's values, and setting or
 * removing those values. Each public method first checks its arguments, rejecting null or blank
 * ones with an error message fetched by key for the request. The value methods then resolve a
 * profile wrapper for the principal, and every read or write goes through the injected property
 * control. Property-set metadata comes from a PropertySetManager that is looked up over JNDI and
 * created again on each call. Remote failures are wrapped in ToolsException.
 */
package com.bea.portal.tools.ugm.controls;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.controls.profile.PropertyControl;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.ugm.Property;
import com.bea.portal.tools.util.ObjectUtilities;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * The ProfileManagerControlImpl implements the controls for manipulation of User/Group Profiles and 
 * the Properties they contain. 
 * 
 * Profiles are looked up by type; <code>"GROUP"</code> and <code>"USER"</code> are supported.
 */
@ResourceBundlePath(bundlePath = "com.bea.portal.tools.ugm.controls.UgmControls")
@ControlImplementation()
public class ProfileManagerControlImpl extends ArgumentChecker implements ProfileManagerControl, Serializable {
  
  /**
   * A simple serialization helper.
   */
  static final long serialVersionUID = 1L;

  /**
   * Wire in a PropertyControlBean, allowing us to manipulate Property values.  
   */
  @Control private PropertyControl p13nPropertyControl;  
  
  /**
   * @see ProfileManagerControl#getPropertySets(String, ResourceContext).
   */
  @Override
  public List<PropertySet> getPropertySets(String type, ResourceContext context) throws ToolsException {
    // The context is checked before its request is read. In this class the request is used only to
    // fetch the text of error messages.
    checkResourceContext(context);
    checkArgumentNotNull(context, type, "type");
    HttpServletRequest request = context.getRequest();
    checkType(type, request);
    
    PropertySetManager manager = getPropertySetManager();
    try {           
      // Sets are read under the "USER" key; the type argument is only checked above. The values
      // are copied into a new ArrayList, which the sorting methods then reorder in place.
      Map<String,PropertySet> map = (Map<String,PropertySet>)ObjectUtilities.implicitCast(manager.getPropertySets("USER"));    
      if (map != null) {
        Collection<PropertySet> c = map.values();       
        return new ArrayList<PropertySet>(c);
      }
      else {
        // A null map gives an empty, modifiable list rather than null.
        return new ArrayList<PropertySet>();
      }       
    }         
    catch (RemoteException re) {
      throw new ToolsException(re);
    }          
  }    
  
  /**
   * @see ProfileManagerControl#getSortedPropertySets(String, boolean, ResourceContext).
   */
  @Override
  public List<PropertySet> getSortedPropertySets(String type, boolean order, ResourceContext context) throws ToolsException {        
    checkResourceContext(context);
    checkArgumentNotNull(context, type, "type");
    HttpServletRequest request = context.getRequest();
    // The locale comes from the context, so the same sets can order differently from one request
    // to the next.
    Locale locale = context.getPrimaryLocale();  
    checkType(type, request);        
    List<PropertySet> props = getPropertySets(type, context);
    // Sorts ascending by set name using the collation of the primary locale. When order is false
    // the result is reversed, so names B, A, C sort to A, B, C and come back as C, B, A.
    PropertySetComparator psc = new PropertySetComparator(locale);
    Collections.sort(props, psc);
    if (order == false) { Collections.reverse(props); }
    return props;
  } 
  
  /**
   * @see ProfileManagerControl#getSortedPropertySets(String, Comparator, ResourceContext).
   */
  @Override
  public List<PropertySet> getSortedPropertySets(String type, Comparator<PropertySet> comparator, ResourceContext context)
  throws ToolsException {        
    checkResourceContext(context);
    checkArgumentNotNull(context, type, "type");
    checkArgumentNotNull(context, comparator, "comparator");
    HttpServletRequest request = context.getRequest();
    checkType(type, request);
    checkComparator(comparator, request);
    List<PropertySet> props = getPropertySets(type, context);
    // The caller's comparator decides the whole order; this overload has no reverse flag.
    Collections.sort(props, comparator);      
    return props;
  }
  
  /**
   * @see ProfileManagerControl#getProperties(String, String, String, ResourceContext).
   */
  @Override
  public List<Property> getProperties(String propertySetType, String propertySetName, String principal,
    ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException {
    // Only the type and the principal must be non-blank here; propertySetName is passed through to
    // the manager without a blank check.
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkType(propertySetType, request);
    checkPrincipal(principal, request);
    ArrayList<Property> props = new ArrayList<Property>();
    try {
      PropertySetManager manager = getPropertySetManager();
      // With createFlag true, a missing USER or GROUP profile is created. Any other type gives a
      // null wrapper, and the method then returns an empty list.
      ProfileWrapper wrapper = getProfileWrapper(principal, propertySetType, true);
      if (manager != null && wrapper != null) {
        // The set is fetched under the "USER" key whatever propertySetType is.
        PropertySet ps = manager.getPropertySet("USER", propertySetName);                      
        if (ps != null) {
          Map psMap = ps.getPropertyDefinitions();
          if (psMap != null) {
            Iterator iter = psMap.entrySet().iterator();
            // x becomes the position index stored on each Property. It also advances for null
            // entries, so indices follow the iteration order of the definitions map: entries [a,
            // null, b] give a=0 and b=2. The index-based getProperty matches against these values.
            int x = 0;
            while (iter.hasNext()) {
              Map.Entry mapEntry = (Map.Entry)iter.next();
            
              // Add each property in the map to the array of properties we'll return.
              if (mapEntry != null) {
                PropertyDefinition pd = (PropertyDefinition)mapEntry.getValue();
                String propertyName = (String)mapEntry.getKey();
                Object val = null;
                // For the principal weblogic__ventEditor no value is read, so its properties carry
                // their definitions with a null value.
                if (principal != null && !(principal.equals("weblogic__ventEditor"))) {
                  val = p13nPropertyControl.getProperty(wrapper, propertySetName, propertyName);            
                }
                Property property = new Property(propertySetName, pd, propertyName, val, x);
                props.add(property);
              }
              x++;
            }
          }
        }      
      }
      return props;
    }
    catch (RemoteException re) {
      throw new ToolsException(re);
    }
  }  
  
  /**
   * @see ProfileManagerControl#getProperty(String, String, String, String, ResourceContext).
   */
  @Override
  public Property getProperty(String propertySetType, String propertySetName, String propertyName,
    String principal, ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException {
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetType(propertySetType, request);
    checkPropertySetName(propertySetName, request);
    checkPropertyName(propertyName, request);
    checkPrincipal(principal, request);
    // Builds the full property list and scans it, so each lookup costs a read of the whole set.
    // The first name match wins, and null means the set has no such property.
    List<Property> properties = getProperties(propertySetType, propertySetName, principal, context);
    
    if(properties != null) {
        for (int i = 0; i < properties.size(); i++) {
            Property property = properties.get(i);
   
            if (property.getName().equals(propertyName)) {                
                return property;
            }    
        }   
     }
     return null;
  }  
  
  /**
   * @see ProfileManagerControl#getProperty(String, String, int, String, ResourceContext).
   */
  @Override
  public Property getProperty(String propertySetType, String propertySetName, int propertyIndex,
    String principal, ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException {
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetType(propertySetType, request);
    checkPropertySetName(propertySetName, request);
    checkPrincipal(principal, request);

    // propertyIndex is compared with the position indices assigned in getProperties, not with list
    // positions. Gaps left by null map entries mean index i need not sit at list slot i.
    List<Property> properties = getProperties(propertySetType, propertySetName, principal, context);
    
    if (properties != null) {
      for (int i = 0; i < properties.size(); i++) {
        Property property = properties.get(i);
   
        if (property.getPositionIndex() == propertyIndex) {                
          return property;
        }    
      }    
    }
    return null;
  }    
        
  /**
   * @see ProfileManagerControl#getProperties(String, String, String, Comparator, ResourceContext).
   */
  @Override
  public List<Property> getProperties(String propertySetType, String propertySetName, String principal,
    Comparator comparator, ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException {
    // Follows the same walk as the four-argument getProperties, but it reads the value for every
    // principal and sorts List values with the comparator.
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetType(propertySetType, request);
    checkPropertySetName(propertySetName, request);
    checkPrincipal(principal, request);
    checkComparator(comparator, request);

    ArrayList<Property> props = new ArrayList<Property>();
    try {
      PropertySetManager manager = getPropertySetManager();
      ProfileWrapper wrapper = getProfileWrapper(principal, propertySetType, true);
      if (manager != null && wrapper != null) {
        PropertySet ps = manager.getPropertySet("USER", propertySetName);                      
        if (ps != null) {
          Map psMap = ps.getPropertyDefinitions();
          if (psMap != null) {
            Iterator iter = psMap.entrySet().iterator();
            int x = 0;
            while (iter.hasNext()) {
              Map.Entry mapEntry = (Map.Entry)iter.next();
              if (mapEntry != null) {
                PropertyDefinition pd = (PropertyDefinition)mapEntry.getValue();
                String propertyName = (String)mapEntry.getKey();
                Object val = p13nPropertyControl.getProperty(wrapper, propertySetName, propertyName);
                // Only List values are sorted, in place on the object the property control
                // returned; single values and other collections are left as they are. With a
                // natural-order comparator, a List value [c, a, b] becomes [a, b, c].
                if ((comparator != null) && (val != null)) {
                  if (val instanceof List) {
                    List<Object> list = (List<Object>)ObjectUtilities.implicitCast(val);
                    Comparator<Object> tcomparator = (Comparator<Object>)ObjectUtilities.implicitCast(comparator);
                    Collections.sort(list, tcomparator);
                  }
                }
                Property property = new Property(propertySetName, pd, propertyName, val, x);
                props.add(property);
              }
              x++;
            }
          }
        }
      }
      return props;
    }
    catch (RemoteException re) {
      throw new ToolsException(re);
    }
  }  

  /**
   * @see ProfileManagerControl#getPropertyValue(String, String, String, ResourceContext).
   */
  @Override
  public Object getPropertyValue(String propertySetName, String propertyName, String principal,
    ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException {
      
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetName(propertySetName, request);
    checkPropertyName(propertyName, request);
    checkPrincipal(principal, request);
    
    try {
      Object val = null;
      ProfileWrapper wrapper = null;
      // Every value method resolves its wrapper in this order: an existing USER profile, then an
      // existing GROUP profile, then a user profile that is created if absent. With createFlag
      // false the get call runs even when no profile exists, and the chain moves to the next step
      // only when that call returns null.
      if ((wrapper = getProfileWrapper(principal, "USER", false)) == null) {        
        wrapper = getProfileWrapper(principal, "GROUP", false);
        if (wrapper == null) {          
          wrapper = getProfileWrapper(principal);
        }
      }

      if (wrapper != null) {
        val = p13nPropertyControl.getProperty(wrapper, propertySetName, propertyName);
      }
      // A Collection value collapses to its first element in iteration order, or to null when it
      // is empty, so a value [x, y] returns x. Any other value is returned as it is.
      if ((val != null) && (val instanceof Collection)) {
        Collection tmp = (Collection)val;
        if (tmp.size() > 0) {
          return tmp.iterator().next();
        }
        else {
          return null;
        }
      }
      else { 
        return val;
      }
    }
    catch (RemoteException re) {
      throw new ToolsException(re);
    }
  }
  
  /**
   * @see ProfileManagerControl#getPropertyValues(String, String, String, ResourceContext).
   */
  @Override
  public List<Object> getPropertyValues(String propertySetName, String propertyName,
    String principal, ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException {
        
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetName(propertySetName, request);
    checkPropertyName(propertyName, request);
    checkPrincipal(principal, request);
      
    Object val = null;
    ProfileWrapper wrapper = null;
    try {
      // Uses the same USER, then GROUP, then created-user fallback as getPropertyValue.
      if ((wrapper = getProfileWrapper(principal, "USER", false)) == null) {
        wrapper = getProfileWrapper(principal, "GROUP", false);
        if (wrapper == null) {
          wrapper = getProfileWrapper(principal);          
        }
      }
      if (wrapper != null) {
        val = p13nPropertyControl.getProperty(wrapper, propertySetName, propertyName);
      }
      // Always returns a new modifiable list: null gives [], a single value v gives [v], and a
      // Collection is copied into a new ArrayList.
      if ((val == null) || !(val instanceof Collection)) {
        if (val != null) {
          ArrayList<Object> tmp = new ArrayList<Object>();
          tmp.add(val);          
          return tmp;
        }
        else {
          return new ArrayList<Object>();
        }
      }
      else {              
        return new ArrayList(((Collection)val));
      }
    }
    catch (Exception e) {
      // A stored value that can no longer be deserialized is removed and treated as empty.
      Throwable throwable = e.getCause();
      // The search starts at the cause of e, not at e itself, and walks the whole cause chain. Any
      // other exception caught here, including the declared checked ones, is wrapped in
      // ToolsException.
      while (throwable != null) {
        if (throwable instanceof ObjectStreamException) {
          // removePropertyValue runs the argument checks and the wrapper lookup again before it
          // removes the value.
          removePropertyValue(propertySetName, propertyName, principal, context);
          return new ArrayList();
        }
        throwable = throwable.getCause();
      }
      throw new ToolsException(e);
    }
  }  
  
  /**
   * @see ProfileManagerControl#setPropertyValue(String, Property, String, ResourceContext).
   */
  @Override
  public void setPropertyValue(String propertySetName, Property property, String principal,
      ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException, PropertyValidationException {      
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetName(propertySetName, request);
    checkPrincipal(principal, request);
    // A null property is rejected here because only its name and value are handed to the control.
    if (property == null) {
      String message = ToolsFrameworkUtilities.getMessage("nullProperty", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);        
    }
    ProfileWrapper wrapper = null;
    try {
      if ((wrapper = getProfileWrapper(principal, "USER", false)) == null) {
        wrapper = getProfileWrapper(principal, "GROUP", false);
        if (wrapper == null) {          
          wrapper = getProfileWrapper(principal);
        }
      }
      // Nothing is written when no wrapper was resolved, and no error is raised in that case.
      if (wrapper != null) {
        p13nPropertyControl.setProperty(wrapper, propertySetName, property.getName(), property.getValue());
      }
    }
    catch (RemoteException re) {
      throw new ToolsException(re);
    }
  }
  
  /**
   * @see ProfileManagerControl#setPropertyValues(String, Collection, String, ResourceContext).
   */
  @Override
  public void setPropertyValues(String propertySetName, Collection properties, String principal,
      ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException, PropertyValidationException {      
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetName(propertySetName, request);
    checkPrincipal(principal, request);
    if (properties == null) {
      String message = ToolsFrameworkUtilities.getMessage("nullProperties", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);        
    }
    ProfileWrapper wrapper = null;
    try {
      if ((wrapper = getProfileWrapper(principal, "USER", false)) == null) {
        wrapper = getProfileWrapper(principal, "GROUP", false);
        if (wrapper == null) {          
          wrapper = getProfileWrapper(principal);
        }
      }
      if (wrapper != null) {
        // Each element must be a Property, or the cast throws ClassCastException. Writes go one at
        // a time, and earlier writes are not undone here if a later one fails. An empty collection
        // writes nothing.
        Iterator iter = properties.iterator();
        while (iter.hasNext()) {
          Property property = (Property)iter.next();
          p13nPropertyControl.setProperty(wrapper, propertySetName, property.getName(), property.getValue());    
        }
      }
    }
    catch (RemoteException re) {
      throw new ToolsException(re);
    }
  }

  /**
   * @see ProfileManagerControl#removePropertyValue(String, String, String, ResourceContext).
   */
  @Override
  public void removePropertyValue(String propertySetName, String propertyName, String principal,
      ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException {      
      
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetName(propertySetName, request);
    checkPropertyName(propertyName, request);
    checkPrincipal(principal, request);
    ProfileWrapper wrapper = null;
    try {
      if ((wrapper = getProfileWrapper(principal, "USER", false)) == null) {
        wrapper = getProfileWrapper(principal, "GROUP", false);
        if (wrapper == null) {          
          wrapper = getProfileWrapper(principal);
        }
      }
      if (wrapper != null) {
        // Removal uses the same wrapper lookup as reads, so it acts on the first profile found in
        // the USER, GROUP, created-user order.
        p13nPropertyControl.removeProperty(wrapper, propertySetName, propertyName);  
      }
    }
    catch (RemoteException re) {
      throw new ToolsException(re);
    }
  }  
  
  /**
   * @see ProfileManagerControl#removePropertyValues(String, Collection, String, ResourceContext).
   */
  @Override
  public void removePropertyValues(String propertySetName, Collection propertyNames, String principal,
      ResourceContext context) throws ToolsException, ProfileNotFoundException, P13nControlException {      
      
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    checkPropertySetName(propertySetName, request);
    checkPrincipal(principal, request);
    if (propertyNames == null) {
      String message = ToolsFrameworkUtilities.getMessage("nullPropertyNames", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);
    }
    
    ProfileWrapper wrapper = null;
    try {
      if ((wrapper = getProfileWrapper(principal, "USER", false)) == null) {
        wrapper = getProfileWrapper(principal, "GROUP", false);
        if (wrapper == null) {          
          wrapper = getProfileWrapper(principal);
        }
      }
      if (wrapper != null) {
        // Each element must be a String, and each name is removed with its own call.
        Iterator iter = propertyNames.iterator();
        while (iter.hasNext()) {
          String propertyName = (String)iter.next();
          p13nPropertyControl.removeProperty(wrapper, propertySetName, propertyName);          
        }
      }
    }
    catch (RemoteException re) {
      throw new ToolsException(re);
    }
  }
  
  /**
   * Helper method which gets the principal's user profile wrapper, creating the profile
   * if it doesn't exist.
   */
  protected ProfileWrapper getProfileWrapper(String principal) throws RemoteException {
    ProfileHelper helper = ProfileHelper.getInstance();
    ProfileWrapper wrapper = null;
    
    // Checks existence first, so an existing profile is fetched and a missing one is created. Both
    // branches give a user profile.
    if (!helper.userProfileExists(principal)) {
      wrapper = helper.createUserProfile(principal);
    }
    else {
      wrapper = helper.getUserProfile(principal);
    }                            
    return wrapper;
  }
  
  /**
   * Helper method which gets profile wrapper.
   */
  protected ProfileWrapper getProfileWrapper(String principal, String type, boolean createFlag)
      throws RemoteException {
    ProfileHelper helper = ProfileHelper.getInstance();
    ProfileWrapper wrapper = null;
    
    // Matching is exact and case-sensitive, so "user" or any type other than "GROUP" and "USER"
    // leaves the wrapper null. type must be non-null.
    if (type.equals("GROUP")) {
      // When the profile is missing and createFlag is false, the get call still runs, so what it
      // returns for a missing profile decides what callers receive.
      if ((!helper.groupProfileExists(principal)) && createFlag) {
        wrapper = helper.createGroupProfile(principal);
      }
      else {
        wrapper = helper.getGroupProfile(principal);
      }                            
    }
    else if (type.equals("USER")) {
      if ((!helper.userProfileExists(principal)) && createFlag) {
        wrapper = helper.createUserProfile(principal);
      }
      else {
        wrapper = helper.getUserProfile(principal);
      }                            
    }
    return wrapper;      
  }

  /**
   * Get a reference to the PropertySetManager.
   */
  protected PropertySetManager getPropertySetManager() 
      throws ToolsException {
    // The JNDI name is the versioned application name plus a fixed personalization suffix. Each
    // call does a new lookup and a new home.create(), so nothing is cached between calls.
    String ref = ApplicationHelper.getVersionedAppName() + ".BEA_personalization.PropertySetManager";
    try {
      // narrow converts the looked-up remote reference to the home interface, as RMI-IIOP
      // requires, instead of a plain cast.
      PropertySetManagerHome home = (PropertySetManagerHome)PortableRemoteObject.narrow(
          new InitialContext().lookup(ref), PropertySetManagerHome.class);

      return home.create();
    }
    catch (RemoteException re) {
      // Naming, remote and create failures all surface as a ToolsException that wraps the cause.
      throw new ToolsException(re);
    }
    catch (NamingException ne) {
      throw new ToolsException(ne);
    }
    catch (CreateException ce) {
      throw new ToolsException(ce);
    }
  }
      
  /**
   * This class compares two PropertySet objects by name, using the collation of a Locale.
   */ 
  class PropertySetComparator implements Comparator<PropertySet> {
    /**
     * The <code>locale</code> parameter defines the <code>collation</code> that is appropriate for the
     * current language.
     */
    private Locale locale = null;
    
    /**
     * Constructor requires a language.
     */ 
    public PropertySetComparator(Locale locale) {
      this.locale = locale;  
    }
    
    /**
     * Compare two PropertySet objects, returning a value which indicates their order in a sorted collection.
     * 
     * @param o1 - The first PropertySet object to compare.
     * @param o2 - The second PropertySet object to compare.
     * @return int - Returns the lexicographic value before or after o1 relative to o2. A negative
     *               number indicates that o1 should be sorted before o2.
     */
    @Override
    public int compare(PropertySet o1, PropertySet o2) {
      // A new Collator is made on every comparison. Names are ordered by the rules of the locale,
      // not by raw char codes.
      Collator c = Collator.getInstance(locale);
      String psName1 = o1.getName();
      String psName2 = o2.getName();          
      return c.compare(psName1, psName2);
    }
  }    
  
  /** 
   * Helper method to check the propertySetName argument.
   */           
  private void checkPropertySetName(String propertySetName, HttpServletRequest request) {    
    // Whitespace-only values count as missing: "  " trims to length 0 and is rejected just like
    // null.
    if ((propertySetName == null) || (propertySetName.trim().length() == 0)) {
      String message = ToolsFrameworkUtilities.getMessage("nullPropertySetName", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);    
    }
  }

  /** 
   * Helper method to check the propertyName argument.
   */           
  private void checkPropertyName(String propertyName, HttpServletRequest request) {    
    // Follows the same blank rule as checkPropertySetName, with its own message key.
    if ((propertyName == null) || (propertyName.trim().length() == 0)) {
      String message = ToolsFrameworkUtilities.getMessage("nullPropertyName", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);    
    }
  }  
  
  /** 
   * Helper method to check the principal argument.
   */
  private void checkPrincipal(String principal, HttpServletRequest request) {    
    // Follows the same blank rule; every value method depends on this check passing before any
    // profile lookup.
    if ((principal == null) || (principal.trim().length() == 0)) {
      String message = ToolsFrameworkUtilities.getMessage("nullPrincipal", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);    
    }
  }  

  /** 
   * Helper method to check the type argument.
   */
  private void checkType(String type, HttpServletRequest request) {    
    if ((type == null) || (type.trim().length() == 0)) {
      String message = ToolsFrameworkUtilities.getMessage("nullType", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);    
    }
  }  

  /** 
   * Helper method to check the comparators.
   */
  private void checkComparator(Comparator comparator, HttpServletRequest request) {    
    // Rejects only null; anything else is accepted.
    if (comparator == null) {
      String message = ToolsFrameworkUtilities.getMessage("nullComparator", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);    
    }
  }
  
  /** 
   * Helper method to check a propertySetType.
   */
  private void checkPropertySetType(String propertySetType, HttpServletRequest request) {    
    if ((propertySetType == null) || (propertySetType.trim().length() == 0)) {
      String message = ToolsFrameworkUtilities.getMessage("nullPropertySetType", request, ProfileManagerControlImpl.class);
      throw new IllegalArgumentException(message);    
    }
  } 
 
}
