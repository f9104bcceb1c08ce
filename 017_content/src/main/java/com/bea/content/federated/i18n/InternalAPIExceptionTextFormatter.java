/*
 * Builds the user-facing exception texts for the content API's tags and servlets. Each text comes
 * from a resource bundle in the formatter's locale and is filled in with MessageFormat. A key
 * missing from the bundle does not fail; the key and its arguments are returned as plain text
 * instead.
 */
package com.bea.content.federated.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the exceptions of the content API's own users (tags, servlets).
 * The texts are in the bundle com.bea.content.federated.i18n.InternalAPIExceptionText; each method formats one of them with its arguments
 * (java.text.MessageFormat).
 */
public class InternalAPIExceptionTextFormatter {

    /**
     * Base name of the bundle looked up on every call, so each text follows the formatter's
     * locale.
     */
    private static final String BUNDLE = "com.bea.content.federated.i18n.InternalAPIExceptionText";

    private final Locale locale;

    public InternalAPIExceptionTextFormatter() {
        this(Locale.getDefault());
    }

    public InternalAPIExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    private String format(String key, Object... args) {
        String pattern;
        try {
            pattern = ResourceBundle.getBundle(BUNDLE, locale).getString(key);
        } catch (MissingResourceException e) {
            StringBuilder sb = new StringBuilder(key);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // Numbers are passed to MessageFormat as strings so they print without locale
            // grouping; for example, 12345 prints as "12345" and not as "12,345" in an English
            // locale.
            values[i] = args[i] instanceof Number ? String.valueOf(args[i]) : args[i];
        }
        return new MessageFormat(pattern, locale).format(values);
    }

    public String nodeViewAuthError() {
        return format("nodeViewAuthError");
    }
}
