package com.bea.content.ui.framework.preferences;

import java.util.Map;
import java.util.Set;

import javax.portlet.PortletPreferences;
import javax.portlet.ValidatorException;

/**
 * Public interface describing the default portal portlet preferences to be used
 * in Content Management portal Pagelets. Typically for use with Pagelet beans.
 * <p>
 * This interface lets eases portal development by preventing in-browser
 * editing of Preferences via the portal UI. The features of the portal DDI
 * offer little prevention of incorrect input to preferences. It also allows
 * ultimate flexibility for developers so that they can rely on an implementing
 * class to provide methods which guarantee the use of a single action or
 * implementation to modify portal preferences.
 * </p>
 * 
 */
public interface ContentUIPreferences extends PortletPreferences {
	/**
	 * The portlet preference key which will be used in implementations of this
	 * interface to define the preferences implementation version or
	 * version/version(s) to which the preferences adhere.
	 */
	public static String PREF_KEY_VERSION_IMPL = "preferencesVersionImpl";

	/**
	 * Preference key to indicate an activation/inactivation status. by default
	 * all pagelets should be initialized to inactive and must be activated
	 * through changes by a publisher.
	 */
	public static final String PREF_KEY_ACTIVE_STATUS = "activeStatus";
	
	/**
	 * String value to represent a considered inactive or invalid state. Inactive should be considered
	 * when the configuration is in an inconsistent state.
	 * <p>
	 * When <code>PREF_KEY_ACTIVE_STATUS</code> is read to have this value, the presentation of the
     * content the pagelet represents should be hidden.
     * </p>
	 */
	public static final String STATUS_INACTIVE ="0";
	/**
	 * String value to represent a considered 'active for preview' state for the portlet. This value
	 * may allow the portlet to recognize a customized preview, or to allow a preview to appear 
	 * using static values of a pagelet's initial configuration.
	 * <p>
	 * When <code>PREF_KEY_ACTIVE_STATUS</code> is read to have this value, the presentations the pagelet 
	 * represents should be customized for a preview of the presentation, or designed to preview the pagelet's
	 * initial or styling configuration.
	 * </p>
	 * <p>
	 * If the preview of the pagelet is not desired, then the pagelet should always be 
	 * {@link #STATUS_INACTIVE}
	 * </p>
	 */
	public static final String STATUS_PREVIEW="1";
	/**
	 * String value which specifies that the pagelet is 'active' for public presentation.
	 * <p>
     * When <code>PREF_KEY_ACTIVE_STATUS</code> is read to have this value, the pagelet should be 
     * rendered in the browser immediately for consumers to view.
     * </p>
	 */
	public static final String STATUS_ACTIVE="2";

	/**
	 * Returns the list of preference keys that this class and its
	 * implementations recognize and support as public preferences.
	 * <p>
	 * Versioned preference implementations are expected to provide
	 * {@link AbstractContentUIPreferencesImpl#getPrivateSupportedPreferences()}
	 * and {@link AbstractContentUIPreferencesImpl#getPublicSupportedPreferences()}
	 * </p>
	 * <p>
	 * TODO: when having the same preferences available over multiple versions,
	 * how do we deal with leftover preference values when moving from one
	 * implementation to another?
	 * </p>
	 * 
	 * @return a Set of String objects which represent preference keys
	 *         understood and supported by Portal Portlet Preferences
	 */
	public Set<String> getSupportedPreferenceKeys();

	/**
	 * <p>
	 * Returns the default value for a supported preference key. If the
	 * preference key is not supported, an exception should be thrown. If the
	 * preference key does support multiple string values, only the first will be
	 * returned. If the prefernce does not have a default value
	 * <code>null</code> will be returned.
	 * </p>
	 * 
	 * @param preferenceKey
	 *            (required) key of the preference value whose default value
	 *            will be returned.
	 * @return default value as specified by the prefernce key or
	 *         <code>null</code> if there is no default value.
	 * @throws IllegalArgumentException
	 *             if the prefernceKey is not a supported preference key.
	 */
	public String getDefaultValue(String preferenceKey)
			throws IllegalArgumentException;

	/**
	 * Returns the <code>String[]</code> array of default values for a
	 * supported preference key. If the preference key is not supported, or an
	 * exception should be thrown. If the preference key does not have a default
	 * value there will be an empty array returned. If a <code>String</code>is
	 * set to be returned, the equivalant <code>String[]</code> with only one
	 * element will be returned.
	 * 
	 * @param preferenceKey
	 *            (required) key of the preference value whose default value(s)
	 *            will be returned.
	 * @return default value as specified by the prefernce key or an empty
	 *         array if there is no default value.
	 * @throws IllegalArgumentException
	 *             if the prefernceKey is not a supported preference key.
	 */
	public String[] getDefaultValues(String preferenceKey)
			throws IllegalArgumentException;

	/**
	 * Method which validates the underlying set of portlet preferences against
	 * set of valid preferences for this versioned preferences object.
	 * Implementations of this interface are expected to use this method as a
	 * way to validate the integrity of the object's state before allowing other
	 * calls.
	 * 
	 * @throws ValidatorException
	 */
	public void validate() throws ValidatorException;

	/**
	 * Method which determines if these preferences are based solely on the
	 * implementing classes defaults. This determination is made by checking
	 * each the currently stored preferences as read on this object versus the
	 * defaults configured for the preferences. If a preference is found to have
	 * a value that is not the default, implementing classes are expected to
	 * return false.
	 * 
	 * @return true if the preferences stored for this instance match the
	 *         supported default preference values, false if the preference store
	 *         contains any static modifications.
	 */
	public boolean isDefaultConfiguration();

	/**
	 * 
	 * Method which will set a derived class's public (traditional) preference
	 * values from a previous preference version. This method is typically meant
	 * to allow upgrade to a new preference version implementation from a
	 * previous version.
	 * 
	 * @param oldPrefs
	 *            (required) the old preferences implementation from which any
	 *            values should be migrated (if applicable). If no data is known
	 *            to be in possible in tact, then <code>null</code> may be
	 *            passed.
	 * 
	 * @throws UnsupportedOperationException
	 *             in cases where this operation can not be supported as a
	 *             reference to an older implementation has not been found to
	 *             support a migration path.
	 */
	abstract public void fromPreferencesVersion(ContentUIPreferences oldPrefs)
			throws UnsupportedOperationException;

	/**
	 * 
	 * Method which generates this object's portlet preferences from the
	 * <code>Map</code> passed via a method call.
	 * <p>
	 * This method will use the <code>equals</code> method to compare the
	 * String, or String[] in the <code>prefMap</code> to a String value found
	 * in the static list of valid preferences (as defined by this class).
	 * </p>
	 * <p>
	 * Whichever type is used by the preference here is expected that it be also
	 * used in the returned map, since only <code>String</code> or
	 * <code>String[]</code> values are allowed.
	 * </p>
	 * @param prefMap
	 *            (required) a map of portlet preferences to be used to derive
	 *            this object's preference values.
	 * @throws IllegalArgumentException
	 *             if a required preference is not set or if any of the
	 *             String/String[] have values which are not in the defined list
	 *             of valid portlet prefernece values.
	 */
	public abstract void fromMap(Map prefMap) throws IllegalArgumentException;
}
