/*
 * Returns localized texts for rules-service exceptions from this class's bundle through
 * P13nMessageCatalog.format, one key per method. Callers can use the shared default-locale
 * instance from getInstance or build one for a given locale.
 */
package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Texts of the exceptions of the rules service; the texts are in
 * <code>RulesExceptionTextFormatter.properties</code>.
 */
public class RulesExceptionTextFormatter {

    /**
     * Created once, when the class initializes, so its locale is the default at that moment; later
     * changes of the default do not reach it.
     */
    private static final RulesExceptionTextFormatter INSTANCE = new RulesExceptionTextFormatter();

    private final Locale locale;

    public RulesExceptionTextFormatter() {
        this(Locale.getDefault());
    }

    public RulesExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    /** Returns a formatter of the default locale. */
    public static RulesExceptionTextFormatter getInstance() {
        // Always returns this same object, never a new one per call.
        return INSTANCE;
    }

    /** @return String the text */
    public String errorCreatingRulesResultClassFilter() {
        return P13nMessageCatalog.format(RulesExceptionTextFormatter.class, "errorCreatingRulesResultClassFilter", null, locale);
    }

    /** @return String the text */
    public String errorFindingRulesManager() {
        return P13nMessageCatalog.format(RulesExceptionTextFormatter.class, "errorFindingRulesManager", null, locale);
    }

    /** @return String the text */
    public String errorFiringRuleEvent() {
        return P13nMessageCatalog.format(RulesExceptionTextFormatter.class, "errorFiringRuleEvent", null, locale);
    }

    /** @return String the text */
    public String errorGeneratingAdvice() {
        return P13nMessageCatalog.format(RulesExceptionTextFormatter.class, "errorGeneratingAdvice", null, locale);
    }

    /** @return String the text */
    public String noSuchRule(String ruleName, String ruleSetURI) {
        return P13nMessageCatalog.format(RulesExceptionTextFormatter.class, "noSuchRule", new Object[] {ruleName, ruleSetURI}, locale);
    }
    /** @return String the text */
    public String textNodeParseException(Object node, String text) {
        // The node is passed as an Object, so MessageFormat writes its toString text, or "null",
        // beside the text that failed to parse.
        return P13nMessageCatalog.format(RulesExceptionTextFormatter.class, "textNodeParseException", new Object[] {node, text}, locale);
    }
}
