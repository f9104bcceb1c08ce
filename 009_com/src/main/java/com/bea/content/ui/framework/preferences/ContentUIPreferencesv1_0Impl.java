package com.bea.content.ui.framework.preferences;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.portlet.PortletPreferences;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

/**
 * Portal Preferences Values and initial configuration defaults:
 * 
 * 
 * Datasource Type:
 * <ul>
 * <li>Key: cmDatasourceType</li>
 * <li>Type: String</li>
 * <li>Single node</li>
 * <li>Multi node</li>
 * <li>Object Class</li>
 * <li>Query</li>
 * <li>Content Selector Mode</li>
 * <li>Folder Contents</li>
 * </ul>
 * Datasource:
 * <ul>
 * <li>Key: cmDatasource</li>
 * <li>Type: String</li>
 * </ul>
 * Group name for templates in CMAD:
 * <ul>
 * <li>Key: dtGroupName</li>
 * <li>Type: String</li>
 * <li>Default: [Null]</li>
 * </ul>
 * Template Name:
 * <ul>
 * <li>Key: dtTemplateName</li>
 * <li>Type: String</li>
 * <li>Default: [Null]</li>
 * </ul>
 * 
 * 
 */
public class ContentUIPreferencesv1_0Impl extends
		AbstractContentUIPreferencesImpl implements ContentUIv1_0PreferenceKeys {

	/**
	 * This order drives isDefaultConfiguration and toString. The strings must match the PREF_KEY_*
	 * constants in ContentUIv1_0PreferenceKeys, since validatePreferenceKey compares exact
	 * strings.
	 */
	private static final String[] V10_PUBLIC_PREFERENCE_KEYS = {
			"cmDatasourceType", "cmDatasource", "cmDatasourceMaxSize",
			"cmDatasourcePageSize", "dtGroupName", "dtTemplateName",
			"dtViewName" };

	private static final String[] VALID_DATASOURCE_TYPES = {
			ContentUIv1_0PreferenceKeys.DS_TYPE_CONTENT_SELECT,
			ContentUIv1_0PreferenceKeys.DS_TYPE_MULTI_NODE,
			ContentUIv1_0PreferenceKeys.DS_TYPE_OBJECT_CLASS,
			ContentUIv1_0PreferenceKeys.DS_TYPE_QUERY,
			ContentUIv1_0PreferenceKeys.DS_TYPE_SINGLE_NODE,
			ContentUIv1_0PreferenceKeys.DS_TYPE_FOLDER_CONTENTS }; 
	


	/**
	 * Only activeStatus has a default ("0", inactive). Every other key has none, so
	 * getDefaultValue returns null for it.
	 */
	private static final Map<String, Object> defaultValues = new HashMap<String, Object>();

	/**
	 * Valid set of datasources for <code>PREF_KEY_DATASOURCE_TYPE</code> value
	 * 
	 */
	private static final Set<String> validDatasources;
	static {
		// Filled in the later static block. Static initializers run in textual order, so the set
		// exists before addAll runs.
		validDatasources = new HashSet<String>();
	}

	/**
	 * Finally, we'll init the hashmap of default values
	 */
	static {
		defaultValues.put(ContentUIPreferences.PREF_KEY_ACTIVE_STATUS,
				ContentUIPreferences.STATUS_INACTIVE);

		//Generate a list of valid datasource types from the array defined above.
		validDatasources.addAll(Arrays.asList(VALID_DATASOURCE_TYPES));
	}

	/**
	 * Constructor which takes the base portlet preferences as its arguments.
	 * 
	 * @param prefs
	 */
	public ContentUIPreferencesv1_0Impl(PortletPreferences prefs) {
		super(prefs);
	}

	/**
	 * Overrides validation made in impl
	 */
	public void validate() throws ValidatorException {
		//Step 1: validate everything supported at the implementation level
		//TODO: prevent duplication of validation in setValue/setValues and
		//here.
		super.validate();

		//Validate the data source type
		String datasourceType = this.getValue(PREF_KEY_DATASOURCE_TYPE, null);
		
		// A missing type (null) or the "-" marker fails here. Only the DS_TYPE_* strings pass.
		boolean isValidDatasource = validDatasources.contains(datasourceType);
		if (!isValidDatasource) {
			StringBuffer msg = new StringBuffer();
			msg
					.append("Preference '"
							+ PREF_KEY_DATASOURCE_TYPE
							+ "' has an invalid value '" + datasourceType
							+ "'.  Valid values are: " + validDatasources);

			throw new ValidatorException(msg.toString(), Arrays
					.asList(new String[] { PREF_KEY_DATASOURCE_TYPE }));
		}

		//Validate the Integer values
		String maxSize = getValue(PREF_KEY_DATASOURCE_MAX_SIZE, null);
		// The "-" marker skips the integer check. super.validate() already required a stored
		// value, so maxSize is not null here.
		if (!isPreferenceDefault(maxSize)) {
			validatePositiveInteger(PREF_KEY_DATASOURCE_MAX_SIZE, maxSize);
		}

		String pageSize = getValue(PREF_KEY_DATASOURCE_PAGE_SIZE, null);
		if (!isPreferenceDefault(pageSize)) {
			validatePositiveInteger(PREF_KEY_DATASOURCE_PAGE_SIZE, pageSize);
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public String getDefaultValue(String preferenceKey)
			throws IllegalArgumentException {
		Object valueObj = defaultValues.get(preferenceKey);
		String rv = null;
		if (valueObj != null) {
			if (valueObj instanceof String) {
				rv = (String) valueObj;
			} else if (valueObj instanceof String[]) {
				// A String[] default yields its first element; an empty array yields null.
				String[] values = (String[]) valueObj;
				if (values.length > 0) {
					rv = values[0];
				} else {
					rv = null;
				}
			} else {
				throw new IllegalArgumentException(
						"Only String or String[] is permitted in default values.");
			}
		}

		return rv;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public String[] getDefaultValues(String preferenceKey)
			throws IllegalArgumentException {
		Object valueObj = defaultValues.get(preferenceKey);
		// When there is no default, this returns an empty array, never null.
		String[] rv = new String[0];
		if (valueObj != null) {
			if (valueObj instanceof String) {
				String value = (String) valueObj;
				rv = new String[] { value };
			} else if (valueObj instanceof String[]) {
				// Returns the array held in defaultValues itself, shared by all instances.
				rv = (String[]) valueObj;
			} else {
				throw new IllegalArgumentException(
						"Only String or String[] is permitted in default values.");
			}
		}
		return rv;
	}

	/**
	 * There are no private preferences in this version of the implementation.
	 */
	protected String[] getPrivateSupportedPreferences() {
		// With no private keys here, the private set is only PREF_KEY_VERSION_IMPL.
		return new String[0];
	}

	protected String[] getPublicSupportedPreferences() {
		return V10_PUBLIC_PREFERENCE_KEYS;
	}

	/**
	 * Returns true as soon as one public preference is configured with the
	 * default configuration value.
	 */
	public boolean isDefaultConfiguration() {
		boolean rv = false;

		String[] publicKeys = this.getPublicSupportedPreferences();
		for (String key : publicKeys) {
			// These keys have no implementation default, so the "-" fallback is returned when a
			// key is unset. A missing key therefore also counts as default.
			String val = this.getValue(key, DEFAULT_PREFERENCE_CONFIG_VALUE);
			if (isPreferenceDefault(val)) {
				debug.out("Key: " + key + " is configured for default value.");
				rv = true;
				break;
			}
		}

		return rv;
	}

	/**
	 * Method not supported in this version of the implementation of the
	 * preferences (1.0).
	 */
	public void fromPreferencesVersion(ContentUIPreferences oldPrefs)
			throws UnsupportedOperationException {
		throw new UnsupportedOperationException(this.getClass().getName()
				+ ":fromPreferencesVersion is not supported in this preferences implementation.");
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Values are stored without checking their content; content is checked only by validate() or
	 * store(). Unsupported and read-only keys are logged and skipped. A null or non-String value
	 * throws and stops the loop, and keys already set stay set.
	 */
	public void fromMap(Map prefMap) throws IllegalArgumentException {
		Set<String> keys = prefMap.keySet();
		for (String key : keys) {
			Object valObj = prefMap.get(key);
			if (valObj instanceof String) {
				String value = (String) valObj;
				try {
					setValue(key, value);
				} catch (IllegalArgumentException e) {
					// The implementation may exclude certain preferences.
					debug
							.out("Portlet preference '"
									+ key
									+ "' is not supported by this preference implementation.  No changes made");
				} catch (ReadOnlyException e) {
					debug.out("Portlet preference '" + key + "' is read-only.",
							e);
				}
			} else if (valObj instanceof String[]) {
				String[] values = (String[]) valObj;
				try {
					setValues(key, values);
				} catch (IllegalArgumentException e) {
					debug
							.out("Portlet preference '"
									+ key
									+ "' is not supported by this preference implementation.  No changes made");
				} catch (ReadOnlyException e) {
					debug.out("Portlet preference '" + key + "' is read-only.",
							e);
				}
			} else {
				throw new IllegalArgumentException("Preference name '" + key
						+ "' must only be of type java.lang.String"
						+ " or java.lang.String[]");
			}
		}
	}

	/**
	 * Marker meaning "use this implementation's default". It is also the fallback in
	 * isDefaultConfiguration.
	 */
	private static final String DEFAULT_PREFERENCE_CONFIG_VALUE = "-";

	/**
	 * Method provided as a convenience to determine whether a values retrieved
	 * from a PortletPreferences object have been configured to use this
	 * versioned preferences implementation's default values. This is based upon
	 * comparison to the marker value "-".
	 * 
	 * @param value
	 *            (required) the preference value retrieved stored for this
	 *            preference.
	 * @return true if the preference should be considered for the default from
	 *         this object
	 */
	private final boolean isPreferenceDefault(String value) {
		// Null-safe: a null value gives false.
		return DEFAULT_PREFERENCE_CONFIG_VALUE.equals(value);
	}
}
