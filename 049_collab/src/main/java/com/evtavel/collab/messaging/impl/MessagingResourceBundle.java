/*
 * Supplies messaging resource strings through one shared instance that i() builds on first use,
 * using the base name given to ResourceBundleWrapper.
 */
package com.evtavel.collab.messaging.impl;

import com.evtavel.collab.resource.ResourceBundleWrapper;

public class MessagingResourceBundle extends ResourceBundleWrapper {
  private static MessagingResourceBundle s_instance;
  
  public MessagingResourceBundle() {
    super("com.evtavel.collab.messaging.impl.messaging_resources");
  }

  public static MessagingResourceBundle i() {
    if (null == s_instance) {
      s_instance = new MessagingResourceBundle();
    }
    return s_instance;
  }

}
