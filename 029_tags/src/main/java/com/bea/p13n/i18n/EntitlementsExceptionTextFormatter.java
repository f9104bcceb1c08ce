/*
 * Builds localized texts for entitlements exceptions; each method formats, through
 * P13nMessageCatalog.format, the bundle entry whose key equals its own name. An instance holds one
 * locale, fixed at construction. That locale picks both the bundle variant and the MessageFormat
 * formatting of the arguments. Nothing is logged here, and a missing bundle or key yields the key
 * plus the arguments instead of an exception.
 */
package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Texts of the exceptions of the entitlements; the texts are in
 * <code>EntitlementsExceptionTextFormatter.properties</code>.
 */
public class EntitlementsExceptionTextFormatter {

    /**
     * Passed to every format call; it is final, so formatting for another locale needs a new
     * instance.
     */
    private final Locale locale;

    /**
     * Reads the JVM default locale once, at construction, so a later change of the default does
     * not affect this instance.
     */
    public EntitlementsExceptionTextFormatter() {
        this(Locale.getDefault());
    }

    /**
     * The given locale picks the bundle variant; for example, a French locale tries a _fr
     * properties file before the base one.
     */
    public EntitlementsExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    /** @return String the text */
    public String nullArgument(Class type, String argumentName) {
        // The type is passed as its name, not as the Class object. A null type becomes a null
        // argument, which MessageFormat writes as the text "null" instead of failing.
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "nullArgument", new Object[] {type == null ? null : type.getName(), argumentName}, locale);
    }

    /** @return String the text */
    public String readOnlySubject() {
        // Null args become an empty array in P13nMessageCatalog.format. Any placeholder in this
        // pattern is therefore left unfilled, as literal text such as {0}.
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "readOnlySubject", null, locale);
    }

    /** @return String the text */
    public String invalidCapability(String capabilityName, String resourceType) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "invalidCapability", new Object[] {capabilityName, resourceType}, locale);
    }

    /** @return String the text */
    public String ruleSetNotFound(String ruleSetURI, String className) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "ruleSetNotFound", new Object[] {ruleSetURI, className}, locale);
    }

    /** @return String the text */
    public String deleteRuleSetException(String ruleSetURI) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "deleteRuleSetException", new Object[] {ruleSetURI}, locale);
    }

    /** @return String the text */
    public String duplicateRuleSet(String ruleSetURI) {
        // duplicateRuleSet, duplicateRuleSetInserted and duplicateRuleSetUpdated take the same
        // argument but read different keys, so each needs its own bundle entry.
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "duplicateRuleSet", new Object[] {ruleSetURI}, locale);
    }

    /** @return String the text */
    public String duplicateRuleSetInserted(String ruleSetURI) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "duplicateRuleSetInserted", new Object[] {ruleSetURI}, locale);
    }

    /** @return String the text */
    public String duplicateRuleSetUpdated(String ruleSetURI) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "duplicateRuleSetUpdated", new Object[] {ruleSetURI}, locale);
    }

    /** @return String the text */
    public String insertRuleSetException(String ruleSetURI) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "insertRuleSetException", new Object[] {ruleSetURI}, locale);
    }

    /** @return String the text */
    public String loadRuleSetException(String ruleSetURI) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "loadRuleSetException", new Object[] {ruleSetURI}, locale);
    }

    /** @return String the text */
    public String updateRuleSetException(String ruleSetURI) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "updateRuleSetException", new Object[] {ruleSetURI}, locale);
    }

    /** @return String the text */
    public String dataSourceConnectionException(String dataSourceName) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "dataSourceConnectionException", new Object[] {dataSourceName}, locale);
    }

    /** @return String the text */
    public String dataSourceMissing(String dataSourceName) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "dataSourceMissing", new Object[] {dataSourceName}, locale);
    }

    /** @return String the text */
    public String policyMgmtAccessException(String subjectName) {
        return P13nMessageCatalog.format(EntitlementsExceptionTextFormatter.class, "policyMgmtAccessException", new Object[] {subjectName}, locale);
    }
}
