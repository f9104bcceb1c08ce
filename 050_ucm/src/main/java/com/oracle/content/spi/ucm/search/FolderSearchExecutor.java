/*
 * Runs a folder search through the COLLECTION_SEARCH_RESULTS service, using the queryText that a
 * subclass built in buildSearchCommand. executeSearchCommand writes the service name and paging
 * values into the caller's parameterMap, so that map is changed as a side effect, then passes it
 * with the query to searchService.searchFolders. The executor is fixed to the FOLDERS_ONLY filter,
 * and by default it reports no folder children and no document path.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.content.internal.client.common.Pair;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.UCMNode;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcContext;

/**
 * Executes a folder query using UCM query service.
 */
abstract class FolderSearchExecutor extends SearchExecutor {

  /** Tracing */
  private static final Debug debug = Debug.getInstance(FolderSearchExecutor.class);

  /** Internationalization */
  private final static UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

  static final String SORT_PARAM = "SortField";
  static final String ORDER_PARAM = "SortOrder";
  /**
   * Default query used when no query text was built.
   */
  static final String ALL_FOLDERS = "hasCollectionID=true&dCollectionIDnumberGE=1";

  FolderSearchExecutor(String repoName) throws RepositoryException {
    super(repoName, SearchConstants.ObjectClassFilter.FOLDERS_ONLY);
  }

  @Override
  public Pair<List<UCMNode>, Integer> executeSearchCommand(final IdcContext idcContext,
      Search search, final Map<String, String> parameterMap, final int startPos, final int numItems)
      throws RepositoryException {

    // Assemble the query
    if (queryText == null || queryText.isEmpty()) {
      queryText = ALL_FOLDERS;
    }

    // Execute the search
    parameterMap.put("IdcService", "COLLECTION_SEARCH_RESULTS");
    // QueryText is removed from the map because the query is passed to searchFolders as a separate
    // argument.
    parameterMap.remove("QueryText");

    // Validate sort field while we're at it
    if (parameterMap.containsKey(SORT_PARAM)) {
      String sortField = parameterMap.get(SORT_PARAM);
      // An invalid sort field removes both sort keys from the caller's map before throwing, so
      // reusing the same map gives an unsorted search.
      if (!propertyHelper.isValidFolderProperty(sortField)) {
        parameterMap.remove(SORT_PARAM);
        parameterMap.remove(ORDER_PARAM);
        throw new InvalidPropertyException(
            textFormatter.invalidFolderProperty(sortField));
      }
    }
    // ResultCount and StartRow are taken directly from numItems and startPos, with no range
    // checks.
    parameterMap.put("ResultCount", Integer.toString(numItems));
    parameterMap.put("StartRow", Integer.toString(startPos));
    Pair<List<UCMNode>, Integer> results = searchService.searchFolders(idcContext, search,
        parameterMap, queryText);

    return results;
  }

  @Override
  public String getFolderChildren() {
    // Returns "-1" by default; FTSFolderExecutor overrides this with "0".
    return "-1";
  }

  @Override
  public boolean getPathIsDocument() {
    return false;
  }

  void setSortSpec(SortCriteria[] sortCriteria) {
    // Sort fields are checked against the folder node type.
    super.setSortSpec(sortCriteria, UCMConstants.NodeType.FOLDER);
  }
}
