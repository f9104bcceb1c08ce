package com.bea.content.ui.framework.preferences;

import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

/**
 * This abstract class implements most common logic for a Preferences
 * implementation allowing subclasses to supply the specific preference keys and
 * default values supported.
 */
public abstract class AbstractContentUIPreferencesImpl implements
		ContentUIPreferences, Serializable {
	protected static final Debug debug = Debug
			.getInstance(ContentUIPreferences.class);

	private PortletPreferences prefs;

	/**
	 * Constructor which accepts a PortletPreferences instances which will be
	 * used for the preferences delegate.
	 * 
	 * @param preferences
	 */
	public AbstractContentUIPreferencesImpl(PortletPreferences preferences) {
		this.prefs = preferences;
	}

	public String getValue(String preferenceKey, String deflt)
			throws IllegalArgumentException {
		// Throws IllegalArgumentException before any lookup if the key is in neither the public
		// nor the private key set, including a null key.
		validatePreferenceKey(preferenceKey);
		debug.out("preferenceKey:" + preferenceKey);
		debug.out("deflt argument:" + deflt);

		// The implementation's default wins; the caller's deflt is used only when the
		// implementation has no default for this key (null).
		String defaultValue = getDefaultValue(preferenceKey);
		debug.out("Implemented default:" + defaultValue);

		if (defaultValue == null) {
			defaultValue = deflt;
		}

		String rv = prefs.getValue(preferenceKey, defaultValue);
		debug.out("Retrieving preference for key: '" + preferenceKey
				+ "', value: '" + rv + "'");
		return rv;
	}

	public String[] getValues(String preferenceKey, String[] deflt)
			throws IllegalArgumentException {
		validatePreferenceKey(preferenceKey);

		debug.out("preferenceKey:" + preferenceKey);
		debug.out("deflt argument:" + deflt);

		// In the v1_0 implementation, getDefaultValues returns an empty array rather than null, so
		// the caller's deflt is never used there.
		String[] defaultValue = getDefaultValues(preferenceKey);
		debug.out("Implemented default:" + defaultValue);

		if (defaultValue == null) {
			defaultValue = deflt;
		}

		String[] rv = prefs.getValues(preferenceKey, defaultValue);
		debug.out("Retrieving preference for key: '" + preferenceKey
				+ "', values: '" + rv + "'");

		return rv;
	}

	/**
	 * Common preference keys supported in all versions of the implementation go
	 * here. These include:
	 * <ul>
	 * <li>Active Status = activeStatus</li>
	 * </ul>
	 */
	private static final String[] PUBLIC_PREFERENCE_KEYS = { "activeStatus" };

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bea.content.ui.framework.preferences.ContentUIPreferences#getSupportedPreferenceKeys
	 * ()
	 */
	public Set<String> getSupportedPreferenceKeys() {
		// Insertion order is kept: common keys first, then the subclass's public keys. A key
		// listed in both appears once.
		Set<String> rv = new LinkedHashSet<String>();

		String[] prefKeys = PUBLIC_PREFERENCE_KEYS;
		for (String key : prefKeys) {
			rv.add(key);
		}

		prefKeys = getPublicSupportedPreferences();
		for (String key : prefKeys) {
			rv.add(key);
		}

		debug.out("Retrieving supported preference keys: '" + rv + "'");

		return rv;
	}

	/*
	 * Implementation specific traditional supported preference keys will go in
	 * here
	 */
	private static final String[] PRIVATE_PREFERENCE_KEYS = { ContentUIPreferences.PREF_KEY_VERSION_IMPL};

	/**
	 * Returns the list of preference keys that are given definition in an
	 * implementation-specific way.
	 * <p>
	 * Versioned preference implementations are expected to override (provide)
	 * one or both of
	 * {@link AbstractContentUIPreferencesImpl#getPublicSupportedPreferences()}
	 * and {@link #getPrivateSupportedPreferences()}
	 * </p>
	 * 
	 * @see AbstractContentUIPreferencesImpl#getPublicSupportedPreferences()
	 * @return
	 */
	protected Set<String> getPrivatePreferenceKeys() {
		// The private set is PREF_KEY_VERSION_IMPL plus the subclass's private keys. These are
		// accepted by validatePreferenceKey but are not part of getSupportedPreferenceKeys,
		// getNames or the required-value check in validate().
		String[] privateKeys = PRIVATE_PREFERENCE_KEYS;

		Set<String> rv = new LinkedHashSet<String>();
		for (String key : privateKeys) {
			rv.add(key);
		}

		privateKeys = getPrivateSupportedPreferences();
		for (String key : privateKeys) {
			rv.add(key);
		}

		return rv;
	}

	public void setValue(String preferenceKey, String value)
			throws IllegalArgumentException, ReadOnlyException {
		validatePreferenceKey(preferenceKey);

		// Reads the old value only for the debug message. The null default means a missing value
		// is logged as null. This call validates the key a second time.
		String oldValue = getValue(preferenceKey, null);
		debug.out("Setting preference key: '" + preferenceKey
				+ "': Old value - '" + oldValue + "', New Value - '"
				+ value + "'.");
		prefs.setValue(preferenceKey, value);
	}

	public void setValues(String preferenceKey, String[] values)
			throws IllegalArgumentException, ReadOnlyException {
		validatePreferenceKey(preferenceKey);

		String[] oldValue = getValues(preferenceKey, null);
		debug.out("Setting preference key: '" + preferenceKey
				+ "': Old value - '" + oldValue + "', New Value - '"
				+ values + "'.");
		prefs.setValues(preferenceKey, values);
	}

	/**
	 * Parent validation of all global preferences. May be overridden to provide
	 * more detailed control, but super must be called.
	 * <p>
	 * This method validates that values exist for all supported preference
	 * keys, that the configured version implementation matches this class and
	 * that the active status has a valid value.
	 * </p>
	 * 
	 * {@inheritDoc}
	 */
	public void validate() throws ValidatorException {
		// Reads the raw store with a null default, so implementation defaults do not count. Every
		// public key, activeStatus included, must have a stored value, or validation fails.
		Set<String> publicPreferences = getSupportedPreferenceKeys();
		for (String preference : publicPreferences) {
			String val = prefs.getValue(preference, null);
			if (val == null) {
				throw new ValidatorException(
						"Missing required portlet preference '" + preference
								+ "'", null /*failedKeys*/);
			}
		}

		//Validate version implementation:
		String className = this.getClass().getName(); // Configured for the
		// subclass
		String implName = getValue(ContentUIPreferences.PREF_KEY_VERSION_IMPL,
				null);
		if (null == implName) {
			throw new ValidatorException(
					"Versioned class implementation for these preferences is required (expected '"
							+ className + "').", null /*failedKeys*/);
		} else if (!(className.equals(implName))) {
			throw new ValidatorException(
					"Inconsistent versioned class implementation for preferences. (Configured: '"
							+ implName + "', Expected: '" + className + "').",
					null /*failedKeys*/);
		}

		String activeStatusString = getValue(
				ContentUIPreferences.PREF_KEY_ACTIVE_STATUS, null);
		if (null == activeStatusString) {
			throw new ValidatorException("Preference '"
					+ ContentUIPreferences.PREF_KEY_ACTIVE_STATUS
					+ "' is required.", null /*failedKeys*/);
		}

		// Only "0", "1" or "2" (inactive, preview, active) are accepted. Any other string,
		// including an empty one, is rejected.
		boolean isValidStatus = validActiveStatus.contains(activeStatusString);
		if (!isValidStatus) {
			StringBuffer msg = new StringBuffer();
			msg.append("Invalid preference value configured for preference '"
					+ ContentUIPreferences.PREF_KEY_ACTIVE_STATUS
					+ "'. Current Value is '" + activeStatusString
					+ "'. Valid values are:" + validActiveStatus);
			throw new ValidatorException(msg.toString(), null /*failedKeys*/);
		}
	}

	/**
	 * Valid statuses for the generic activeStatus property
	 */
	private static final Set<String> validActiveStatus = new HashSet<String>();
	static {
		validActiveStatus.add(ContentUIPreferences.STATUS_INACTIVE);
		validActiveStatus.add(ContentUIPreferences.STATUS_PREVIEW);
		validActiveStatus.add(ContentUIPreferences.STATUS_ACTIVE);
	}

	/**
	 * Returns the preference map of the underlying PortletPreferences object.
	 */
	public Map getMap() {
		if (debug.ON)
			debug.here();
		return this.prefs.getMap();
	}

	/*
	 * Retrieves the names for all supported preference keys.
	 */
	public Enumeration getNames() {
		if (debug.ON)
			debug.here();
		Set<String> keys = getSupportedPreferenceKeys();
		// Copied into a Vector only to obtain an Enumeration. Private keys are not listed.
		return (new Vector<String>(keys)).elements();
	}

	public boolean isReadOnly(String preferenceKey)
			throws IllegalArgumentException {
		if (debug.ON)
			debug.here();
		validatePreferenceKey(preferenceKey);
		return this.prefs.isReadOnly(preferenceKey);

	}

	public void reset(String preferenceKey) throws ReadOnlyException {
		if (debug.ON)
			debug.here();
		validatePreferenceKey(preferenceKey);
		this.prefs.reset(preferenceKey);
	}

	public void store() throws IOException, ValidatorException {
		if (debug.ON)
			debug.here();
		// Validates first, so an invalid configuration is never stored through this method.
		validate();
		prefs.store();
	}

	abstract protected String[] getPublicSupportedPreferences();

	abstract protected String[] getPrivateSupportedPreferences();

	/**
	 * Checks that the preference key is one of the supported public or private
	 * keys of this versioned preference implementation.
	 * 
	 * @throws IllegalArgumentException
	 *             if the provided preferenceKey is invalid and not supported by
	 *             this versioned preference implementation class.
	 */
	protected void validatePreferenceKey(String preferenceKey)
			throws IllegalArgumentException {
		boolean found = false;
		// Both key sets are rebuilt on every call, so each get, set, reset and isReadOnly builds
		// them again.
		for (String key : getSupportedPreferenceKeys()) {
			if (key.equals(preferenceKey)) {
				found = true;
				break;
			}
		}

		if (!found) {
			for (String key : getPrivatePreferenceKeys()) {
				if (key.equals(preferenceKey)) {
					found = true;
					break;
				}
			}
		}

		if (!found) {
			throw new IllegalArgumentException("The provided preference key '"
					+ preferenceKey
					+ "' is not supported by this version of portlet preferences.");
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public final String toString() {
		// Lists only the subclass's public keys. activeStatus and the version key are not shown.
		StringBuffer rv = new StringBuffer("Preferences for "
				+ this.getClass().getName() + "\n");
		String[] keys = getPublicSupportedPreferences();
		for (String key : keys) {
			String val = getValue(key, null);
			rv.append("\tKey '" + key + "' = Value '" + val + "' \n");
		}

		return rv.toString();
	}

	protected final void validatePositiveInteger(String prefName,
			String valString) throws IllegalArgumentException {
		Integer val = validateInteger(prefName, valString);

		// Zero and negatives are rejected, e.g. "0" or "-5". "25" passes.
		if (val.intValue() <= 0) {
			throw new IllegalArgumentException("Preference '" + prefName
					+ "' must be a valid positive integer. Current value:"
					+ valString);
		}
	}

	protected final Integer validateInteger(String prefName, String valString)
			throws IllegalArgumentException {
		Integer val = null;

		try {
			// Rejects null, "", "12a" and values beyond int range such as "3000000000". Every
			// failure is rethrown as IllegalArgumentException with the cause kept.
			val = Integer.valueOf(valString);
		} catch (Throwable e) {
			String msg = "Preference '" + prefName
					+ "' must be a valid integer.  Current value:" + valString;
			throw new IllegalArgumentException(msg, e);
		}

		return val;
	}
}
