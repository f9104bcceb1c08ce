package com.bea.p13n.tracking.tags;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper class for Click tags
 *
 */
public class ClickHelper {

  /**
   * Formats the click url based on the type and passed in arguments
   * @param String anEventType - the type of the click content event
   * @param HashMap theArgMap - the arguments map
   */
  public static String formatClickURL(String anEventType, HashMap theArgMap) {
    StringBuffer url = new StringBuffer();
    // The event type always comes first. Map entries follow, each prefixed with "&", in HashMap
    // iteration order, which is not fixed. A null value is appended as the text "null".
    url.append("com.bea.event.type" + "=" + encode(anEventType) );

    Iterator iterator = theArgMap.entrySet().iterator();
      while (iterator.hasNext()) {
	Map.Entry mapEntry = (Map.Entry) iterator.next();
	url.append( "&" + mapEntry.getKey() + "=" + encode(mapEntry.getValue()) );
      }
    return url.toString();
  }

  private static String encode(Object value) {
    try {
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

}
