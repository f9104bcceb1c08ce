/*
 * Removes a leading XML declaration, in either of two exact forms, and then any carriage returns
 * or line feeds at the start of the text.
 */
package com.bea.propagation.framework.util;

public class XmlHeaderUtil {

	public static String removeXmlVersion(String xml) {
		String removeThis1 = "<?xml version=\"1.0\"?>";
		String removeThis2 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		int whereIsIt = xml.indexOf(removeThis1);
		// A match counts only if it starts before index 15. Any text before the declaration is
		// dropped along with it.
		if ((whereIsIt != -1) && (whereIsIt < 15)) { // it shows up early
			xml = xml.substring(whereIsIt + removeThis1.length());
		} else {
			whereIsIt = xml.indexOf(removeThis2);
			if ((whereIsIt != -1) && (whereIsIt < 15)) { // it shows up early
				xml = xml.substring(whereIsIt + removeThis2.length());
			}
		}

		boolean notDone = true;
		// For example, "\r\n<a/>" becomes "<a/>". Leading spaces and tabs are kept.
		while (notDone && xml.length() > 0) {
			char firstChar = xml.charAt(0);
			if ((firstChar == '\n') || (firstChar == '\r')) {
				xml = xml.substring(1);
			} else {
				notDone = false;
			}
		}
		return xml;
	}

}
