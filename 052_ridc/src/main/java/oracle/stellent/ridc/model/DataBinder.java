package oracle.stellent.ridc.model;

import java.util.Collection;
import java.util.Map;

/**
 * The data of one service request or response: local data (named values, the service name among
 * them as "IdcService"), named result sets, and the files sent with a request.
 */
public interface DataBinder {

    /**
     * Sets a local value; a null value removes it.
     */
    void putLocal(String name, String value);

    /**
     * A local value, or null.
     */
    String getLocal(String name);

    /**
     * The local data itself (changes to it change the binder).
     */
    DataObject getLocalData();

    /**
     * A result set, or null when the binder has none of that name.
     */
    DataResultSet getResultSet(String name);

    /**
     * Adds or replaces a result set.
     */
    void putResultSet(String name, DataResultSet resultSet);

    /**
     * The names of the result sets, in the order they were added.
     */
    Collection<String> getResultSetNames();

    /**
     * Adds a file to send with the request under the given field name.
     */
    void addFile(String name, TransferFile file);

    /**
     * The files to send, by field name.
     */
    Map<String, TransferFile> getFiles();
}
