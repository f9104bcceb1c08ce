package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import oracle.stellent.ridc.IdcContext;

/**
 * Execute folder query using the Extended Search Expression Service.
 */
class ExpressionFolderExecutor extends FolderSearchExecutor {

  /** Tracing */
  private static final Debug debug = Debug.getInstance(ExpressionFolderExecutor.class);

  /** Internationalization */
  private final static UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

  ExpressionFolderExecutor(String repoName) throws RepositoryException {
    super(repoName);
  }

  @Override
  public boolean buildSearchCommand(final IdcContext idcContext, Search search)
      throws RepositoryException {
    FolderExpressionTranslator translator = new FolderExpressionTranslator(search, repoName,
        objectClassFilter);

    // Disqualification is checked before the default query is applied, so a disqualified search
    // never becomes an all-folders search.
    queryText = translator.translateExpression(idcContext, search.getExpression());
    if (!translator.qualifiedSearch()) {
      if (debug.ON) {
        debug.out("\n\n\n ------------- Folder search has been disqualified\n\n");
      }
      return false;
    }

    if (queryText == null || queryText.equals("")) {
      // An empty translation means no criteria, so the query matches every folder with a
      // collection ID of 1 or more.
      queryText = "dCollectionIDnumberGE=1"; // All folders
    }

    // Extract the max number of returned values from the search
    // expression
    maxResults = search.getMaxReturn();

    if (debug.ON) {
      debug.out("\n\n\n ----------------- FOLDER query text: " + queryText + "\n");
    }

    // Untranslated logical operators left in the query text are an internal error
    if (queryText.contains("<and>") || queryText.contains("<or>")) {
      throw new RepositoryException(textFormatter.internalSearchTranslation(queryText, "FOLDER"));
    }

    // queryText is non-null here after the default above, so reaching this line returns true.
    return (queryText != null);
  }
}
