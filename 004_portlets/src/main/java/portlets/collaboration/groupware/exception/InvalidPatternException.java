/*
 * Signals an invalid pattern by passing the portlet resource-bundle key for invalid-pattern
 * errors, together with the caller's message, up to PortletException.
 */
package portlets.collaboration.groupware.exception;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;

public class InvalidPatternException extends PortletException implements
		Serializable {

	/**
	 * InvalidPatternException constructor
	 * 
	 * @param sMessage
	 *            String message describing the exception situation
	 * 
	 */
	public InvalidPatternException(String sMessage) {
		// The bundle key is fixed, so instances differ only in their message.
		super(PortletResourceBundle.INVALID_PATTERN_EXCEPTION, sMessage);
	}
}
