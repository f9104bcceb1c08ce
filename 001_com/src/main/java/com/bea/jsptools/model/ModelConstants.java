/*
 * Shared constants for the model: string keys, each starting with wlp:, that identify condition,
 * literal-comparison, date and time, shopping cart and content query elements, plus small integer
 * codes for a kind of item. Classes use them unqualified by implementing this interface, as
 * ModelUtil does.
 */
package com.bea.jsptools.model;

/**
 * ModelConstants
 *
 * This interface holds all the various model constants used
 * through out the code.
 */
public interface ModelConstants
{

    /**
     * MODEL_SEGMENT_CONDITION uniquely identifies the SegmentCondition
     * element.
     */
    public static final String MODEL_SEGMENT_CONDITION = "wlp:segment-condition";

    /**
     * MODEL_USER_TO_LITERAL uniquely identifies the AttributeToLiteral element "user".
     */
    public static final String MODEL_USER_TO_LITERAL = "wlp:user-to-literal";

    /**
     * MODEL_REQUEST_TO_LITERAL uniquely identifies the AttributeToLiteral element "request".
     */
    public static final String MODEL_REQUEST_TO_LITERAL = "wlp:request-to-literal";

    /**
     * MODEL_SESSION_TO_LITERAL uniquely identifies the AttributeToLiteral element "session".
     */
    public static final String MODEL_SESSION_TO_LITERAL = "wlp:session-to-literal";

    /**
     * MODEL_APPLICATION_TO_LITERAL uniquely identifies the AttributeToLiteral element "application".
     */
    public static final String MODEL_APPLICATION_TO_LITERAL = "wlp:application-defined-to-literal";

    /**
     * MODEL_EVENT_TYPE uniquely identifies the EventType element.
     */
    public static final String MODEL_EVENT_TYPE = "wlp:event-type";
    
    /**
     * MODEL_EVENT_TO_LITERAL uniquely identifies the AttributeToLiteral element "event".
     */
    public static final String MODEL_EVENT_TO_LITERAL = "wlp:event-to-literal";

    /**
     * MODEL_DATE_IS uniquely identifies the DateIs element.
     */
    public static final String MODEL_DATE_IS = "wlp:date-is";

    /**
     * MODEL_DATE_IS_AFTER uniquely identifies the DateIsAfter element.
     */
    public static final String MODEL_DATE_IS_AFTER = "wlp:date-is-after";

    /**
     * MODEL_DATETIME_IS_AFTER uniquely identifies the DateTimeIsAfter element.
     */
    public static final String MODEL_DATETIME_IS_AFTER = "wlp:datetime-is-after";

    /**
     * MODEL_TIME_BETWEEN uniquely identifies the TimeBetween element.
     */
    public static final String MODEL_TIME_BETWEEN = "wlp:time-between";

    /**
     * MODEL_DATE_BETWEEN uniquely identifies the DateBetween element.
     */
    public static final String MODEL_DATE_BETWEEN = "wlp:date-between";

    /**
     * MODEL_DATE_TIME_BETWEEN uniquely identifies the DateTimeBetween element.
     */
    public static final String MODEL_DATE_TIME_BETWEEN = "wlp:datetime-between";

    /**
     * MODEL_BRANCH_CONDITION uniquely identifies a BranchCondition element.
     */
    public static final String MODEL_BRANCH_CONDITION = "wlp:branch-condition";

    /**
     * Key for the shopping cart total element; like the keys above, each value must stay unique
     * because it is what tells one element from another.
     */
    public static final String MODEL_SHOPPING_CART_TOTAL = "wlp:shopping-cart-total";

    /**
     * Key for the element that tests whether the shopping cart holds a given SKU.
     */
    public final static String MODEL_SHOPPING_CART_CONTAINS_SKU = "wlp:shopping-cart-contains-sku";
    
    /**
     * Key for the element that tests whether the shopping cart holds an item of a given category.
     */
    public final static String MODEL_SHOPPING_CART_CONTAINS_CATEGORY = "wlp:shopping-cart-contains-category";

    /**
     * The value reads add-content-query, not content-query, so lookups must use this constant
     * rather than rebuild the string from the constant's name.
     */
    public final static String MODEL_CONTENT_QUERY = "wlp:add-content-query";

    /**
     * UNKNOWN is -1 so it can never clash with the zero-based codes that follow: EMAIL 0, CONTENT
     * 1 and DISCOUNT 2.
     */
    static public final int UNKNOWN = -1;

    static public final int EMAIL = 0;

    static public final int CONTENT = 1;

    static public final int DISCOUNT = 2;
}
