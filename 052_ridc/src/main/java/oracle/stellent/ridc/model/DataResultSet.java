package oracle.stellent.ridc.model;

import java.util.List;

/**
 * A table of a binder: named fields, and rows holding a value for each field.
 */
public interface DataResultSet {

    /**
     * The field names, in order.
     */
    List<String> getFieldNames();

    /**
     * The rows, in order; each row is keyed by the field names.
     */
    List<DataObject> getRows();

    /**
     * Adds a field (an empty value in the rows already there).
     *
     * @throws IllegalArgumentException when the result set already has that field
     */
    void addField(String name);

    /**
     * Adds a row: the values of the row's keys that are fields of this result set, an empty value
     * for the others.
     */
    void addRow(DataObject row);
}
