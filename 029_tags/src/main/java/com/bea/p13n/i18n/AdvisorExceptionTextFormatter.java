/*
 * Builds exception texts for the advisor. Each method asks P13nMessageCatalog to format a fixed
 * key for this class with the arguments it received, always in the locale fixed when the formatter
 * was made. Methods without arguments pass null instead of an array.
 */
package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Texts of the exceptions of the advisor; the texts are in
 * <code>AdvisorExceptionTextFormatter.properties</code>.
 */
public class AdvisorExceptionTextFormatter {

    /**
     * Fixed for the formatter's life; use a new formatter for another locale.
     */
    private final Locale locale;

    public AdvisorExceptionTextFormatter() {
        // Takes the JVM default locale once, at construction, so a later change of the default
        // does not affect this formatter.
        this(Locale.getDefault());
    }

    public AdvisorExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    /** @return String the text */
    public String attributeKeyNotAnInstanceofString() {
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "attributeKeyNotAnInstanceofString", null, locale);
    }

    /** @return String the text */
    public String attributeValueNotAnInstanceofClass() {
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "attributeValueNotAnInstanceofClass", null, locale);
    }

    /** @return String the text */
    public String errorProcessingCompoundAdvislet() {
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "errorProcessingCompoundAdvislet", null, locale);
    }

    /** @return String the text */
    public String errorProcessingCompoundTransform() {
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "errorProcessingCompoundTransform", null, locale);
    }

    /** @return String the text */
    public String inCorrectValueClass(String key, Class valueClass, Object value, Object expectedClass) {
        // The value's class goes in as its name, or null when no class is given; key, class name,
        // value and expected class keep this order in the argument array.
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "inCorrectValueClass", new Object[] {key, valueClass == null ? null : valueClass.getName(), value, expectedClass}, locale);
    }

    /** @return String the text */
    public String invalidRegistryElement(String elementName, String text) {
        // Element name then text, in that order.
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "invalidRegistryElement", new Object[] {elementName, text}, locale);
    }

    /** @return String the text */
    public String noValueForAttributeKey(String key) {
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "noValueForAttributeKey", new Object[] {key}, locale);
    }

    /** @return String the text */
    public String nullAdviceRequest() {
        // No arguments, so null is passed in place of an array.
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "nullAdviceRequest", null, locale);
    }

    /** @return String the text */
    public String oddNumberofAttributes() {
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "oddNumberofAttributes", null, locale);
    }

    /** @return String the text */
    public String unSupportedGetAdvice() {
        return P13nMessageCatalog.format(AdvisorExceptionTextFormatter.class, "unSupportedGetAdvice", null, locale);
    }
}
