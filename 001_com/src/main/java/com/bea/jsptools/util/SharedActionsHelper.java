package com.bea.jsptools.util;

/*
 * This class provides helper methods for shared utilities such as "Next" link, "Refresh" link,...
 */
public class SharedActionsHelper {
  // replaces a request param with the given key with a different value

	public static String replaceRequestParameter(String url, String key, String newVal) {

		// The key is matched as a plain substring, so its first occurrence anywhere in the URL is
		// used. That occurrence may sit inside a longer parameter name.
		int position = url.indexOf(key);

		if (position != -1) {
			String m_orgQuery = url.substring(0, position);
			String m_endQuery = "";

			// Removes from the key up to and including the next '&'. For example, "a?x=1&y=2" with
			// key "x" becomes "a?y=2", and the final result is "a?y=2&x=v".
			if (url.indexOf('&', position) != -1)
				/*There is something after the target param, so tack that on the end*/	    
				m_endQuery = url.substring(url.indexOf('&', position) + 1);

			url = new StringBuilder(m_orgQuery).append(m_endQuery).toString();
		}
		// finally, add the new query param
		url = new StringBuilder(url).append("&").append(key).append("=").append(newVal).toString();
		return url;
	} 
}
