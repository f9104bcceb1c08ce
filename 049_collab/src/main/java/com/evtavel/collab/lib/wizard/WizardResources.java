package com.evtavel.collab.lib.wizard;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Static access to all resources used by the wizard library.
 *
 * @see java.util.ResourceBundle
 */
public class WizardResources {
	/**
	 * Get the current locales resource bundle.
	 */
	public static ResourceBundle i()
		{ return ResourceBundle.getBundle("com.evtavel.collab.lib.wizard.wizard_resources"); }
	
	/**
	 * Get the resource bundle for a particular locale.
	 */
	public static ResourceBundle i(Locale locale)
		{ return ResourceBundle.getBundle("com.evtavel.collab.lib.wizard.wizard_resources", locale); }
	
	/**
	 * Print the value of the resource key passed as the first argument.
	 */
	public static void main(String[] args) {
		// A missing argument or an unknown key throws here, and the stack trace is printed instead
		// of a value.
		try {
			System.out.println(i().getString(args[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
