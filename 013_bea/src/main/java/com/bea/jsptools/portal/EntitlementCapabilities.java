/*
 * Lists entitlement capability constants, each built with a lowercase label string; several share
 * a label, as UPDATE and EDIT both pass edit.
 */
package com.bea.jsptools.portal;

public enum EntitlementCapabilities {
  
  UPDATE("edit"),
  EDIT("edit"),
  VIEW("view"),
  CREATE("create"),
  CLONE("clone"),
  DELETE("delete"),
  MAXIMIZE("maximized"),
  MINIMIZE("maximized"),
  MAXIMIZED("maximized"),
  MINIMIZED("minimized"),
  CREATE_SUCCESSOR("create_successor"),
  CREATE_COMMUNITY("create_community");
  
  private EntitlementCapabilities(String capabilities) {
    
  }
  
}
