package com.bea.content.cmis.rest.converters;

import java.util.HashMap;
import java.util.Map;

/**
 *  Does the name transformations between WCC names (used in API) and
 * schema names (used in the RIS CMIS REST Interface)
 *
 */
public class NameTranslator {
    
    /** don't instantiate this */
    private NameTranslator() {}
  
   // escape character used
   private static final char ESCAPE = '!';
   private static final Map<Character, Character> ENCODE;
   private static final Map<Character, Character> DECODE;
   
   static {
       ENCODE = new HashMap<Character, Character>();
       DECODE = new HashMap<Character, Character>();
       
       setEncode(' ','_');
       setEncode('\t','t');
       setEncode('.', '+');
       setEncode(',', '-');
       setEncode('"', '\'');
       setEncode('\\', '%');
       setEncode('(', '{');
       setEncode(')', '}');
       setEncode(':', ';');
       setEncode('*', '#');
       setEncode('<', '[');
       setEncode('>', ']');
       setEncode('=', '~');
       setEncode('*', '#');
       setEncode('*', '#');
       // '!' maps to itself, so a literal '!' becomes "!!" and cannot be mistaken for the start of
       // an escape.
       setEncode(ESCAPE, ESCAPE);      
   }
   
   /**
    * Decoding inverts the map, so every escaped character must be distinct. A repeated plain
    * character simply overwrites its earlier entry.
    */
   private static final void setEncode(Character plain, Character escaped) {
       ENCODE.put(plain, escaped);
       DECODE.put(escaped, plain);
   }
    
   /** Encode a "regular" WCC API name so it can be used as a schema name
    * 
    * @param name the unencoded name
    * @return the encoded name
    */
   public static String encodeName(String name) {
       StringBuilder encoded= new StringBuilder();
       for( char c : name.toCharArray()) {
           if (ENCODE.containsKey(c)) {
               // Each special character becomes two characters. Example: "a.b c" becomes
               // "a!+b!_c".
               encoded.append(ESCAPE).append(ENCODE.get(c));
           } else {
               encoded.append(c);
           }
       }
       return encoded.toString();
   }
   
   /** Decode a schema name into a "regular" WCC API name
    * 
    * @param queryName the encoded name
    * @return the unencoded name
    */
   public static String decodeName(String queryName) {
       StringBuilder decoded= new StringBuilder();
       char [] c=queryName.toCharArray();
       for( int i=0; i< c.length; i++) {
           // A '!' as the last character makes c[i] read past the array and throws
           // ArrayIndexOutOfBoundsException.
           if (c[i] == ESCAPE) {
               //process escape
               i++;
               if (DECODE.containsKey(c[i])) {
                    decoded.append(DECODE.get(c[i]));
               } else {
                   // A '!' followed by a character that is not an escape code is rejected rather
                   // than copied.
                   throw new IllegalArgumentException("Invalid encoded name " +
                    "(unrecognizable escape pattern [" + ESCAPE + c[i] + "]):"
                    + queryName);
               }
           } else {
               decoded.append(c[i]);
           } 
        }
       return decoded.toString();
   }
   
}
