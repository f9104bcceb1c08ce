// Stand-in for the remote content server of 050_ucm/052_ridc: its metadata search.
package ucm.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A metadata query over document fields (GET_SEARCH_RESULTS QueryText), in the form the
 * connector writes: clauses <code>FIELD OP `VALUE`</code> joined by &lt;and&gt;, &lt;or&gt;,
 * &lt;not&gt; (any case) and parentheses. OP: &lt;matches&gt; (equal, ignoring case; \* and \?
 * literal), &lt;substring&gt; (contains, or matches the whole value when it has * or ?
 * wildcards; a "quoted phrase" is one value), &lt;contains&gt; (has all the words),
 * =, !=, &lt;, &gt;, &lt;=, &gt;= (numbers as numbers, else as text; dates are
 * "yyyy-MM-dd HH:mm:ss" and compare as text). An empty query matches everything.
 */
public class Query {

    private interface Node {
        boolean matches(Map<String, String> item);
    }

    private final String text;
    private int pos;
    private final Node root;

    public Query(String text) throws ServiceException {
        this.text = text == null ? "" : text;
        skipSpace();
        if (pos >= this.text.length()) {
            root = null;
        } else {
            root = parseOr();
            skipSpace();
            if (pos < this.text.length()) {
                throw error("unexpected text");
            }
        }
    }

    public boolean matches(Map<String, String> item) {
        return root == null || root.matches(item);
    }

    private ServiceException error(String what) {
        return new ServiceException(ServiceException.FAILED, "Query error (" + what + ") at " + pos + ": " + text);
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    /** The logical word (and, or, not) at the position, without moving; null if none. */
    private String peekWord() {
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == '<') {
            int end = text.indexOf('>', pos);
            if (end > 0) {
                String w = text.substring(pos + 1, end).toLowerCase();
                if (w.equals("and") || w.equals("or") || w.equals("not")) {
                    return w;
                }
            }
        }
        return null;
    }

    private void takeWord() {
        pos = text.indexOf('>', pos) + 1;
    }

    private Node parseOr() throws ServiceException {
        final List<Node> parts = new ArrayList<Node>();
        parts.add(parseAnd());
        while ("or".equals(peekWord())) {
            takeWord();
            parts.add(parseAnd());
        }
        if (parts.size() == 1) {
            return parts.get(0);
        }
        return new Node() {
            public boolean matches(Map<String, String> item) {
                for (Node n : parts) {
                    if (n.matches(item)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private Node parseAnd() throws ServiceException {
        final List<Node> parts = new ArrayList<Node>();
        parts.add(parseUnary());
        while (true) {
            String w = peekWord();
            if ("and".equals(w)) {
                takeWord();
                parts.add(parseUnary());
            } else if ("not".equals(w)) {
                // "a <not> b": a and not b
                parts.add(parseUnary());
            } else {
                break;
            }
        }
        if (parts.size() == 1) {
            return parts.get(0);
        }
        return new Node() {
            public boolean matches(Map<String, String> item) {
                for (Node n : parts) {
                    if (!n.matches(item)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    private Node parseUnary() throws ServiceException {
        if ("not".equals(peekWord())) {
            takeWord();
            final Node n = parseUnary();
            return new Node() {
                public boolean matches(Map<String, String> item) {
                    return !n.matches(item);
                }
            };
        }
        skipSpace();
        if (pos >= text.length()) {
            throw error("missing clause");
        }
        if (text.charAt(pos) == '(') {
            pos++;
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == ')') {
                pos++;
                return new Node() {
                    public boolean matches(Map<String, String> item) {
                        return true;
                    }
                };
            }
            Node n = parseOr();
            skipSpace();
            if (pos >= text.length() || text.charAt(pos) != ')') {
                throw error("missing )");
            }
            pos++;
            return n;
        }
        return parseClause();
    }

    private Node parseClause() throws ServiceException {
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || ":_.".indexOf(text.charAt(pos)) >= 0)) {
            pos++;
        }
        final String field = text.substring(start, pos);
        if (field.length() == 0) {
            throw error("field expected");
        }
        skipSpace();
        String op;
        if (pos < text.length() && text.charAt(pos) == '<' && text.indexOf('>', pos) > pos + 1
            && Character.isLetter(text.charAt(pos + 1))) {
            int end = text.indexOf('>', pos);
            op = text.substring(pos, end + 1).toLowerCase();
            pos = end + 1;
        } else {
            start = pos;
            while (pos < text.length() && "<>=!".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            op = text.substring(start, pos);
        }
        skipSpace();
        if (pos >= text.length() || text.charAt(pos) != '`') {
            throw error("` expected");
        }
        pos++;
        StringBuilder value = new StringBuilder();
        boolean literal = false;
        StringBuilder pattern = new StringBuilder();
        while (pos < text.length() && text.charAt(pos) != '`') {
            char c = text.charAt(pos);
            if (c == '\\' && pos + 1 < text.length()) {
                char n = text.charAt(++pos);
                value.append(n);
                pattern.append(Pattern.quote(String.valueOf(n)));
                literal = true;
            } else {
                value.append(c);
                pattern.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
            }
            pos++;
        }
        if (pos >= text.length()) {
            throw error("closing ` expected");
        }
        pos++;
        return clause(field, op, value.toString(), pattern.toString(), literal);
    }

    private Node clause(final String field, final String op, String rawValue, final String glob, boolean escaped)
        throws ServiceException {
        String v = rawValue;
        if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
            v = v.substring(1, v.length() - 1);
        }
        final String value = v;
        final boolean wild = !escaped && (value.indexOf('*') >= 0 || value.indexOf('?') >= 0);
        final Pattern globPattern = Pattern.compile(
            glob.startsWith("\\Q\"\\E") && glob.endsWith("\\Q\"\\E") && glob.length() > 12
                ? glob.substring(6, glob.length() - 6) : glob,
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        if (op.equals("<matches>")) {
            return new Node() {
                public boolean matches(Map<String, String> item) {
                    return value.equalsIgnoreCase(get(item, field));
                }
            };
        }
        if (op.equals("<substring>")) {
            return new Node() {
                public boolean matches(Map<String, String> item) {
                    String f = get(item, field);
                    if (wild) {
                        return globPattern.matcher(f).matches();
                    }
                    return f.toLowerCase().contains(value.toLowerCase());
                }
            };
        }
        if (op.equals("<contains>")) {
            return new Node() {
                public boolean matches(Map<String, String> item) {
                    String f = " " + get(item, field).toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", " ") + " ";
                    for (String w : value.toLowerCase().split("[^\\p{L}\\p{N}*?]+")) {
                        if (w.length() > 0 && !f.contains(" " + w + " ")) {
                            return false;
                        }
                    }
                    return true;
                }
            };
        }
        if (op.equals("=") || op.equals("==") || op.equals("!=") || op.equals("<") || op.equals(">")
            || op.equals("<=") || op.equals(">=")) {
            return new Node() {
                public boolean matches(Map<String, String> item) {
                    int c = compare(get(item, field), value);
                    if (op.startsWith("=")) {
                        return c == 0;
                    } else if (op.equals("!=")) {
                        return c != 0;
                    } else if (op.equals("<")) {
                        return c < 0;
                    } else if (op.equals(">")) {
                        return c > 0;
                    } else if (op.equals("<=")) {
                        return c <= 0;
                    }
                    return c >= 0;
                }
            };
        }
        throw error("unknown operator " + op);
    }

    static String get(Map<String, String> item, String field) {
        String v = item.get(field);
        return v == null ? "" : v;
    }

    /** Numbers as numbers, anything else as text ignoring case. */
    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /**
     * Whether a folder's fields meet the folder search parameters (COLLECTION_SEARCH_RESULTS):
     * <code>FIELDnumberGE=n</code>, <code>FIELDnumberLE=n</code>, <code>FIELDdateGE=d</code>,
     * <code>FIELDdateLE=d</code>, <code>FIELDdate=d</code>, <code>FIELD=v&amp;opFIELD=equals</code>,
     * <code>FIELD=true&amp;opFIELD=beginsWith|endsWith|hasAsWord|hasAsSubstring&amp;compareFIELD=v</code>
     * (% and _ wildcards), and <code>FIELD=v</code> (equal, ignoring case) for the other fields
     * the folder has.
     */
    static boolean folderMatches(Map<String, String> folder, Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue() == null ? "" : e.getValue().trim();
            if (k.endsWith("numberGE") || k.endsWith("numberLE")) {
                String f = k.substring(0, k.length() - 8);
                int c = compare(get(folder, f), v);
                if (k.endsWith("GE") ? c < 0 : c > 0) {
                    return false;
                }
            } else if (k.endsWith("dateGE") || k.endsWith("dateLE")) {
                String f = k.substring(0, k.length() - 6);
                int c = get(folder, f).compareTo(v);
                if (k.endsWith("GE") ? c < 0 : c > 0) {
                    return false;
                }
            } else if (k.endsWith("date") && folder.containsKey(k.substring(0, k.length() - 4))) {
                if (!get(folder, k.substring(0, k.length() - 4)).equals(v)) {
                    return false;
                }
            } else if (k.startsWith("op") && folder.containsKey(k.substring(2))) {
                String f = k.substring(2);
                String value = get(folder, f);
                if (v.equals("equals")) {
                    if (!value.equalsIgnoreCase(get(params, f))) {
                        return false;
                    }
                } else {
                    String compare = get(params, "compare" + f);
                    if (!textMatches(value, v, compare)) {
                        return false;
                    }
                }
            } else if (k.startsWith("compare") && folder.containsKey(k.substring(7))) {
                continue;
            } else if (folder.containsKey(k) && !params.containsKey("op" + k) && !k.equals("dCollectionPath")) {
                if (!get(folder, k).equalsIgnoreCase(v)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean textMatches(String value, String op, String compare) {
        String plain = compare.replace("%", "");
        String v = value.toLowerCase();
        if (op.equals("beginsWith")) {
            return v.startsWith(plain.toLowerCase());
        } else if (op.equals("endsWith")) {
            return v.endsWith(plain.toLowerCase());
        }
        StringBuilder regex = new StringBuilder();
        for (char c : compare.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern p = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        if (op.equals("hasAsWord")) {
            if (compare.indexOf('%') >= 0 || compare.indexOf('_') >= 0) {
                return p.matcher(value).matches();
            }
            for (String w : value.split("[^\\p{L}\\p{N}]+")) {
                if (w.equalsIgnoreCase(compare)) {
                    return true;
                }
            }
            return false;
        }
        return p.matcher(value).find();
    }
}
