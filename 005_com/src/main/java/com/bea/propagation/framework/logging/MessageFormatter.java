/*
 * Turns message keys into localized text by looking them up in named resource bundles, caching
 * each loaded bundle by name, and leaves rendering of whole log events to subclasses through
 * format.
 */
package com.bea.propagation.framework.logging;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class MessageFormatter {

	/**
	 * Line separator for double spacing log output
	 */
	protected static final String LINE_SEPARATOR = System
			.getProperty("line.separator");

	protected static Map<String, ResourceBundle>  bundles = new HashMap<String, ResourceBundle>();

    
    /**
     * Returns the cached bundle or loads it for the default locale; a bundle that cannot be found
     * yields null and is not cached, so each later call tries loading it again.
     */
    private static ResourceBundle getBundle(String bundleName) {
    	ResourceBundle bundle = null;
    	if (MessageFormatter.bundles != null &&
    		bundleName != null) {
    		bundle = MessageFormatter.bundles.get(bundleName);
    		if (bundle == null) {
            	try {
            		bundle = ResourceBundle.getBundle(bundleName);
            	} catch (MissingResourceException mre) {
            		return null;
            	}
            	if (bundle != null) MessageFormatter.bundles.put(bundleName, bundle);
    		}
    	}
    	return bundle;
    }    
    
    /**
     * A null key gives an empty string; a missing bundle or key gives the key back unchanged;
     * otherwise the bundle pattern is filled from params, so "Node {0} missing" with params ["a"]
     * becomes "Node a missing".
     */
    public static String formatMessage(String key, String bundleName, 
                                       Object... params) {
    	if (key == null) return "";
    	if (bundleName != null) {
    		ResourceBundle bundle = MessageFormatter.getBundle(bundleName);
    		if (bundle != null) {
    			try {
    				String message = bundle.getString(key); 
    				message = MessageFormat.format(message, params);
    				return message;
    			} catch(MissingResourceException mre) {
    				return key;	
    			}
    		}
    	}
		return key;    	
    }

	/**
	 * Format the log record
	 * 
	 * @param record
	 *            log record
	 * @return formatted text
	 */
	public abstract String format(LogEvent record);
	
}
