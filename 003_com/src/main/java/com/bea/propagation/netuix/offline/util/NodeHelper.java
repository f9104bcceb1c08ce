/*
 * Turns free text into node names, checks digit-only labels and cuts names at their last dot. Its
 * constants hold shared type, orientation, alignment and markup strings.
 */
package com.bea.propagation.netuix.offline.util;

import com.bea.p13n.util.debug.Debug;

public class NodeHelper {
  protected static Debug debug = Debug.getInstance(NodeHelper.class);

  public static final String INSTANCE_TYPE_PRIMARY = "PRIMARY";
  public static final String INSTANCE_TYPE_LIBRARY = "LIBRARY";
  public static final String INSTANCE_TYPE_ADMIN = "ADMIN";
  public static final String INSTANCE_TYPE_USER = "USER";
  public static final String INSTANCE_TYPE_UNSUPPORTED = "UNSUPPORTED";

  public static final String ORIENTATION_LEFT = "LEFT";
  public static final String ORIENTATION_RIGHT = "RIGHT";
  public static final String ORIENTATION_TOP = "TOP";
  public static final String ORIENTATION_BOTTOM = "BOTTOM";
  public static final String ORIENTATION_UNSUPPORTED = "UNSUPPORTED";

  public static final String ALIGNMENT_LEFT = "LEFT";
  public static final String ALIGNMENT_RIGHT = "RIGHT";
  public static final String ALIGNMENT_UNSUPPORTED = "UNSUPPORTED";

  public static final String MARKUP_TYPE_FIXED = "fixed";
  public static final String MARKUP_TYPE_FILE = "file";
  public static final String MARKUP_TYPE_DYNAMIC = "dynamic";

  private static final char[] INVALID_CHARS =
    { '\\','/',':','*','?','\'','\"','<', '>' , '|', '\n', ' ' };

  private static final char REPLACE_CHAR = '_';

  /**
   * Null or empty input gives "". Otherwise the text is trimmed and each listed character becomes
   * '_', for example " my page/1 " becomes "my_page_1".
   */
  public static String generateName( String candidate ){

    String nodeName = "";
    if( candidate != null && candidate.length() > 0 ){
      // remove leading and trailing spaces
      nodeName = candidate.trim();
      for( int i = 0; i < INVALID_CHARS.length; i++ ){
        nodeName = nodeName.replace( INVALID_CHARS[i], REPLACE_CHAR );
      }
    }

    return nodeName;
  }

  /***
   * Ensures that the number format is correct. It assumes that any digits in the number
   * are all after the first character in the string.
   */
  public static boolean isValidNumberFormat( String label ){
    char[] digits = label.toCharArray();
    // ignore the first character
    for(int i = 1; i < digits.length; i++ ){
      if( Character.isDigit( digits[i] ) == false )
        return false;
    }
    return true;
  }
  
  /**
   * "a.b.c" gives "a.b". Null or one-character names give null, and a longer name with no dot
   * makes substring throw.
   */
  public static String getNodeNamePrefix( String nodename){
     String name = null;
     if( nodename != null && nodename.length() > 1){
       name = nodename.substring( 0, nodename.lastIndexOf( '.') );
     }
     
     if( debug.ON)
       debug.out("returns: " + name);
     return name;
   }
}
