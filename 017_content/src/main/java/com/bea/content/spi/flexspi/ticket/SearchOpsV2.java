/*
 * Declares the search operations of a ticket: running a Search either for ids or for a page of
 * nodes, and scheduling indexing by folder path or by type. It also tells which system properties
 * can be searched and sorted on. MethodName names each operation for capabilities.
 */
package com.bea.content.spi.flexspi.ticket;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.spi.flexspi.common.ISPIMarker;

import java.util.List;

/**
 * The search operations of a ticket.
 */
public interface SearchOpsV2 extends ISPIMarker {

    /** The methods of this interface, for method capabilities. */
    enum MethodName {
        /**
         * One constant per method, spelled exactly as the method it names.
         */
        search, nodeSearch, indexContentByPath, indexContentByType, getSearchableSystemProperties,
        getSortableSystemProperties
    }

    /**
     * The ids of the nodes the search finds, in the order of the search's sort criteria.
     */
    ID[] search(Search search) throws RepositoryException;

    /**
     * At most maxResults nodes the search finds, starting at startIdx (0 based).
     */
    List<Node> nodeSearch(Search search, int startIdx, int maxResults) throws RepositoryException;

    /**
     * Schedules the content below the folder of the given path for full text indexing.
     */
    void indexContentByPath(String folderNodePath) throws RepositoryException;

    /**
     * Schedules the content of the given type for full text indexing.
     */
    void indexContentByType(ID typeId) throws RepositoryException;

    /**
     * System properties come back as values of Node's SYSTEM_PROPERTIES enum rather than as names,
     * unlike the native property sets of the node and type operations.
     */
    com.bea.content.Node.SYSTEM_PROPERTIES[] getSearchableSystemProperties() throws RepositoryException;

    com.bea.content.Node.SYSTEM_PROPERTIES[] getSortableSystemProperties() throws RepositoryException;
}
