package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.internal.client.common.Pair;
import com.oracle.content.spi.ucm.UCMNode;

import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcContext;

/**
 * executeSearchCommand uses the queryText that buildSearchCommand sets, so build runs first. A
 * false return from build means this executor has nothing to search. getFolderChildren returns a
 * numeric string, where zero or less means no folder.
 */
interface ISearchExecutor {

  /**
   * Assemble the query
   *
   * @param idcContext
   * @param search
   * @return
   * @throws RepositoryException
   */
  boolean buildSearchCommand(IdcContext idcContext, Search search) throws RepositoryException;

  /**
   * Executes the query
   *
   * @param idcContext
   * @param search
   * @param parameterMap
   * @param startPos
   * @param numItems
   * @throws RepositoryException
   */
  Pair<List<UCMNode>, Integer> executeSearchCommand(IdcContext idcContext, Search search,
      Map<String, String> parameterMap, int startPos, int numItems) throws RepositoryException;

  /**
   * Set to continue the search into folders. Only applies to some search executors.
   *
   * @return
   */
  String getFolderChildren();

  /**
   * Set to true if the path could be a document. Only applies to document searches.
   *
   * @return
   */
  boolean getPathIsDocument();

  /**
   * Get the content type used in the query
   *
   * @return
   */
  String getContentType();

  /**
   * Get the query string used as the HDA QueryText
   *
   * @return
   */
  String getQueryString();
}
