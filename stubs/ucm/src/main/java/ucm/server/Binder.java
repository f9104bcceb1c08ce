// Stand-in for the remote content server of 050_ucm/052_ridc: the data of one answer.
package ucm.server;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer of a service: local values and named tables (result sets), written in the text form
 * the client library reads (content type {@link #CONTENT_TYPE}):
 * <pre>
 * ridc-binder 1
 * L name  value            a local value
 * R name  field1  field2   a result set and its fields
 * r value1  value2         a row of the result set above
 * </pre>
 * parts separated by tabs; backslash, tab, line feed and carriage return written as \\ \t \n \r.
 */
public class Binder {

    public static final String CONTENT_TYPE = "application/x-ridc-binder";

    final Map<String, String> local = new LinkedHashMap<String, String>();
    final Map<String, Table> tables = new LinkedHashMap<String, Table>();

    public void put(String name, String value) {
        if (value != null) {
            local.put(name, value);
        }
    }

    public String get(String name) {
        return local.get(name);
    }

    /** The table of that name, made when missing. */
    public Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table();
            tables.put(name, t);
        }
        return t;
    }

    /** A result set: its fields are those of the rows added, in the order first seen. */
    public static class Table {
        final List<String> fields = new ArrayList<String>();
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

        public Table fields(String... names) {
            for (String n : names) {
                if (!fields.contains(n)) {
                    fields.add(n);
                }
            }
            return this;
        }

        public void add(Map<String, String> row) {
            for (String f : row.keySet()) {
                if (!fields.contains(f)) {
                    fields.add(f);
                }
            }
            rows.add(row);
        }
    }

    public void write(Writer out) throws IOException {
        out.write("ridc-binder 1\n");
        for (Map.Entry<String, String> e : local.entrySet()) {
            out.write("L " + escape(e.getKey()) + "\t" + escape(e.getValue()) + "\n");
        }
        for (Map.Entry<String, Table> e : tables.entrySet()) {
            Table t = e.getValue();
            StringBuilder sb = new StringBuilder("R ").append(escape(e.getKey()));
            for (String f : t.fields) {
                sb.append('\t').append(escape(f));
            }
            out.write(sb.append('\n').toString());
            for (Map<String, String> row : t.rows) {
                sb = new StringBuilder("r ");
                for (int i = 0; i < t.fields.size(); i++) {
                    if (i > 0) {
                        sb.append('\t');
                    }
                    sb.append(escape(row.get(t.fields.get(i))));
                }
                out.write(sb.append('\n').toString());
            }
        }
        out.flush();
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\':
                sb.append("\\\\");
                break;
            case '\t':
                sb.append("\\t");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
