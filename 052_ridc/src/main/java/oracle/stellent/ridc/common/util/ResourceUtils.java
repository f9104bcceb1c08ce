/*
 * Looks up message texts by key and fills in their arguments with MessageFormat. When the bundle
 * or the key is missing, it still returns readable text instead of throwing.
 */
package oracle.stellent.ridc.common.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The library's message texts (bundle oracle.stellent.ridc.i18n.RIDCResources, in the default
 * locale), formatted with their arguments.
 */
public final class ResourceUtils {

    private static final String BUNDLE = "oracle.stellent.ridc.i18n.RIDCResources";

    private ResourceUtils() {
    }

    /**
     * The text of a message with its arguments put in; a message the bundle lacks gives its key
     * and arguments.
     */
    public static String text(String key, Object... args) {
        try {
            return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), args);
        } catch (MissingResourceException e) {
            // The fallback is the key followed by each argument, space-separated:
            // text("CLIENT_INVALID_URL", "x") gives "CLIENT_INVALID_URL x".
            StringBuilder sb = new StringBuilder(key);
            for (Object a : args) {
                sb.append(' ').append(a);
            }
            return sb.toString();
        }
    }
}
