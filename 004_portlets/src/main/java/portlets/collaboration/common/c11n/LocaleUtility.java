package portlets.collaboration.common.c11n;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * A utility class for handling the <code>java.util.Locale</code> set.
 */
public class LocaleUtility implements Serializable {
    /**
     * Cached list of Locale.getAvailableLocales().
     */
    private static Locale[] m_locales = Locale.getAvailableLocales();

    /**
     * Filled lazily from s_supportedLocales on the first call to getSupportedLocalesList.
     */
    private static List m_localesList = new LinkedList();

    private static Locale[] s_supportedLocales = new Locale[] {
                                                               Locale.US};


    /**
     * Get the set of all locales supported.
     *
     * @return the locales array
     */
    public static Locale[] getSupportedLocales() {
        return s_supportedLocales;
    }

    /**
     * Get a list representation of the set of all locales supported
     *
     * @return an unmodifiable list of supported locales
     */
    public static synchronized List getSupportedLocalesList() {
        // The method holds the class lock, so concurrent first calls fill the list only once.
        // Callers get a read-only view of the shared list.
        if (m_localesList.isEmpty()) {
            Locale[] locales = getSupportedLocales();
            for (int i = 0; i < locales.length; i++) {
                m_localesList.add(locales[i]);
            }
        }
        return Collections.unmodifiableList(m_localesList);
    }

    /**
     * Get the available <code>Locale</code> instance whose string form
     * matches the given value.
     *
     * @param sDisplayName
     *            The locale string, as returned by <code>Locale.toString()</code>.
     * @return the matching locale or <code>null</code> if given locale is not
     *         available.
     */
    public static Locale getByLocaleString(final String sDisplayName) {
        for (int i = 0; i < m_locales.length; i++) {
            // sDisplayName must be non-null. The match is exact against toString(), for example
            // "en_US", and not against display names.
            if (sDisplayName.equals(m_locales[i].toString())) {
                return m_locales[i];
            }
        }
        return null;
    }

    /**
     *  Get the default <code>Locale</code>. This <code>Locale</code> will
     * be supported in this application.
     *
     * @return Returns the default <code>Locale</code>.
     */
    public static Locale getDefaultLocale() {
        final Locale defaultLocale = Locale.getDefault();

        // Check if this default <code>Locale</code> is supported.
        for (int i = 0; i < s_supportedLocales.length; i++) {
            if (defaultLocale.equals(s_supportedLocales[i])) {
                return defaultLocale;
            }
        }

        // With only Locale.US supported, any other JVM default, for example Locale.UK, yields
        // Locale.US.
        return Locale.US;
    }
}
