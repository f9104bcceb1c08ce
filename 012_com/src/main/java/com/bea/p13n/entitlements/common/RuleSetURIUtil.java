/*
 * Builds and parses access-decision rule set URIs of the form
 * /application/partitionKey/ruleSet/AD.xml. Segments are joined without escaping, so a value
 * containing "/" shifts the segment boundaries.
 */
package com.bea.p13n.entitlements.common;

import com.bea.p13n.rules.manager.RuleSetArchive;

/**
 * Provides the encoding/decoding of rule set URIs.
 */
public class RuleSetURIUtil {
    private static final String DELIM = "/";
    private static final String ACCESS_DECISION_RULESET_URI_SUFFIX = "AD.xml";

    /**
	 * decodeAppName
	 * @param newRuleSetURI
	 * @return String
	 */
    public static String decodeAppName(String newRuleSetURI) {
        // Returns the text between the leading delimiter and the next one: for
        // "/shop/p1/rs/AD.xml", indexOf("/", 1) is 5, giving "shop". Input without a second "/"
        // makes indexOf return -1 and substring throw.
        return newRuleSetURI.substring(1, newRuleSetURI.indexOf(DELIM, 1));
    }

    /**
	 * encodeAD
	 * @param newApplicationName
	 * @param newPartitionKey
	 * @param newArchive
	 */
    public static void encodeAD(
        String newApplicationName,
        String newPartitionKey,
        RuleSetArchive newArchive) {
        StringBuffer newURI = new StringBuffer();
        newURI
            .append(DELIM)
            .append(newApplicationName)
            .append(DELIM)
            .append(newPartitionKey)
            .append(DELIM)
            .append(newArchive.getRuleSet())
            .append(DELIM)
            .append(ACCESS_DECISION_RULESET_URI_SUFFIX);
        // Writes the result back into the archive instead of returning it; the archive's rule set
        // name is the third segment.
        newArchive.setUri(newURI.toString());
    }

    /**
	 * encodeAD
	 * @param newApplicationName
	 * @param newPartitionKey
	 * @param newURI
	 * @return String
	 */
    public static String encodeAD(
        String newApplicationName,
        String newPartitionKey,
        String newURI) {
        StringBuffer sb = new StringBuffer();
        sb
            .append(DELIM)
            .append(newApplicationName)
            .append(DELIM)
            .append(newPartitionKey)
            .append(DELIM)
            .append(newURI)
            .append(DELIM)
            .append(ACCESS_DECISION_RULESET_URI_SUFFIX);
        // Same layout as the archive overload, with the given string as the rule set segment.
        return sb.toString();
    }
}
