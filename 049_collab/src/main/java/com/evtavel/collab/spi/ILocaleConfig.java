package com.evtavel.collab.spi;

import java.util.Locale;

/**
 * Provides locale information used in the construction
 * of a context.
 */

public interface ILocaleConfig {
	/**
	 * Returns the user locale. Context reads these on every lookup instead of caching them, so
	 * implementations may change them.
	 */
	public Locale getLocale();
	public Locale getProgrammerLocale();
	public Locale getAdminLocale();
}
