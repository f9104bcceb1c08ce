/*
 * Builds an action definition of type AddAdToPlaceholder whose parameter map carries the
 * placeholder names, a numeric ad weight, a content query, and optional expiry and clearing-policy
 * settings. Each Collection-taking constructor copies its collection into a String array and
 * chains to the matching array form, and every array form ends in the six-argument constructor.
 * getWeight turns a weight word into one of the priority constants.
 */
package com.bea.campaign.rules;

import com.bea.campaign.action.ActionDef;
import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AddAdToPlaceholderActionDef extends ActionDef {

  /**
   * Weight levels returned by getWeight; NORMAL and MEDIUM share the value 3.
   */
  public static final int HIGHEST = 5;
  public static final int HIGH = 4;
  public static final int NORMAL = 3;
  public static final int MEDIUM = 3;
  public static final int LOW = 2;
  public static final int LOWEST = 1;

  public AddAdToPlaceholderActionDef(Collection placeholders, String weightString, ContentQueryNode query) {
    // The collection must hold only Strings, since toArray into a String[] throws
    // ArrayStoreException otherwise; a null collection throws NullPointerException.
    this((String[])placeholders.toArray(new String[placeholders.size()]), weightString, query);
  }

  public AddAdToPlaceholderActionDef(String[] placeholders, String weightString, ContentQueryNode query) {
    // Passing null for ttl and expireTime means neither key is stored.
    this(placeholders, weightString, query, null, null);
  }

  public AddAdToPlaceholderActionDef(String[] placeholders, String weightString, ContentQueryNode query, String ttl, TimeInstant expireTime) {
    this(placeholders, weightString, query, ttl, expireTime, null);
  }
  public AddAdToPlaceholderActionDef(Collection placeholders, String weightString, ContentQueryNode query, String ttl, TimeInstant expireTime) {
    this((String[])placeholders.toArray(new String[placeholders.size()]), weightString, query, ttl, expireTime);
  }

  public AddAdToPlaceholderActionDef(String[] placeholders, String weightString, ContentQueryNode query, String ttl, TimeInstant expireTime, String clearingPolicy) {

    Map params = new HashMap();
    params.put("placeholder", placeholders);
    // The weight word is stored as an Integer. For example, "High" is stored as 4.
    params.put("adWeight", new Integer(getWeight(weightString)));
    params.put("adQuery", query);
    // An expire time wins over a ttl: when both are given, only expireDate is stored and ttl is
    // dropped.
    if (expireTime != null) {
      params.put("expireDate", expireTime);
    }
    else if (ttl != null) {
      params.put("ttl", ttl);
    }
    if (clearingPolicy != null) {
      params.put("clearingPolicy", clearingPolicy);
    }

    setActionParams(params);
    setActionType("AddAdToPlaceholder");
  }
  public AddAdToPlaceholderActionDef(Collection placeholders, String weightString, ContentQueryNode query, String ttl, TimeInstant expireTime, String clearingPolicy) {
    this((String[])placeholders.toArray(new String[placeholders.size()]), weightString, query, ttl, expireTime, clearingPolicy);
  }

  public static int getWeight(String weightString) {

    // A null weight gets the lowest priority, the same as any unrecognised word below.
    if (weightString == null)
      return LOWEST;

    if ("highest".equalsIgnoreCase(weightString))
      return HIGHEST;

    if ("high".equalsIgnoreCase(weightString))
      return HIGH;

    // Matching ignores case, so "MEDIUM" and "normal" both give 3.
    if ("normal".equalsIgnoreCase(weightString) ||
        "medium".equalsIgnoreCase(weightString))
      return NORMAL;

    if ("low".equalsIgnoreCase(weightString))
      return LOW;

    return LOWEST;
  }

}
