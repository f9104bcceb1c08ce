package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;

import java.io.Serializable;
import java.util.Set;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Control implementation that forwards every call to the nested EJB control. Any failure is
 * rethrown as P13nControlException, so callers never see the EJB control's own exception types.
 */
@ControlImplementation()
public class UserProfileManagerImpl implements UserProfileManager, Serializable {

  /**
   * A fixed serial version keeps serialized instances readable across builds while the field
   * layout stays compatible.
   */
  static final long serialVersionUID = 9008990920751021495L;

  /**
   * UserProfileManagerImplClientInitializer finds and sets this field by the name
   * "userProfileManagerEJB". Renaming it makes that class fail to initialize.
   */
  @Control()
  private UserProfileManagerEJBControl userProfileManagerEJB;

  public void createProfile(String str) throws P13nControlException {
    try {
      userProfileManagerEJB.createProfile(str);
    } catch (Exception e) {
      // Checked and runtime exceptions are both wrapped. The original is kept as the cause and its
      // toString() becomes the message.
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void deleteProfile(String str) throws P13nControlException {
    try {
      userProfileManagerEJB.deleteProfile(str);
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
   * The name differs in case from the EJB control's getJNDIName.
   */
  public String getJndiName() throws P13nControlException {
    try {
      return userProfileManagerEJB.getJNDIName();
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getProfileName(long l) throws P13nControlException {
    try {
      return userProfileManagerEJB.getProfileName(l);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public EntityPropertyCache getProperties(String str)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperties(str);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Delegates to the two-String getProperties overload, not the one-argument form used by
   * getProperties.
   */
  public EntityPropertyCache getPropertiesInPropertySet(String str,
    String str1) throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperties(str, str1);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Delegates to the Set overload of getProperties; the set is passed on as given.
   */
  public EntityPropertyCache getPropertiesForKeys(String str, Set set)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperties(str, set);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public Object getProperty(String str, String str1, String str2)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperty(str, str1, str2);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Uses the four-argument getProperty overload. getProperty uses the three-argument one.
   */
  public Object getPropertyTrySuccessor(String str, String str1, String str2,
    String str3) throws P13nControlException {
    try {
      return userProfileManagerEJB.getProperty(str, str1, str2, str3);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getPropertyAsString(String str, String str1, String str2)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getPropertyAsString(str, str1, str2);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Uses the four-argument getPropertyAsString overload. getPropertyAsString uses the
   * three-argument one.
   */
  public String getPropertyAsStringTrySuccessor(String str, String str1,
    String str2, String str3) throws P13nControlException {
    try {
      return userProfileManagerEJB.getPropertyAsString(str, str1, str2, str3);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public Object getPropertyNoDefault(String str, String str1, String str2,
    String str3) throws P13nControlException {
    try {
      return userProfileManagerEJB.getPropertyNoDefault(str, str1, str2, str3);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String getSuccessor(String str, String str1)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.getSuccessor(str, str1);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public long getUniqueId(String str) throws P13nControlException {
    try {
      return userProfileManagerEJB.getUniqueId(str);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public boolean profileExists(String str) throws P13nControlException {
    try {
      return userProfileManagerEJB.profileExists(str);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public Object removeProperty(String str, String str1, String str2)
    throws P13nControlException {
    try {
      return userProfileManagerEJB.removeProperty(str, str1, str2);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void removeSuccessor(String str, String str1)
    throws P13nControlException {
    try {
      userProfileManagerEJB.removeSuccessor(str, str1);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void setProperty(String str, String str1, String str2, Object obj)
    throws P13nControlException {
    try {
      userProfileManagerEJB.setProperty(str, str1, str2, obj);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void setSuccessor(String str, String str1, String str2)
    throws P13nControlException {
    try {
      userProfileManagerEJB.setSuccessor(str, str1, str2);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

}
