/*
 * Holds one request or answer binder as three insertion-ordered maps: local string values, named
 * result sets and named files. DataBinderSerializer and the HTTP client walk these maps in order,
 * so insertion order decides the order of written lines and form parts.
 */
package oracle.stellent.ridc.model.impl;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.model.TransferFile;

/**
 * A binder held in memory.
 */
public class DataBinderImpl implements DataBinder {

    private final DataObject localData = new DataObjectImpl();
    private final Map<String, DataResultSet> resultSets = new LinkedHashMap<String, DataResultSet>();
    private final Map<String, TransferFile> files = new LinkedHashMap<String, TransferFile>();

    /**
     * A null value removes the name instead of storing null, so getLocal answers null both for
     * names never set and for names cleared this way.
     */
    public void putLocal(String name, String value) {
        if (value == null) {
            localData.remove(name);
        } else {
            localData.put(name, value);
        }
    }

    public String getLocal(String name) {
        return localData.get(name);
    }

    public DataObject getLocalData() {
        return localData;
    }

    public DataResultSet getResultSet(String name) {
        return resultSets.get(name);
    }

    public void putResultSet(String name, DataResultSet resultSet) {
        resultSets.put(name, resultSet);
    }

    /**
     * This is the map's live key view, so a result set put later also shows up in a collection
     * taken earlier.
     */
    public Collection<String> getResultSetNames() {
        return resultSets.keySet();
    }

    public void addFile(String name, TransferFile file) {
        files.put(name, file);
    }

    public Map<String, TransferFile> getFiles() {
        return files;
    }

    public String toString() {
        return "DataBinder[local=" + localData + ", resultSets=" + resultSets.keySet() + ", files="
            + files.keySet() + "]";
    }
}
