/*
 * Implements the group profile manager control by forwarding every operation, with its arguments
 * unchanged, to an injected group profile manager EJB control and returning that control's result
 * as is. The groupProfileManagerEJB field is null after construction.
 * GroupProfileManagerImplClientInitializer fills it in when GroupProfileManagerImplInitializer
 * runs for the control bean. A method called before that fails on the null field, and that
 * NullPointerException is itself wrapped. Every method catches any Exception, checked or runtime,
 * and rethrows it as a P13nControlException, so callers only ever see that one exception type.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;

import java.io.Serializable;
import java.util.Set;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * <p/>
 * GroupProfileManagerImpl implements GroupProfileManager interface
 *
 */
@ControlImplementation
public class GroupProfileManagerImpl implements GroupProfileManager, Serializable {
    /**
     * Fixed serialization version for this Serializable control implementation; changing it makes
     * instances serialized with the old value fail to deserialize.
     */
    static final long serialVersionUID = -9003668030624102348L;

    /**
     * Set by reflection in GroupProfileManagerImplClientInitializer, either to a bean already
     * registered in the control context under the name groupProfileManagerEJB or to a newly
     * instantiated one. That initializer looks the field up by this exact name, so renaming it
     * makes its class initialization fail.
     */
    @Control
    private GroupProfileManagerEJBControl groupProfileManagerEJB;

    /**
     * Leaves groupProfileManagerEJB unset; the control runtime injects it after construction.
     */
    public GroupProfileManagerImpl() {
    }

    public void createProfile(String profileName) throws P13nControlException {
        try {
            groupProfileManagerEJB.createProfile(profileName);
        } catch (Exception e) {
            // Using e.toString() as the message keeps the original exception's class name and
            // message, and passing e keeps it as the cause. Runtime exceptions are wrapped here
            // too, not rethrown as they are.
            throw new P13nControlException(e.toString(), e);
        }
    }

    public void deleteProfile(String profileName) throws P13nControlException {
        try {
            groupProfileManagerEJB.deleteProfile(profileName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public String[] getAllProfileNames() throws P13nControlException {
        try {
            return groupProfileManagerEJB.getAllProfileNames();
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    /**
     * The EJB control's method is spelled getJNDIName, while this control's method is getJndiName.
     */
    public String getJndiName() throws P13nControlException {
        try {
            return groupProfileManagerEJB.getJNDIName();
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public String getProfileName(long uniqueId) throws P13nControlException {
        try {
            return groupProfileManagerEJB.getProfileName(uniqueId);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public EntityPropertyCache getProperties(String profileName) throws P13nControlException {
        try {
            return groupProfileManagerEJB.getProperties(profileName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    /**
     * This method and getPropertiesForKeys both reach overloads of the EJB control's
     * getProperties, and the type of the second argument picks which one: a property set name
     * here, a Set of keys in getPropertiesForKeys.
     */
    public EntityPropertyCache getPropertiesInPropertySet(String profileName, String propertySet) throws P13nControlException {
        try {
            return groupProfileManagerEJB.getProperties(profileName, propertySet);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public EntityPropertyCache getPropertiesForKeys(String profileName, Set keys) throws P13nControlException {
        try {
            return groupProfileManagerEJB.getProperties(profileName, keys);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public Object getProperty(String profileName, String propertySet, String propertyName) throws P13nControlException {
        try {
            return groupProfileManagerEJB.getProperty(profileName, propertySet, propertyName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

	/**
	 * The TrySuccessor variants reach the four-argument getProperty and getPropertyAsString
	 * overloads and pass defaultValue through; the three-argument forms pass no default.
	 */
	public Object getPropertyTrySuccessor(String profileName, String propertySet, String propertyName, String defaultValue) throws P13nControlException {
		try {
			return groupProfileManagerEJB.getProperty(profileName, propertySet, propertyName, defaultValue);
		} catch (Exception e) {
			throw new P13nControlException(e.toString(), e);
		}
	}

	public String getPropertyAsString(String profileName, String propertySet, String propertyName) throws P13nControlException {
		try {
			return groupProfileManagerEJB.getPropertyAsString(profileName, propertySet, propertyName);
		} catch (Exception e) {
			throw new P13nControlException(e.toString(), e);
		}
	}

	public String getPropertyAsStringTrySuccessor(String profileName, String propertySet, String propertyName, String defaultValue) throws P13nControlException {
		try {
			return groupProfileManagerEJB.getPropertyAsString(profileName, propertySet, propertyName, defaultValue);
		} catch (Exception e) {
			throw new P13nControlException(e.toString(), e);
		}
	}

	/**
	 * Takes the same four arguments as getPropertyTrySuccessor but forwards them to the EJB
	 * control's separate getPropertyNoDefault method.
	 */
	public Object getPropertyNoDefault(String profileName, String propertySet, String propertyName, String defaultValue) throws P13nControlException {
		try {
			return groupProfileManagerEJB.getPropertyNoDefault(profileName, propertySet, propertyName, defaultValue);
		} catch (Exception e) {
			throw new P13nControlException(e.toString(), e);
		}
	}

	/**
	 * getSuccessor, setSuccessor and removeSuccessor all take the profile name together with a
	 * property set name, and pass both to the EJB control.
	 */
	public String getSuccessor(String profileName, String propertySet) throws P13nControlException {
        try {
            return groupProfileManagerEJB.getSuccessor(profileName, propertySet);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public long getUniqueId(String profileName) throws P13nControlException {
        try {
            return groupProfileManagerEJB.getUniqueId(profileName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public boolean profileExists(String profileName) throws P13nControlException {
        try {
            return groupProfileManagerEJB.profileExists(profileName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    /**
     * Returns whatever value the EJB control's removeProperty returns, without inspecting it.
     */
    public Object removeProperty(String profileName, String propertySet, String propertyName) throws P13nControlException {
        try {
            return groupProfileManagerEJB.removeProperty(profileName, propertySet, propertyName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public void removeSuccessor(String profileName, String propertySet) throws P13nControlException {
        try {
            groupProfileManagerEJB.removeSuccessor(profileName, propertySet);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    /**
     * The value is forwarded as given, with no check here of its type or of null.
     */
    public void setProperty(String profileName, String propertySet, String propertyName, Object value) throws P13nControlException {
        try {
            groupProfileManagerEJB.setProperty(profileName, propertySet, propertyName, value);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public void setSuccessor(String profileName, String propertySet, String successorName) throws P13nControlException {
        try {
            groupProfileManagerEJB.setSuccessor(profileName, propertySet, successorName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }
}
