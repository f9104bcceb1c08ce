package com.oracle.content.spi.ucm.search;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.internal.client.common.Pair;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.UCMNode;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcContext;

/**
 * Chooses how a Search runs against the repository. Query syntax or a parameter map in the search
 * context comes first, then an expression search, and otherwise a full text search.
 */
class SearchTranslator implements Serializable {

    // Class variables
    private static final Debug debug = Debug.getInstance(SearchTranslator.class);
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    // Instance variables
    private SearchConstants.SearchEngine searchEngine;

    static final String TRANSLATOR_CLASS = "SearchTranslator";

    // Search context parameter keys
    static final String QUERY_PARAM = "QueryParameter";
    static final String PARAMETER_MAP = "ParameterMap";

    private String repoName;

    SearchTranslator (String repoName) {
        this.repoName = repoName;
        this.searchEngine = BridgeHelper.getSearchEngine(repoName);
    }

    /*
     * Constants used with repository search
     */
    private static final String DEFAULT_SORT = "dInDate";
    private static final String DEFAULT_ORDER = "Desc";


    /*
     * Constants used with full text search
     */
    private static final String ADVANCED_PARAM = "AdvSearch";
    private static final String DEFAULT_ADVANCED = "True";
    private static final String FORMAT_PARAM = "SearchQueryFormat";
    private static final String DEFAULT_FORMAT = "UNIVERSAL";


    /**
     * Returns the IDs of at most search.getMaxReturn() results, counting from zero-based position
     * 0.
     */
    ID[] idSearch(IdcContext idcContext, Search search) throws RepositoryException {
        List<Node> nodes = search(idcContext, search, 0, search.getMaxReturn());

        List<ID> ids = new ArrayList<ID>();
        for (Node node : nodes) {
            ids.add(node.getId());
        }

        return ids.toArray(new ID[ids.size()]);
    }


    /**
     * Used to execute a search on a repository.
     * 
     * @param idcContext
     * @param search        Used to determine what to search for.
     * @param startPos      Zero-based start position in the results list to return
     * @param numItems      Number of items to return
     */
    List<Node> search(IdcContext idcContext, Search search, int startPos, int numItems) throws RepositoryException {

        // The defaults are GET_SEARCH_RESULTS, dInDate descending, ResultCount -1 (all rows) and
        // the full-text flags. A caller's ParameterMap is applied after them and can override any
        // of them.
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        addDefaultParameters(parameterMap);
        // The server's start row is one-based
        startPos++;

        List<UCMNode> ucmNodes = null;
        List<Node> nodes = new ArrayList<Node>();

        // If recursive search is not enabled, then only allow searching from one directory, the root
        // directory.
        if (!BridgeHelper.isRecursiveSearchEnabled(repoName) && search.getNumSearchPaths() > 0) {
            // Only the first search path is checked, and only when recursive search is disabled.
            String path = search.getSearchPaths()[0];
            if (!SearchPathUtils.pathIsRoot(path)) {
                throw new UCMSearchValidationException(textFormatter.recursiveSearchNotEnabled(repoName));
            }
        }

        // Just use start row and result count as parameter map.
        if (isParameterizedSearch(search)) {

            // If query parameter is specified, then it is query syntax.  It is translated
            // and passed as the query text.
            boolean callerResultCount = false;
            if (search.getContextParam(QUERY_PARAM) != null) {
                debug.out("Query syntax search");
                // Query syntax takes precedence; a ParameterMap in the same context is then
                // ignored.
                String queryString = (String)search.getContextParam(QUERY_PARAM);
                String query = QueryTranslator.createStellentQuery(queryString);
                parameterMap.put("QueryText", query);

                if (debug.ON) debug.out(query);

            // Else, the parameterMap is specified.
            } else {
                if (debug.ON) debug.out("Parameterized search");
                // isParameterizedSearch guarantees this entry is non-null here, because
                // QueryParameter is absent. A value that is not a Map throws ClassCastException.
                Map<String, String> paramMap = (Map<String, String>)search.getContextParam(PARAMETER_MAP);
                parameterMap.putAll(paramMap);
                callerResultCount = paramMap.containsKey("ResultCount");
            }

            // Make the search a global search.
            search.setSearchPath("/" + repoName);

            if (debug.ON) debug.out("Created search: " + search);

            // Add StarRow and ResultCount to parameter map.
            if (!callerResultCount) {
                parameterMap.put("ResultCount", Integer.toString(numItems));
            }
            if (!parameterMap.containsKey("StartRow")) {
                parameterMap.put("StartRow", Integer.toString(startPos));
            }

            // Create a SearchService instance and execute the query.
            SearchService searchService = new SearchService(repoName);
            // Only the nodes are kept and the service's total row count is dropped. The caller's
            // Search keeps the repository-root path set above.
            Pair<List<UCMNode>, Integer> queryResult = searchService.query(idcContext, search, parameterMap);
            ucmNodes = queryResult.o1;

        } else if (search.getExpression() != null) {  // If a search expression is used.
            ucmNodes = doSearch(SearchExecutorFactory.SearchType.EXPRESSION, idcContext, search, startPos, numItems);

        } else {    // If neither the query parameter or parameter map exists, then execute a full text search.
            ucmNodes = doSearch(SearchExecutorFactory.SearchType.FTS, idcContext, search, startPos, numItems);
        }

        if (ucmNodes != null) {
            for (UCMNode ucmNode : ucmNodes) {
                nodes.add(ucmNode.createNode());
            }
        }

        return nodes;
    }


    /**
     * Expression and full-text searches both run through UCMSearchExecutor with metadata
     * parameters, so ftx and the advanced-search flags are absent, plus the search's sort
     * criteria. When buildSearchCommand reports nothing to search, an empty immutable list is
     * returned and the server is not called.
     */
    private List<UCMNode> doSearch(SearchExecutorFactory.SearchType searchType, IdcContext idcContext, Search search, int startPos, int numItems) throws RepositoryException {
        if (debug.ON) debug.out("Expression search " + search);

        UCMSearchExecutor searchExecutor = new UCMSearchExecutor(repoName, search, searchType);
        boolean doSearch = searchExecutor.buildSearchCommand(idcContext, search);

        if (doSearch) {
            if (debug.ON) debug.out(searchExecutor.getQueryString());

            HashMap<String, String> parameterMap = new HashMap<String, String>();
            addMetadataParameters(parameterMap);
            // Add the sort parameters from the search's sort criteria.
            SearchOpUtils.processSortCriteria(repoName, search.getSortCriteria(), parameterMap, true);
            Pair<List<UCMNode>, Integer> searchResults = searchExecutor.executeSearchCommand(idcContext, search, parameterMap, startPos, numItems);
            return searchResults.o1;
        } else {
            if (debug.ON) debug.out("No search parameters from expression translation, no search performed");
            return Collections.emptyList();
        }
    }

    private void addDefaultParameters(HashMap<String, String> parameterMap) {
            addParameters(/*isFtx=*/true, parameterMap);
    }


    /**
     * IdcService is always overwritten, while the sort fields and ResultCount are set only when
     * absent. The full-text keys are added when isFtx is true and removed otherwise, so the same
     * map can be switched between the two kinds.
     */
    private void addParameters(boolean isFtx, HashMap<String, String> parameterMap) {
        // Add parameters common to all search types
        parameterMap.put("IdcService", "GET_SEARCH_RESULTS");

        if (!parameterMap.containsKey("SortField")) {
            parameterMap.put("SortField", DEFAULT_SORT);
        }
        if (!parameterMap.containsKey("SortOrder")) {
            parameterMap.put("SortOrder", DEFAULT_ORDER);
        }
        if (!parameterMap.containsKey("ResultCount")) {
            // search all objects by default
            parameterMap.put("ResultCount", "-1");
        }

        // Add parameters specific to searches based on fts
        if (isFtx) {
            parameterMap.put(FORMAT_PARAM, DEFAULT_FORMAT);
            parameterMap.put(ADVANCED_PARAM, DEFAULT_ADVANCED);
            parameterMap.put("ftx", "1");

        } else {
            // Don't pass the full text params for metadata searches
            parameterMap.remove(FORMAT_PARAM);
            parameterMap.remove(ADVANCED_PARAM);
            parameterMap.remove("ftx");
        }
    }


    private void addMetadataParameters(HashMap<String, String> parameterMap) {
            addParameters(false, parameterMap);
    }


    /**
     * Determines whether the search is a parameterized search or a full text search.
     * If it's a parameterized search, then the parameterMap or queryParameter key
     * exists in the search context parameters.  The queryParameter key indicates
     * the search should be performed using query syntax.
     */
    private boolean isParameterizedSearch(Search search) {
        return search.getContextParam(QUERY_PARAM) != null || search.getContextParam(PARAMETER_MAP) != null;
    }
}
