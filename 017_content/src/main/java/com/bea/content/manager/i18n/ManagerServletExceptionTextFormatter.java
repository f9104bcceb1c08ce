/*
 * Builds exception texts for one locale. Each public method passes a fixed key and its arguments
 * to format. format loads the pattern from the resource bundle and fills it with MessageFormat.
 * When the bundle or the key is missing, it returns the key and the arguments joined by spaces, so
 * a text is always produced.
 */
package com.bea.content.manager.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the exceptions of the content servlets, tags and attribute resolvers.
 * The texts are in the bundle com.bea.content.manager.i18n.ManagerServletExceptionText; each method formats one of them with its arguments
 * (java.text.MessageFormat).
 */
public class ManagerServletExceptionTextFormatter {

    private static final String BUNDLE = "com.bea.content.manager.i18n.ManagerServletExceptionText";

    private final Locale locale;

    public ManagerServletExceptionTextFormatter() {
        // Takes the JVM default locale once, when the formatter is created.
        this(Locale.getDefault());
    }

    public ManagerServletExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    private String format(String key, Object... args) {
        String pattern;
        try {
            // getBundle and getString both throw MissingResourceException, so a missing bundle and
            // a missing key lead to the same fallback.
            pattern = ResourceBundle.getBundle(BUNDLE, locale).getString(key);
        } catch (MissingResourceException e) {
            // For example, key 'getPropertyError' with argument 'title' gives 'getPropertyError
            // title'; with no arguments, only the key is returned.
            StringBuilder sb = new StringBuilder(key);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // Numbers are passed as strings, so MessageFormat prints them without locale grouping:
            // 12345 stays '12345' instead of '12,345'.
            values[i] = args[i] instanceof Number ? String.valueOf(args[i]) : args[i];
        }
        // A new MessageFormat is created per call, so no formatter instance is shared between
        // threads; it formats with the formatter's locale.
        return new MessageFormat(pattern, locale).format(values);
    }

    public String authorizationError() {
        // The keys equal the method names. Even with no arguments, MessageFormat still processes
        // the pattern's quotes, and an unmatched {0} is left as written.
        return format("authorizationError");
    }

    public String dateFormatError(Object value) {
        return format("dateFormatError", value);
    }

    public String decodeNodePathError(Object path) {
        return format("decodeNodePathError", path);
    }

    public String emptyExpressionError() {
        return format("emptyExpressionError");
    }

    public String getNodeError() {
        return format("getNodeError");
    }

    public String getNodeFromRequestError(Object parameter) {
        return format("getNodeFromRequestError", parameter);
    }

    public String getNodeIdError() {
        return format("getNodeIdError");
    }

    public String getNodeNullNodeError() {
        return format("getNodeNullNodeError");
    }

    public String getPropertyError(Object propertyName) {
        return format("getPropertyError", propertyName);
    }

    public String getPropertyIdError() {
        return format("getPropertyIdError");
    }

    public String getPropertyNameError() {
        return format("getPropertyNameError");
    }

    public String maxError() {
        return format("maxError");
    }

    public String nestedBinaryPropertyNotSupported(Object propertyName) {
        return format("nestedBinaryPropertyNotSupported", propertyName);
    }

    public String noNestedPropertyAtIdError(Object id) {
        return format("noNestedPropertyAtIdError", id);
    }

    public String noNodeAtIdError(Object id) {
        return format("noNodeAtIdError", id);
    }

    public String numberFormatError(Object value) {
        return format("numberFormatError", value);
    }

    public String pageContextAttributeNotNodeError(Object attribute) {
        return format("pageContextAttributeNotNodeError", attribute);
    }

    public String searchIdError() {
        return format("searchIdError");
    }

    public String showBinaryBody() {
        return format("showBinaryBody");
    }

    public String showBinaryTitle() {
        return format("showBinaryTitle");
    }

    public String transactionCommitError() {
        return format("transactionCommitError");
    }

    public String transactionError() {
        return format("transactionError");
    }

    public String transactionRollbackError() {
        return format("transactionRollbackError");
    }

    public String transactionStatusError(Object status) {
        return format("transactionStatusError", status);
    }

    public String noBinaryValueError(Object propertyName, Object nodePath) {
        return format("noBinaryValueError", propertyName, nodePath);
    }

    public String noPrimaryPropertyError(Object nodePath) {
        return format("noPrimaryPropertyError", nodePath);
    }

    public String noPropertyValueError(Object propertyName, Object nodePath) {
        return format("noPropertyValueError", propertyName, nodePath);
    }
}
