/*
 * Looks up a message by key in the resource bundle whose base name is this class's full name, and
 * fills in its {0}-style placeholders. A missing key makes it return the key followed by the
 * arguments instead of throwing.
 */
package com.bea.wlw.util.internal;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the system controls, read from the bundle of the same name as this class.
 */
public class ControlResources {

    /**
     * The base name is the fully qualified class name, so the properties file is found in this
     * class's package.
     */
    private static final String BUNDLE = ControlResources.class.getName();

    private ControlResources() {
    }

    /**
     * The message of a key with {0}.. replaced by the arguments; the key itself (followed by the
     * arguments) when the bundle holds no such message.
     */
    public static String getString(String key, Object... args) {
        String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            // Fallback text: the key, then each argument after a space, e.g. key "x" with args (1,
            // "a") gives "x 1 a". With null args it is just the key.
            StringBuilder sb = new StringBuilder(key);
            if (args != null) {
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
            }
            return sb.toString();
        }
        // Without arguments the text is returned as is, so apostrophes and braces in it are not
        // handled by MessageFormat.
        if (args == null || args.length == 0) {
            return text;
        }
        return MessageFormat.format(text, args);
    }
}
