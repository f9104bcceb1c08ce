/*
 * Abstract base for one wizard page form: subclasses supply validation of the posted request and
 * the first, last and finishable flags that the wrapping wizard uses for navigation, while
 * cancelling stays allowed unless a subclass overrides getIsCancelable.
 */
package com.bea.jsptools.patterns.wizard;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.portal.tools.pageflow.form.Form;

import javax.servlet.http.HttpServletRequest;

/**
 * A WizardBean implements the server and client side for a Wizard page.
 * It renders the section inside the Wizard Wrapping component. The Wrapping
 * component provides navigation/header/footer portions of the wizard.
 */

public abstract class WizardBean extends Form
{

	//// Wizard implementation 
	/**
	 * Perform input data validation.
	 *
	 * @return true if input data is valid else false
	 */
	public abstract boolean validate(HttpServletRequest httpRequest);

	/**
	 * Is this Wizard the first in the series?
	 */
	public abstract Boolean getIsFirst();

	/**
	 * Is this Wizard the last in the series?
	 */
	public abstract Boolean getIsLast() ;

	/**
	 * Is enough data provided to finish the Wizard? The wizards may have
	 * invalid values or new beans might get added in between and thus
	 * invalidate the finish status.
	 */
	public abstract Boolean getIsFinishable();

	/**
	 * Is the wizard cancelable. This could basically be turned off
	 * if the wizard is a "required" wizard, as specified by subclasses.
	 */
	public Boolean getIsCancelable() { return Boolean.valueOf(true); }

	/**
	 * Passes the key, request and class straight to ToolsFrameworkUtilities.getMessage, so
	 * subclasses can look up message text without calling that utility themselves.
	 */
	public String getMessage(String key, HttpServletRequest request, Class c)
	{
		return ToolsFrameworkUtilities.getMessage(key, request, c);
	}
}
