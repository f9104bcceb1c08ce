package com.oracle.content.spi.ucm;

import com.bea.content.NoSuchNodeException;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogger;
import com.oracle.content.spi.ucm.search.FolderNotFoundException;
import com.oracle.content.spi.ucm.search.SearchConstants;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.protocol.ServiceException;

/**
 * Static helper class for querying UCMBridge for useful Oracle Content SPI information
 */
public class BridgeHelper {
    private static final Debug debug = Debug.getInstance(BridgeHelper.class);
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    /**
     * Chooses which flag isContentOfType reads from the COLLECTION_GET_REFERENCE response.
     */
    private enum Content {
			FOLDER, DOCUMENT;
	};

    /**
     * Return the "nouns" for all UCM repositories supported by the SPI
     *
     * @return Set of String repository nouns
     */
    public static Set<String> getConfiguredUCMRepositories() {
        return UCMBridge.getConfiguredUCMRepositories();
    }

	/**
	 * Runs VCR_GET_CONTENT_TYPE for the object class. It keeps each non-empty result set whose
	 * name starts with "VcrPropertyChoices", keyed by that name with "VcrPropertyChoices:"
	 * removed. For example, "VcrPropertyChoices:xColor" becomes "xColor". A set named exactly
	 * "VcrPropertyChoices" keeps its full name.
	 */
	public static Map<String, DataResultSet> getOptionLists(IdcContext idcContext,  String repoName, String objectClassName ) throws RepositoryException 
    {
        UCMBridge bridge = UCMBridge.getBridge(repoName);
        String serviceName = "VCR_GET_CONTENT_TYPE";

        // Create the request
        DataBinder binder = bridge.createDataBinder(serviceName);
        binder.putLocal("vcrContentType",objectClassName);

    	// execute the request
        Date timestamp = new Date();
        try {
			DataBinder results = bridge.executeRequest(idcContext, binder);
	    	// create the map of option list values to datasets
	        Collection<String> topLevelResultSets = results.getResultSetNames();
	        Map<String, DataResultSet> propChoiceResultSets = new HashMap<String, DataResultSet>();
	        for (String optionList : topLevelResultSets) {
	            if (optionList.startsWith("VcrPropertyChoices")) {
	                // only add if non-empty
		            DataResultSet optionListRS = results.getResultSet(optionList);
		            // The name came from this same binder, so the lookup is expected to return a
		            // result set; empty sets are left out of the map.
		            if (optionListRS.getRows().size() > 0) {
		                String optionListName = optionList.replace("VcrPropertyChoices:", "");
			            propChoiceResultSets.put(optionListName, results.getResultSet(optionList));
		            }
	            }
	        }
	        return propChoiceResultSets;
		} catch (ServiceException se) {
            // Caught ahead of IdcClientException so the server status code gets into the message.
            int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.getContentTypeFailedForUserWithServiceAndStatusCode(repoName, objectClassName, serviceName, idcContext.getUser(), timestamp, statusCode), se);

		} catch (IdcClientException e) {
			throw new RepositoryException(textFormatter.getContentTypeFailedForUserWithService(repoName, objectClassName, serviceName, idcContext.getUser(), timestamp), e);
		}

    }
	

	
	
    /**
     * Return true iff the SPI is set to use force "force delete" semantics for this repository
     * @param repoName Name of the UCM repository
     * @return true iff the SPI will use "force delete" semantics
     */
    public static boolean doImmediateDelete(String repoName) {
        return UCMBridge.getBridge(repoName).forceDelete();
    }


    /**
     * Return the UCM server version for the specified repository.
     *
     * @param repoName Name of the UCM repository
     * @return UCM server version as determined by querying the server
     */
    public static String getUCMServerVersion(String repoName) throws RepositoryException {
        return UCMBridge.getBridge(repoName).getUCMServerVersion();
    }

    /**
     * Determines if the UCM server for the specified repository is at least the desired version.
     *
     * @param repoName       Name of the UCM repository
     * @param desiredVersion A String representing the desired version. The desired version is compared with the
     *                       actual version of the UCM server, The format of the actual and desired versions follow the format:
     *                       version := [0-9]+("." version)*
     * @return true if the actual version is at least the desired version otherwise false
     * @throws RepositoryException if an error occurs while determining the server version
     */
    public static boolean ucmServerIsAtLeastVersion(String repoName, String desiredVersion) throws RepositoryException {
        return UCMBridge.getBridge(repoName).ucmServerIsAtLeastVersion(desiredVersion);
    }

    /**
     * Return true iff the specific UCM repository uses the Boolean Object Class for fields that are backed by a UCM 
     * yesNo fields.
     *
     * @param repoName Name of the UCM repository
     * @return true iff the repository uses a Boolean Object Class
     */
    public static boolean getBooleanFieldsAreBooleanType(String repoName) throws RepositoryException {
        return ObjectClassFactory.getInstance(repoName).getBooleanFieldsAreBooleanType();
    }

    /**
     * Returns true iff the specified property is a metadata field indexed by the Search Engine.
     *
     * @param repoName Name of the UCM repository
     * @return true iff the property is indexed.
     */
    public static boolean isIndexedField(String repoName, String propName) throws RepositoryException {
        // Only key membership counts here; the sortable flag stored as the value is ignored.
        Map<String, Boolean> fields = getIndexedFields(repoName);
        return fields.containsKey(propName);
    }

    /**
     * Returns true iff the specified property is a metadata field sorted by the Search Engine.
     *
     * @param repoName Name of the UCM repository
     * @return true iff the property is indexed and sortable.
     */
    public static boolean isSortableField(String repoName, String propName) throws RepositoryException {
        Map<String, Boolean> fields = getIndexedFields(repoName);
        // An absent key means the field is not indexed, and an unindexed field is reported as not
        // sortable.
        if (fields.containsKey(propName)) {
            return fields.get(propName);
        }
        return false;
    }

    /**
     * Returns a map of property name and sortable information such that:
     * <ul>
     * <li>The Key of the Map contains the property name of the searchable document field.</li>
     * <li>The Value of the Map contains a boolean indicating if the property is sortable.</li>
     * </ul>
     * <p> If the map does not contain a Key this means the property is not indexed and therefore, not searchable
     *
     * @param repoName Name of the UCM repository
     * @return A Map of document field property names and related sortable information
     */
    public static Map<String, Boolean> getIndexedFields(String repoName) throws RepositoryException {
        return UCMBridge.getBridge(repoName).getIndexedFields();
    }


    /**
     * Verifies if the repository is reachable. throws RepositoryException otherwise
     *
     * @param repoName Name of the UCM repository
     */
    public static void pingRepository(String repoName) throws RepositoryException {
        UCMBridge.getBridge(repoName).pingRepository();
    }

    /**
     * Determines the maximum number of search results that can be returned.
     *
     * @param repoName Name of the UCM repository
     * @return the maximum number of search results
     */
    public static int getMaxSearchResults(String repoName) {
        return UCMBridge.getBridge(repoName).maxSearchResults();
    }

    /**
     * Returns the bind values from the content type as a DataBinder.
     *
     * @param repoName  Name of the UCM repository
     * @param ctypeName Name of the Content Type in the UCM repository
     * @return Set of content type bind values as DataBinder
     */
    public static DataBinder getContentType(String repoName, String ctypeName) throws RepositoryException {
        UCMBridge bridge = UCMBridge.getBridge(repoName);
        return bridge.executeGetTypeRequest(repoName, ctypeName);

    }

    /**
     * Returns the content types of the repository as a DataBinder.
     *
     * @param repoName  Name of the UCM repository
     * @return Content types as DataBinder
     */
    public static DataBinder getContentTypes(String repoName) throws RepositoryException {
        UCMBridge bridge = UCMBridge.getBridge(repoName);
        return bridge.executeGetTypesRequest(repoName);
    }
    
    /**
     * Get the delimiter for a multi-valued property.
     *
     * @param repoName Name of the UCM repository
     * @param propName Name of the property
     * @return the delimiter for a multi-valued property
     */
    public static String getDelimiterForMultivaluedProperty(String repoName, String propName) throws RepositoryException {
        return UCMBridge.getBridge(repoName).getDelimiterForMultivaluedProperty(propName);
    }

    /**
     * Check if the recursive search query is enabled
     *
     * @param repoName Name of the UCM repository
     * @return true if the recursive search query is enabled
     */
    public static boolean isRecursiveSearchEnabled(String repoName) {
        return UCMBridge.getBridge(repoName).isRecursiveSearch();
    }
    
    /**
     * Get the type of search engine configured for this repo
     * 
     * @param repoName Name of the UCM repository
     * @return the configured search engine
     */
    public static SearchConstants.SearchEngine getSearchEngine(String repoName) {
        return SearchConstants.SearchEngine.getEngine(UCMBridge.getBridge(repoName).getSearchEngineName());
    }
    
	/**
	 * Is the item at a certain path a folder?
	 * 
	 * @param repoName
	 * @param path
	 * @param idcContext
	 * @return True if so, false if not
	 * @throws RepositoryException On error
	 */
	public static boolean isFolder(String repoName, String path, IdcContext idcContext) throws RepositoryException {
		return isContentOfType(repoName, path, idcContext, Content.FOLDER);
	}

	/**
	 * Is the item at a certain path a document?
	 * 
	 * @param repoName
	 * @param path
	 * @param idcContext
	 * @return True if so, false if not
	 * @throws RepositoryException On error
	 */
	public static boolean isDocument(String repoName, String path, IdcContext idcContext)  throws RepositoryException {
		return isContentOfType(repoName, path, idcContext, Content.DOCUMENT);
	}

	/**
	 * Return the folder object found at a certain absolute path
	 * 
	 * @param repoName
	 * @param path
	 * @param idcContext
	 * @return The folder information as a DataBinder
	 * @throws RepositoryException On error
	 */
	public static DataBinder getFolderForPath(String repoName, String path, IdcContext idcContext) throws RepositoryException {

        // Both service failures and client failures come out as FolderNotFoundException, not as a
        // plain RepositoryException.
        String serviceName = "COLLECTION_INFO";

        // execute the request
        Date timestamp = new Date();
        try {

            UCMBridge bridge = UCMBridge.getBridge(repoName);
            DataBinder binder = bridge.createDataBinder(serviceName);

            // Tells COLLECTION_INFO to look the folder up by dCollectionPath.
            binder.putLocal("hasCollectionPath", "1");
            binder.putLocal("dCollectionPath", path);

            return bridge.executeRequest(idcContext, binder);

        } catch (ServiceException se) {
            int statusCode = se.getStatusCode();
            throw new FolderNotFoundException(textFormatter.folderInfoByPathFailedForUserWithServiceAndStatusCode(repoName, path, serviceName, idcContext.getUser(), timestamp, statusCode), se);
        } catch (IdcClientException e) {
            throw new FolderNotFoundException(textFormatter.folderInfoByPathFailedForUserWithService(repoName, path, serviceName, idcContext.getUser(), timestamp), e);
        }
		
		
	}

	/**
	 * Execute a search request and return the search results
	 * 
	 * @param idcContext
	 * @param search
	 * @param parameterMap
	 * @return The search results as a DataBinder
	 * @throws RepositoryException
	 */
	public static DataBinder search(String repoName, IdcContext idcContext, Search search, Map<String, String> parameterMap) throws RepositoryException {

        UCMBridge bridge = UCMBridge.getBridge(repoName);
        
        // Create the service
        DataBinder binder = bridge.createDataBinder(parameterMap);

    	// execute the request
        String serviceName = binder.getLocal("IdcService");
        Date timestamp = new Date();
        try {
            return bridge.executeRequest(idcContext, binder);
		} catch (ServiceException se) {
            int statusCode = se.getStatusCode();
            // The message carries the Search and the full parameter map, so a failed query can be
            // reproduced from the log.
            throw new RepositoryException(textFormatter.errorExecutingSearchForUserWithServiceAndStatusCode(repoName, search.toString(), parameterMap.toString(), serviceName, idcContext.getUser(), timestamp, statusCode), se);
		} catch (IdcClientException e) {
            throw new RepositoryException(textFormatter.errorExecutingSearchForUserWithService(repoName, search.toString(), parameterMap.toString(), serviceName, idcContext.getUser(), timestamp), e);
		}
    
	}
	
    /**
     * Verify the type shape user exists in the UCM instance, and log the
     * security groups it has access to.
     *
     * @param repoName        Name of the UCM repository
     * @param bridge          UCM Bridge connecting to the UCM Server
     * @param adminContext
     * @param typeShapeContext
     * @param typeShapeUser
     * @throws RepositoryException if an error occurs while verifying the type shape user or its groups
     */
    static void verifyTypeShapeUser(String repoName, UCMBridge bridge, IdcContext adminContext, IdcContext typeShapeContext, String typeShapeUser) throws RepositoryException {

        // Makes two calls. GET_USERS runs under the admin context to check that the user exists.
        // GET_USER_PERMISSIONS runs under the type shape context, so the groups listed are the
        // ones that user actually sees.
        String serviceName = "GET_USERS";

        // Create the request
        DataBinder binder = bridge.createDataBinder(serviceName);

        // Each request takes its own timestamp, so each error message shows when its own call
        // started.
        Date timestamp = new Date();
        DataBinder results;
        try {
            results = bridge.executeRequest(adminContext, binder);
        } catch (ServiceException se) {
            int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.userExistanceCheckFailedForUserWithServiceAndStatusCode(repoName, typeShapeUser, serviceName, adminContext.getUser(), timestamp, statusCode), se);
        } catch (IdcClientException e) {
            throw new RepositoryException(textFormatter.userExistanceCheckFailedForUserWithService(repoName, typeShapeUser, serviceName, adminContext.getUser(), timestamp), e);
        }

        List<DataObject> rows = results.getResultSet("Users").getRows();
        boolean exists = false;
        for (DataObject row : rows) {
            String user = row.get("dName");
            // The match is exact and case-sensitive.
            if (user.equals(typeShapeUser)) {
                exists = true;
                break;
            }
        }

        // A missing user is only logged. The permissions check below still runs and can fail on
        // its own.
        if (!exists) {
            UCMSPIMessageLogger.typeShapeUserNotExist(repoName, typeShapeUser);
        }

        String permissionsServiceName = "GET_USER_PERMISSIONS";

        // Create the permissionsBinder
        DataBinder permissionsBinder = bridge.createDataBinder(permissionsServiceName);

        Date permissionsTimestamp = new Date();
        DataBinder permissionsResults;
        try {
            permissionsResults = bridge.executeRequest(typeShapeContext, permissionsBinder);
        } catch (ServiceException se) {
            int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.userPermissionsCheckFailedForUserWithServiceAndStatusCode(repoName, typeShapeUser, permissionsServiceName, typeShapeContext.getUser(), permissionsTimestamp, statusCode), se);
        } catch (IdcClientException e) {
            throw new RepositoryException(textFormatter.userPermissionsCheckFailedForUserWithService(repoName, typeShapeUser, permissionsServiceName, typeShapeContext.getUser(), permissionsTimestamp), e);
        }

        List<DataObject> permissionRows = permissionsResults.getResultSet("SecurityGroups").getRows();
        // A set, so a group that appears in more than one row is logged once; the order in the
        // logged string is not fixed.
        Set<String> groups = new HashSet<String>();
        for (DataObject row : permissionRows) {
            String group = row.get("dGroupName");
            String access = row.get("privilege");
            // Rows with an empty or missing privilege are skipped. Any other value must parse as
            // an integer, or NumberFormatException is thrown. Level 1 or higher counts as access,
            // so "0" is left out and "1" or "15" is kept.
            if (access != null && !access.equals("")) {
                int level = Integer.parseInt(access);
                if (level >= 1)
                    groups.add(group);
            }

        }

        UCMSPIMessageLogger.typeShapeUserAccess(repoName, typeShapeUser, groups.toString());
    }





    // Private methods:
    private static boolean isContentOfType(String repoName, String path, IdcContext idcContext, Content type)
			throws RepositoryException {
		UCMBridge bridge = UCMBridge.getBridge(repoName);
		String serviceName = "COLLECTION_GET_REFERENCE";

		// Create the request
		DataBinder binder = bridge.createDataBinder(serviceName);

		// Strips one leading slash so the split below does not produce an empty first segment.
		if (path.startsWith("/"))
			path = path.replaceFirst("/", "");

		// Each segment becomes levelN in order. For example, "/a/b/c" gives level0=a, level1=b and
		// level2=c. Trailing slashes add no segment, but "a//b" gives an empty level1, and an
		// empty path sends level0 as "".
		String spath[] = path.split("/");
		for (int i = 0; i < spath.length; i++) {
			String segment = spath[i];
			binder.putLocal("level" + i, segment);
		}

		// execute the request
		DataBinder results = null;
		Date timestamp = new Date();
		try {
			results = bridge.executeRequest(idcContext, binder);
		} catch (ServiceException se) {
			int statusCode = se.getStatusCode();
			// The exception is written to the debug log only when debug is on; it is rethrown as
			// NoSuchNodeException either way.
			if (debug.ON) {
				debug.out(se);
			}
			throw new NoSuchNodeException(textFormatter.folderFetchByPathFailedForUserWithServiceAndStatusCode(
					repoName, path, serviceName, idcContext.getUser(), timestamp, statusCode), se);
		} catch (IdcClientException e) {
			if (debug.ON) {
				debug.out(e);
			}
			throw new NoSuchNodeException(textFormatter.folderFetchByPathFailedForUserWithService(repoName, path,
					serviceName, idcContext.getUser(), timestamp), e);
		}

		String content;
		// FOLDER reads isCollection and DOCUMENT reads isContent.
		if (type.equals(Content.FOLDER)) {
			content = results.getLocal("isCollection");
		} else {
			content = results.getLocal("isContent");
		}

		// Boolean.parseBoolean is true only for "true", in any case, so a value such as "1" gives
		// false. A missing flag throws instead of returning false.
		if (content != null)
			return Boolean.parseBoolean(content);
		// else... the requested type field is missing, so the path cannot be identified
		throw new NoSuchNodeException(textFormatter.cannotIdentifyPath(path));
	}


}
