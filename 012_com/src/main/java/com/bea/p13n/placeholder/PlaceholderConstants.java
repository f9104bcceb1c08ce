/*
 * Shared names: the placeholder and preview table names, the bean's component-environment JNDI
 * name used by PlaceholderHelper, and a bucket name.
 */
package com.bea.p13n.placeholder;

public interface PlaceholderConstants
{
  public static final String PLACEHOLDER_DB_NAME =              "PLACEHOLDER";
  public static final String PLACEHOLDER_PREVIEW_DB_NAME =      "PLACEHOLDER_PREVIEW";

  public static final String PLACEHOLDER_NAME =                 "java:comp/env/ejb/PlaceholderService";
  
  public static final String ADBUCKET_ENV_NAME =                 "Ad";  
}
