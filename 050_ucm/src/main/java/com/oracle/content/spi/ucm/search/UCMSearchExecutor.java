package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.internal.client.common.Pair;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.UCMConstants;
import com.oracle.content.spi.ucm.UCMNode;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcContext;

/**
 * The purpose of this class is to hide this dual functionality from the main 
 * RepositoryImpl class. This class is a facade for UCM content and folder search
 * facilities. It keeps the details from RepositoryImpl        
 * 
 * The general algorithm used here is as follows:
 * 
 *   1. Check the criteria to determine if there is an object class criteria specification.
 *   2. From the objectClass info, determine whether to exclude folder or content search.
 *   3. If including content search, build the idoccommand with the DocumentSearchExecutor.
 *   4. If including folder search, build the idoccommand with the FolderSearchExecutor.
 *   
 *   5. Now, we get the set of pages based on the startPos and numItems.
 *      Pages:  
 *                               1 ... 100                 100 ... 
 *      content docs:            |--------------------------|
 *      folders:            150 ...                               300
 *                            |--------------------------------------|
 *      e.g.: startPos: 80, numItems: 100
 *      This would entail fetching 20 items from content, since those would 
 *      occupy positions 80 - 100.  In order to fill in positions 1 - 80, as well,
 *      we have 80 folders (150 - 230) to fill in.  So, we'll fetch 80 folders, 
 *      from startPos 1 to 80.                      
 *    
 *   The number of rows (not subject to startPos and numItems affects) will be 
 *   the sum of the content search's numResultRows and the folder search's.
 *
 *
 */
class UCMSearchExecutor implements ISearchExecutor {
  
  private static final Debug debug = Debug.getInstance(UCMSearchExecutor.class);
  
  private static final UCMSPIExceptionTextFormatter textFormatter =
    new UCMSPIExceptionTextFormatter();
  
  private ISearchExecutor contentSearch;
  private ISearchExecutor folderSearch;
  
  // default value.  'objectClass' isn't specified, which means 
  // query both document and folder.
  private SearchConstants.ObjectClassFilter objectClassFilter = SearchConstants.ObjectClassFilter.NONE;
  
  // whether to do folder and content search; default to true
  private boolean doContentSearch = true;
  private boolean doFolderSearch = true;
  
  private String contentType;
  
  private boolean pathIsDocument;
  
  private String folderChildren = "0";
  
  private String repoName;
  
  /**
   * This constructor determines whether to do content and/or folder
   * search.  We avoid redundant search by only including what's specified.
   *
   * @throws RepositoryException If there is a problem with the general conversion.
   */
  UCMSearchExecutor(String repoName, Search search, 
                    SearchExecutorFactory.SearchType searchType) 
    throws RepositoryException {
    
    this.repoName = repoName;
    
    // criteria can consist of a mixture of regular expression, FTS parameters and parameter containers.
    this.objectClassFilter = UCMSearchValidator.getObjectClassFilter(repoName, search);
    
    // determine if one or both searches are necessary
    if (objectClassFilter.equals(SearchConstants.ObjectClassFilter.FOLDERS_ONLY)) {
      
      // filter out content search
      this.doContentSearch = false;
      
    } else if (objectClassFilter.equals(SearchConstants.ObjectClassFilter.DOCUMENTS_ONLY)) {
      
      // filter out folder search
      this.doFolderSearch = false;
    }
    
    // Both executors are always created, even when a flag below turns a search off, because
    // getQueryString reads from both. The folder executor is always forced to FOLDERS_ONLY,
    // whatever filter the criteria gave.
    contentSearch = SearchExecutorFactory.createSearchExecutor(repoName, objectClassFilter, 
                                                               searchType, 
                                                               UCMConstants.NodeType.DOCUMENT); 
    folderSearch = SearchExecutorFactory.createSearchExecutor(repoName, SearchConstants.ObjectClassFilter.FOLDERS_ONLY, 
                                                              searchType,
                                                              UCMConstants.NodeType.FOLDER); 
    
  }
  
  
  /**
   * Build each search query command with the specified parameters.
   */
  public boolean buildSearchCommand(IdcContext idcContext, Search search) throws RepositoryException {
    
    boolean success = false;
    // there is an order of priority for CIdcCommand building
    
    if (doContentSearch) {
      
      debug.out("---------> Content search command build...\n ");        
      
      // The flag is overwritten with the build result. If the content build fails,
      // executeSearchCommand treats content as excluded, just as if FOLDERS_ONLY had been given.
      doContentSearch = contentSearch.buildSearchCommand(idcContext, search);
      
      if (doContentSearch) {
      
        contentType = contentSearch.getContentType();
        String ocName = UCMSearchValidator.getObjectClass(repoName, search);
        
        // It may be that the object class is ultimately specified, whereas
        // the parsed criteria only distinguishes between folder and document.
        // So, we still have to check whether we have a Folder or GlobalProfile type.
        if (ocName != null && !ocName.equals(contentType) 
            && !ocName.equals("IDC:GlobalProfile")) {
          throw new RepositoryException("Internal error.  Mismatched content types.  " + 
                                        "Parser gives: " + contentType + ", validator " + 
                                        "gives " + ocName);
        }
        
        folderChildren = contentSearch.getFolderChildren();
        
        pathIsDocument = contentSearch.getPathIsDocument();
        
        // if pathIsDocument is true, we should skip folder search completely.
        if (pathIsDocument) {
          // This has to happen before the folder block below runs, so that a document path never
          // starts a folder build.
          doFolderSearch = false;
        }
      }
      
      // The overall build succeeds if either search built, so a failed content build alone does
      // not fail the call.
      success = doContentSearch || success;
    }
    
    if (doFolderSearch) {
      
      debug.out("---------> Folder search command build... \n");        
      
      doFolderSearch =  folderSearch.buildSearchCommand(idcContext, search);
      
      // The folder build result also overwrites its flag, so a failed folder build is skipped at
      // execution time.
      success = doFolderSearch || success;
    }
    
    debug.out("doContentSearch: " + doContentSearch + ", doFolderSearch: " 
              + doFolderSearch);
   
    return success;
  }
  
  
  /**
   * Execute the currently built SearchCommand.
   */
  public Pair<List<UCMNode>, Integer> executeSearchCommand(IdcContext idcContext, 
                                                              Search search, 
                                                              Map<String, String> parameterMap, 
                                                              int startPos, 
                                                              int numItems)
    throws RepositoryException {
    
    // iterator functions use numItems == -1
    int localNumItems = (numItems > -1) ? numItems : Integer.MAX_VALUE; 
    // A maxReturn of -1 (or any negative value) means no cap, like numItems.
    int localMax = (search.getMaxReturn() > -1) ? 
      search.getMaxReturn() : Integer.MAX_VALUE; 
    
    List<UCMNode> allNodes = new ArrayList<UCMNode>();
    
    int totalRows = 0;
    
    // If both flags are false, no branch runs and the result is an empty list with totalRows 0.
    if (doContentSearch && !doFolderSearch) {
      
      Pair<List<UCMNode>, Integer> contentResults = 
        contentSearch.executeSearchCommand(idcContext, search, parameterMap,
                                           startPos, numItems);
      
      List<UCMNode> contentNodes = contentResults.o1;
      
      totalRows = contentResults.o2;
      
      allNodes.addAll(contentNodes);
      
    } else if (!doContentSearch && doFolderSearch) {
      
      Pair<List<UCMNode>, Integer> folderResults = 
        folderSearch.executeSearchCommand(idcContext, search, parameterMap,
                                          startPos, numItems);
      
      List<UCMNode> folderNodes = folderResults.o1;
      
      totalRows = folderResults.o2;
      
      allNodes.addAll(folderNodes);
      
    } else if (doContentSearch && doFolderSearch) {
      
      Pair<List<UCMNode>, Integer> contentResults = 
        contentSearch.executeSearchCommand(idcContext, search, parameterMap,
                                           startPos, numItems);
      
      List<UCMNode> contentNodes = contentResults.o1;
      
      // the content total rows
      int contentTotalRows = contentResults.o2;

      totalRows = contentTotalRows;
      
      allNodes.addAll(contentNodes);
      
      // Content results always come first. Folder nodes are added only when the content page left
      // room below numItems and maxReturn; otherwise the folder search is run only for its row count.
      boolean retrievedEnoughResults = 
        (allNodes.size() >= localNumItems || allNodes.size() >= localMax);
      
      if (!retrievedEnoughResults) {
        
        // the folder results continue after the content results, so the
        // folder start position is offset by the content total rows
        int folderStartPos = Math.max(1, startPos - contentTotalRows);

        // For example, numItems 100 with 20 content nodes gives 80 folders. With numItems -1 this
        // is Integer.MAX_VALUE minus the content count, not -1.
        int numFoldersToFetch = localNumItems - allNodes.size();
        
        Pair<List<UCMNode>, Integer> folderResults = 
          folderSearch.executeSearchCommand(idcContext, search, parameterMap,  
                                            folderStartPos, numFoldersToFetch);
        
        List<UCMNode> folderNodes = folderResults.o1;
        
        totalRows += folderResults.o2;
        
        allNodes.addAll(folderNodes);
      } else {
        
        // the page is full, but the total row count still includes the folders
        Pair<List<UCMNode>, Integer> folderCount = 
          folderSearch.executeSearchCommand(idcContext, search, parameterMap, 1, 1);
        
        totalRows += folderCount.o2;
      }
      
    } // doFolderSearch && doContentSearch
    

    // Now, perform the actual paging logic.
    
    List<UCMNode> results = new ArrayList<UCMNode>();
    
    // This trims the merged list to the smaller of numItems and maxReturn, keeping content ahead
    // of folders.
    for (UCMNode node : allNodes) {
      
      if (results.size() < localNumItems && results.size() < localMax) {
        
        results.add(node);
        
      } else {
        break;
      }
    }
    
    return new Pair(results, totalRows);
  }
  
  
  public String getQueryString() {
    StringBuilder sb = new StringBuilder();
    
    sb.append("\n----------------------------\n");
    sb.append("[Content]: ").append(contentSearch.getQueryString());
    sb.append("\n[Folder]: ").append(folderSearch.getQueryString());
    sb.append("\n----------------------------\n");
    
    return sb.toString();
  }
  

  /**
   * This stays null unless a content build succeeded.
   */
  public String getContentType() {
    return contentType;
  }
  

  /**
   * This stays "0" unless a content build succeeded.
   */
  public String getFolderChildren() {
    return folderChildren;
  }
  

  public boolean getPathIsDocument() {
    return pathIsDocument;
  }

}
