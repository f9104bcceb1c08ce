package com.evtavel.collab.spi;

import java.util.StringTokenizer;

public class SqlUtil {

	private SqlUtil() {}
	/**
	 * Makes sure that names with apostraphies work with SQL
	 * by doubling every single quote.
	 * @param sToFix the string to fix, may be null
	 * @return the string with each single quote doubled, or null
	 */
	public static String doubleQuotes(String sToFix) {
        if (sToFix == null) return null;
        // A string with no quote is returned as the same instance.
        if (sToFix.indexOf('\'') == -1) return sToFix;  // short circuit default case
        // With returnDelims set, each quote comes back as its own token. For example, O'Brien
        // becomes O''Brien, and two adjacent quotes become four.
        StringTokenizer parser = new StringTokenizer(sToFix, "'", true);
        StringBuffer buffer = new StringBuffer(sToFix.length() + 2);
        while (parser.hasMoreTokens()) {
        	String sToken = parser.nextToken();
        	if (sToken.equals("'")) {
        		buffer.append("''");
        	} else {
        		buffer.append(sToken);        		
        	}
        }
        return buffer.toString();
	}
	
	public static String quoteSpecialChars(String sToFix, String sSpecialChars, String[] sQuotedSpecialChars) {
        // sToFix must not be null. sQuotedSpecialChars must match sSpecialChars by index.
        StringTokenizer parser = new StringTokenizer(sToFix, sSpecialChars, true);
        // This shortcut is only taken when the string is longer than one character and holds no
        // special character.
        if (parser.countTokens() == 1 && sToFix.length() > 1) return sToFix;   // short circuit default case
        StringBuffer buffer = new StringBuffer(sToFix.length() + 5);
        while (parser.hasMoreTokens()) {
        	String sToken = parser.nextToken();
        	// Tokens are either one delimiter or a run without delimiters, so the first char
        	// identifies a special one.
        	int iIndex = sSpecialChars.indexOf(sToken.charAt(0));
        	if (iIndex > -1) {
        		buffer.append(sQuotedSpecialChars[iIndex]);
        	} else {
        		buffer.append(sToken);        		
        	}
        }
        return buffer.toString();
	}
	
    public static void main(String[] args) {
    	// With these tables, a'b prints as a\'b.
    	String sOrig = "'\"\\";
    	String[] sSubs = {"\\'","\\\"","\\\\"};
        for (int i=0;i < args.length;i++) {
        	String sFixed = quoteSpecialChars(args[i],sOrig,sSubs);
        	System.out.println(args[i] + " -> " + sFixed);
        }
    }

}
