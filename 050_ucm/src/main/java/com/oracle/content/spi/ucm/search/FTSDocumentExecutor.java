/*
 * Builds a full-text document search. Sort criteria are first turned into parameters so a content
 * type can be read from them. An FTSParser then fills in the query text, content type, folder
 * index and document-path flag, which the getters below return. buildSearchCommand has to run
 * before getFolderChildren or getPathIsDocument, because those fields are only set there.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.oracle.content.spi.ucm.UCMConstants;

import java.util.HashMap;

import oracle.stellent.ridc.IdcContext;

/**
 * Executes a document query using full text search.
 */
class FTSDocumentExecutor extends ContentSearchExecutor {

  /**
   * @param repoName
   * @param ocFilter
   * @throws RepositoryException
   */
  FTSDocumentExecutor(String repoName, SearchConstants.ObjectClassFilter ocFilter) throws RepositoryException {
    super(repoName, ocFilter);
  }

  @Override
  public boolean buildSearchCommand(final IdcContext idcContext, Search search) throws RepositoryException {

    HashMap<String, String> parameterMap = new HashMap<String, String>();
    // The sort criteria go into a local map only so vcrContentType can be read from it for the
    // parser; the map is not used again.
    SearchOpUtils.processSortCriteria(repoName, search.getSortCriteria(), parameterMap, true);
    String vcrContentType = parameterMap.get("vcrContentType");

    FTSParser parser = new FTSParser(search, repoName, idcContext, vcrContentType);

    try {
      parser.parameterizeFts(UCMConstants.NodeType.DOCUMENT, objectClassFilter);
    } catch (PathIsNotADocumentException e) {
      // A path that is not a document ends the build with false rather than an error, so this
      // search produces no command.
      return false;
    }

    queryText = parser.getQueryText();
    // An empty query by itself is accepted; the build fails only when the parser has also flagged
    // the path as invalid.
    if ((queryText == null || queryText.isEmpty()) && parser.getPathIsInvalid()) {
      return false;
    }
    contentType = parser.getContentType();
    folderChildren = parser.getFolderChildren();
    pathIsDocument = parser.getPathIsDocument();

    return true;
  }

  @Override
  public String getFolderChildren() {
    return folderChildren;
  }

  @Override
  public boolean getPathIsDocument() {
    return pathIsDocument;
  }
}
