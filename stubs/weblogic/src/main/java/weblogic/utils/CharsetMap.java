// Stand-in for the application server's API weblogic.utils.CharsetMap.
package weblogic.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The Java charset that text of a locale's language is commonly stored in: the legacy charsets
 * of the languages that had one, UTF-8 for the rest.
 */
public final class CharsetMap {

    private static final Map<String, String> BY_LANGUAGE = new HashMap<String, String>();
    static {
        String[][] table = {
            {"ar", "ISO-8859-6"}, {"be", "ISO-8859-5"}, {"bg", "ISO-8859-5"}, {"cs", "ISO-8859-2"},
            {"el", "ISO-8859-7"}, {"et", "ISO-8859-4"}, {"hr", "ISO-8859-2"}, {"hu", "ISO-8859-2"},
            {"iw", "ISO-8859-8"}, {"he", "ISO-8859-8"}, {"ja", "Shift_JIS"}, {"ko", "EUC-KR"},
            {"lt", "ISO-8859-4"}, {"lv", "ISO-8859-4"}, {"mk", "ISO-8859-5"}, {"pl", "ISO-8859-2"},
            {"ro", "ISO-8859-2"}, {"ru", "KOI8-R"}, {"sk", "ISO-8859-2"}, {"sl", "ISO-8859-2"},
            {"sq", "ISO-8859-2"}, {"sr", "ISO-8859-5"}, {"th", "TIS-620"}, {"tr", "ISO-8859-9"},
            {"uk", "ISO-8859-5"},
            {"da", "ISO-8859-1"}, {"de", "ISO-8859-1"}, {"en", "ISO-8859-1"}, {"es", "ISO-8859-1"},
            {"fi", "ISO-8859-1"}, {"fr", "ISO-8859-1"}, {"is", "ISO-8859-1"}, {"it", "ISO-8859-1"},
            {"nl", "ISO-8859-1"}, {"no", "ISO-8859-1"}, {"pt", "ISO-8859-1"}, {"sv", "ISO-8859-1"},
        };
        for (String[] row : table) {
            BY_LANGUAGE.put(row[0], row[1]);
        }
    }

    private CharsetMap() {
    }

    public static String getJavaFromLocale(Locale locale) {
        if (locale == null) {
            return "UTF-8";
        }
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            return "TW".equals(country) || "HK".equals(country) ? "Big5" : "GB2312";
        }
        String charset = BY_LANGUAGE.get(locale.getLanguage());
        return charset == null ? "UTF-8" : charset;
    }
}
