/*
 * Adapts the profile EJB control to the UserProfileManager interface: each public method forwards
 * its arguments unchanged to the userProfileManagerEJB field and returns the EJB's result as is.
 * UserProfileManagerImplClientInitializer fills that field by reflection on its name. Every method
 * catches Exception, which includes RuntimeException, so even a NullPointerException from an unset
 * field reaches callers as a P13nControlException; Errors are not caught and propagate as thrown.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;

import java.io.Serializable;
import java.util.Set;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation()
public class UserProfileManagerImpl implements UserProfileManager, Serializable {

  /**
   * A fixed serialVersionUID keeps instances serialized under this class readable after a
   * recompile that would otherwise change the computed default.
   */
  static final long serialVersionUID = 9008990920751021495L;

  /**
   * UserProfileManagerImplClientInitializer sets this field by reflection and looks it up by the
   * literal name userProfileManagerEJB, so renaming it makes that class fail its static
   * initialization.
   */
  @Control()
  private UserProfileManagerEJBControl userProfileManagerEJB;

  public void createProfile(String profileName) throws P13nControlException {
    try {
      userProfileManagerEJB.createProfile(profileName);
    } catch (Exception e) {
      // The message is the cause's toString, that is its class name followed by its message when
      // it has one, and the original exception is kept as the cause; every method below wraps
      // failures this same way.
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void deleteProfile(String profileName) throws P13nControlException {
    try {
      userProfileManagerEJB.deleteProfile(profileName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String[] getAllProfileNames() throws P13nControlException {
    try {
      return userProfileManagerEJB.getAllProfileNames();
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * The interface spelling getJndiName maps onto the EJB control's getJNDIName.
   */
  public String getJndiName() throws P13nControlException {
    try {
      return userProfileManagerEJB.getJNDIName();
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getProfileName(long uniqueId) throws P13nControlException {
    try {
      return userProfileManagerEJB.getProfileName(uniqueId);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public EntityPropertyCache getProperties(String profileName)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperties(profileName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Distinct names here pick among the EJB control's overloaded getProperties methods: this one
   * uses the overload taking a String property set, and getPropertiesForKeys uses the one taking a
   * Set.
   */
  public EntityPropertyCache getPropertiesInPropertySet(String profileName,
    String propertySet) throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperties(profileName, propertySet);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * The raw Set of keys is passed through without any check on its element types.
   */
  public EntityPropertyCache getPropertiesForKeys(String profileName, Set propertyMapKeys)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperties(profileName, propertyMapKeys);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public Object getProperty(String profileName, String propertySet, String propertyName)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperty(profileName, propertySet, propertyName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Passes the extra successor argument to the four-argument getProperty overload;
   * getPropertyAsStringTrySuccessor pairs with getPropertyAsString the same way.
   */
  public Object getPropertyTrySuccessor(String profileName, String propertySet, String propertyName,
    String successor) throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperty(profileName, propertySet, propertyName, successor);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getPropertyAsString(String profileName, String propertySet, String propertyName)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getPropertyAsString(profileName, propertySet, propertyName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getPropertyAsStringTrySuccessor(String profileName, String propertySet,
    String propertyName, String successor) throws P13nControlException {
    try {
      return userProfileManagerEJB.getPropertyAsString(profileName, propertySet, propertyName, successor);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Unlike getPropertyTrySuccessor, this calls the EJB control's separate getPropertyNoDefault
   * method with the same four arguments.
   */
  public Object getPropertyNoDefault(String profileName, String propertySet, String propertyName,
    String successor) throws P13nControlException {
    try {
      return userProfileManagerEJB.getPropertyNoDefault(profileName, propertySet, propertyName, successor);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getSuccessor(String profileName, String propertySet)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getSuccessor(profileName, propertySet);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * The primitive long comes straight from the EJB control; on failure no value is returned, only
   * the wrapped exception.
   */
  public long getUniqueId(String profileName) throws P13nControlException {
    try {
      return userProfileManagerEJB.getUniqueId(profileName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Lookup failures are wrapped like any other failure, so a false result comes only from the EJB
   * control itself and not from an error.
   */
  public boolean profileExists(String profileName) throws P13nControlException {
    try {
      return userProfileManagerEJB.profileExists(profileName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Returns whatever the EJB control's removeProperty returns, unchanged.
   */
  public Object removeProperty(String profileName, String propertySet, String propertyName)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.removeProperty(profileName, propertySet, propertyName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void removeSuccessor(String profileName, String propertySet)
    throws P13nControlException {
    try {
      userProfileManagerEJB.removeSuccessor(profileName, propertySet);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * The value is passed as a plain Object, and this layer neither checks nor converts its type.
   */
  public void setProperty(String profileName, String propertySet, String propertyName, Object propertyValue)
    throws P13nControlException {
    try {
      userProfileManagerEJB.setProperty(profileName, propertySet, propertyName, propertyValue);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void setSuccessor(String profileName, String propertySet, String successor)
    throws P13nControlException {
    try {
      userProfileManagerEJB.setSuccessor(profileName, propertySet, successor);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

}
