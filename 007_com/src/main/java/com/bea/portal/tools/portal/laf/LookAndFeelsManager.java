/*
 * Declares the manager for the look-and-feel collection, obtained through the generic resource
 * manager factory keyed by this interface.
 */
package com.bea.portal.tools.portal.laf;

import com.bea.portal.tools.resource.ResourceManager;

public interface LookAndFeelsManager extends ResourceManager {
   public static final class Factory {
      public static LookAndFeelsManager getLookAndFeelsManager() {
         return ResourceManager.Factory.getResourceManager(LookAndFeelsManager.class);
      }
   }
}
