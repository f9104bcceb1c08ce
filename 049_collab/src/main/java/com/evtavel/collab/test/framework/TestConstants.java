/*
 * Shared constants for the test framework: scope levels, configuration selectors, command-line
 * keywords and provider names. It also converts scope and configuration numbers to and from their
 * strings. The string-to-number and number-to-string methods each throw IllegalArgumentException
 * for any value outside their fixed set.
 */
package com.evtavel.collab.test.framework;

/**
 * This class contains various test framework constants
 */
public class TestConstants
{

// integer constants for numeric values used in the framework 

public static final int     CONFIG_DEFAULT = Integer.MAX_VALUE - 1;
/**
 * The two configuration selectors are the two largest int values, 2147483646 and 2147483647, well
 * away from the scope values 1 to 4.
 */
public static final int     CONFIG_ALL                 = Integer.MAX_VALUE;

// string constants for recognized command-line switch args and their values

public static final String  GROUP_ALL_STR = "all";
public static final String  PROVIDERS_ALL_STR = "all";
public static final String  SITE_DEFAULT_STR = "default";
public static final String  CONFIG_DEFAULT_STR = "default";
public static final String  CONFIG_ALL_STR = "all";
public static final String  SITEFILTER_NONE_STR = "none";


/**
 * Only run the test suite in a single java context.
 */
public static final int     SCOPE_SINGLE                = 1;

/**
 * Run a convenient set of tests.
 */
public static final int     SCOPE_SMOKE                 = 2;

/**
 * All smoke tests plus some further functional tests.
 */
public static final int     SCOPE_STANDARD              = 3;

/**
 * Run the whole test suite.
 */
public static final int     SCOPE_FULL                  = 4;

/**
 * First defined scope. Keep this to match the lowest numeric value above.
 */
public static final int     SCOPE_FIRST                 = SCOPE_SINGLE;

/**
 * Last defined scope. Keep this to match the highest numeric value above. 
 */
public static final int     SCOPE_LAST                  = SCOPE_FULL;

// string names of the unit test scopes
public static final String  SCOPE_SINGLE_STR            = "single";
public static final String  SCOPE_SMOKE_STR             = "smoke";
public static final String  SCOPE_STANDARD_STR          = "standard";
public static final String  SCOPE_FULL_STR              = "full";

// and here are some commonly referenced provider names...
public static final String  PROVIDER_DOMINO = "domino";
public static final String  PROVIDER_MAPI = "exchange_mapi";
public static final String  PROVIDER_WEBDAV = "exchange_webdav";



// static helper methods for converting enumerated integers to string representations

public static String getScopeString(int iScope )
{
    // Converts a scope number to its name: 3 gives "standard", while 0 or 5 throws
    // IllegalArgumentException.
    String s;
    switch (iScope) {
        case SCOPE_SINGLE:      s = SCOPE_SINGLE_STR; break;
        case SCOPE_SMOKE:       s = SCOPE_SMOKE_STR; break;
        case SCOPE_STANDARD:    s = SCOPE_STANDARD_STR; break;
        case SCOPE_FULL:        s = SCOPE_FULL_STR; break;
        default:                throw new IllegalArgumentException("scope = " + iScope);
    }    
    return s;
}    


public static int getScopeInt(String sScope)
{
    // "smoke", "standard" and "full" map to 2, 3 and 4. Any other string is tried as a class name;
    // if it loads, the scope is SCOPE_SINGLE (1). A null argument throws NullPointerException from
    // equals.
    int i;
    if (sScope.equals(SCOPE_SMOKE_STR)) {
        i = SCOPE_SMOKE;
    } else if (sScope.equals(SCOPE_STANDARD_STR)) {
        i = SCOPE_STANDARD;
    } else if (sScope.equals(SCOPE_FULL_STR)) {
        i = SCOPE_FULL;
    } else {
        try {
            // This single-argument Class.forName loads and initialises the named class. A
            // ClassNotFoundException becomes IllegalArgumentException.
            Class.forName(sScope);
            i = SCOPE_SINGLE;
        } catch (ClassNotFoundException cnf) {
            throw new IllegalArgumentException("scope = " + sScope);
        }   
    }
    return i;    
}


public static String getConfigString(int iConfig)
{
    // Only the two selector values have names; any other number, including a scope value, throws.
    String s;
    switch (iConfig) {
        case CONFIG_DEFAULT:    s = CONFIG_DEFAULT_STR; break;
        case CONFIG_ALL:        s = CONFIG_ALL_STR; break;
        default:                throw new IllegalArgumentException("config = " + iConfig);
    }    
    return s;
}    


public static int getConfigInt(String sConfig)
{
    // Matching is exact and case-sensitive: "all" gives CONFIG_ALL, while "All" throws
    // IllegalArgumentException.
    int i;
    if (sConfig.equals(CONFIG_DEFAULT_STR)) {
        i = CONFIG_DEFAULT;
    } else if (sConfig.equals(CONFIG_ALL_STR)) {
        i = CONFIG_ALL;
    } else {
        throw new IllegalArgumentException("config = " + sConfig);
    }    
    return i;    
}

}
