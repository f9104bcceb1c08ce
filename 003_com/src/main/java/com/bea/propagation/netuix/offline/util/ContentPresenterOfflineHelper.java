/*
 * Parses and rewrites the string values of content presenter preferences and resolves them to
 * content taxonomies. Values are tagged by fixed prefixes: a type entry marks a query, a badge
 * marks a node path, and a leading number before the first slash is a position. The static
 * initializer looks up two lookup methods by reflection; the taxonomy getters call them only after
 * both were found, and otherwise return null.
 */
package com.bea.propagation.netuix.offline.util;

import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.lang.reflect.Method;

/**
 * Helper for content presenter preference dependency management
 *
 */
public class ContentPresenterOfflineHelper {
  /**
   * Both stay null unless the static initializer finds them.
   */
  private static Method getTaxonomyForType, getTaxonomyForNode;
  /**
   * Set only after both methods are found, so a missing class or method leaves every lookup
   * returning null.
   */
  private static boolean contentMethodsAvailable = false;
  public static final String CONTENT_PRESENTER_PREF_NAME = "cmDatasource";
  public static final String SEARCH_TERM_TYPE_PREFIX = "searchTermTypePrefix-";
  public static final String SEARCH_TERM_TYPE_PREFIX_ALL = "all";
  public static final String SEARCH_TERM_REPO_PREFIX = "searchTermRepositoryPrefix-";
  public static final String VALID_NODE_BADGE_PREFIX = "nodeIdBadgePrefix-";
  /**
   * Marks a cleared value; isValueSet treats it as unset.
   */
  public static final String RESET_STRING = "-";
  private static final String PRESENTER_PREFERENCE_CONVERSION_FLAG = "propagation.presenter.preference.conversion.enabled";
  static {
    try
    {
      // Any failure here is caught and logged once, and the flag stays false.
      Class contentTaxonomyHelper =
        Class.forName("com.bea.propagation.content.offline.util.ContentTaxonomyHelper");
      getTaxonomyForType =
        contentTaxonomyHelper.getDeclaredMethod("getTaxonomyForType", new Class[] { String.class });
      getTaxonomyForNode =
        contentTaxonomyHelper.getDeclaredMethod("getTaxonomyForNode", new Class[] { String.class });
      contentMethodsAvailable = true;
    }
    catch (Exception ex) {
      InventoryLogger.error("contentAdapterNotAvailable", "netuix_prop",
                            ex, new Object[0]);
    }
  }

  public static boolean isPreferenceOfInterest(String prefName){
    // The flag defaults to true when it is not set. Only
    // in the case of explicit "false" should we return false.
    boolean retVal = false;
    // Only this one preference name qualifies; the property counts as enabled unless it equals
    // "false" in any case.
    if (CONTENT_PRESENTER_PREF_NAME.equals(prefName)){
        String flag = System.getProperty(
          PRESENTER_PREFERENCE_CONVERSION_FLAG,
          "true");
       if ("false".equalsIgnoreCase(flag))
           retVal = false;
        else retVal = true;
    }
    return retVal;

  }

 /**
  * Every element must be non-null because startsWith is called on each.
  */
 public static boolean isQueryBased(String[] values){
  for (String value: values){
    if (value.startsWith(SEARCH_TERM_TYPE_PREFIX))
       return true;
  }
  return false;
  }

  public static String getTypeData(String[] values){
    for (String value: values){
      if (value.startsWith(SEARCH_TERM_TYPE_PREFIX)){
        // Each prefix ends in its only '-', so this returns what follows the prefix, for example
        // "searchTermTypePrefix-article" gives "article".
        return value.substring(value.indexOf('-')+1);
      }
    }
   return null;
  }

  public static boolean isSearchTermTypePrefixAll(String typeValue){
    return SEARCH_TERM_TYPE_PREFIX_ALL.equals(typeValue);
  }

   /**
    * Works like getTypeData for the repository entry and returns null when none exists.
    */
   public static String getRepositoryName(String[] values){
  for (String value: values){
    if (value.startsWith(SEARCH_TERM_REPO_PREFIX))
       return value.substring(value.indexOf('-')+1);
   }
  return null;
 }

  /**
   * "3/a/b" gives "3"; "/a/b" and "x/a" give "".
   */
  public static String getPositionPrefix(String value)
  {
    if (containsPositionPrefix(value)) {
      return value.substring(0, value.indexOf("/"));
    }

    return "";
  }

  public static boolean containsPositionPrefix(String value)
  {
    String prefix;
    int index = value.indexOf("/");

    if (index != -1) {
      prefix = value.substring(0, index);

      // Text before the first slash must be non-empty and parse as an int.
      if ((prefix.length() == 0) || (prefix.equals(""))) {
        return false;
      }

      boolean isNumber = false;
      try
      {
        // parseInt accepts a sign, so "-1/a" counts, while "99999999999/a" overflows and does not.
        Integer.parseInt(prefix);
        isNumber = true;
      }
      catch (NumberFormatException nfe) {
        isNumber = false;
      }

      if (isNumber) {
        return true;
      }
    }

    return false;
  }

  public static String stripPositionPrefix(String value)
  {
    if (containsPositionPrefix(value)) {
      // The slash is kept, so "3/a/b" becomes "/a/b".
      return value.substring(value.indexOf("/"));
    }

    return value;
  }
  /**
   * Leaves an already badged path as it is, so calling it twice adds one prefix.
   */
  public static String addNodeBadgePrefix(String nodePath)
  {
    if (!nodePath.startsWith(VALID_NODE_BADGE_PREFIX)) {
      return VALID_NODE_BADGE_PREFIX + nodePath;
    }

    return nodePath;
  }
  public static String stripNodeBadgePrefix(String nodePath)
  {
    if (nodePath.startsWith(VALID_NODE_BADGE_PREFIX)) {
     return nodePath.substring(nodePath.indexOf("-") + 1);
    }

    return nodePath;
  }
  public static boolean isNodePathBadged(String nodePath)
  {
    return (nodePath.startsWith(VALID_NODE_BADGE_PREFIX));
  }


  /**
   * Rewrites only the first type entry, in place; an array without one is left unchanged.
   */
  public static void replaceTypeData(String[] values,String newValue){
    for (int i=0; i<values.length; i++){
      if (values[i].startsWith(SEARCH_TERM_TYPE_PREFIX)){
        values[i] = SEARCH_TERM_TYPE_PREFIX + newValue;
        break;
      }
    }
  }

  public static void resetTypeData(String[] values){
    for (int i=0; i<values.length; i++){
      if (values[i].startsWith(SEARCH_TERM_TYPE_PREFIX)){
        // The whole entry becomes "-", so isQueryBased and getTypeData no longer find it.
        values[i] = RESET_STRING;
        break;
      }
    }
  }

  /**
   * Null, "" and "-" all count as unset.
   */
  public static boolean isValueSet(String value){
    return (value != null && !value.equals("")) && !RESET_STRING.equals(value);
  }

  public static InventoryTaxonomy getTaxonomyForType(String typePath)
  {
      if( !contentMethodsAvailable )
         return null;


     try {
       // The null receiver means the looked-up method is called as a static method; any exception
       // is logged and gives null.
       return (InventoryTaxonomy)getTaxonomyForType.invoke(null,new Object[]{typePath} );
     } catch (Exception ex) {
       InventoryLogger.error("typeTaxonomyFailure", "netuix_prop", ex, new Object[]{typePath});
     }
     return null;
   }

   public static InventoryTaxonomy getTaxonomyForNode(String nodePath)
   {
      if( !contentMethodsAvailable )
         return null;

      try {
       return (InventoryTaxonomy)getTaxonomyForNode.invoke(null,new Object[]{nodePath} );
      } catch (Exception ex) {
       InventoryLogger.error("nodeTaxonomyFailure", "netuix_prop", ex, new Object[]{nodePath});
      }
     return null;
  }
}
