package com.bea.p13n.advisor;

/**
 * Commonly-used constants for use with AdviceRequests.
 *
 *
 */
public interface AdviceRequestConstants
{
  /** The com.bea.USER attribute indicates a com.bea.p13n.User object.  */
  public static final String USER = "com.bea.user";

  /** The com.bea.HTTP_REQUEST attribute indicates a javax.servlet.http.HttpServletRequest object.  */
  public static final String HTTP_REQUEST = "com.bea.http_request";

  /** The com.bea.HTTP_SESSION attribute indicates a javax.servlet.http.HttpSession object.  */
  public static final String HTTP_SESSION = "com.bea.http_session";

  /** The com.bea.TIME_INSTANT attribute indicates a java.util.TimeInstant object.  */
  public static final String TIME_INSTANT = "com.bea.time_instant";

  /** The com.bea.NOW attribute indicates a com.bea.util.Time object.  */
  public static final String NOW = "com.bea.time_instant";

  /** The com.bea.DATE param indicates a java.util.Date object.  */
  public static final String DATE = "com.bea.date";

  /** The com.bea.TIME param indicates a java.util.Date object.  */
  public static final String TIME = "com.bea.time";

  /** The com.bea.CONTENT_QUERY_STRING attribute indicates a String object.  */
  public static final String CONTENT_QUERY_STRING = "com.bea.content.query.string";

  /** The com.bea.CONTENT_SEARCH_PATHS attribute indicates a String[] object.  */
  public static final String CONTENT_SEARCH_PATHS = "com.bea.content.search.paths";

  /** The com.bea.p13n.personalization.util.ContextHandler object */
  public static final String CONTEXT_HANDLER = "com.bea.p13n.contextHandler";

  /** The com.bea.CONTENT_APPEND_QUERY_STRING attribute indicates a java.lang.String that variables will be appended onto. */
  public static final String CONTENT_APPEND_QUERY_STRING = "com.bea.content.append.query.string";

  /** The com.bea.CONTENT_QUERY_NODE This is a String object containing the content node name to query.  */
  public static final String CONTENT_QUERY_NODE = "com.bea.content.query.node";

  /** The com.bea.CONTENT_QUERY_MAX_ITEMS  This is an Integer object containing the maximum number of items that should be returned.  */
  public static final String CONTENT_QUERY_MAX_ITEMS = "com.bea.content.query.max.items";

  /** The com.bea.CONTENT_QUERY_SORT_BY  This is a String object containing the property to sort by.  */
  public static final String CONTENT_QUERY_SORT_BY = "com.bea.content.query.sort.by";

  /** The com.bea.CONTENT_QUERY_CONTEXT_PARAMS  This is a Map object containing the query parameters used to query content.  */
  public static final String CONTENT_QUERY_CONTEXT_PARAMS = "com.bea.content.query.context.params";

  /** The CONTENT_MANAGER_HOME is a ContentManagerHome object.  */
  public static final String CONTENT_MANAGER_HOME = "com.bea.content.manager.home";

  /** The CONTENT_MANAGER is a ContentManager object.  */
  public static final String CONTENT_MANAGER = "com.bea.content.manager";

  /** The CONTENT_QUERY_VERSIONED_CONTENT is a Boolean object.  */
  public static final String CONTENT_QUERY_VERSIONED_CONTENT = "com.bea.content.query.versioned.content";

  /** The com.bea.RULES_RULESET_NAME attribute indicates a String object containing the name of the RuleSet.  */
  public static final String RULES_RULESET_NAME = "com.bea.rules.ruleset.name";

  /** The com.bea.RULES_RULENAME_TO_FIRE attribute indicates a String object containing the name of the Rule that should be fired.  */
  public static final String RULES_RULENAME_TO_FIRE = "com.bea.rules.rulename.to.fire";

  /** The com.bea.RULES_FILTER_CLASS attribute indicates a Class object.  */
  public static final String RULES_FILTER_CLASS = "com.bea.rules.filter.class";

  /** The com.bea.RULES_FILTER_CLASS_NAME attribute indicates a String object containing the name of the Class.  */
  public static final String RULES_FILTER_CLASS_NAME = "com.bea.rules.filter.class.name";

  /** The com.bea.RULES_INPUT_OBJECTS attribute indicates an Object[] containing the input objects.  */
  public static final String RULES_INPUT_OBJECTS = "com.bea.rules.input.objects";

  /** The com.bea.CATALOG_QUERY_WRAPPER contains a wrapper object used by the Catalog for queries */
  public static final String CATALOG_QUERY_WRAPPER = "com.bea.catalog.query.wrapper";

  /** The com.bea.SHOPPING_CART contains a ShoppingCart object.  */
  public static final String SHOPPING_CART = "com.bea.shopping.cart";
}
