/*
 * Converts a binder to and from the line-based text form the server answers in. write emits the
 * header, then every local value, then each result set followed by its rows. read checks the
 * header and rebuilds a DataBinderImpl line by line, and the most recent R line decides which set
 * the later r lines join. escape and split undo each other for one line, and the binder's files
 * are never written.
 */
package oracle.stellent.ridc.model.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import oracle.stellent.ridc.common.util.ResourceUtils;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * The text form in which the content server answers with a binder (HTTP content type
 * {@link #CONTENT_TYPE}, UTF-8). One item per line, its parts separated by tabs:
 * <pre>
 * ridc-binder 1
 * L name  value            a local value
 * R name  field1  field2   a result set and its fields
 * r value1  value2         a row of the result set above
 * </pre>
 * In names and values a backslash, tab, line feed and carriage return are written as
 * <code>\\</code>, <code>\t</code>, <code>\n</code>, <code>\r</code>.
 */
public final class DataBinderSerializer {

    public static final String CONTENT_TYPE = "application/x-ridc-binder";
    public static final String HEADER = "ridc-binder 1";

    private DataBinderSerializer() {
    }

    public static void write(DataBinder binder, Writer out) throws IOException {
        out.write(HEADER);
        out.write('\n');
        DataObject local = binder.getLocalData();
        // Escaping keeps a tab or line break inside a name or value from ending the part or the
        // line early.
        for (String name : local.keySet()) {
            out.write("L ");
            out.write(escape(name));
            out.write('\t');
            out.write(escape(local.get(name)));
            out.write('\n');
        }
        for (String rsName : binder.getResultSetNames()) {
            DataResultSet rs = binder.getResultSet(rsName);
            out.write("R ");
            out.write(escape(rsName));
            List<String> fields = rs.getFieldNames();
            for (String f : fields) {
                out.write('\t');
                out.write(escape(f));
            }
            out.write('\n');
            // Each row is written in the order of the result set's fields, not in its own key
            // order. A field the row lacks comes out empty, and keys that are not among the fields
            // are dropped.
            for (DataObject row : rs.getRows()) {
                out.write("r ");
                for (int i = 0; i < fields.size(); i++) {
                    if (i > 0) {
                        out.write('\t');
                    }
                    out.write(escape(row.get(fields.get(i))));
                }
                out.write('\n');
            }
        }
        out.flush();
    }

    /**
     * Reads a binder written by {@link #write}.
     *
     * @throws IOException when the text is not in that form
     */
    public static DataBinder read(BufferedReader in) throws IOException {
        String first = in.readLine();
        if (first == null || !first.equals(HEADER)) {
            throw new IOException(ResourceUtils.text("SERIALIZE_RESPONSE_ERROR"));
        }
        DataBinder binder = new DataBinderImpl();
        DataResultSet rs = null;
        int rowNumber = 0;
        String line;
        while ((line = in.readLine()) != null) {
            if (line.length() == 0) {
                continue;
            }
            // Every item line starts with a one-letter kind and a space, so "L" alone or "Lx" is
            // rejected before split runs.
            if (line.length() < 2 || line.charAt(1) != ' ') {
                throw new IOException(ResourceUtils.text("SERIALIZE_RESPONSE_ERROR"));
            }
            List<String> parts = split(line.substring(2));
            switch (line.charAt(0)) {
            case 'L':
                if (parts.size() != 2) {
                    throw new IOException(ResourceUtils.text("SERIALIZE_RESPONSE_ERROR"));
                }
                // A null written by write comes back as an empty string, because escape writes
                // null as nothing and putLocal then stores "".
                binder.putLocal(parts.get(0), parts.get(1));
                break;
            case 'R':
                // The first part names the set and the rest are its fields, which the constructor
                // copies one by one. A repeated field name makes it throw IllegalArgumentException
                // rather than IOException, and a later R line with the same name replaces the
                // earlier set.
                rs = new DataResultSetImpl(parts.subList(1, parts.size()));
                rowNumber = 0;
                binder.putResultSet(parts.get(0), rs);
                break;
            case 'r':
                rowNumber++;
                if (rs == null) {
                    throw new IOException(ResourceUtils.text("SERIALIZE_RESULTSET_MALFORMED"));
                }
                List<String> fields = rs.getFieldNames();
                // A set with no fields writes each row as "r " alone, which split turns into one
                // empty part. Clearing that part lets such a row match zero fields.
                if (fields.isEmpty() && parts.size() == 1 && parts.get(0).length() == 0) {
                    parts.clear();
                }
                // The message names the first field without a value, or gives the field count when
                // there are too many parts. With fields a, b and c, two parts name c and four
                // parts give #3.
                if (parts.size() != fields.size()) {
                    throw new IOException(ResourceUtils.text("SERIALIZE_PARSE_RESULTSET_ERROR", rowNumber,
                        parts.size() < fields.size() ? fields.get(parts.size()) : "#" + fields.size()));
                }
                DataObject row = new DataObjectImpl();
                for (int i = 0; i < fields.size(); i++) {
                    row.put(fields.get(i), parts.get(i));
                }
                rs.getRows().add(row);
                break;
            default:
                throw new IOException(ResourceUtils.text("SERIALIZE_RESPONSE_ERROR"));
            }
        }
        return binder;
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

    /** Splits on tabs, undoing the escapes of each part. */
    static List<String> split(String line) {
        List<String> parts = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // A tab always ends a part, so n tabs give n+1 parts and an empty string gives one
            // empty part.
            if (c == '\t') {
                parts.add(sb.toString());
                sb.setLength(0);
            } else if (c == '\\' && i + 1 < line.length()) {
                char n = line.charAt(++i);
                sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                sb.append(c);
            }
        }
        parts.add(sb.toString());
        return parts;
    }
}
