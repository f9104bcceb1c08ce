/*
 * Returns empty strings from its five text getters and an empty options array, and fixes the flags
 * to required, not optional, not an option property and not sensitive.
 */
package portlets.collaboration.groupware.provider;

import com.evtavel.collab.SessionOption;

import java.util.Locale;

/**
 * This special subclass handles the special case for CmConnectionProperty.PROP_PROVIDER.
 */
public class EmptyCmConnectionProperty extends CmConnectionProperty {

	private static final String EMPTY_STRING = "";

	/**
	 * Passes the name to CmConnectionProperty, so it is prefixed the same way as the other
	 * constants.
	 */
	public EmptyCmConnectionProperty(String sProperty) {
		super(sProperty);
	}

	@Override
	public java.lang.String getAdminDescription(java.util.Locale locale) {
		return EMPTY_STRING;
	}

	@Override
	public com.evtavel.collab.SessionOption[] getOptions() {
		return new SessionOption[0];
	}
	
	@Override
	public String getSampleValue(Locale locale) {
		return EMPTY_STRING;
	}
	
	@Override
	public java.lang.String getShortUserDescription(java.util.Locale locale) {
		return EMPTY_STRING;
	}
	
	@Override
	public java.lang.String getUserDescription(java.util.Locale locale) {
		return EMPTY_STRING;
	}
	
	@Override
	public java.lang.String getUserName(java.util.Locale locale) {
		return EMPTY_STRING;
	}
	
	@Override
	public boolean isOptional() {
		return false;
	}
	
	@Override
	public boolean isOptionProperty() {
		return false;
	}
	
	@Override
	public boolean isRequired() {
		return true;
	}
	
	@Override
	public boolean isSensitive() {
		return false;
	}
	
	/**
	 * Returns the superclass field m_sProperty directly.
	 */
	@Override
	public java.lang.String getInternalName() {
		return m_sProperty;
	}
}
