package com.oracle.content.spi.ucm.factory;

import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BinderDebug;
import com.oracle.content.spi.ucm.UCMBridge;
import com.oracle.content.spi.ucm.UCMCacheHelper;
import com.oracle.content.spi.ucm.UCMNode;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogger;
import com.bea.content.PathHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

public class NodeFactory implements Serializable
{
    /** Localized exception texts */
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    private static final Debug debug = Debug.getInstance(NodeFactory.class);
    /**
     * This is a separate debug channel, so binder dumps can be switched on without the general
     * debug output.
     */
    private static final Debug binderDebug = Debug.getInstance(NodeFactory.class.getName() + ".binder");

    public static UCMNode createNode(String user, ID nodeId, ID parentId, String parentPath, DataObject nodeData, String repoName) throws RepositoryException
    {
    	// This overload uses no fallback object class and always caches the node.
    	return createNode(user, nodeId, parentId, parentPath, nodeData, repoName, null, true);
    }
    /**
     * Creates a UCMNode from the DataObject
     * 
     * @param user
     * @param nodeId
     * @param parentId
     * @param parentPath
     * @param nodeData
     * @param repoName
     * @param vcrContentType object class used when the DataObject has none
     * @param storeInCache whether the created node is cached
     * @return the node, or null for a link
     * @throws RepositoryException
     */
    public static UCMNode createNode(String user, ID nodeId, ID parentId, String parentPath, DataObject nodeData, String repoName, String vcrContentType, boolean storeInCache) throws RepositoryException
    {
    	String typeName = nodeData.get("vcrObjectClass");

        // Resolution order is vcrObjectClass, then the caller's vcrContentType, then "IDC:Folder".
        // The folder branches below then read dCollection* fields.
        if (typeName == null || typeName.equals("")) {
        	if (debug.ON) debug.out("No object class found in DataObject");
        	if (vcrContentType != null && vcrContentType.length() > 0){
        		if (debug.ON) debug.out("Using ", vcrContentType);
        		typeName = vcrContentType;
        	} else {
	    		debug.out("vcrObjectClass has no value in DataObject.  Assuming IDC:Folder");
	    		typeName = "IDC:Folder";
        	}
        }
        
    	String linkName = nodeData.get("dLinkName");
        // A link yields null. This check runs before any object class lookup, and callers must
        // handle the null.
        if (linkName != null && !linkName.equals("")){
        	//ignore links
        	return null;
        }

        // Create property list
        ObjectClassFactory ocFactory = ObjectClassFactory.getInstance(repoName);
        ObjectClass oc = ocFactory.getObjectClass(typeName);
        // This is true only for servers below version 11. It changes which creator field and which
        // date fields are read for documents.
        boolean isUCM10 = !UCMBridge.getBridge(repoName).ucmServerIsAtLeastVersion("11");
        
        String nodeName, createdBy, modifiedBy;
        if (typeName.equals("IDC:Folder")){
        	nodeName = nodeData.get("dCollectionName");
        	createdBy =nodeData.get("dCollectionCreator");
        	// A missing folder creator is only logged; createdBy stays null and the node is still
        	// built.
        	if (createdBy == null) UCMSPIMessageLogger.missingFolderCreator(repoName, nodeId.getUid());
        	modifiedBy =nodeData.get("dCollectionModifier");
        } else {
        	nodeName = nodeData.get("dOriginalName");
        	if (isUCM10)
        		createdBy = nodeData.get("dDocAuthor");
        	else
        		createdBy = nodeData.get("dDocCreator");        		
        	modifiedBy = nodeData.get("dDocAuthor");
        }

        
        PropertyDefinition[] pdefs = oc.getPropertyDefinitions();
        List<Property> props = new ArrayList<Property>();
        boolean partiallyLoaded = false;
        
        // -1 means the size is unknown. dFileSize takes precedence over VaultFileSize. The value
        // must parse as a long; non-numeric text throws NumberFormatException.
        long size = -1;
        if (nodeData.get("dFileSize") != null)
        {
            String fileSize = nodeData.get("dFileSize");
            size = Long.parseLong(fileSize);
        }
        else if (nodeData.get("VaultFileSize") != null)
        {
            String fileSize = nodeData.get("VaultFileSize");
            size = Long.parseLong(fileSize);
        }

        // get the properties from the data object
        for (PropertyDefinition pdef: pdefs){
        	
        	String pdefName = pdef.getName();
        	if (pdefName.equals("idcPrimaryFile"))
        	{
                // The primary file property needs a known size. Without one, it is left out and
                // the node is flagged as partially loaded.
                if (size != -1)
                {
                    Property prop = 
                            PropertyFactory.createBinaryProperty("idcPrimaryFile", nodeData.get("dDocName"), "primary", nodeData.get("dOriginalName"), nodeData.get("dFormat"), size);
                    props.add(prop);
                }
                else
                {
                    partiallyLoaded = true;
                }
        	}
        	else if (nodeData.get(pdef.getName()) != null){
        		Property prop = PropertyFactory.createProperty(pdef, pdef.getName(), null, nodeData, oc.getName(), repoName);
        		if (prop != null){
        			props.add(prop);
        		} else {
        			// A property value the factory cannot build also flags the node as partially
        			// loaded instead of failing.
        			partiallyLoaded = true;
        		}
        	}
        	else if (pdef.getName().equals("dCollectionPath")){

        		String collectionPath;
        		if (parentPath == null){
        			// The collection path is built because the row does not carry it. For example,
        			// parent "/a" or "/a/" with name "b" both give "/a/b", and a null parent gives
        			// "/b".
        			collectionPath = "/" + nodeName;
        		} else {
        			if (parentPath.endsWith("/")){
        				collectionPath = parentPath + nodeName;
        			} else {
        				collectionPath = parentPath + "/" + nodeName;
        			}
        		}
        		Property prop = PropertyFactory.createStringProperty(repoName, pdef, collectionPath);
        		props.add(prop);
        	}
            else if (pdef.getName().equals("VaultFileSize"))
            {
                // This branch runs only when the row has no VaultFileSize, so the value comes from
                // dFileSize or is "-1".
                Property prop = PropertyFactory.createLongProperty(pdef, Long.toString(size));
                props.add(prop);
            }
        	else {
        		// Any other definition missing from the row marks the node as partially loaded.
        		partiallyLoaded = true;
        	}
        }

    	// Now, create the Node
        Calendar createDate;
        Calendar modifiedDate;
        
        if (typeName.equals("IDC:Folder")){
        	createDate = nodeData.getCalendar("dCreateDate");
        	modifiedDate = nodeData.getCalendar("dLastModifiedDate");
        } else if (isUCM10){
        	createDate = nodeData.getCalendar("dCreateDate");
        	// On pre-11 servers, documents expose only dCreateDate, so it serves as both dates.
        	modifiedDate = nodeData.getCalendar("dCreateDate");
        } else {
        	createDate = nodeData.getCalendar("dDocCreatedDate");
        	modifiedDate = nodeData.getCalendar("dDocLastModifiedDate");
        }
        	
		// fall back to the creation date when no modification date is present
		if (modifiedDate == null) {
			// Without this fallback, a folder or document with no modification date would get a
			// null modifiedDate.
			modifiedDate = createDate;
		}

		// This uses the same joining rule as dCollectionPath above, so path and dCollectionPath
		// always agree.
		String path;
		if (parentPath == null){
			path = "/" + nodeName;
		} else if (parentPath.endsWith("/")){
			path = parentPath + nodeName;
		} else {
			path = parentPath + "/" + nodeName;
		}
		return createNode(props, createdBy, modifiedBy, nodeId, oc, parentId, path, createDate, modifiedDate, partiallyLoaded, repoName, storeInCache);
    }
    
    /**
     * Creates a node using the VcrNode and VcrPropertyValues result sets of the binder.
     * 
     * @param user
     * @param binder
     * @param id
     * @param repoName
     * @param storeInCache
     * @return the node
     * @throws RepositoryException
     */
    public static UCMNode createNode(String user, DataBinder binder, ID id, String repoName, boolean storeInCache) throws RepositoryException {
    	
    	// A missing result set is reported as the node not existing for this user.
    	DataResultSet vcrNodeRS = getResultSet(user, id, binder, "VcrNode");
    	if (binderDebug.ON) 
    		BinderDebug.dumpResultSet(binder, "VcrNode");
    	DataResultSet vcrPropValuesRS = getResultSet(user, id, binder, "VcrPropertyValues");
    	// Both result sets must hold at least one row; only the first row of each is read. An
    	// empty set throws IndexOutOfBoundsException.
    	DataObject propValuesDataObject = vcrPropValuesRS.getRows().get(0);

        DataObject vcrNodeDataObject = vcrNodeRS.getRows().get(0);
        String ocName = vcrNodeDataObject.get("objectClass");
        // The parent's dCollectionID may be "", "-1", "0" or null; createParentId maps all of
        // these to the root.
        String collectionID = vcrNodeDataObject.get("parentID");
        
        /* normalize the path returned by the server */
        String path = getPath(vcrNodeDataObject);
        if(debug.ON) debug.out("Original Path: ", path);
        path = PathHelper.normalizePath(path);
        if(debug.ON) debug.out("Normalized Path: ", path);
        String createdBy, modifiedBy;
        
        // Folder creator and modifier come from the property values. Document creator and modifier
        // come from the VcrNode row.
        if (IDFactory.isFolder(id)){
        	createdBy = propValuesDataObject.get("dCollectionCreator");
        	if (createdBy == null) UCMSPIMessageLogger.missingFolderCreator(repoName, id.getUid());
        	modifiedBy = propValuesDataObject.get("dCollectionModifier");
        } else {
            createdBy = vcrNodeDataObject.get("createdBy");
            modifiedBy = vcrNodeDataObject.get("modifiedBy");
        }
        
        Calendar createDate = vcrNodeDataObject.getCalendar("createdDate"); 
        // Unlike the DataObject overload, a null modifiedDate is passed through without falling
        // back to createDate.
        Calendar modifiedDate = vcrNodeDataObject.getCalendar("modifiedDate");

        // Sanity checks
        // the createDate is required.
        if (createDate == null){
        	throw new RepositoryRuntimeException(textFormatter.nodeDateCannotBeNull("createdDate"));
        }
                
        //initialize parent
        ID pid = createParentId(collectionID);

        //Based on object class, determine which properties we should configure values on
        ObjectClassFactory ocFactory = ObjectClassFactory.getInstance(repoName);
        ObjectClass oc = ocFactory.getObjectClass(ocName);
        
        if (oc == null)
        {
        	throw new NoSuchObjectClassException(textFormatter.noSuchObjectClass(ocName));
        }
        
        List<Property> props = new ArrayList<Property>();
        List<String> nestedPropNames = new ArrayList<String>();
        
        // type 6: nested property
        for (PropertyDefinition pdef : oc.getPropertyDefinitions()){
        	if (pdef.getType() == PropertyDefinition.NESTED){
        		nestedPropNames.add(pdef.getName());
        	}
        }
        
        long size = -1;
        if (propValuesDataObject.get("dFileSize") != null)
        {
            String fileSize = propValuesDataObject.get("dFileSize");
            size = Long.parseLong(fileSize);
        }
        else if (propValuesDataObject.get("VaultFileSize") != null)
        {
            String fileSize = propValuesDataObject.get("VaultFileSize");
            size = Long.parseLong(fileSize);
        }
        
        // get the properties from the data object
        for (PropertyDefinition pdef: oc.getPropertyDefinitions()){
        	String pdefName = pdef.getName();
        	boolean propFound = false;
        		// keySet holds each key once, so a definition adds at most one property here.
        		for (String pname: propValuesDataObject.keySet()) {
        			if (pdefName.equals(pname)){
        				propFound = true;
        			props.add(PropertyFactory.createProperty(pdef, pname, binder, propValuesDataObject, ocName, repoName));
        			}
        	}

        	if (!propFound){
        		
        		//if this is a nested property initialized parent, don't bother adding
        		boolean addEmptyProperty = true;
        		// A child of a nested property, such as "parent.child", gets no empty placeholder.
        		// A dotted name whose prefix is not nested still gets one.
        		if (pdefName.contains(".")){
        			String prefix = pdefName.substring(0, pdefName.indexOf("."));
        			if (nestedPropNames.contains(prefix)){
        				addEmptyProperty = false;
        			}
        		}
        		else if (pdef.getName().equals("VaultFileSize")) 
        		{
                    Property prop = PropertyFactory.createLongProperty(pdef, Long.toString(size));
                    props.add(prop);
                    addEmptyProperty = false;
                }
        		
        		if (addEmptyProperty){
        			// type 5: binary property
        			if (pdef.getType() == PropertyDefinition.BINARY){
        				// A binary placeholder has an empty rendition, no name or format, and size
        				// 0. Its dDocName comes from the binder's local data.
        				props.add(PropertyFactory.createBinaryProperty(pdefName, binder.getLocal("dDocName"), "", null, null, 0));
        			} else {
        				Property prop = PropertyFactory.createProperty(pdef);
        				props.add(prop);
        			}
        		}
        	}
        }
        
        // This path adds every definition, found or as a placeholder, so the node is never marked
        // partially loaded.
        return createNode(props, createdBy, modifiedBy, id, oc, pid, path, createDate, modifiedDate, false, repoName, storeInCache);
    }

    /**
     * Creates a UCM node from the given properties and meta data, and
     * optionally caches it.
     * 
     * @param props
     * @param author
     * @param modifiedBy
     * @param nodeId
     * @param objectClass
     * @param parentId
     * @param path
     * @param createDate
     * @param modifiedDate
     * @param partiallyLoadedProps
     * @param repoName
     * @param storeInCache
     * @return the node
     */
    private static UCMNode createNode(List<Property> props, String author, String modifiedBy, ID nodeId, ObjectClass objectClass, 
    		ID parentId, String path, Calendar createDate, Calendar modifiedDate, boolean partiallyLoadedProps, String repoName, boolean storeInCache) {
    	
        Property[] properties = new Property[props.size()];
        properties = props.toArray(properties);
        
        // create node
        boolean hasChildren = true;
        // hasChildren follows only the folder UID. Every folder counts as having children, even an
        // empty one, which makes its UCMNode type 0.
        if (!IDFactory.isFolder(nodeId)){
        	hasChildren = false;
        }

        // create UCM node
        UCMNode node = new UCMNode(createDate, 
                                   author, 
                                   hasChildren, 
                                   nodeId, 
                                   modifiedBy, 
                                   modifiedDate,
                                   objectClass, 
                                   parentId,
                                   path, 
                                   properties,
                                   partiallyLoadedProps);

        // cache the node
        if (storeInCache)
        {
        	// The node is cached only after it is fully built.
        	UCMCacheHelper.cacheNode(node, repoName);
        }
        
        debug.out(node.toString());
    	
    	return node;
    }
    
    /**
     * Creates a parent ID based on the dCollectionID.  If the dCollectionID is
     * empty, "-1" or "0" then the parent is the root, which has an ID without
     * a UID.  Otherwise the ID has the format IDC:Folder/[dCollectionID].
     * 
     * @param dCollectionID
     * @return the parent id
     */
    public static ID createParentId(String dCollectionID)
    {
        // Null, "", "-1" and "0" all denote the root as parent.
        boolean isRootParent = dCollectionID == null || dCollectionID.equals("") || dCollectionID.equals("-1") || dCollectionID.equals("0");
        
    	if (isRootParent)
    	{
            // The root's ID has no UID, which makes isFolder false for it.
            return new ID(null);
    	}
    	else{
            return IDFactory.createFolderID(dCollectionID);
    	}
    }
    
    private static DataResultSet getResultSet(String user, ID id, DataBinder dataBinder,
                                       String resultSetName) throws NoSuchNodeException
    {
        DataResultSet rs = dataBinder.getResultSet(resultSetName);
        if (rs == null) {
            throw new NoSuchNodeException(
                    textFormatter.noSuchNodeByID(id.toString(), user));
        }
        return rs;
    }
    
    /**
     * Returns the path based on the following rules:
     * 
     * If the path starts with a '/' then it is used as is.
     * 
     * If the path is empty or does not start with a '/' then
     * the path is built from the node's name.
     * 
     * @return the node's path
     */
    private static String getPath(DataObject nodeData)
    {
        String path = nodeData.get("path");
        
        // A blank or relative path is replaced by "/" plus the node name. Only an absolute path
        // from the server is kept.
        if (path == null || path.trim().equals(""))
        {
            path = "/" + nodeData.get("name");
        }
        else if (!path.startsWith("/"))
        {
            path = "/" + nodeData.get("name");
        }
        
        return path;
    }

}
