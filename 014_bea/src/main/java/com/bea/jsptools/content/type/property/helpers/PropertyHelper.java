/*
 * Reads the encodings and MIME types offered for selection out of two resource bundles. Each
 * public getter passes its key and bundle name to getAvailableList, which splits that key's value
 * into a new list.
 */
package com.bea.jsptools.content.type.property.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class PropertyHelper {
	public static final String AVAILABLE_ENCODINGS_PROPERTIES_FILE =
			"com.bea.jsptools.content.type.property.helpers.availableEncodings";
	public static final String AVAILABLE_MIME_TYPES_PROPERTIES_FILE =
			"com.bea.jsptools.content.type.property.helpers.availableMimeTypes";
	
	private static final String AVAILABLE_ENCODINGS_KEY = "encodings";
	private static final String AVAILABLE_MIME_TYPES_KEY = "mime.types";
	
	public static List<String> getAvailableEncodings() {
		return getAvailableList(AVAILABLE_ENCODINGS_KEY, AVAILABLE_ENCODINGS_PROPERTIES_FILE);
	}
	
	public static List<String> getAvailableMimeTypes() {
		return getAvailableList(AVAILABLE_MIME_TYPES_KEY, AVAILABLE_MIME_TYPES_PROPERTIES_FILE);
	}
	
	private static List<String> getAvailableList(String key, String bundleName) {
		// Read the delimited items for the given key from the resource bundle and
		// split them into a list
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
		// The separator is an entry in the bundle itself, so each properties file picks its own.
		// If it or the key is absent, getString throws MissingResourceException.
		String delimiter = bundle.getString("delimiter");
		String availableItemsString = bundle.getString(key);
		// StringTokenizer treats every character of the delimiter as a separator and drops empty
		// tokens: with delimiter "," the value "UTF-8,,UTF-16" yields two items.
		StringTokenizer tokenizer = new StringTokenizer(availableItemsString, delimiter);
		List<String> availableItemsList = new ArrayList<String>();
		while (tokenizer.hasMoreTokens()) {
			availableItemsList.add(tokenizer.nextToken());
		}
		return availableItemsList;
	}
	
}
