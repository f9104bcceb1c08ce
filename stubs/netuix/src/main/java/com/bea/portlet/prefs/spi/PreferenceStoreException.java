// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.spi.PreferenceStoreException).
package com.bea.portlet.prefs.spi;

/**
 * The preference store could not read or write the preferences of a portlet instance.
 */
public class PreferenceStoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public PreferenceStoreException(String message) {
        super(message);
    }

    public PreferenceStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
