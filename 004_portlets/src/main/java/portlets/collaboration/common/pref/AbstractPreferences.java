package portlets.collaboration.common.pref;

import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.log.Logger;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * Holds preference values in memory. Each value is stored under the key name plus "_" and the
 * instance label, so several instances of one portlet keep separate values in the same profile
 * property set. Values are read from the profile once, at construction, and written back only by
 * update().
 */
public abstract class AbstractPreferences implements Serializable
{
    static final long serialVersionUID = 1;

    private Properties m_prefs = new Properties();
    private String m_sInstanceLabel = null;

    /**
     * Preferences constructor.
     */
    protected AbstractPreferences(ProfileWrapper userProfileWrapper,
                                  PreferenceKey[] keys, String sInstanceLabel)
        throws PortletException
    {
        // The underscore separates key and label. Key
        // "portlets.collaboration.preference.time_zone" with label "mail" becomes
        // "portlets.collaboration.preference.time_zone_mail". An empty label leaves a trailing
        // "_".
        m_sInstanceLabel = "_" + sInstanceLabel;

        for (int i = 0; i < keys.length; i++)
        {
            final PreferenceKey key = keys[i];
            try {
                // A property missing from the profile comes back as null, and setPreference stores
                // it as an empty string.
                setPreference(keys[i], (String) userProfileWrapper.getProperty(
                                   "EvtavelCollaborationPropertySet",
                                   key.getKey() + m_sInstanceLabel));
            } catch (ProfileNotFoundException pnfe) {
                // A failure on any key aborts construction, so no partially loaded object is
                // returned.
                throw new PortletException(pnfe, PortletResourceBundle.ABSTRACT_PREFERENCES_PROPERTY_EXCEPTION);
            } catch (Exception e) {
                throw new PortletException(e, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
            }
        }
    }

    /**
     * Sets a string preference.
     * @param key          The preference key.
     * @param sValue       The string value.
     */
    protected void setPreference(PreferenceKey key, String sValue)
    {
        // Properties is a Hashtable, which rejects null values, so null is stored as an empty
        // string.
        if (null == sValue)
            sValue = "";
        m_prefs.setProperty(key.getKey() + m_sInstanceLabel, sValue);
    }

    /**
     * Sets an integer preference.
     * @param key          The preference key.
     * @param iValue       The integer value.
     */
    protected void setPreference(PreferenceKey key, int iValue)
    {
        setPreference(key, String.valueOf(iValue));
    }

    /**
     * Sets a boolean preference.
     * @param key          The preference key.
     * @param bValue       The boolean value.
     */
    protected void setPreference(PreferenceKey key, boolean bValue)
    {
        setPreference(key, String.valueOf(bValue));
    }

    /**
     * Retrieves a preference value.
     * @param key          The preference key.
     */
    protected String getPreference(PreferenceKey key)
    {
        final String sValue = m_prefs.getProperty(key.getKey() + m_sInstanceLabel);
        return sValue == "" ? null : sValue; // identity comparison with the literal stored by setPreference
    }

    /**
     * Updates the preferences in the profile manager.
     */
    public void update(ProfileWrapper userProfileWrapper)
        throws PortletException
    {
        try {
            // Every stored entry is written, including empty strings. A cleared preference
            // therefore overwrites the profile value rather than removing it.
            Iterator it = m_prefs.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String sKey   = (String) entry.getKey();
                String sValue = (String) entry.getValue();

                Logger logger = Log.getLogger();
                logger.log(PortletLogPrototype.ABSTRACT_PREFERENCES_UPDATE_LOG,
                           new Object[] { "EvtavelCollaborationPropertySet",
                                          sKey,
                                          sValue });
                // A failure stops the loop, and properties written before it stay written.
                userProfileWrapper.setProperty("EvtavelCollaborationPropertySet",
                                               sKey, sValue);
            }
        } catch (ProfileNotFoundException pnfe) {
            // The specific catches must stay ahead of the Exception catch; in the reverse order
            // they would be unreachable and fail to compile.
            throw new PortletException(pnfe, PortletResourceBundle.ABSTRACT_PREFERENCES_UPDATE_PROFILE_EXCEPTION);
        } catch (PropertyValidationException pve) {
            throw new PortletException(pve, PortletResourceBundle.ABSTRACT_PREFERENCES_UPDATE_PROP_EXCEPTION);
        } catch (Exception e) {
            throw new PortletException(e, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
        }
    }

    public String getInstanceLabel()
    {
        // Includes the leading underscore added by the constructor.
        return m_sInstanceLabel;
    }

    /**
     * Takes two arrays of PreferenceKey, combines them into one and
     * removes duplicates if any.
     * @param keys1      An array of PreferenceKey.
     * @param keys2      Another array of PreferenceKey.
     * @return PreferenceKey[] A single array containing no duplicates.
     */
    protected PreferenceKey[] combineKeys(PreferenceKey[] keys1, PreferenceKey[] keys2)
    {
        // When one array is empty, the other array itself is returned, not a copy, with its order
        // and duplicates kept.
        if (keys1.length == 0)
            return keys2;
        if (keys2.length == 0)
            return keys1;

        final int iCount = keys1.length + keys2.length;
        // PreferenceKey does not override equals or hashCode, so a duplicate is removed only when
        // it is the same instance, such as a shared static constant. The result does not keep the
        // input order.
        HashSet<PreferenceKey> keySet = new HashSet<PreferenceKey>(iCount);

        for (int i = 0; i < keys1.length; i++)
            keySet.add(keys1[i]);

        for (int i = 0; i < keys2.length; i++)
            keySet.add(keys2[i]);

        PreferenceKey[] resultKeys = new PreferenceKey[keySet.size()];
        return keySet.toArray(resultKeys);
    }
}
