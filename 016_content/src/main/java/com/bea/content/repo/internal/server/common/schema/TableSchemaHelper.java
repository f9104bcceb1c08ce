/*
 * Caches the maximum lengths of character columns per repository and table in a single shared map,
 * filled lazily. checkRepoStringValueSize asks getRepoStringColumnSize, which upper-cases the
 * names and goes through the synchronized getColumns. getColumns calls readColumns on the first
 * request for a table. readColumns finds the repository's data source by name through
 * getDataSourceName and JNDI, then reads the column list from JDBC metadata. Any size not found
 * comes back as -1 and means no check; flush drops a repository's entries so the next request
 * reads them again.
 */
package com.bea.content.repo.internal.server.common.schema;

import com.bea.content.ContentContext;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Knows the sizes of the character columns of a repository's tables, read once per repository
 * and table from the database's metadata, so that a value too long for its column is refused
 * with a clear message before it is written.
 */
public class TableSchemaHelper {

    private static final Debug DEBUG = Debug.getInstance(TableSchemaHelper.class);

    /**
     * The data source a repository uses when its configuration names none.
     */
    private static final String DEFAULT_DATA_SOURCE = "contentDataSource";

    /**
     * Created eagerly and shared, so every caller sees the same cache.
     */
    private static final TableSchemaHelper instance = new TableSchemaHelper();

    /**
     * repository name -> table name -> column name -> size (only character columns)
     */
    private final Map<String, Map<String, Map<String, Integer>>> sizes =
        new HashMap<String, Map<String, Map<String, Integer>>>();

    /**
     * The result of a failed size check: the size of the column and the length of the value.
     */
    public static class CheckValueResult {
        public final int schemaSize;
        public final int valueSize;

        public CheckValueResult(int schemaSize, int valueSize) {
            this.schemaSize = schemaSize;
            this.valueSize = valueSize;
        }
    }

    private TableSchemaHelper() {
    }

    public static TableSchemaHelper getInstance() {
        return instance;
    }

    /**
     * Checks a value against the size of its column.
     *
     * @return null when the value fits (or is null, or the size is not known), else the sizes
     */
    public static CheckValueResult checkRepoStringValueSize(String repoName, String table,
                                                            String column, String value) {
        if (value == null) {
            return null;
        }
        int size = getInstance().getRepoStringColumnSize(repoName, table, column);
        // For a column of size 40, a 40-char value passes (null) and a 41-char value gives
        // CheckValueResult(40, 41); length counts Java chars, not bytes.
        if (size == -1 || value.length() <= size) {
            return null;
        }
        return new CheckValueResult(size, value.length());
    }

    /**
     * @return the size of a character column of the repository's table, -1 when not known
     */
    public int getRepoStringColumnSize(String repoName, String table, String column) {
        // Table and column names are upper-cased both when stored and when looked up, so callers
        // may pass either case; the repository name is kept as given and is case-sensitive.
        Map<String, Integer> columns = getColumns(repoName, table.toUpperCase());
        Integer size = columns.get(column.toUpperCase());
        return size == null ? -1 : size.intValue();
    }

    /**
     * Forgets what was read for a repository, e.g. after its schema or data source changed.
     */
    public synchronized void flush(String repoName) {
        // The next request for any of its tables reads the metadata again.
        sizes.remove(repoName);
    }

    /**
     * Holding the lock over readColumns means concurrent first requests wait and the metadata is
     * read once; a failed read still caches its empty map, so that table stays at -1 until flush.
     */
    private synchronized Map<String, Integer> getColumns(String repoName, String table) {
        Map<String, Map<String, Integer>> tables = sizes.get(repoName);
        if (tables == null) {
            tables = new HashMap<String, Map<String, Integer>>();
            sizes.put(repoName, tables);
        }
        Map<String, Integer> columns = tables.get(table);
        if (columns == null) {
            columns = readColumns(repoName, table);
            tables.put(table, columns);
        }
        return columns;
    }

    private Map<String, Integer> readColumns(String repoName, String table) {
        Map<String, Integer> columns = new HashMap<String, Integer>();
        Connection conn = null;
        ResultSet rs = null;
        try {
            DataSource ds = JndiHelper.lookupDataSource(getDataSourceName(repoName));
            conn = ds.getConnection();
            DatabaseMetaData md = conn.getMetaData();
            // Null catalog and schema match every schema, so a table name found in several schemas
            // fills one map and the last row read for a column wins.
            rs = md.getColumns(null, null, table, null);
            while (rs.next()) {
                int type = rs.getInt("DATA_TYPE");
                // Only these types get a size; columns of any other type, large objects included,
                // are never checked.
                if (type == Types.VARCHAR || type == Types.CHAR || type == Types.NVARCHAR
                        || type == Types.NCHAR || type == Types.LONGVARCHAR) {
                    columns.put(rs.getString("COLUMN_NAME").toUpperCase(),
                                Integer.valueOf(rs.getInt("COLUMN_SIZE")));
                }
            }
            if (DEBUG.ON) {
                DEBUG.out("Column sizes of " + table + " in " + repoName + ": " + columns);
            }
        } catch (Exception e) {
            // sizes stay unknown; the database itself refuses values that do not fit
            DEBUG.out("Cannot read the columns of " + table + " in " + repoName + ": ", e);
        } finally {
            // Closed in finally so the connection is released even when the metadata read fails.
            JdbcHelper.close(rs);
            JdbcHelper.close(conn);
        }
        return columns;
    }

    private static String getDataSourceName(String repoName) {
        try {
            IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
                .getRepositoryConfig(new ContentContext(), repoName);
            if (config != null && config.getProperties() != null) {
                // The repository's CM_DATA_SOURCE property names its data source; without that
                // property, without a configuration, or on any error, the default is used.
                return config.getProperties().getProperty("CM_DATA_SOURCE", DEFAULT_DATA_SOURCE);
            }
        } catch (Exception e) {
            DEBUG.out("No configuration for repository " + repoName + ": ", e);
        }
        return DEFAULT_DATA_SOURCE;
    }
}
