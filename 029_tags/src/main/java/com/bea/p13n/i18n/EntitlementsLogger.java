/*
 * Static methods that log entitlements failures; each formats the bundle entry named after the
 * method with P13nMessageCatalog.log and writes it to the Logger named after this class. Each
 * returns the formatted text. A failure with a cause logs it both as the last message argument and
 * as the record's throwable; one without a cause logs only the identifying name. All records are
 * SEVERE except the policy management access message, which is WARNING. The keys mirror
 * EntitlementsExceptionTextFormatter, but this class reads its own bundle, so the two texts can
 * differ.
 */
package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the entitlements (roles, access decisions, policies); the texts are in
 * <code>EntitlementsLogger.properties</code>.
 */
public class EntitlementsLogger {

    /**
     * Only static methods are offered; the private constructor prevents instances.
     */
    private EntitlementsLogger() {
    }

    /** @return String the message logged */
    public static String dataSourceConnectionException(String dataSourceName, Throwable cause) {
        // Argument {0} is the data source name and {1} the cause's text; the record also carries
        // the cause itself for its stack trace.
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "dataSourceConnectionException",
                                      new Object[] {dataSourceName, String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String dataSourceMissing(String dataSourceName) {
        // No cause is known here, so null is passed and the record has no exception attached.
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "dataSourceMissing",
                                      new Object[] {dataSourceName}, null);
    }

    /** @return String the message logged */
    public static String deleteRuleSetException(String ruleSetURI, Throwable cause) {
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "deleteRuleSetException",
                                      new Object[] {ruleSetURI, String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String duplicateRuleSet(String ruleSetURI) {
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "duplicateRuleSet",
                                      new Object[] {ruleSetURI}, null);
    }

    /** @return String the message logged */
    public static String duplicateRuleSetInserted(String ruleSetURI) {
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "duplicateRuleSetInserted",
                                      new Object[] {ruleSetURI}, null);
    }

    /** @return String the message logged */
    public static String duplicateRuleSetUpdated(String ruleSetURI) {
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "duplicateRuleSetUpdated",
                                      new Object[] {ruleSetURI}, null);
    }

    /** @return String the message logged */
    public static String insertRuleSetException(String ruleSetURI, Throwable cause) {
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "insertRuleSetException",
                                      new Object[] {ruleSetURI, String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String loadRuleSetException(String ruleSetURI, Throwable cause) {
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "loadRuleSetException",
                                      new Object[] {ruleSetURI, String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String updateRuleSetException(String ruleSetURI, Throwable cause) {
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.SEVERE, "updateRuleSetException",
                                      new Object[] {ruleSetURI, String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String policyMgmtAccessException(String subjectName) {
        // Logged at WARNING, so a logger set to SEVERE drops it. The text is still formatted and
        // returned even when the record is filtered out.
        return P13nMessageCatalog.log(EntitlementsLogger.class, Level.WARNING, "policyMgmtAccessException",
                                      new Object[] {subjectName}, null);
    }
}
