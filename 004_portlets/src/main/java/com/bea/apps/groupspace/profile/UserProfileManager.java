package com.bea.apps.groupspace.profile;

import com.bea.apps.groupspace.config.userprofile.GroupspaceUserprofileConfigBean;
import com.bea.apps.groupspace.config.userprofile.PropertyDefinitionBean;
import com.bea.p13n.descriptor.module.ConfigModuleFactory;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * Provides access to the configured user profile properties and builds
 * user display names.  One instance is kept per locale.
 */
public class UserProfileManager {
    private final static Debug debug =
        Debug.getInstance(UserProfileManager.class);
    /**
     * Holds one manager per locale. Entries are created on first request for a locale and never
     * removed.
     */
    private static Map<Locale, UserProfileManager> instances =
        new HashMap<Locale, UserProfileManager>();

    private Locale locale = null;
    private ResourceBundle bundle = null;
    private String bundleName = null;
    private String displayNameFormat;
    /**
     * Static, so every locale's instance uses the array set by the most recently constructed
     * instance.
     */
    private static String[] displayNameProperties = null;
    private Map<String, UserProfileConfig> configMap;

    /**
     * Get's UserProfileManager instance for the given request.  The locale
     * for the instance will be determined by the locale of the HttpServletRequest.
     *
     * @param request the HttpServletRequest to use for determing locale for the instance.
     * @return UserProfileManager instance.
     */
    public static UserProfileManager getInstance(HttpServletRequest request) {
        // Asserts run only with -ea. Without it, a null request fails with a NullPointerException
        // at getLocale.
        assert (request != null) :
            "HttpServletRequest is a required parameter.";
        return getInstance(request.getLocale());
    }

    /**
     * Get's UserProfileManager instance for the given locale.  There is only one
     * UserProfileManger instance for a specified locale.
     *
     * @param  locale the locale to get UserProfileManager for.
     * @return UserProfileManager instance.
     */
    public static UserProfileManager getInstance(Locale locale) {
        assert (locale != null) : "Locale is a required parameter.";
        UserProfileManager rv;
        synchronized (UserProfileManager.class) {
            rv = instances.get(locale);
        }
        debug.out("Retrieving profile manager for locale:" +
            locale.toString());
        // Every map access happens under the lock, and the lookup is repeated before
        // construction and insertion.
        if (rv == null) {
            synchronized (UserProfileManager.class) {
                rv = instances.get(locale);
                if (rv == null) {
                    rv = new UserProfileManager(locale);
                    instances.put(locale, rv);
                }
            }
        }
        return rv;
    }

    public UserProfileConfig getProfileConfig(String propertyName) {
        return configMap.get(propertyName);
    }

    /**
     * Based on the values of the user's profile properties specified in
     * display-name-format in the configuration, construct the display name.
     * This method assumes that the user has logged in (i.e. the request
     * has a user principal) and returns the user's display name.
     *
     * Note: Returns null if none of the display name properties has a value.
     *
     * @param request the HttpServletRequest to use for identifying the user.
     * @return the user's formatted display name
     */
    @SuppressWarnings("deprecation")
    public String getDisplayName(HttpServletRequest request) throws
        RemoteException, ProfileNotFoundException {
        String rv = null;
        Principal userPrincipal = request.getUserPrincipal();
        String username = "";
        // With assertions off, a request with no principal fails with a NullPointerException at
        // getName.
        assert (userPrincipal != null) :
            "User must be logged in before invoking getDisplayName(request)";
        username = userPrincipal.getName();
        // displayNameProperties is still null only if no instance has yet been built from a
        // configuration bean. In that case the result stays null.
        if (displayNameProperties != null) {
            rv =
                    formatMessage(locale, displayNameFormat, getDisplayNamePropertyValues(username));
        }
        if (debug.ON) {
            debug.out("Display name of current user: '" + rv + "'");
        }
        return rv;
    }

    /**
     * Based on the values of the user's profile properties specified in
     * display-name-format in the configuration, construct the display name
     * of the given user.
     *
     * Note: Returns null if none of the display name properties has a value.
     *
     * @param username the name of the user.
     * @return the user's formatted display name
     */
    public String getDisplayName(String username) throws RemoteException,
                                                         ProfileNotFoundException {
        String rv = null;
        // Returns null when every display-name property is missing or blank for this user.
        rv =
                formatMessage(locale, displayNameFormat, getDisplayNamePropertyValues(username));
        if (debug.ON) {
            debug.out("Display name of user (" + username + "): '" + rv +
                      "'");
        }
        return rv;
    }

    /**
     * Get the profile value (specified by propertyName) from the profile
     * for the specified user.
     *
     * @param username the name of the user
     * @param propertyName the property used to look up the value
     * @return the profile value or null if undefined.
     */
    public String getProfileValue(String username,
                                  String propertyName) throws IllegalArgumentException,
                                                              java.rmi.RemoteException,
                                                              com.bea.p13n.usermgmt.profile.ProfileNotFoundException {
        ProfileWrapper profile = ProfileFactory.getProfile(username, null);
        return getProfileValue(profile, propertyName);
    }

    /**
     * Get the profile value (specified by propertyName) from the profile
     * for the current user for request.
     *
     * @param request the HttpServletRequest to use for retrieving
     *                user's profile.
     * @param propertyName the property used to look up the value
     * @return the profile value or null if undefined.
     */
    public String getProfileValue(HttpServletRequest request,
                                  String propertyName) throws IllegalArgumentException,
                                                              java.rmi.RemoteException,
                                                              com.bea.p13n.usermgmt.profile.ProfileNotFoundException {
        ProfileWrapper profile = SessionHelper.getProfile(request, true);
        return getProfileValue(profile, propertyName);
    }

    /**
     * Set the value of the profile property for the current user.
     *
     * @param request the HttpServletRequest to use for retrieving
     *                user's profile.
     * @param propertyName the property name
     * @param propertyValue the property value
     *
     * @throws PropertyValidationException (thrown if the property did not
     *          pass validation constraints).
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    public void setProfileValue(HttpServletRequest request,
                                String propertyName,
                                String propertyValue) throws
        PropertyValidationException, RemoteException, ProfileNotFoundException {
        ProfileWrapper profile = SessionHelper.getProfile(request, true);
        UserProfileConfig config = getProfileConfig(propertyName);

        // Unknown property names and disabled definitions are both absent from configMap, so both
        // are rejected before the profile is touched.
        if (config == null) {
            throw new IllegalArgumentException("The property '" + propertyName +
                                               "' does not exist or is misconfigured.");
        }

        debug.out("Setting property '" + propertyName + "' = " + propertyValue);

        // The public property name is mapped to its configured property set and property name
        // before writing.
        profile.setProperty(config.getPropertySet(), config.getPropertyName(),
                            propertyValue);
    }

    /**
     * Get an array of the configured property names.
     *
     * @return the string array of property names.
     */
    public String[] getPropertyNames() {
        Set<String> props = configMap.keySet();
        // Names come out in configuration order because configMap is a LinkedHashMap.
        String[] rv = new String[props.size()];
        int i = 0;
        for (String prop: props) {
            rv[i] = prop;
            i++;
        }
        return rv;
    }

    public String getProfileValue(ProfileWrapper pw,
                                  String propertyName) throws IllegalArgumentException,
                                                              java.rmi.RemoteException,
                                                              com.bea.p13n.usermgmt.profile.ProfileNotFoundException {

        UserProfileConfig config = getProfileConfig(propertyName);

        if (config == null) {
            throw new IllegalArgumentException("The property '" + propertyName +
                                               "' does not exist or is misconfigured.");
        }

        String rv = null;
        rv =
                pw.getPropertyAsString(config.getPropertySet(), config.getPropertyName());
        debug.out("Retrieving property '" + propertyName + "' = " + rv);

        return rv;
    }

    private UserProfileManager(Locale locale) {
        this.locale = locale;
        GroupspaceUserprofileConfigBean configBean =
            getUserProfileConfig();

        if (configBean != null) {
            bundleName = configBean.getResourceBundleSource();

            try {
                // A missing bundle is logged and bundle stays null. Each label lookup in
                // createUserProfileConfig then fails and falls back to the "?key?" form.
                bundle = ResourceBundle.getBundle(bundleName, locale);
            } catch (Throwable t) {
                Log.getLogger().log(PortletLogPrototype.USER_PROFILE_INVALID_RESOURCE_BUNDLE,
                                    new String[] { bundleName });
            }

            // Insertion order follows the property definitions. Disabled definitions are left out,
            // so they behave like unknown properties in every getter and setter.
            configMap = new LinkedHashMap<String, UserProfileConfig>();
            PropertyDefinitionBean[] propDefs =
                configBean.getPropertyDefinitions();


            for (PropertyDefinitionBean propDef : propDefs) {
                if (propDef.getDisabled() == false)
                    configMap.put(propDef.getName(),
                                  createUserProfileConfig(propDef));
                else
                    debug.out("Configured property '" + propDef.getName() +
                              "' has been disabled.");
            }
            
            // Replace each property name in the format with its argument index
            displayNameFormat = configBean.getDisplayNameFormat();
            // Delimiters are braces, comma, space, colon, semicolon, pipe and hyphen, and every
            // other run of characters is taken as a property name. For example, "{lastName},
            // {firstName}" yields the tokens lastName and firstName.
            StringTokenizer tokenizer =
                new StringTokenizer(displayNameFormat == null ? "" : displayNameFormat, "{, :;|-}");
            debug.out("displayNameFormat before translation:" +
                      displayNameFormat);
            displayNameProperties =
                    new String[tokenizer.countTokens()];
            int index = 0;
            while (tokenizer.hasMoreElements()) {
                String elem = (String)tokenizer.nextElement();
                // Each name is replaced by its token position, so argument i of the format matches
                // displayNameProperties[i]. The example above becomes "{0}, {1}".
                displayNameFormat =
                        displayNameFormat.replace("{" + elem + "}", "{" + index + "}");
                displayNameProperties[index] = elem;
                index++;
            }
            if (debug.ON) {
                debug.out("displayNameFormat after translation:" +
                          displayNameFormat);
                debug.out("Properties that will make up display name:" +
                          Arrays.toString(displayNameProperties));
            }

            if (displayNameFormat == null) {
                Log.getLogger().log(PortletLogPrototype.USER_PROFILE_INVALID_DISPLAY_NAME_FORMAT, new String[] { configBean.getDisplayNameFormat() });
            }

        } else
        {
            // Without configuration the map is empty, so every property lookup throws
            // IllegalArgumentException. displayNameFormat also stays null.
            configMap = new LinkedHashMap<String, UserProfileConfig>();
            Log.getLogger().log(PortletLogPrototype.USER_PROFILE_MISSING_CONFIGURATION);
        }
    }


    private UserProfileConfig createUserProfileConfig(PropertyDefinitionBean propDef) {
        assert (propDef != null) :
            "Bundle argument is required and cannot be null.";

        UserProfileConfig rv = new UserProfileConfig();

        rv.setPropertySet(propDef.getPropertySetConfig().getPropertySetName());
        rv.setPropertyName(propDef.getPropertySetConfig().getPropertyName());
        rv.setWritable(propDef.getWritable());
        try {
            // Any failure here, including a null bundle or a missing key, is caught below.
            String propLabel = bundle.getString(propDef.getBundleKey());
            rv.setLabel(propLabel);
        } catch (Throwable t) {
            if (debug.ON)
                debug.out(t);
            Log.getLogger().log(PortletLogPrototype.USER_PROFILE_MISSING_BUNDLE_KEY,
                                new String[] { bundleName, propDef.getBundleKey() });
            // Fallback label example: bundle key "user.email" gives "?user.email?".
            rv.setLabel("?" + propDef.getBundleKey() + "?");
        }

        if (debug.ON) {
            debug.out("Configured property:" + propDef.getName());
            debug.out(rv.toString());
        }

        return rv;
    }

    /**
     * Fills in the message format with the given arguments, or returns null
     * if there are no arguments.
     */
    private String formatMessage(Locale locale, String preformattedString,
                                    Object[] args) {
        String rv = preformattedString;

        // Null arguments mean every display-name property was blank, so null is returned instead
        // of a format with only separators.
        if (args != null) {
            MessageFormat formatter = new MessageFormat(rv);
            formatter.setLocale(locale);
            // The arguments are all strings, already blanked to "". For example, "{0}, {1}" with
            // ["Smith", ""] gives "Smith, ".
            rv = formatter.format(args).toString();
        } else {
            rv = null;
        }
        return rv;
    }

    /**
     * Values line up with getPropertyNames, one slot per configured property. With escapeNull set,
     * missing values become "".
     */
    private String[] getAllPropertyValues(String username,
                                          boolean escapeNull) throws RemoteException,
                                                                     ProfileNotFoundException {
        String[] propNames = getPropertyNames();
        String[] rv = new String[propNames.length];
        int i = 0;
        for (String name: propNames) {
            String val;

            try {
                val = getProfileValue(username, name);
                if (escapeNull) {
                    rv[i] = (val == null) ? "" : val;
                } else {
                    rv[i] = val;
                }
            } catch (IllegalArgumentException e) {
                // The slot is left null and the loop continues, so later values keep their
                // positions.
                e.printStackTrace();
            }
            i++;
        }
        return rv;
    }

    private String[] getDisplayNamePropertyValues(String username) throws RemoteException,
                                                              ProfileNotFoundException {
        String[] rv = new String[displayNameProperties.length];
        int i = 0;
        boolean allNull = true;
        for (String name: displayNameProperties) {
            String val;

            try {
                val = getProfileValue(username, name);
                // A value that is empty after trimming counts as missing. The result is null only
                // if every property is missing.
                if (val != null && !("").equals(val.trim()))
                    allNull = false;
                rv[i] = (val == null || ("").equals(val.trim())) ? "" : val;
            } catch (IllegalArgumentException e) {
                // The name is not a configured property. The slot stays null and the index still
                // advances, so later arguments stay aligned with the format.
                e.printStackTrace();
            }
            i++;
        }
        if (allNull)
            rv = null;
        return rv;
    }

    /**
     * Returns the position in getPropertyNames, or -1 when the name is not configured.
     */
    private int getIndexOfProperty(String propName) {
        int rv = -1;
        String[] propNames = getPropertyNames();
        int i = 0;
        for (String currentName: propNames) {
            if (currentName.equals(propName)) {
                rv = i;
                break;
            }
            i++;
        }
        return rv;
    }

    private GroupspaceUserprofileConfigBean getUserProfileConfig() {
        return (GroupspaceUserprofileConfigBean)ConfigModuleFactory.getDescriptorBean(GroupspaceUserprofileConfigBean.class);
    }
}
