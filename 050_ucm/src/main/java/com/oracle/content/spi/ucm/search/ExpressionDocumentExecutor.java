package com.oracle.content.spi.ucm.search;

import com.bea.content.NoSuchObjectClassException;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.PathCriteria;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidator;

import java.util.List;

import oracle.stellent.ridc.IdcContext;

/**
 * Execute document search using ExtendedSearch service
 */
class ExpressionDocumentExecutor extends ContentSearchExecutor {

  /** Tracing */
  private static final Debug debug = Debug.getInstance(ExpressionDocumentExecutor.class);

  /** Internationalization */
  private final static UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

  ExpressionDocumentExecutor(String repoName, SearchConstants.ObjectClassFilter objectClassFilter)
      throws RepositoryException {
    super(repoName, objectClassFilter);
  }

  /**
   * Returns false when this executor has nothing to search: the path is not a document, the search
   * is disqualified, or there is no content, folder or object class. An unknown object class
   * throws instead.
   */
  @Override
  public boolean buildSearchCommand(IdcContext idcContext, Search search) throws RepositoryException {
    ContentExpressionTranslator translator = new ContentExpressionTranslator(idcContext, search,
        repoName, objectClassFilter);

    String expressionResult = null;
    try {
      // Translation must run first, because folderChildren and pathIsDocument are read from the
      // translator afterwards.
      expressionResult = translator.translateExpression(idcContext, search.getExpression());
    } catch (PathIsNotADocumentException e) {
      if (debug.ON) {
        debug.out(search + " is not a document.  Ignoring content search");
      }
      // A path that names no document skips the content search rather than failing the whole
      // search.
      return false;
    }
    folderChildren = translator.getFolderChildren();
    pathIsDocument = translator.getPathIsDocument();

    if (expressionResult != null) {
      queryText = expressionResult;
      if (debug.ON) {
        debug.out("Query text: " + queryText);
      }
    }

    /*
     * get path criteria from main search. Sometimes happens if the search expression only contains
     * objectclass and path criteria, and no other property criteria.
     */
    PathCriteria pc = UCMSearchValidator.getPathCriteria(repoName, search);
    // Path criteria are used only when translation did not already resolve a folder, meaning
    // folderChildren is zero or less.
    if (pc != null && pc.isSetOnMainSearch() && SearchPathUtils.isLessThanOrEqualToZero(folderChildren)) {
      List<String> paths = pc.getSearchPaths();
      if (!paths.isEmpty()) {
        // Only handle first path for content
        // search

        String path = pc.getSearchPaths().get(0);
        folderChildren = SearchPathUtils.getFolderIndex(repoName, idcContext, path);
      }
    }

    /*
     * get ObjectClass criteria.
     */
    contentType = UCMSearchValidator.getObjectClass(repoName, search);
    if (contentType != null) {
      // Check that the ObjectClass exists.
      ObjectClassFactory ocFactory = ObjectClassFactory.getInstance(repoName);
      // An unknown object class fails the search outright instead of returning false.
      if (ocFactory.getObjectClass(contentType) == null) {
        throw new NoSuchObjectClassException("Invalid ObjectClass: " + contentType);
      }
      // All properties must exist in the ObjectClass.
      searchOpUtils.validatePropertiesAgainstObjectClass(contentType, translator.getPropertyNames());
    } else {
      // No ObjectClass, so only global profile properties allowed
      searchOpUtils.validatePropertiesAgainstObjectClass("IDC:GlobalProfile",
          translator.getPropertyNames());
    }

    // Ensure one of content, folder path, or objectclass is present
    if (contentType == null && SearchPathUtils.isLessThanOrEqualToZero(folderChildren)
        && (queryText == null || queryText.isEmpty()) || !translator.qualifiedSearch()) {
      debug.out("\n\n\n -------------------- Content query has been disqualified\n\n");
      return false;
    }

    // Extract the max number of returned values from the search
    // expression
    maxResults = search.getMaxReturn();

    if (debug.ON) {
      debug.out("\n ----------------- CONTENT: " + queryText + "\n");
    }

    if (queryText == null && SearchPathUtils.isLessThanOrEqualToZero(folderChildren)
        && contentType == null) {
      return false;
    }

    return true;
  }
}
