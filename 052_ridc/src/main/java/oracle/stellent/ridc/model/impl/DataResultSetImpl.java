/*
 * Keeps an ordered field list and rows whose keys follow it. addField and addRow keep every row
 * holding exactly one entry per field, with missing ones as empty strings.
 */
package oracle.stellent.ridc.model.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.stellent.ridc.common.util.ResourceUtils;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * A result set held in memory.
 */
public class DataResultSetImpl implements DataResultSet {

    private final List<String> fields = new ArrayList<String>();
    private final List<DataObject> rows = new ArrayList<DataObject>();

    public DataResultSetImpl() {
    }

    public DataResultSetImpl(List<String> fieldNames) {
        for (String f : fieldNames) {
            addField(f);
        }
    }

    public List<String> getFieldNames() {
        return fields;
    }

    /**
     * This is the live list, so rows added to it directly skip the copying and filling that addRow
     * does.
     */
    public List<DataObject> getRows() {
        return rows;
    }

    public void addField(String name) {
        // A repeated name throws, and existing rows get the new field as an empty string.
        if (fields.contains(name)) {
            throw new IllegalArgumentException(ResourceUtils.text("MODEL_RESULTSET_CANNOT_ADD_FIELD", name));
        }
        fields.add(name);
        for (DataObject row : rows) {
            row.put(name, "");
        }
    }

    public void addRow(DataObject row) {
        // The row is copied rather than kept, so later changes to the caller's object do not reach
        // the set. Keys of the row that are not fields are left out.
        DataObject r = new DataObjectImpl();
        for (String f : fields) {
            String v = row.get(f);
            r.put(f, v == null ? "" : v);
        }
        rows.add(r);
    }

    public String toString() {
        return "DataResultSet" + fields + " (" + rows.size() + " rows)";
    }
}
