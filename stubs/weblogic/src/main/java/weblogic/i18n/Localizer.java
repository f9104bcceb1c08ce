// Stand-in for the application server's API weblogic.i18n.Localizer.
package weblogic.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of one message catalog in one locale. The catalog is the program's resource bundle
 * of that name: key = message id, value = its text ({0}, {1} for arguments); "ID.body" may hold
 * a longer body. A message the catalog lacks (or a missing catalog) gives its id.
 */
public class Localizer {

    private final String catalog;
    private final ResourceBundle bundle;

    public Localizer(String catalog, ResourceBundle bundle) {
        this.catalog = catalog;
        this.bundle = bundle;
    }

    /** The message's text, or its id when the catalog lacks it. */
    public String get(String id) {
        if (bundle != null) {
            try {
                return bundle.getString(id);
            } catch (MissingResourceException e) {
                // the id stands for the message
            }
        }
        return id;
    }

    /** The message's body ("ID.body"), else its text, else its id. */
    public String getBody(String id) {
        if (bundle != null) {
            try {
                return bundle.getString(id + ".body");
            } catch (MissingResourceException e) {
                // fall back to the text
            }
        }
        return get(id);
    }

    /** Whether the catalog has a text for the message. */
    public boolean has(String id) {
        return bundle != null && bundle.containsKey(id);
    }

    public String toString() {
        return "Localizer[" + catalog + (bundle == null ? ", missing" : "") + "]";
    }
}
