package com.soldarex.commerce.util;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class that contains constants representing
 * default values and is used to obtain a more humanable message when
 * processing qualifying profile criteria statements.
 */
public class TypesHelper
{

    //
    // Type constants
    //
    public static final int BOOLEAN     = 0;
    public static final int INTEGER     = 1;
    public static final int FLOAT       = 2;
    public static final int TEXT        = 3;
    public static final int DATETIME    = 4;
    public static final int USER_DEFINED = 5;
    public static final int MULTI_VALUED = 6;

    /**
     * Indexed by the type constants 0 to 6, so this order must match those values.
     */
    private static final String[] defTypeNames = {
        "Boolean",
        "Integer",
        "Floating-Point Number",
        "Text",
        "Date/Time",
        "User-defined",
        "Multi-valued"
    };

    /**
     * Also indexed by type constant. Every slot is filled in the static block below, so no lookup
     * returns null.
     */
    private static final List[] comparators = new List[7];

    //
    // Comparator constants.
    //
    public static final String EQUALS 				 = "==";
    public static final String NOT_EQUALS 			 = "!=";
    public static final String GREATER_THAN 		 = ">";
    public static final String LESS_THAN 			 = "<";
    public static final String GREATER_THAN_EQUALS   = ">=";
    public static final String LESS_THAN_EQUALS   = "<=";
    public static final String LIKE 				 = "like";
    public static final String LIKE_IGNORECASE       = "likeignorecase";
    public static final String CONTAINS 				= "contains";
    public static final String CONTAINS_ALL 			= "containsall";   
    public static final String AND                   = "&&";
    public static final String OR                    = "||";
    
    // mapping them from primitive values to constants
    private static final Map constantsMap = new HashMap();

    // Bundle that has the translated names for types and comparators.
    // The bundle is structured as shown below:
    //
    // displayName.<constant-name> = <user-friendly-name>
    //
    private static ResourceBundle displayNames = null;

    static
    {
        List list = new ArrayList(2);
        list.add(EQUALS);
        list.add(NOT_EQUALS);
        comparators[BOOLEAN] = Collections.unmodifiableList(list);

        list = new ArrayList(7);
        list.add(EQUALS);
        list.add(NOT_EQUALS);
        list.add(GREATER_THAN);
        list.add(GREATER_THAN_EQUALS);
        list.add(LESS_THAN);
        list.add(LESS_THAN_EQUALS);
        comparators[INTEGER] = Collections.unmodifiableList(list);        

        // FLOAT and DATETIME are read-only views of the same list as INTEGER, so all three share
        // the six ordering comparators.
        comparators[FLOAT] = Collections.unmodifiableList(list);
        comparators[DATETIME] = Collections.unmodifiableList(list);

        // Copies before adding the like comparators. Adding to the shared list would make them
        // appear under INTEGER, FLOAT and DATETIME too. TEXT ends up with eight entries.
        list = new ArrayList(list);
        list.add(LIKE);
        list.add(LIKE_IGNORECASE);
        comparators[TEXT] = Collections.unmodifiableList(list);

	 list = new ArrayList(2);
        list.add(CONTAINS);
        list.add(CONTAINS_ALL);
        comparators[MULTI_VALUED] = Collections.unmodifiableList(list);   
        
        // make a read only list for USER_DEFINED too
        comparators[USER_DEFINED] =
            Collections.unmodifiableList(new LinkedList());   

        // The bundle is named after this class plus "DisplayNames". The map is filled only if the
        // bundle loads. Without it, displayNames stays null and both lookups fall back before
        // touching the map.
        try
        {
            // Initialize the display name bundle
            displayNames = ResourceBundle.getBundle(TypesHelper.class.getName() +
                                                    "DisplayNames");
            constantsMap.put(EQUALS, "EQUALS");
            constantsMap.put(NOT_EQUALS, "NOT_EQUALS");
            constantsMap.put(GREATER_THAN, "GREATER_THAN");
            constantsMap.put(LESS_THAN, "LESS_THAN");
            constantsMap.put(GREATER_THAN_EQUALS, "GREATER_THAN_EQUALS");
            constantsMap.put(LESS_THAN_EQUALS, "LESS_THAN_EQUALS");
            constantsMap.put(LIKE, "LIKE");
            constantsMap.put(LIKE_IGNORECASE, "LIKE_IGNORECASE");
            constantsMap.put(CONTAINS, "CONTAINS");
            constantsMap.put(CONTAINS_ALL, "CONTAINS_ALL");
           
            // Integer keys for types and String keys for comparators share one map. They cannot
            // collide because the key types differ.
            constantsMap.put(new Integer(BOOLEAN), "BOOLEAN");
            constantsMap.put(new Integer(INTEGER), "INTEGER");
            constantsMap.put(new Integer(FLOAT), "FLOAT");
            constantsMap.put(new Integer(TEXT), "TEXT");
            constantsMap.put(new Integer(DATETIME), "DATETIME");
            constantsMap.put(new Integer(MULTI_VALUED), "MULTI_VALUED");
	     constantsMap.put(new Integer(USER_DEFINED), "USER_DEFINED");
        }
        catch (MissingResourceException ignore)
        {
	        System.err.println("TypesHelper: Failed to load display names");
           ignore.printStackTrace();
        }
    }

    /**
     * Converts a SQL type to a corresponding TypesHelper type.
     **/
    public static int fromSQLType(int sqlType)
    {
    	    // Maps integer, text, decimal, date/time and array SQL types. Anything else, such as
    	    // CHAR or BIT, becomes USER_DEFINED.
    	    switch (sqlType) {
    	        case Types.TINYINT :
    	        case Types.BIGINT :
    	        case Types.INTEGER :
    	        case Types.SMALLINT :
    	            return TypesHelper.INTEGER;
            	case Types.LONGVARCHAR :
            	case Types.VARCHAR :
            	case Types.CLOB :
                	return TypesHelper.TEXT;
        	    case Types.NUMERIC :
        		case Types.DECIMAL :
        	    case Types.FLOAT :
        	    case Types.REAL :            
        	    case Types.DOUBLE :
            		return TypesHelper.FLOAT;
            	case Types.DATE :
            	case Types.TIME :
            	case Types.TIMESTAMP :
                	return TypesHelper.DATETIME;
            	case Types.ARRAY :
                	return TypesHelper.MULTI_VALUED;
        }

     // For any type unsupported by the translator assume user-defined
     // for now.
        return TypesHelper.USER_DEFINED;
    }

    /**
     * TypesHelper.getTypeName
     * @description gets the type name.
     * @param int type
     * @return String
     *
     */
    public static String getTypeName(int type)
    {
        // Default for non-resource bundles
        if (displayNames == null)
        {
            return getDefaultTypeName(type);
        }

        try
        {
            // Lookup the constant name for the type
            String sym = (String)constantsMap.get(new Integer(type));
            if (sym == null)
                return getDefaultTypeName(type);

            // lookup in the resource bundle
            String name = displayNames.getString("displayName." + sym);
            return (name != null) ? name : getDefaultTypeName(type);
        }
        catch (Exception ex)
        {
            return getDefaultTypeName(type);
        }
    }

    /**
     * TypesHelper.getDefaultTypeName
     * @description gets the default type name. This method uses the
     *    defTypeNames to retrieve the type.
     * @param int type
     * @return String
     *
     */
    private static String getDefaultTypeName(int type)
    {
        // Values outside 0 to 6, such as -1 or 7, give "Unknown" instead of an array index error.
        if (type < 0 || type >= defTypeNames.length)
        {
            return "Unknown";
        }
        return defTypeNames[type];
    }

    /**
     * TypesHelper.getComparators
     * @description gets the comparators. This method uses the
     *    comparators class and switches among the defined types.
     * @param int type
     * @return List
     *
     */
    public static List getComparators(int type)
    {
        // Unknown type values fall through to the empty USER_DEFINED list.
        switch (type)
        {
            case BOOLEAN :
                return comparators[BOOLEAN];
            case INTEGER :
                return comparators[INTEGER];
            case FLOAT :
                return comparators[FLOAT];
            case TEXT :
                return comparators[TEXT];
            case DATETIME :
                return comparators[DATETIME];
            case MULTI_VALUED :
                return comparators[MULTI_VALUED];
            case USER_DEFINED :
            default :
                return comparators[USER_DEFINED];

        }
    }

    /**
     * TypesHelper.getDisplayName
     * @description gets the display name, as a string.
     * @param String comparator, tells the display name.
     * @return String, displays the name as a string.
     *
     */
    public static String getDisplayName(String comparator)
    {
        // Default for non-resource bundles
        if (displayNames == null)
            return comparator;

        try
        {
            // Lookup the constant name for the type
            String sym = (String)constantsMap.get(comparator);
            if (sym == null)
                return comparator;

            // lookup in the resource bundle
            String name = displayNames.getString("displayName." + sym);
            return (name != null) ? name : comparator;
        }
        catch (ClassCastException ex)
        {
            return comparator;
        }
        catch (MissingResourceException ex)
        {
            return comparator;
        }
    }
}
