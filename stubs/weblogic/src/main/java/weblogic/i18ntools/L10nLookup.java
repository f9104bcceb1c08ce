// Stand-in for the application server's API weblogic.i18ntools.L10nLookup.
package weblogic.i18ntools;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import weblogic.i18n.Localizer;

/** Finds message catalogs (the program's resource bundles) by name and locale. */
public final class L10nLookup {

    private L10nLookup() {
    }

    public static Localizer getLocalizer(Locale locale, String catalog) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = L10nLookup.class.getClassLoader();
        }
        return getLocalizer(locale, catalog, loader);
    }

    public static Localizer getLocalizer(Locale locale, String catalog, ClassLoader loader) {
        ResourceBundle bundle = null;
        try {
            bundle = ResourceBundle.getBundle(catalog, locale == null ? Locale.getDefault() : locale, loader);
        } catch (MissingResourceException e) {
            // a missing catalog gives message ids
        }
        return new Localizer(catalog, bundle);
    }
}
