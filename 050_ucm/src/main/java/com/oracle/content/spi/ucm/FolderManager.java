/*
 * Maps folder operations onto Content Server collection services: addFolder sends COLLECTION_ADD
 * through createFolder, save and updateProperties send COLLECTION_UPDATE, and removeFolder sends
 * COLLECTION_DELETE. Each request goes through the UCMBridge registered under this manager's
 * repository name. setProperties turns repository Property values into a DataObject, and its keys
 * are then copied one by one into the request binder as local values. getInstance hands out one
 * instance per repository name. Update and remove drop the folder's UCM cache entry in a finally
 * block, so the entry is cleared even when the server call fails.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.impl.DataObjectImpl;
import oracle.stellent.ridc.protocol.ServiceException;

/**
    FolderManager
    This class implements support for the folder CRUD operations within UCM/WCC.
*/
public class FolderManager
{
    //Debug related
    private static final Debug debug = Debug.getInstance(FolderManager.class);
    /**
     * Separate debug channel, named after this class plus ".binder", which only gates the dump of
     * the result binder in createFolder.
     */
    private static final Debug binderDebug = Debug.getInstance(FolderManager.class.getName() + ".binder");
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    /**
     * Singleton members and methods
     */
    private static final Lock lock = new ReentrantLock();
    /**
     * One FolderManager per repository name; entries are only added, by getInstance, and never
     * removed.
     */
    private static Map<String, FolderManager> factoryMap =  new ConcurrentHashMap<String, FolderManager>();
    
    /**
     * Returns the manager for repoName, creating it on the first request. The get-then-put runs
     * under one global lock, so two threads asking for the same new name cannot each create and
     * store a separate instance. The lock is released in finally even if construction throws.
     */
    static FolderManager getInstance(String repoName)
    {
        try
        {
            lock.lock();
            FolderManager factory = factoryMap.get(repoName);

            if (factory == null)
            {
                factory = new FolderManager(repoName);
                factoryMap.put(repoName, factory);
            }

            return factory;
        }
        finally
        {
            lock.unlock();
        }
    }
    
    /** repository name
     */
    String repoName;

    /**
     * Private Constructor. No externally callable constructor is provided, to enforce the
     * single instance per repository restriction.
     */
    private FolderManager(String repoName)
    {
        this.repoName = repoName;
    }

    /**
     * Implementation of addFolder operation. Adds the specified folder to repository
     * and returns its ID.
     * @param idcContext
     * @param parentId
     * @param folderName
     * @param props
     * @return ID
     */
    ID addFolder(IdcContext idcContext, ID parentId, String folderName, Property[] props) throws RepositoryException {
        // A folder needs a real parent: a null parent, or one without a UID (the repository root),
        // is rejected, so folders cannot be created at the top level.
        if(parentId == null || ! parentId.hasUid()) {
            throw new RepositoryException(textFormatter.foldersNotAllowedAtRoot(), false);
        }

        String collectionId = IDFactory.getStellentIdentifier(parentId);
        // With null props, setProperties returns null; createFolder accepts that and then sends
        // only the parent ID and the name.
        DataObject data = this.setProperties(props);
        String folderUid = this.createFolder(idcContext, collectionId, folderName, data);

        // Wraps the collection ID returned by the server into a folder ID for the caller.
        return IDFactory.createFolderID(folderUid);
    }

    /**
     * Implementation of save operation. The node passed in is saved to repository
     *
     * @param idcContext
     * @param updatedNode
     * @return String containing id of the saved node
     */
    String save(IdcContext idcContext, Node updatedNode) throws RepositoryException {
        // The node name is treated as the folder name, and a stale dCollectionName property is
        // brought into line with it before the update is sent.
        String folderName = updatedNode.getName();
        Property[] props = updatedNode.getProperties();

        for (Property prop : props) {
            if (prop.getName().equals("dCollectionName")) {
                String dCollectionName = prop.getValue().getStringValue();

                // Only an untouched property is overwritten. With node name "Reports" and an
                // unchanged dCollectionName of "Old", the value becomes "Reports". If the caller
                // edited dCollectionName (dirty), their value is kept. When the names already
                // match, nothing is set.
                if (!folderName.equals(dCollectionName) && !prop.isDirty()) {
                    prop.setValue(new Value(folderName));
                    updatedNode.setProperty(prop);
                }
                // Only the first dCollectionName property found is examined.
                break;
            }
        }
        // updateProperties reads the properties back from the node itself and sends only those
        // marked dirty.
        return updateProperties(idcContext, updatedNode, props);
    }

    /**
     * Updates the properties of the given folder ID
     *
     * @param idcContext - IdcContext object
     * @param updatedNode - the node for which properties are being updated
     * @param properties - The properties to update
     * @return String - The collectionId
     */
    String updateProperties(IdcContext idcContext, Node updatedNode, Property[] properties) throws RepositoryException {
        // Same root rule as addFolder: a folder directly under the root is refused before any
        // request is built.
        ID parentId = updatedNode.getParentId();
        if (parentId == null || !parentId.hasUid()) {
            throw new RepositoryException(textFormatter.foldersNotAllowedAtRoot(), false);
        }

        ID folderId = updatedNode.getId();

        try {
            Property[] newProps = updatedNode.getProperties();
            List<Property> updatedProps = new ArrayList<Property>();
            // Keeps only dirty properties, so unchanged values are not written back. With no dirty
            // properties, the request still goes out carrying only the collection ID.
            for (Property prop : newProps) {
                if (prop.isDirty()) {
                    updatedProps.add(prop);
                }
            }

            DataObject data = setProperties(updatedProps.toArray(new Property[updatedProps.size()]));
            UCMBridge bridge = UCMBridge.getBridge(repoName);
            String serviceName = "COLLECTION_UPDATE";
            String dCollectionId = IDFactory.getStellentIdentifier(folderId);

    	    DataBinder binder = bridge.createDataBinder(serviceName);

	        // The folder is addressed by its collection ID, taken from the node's own ID.
	        binder.putLocal("hasCollectionID", "1");
            binder.putLocal("dCollectionID", dCollectionId);

            Set<String> dataKeys = data.keySet();

            // Each converted property becomes a local value of the request.
            for (String key : dataKeys) {
                binder.putLocal(key, data.get(key));
            }
            DataBinder results = null;
            // Taken just before the call so the error message can record when the failed request
            // was made.
            Date timestamp = new Date();
            try {
                results = bridge.executeRequest(idcContext, binder);
            } catch (ServiceException se) {
                // A service-level failure carries the server's status code, which goes into the
                // message; the IdcClientException branch below has no code to report.
                int statusCode = se.getStatusCode();
                throw new RepositoryException(textFormatter.folderUpdateFailedForUserWithServiceAndStatusCode(repoName, dCollectionId, serviceName, idcContext.getUser(), timestamp, statusCode), se);
            } catch (IdcClientException e) {
                throw new RepositoryException(textFormatter.folderUpdateFailedForUserWithService(repoName, dCollectionId, serviceName, idcContext.getUser(), timestamp), e);
            }

            // Returns the dCollectionID read from the response binder.
            return BinderHelper.getLocalFromDataBinder(results, "dCollectionID");

        } finally {
            // Invalidate UCM cache entry for the folder
            UCMCacheHelper.invalidateNodeEntry(folderId, repoName);
        }
    }

    /**
     * Removes the specified folder.
     * @param idcContext
     * @param folderId
     * @param folderPath
     */
    void removeFolder(IdcContext idcContext, ID folderId, String folderPath) throws RepositoryException
    {
        // Collection ID used to address the folder in the delete request and in any error message.
        String collectionId = IDFactory.getStellentIdentifier(folderId);
        if(debug.ON)
            debug.out("Removing folder ", folderId);

        UCMBridge bridge = UCMBridge.getBridge(repoName);
        String serviceName = "COLLECTION_DELETE";

	    DataBinder binder = bridge.createDataBinder(serviceName);

	    binder.putLocal("hasCollectionID", "1");
        binder.putLocal("dCollectionID", collectionId);

        // If they have set the immediate delete flag to true
        // then we will force an immediate delete of the collection
        boolean immediateDelete = BridgeHelper.doImmediateDelete(repoName);
        // Whether immediate delete is on is a per-repository setting; when it is off, only the
        // collection ID keys are sent.
        if (debug.ON) {
            debug.out("Delete immediate: " + immediateDelete);
        }
        if (immediateDelete) {

            // So we put the special bind values
            binder.putLocal("force", "1");
            binder.putLocal("deleteImmediate", "1");
        }

        Date timestamp = new Date();
        try
        {
            DataBinder results = bridge.executeRequest(idcContext, binder);
            String statusCode = results.getLocal("StatusCode");
            // A reply with a non-zero StatusCode is a failure even though no exception was thrown,
            // while a missing StatusCode counts as success. For example, "-1" throws, and "0" or
            // an absent code returns normally.
            if(statusCode != null && ! statusCode.equals("0")) {
                throw new RepositoryException(textFormatter.folderRemoveFailedForUserWithServiceAndStatusCode(repoName, collectionId, folderPath, serviceName, idcContext.getUser(), timestamp, statusCode));
            }
        }
        catch (ServiceException se) {
            int statusCode = se.getStatusCode();
            // The int code is turned into a string so the same message form is used as for the
            // non-zero StatusCode reply above.
            throw new RepositoryException(textFormatter.folderRemoveFailedForUserWithServiceAndStatusCode(repoName, collectionId, folderPath, serviceName, idcContext.getUser(), timestamp, String.valueOf(statusCode)), se);
        } catch (IdcClientException e) {
            if(debug.ON) {
                e.printStackTrace();
            }
            // Client-level failure: there is no status code, so the message leaves it out, and the
            // stack trace is printed only when debug is on.
            throw new RepositoryException(textFormatter.folderRemoveFailedForUserWithService(repoName, collectionId, folderPath, serviceName, idcContext.getUser(), timestamp), e, false);
        } finally
        {
            // Invalidate UCM cache entry for the folder
            UCMCacheHelper.invalidateNodeEntry(folderId, repoName);
            // Invalidate UCM cache entries for the child nodes under the folder path
            UCMCacheHelper.invalidateChildCacheEntries(repoName, folderPath);
        }

    }

    /**
     * Helper class to store folder information returned.
     */
    class FolderInfo
    {
        /**
         * These fields hold the collection name, ID and path read from a response binder's local
         * values.
         */
        String dCollectionName;
        String dCollectionID;
        String dCollectionPath;

        FolderInfo(DataBinder results) {

            this.dCollectionID = BinderHelper.getLocalFromDataBinder(results, "dCollectionID");
            this.dCollectionName = BinderHelper.getLocalFromDataBinder(results, "dCollectionName");
            this.dCollectionPath = BinderHelper.getLocalFromDataBinder(results, "dCollectionPath");
        }
    }

    /**
     * Converts properties into a DataObject for a request. A null array gives null. Null entries
     * and properties without a value are skipped, so an array holding only those gives an empty
     * DataObject. DATE values are stored as the Calendar's Date. Every type other than DATE and
     * BOOLEAN is stored as String.valueOf of its raw value, so an Integer 42 becomes "42".
     */
    private DataObject setProperties(Property[] props)
    {
        if(props == null) {
            return null;
        }

        DataObject data = new DataObjectImpl();
        debug.out("Properties: ");

        for(Property p : props)
        {
            if(p != null)
            {
                String pname = p.getName();
                Value v = p.getValue();
                if(v != null && v.getValue() != null)
                {
                    // If the property type is a Date, set appropriately
                    if (p.getType() == PropertyDefinition.DATE) {
                        Calendar c = v.getCalendarValue();
                        data.setDate(pname, c.getTime());
                    }
                    // Boolean property: anything other than "0" is true
                    else if (p.getType() == PropertyDefinition.BOOLEAN) {
                        String stringValue = v.getStringValue();
                        // A BOOLEAN whose string form is null keeps this default and is stored as
                        // false.
                        Boolean b = false;
                        if (stringValue != null) {
                            if (stringValue.equals("0")) {
                                b = false;
                            }
                            else {
                                b = true;
                            }
                        }
                        data.setBoolean(pname, b);
                    }
                    else {
                        Object rawValue = v.getValue();
                        data.put(pname, String.valueOf(rawValue));
                    }
                }
            }
        }
        if (debug.ON) {
            debug.out(data);
        }
        return data;
    }

    /**
     * Sends COLLECTION_ADD under the parent collection and returns the new folder's collection ID.
     * Every failure becomes a RepositoryException whose message names the parent ID and the folder
     * name.
     */
    private String createFolder(IdcContext idcContext, String parentCollectionId, String folderName, DataObject data)
            throws RepositoryException
    {
        UCMBridge bridge = UCMBridge.getBridge(repoName);
        String serviceName = "COLLECTION_ADD";
		DataBinder binder = bridge.createDataBinder(serviceName);

		// The parent is addressed by its ID, and the new name is always sent explicitly.
		binder.putLocal("hasParentCollectionID", "1");
        binder.putLocal("dParentCollectionID", parentCollectionId);
        binder.putLocal("dCollectionName", folderName);
        // Null or empty data adds nothing beyond the parent ID and the name.
        if(data != null && !data.isEmpty())
        {
            Set<String> keys = data.keySet();
            for (String key : keys)
            {
                binder.putLocal(key, data.get(key));
            }
        }

        Date timestamp = new Date();
        try
        {
            DataBinder results = bridge.executeRequest(idcContext, binder);

            if (binderDebug.ON) {
                binderDebug.out("Results from createFolder()");
                BinderDebug.dumpOutBinder(results, true);
            }
            String statusCode = results.getLocal("StatusCode");
            // Success means a null or "0" StatusCode. Any other code falls through to the
            // exception below, with that code in the message.
            if(statusCode == null || statusCode.equals("0")) {
                return BinderHelper.getLocalFromDataBinder(results, "dCollectionID");
            }
            throw new RepositoryException(textFormatter.folderCreateFailedForUserWithServiceAndStatusCode(repoName, parentCollectionId, folderName, serviceName, idcContext.getUser(), timestamp, statusCode));
        }
        catch (ServiceException se) {
            if(debug.ON) {
                se.printStackTrace();
            }
            int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.folderCreateFailedForUserWithServiceAndStatusCode(repoName, parentCollectionId, folderName, serviceName, idcContext.getUser(), timestamp, String.valueOf(statusCode)), se);
        } catch (IdcClientException e) {
            if(debug.ON) {
                e.printStackTrace();
            }
            throw new RepositoryException(textFormatter.folderCreateFailedForUserWithService(repoName, parentCollectionId, folderName, serviceName, idcContext.getUser(), timestamp), e, false);
        } 
    }
}
