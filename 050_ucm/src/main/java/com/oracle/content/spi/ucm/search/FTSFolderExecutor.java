/*
 * Builds a full-text folder search. When recursive search is enabled for the repository, the first
 * search path must be root, and its folder index is stored in folderChildren if that index is not
 * negative. An FTSParser limited to folders then produces the folder query parameters, which are
 * stored as queryText. Unlike the document version, getFolderChildren here always returns "0",
 * whatever index was stored.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import oracle.stellent.ridc.IdcContext;

/**
 * Executes a folder query using full text search.
 */
public class FTSFolderExecutor extends FolderSearchExecutor {

  /** Internationalization */
  private final static UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

  /**
   * @param repoName
   * @throws RepositoryException
   */
  FTSFolderExecutor(String repoName) throws RepositoryException {
    super(repoName);
  }

  @Override
  public boolean buildSearchCommand(final IdcContext idcContext, Search search) throws RepositoryException {

    // Ensure search path is root only if repository is configured for recursive searching
    // (single parent search)
    //
    if (BridgeHelper.isRecursiveSearchEnabled(repoName) && search.getSearchPathsIterator().hasNext()) {
      // Only the first path is checked; the hasNext test above is what allows element 0 to be
      // read.
      String searchPath = search.getSearchPaths()[0];
      // A null first path skips the root check but still goes on to the folder index lookup.
      if (searchPath != null && !SearchPathUtils.pathIsRoot(searchPath)) {
        // Not search of root
        throw new RepositoryException(textFormatter.recursivePathNotAllowedForFolders());
      }

      String parentFolder = SearchPathUtils.getFolderIndexForFolderPath(repoName, idcContext, searchPath);
      // A negative index leaves folderChildren unchanged.
      if (!SearchPathUtils.isLessThanZero(parentFolder)) {

        folderChildren = parentFolder;
      }
    }

    FTSParser parser = new FTSParser(search, repoName, idcContext, "IDC:Folder");
    try {
      // The parser gets both the IDC:Folder content type and the FOLDERS_ONLY filter, so it
      // translates against folder properties.
      parser.parameterizeFts(UCMConstants.NodeType.FOLDER, SearchConstants.ObjectClassFilter.FOLDERS_ONLY);
    } catch (FTSNotSupportedException e) {
      // When full-text search is not supported for this search, the build returns false instead of
      // passing the exception on.
      return false;
    }

    queryText = parser.getFolderParams();

    return true;
  }

  @Override
  public String getFolderChildren() {
    // Returns "0" rather than the base class's "-1", even when folderChildren was set during the
    // build.
    return "0";
  }

  @Override
  public boolean getPathIsDocument() {
    return false;
  }

}
