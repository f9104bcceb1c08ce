// Stand-in for the application server's API weblogic.i18n.logging.CatalogMessage.
package weblogic.i18n.logging;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;

import weblogic.i18n.Localizer;
import weblogic.i18ntools.L10nLookup;

/** A message of a catalog: its id, arguments and the catalog it is described in. */
public class CatalogMessage {

    private final String id;
    private final Object[] args;
    private final String catalog;
    private final ClassLoader loader;

    public CatalogMessage(String id, Object[] args, String catalog, ClassLoader loader) {
        this.id = id;
        this.args = args == null ? new Object[0] : args.clone();
        this.catalog = catalog;
        this.loader = loader;
    }

    public String getId() {
        return id;
    }

    /** The catalog's text with the arguments put in; without a text, the id and arguments. */
    public String getMessage(Locale locale) {
        Localizer localizer = L10nLookup.getLocalizer(locale, catalog,
            loader == null ? CatalogMessage.class.getClassLoader() : loader);
        if (localizer.has(id)) {
            return "<" + id + "> " + MessageFormat.format(localizer.get(id), args);
        }
        return "<" + id + "> " + Arrays.toString(args);
    }

    /** The first argument that is a Throwable, or null. */
    public Throwable getThrowable() {
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                return (Throwable) arg;
            }
        }
        return null;
    }

    public String toString() {
        return getMessage(Locale.getDefault());
    }
}
