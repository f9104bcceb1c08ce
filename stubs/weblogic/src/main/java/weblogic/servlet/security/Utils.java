// Stand-in for the application server's API weblogic.servlet.security.Utils.
package weblogic.servlet.security;

/** Web output helpers. */
public final class Utils {

    private Utils() {
    }

    /** Escapes the characters that would let text act as markup or script in a page. */
    public static String encodeXSS(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
