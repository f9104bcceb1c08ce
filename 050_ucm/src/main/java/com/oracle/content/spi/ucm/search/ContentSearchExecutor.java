/*
 * Serves as an abstract base for executors that run document searches through the
 * GET_SEARCH_RESULTS service. executeSearchCommand fills the caller's parameter map with paging,
 * folder scope, content type and query text from inherited state, then passes it to
 * searchService.query. The getters expose the inherited folder-children and path-is-document
 * values.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcContext;

abstract class ContentSearchExecutor extends SearchExecutor {

  private static final Debug debug = Debug.getInstance(ContentSearchExecutor.class);
  private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
  
  ContentSearchExecutor(String repoName, SearchConstants.ObjectClassFilter ocFilter) throws RepositoryException {
    super(repoName, ocFilter);
  }
  
  @Override
  public String getFolderChildren() {
    return this.folderChildren;
  }
  
  @Override
  public boolean getPathIsDocument() {
    return this.pathIsDocument;
  }
  
  /**
   * runs GET_SEARCH_RESULTS with the paging, folder and query text parameters
   */
  @Override
  public Pair<List<UCMNode>, Integer> executeSearchCommand(IdcContext ctx, 
                                                             Search query, 
                                                             Map<String, String> parameterMap, 
                                                             int startPos, 
                                                             int numItems)
                                          throws RepositoryException {
    
    // The caller's map is changed in place. startPos and numItems are written unchanged as
    // StartRow and ResultCount.
    parameterMap.put("ResultCount", Integer.toString(numItems));
    parameterMap.put("StartRow", Integer.toString(startPos));
    // folderChildren is sent only when isLessThanOrEqualToZero reports false for it.
    if (!SearchPathUtils.isLessThanOrEqualToZero(folderChildren)) {
      parameterMap.put("folderChildren", String.valueOf(this.folderChildren));
    }
    // A vcrContentType already supplied by the caller takes precedence over the executor's own
    // content type.
    if (!parameterMap.containsKey("vcrContentType")) {
      parameterMap.put("vcrContentType", this.contentType);
    }
    parameterMap.put("IdcService", "GET_SEARCH_RESULTS");
    // A null query text is allowed only when a content type is present, in which case an empty
    // query is sent. Without a content type, an empty list with a count of 0 is returned and the
    // server is never called.
    if (this.queryText == null) {
      String contentType = parameterMap.get("vcrContentType");
      if (contentType == null) {
        if (debug.ON) {
          debug.out("Query text can only be null if ObjectClass is specified.");
        }
        return new Pair<List<UCMNode>, Integer>(new ArrayList(), 0);
      }
      this.queryText = "";
    }
    parameterMap.put("QueryText", this.queryText);
    return this.searchService.query(ctx, query, parameterMap);
  }
  
  void setSortSpec(SortCriteria[] sortCriteria) {
    // Sort fields are checked against the document node type.
    super.setSortSpec(sortCriteria, UCMConstants.NodeType.DOCUMENT);
  }

}
