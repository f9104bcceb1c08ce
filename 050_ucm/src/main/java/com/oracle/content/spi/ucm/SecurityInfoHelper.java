/*
 * Takes rows of security information out of content server responses and stores each one in the
 * UCMCacheHelper security cache, under the repository name and a UID built by IDFactory;
 * getCachedSecurityInfo reads entries back by node ID. Each extract method knows where one service
 * puts its rows: search results, the folder and content sets of a folder listing, the local data
 * of a folder info call, or the property values of the VCR services. Every extract and cache path
 * returns quietly on a null binder, result set, row list or row, so missing data leaves the cache
 * unchanged.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.ID;
import com.bea.content.RepositoryRuntimeException;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.Map;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

public class SecurityInfoHelper {
    private static final UCMSPIExceptionTextFormatter textFormatter =
        new UCMSPIExceptionTextFormatter();
    /**
     * Messages go to a debug channel named after NodeOps with a .security suffix, so enabling them
     * goes by that name rather than by this class's name.
     */
    private static final Debug securityDebug =
        Debug.getInstance(NodeOps.class.getName() + ".security");

    // Security Info Related Methods

    public static void extractAndCacheSecurityInfoFromSearchResponseBinder(
        String repositoryName, Map<String, String> parameterMap,
        DataBinder results) {
        if (securityDebug.ON)
            securityDebug.out("Storing security info for search results");
        if (results == null)
            return;
        DataResultSet resultSet =
            results.getResultSet(ServiceConstants.RS_SEARCH_RESULTS);
        if (resultSet == null || resultSet.getRows() == null)
            return;
        for (DataObject row : resultSet.getRows()) {
            // The service is checked for every row. Rows from GET_SEARCH_RESULTS are cached as
            // documents, and rows from any other service, such as COLLECTION_SEARCH_RESULTS, are
            // cached as folders. parameterMap must hold an IdcService entry, or this line throws
            // NullPointerException once a row exists.
            if (parameterMap.get("IdcService").equals(ServiceConstants.SVC_CONTENT_SEARCH))
                SecurityInfoHelper.cacheSecurityInfoFromDocumentDataObject(repositoryName,
                                                                           row);
            else
                SecurityInfoHelper.cacheSecurityInfoFromFolderDataObject(repositoryName,
                                                                         row);
        }
    }

    public static void extractAndCacheSecurityInfoFromCollectionDisplayResponseBinder(String repositoryName,
                                                                               String collectionId,
                                                                               DataBinder results) {
           if (securityDebug.ON)
               securityDebug.out("Storing security info for children of folder " +
                                 collectionId);
           if (results == null)
               return;
        // A COLLECTION_DISPLAY response carries child folders and child documents in separate
        // result sets; either may be absent, since the collection helpers skip a null set.
        DataResultSet folders = results.getResultSet(ServiceConstants.RS_COLLECTIONS);
        DataResultSet docs = results.getResultSet(ServiceConstants.RS_CONTENTS);

        cacheSecurityInfoFromDocumentCollection(repositoryName, docs);
        cacheSecurityInfoFromFolderCollection(repositoryName, folders);
     }

    public static void extractAndCacheSecurityInfoFromCollectionInfoResponseBinder(String repositoryName,
                                                                                  String collectionId,
                                                                                  DataBinder results){
        if (securityDebug.ON)
            securityDebug.out("Storing security info for folder " +
                              collectionId);
        if (results == null)
            return;
        // Folder info from COLLECTION_INFO sits in the binder's local data rather than in a result
        // set, so it is cached as a single folder row.
        DataObject localData = results.getLocalData();

        cacheSecurityInfoFromFolderDataObject(repositoryName, localData);

    }

    public static void extractAndCacheSecurityInfoFromVcrGetDocumentByNameResponseBinder(String repositoryName,
                                                                                   String dDocName,
                                                                                   DataBinder results) {
        if (securityDebug.ON)
            securityDebug.out("Storing security info for document with id=" +
                              dDocName);
        // A null binder is logged as possibly meaning no access and leaves the cache unchanged.
        if (results == null) {
            if (securityDebug.ON)
                securityDebug.out("No results, maybe no access");
            return;
        }
        DataResultSet rs =
            results.getResultSet(ServiceConstants.RS_PROPERTY_VALUES);

        if (rs == null || rs.getRows() == null) {
            if (securityDebug.ON) {
                securityDebug.out(ServiceConstants.RS_PROPERTY_VALUES +
                                  " not available in results for doc with id " +
                                  dDocName);
            }
        } else {
            // Only the first row of VcrPropertyValues is cached, taken as the row for the
            // requested document.
            DataObject securityInfo = rs.getRows().get(0);
            cacheSecurityInfoFromDocumentDataObject(repositoryName, securityInfo);
        }
    }

    public static void extractAndCacheSecurityInfoFromVcrFolderInfoResponseBinder(String repositoryName,
                                                               String collectionId,
                                                               DataBinder results) {
        if (securityDebug.ON)
            securityDebug.out("Storing security info for folder node with collection id=" +
                              collectionId);
        if (results == null) {
            if (securityDebug.ON)
                securityDebug.out("No results, maybe no access");
            return;
        }
        DataResultSet resultSet =
            results.getResultSet(ServiceConstants.RS_PROPERTY_VALUES);
        // Each VcrPropertyValues row here is cached as a folder; a missing result set is skipped
        // inside the helper.
        cacheSecurityInfoFromFolderCollection(repositoryName, resultSet);
    }

    public static DataObject getCachedSecurityInfo(String repositoryName,
                                                    ID nodeId) {
        // IDs without a UID are rejected with a runtime exception before the cache is consulted.
        if (!nodeId.hasUid()) {
            throw new RepositoryRuntimeException("attempted to use invalid null nodeId");
        }

        return UCMCacheHelper.getSecurityInfo(repositoryName, nodeId);
    }

    public static void cacheSecurityInfoFromFolderDataObject(String repositoryName,
                                                             DataObject folderInfo) {
        if (folderInfo == null)
            return;
        // The key comes from the row's own fields through IDFactory; document rows below use
        // createDocumentUID instead, so folder and document keys are built by separate rules.
        String uid = IDFactory.createFolderUID(folderInfo);
        UCMCacheHelper.cacheSecurityInfo(repositoryName, uid, folderInfo);
    }

    public static void cacheSecurityInfoFromDocumentDataObject(String repositoryName, DataObject docInfo) {
        if (docInfo == null)
            return;
        String uid = IDFactory.createDocumentUID(docInfo);

        UCMCacheHelper.cacheSecurityInfo(repositoryName, uid, docInfo);
    }

    public static void cacheSecurityInfoFromDocumentCollection(String repositoryName, DataResultSet docResultSet) {
        // A null result set or null row list caches nothing.
        if ((docResultSet != null) && (docResultSet.getRows() != null)) {
            for (DataObject docRow : docResultSet.getRows()) {
                cacheSecurityInfoFromDocumentDataObject(repositoryName, docRow);
            }
        }
    }

    public static void cacheSecurityInfoFromFolderCollection(String repositoryName, DataResultSet folderResultSet) {
        if ((folderResultSet != null) && (folderResultSet.getRows() != null)) {
            for (DataObject folderRow : folderResultSet.getRows()) {
                cacheSecurityInfoFromFolderDataObject(repositoryName, folderRow);
            }
        }
    }

}
