/*
 * Supplies the shared vocabulary for building content-query expressions. It maps the XML's type,
 * logic and operator names to codes and symbols of the expression language, and converts literal
 * values to the Java type a comparison declares. Subclasses call getType, getLogic and getOperator
 * while reading attributes, and getValueAsType for each value before writing it. All name lookups
 * ignore case, and unknown or null names throw IllegalArgumentException. The shared date pattern
 * both formats timestamps and is written out with them.
 */
package com.bea.p13n.content;

import com.bea.content.expression.PropertyProvider;
import com.bea.p13n.xml.schema.XMLDateTimeUtil;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ContentQueryBase
{
    /**
     * Provider that answers null for every property; used to realize expressions when no provider
     * was supplied.
     */
    public static final PropertyProvider EMPTY_PROP_PROVIDER =
        new PropertyProvider() {
        public Object getProperty(String type, String set, String name) {
            return null;
        }
        };

  /**
   * Parses an ISO 8601 time instant; any failure becomes an IllegalArgumentException naming the
   * element and quoting the text.
   */
  protected Timestamp getISO8601Date(String name, String charData)
    throws IllegalArgumentException
  {
    try {
      return new java.sql.Timestamp(
        XMLDateTimeUtil.readTimeInstantAsDate(charData).getTime());
    }
    catch (Exception ex) {
      throw new IllegalArgumentException("Element <" + name +
        "> does not contain a ISO 8601 formatted time instant (got '" +
          charData + "')");
    }
  }

  /**
   * Type codes returned by getType and switched on by getValueAsType.
   */
  protected static final int TYPE_STRING = 1;
  protected static final int TYPE_LONG = 2;
  protected static final int TYPE_DOUBLE = 3;
  protected static final int TYPE_DATE = 4;
  protected static final int TYPE_BOOLEAN = 5;
  /**
   * Pattern written into toDate calls next to the value formatted with it; z prints the time zone
   * name.
   */
  public static final String dateFormatStr = "yyyy-MM-dd HH:mm:ss.z";
  public static final DateFormat dateFormat =
      new SimpleDateFormat(dateFormatStr);

  protected int getType(String type)
    throws IllegalArgumentException
  {
    if (type == null)
      throw new IllegalArgumentException("type not defined");
    if (type.equalsIgnoreCase("string"))
      return TYPE_STRING;
    if (type.equalsIgnoreCase("long"))
      return TYPE_LONG;
    if (type.equalsIgnoreCase("double"))
      return TYPE_DOUBLE;
    if (type.equalsIgnoreCase("date-time"))
      return TYPE_DATE;
    if (type.equalsIgnoreCase("boolean"))
      return TYPE_BOOLEAN;

    throw new IllegalArgumentException("Unexpected type:" + type);
  }

  /**
   * Maps and to && and or to ||.
   */
  protected String getLogic(String logic)
    throws IllegalArgumentException
  {
    if (logic == null)
      throw new IllegalArgumentException("null logic type");
    if (logic.equalsIgnoreCase("and"))
      return "&&";
    if (logic.equalsIgnoreCase("or"))
      return "||";

    throw new IllegalArgumentException("Unknown Logic Type:" + logic);
  }

    protected static final String STRING_CONTAINS = "string-contains";

  /**
   * Maps operator element names to expression operators. contains returns the STRING_CONTAINS
   * marker, which ContentQuery turns into like with wildcards, while collection-contains maps to
   * the expression's own contains.
   */
  protected String getOperator(String operator)
    throws IllegalArgumentException
  {
    if (operator == null)
      throw new IllegalArgumentException("operator not set");

    if (operator.equalsIgnoreCase("equals"))
      return "==";
    if (operator.equalsIgnoreCase("notEquals"))
      return "!=";
    if (operator.equalsIgnoreCase("lt"))
      return "<";
    if (operator.equalsIgnoreCase("gt"))
      return ">";
    if (operator.equalsIgnoreCase("lte"))
      return "<=";
    if (operator.equalsIgnoreCase("gte"))
      return ">=";
    if (operator.equalsIgnoreCase("like"))
      return "like";
    if (operator.equalsIgnoreCase("like-ignore-case"))
      return "likeignorecase";
    if (operator.equalsIgnoreCase("contains"))
      return STRING_CONTAINS;

    if (operator.equalsIgnoreCase("collection-contains"))
      return "contains";

    if (operator.equalsIgnoreCase("collection-contains-all"))
      return "containsall";
    if (operator.equalsIgnoreCase("collection-contains-any"))
      return "containsany";
    if (operator.equalsIgnoreCase("in"))
      return "in";

    throw new IllegalArgumentException("Unknown operator: " + operator);
  }

  /**
   * Converts a value to the declared type; a null passes through as null for every type.
   */
  protected Object getValueAsType(Object o, int type)
    throws IllegalArgumentException
  {
    if (o == null)
      return null;

    switch (type) {
      case TYPE_STRING: {
        return o.toString();
      }
      // Other numbers are truncated through longValue, e.g. 3.9 becomes 3; booleans become 1 or 0,
      // and dates their epoch milliseconds.
      case TYPE_LONG: {
        if (o instanceof Long)
          return o;
        else if (o instanceof Number)
          return new Long(((Number) o).longValue());
        else if (o instanceof String) {
          try {
            return new Long((String) o);
          }
          catch (NumberFormatException ex) {
            throw new IllegalArgumentException("Invalid long data: '" +
              o + "'");
          }
        }
        else if (o instanceof Boolean)
          return ((Boolean) o).booleanValue() ? new Long(1) : new Long(0);
        else if (o instanceof Date)
          return new Long(((Date) o).getTime());
        else
          throw new IllegalArgumentException(
            "Unable to convert to long: " + o);
      }
      // Mirrors the long case: numbers widen through doubleValue, booleans give 1.0 or 0.0, and
      // dates their epoch milliseconds.
      case TYPE_DOUBLE: {
        if (o instanceof Double)
          return o;
        else if (o instanceof Number)
          return new Double(((Number) o).doubleValue());
        else if (o instanceof String) {
          try {
            return new Double((String) o);
          }
          catch (NumberFormatException ex) {
            throw new IllegalArgumentException("Invalid double data: '" +
              o + "'");
          }
        }
        else if (o instanceof Boolean)
          return ((Boolean) o).booleanValue() ? new Double(1) :
              new Double(0);
        else if (o instanceof Date)
          return new Double(((Date) o).getTime());
        else
          throw new IllegalArgumentException(
            "Unable to convert to double: " + o);
      }
      case TYPE_DATE: {
        if (o instanceof Timestamp)
          return o;
        else if (o instanceof Date)
          return new Timestamp(((Date) o).getTime());
        else if (o instanceof Number)
          return new Timestamp(((Number) o).longValue());
        else if (o instanceof String) {
          // Strings are tried as ISO 8601 first, then in the JDBC timestamp form yyyy-mm-dd
          // hh:mm:ss[.f]; if both fail, the ISO error is rethrown.
          try {
            return getISO8601Date("literal", (String) o);
          }
          catch (IllegalArgumentException ex) {
            try {
              return Timestamp.valueOf((String) o);
            }
            catch (IllegalArgumentException ignore) {
            }
            throw ex;
          }
        }
        else
          throw new IllegalArgumentException(
            "Unable to convert to date: " + o);
      }
      // Numbers are tested through intValue, so 0.5 truncates to 0 and gives FALSE, while 2 gives
      // TRUE.
      case TYPE_BOOLEAN: {
        if (o instanceof Boolean)
          return o;
        else if (o instanceof Number)
          return ((Number) o).intValue() == 0 ? Boolean.FALSE :
              Boolean.TRUE;
        else if (o instanceof String) {
          // Only true or false in any case are accepted; other text such as yes or 1 is rejected.
          if ("true".equalsIgnoreCase((String) o))
            return Boolean.TRUE;
          if ("false".equalsIgnoreCase((String) o))
            return Boolean.FALSE;
          throw new IllegalArgumentException("Invalid boolean data: '" +
            o + "'");
        }
        else
          throw new IllegalArgumentException(
            "Unable to convert to boolean: " + o);
      }
      // Reached only for codes outside the five type constants.
      default :
        throw new IllegalArgumentException("Unknown data type: '" + type + "'");
    }
  }
}
