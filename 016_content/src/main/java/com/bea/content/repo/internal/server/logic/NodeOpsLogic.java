/*
 * Implements the server-side node operations of a content repository: creating, updating, moving,
 * copying and deleting nodes, reading nodes and their properties, and serving binary property
 * bytes. Write operations validate their input against the node persister and TypeOpsLogic, take
 * ids from database sequences, and hand the prepared NodeData and property lists to the persister.
 * When the persister reports cache support, the node and binary caches, keyed by repository name,
 * are read first and then flushed or refilled after each write. Create, update, delete, copy and
 * reorder operations queue content events through the environment's synchronizer when eventing is
 * enabled for the repository.
 */
package com.bea.content.repo.internal.server.logic;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryHelper;
import com.bea.content.ConstraintViolationException;
import com.bea.content.ContentContext;
import com.bea.content.IContentContext;
import com.bea.content.InvalidNodeNameException;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.NodeExistsException;
import com.bea.content.PathHelper;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.internal.CMTempFile;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.internal.server.common.SizeInputStream;
import com.bea.content.internal.server.dao.Environ;
import com.bea.content.internal.server.dao.io.NonResettableDigestInputStream;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.NestedHelper;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.repo.internal.client.common.NodeData;
import com.bea.content.repo.internal.client.common.PropertyChoiceData;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.PropertyValueData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.client.common.events.ContentCreateEvent;
import com.bea.content.repo.internal.client.common.events.ContentDeleteEvent;
import com.bea.content.repo.internal.client.common.events.ContentEventHelper;
import com.bea.content.repo.internal.client.common.events.ContentUpdateEvent;
import com.bea.content.repo.internal.server.common.CacheHelper;
import com.bea.content.repo.internal.server.common.PropertyHelper;
import com.bea.content.repo.internal.server.common.PropertyValidator;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.persister.BinaryPropertyHelper;
import com.bea.content.repo.internal.server.persister.INodePersister;
import com.bea.content.repo.internal.server.persister.IWorkflowPersister;
import com.bea.content.repo.internal.server.persister.PersisterFactory;
import com.bea.content.spi.FilterCriteria;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.content.spi.SortCriteria;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Sequencer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds one repository environment and the node persister built from it; the persister's cache and
 * cascade capabilities are read once, at construction.
 */
public class NodeOpsLogic
{
   private RepoEnviron env;
   /**
    * Persister that performs the reads and writes of nodes, property values, workflow links and
    * child ordering; obtained from PersisterFactory for env.
    */
   private INodePersister np;
   /**
    * Captured from the persister at construction; it gates the cache reads and writes in this
    * class, while updateProperties and cacheSupported() ask the persister again instead.
    */
   private boolean cacheSupported; 
   private boolean manuallyCascade;

   /**
    * Sequence names passed to Environ: node ids come from the first, and each property value id
    * from the second.
    */
   private static final String SEQUENCE = "NODE_ID_SEQUENCE";
   private static final String PROPERTY_SEQUENCE = "PROPERTY_ID_SEQUENCE";
   
   private static final Debug DEBUG =  Debug.getInstance(NodeOpsLogic.class);
   /**
    * Separate debug channel, named after this class plus a suffix, that traces which delete
    * strategy deleteNode takes.
    */
   private static final Debug cascadeDebug =  Debug.getInstance(NodeOpsLogic.class.getName() + ".cascade");

   private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

   /**
    * Each construction asks PersisterFactory for a persister; updateProperties builds a second
    * instance from the same env for its binary steps.
    */
   public NodeOpsLogic(RepoEnviron env)
   {
      this.env = env;
      this.np = PersisterFactory.getNodePersister(env);
      this.cacheSupported = this.np.nodeCacheSupported();
      this.manuallyCascade = this.np.manuallyCascade();
   }

   /**
    * Delegates a liveness check to the persister; a failure reaches the caller as
    * RepositoryException.
    */
   public void ping()
   throws RepositoryException
   {
      np.ping();
   }
   
   /**
    * Validates and persists a new node and returns the same Node instance, now holding its id,
    * path, workflow status and, when the persister returns true, its merged properties. The checks
    * run in a fixed order: parent existence, sibling name clash, type, workflow, properties
    * without a type, path, name characters. Only after all of them pass is an id drawn and the
    * properties split, processed and stored, so a rejected node consumes no id.
    */
   public Node create(Node node)
      throws RepositoryException, NodeExistsException,
         NoSuchObjectClassException, NoSuchPropertyException
   {
      assert node != null;
      final NodeData nodeData = node.getData();
      assert nodeData != null;

      if (DEBUG.ON)
         DEBUG.out("creating node, createDate: " + nodeData.getCreateDate() +
            " createdBy: " + nodeData.getCreatedBy() +
            " modifiedDate: " + nodeData.getModifiedDate()  +
            " path: " + nodeData.getPath() +
            " name: " + nodeData.getName() +
            " parentData: " + nodeData.getParentId() +
            " type: " + nodeData.getType() + " type id: " + nodeData.getTypeId()
         );
      // check that the parent node exists
      if (nodeData.getParentId() != null)
      {
         // A non-null parent id must resolve to an existing node; a null parent id makes the new
         // node a root.
         if (!np.nodeExists(nodeData.getParentId()))
         {
            throw new NoSuchNodeException(
               textFormatter.createParentNodeExistsError(
                  nodeData.getParentId(), nodeData.getName()
               )
            );
         }
      }
     // Sibling names must be unique: a node with the same parent id and name, the null parent of
     // roots included, is rejected with NodeExistsException.
     boolean nodeExists = np.nodeExistsWithParentIdAndName(
         nodeData.getParentId(), nodeData.getName()
      );
     if (nodeExists)
     {
         throw new NodeExistsException(
            textFormatter.nodeExistsError(nodeData.getName())
         );
      }

      // validate the object class id
      Type nodeType = validateType(nodeData.getTypeId());
      
      // Property definitions are loaded here so validateAndSplitProperties can match property
      // names against them and apply defaults.
      if (nodeType != null)
      {
         nodeType.loadPropertyDefinitions();
      }
      
      // if there is a workflow associated with this node
      // check to make sure the workflow exists
      if (nodeData.getWorkflowId() != null)
      {
         // A workflow id, when given, must name an existing workflow; an unknown one fails with a
         // plain RepositoryException.
         IWorkflowPersister wp = PersisterFactory.getWorkflowPersister(env);
         if (!wp.workflowExists(nodeData.getWorkflowId()))
         {
            throw new RepositoryException(
               textFormatter.workflowDoesNotExist()
            );
         }
      }
  
      // Validate that there is no property unless attached type has definition
      if (nodeData.getTypeId() == null && nodeData.getProperties() != null &&
          nodeData.getProperties().size() > 0)
      {
         // A node without a type may carry no properties at all; a null or empty property
         // collection passes.
         throw new NoSuchPropertyException(
            textFormatter.propertyWithNoTypeError()
         );               
      }
  
      // create the path
      TypeData typeData = (nodeType != null)?nodeType.getData():null;
      String newNodePath;
      // The path is the parent's stored path with the name appended by PathHelper.addLast; a root
      // named 'a' becomes '/a'.
      if (nodeData.getParentId() != null)
      {
         Integer parentId = nodeData.getParentId();
         // Fetched with all three load flags false, like findByPrimaryKey, since only the parent's
         // path is used here.
         NodeData parentData = np.retrieveNodeById(parentId, false, false, false);
         newNodePath = PathHelper.addLast(parentData.getPath(), nodeData.getName());
      }
      else
      {
         // a root node gets a leading '/'
         newNodePath = "/" + nodeData.getName();
      }
      nodeData.setPath(newNodePath);

      // validate name is okay
      if (!isNodeNameValid(nodeData.getName()))
      {
         // Names containing '/' or '\' are refused, since '/' separates the segments of the path
         // just built.
         throw new InvalidNodeNameException(
            textFormatter.invalidNodeNameCharacter(nodeData.getName())
         );
      }

      Integer id = null;
      try
      {
         // A new id is drawn from the node sequence; any failure there, checked or unchecked, is
         // rethrown as RepositoryException naming the node.
         id = new Integer(Environ.getSequence(SEQUENCE));         
      }
      catch (Exception e)
      {        
         throw new RepositoryException(textFormatter.nodeCreationFailed(nodeData.getName()), e);
      }
      nodeData.setId(id);
      // Every new node starts with workflow status 4 and no children, whatever the caller put in
      // these fields.
      nodeData.setWorkflowStatus(4);
      nodeData.setHasChildren(false);

      // break down properties into implicit and explicit columns
      List<PropertyData> implProps = new ArrayList<PropertyData>();
      List<PropertyData> explProps = new ArrayList<PropertyData>();
      // Only typed nodes get their properties split; an untyped node reaches the persister with
      // both lists empty.
      if (nodeData.getTypeId() != null && nodeType != null)
      {
         // STREAMING_ENABLED is read from the repository's public config on every call; a missing
         // property parses to false.
         IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
            .getPublicRepositoryConfig(new ContentContext(), this.env.getRepositoryId().getName());
         Boolean stream = 
            Boolean.parseBoolean(config.getProperties().getProperty("STREAMING_ENABLED"));
         validateAndSplitProperties(
            nodeData, nodeType.getData(), implProps, explProps, stream
         );
      }
      
      // wrap or cache the streams of any binary implicit properties
      for (PropertyData implicitProp : implProps)
      {
         // Binary implicit values are read into memory with checksum and size, or wrapped for
         // later checksumming, before the persister consumes them; processBinaryProperty returns
         // at once for other types.
         processBinaryProperty(implicitProp);
      }

      // Its boolean result selects below whether the merged properties are kept and cached on the
      // node, or discarded so that they are read from the persister later.
      boolean validChecksum = np.createNode(nodeData, typeData, implProps, explProps);

      // merge explicit column values back into the implicit properties
      HashMap<PropertyHelper.Key,PropertyData> propertyMap =
         new HashMap<PropertyHelper.Key,PropertyData>();
      // An implicit property with the same name as an explicit one has its values replaced by the
      // explicit value; this restores the valueless twin that validateAndSplitProperties put in
      // the implicit list. Each implicit property is then folded into propertyMap by
      // PropertyHelper.populateProperty.
      for (PropertyData implicitProp : implProps)
      {
         for (PropertyData explicitProp : explProps)
         {
            if (implicitProp.getName().equals(explicitProp.getName()))
            {
               implicitProp.removeValues();
               implicitProp.addValue(explicitProp.getValue());
            }
         }

         propertyMap = PropertyHelper.populateProperty(propertyMap, implicitProp);
      }

      if (validChecksum)
      {
         // When creating a new node with binaries, make sure we update the
         // 'node' object to contain the appropriate binary checksum.
         nodeData.setProperties(propertyMap.values());
 
         node.setPropertiesLoaded(true);
         // The new node is cached fully loaded, and a non-root parent's entry is flushed, keyed by
         // the parent id and the lineage of the new path, so the parent is next read from the
         // persister.
         if (cacheSupported) 
         {
            CacheHelper.addNodeCacheEntry(env.getRepositoryId().getName(), node);
         
            if ( nodeData.getParentId() != null) 
            {
               CacheHelper.flushNodeCacheEntry( env.getRepositoryId().getName(), 
                       nodeData.getParentId(), PathHelper.getLineage(nodeData.getPath()));
            }
         }
      }
      else
      {
         // Without a true result the properties are dropped and flagged unloaded, so getProperties
         // will fetch them from the persister.
         nodeData.setProperties(null);
         node.setPropertiesLoaded(false);
      }
      
      // The event is queued only after persistence; failures inside createContentEvent are caught
      // there, so they never fail the create.
      createContentEvent(node, (nodeType != null)?nodeType.getData().getName():null);

      return node;
   }

   /**
    * Persists changes to an existing node: validates type and parent, recomputes and moves the
    * path when the name or parent changed, diffs properties against the stored ones, writes node
    * data, reorders a moved node, refreshes binary checksums, updates caches and queues a 'move'
    * or 'save' event. The stored node is loaded first through findByPrimaryKey, so an unknown id
    * fails with NoSuchNodeException before anything is written.
    */
   public Node update(Node node)
      throws RepositoryException, NoSuchNodeException,
         NoSuchObjectClassException, NoSuchPropertyException
   {
      assert node != null;
      final NodeData nodeData = node.getData();
      assert nodeData != null;
      Integer nodeId = nodeData.getId();
      assert nodeId != null;
      Node oldNode = findByPrimaryKey(nodeId);
      NodeData oldNodeData = oldNode.getData();
      assert oldNodeData != null;

      // validate the object class id
      Type nodeType = validateType(nodeData.getTypeId());
      if (nodeType != null)
      {
         nodeType.loadPropertyDefinitions();
      }
  
      // validate for no property without type
      if (nodeData.getTypeId() == null && nodeData.getProperties() != null &&
          nodeData.getProperties().size() > 0)
      {
         throw new NoSuchPropertyException(
            textFormatter.propertyWithNoTypeError()
         );               
      }
  
      // validate the parent node id
      Integer nodeParentId = nodeData.getParentId();
      Integer oldNodeParentId = oldNodeData.getParentId();
      // A node cannot be its own parent; a parent inside the node's own subtree is caught later by
      // validateParentChange.
      if (nodeParentId != null && nodeParentId.equals(nodeId))
      {
         throw new RepositoryException(
            textFormatter.nodeParentIdError()
         );
      }

      // validate the node path
      String path = nodeData.getPath();
      String newPath = null;
      boolean pathChanged = false;
      boolean isMove = false;
      // Rename: the old name is cut off the end of the caller's path and the new name appended.
      // Example: path '/a/old' with old name 'old' gives index 2 and prefix '/a', to which addLast
      // appends the new name.
      if(!nodeData.getName().equals(oldNodeData.getName()))
      {
         isMove = false;
         // the path is going to end in this nodes name and so we
         // want everything up to that.
         int index = path.lastIndexOf("/" + oldNodeData.getName());
         newPath = path.substring(0, index);
         newPath = PathHelper.addLast(newPath, nodeData.getName());
         pathChanged = true;
      }
      // if the node parents do not match
      if ((nodeParentId == null && oldNodeParentId != null) ||
          (nodeParentId != null && oldNodeParentId == null) ||
          (nodeParentId != null && !nodeParentId.equals(oldNodeParentId)) )
      {
         // A parent change is a move; its path is rebuilt from the new parent's path and the
         // possibly new name, so it replaces any path computed for a rename above.
         isMove = true;
         // get the parent node's path and then reconstruct this node's path
         NodeData parentData = np.retrieveNodeById(nodeParentId, false, false, false);
         // When no parent data comes back the node is treated as a root, with path '/' plus its
         // name.
         if (parentData != null)
         {
            newPath = PathHelper.addLast(parentData.getPath(), nodeData.getName());
         }
         else
         {
            // if the parent is null then assume this is the root
            newPath = "/" + nodeData.getName();
         }
         pathChanged = true;
      }
      // validateParentChange runs while nodeData still holds the old path, which its ancestor
      // check compares against; only then is the new path set.
      if (pathChanged)
      {
         // validate destination
         validateParentChange(node, newPath);
         // move child nodes
         nodeData.setPath(newPath);
         // flush the node cache before moving the tree so no entry
         // with the old path is served afterwards
         if (cacheSupported) {
            // The whole node cache is flushed, since every descendant's cached path is about to
            // change.
            CacheHelper.flushNodeCache( env.getRepositoryId().getName());
         }
         // The persister moves the subtree from the old path to the new one; path still holds the
         // path from before this update.
         np.moveNodeTreeByPath(nodeData.getName(), path, newPath);
      }
      
      // update the modified date/time
      nodeData.setModifiedDate(new Timestamp(System.currentTimeMillis()));

      TypeData typeData = (nodeType != null)?nodeType.getData():null;
      
      // Stored properties are read without binaries and without streaming before the cache entry
      // is flushed, so they may come from the cached node.
      Collection<PropertyData> oldPropData =
         this.getProperties(nodeId, false, false);
      // The node's old entry and all binary cache entries are dropped before the properties are
      // rewritten.
      if (cacheSupported) {
           CacheHelper.flushNodeCacheEntry( env.getRepositoryId().getName(), 
                  oldNodeData.getId(), oldNodeData.getPath());
           CacheHelper.flushBinaryCache( env.getRepositoryId().getName());
      }

      List<PropertyData> explProps = new ArrayList<PropertyData>();
      IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
         .getPublicRepositoryConfig(new ContentContext(), this.env.getRepositoryId().getName());
      Boolean stream = 
         Boolean.parseBoolean(config.getProperties().getProperty("STREAMING_ENABLED"));
      // explProps starts empty and is filled through the persister's sequenceProperty calls inside
      // updateProperties, then handed with the node data to updateNodeData.
      Collection<PropertyData> newPropData =
         updateProperties(nodeId, nodeData.getProperties(), oldPropData,
                          explProps, typeData, stream);
      nodeData.setProperties(newPropData);
      np.updateNodeData(nodeData, explProps);
      // if the node was moved, reorder it under its new parent
      if (isMove)
      {
         // A moved node is placed under its new parent with a null destination child, which the
         // orderBefore javadoc allows.
         this.np.orderBefore(nodeParentId, nodeId, null);
      }

      // Only a non-empty list returned by BinaryPropertyHelper leads to a persister write of the
      // binary fields.
      List<PropertyData> binaryProperties =
         BinaryPropertyHelper.updateBinaryPropertyChecksums(nodeData.getProperties());
      if (binaryProperties.size() > 0)
      {
         np.updateBinaryPropertyFields(binaryProperties);
      }

      // update node cache
      Collection<PropertyData> ps = nodeData.getProperties();
      // Dirty flags are cleared after the writes so the returned and cached node reads as
      // unchanged.
      for (PropertyData p: ps)
      {
         p.setDirty(false);
      }
      if (cacheSupported)
      {
         // replace the node cache entry with a new one
         CacheHelper.addNodeCacheEntry(env.getRepositoryId().getName(), node);
         // since this is an update call and not a property or bytes level update
         // we do not know which bytes may have changed; consequently we must
         // flush out all binary cache entries.
         CacheHelper.flushBinaryCache( env.getRepositoryId().getName());
      }

      // The event action is 'move' for any path change, a plain rename included, and 'save'
      // otherwise.
      if (pathChanged) 
         updateContentEvent(node, "move", (nodeType != null)?nodeType.getData().getName():null);
      else 
         updateContentEvent(node, "save", (nodeType != null)?nodeType.getData().getName():null);

      return node;
   }
      
   
   // compares the new properties with the old ones and splits them into
   // properties to create, update and remove; returns the resulting
   // properties of the node
   private Collection<PropertyData> updateProperties(Integer nodeId,
                                                     Collection<PropertyData> newProperties,
                                                     Collection<PropertyData> oldProperties,
                                                     List<PropertyData> explProps,
                                                     TypeData typeData, 
                                                     boolean stream)
      throws RepositoryException
   {
      // A separate NodeOpsLogic on the same env supplies cacheSupported() and
      // processBinaryProperty for the binary steps below.
      NodeOpsLogic nodeOpsLogic = new NodeOpsLogic(env);
        
      // nodeProps collects the unchanged stored properties and finally becomes the result; the
      // other three lists are the delete, insert and update batches sent to the persister.
      Collection<PropertyData> nodeProps = new ArrayList<PropertyData>();
      Collection<PropertyData> createProps = new ArrayList<PropertyData>();
      Collection<PropertyData> removeProps = new ArrayList<PropertyData>();
      Collection<PropertyData> updateProps = new ArrayList<PropertyData>();
      
      // check changes to existing properties.
      // for each new property..
      if (newProperties != null)
      {
         for (PropertyData newProp : newProperties)
         {
            // find the old version of the same property
            boolean foundOldProp = false;
            // Matching uses propsAreSame, so a property with a null nested group id matches any
            // same-named one. oldProperties must not be null when newProperties is non-empty.
            for (PropertyData oldProp : oldProperties)
            {
               if (propsAreSame(newProp, oldProp) )
               {
                  // record that we've found the old prop
                  foundOldProp = true;
                  // Only dirty properties are written; a clean one is taken over as stored.
                  if (newProp.isDirty())
                  {
                     // get current properties
                     ArrayList<PropertyValueData> newValues =
                        (ArrayList<PropertyValueData>)newProp.getValues();
                     ArrayList<PropertyValueData> oldValues =
                        (ArrayList<PropertyValueData>)oldProp.getValues();
                     int newSize = newValues.size();
                     int oldSize = oldValues.size();
                     // Same count: each position becomes its own one-value property. A value whose
                     // old counterpart has an id takes that id and goes to the update batch;
                     // otherwise it goes to the create batch. Example: old values with ids 7 and 8
                     // and two new values give two update properties with ids 7 and 8.
                     if (oldSize == newSize)  // update
                     {
                        for (int i=0; i<newSize; i++)
                        {
                           PropertyValueData value = newValues.get(i);
                           if ((oldValues.get(i)).getId() != null)
                           {
                              value.setId(oldValues.get(i).getId());
                              PropertyData prop = null;
                              try
                              {
                                 // Each per-value property starts as a clone of newProp and is
                                 // then given a one-element value list.
                                 prop = (PropertyData)newProp.clone();
                              }
                              catch (CloneNotSupportedException e)
                              {
                                 throw new RepositoryRuntimeException(e);
                              }
                              ArrayList<PropertyValueData> valueList =
                                 new ArrayList<PropertyValueData>();
                              valueList.add(value);
                              prop.setValues(valueList);
                              updateProps.add(prop);
                              // The boolean passed to the persister is false for values that
                              // already exist and true for new ones.
                              np.sequenceProperty(nodeId, 
                                 prop,
                                 (typeData!= null)?typeData.getPropertyDefinition(newProp.getName()):null,
                                 explProps, false, stream);
                           }
                           else
                           {
                              PropertyData prop = null;
                              try
                              {
                                 prop = (PropertyData)newProp.clone();
                              }
                              catch (CloneNotSupportedException e)
                              {
                                 throw new RepositoryRuntimeException(e);
                              }
                              ArrayList<PropertyValueData> valueList =
                                 new ArrayList<PropertyValueData>();
                              valueList.add(value);
                              prop.setValues(valueList);
                              createProps.add(prop);
                              np.sequenceProperty(nodeId, 
                                 prop,
                                 (typeData!= null)?typeData.getPropertyDefinition(newProp.getName()):null,
                                 explProps, true, stream);
                           }
                        }
                     }
                     else if (oldSize < newSize) // create
                     {
                        PropertyData updateProp = new PropertyData(newProp.getName());
                        for (int i=0; i<oldSize; i++)
                        {
                           PropertyValueData value = newValues.get(i);
                           value.setId((oldValues.get(i)).getId());
                           updateProp.addValue(value);
                           updateProp.setNestedGroupId(value.getNestedGroupId());
                           
                        }
                        updateProps.add(updateProp);
                        np.sequenceProperty(nodeId, 
                           updateProp,
                           (typeData!= null)?typeData.getPropertyDefinition(newProp.getName()):null,
                           explProps, false, stream);

                        PropertyData createProp = new PropertyData(newProp.getName());
                        for (int i=oldSize; i<newSize; i++)
                        {
                           PropertyValueData value = newValues.get(i);
                           createProp.addValue(value);
                           createProp.setNestedGroupId(value.getNestedGroupId());
                           
                        }
                        createProps.add(createProp);
                        np.sequenceProperty(nodeId, 
                           createProp,
                           (typeData!= null)?typeData.getPropertyDefinition(newProp.getName()):null,
                           explProps, true, stream);
                     }
                     else // delete
                     {
                        for (int i=0; i<newSize; i++)
                        {
                           PropertyValueData value = newValues.get(i);
                           value.setId((oldValues.get(i)).getId());
                        }
                        updateProps.add(newProp);
                        np.sequenceProperty(nodeId, 
                           newProp,
                           (typeData != null)?typeData.getPropertyDefinition(newProp.getName()):null,
                           explProps, false, stream);

                        PropertyData removeProp = new PropertyData(oldProp.getName());
                        for (int i=newSize; i<oldSize; i++)
                        {
                           PropertyValueData value = oldValues.get(i);
                           removeProp.addValue(value);
                           removeProp.setNestedGroupId(value.getNestedGroupId());
                        }
                        removeProps.add(removeProp);
                        np.sequenceProperty(nodeId, 
                           removeProp,
                           (typeData != null)?typeData.getPropertyDefinition(newProp.getName()):null,
                           explProps, false, stream);
                     }
                  }
                  else // not dirty
                  {
                     // An unchanged property is carried over as the stored version, not the
                     // caller's copy.
                     nodeProps.add(oldProp);
                     oldProp.setDirty(false);
                  }
                  // Only the first matching stored property is considered for each new property.
                  break;
               }
            } // end of for (PropertyData oldProp : oldProperties)
            // No stored match: the whole property goes to the create batch and is marked dirty.
            if (!foundOldProp) // this must be a new property
            {
               createProps.add(newProp);
               np.sequenceProperty(nodeId, 
                  newProp,
                  (typeData!= null)?typeData.getPropertyDefinition(newProp.getName()):null,
                  explProps, true, stream);
               newProp.setDirty(true);
            }
         } // end of for (PropertyData newProp : newProperties)
      } // end of if (newProperties != null)

      // if the attached type has properties, check if values
      // for those properties exist; if not create empty props
      // for them and check mandatory properties.
      if (typeData != null)
      {
         // Every type definition with no same-named new property gets an empty property inserted,
         // unless NestedHelper reports its name as nested; the empty property is then checked by
         // validateMandatoryProperty with the definition's mandatory flag and type. When
         // newProperties is null this happens for every non-nested definition.
         List<PropertyDefinitionData> propDefs = typeData.getPropertyDefinitions();
         for (PropertyDefinitionData propDef : propDefs)
         {
            // does this def exist now?
            boolean foundPropForDef = false;
            // search list of new properties
            if (newProperties != null)
            {
               for (PropertyData newProp : newProperties)
               {
                   if (newProp.getName().equals(propDef.getName()))
                   {
                     foundPropForDef = true;
                     break;
                  }
               }
            }
            if (foundPropForDef == false)
            {
               if (!NestedHelper.isNested(propDef.getName()))
               {
                  // the def is not here, so create an
                  // empty prop
                  if (DEBUG.ON)
                     DEBUG.out("Creating empty property");
                  PropertyData createProp = new PropertyData(propDef.getName());
                  createProps.add(createProp);
                  np.sequenceProperty(nodeId, 
                     createProp,
                     propDef,
                     explProps, true, stream);
                  PropertyValidator.validateMandatoryProperty(createProp,propDef.isMandatory(), propDef.getType());
               }
            }
         }
      }

      // check if any of the old properties match the new ones.
      // if they don't, they're being removed.  add them to the
      // remove list.
      if (oldProperties != null)
      {
         // Stored properties with no propsAreSame match among the new ones are removed; when
         // newProperties is null every stored property is removed.
         for (PropertyData oldProp : oldProperties)
         {
            boolean found = false;
            if (newProperties != null)
            {
               for (PropertyData newProp : newProperties)
               {
                  if (propsAreSame(oldProp, newProp) )
                  {
                     found = true;
                     break;
                  }
               }
            }
            if (!found)
            {
               removeProps.add(oldProp);
            }
         }
      }

      // now for each thats being removed, if its binary, flush it from cache
      // note that cacheSupported() is checked to ensure the spi has
      // BC/NC turned on
      boolean cacheSupported = nodeOpsLogic.cacheSupported();
      if (cacheSupported)
      {
        // Removed binaries are evicted from the binary cache by node id and property name.
        for (PropertyData prop: removeProps)   
        {
           if (prop.getType() == PropertyDefinition.BINARY)
           {
             CacheHelper.flushBinaryCacheEntry(
                  env.getRepositoryId().getName(),
                  prop.getNodeId(), prop.getName() );
           }
         }
      }

      // now invoke process binary to cache it for updates
      for (PropertyData prop: updateProps) 
      {
         // if binary, process it
         if (prop.getType() == PropertyDefinition.BINARY) 
         {
            // An updated binary's old cache entry is evicted first so processBinaryProperty can
            // cache the fresh bytes.
            if (cacheSupported)
            {
               CacheHelper.flushBinaryCacheEntry(
                  env.getRepositoryId().getName(),
                  prop.getNodeId(), prop.getName() );
            }
            nodeOpsLogic.processBinaryProperty(prop);
         }
      }

      // now for each thats being created, if its binary process it
      for (PropertyData prop: createProps) 
      {
         // if binary, process it
         if (prop.getType() == PropertyDefinition.BINARY) 
         { 
            // Created binaries are processed too; no eviction is needed since they had no cache
            // entry under this property.
            nodeOpsLogic.processBinaryProperty(prop);
         }
      }

      // delete properties that need to be deleted,
      // create properties that need to be created,
      // update properties that need to be updated, in this order
      np.deletePropertyValues(removeProps);
      np.insertPropertyValues(nodeId, createProps);
      np.updatePropertyValues(nodeId, updateProps);

      // assemble all created and updated properties into the node's property list
      ArrayList<PropertyData> createAndUpdateProps = new ArrayList<PropertyData>(createProps);
      // Created pieces come before updated ones in this list.
      createAndUpdateProps.addAll(updateProps);
       
      // Created and updated pieces are merged into nodeProps: a piece matching an existing entry
      // by propsAreSame has its values appended, otherwise it is added. A dirty property split
      // into pieces never reached nodeProps, so its pieces are joined here, created values first,
      // then updated values.
      for (PropertyData createAndUpdateProp : createAndUpdateProps) 
      {
         boolean foundInNodeList = false;
         for (PropertyData nodeProp : nodeProps)
         {
            if (propsAreSame(createAndUpdateProp, nodeProp) ) 
            {
               foundInNodeList = true;
               // add the new values to the existing property one by one
               List<PropertyValueData> createAndUpdatePropValues = createAndUpdateProp.getValues();
               for (PropertyValueData createValue : createAndUpdatePropValues)
               {
                  nodeProp.addValue(createValue);
               }
               break;
            }
         }
         // if its totally a new property, go ahead, add it to NodeData overall
         if (!foundInNodeList)
         {
            nodeProps.add(createAndUpdateProp);
         }
      }
      return nodeProps;
   }

   /**
    * Two properties match when their names are equal and their nested group ids are the same
    * reference, either is null, or both are equal. Only two different non-null group ids separate
    * same-named properties. Example: ('a', 1) and ('a', null) match; ('a', 1) and ('a', 2) do not;
    * ('b', 1) and ('a', 1) do not.
    */
   private boolean propsAreSame(PropertyData newProp, PropertyData oldProp)
   {
      boolean same = true;
      // compare names
      if (!newProp.getName().equals(oldProp.getName()))
         same = false;
      else
      {
         // compare nested group id
         if (newProp.getNestedGroupId() == oldProp.getNestedGroupId()) 
            same = true;
         else 
         {
            if ( (newProp.getNestedGroupId() == null) || (oldProp.getNestedGroupId() == null) )
               same = true;
            else
            {
               if (!newProp.getNestedGroupId().equals(oldProp.getNestedGroupId())) 
                  same = false;
            }
         }
      }
      return same;
   }
   

   /**
    * Deletes a node and its whole subtree. The subtree is collected before deletion so a delete
    * event can be queued for every removed node afterwards, the node itself last.
    */
   public void delete(Integer id)
      throws RepositoryException, NoSuchNodeException
   {
      if (!np.nodeExists(id))
      {
         throw new NoSuchNodeException(
            textFormatter.noSuchNodeError(id.toString())
         );
      }
      
      // retrieve the node so we can get children ids
      Node node = findByPrimaryKey(id);

      // getAllChildNodes lists each parent before its descendants; the node itself is appended at
      // the end.
      List<Node> nodes = getAllChildNodes(id);
      nodes.add(node);   

      // remove from cache
      if (cacheSupported && node.getData().getParentId() != null)
      {
         // For a non-root node, its binary entries and the parent's entry are flushed before the
         // rows go away.
         CacheHelper.flushBinaryCacheEntriesForNode(env.getRepositoryId().getName(), id);
         CacheHelper.flushNodeCacheEntry(env.getRepositoryId().getName(), 
           node.getData().getParentId(), PathHelper.getLineage(node.getData().getPath()));
      }
      
      // perform the delete
      deleteNode(id);

      // remove from cache
      if (cacheSupported)
      {
         // The node's own entry is flushed after the delete, by id and path read before it.
         CacheHelper.flushNodeCacheEntry(env.getRepositoryId().getName(), 
            id, node.getData().getPath());
      }

      // Events are queued only after the delete succeeded; an exception above leaves no events.
      for (Node n : nodes) 
         deleteContentEvent(n);
         
   }

   /**
    * Removes a node either with one cascading persister call or, when the persister asks for
    * manual cascading, by recursing into the children and deleting each row itself.
    */
   private void deleteNode(Integer id)
      throws RepositoryException
   {
      final String repositoryName = env.getRepositoryId().getName();
      // The persister is asked on each call. In the cascading branch, child cache entries are
      // cleared before the delete, since clearChildNodesFromCache finds the children through
      // getChildren and needs them to still exist.
      if (!np.manuallyCascade())
      {
         if (cascadeDebug.ON)
            cascadeDebug.out("Cascade delete nodes");

         // remove any of the children nodes from the cache
         clearChildNodesFromCache(repositoryName, id);

         // retrieve the node being deleted so we can get the path
         Node parentNode = findByPrimaryKey(id);

         // cascade the delete
         np.cascadeDeleteNodeById(id, parentNode.getData().getPath());

         // parentNode here is the deleted node itself, read before the cascade for its path, so
         // its entry is flushed by that id and path.
         if (cacheSupported)
         {
            CacheHelper.flushNodeCacheEntry(env.getRepositoryId().getName(),
                                          parentNode.getData().getId(),
                                          parentNode.getData().getPath());
         }
         
      }
      else
      {
         if (cascadeDebug.ON)
            cascadeDebug.out("Delete nodes manually");

         // find all children nodes
         QueryResult<Node> children =
            getChildren(id, 3, 
              new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED));
         List<Node> childResults = children.results();
         // Each child's subtree is removed before the child's parent row, depth first, so no child
         // row remains once its parent is deleted.
         for (Node child : childResults)
         {
            Integer childId = child.getData().getId();
            deleteNode(childId);

            if (cacheSupported)
            {
               CacheHelper.flushNodeCacheEntry(env.getRepositoryId().getName(),
                                          childId, child.getData().getPath());
            }
         }

         // delete this node
         np.deleteNodeById(id);
      }
   }

   /**
    * Returns the node for an id from the cache or the persister, adding persister reads to the
    * cache. A null id fails with the repository-root message, so the root itself cannot be fetched
    * as a node.
    */
   public Node findByPrimaryKey(Integer primaryKey)
      throws RepositoryException, NoSuchNodeException
   {
      if (primaryKey == null)
      {
         throw new NoSuchNodeException(
            textFormatter.repositoryRootNotNodeError()
         );
      }
      Node result = null;
      if (cacheSupported) 
      {
         result = CacheHelper.getNodeIdCacheEntry( env.getRepositoryId().getName(), primaryKey);
      }
            
      if (result == null)
      {

         // do not load binary and do not read streams
         NodeData data = np.retrieveNodeById(primaryKey, false, false, false);
         if (data == null)
         {
            throw new NoSuchNodeException(
               textFormatter.nodeFindByIdFailed(Long.valueOf(primaryKey.longValue()))
            );
         }

         result = new Node(env.getRepositoryId());
         result.setData(data);
         // Any properties returned by this light read mark the node as only partially loaded;
         // getProperties must be non-null here.
         if (data.getProperties().size() > 0)
            result.setPartiallyLoadedProperties(true);

         if (cacheSupported) 
         {
            CacheHelper.addNodeCacheEntry(env.getRepositoryId().getName(), result);
         }
      }
      else if (result.getData() != null) {
          // Cache hits have each property's dirty flag reset before return, so the node reads as
          // unchanged.
          NodeData data = result.getData();
          Collection<PropertyData> propD = data.getProperties();
          if (propD != null)
          {
              for (PropertyData p: propD) { 
                  DEBUG.out("Setting cached property dirty flag to false : ", p.getName() );
                  p.setDirty(false); 
              }
          }
      }

      return result;
   }

   /**
    * Path counterpart of findByPrimaryKey: path cache lookup, persister read with all load flags
    * false, partial-load flag, cache fill, and dirty flags cleared on hits.
    */
   public Node findByPath(String path)
      throws RepositoryException, NoSuchNodeException
   {
      Node result = null;
      if (cacheSupported) 
      {
         result = CacheHelper.getNodePathCacheEntry(env.getRepositoryId().getName(), path);
      }
      if (result == null)
      {
         // do not load binary and do not read streams
         NodeData data = np.retrieveNodeByPath(path, false, false, false);
         if (data == null)
         {
            throw new NoSuchNodeException(
               textFormatter.nodeFindByPathFailed(path)
            );
         }

         result = new Node(env.getRepositoryId());
         result.setData(data);
         if (data.getProperties().size() > 0)
            result.setPartiallyLoadedProperties(true);

         if (cacheSupported) 
         {
            CacheHelper.addNodeCacheEntry(env.getRepositoryId().getName(), result);
         }
      }
      else if (result.getData() != null) {
          NodeData data = result.getData();
          Collection<PropertyData> propD = data.getProperties();
          if (propD != null)
          {
              for (PropertyData p: propD) { 
                  DEBUG.out("Setting cached property dirty flag to false : ", p.getName() );
                  p.setDirty(false); 
              }
          }
      }

      return result;
   }

   /**
    * Copies a node and, recursively, its subtree under parentId, returning the new top node. Each
    * level re-checks its destination, creates the copy through create, so ids, paths and property
    * ids are new and the same validations apply, and then copies the children under the copy. A
    * null parentId copies the node as a root.
    */
   public Node copyNode(Node sourceNode, Integer parentId, boolean stream) 
      throws NoSuchNodeException, RepositoryException
   {
      // validate destination
      if (parentId != null && !np.nodeExists(parentId)) 
      {
         throw new NoSuchNodeException(
            textFormatter.copyNodeError(
               sourceNode.getData().getId().toString(), parentId.toString()
            )
         );
      }
        
      // validate destination not a child id -- cascading copy issue
      Integer sourceId = sourceNode.getData().getId();
      // Copying into the source itself or into any descendant is refused; otherwise the children
      // read below would include the copy just created, and the recursion would keep copying it.
      validateDestinationNotChild(sourceId, parentId);
      
      // copy contents to new node
      Node copiedNode = doNodeCopy(sourceNode, parentId, stream);

      // get full children nodes of source, for recursion
      QueryResult<Node> children = getChildren(sourceId, 3, new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED));
      // iterate children, recurse copy
      List<Node> childResults = children.results();
      for (Node child : childResults)
      {
         if (DEBUG.ON)
         {
            DEBUG.out("child node path: " + child.getData().getPath()); 
         }
         // Children go under the new copy's id, so the copied tree mirrors the source's shape.
         copyNode(child, copiedNode.getData().getId(), stream);
      }
      // This 'copy' event refers to the source node; the copy already got a create event inside
      // create.
      updateContentEvent(sourceNode, "copy", null);
      if (cacheSupported)    
         CacheHelper.addNodeCacheEntry(env.getRepositoryId().getName(), copiedNode);
      return copiedNode;
   }

   /**
    * Wraps the persister's child rows in Node objects for this repository and keeps the sort and
    * filter criteria the persister returned. A null parentId skips the existence check and is
    * passed on as is.
    */
   public QueryResult<Node> getChildren(Integer parentId, int nodeType, QueryCriteria queryCriteria)
      throws NoSuchNodeException, RepositoryException
   {
      assert queryCriteria != null;

      // validate the parent id exists
      if (parentId != null && !np.nodeExists(parentId))
      {
         throw new NoSuchNodeException(
            textFormatter.nodeFindByIdFailed(Long.valueOf(parentId.longValue()))
         );
      }
      QueryResult<NodeData> children =
         np.retrieveNodesByParentId(parentId, nodeType, queryCriteria);
      
      List<Node> childNodes = new ArrayList<Node>();
      List<NodeData> childResults = children.results();
      for (NodeData child : childResults)
      {
         Node childNode = new Node(env.getRepositoryId());
         childNode.setData(child);
         // Each child's property collection must be non-null; any properties present mark the
         // child as partially loaded.
         if (child.getProperties().size() > 0)
            childNode.setPartiallyLoadedProperties(true);
         childNodes.add(childNode);
      }
      
      return new QueryResult<Node>(childNodes, 
                                   new QueryCriteria(children.sortCriteria(),
                                                     children.filterCriteria()));
   }

   /**
    * Ranged variant: the context, startPos and numItems go straight to the persister, and unlike
    * getChildren the parent is not checked for existence.
    */
   public QueryResult<Node> getChildrenWithRangeAndQueryCriteria(
                               IContentContext context,
                               Integer parentId,
                               int startPos,
                               int numItems,
                               QueryCriteria queryCriteria)
      throws NoSuchNodeException, RepositoryException
   {
      assert queryCriteria != null;

      QueryResult<NodeData> children =
         np.retrieveNodesByParentIdWithRange(context, parentId, startPos, numItems, queryCriteria);
      
      List<Node> childNodes = new ArrayList<Node>();
      List<NodeData> childResults = children.results();
      for (NodeData child : childResults)
      {
         Node childNode = new Node(env.getRepositoryId());
         childNode.setData(child);
         if (child.getProperties().size() > 0)
            childNode.setPartiallyLoadedProperties(true);
         childNodes.add(childNode);
      }
      
      return new QueryResult<Node>(childNodes, 
                                   new QueryCriteria(children.sortCriteria(),
                                                     children.filterCriteria()));
   }

   /**
    * Same parent check as getChildren, then only the child ids are returned, as the persister
    * selects them for nodeType.
    */
   public Collection<Integer> getChildrenAsNodeIds(Integer parentId, int nodeType)
      throws NoSuchNodeException, RepositoryException
   {
      // validate the parent id exists
      if (parentId != null && !np.nodeExists(parentId))
      {
         throw new NoSuchNodeException(
            textFormatter.nodeFindByIdFailed(Long.valueOf(parentId.longValue()))
         );
      }
      
      return np.getChildNodeIdsWithNodeType(parentId, nodeType);
   }

   public boolean hasChildren(Integer nodeId) throws RepositoryException
   {
      return np.hasChildren(nodeId);
   }
   
   /**
    * Writes the workflow link directly, with no existence checks, no cache flush and no event.
    */
   public void setNodeWorkflow(Integer nodeUid, Integer workflowUid)
   throws RepositoryException
   {
      np.updateNodeWorkflow(nodeUid, workflowUid);
   }
   
   public QueryResult<Integer> getNodeUIDsForWorkflow(Integer workflowId, QueryCriteria queryCriteria) 
   throws RepositoryException
   {
      return np.getNodeIdsForWorkflow(workflowId, queryCriteria);
   }
   
   public Integer getWorkflowId(String nodePath)
   throws RepositoryException
   {
      return np.getWorkflowId(nodePath);
   }

   public boolean nodeExistsUsingType(Integer typeId)
      throws RepositoryException
   {
      return np.nodeExistsUsingType(typeId);
   }
   
   public boolean nodeExistsUsingTypes(Collection<Integer> typeIds)
      throws RepositoryException
   {
      return np.nodeExistsUsingTypes(typeIds);
   }

   /**
    * Returns a node's full property collection. A cached node with properties loaded answers
    * directly, so fetchBinaries and stream have no effect on such a hit. Otherwise the node is
    * read with properties, binaries and streaming as requested, and cached as fully loaded.
    */
   public Collection<PropertyData> getProperties(Integer nodeId, 
                                                 boolean fetchBinaries,
                                                 boolean stream)
      throws RepositoryException, NoSuchNodeException
   {
      if (DEBUG.ON)
         DEBUG.out("gettingProperties");

      Node node = null;
        if (cacheSupported){
            node = CacheHelper.getNodeIdCacheEntry(env.getRepositoryId().getName(), nodeId); 
        }

      // Existence is checked only when nothing was cached; a cached node whose properties are not
      // loaded goes straight to the read.
      if (node == null || !node.isPropertiesLoaded())
      {
         // validate the node id
         if (node == null && !np.nodeExists(nodeId))
         {
            throw new NoSuchNodeException(
               textFormatter.nodeFindByIdFailed(Long.valueOf(nodeId.longValue()))
            );
         }

         NodeData data = np.retrieveNodeById(nodeId, true, fetchBinaries, stream);
         node = new Node(env.getRepositoryId());
         node.setData(data);

         node.setPropertiesLoaded(true);
         node.setPartiallyLoadedProperties(false);

         if (cacheSupported)
         {
           CacheHelper.addNodeCacheEntry(env.getRepositoryId().getName(), node);
         }
      }
      return node.getData().getProperties();
   }
   
   /**
    * Rejects names containing a forward or back slash; an empty name passes and a null name throws
    * NullPointerException.
    */
   private boolean isNodeNameValid(String name)
   {
      return !name.contains("/") && !name.contains("\\");
   }
   
   // matches the node's properties against the type's property definitions,
   // applies defaults and splits them into implicit properties and
   // properties stored in explicit columns.
   private void validateAndSplitProperties(NodeData nodeData, TypeData typeData,
                                           List<PropertyData> implProps, List<PropertyData> explProps,
                                           boolean stream)
      throws RepositoryException
   {
      // A null property collection is treated as empty.
      Collection<PropertyData> properties = nodeData.getProperties();
      if (properties == null)
      {
         properties = new ArrayList<PropertyData>();
      }

      // make sure all property names are correct and required properties
      // are present
      Collection<PropertyDefinitionData> repoPropertyDefinitions = 
         typeData.getPropertyDefinitions();
      if (DEBUG.ON)
         DEBUG.out("Def size: " + repoPropertyDefinitions.size());
      // Locate the container property definition
      
      PropertyDefinitionData containerPropDef = null;
      // Only the first definition with a non-null nested type id is picked.
      for (PropertyDefinitionData tempDef : repoPropertyDefinitions)
      {
         if (tempDef.getNestedTypeId() != null)
         {
            containerPropDef = tempDef;
            break;
         }
      }
      
      // for each property definition
      for (PropertyDefinitionData propDef : repoPropertyDefinitions)
      {
         if (DEBUG.ON)
            DEBUG.out("Property to create: ", propDef.getName() );

         // propCount is the position within the property list, so the last pass can tell whether
         // any property matched this definition.
         int propCount = 0;
         boolean found = false;
         // if there are no properties, add a null so the
         // default value code gets called
         if (properties.size() == 0)
         {
            // A single null placeholder makes the inner loop run once, so an empty property with
            // defaults is created for each non-nested definition; the placeholder stays in the
            // list for the following definitions.
            properties = new ArrayList<PropertyData>();
            properties.add(null);
         }
         // for each named property
         for (PropertyData property : properties)
         {
            PropertyData newProperty = null;
            propCount++;
            // if the property exists in both places,
            // use the given property
            if (property != null && property.getName().equals(propDef.getName()))
            {
               if (DEBUG.ON)
                  DEBUG.out("Should create this property: " + property);
               // The caller's own object is used; properties whose names match no definition are
               // never added to either list.
               newProperty = property;
               found = true;
            }
            // if this is the last property in the list
            // and we haven't found a matching
            // property yet, then create an empty property
            if (newProperty == null &&
                propCount == properties.size() && !found
                && !NestedHelper.isNested(propDef.getName()))
            {
               if (DEBUG.ON)
                  DEBUG.out("Creating empty property.");
               // Created only on the last pass with no match, and never for nested definitions.
               // Example: properties [a, b] and definition c: neither pass matches, pass 2 is the
               // last, so an empty c is made there.
               newProperty = new PropertyData(propDef.getName());
            }

            // if the property has been found
            if (newProperty != null)
            {
               if (DEBUG.ON)
                  DEBUG.out("Creating property: ", newProperty );
               // The node id comes from nodeData, which create has already given a new id before
               // this call.
               newProperty.setNodeId(nodeData.getId());
               newProperty.setPropertyDefinitionId(propDef.getId());
               newProperty.setType(propDef.getType());
               // validate mandatory properties only for properties that
               // were created here
               if (!found)
               {
                  PropertyValidator.validateMandatoryProperty(newProperty, 
                                                              propDef.isMandatory(), 
                                                              propDef.getType());
               }
               // check if there is at least one property value present
               if (!newProperty.hasValueInstance())
               {
                  // add a default if available
                  PropertyValueData value = new PropertyValueData();
                  // A property with no value instance gets one, filled with the definition's
                  // default choice when there is one.
                  addChoices(value, propDef, stream);
                  newProperty.addValue(value);
                  newProperty.setNestedGroupId(value.getNestedGroupId());
               }
               // apply defaults to every value of a property without values
               if (!newProperty.hasValue())
               {
                  // If value instances exist but none has content, each one gets the default.
                  int size = newProperty.getValues().size();
                  for (int i = 0; i < size; i++)
                  {
                     addChoices(newProperty.getValues().get(i), 
                                propDef,
                                stream);
                  }
               }

               // Value ids come from the property sequence, one per value, before the property is
               // routed to a list.
               sequenceProperty(newProperty);
               // An explicit definition stores its value in its own column; a property with more
               // than one value there raises RepositoryException.
               if (propDef.isExplicit() && newProperty.hasValue())
               {
                  if (newProperty.getValues().size() > 1)
                  {
                     throw new RepositoryException(
                        textFormatter.explicitMultiValuePropertyDefinitionError()
                     );
                  }
                  newProperty.setExplicitColumn(propDef.getColumnName());
                  newProperty.setType(propDef.getType());
                  explProps.add(newProperty);

                  // create a second property data object that has no value instance
                  // and add it to implicit list so we create closure table entries
                  PropertyData propertyWithoutValue = new PropertyData();
                  // The valueless twin shares the name, node, definition, type and each value's
                  // id, column and nested group, so create can match it by name after persisting
                  // and restore the explicit value.
                  propertyWithoutValue.setName(newProperty.getName());
                  propertyWithoutValue.setNodeId(newProperty.getNodeId());
                  propertyWithoutValue.setPropertyDefinitionId(newProperty.getPropertyDefinitionId());
                  propertyWithoutValue.setType(newProperty.getType());
                  List<PropertyValueData> values = newProperty.getValues();
                  for (PropertyValueData value : values) 
                  {
                     PropertyValueData emptyValue = new PropertyValueData();
                     emptyValue.setExplicitPropertyColumn(value.getExplicitPropertyColumn());
                     emptyValue.setId(value.getId());
                     emptyValue.setNestedGroupId(value.getNestedGroupId());
                     propertyWithoutValue.addValue(emptyValue);
                     propertyWithoutValue.setNestedGroupId(emptyValue.getNestedGroupId());
                  }

                  implProps.add(propertyWithoutValue);
               }
               // Non-explicit definitions always go to the implicit list, with or without values;
               // an explicit one without a value goes to neither list.
               if (!propDef.isExplicit()) {
                  implProps.add(newProperty);
               }
               newProperty.setDirty(true);
            }
         }
      }
   }

   /**
    * Builds a new Node with the source's name, type, type id, creator and properties, read from
    * the source with binaries and streamed as requested, under parentId. Both dates are set to
    * now, and create assigns the new id, path and property ids.
    */
   private Node doNodeCopy(Node sourceNode, Integer parentId, boolean stream)
      throws RepositoryException
   {
      Node node = new Node(env.getRepositoryId());
      NodeData data = node.getData();
      data.setName(sourceNode.getData().getName());
      data.setParentId(parentId);
      data.setProperties(sourceNode.getProperties(sourceNode.getData().getId(), true, stream));
      data.setType(sourceNode.getData().getType());
      data.setTypeId(sourceNode.getData().getTypeId());
      data.setCreatedBy(sourceNode.getData().getCreatedBy());
      data.setCreateDate(new Timestamp(System.currentTimeMillis()));
      data.setModifiedDate(new Timestamp(System.currentTimeMillis()));
      this.create(node);
      return node;
   }
         
   /**
    * Returns a stream over a binary property's bytes, from the binary cache first and otherwise
    * from the persister. A name with a '/' after its first character is tried as a path whose last
    * segment, per PathHelper.getLast, is a numeric property id; a non-numeric segment falls back
    * to a lookup by name. A leading '/' alone counts as a plain name.
    */
   public InputStream getPropertyBytes(Integer nodeId, 
                                       String propertyName,
                                        boolean shouldStream)
      throws NoSuchPropertyException, RepositoryException
   {
      // First, check the cache
      byte[] bytes = null;
      if (cacheSupported) { 
         bytes = CacheHelper.getBinaryCacheEntry( env.getRepositoryId().getName(), nodeId, propertyName);
      }

      InputStream is = null;
      if (bytes != null)
      {
         // found it - return as an input stream
         is = new ByteArrayInputStream(bytes);
      }
      else {      
         // Not in cache - look it up in the persister
         if (propertyName.indexOf("/") > 0) 
         {
            // explicit property
            try 
            {
               Long propertyId = new Long(PathHelper.getLast(propertyName));
               is = np.getPropertyBytes(env, nodeId, null, propertyId, shouldStream);
            } 
            catch(NumberFormatException e) 
            {
               is = np.getPropertyBytes(env, nodeId, propertyName, null, shouldStream);
            }
         } 
         else
         {
            // single valued property
            is = np.getPropertyBytes(env, nodeId, propertyName, null, shouldStream);
         }
         if (is != null)   
         { 
            // 'copy' the bytes up to the cache size limit so that we
            // do not clobber the original
            IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
               .getPublicRepositoryConfig(new ContentContext(), this.env.getRepositoryId().getName());

            // At most the configured max entry size is read. When toByteArray returns bytes, the
            // returned stream is replaced by one over those bytes; when it returns null, the
            // persister's stream is returned as is.
            int cacheSize = (int) config.getBinaryCacheMaxEntrySize();
            bytes = ContentHelper.toByteArray(is, cacheSize);
            if (bytes != null)
               is = new ByteArrayInputStream(bytes);
         }
         // The cache entry is keyed by the property name exactly as given, path form included.
         if (cacheSupported) 
         {
            // now add it to cache
            CacheHelper.addBinaryCacheEntry( env.getRepositoryId().getName(), 
                                       nodeId, propertyName, bytes);
         }
      }
            
      return is;
   }
   
   public QueryResult<Node> getNodes(Collection<Integer> nodeIds,
                                     QueryCriteria queryCriteria,
                                     boolean failSilently)
      throws NoSuchNodeException, RepositoryException
   {
      assert nodeIds != null;
      assert queryCriteria != null;
      return getNodesFromCacheAndDatabase(nodeIds, queryCriteria);
   }

   /**
    * Returns nodes in the order of nodeIds: cache hits are placed directly, misses are fetched in
    * one persister call and written into their recorded positions; ids the persister does not
    * return stay null. Example: ids [5, 9, 2] with only 9 cached give [null, n9, null], then a
    * query for 5 and 2 fills positions 0 and 2.
    */
   private QueryResult<Node> getNodesFromCacheAndDatabase(
      Collection<Integer> nodeIds, QueryCriteria queryCriteria)
      throws RepositoryException {
      if (DEBUG.ON) {
            DEBUG.out("NodeOpsLogic.getNodesFromCacheAndDatabase called, nodeIds size=" + 
                  nodeIds.size() + ", nodeIds=" + nodeIds + ", queryCriteria=" + queryCriteria );
      }

      // Maps each missing id to its index; a repeated id keeps only its last index, so its earlier
      // slot stays null.
      HashMap<Integer,Integer> lookupNodeIds = new HashMap<Integer,Integer>();
      ArrayList<Node> results = new ArrayList<Node>(nodeIds.size());
      //
      // Resolve as many nodes as possible from the cache
      //

      int position = 0;
      for (Integer id : nodeIds)
      {
         Node node = null;
         if (cacheSupported) {
            node = CacheHelper.getNodeIdCacheEntry( env.getRepositoryId().getName(), id);
         }            
         if (node == null)
         {
            // put it on the list to lookup; we record it's position
            // so that, as we resolve, we preserve it
            lookupNodeIds.put(id, position);
            results.add(position,null);
         }
         else
         {
            results.add(position,node);
         }
         position++;
      }

      //
      // if we have some nodes that were not found in the cache, look them up
      // in the database and return them and the cache hits combined
      // (and in the original order)
      //

      if (lookupNodeIds.size() > 0)
      {
         if (DEBUG.ON)
             DEBUG.out("after cache resolution, we still need to find " + 
               lookupNodeIds.size() + " nodes out of " + nodeIds.size() + 
               " nodes in the original list");

         QueryResult<NodeData> queryResult =
            np.retrieveNodesById(lookupNodeIds.keySet(), queryCriteria);
         if (DEBUG.ON)
             DEBUG.out("attempted to db-resolve " + lookupNodeIds.keySet() + " nodes, and found " + queryResult.results() + " nodes");
         List<NodeData> datas = queryResult.results();
         for (NodeData data : datas)
         {
            Node node = new Node(env.getRepositoryId());
            node.setData(data);
            if (data.getProperties().size() > 0)
               node.setPartiallyLoadedProperties(true);
            // now replace empty entry at this position properly;
            // lookupNodeIds holds the position
            position = lookupNodeIds.get(data.getId());
            // position is an int, so remove and add use the index overloads and replace the null
            // placeholder in place.
            results.remove(position);
            results.add(position, node);
            if (cacheSupported) 
            {
                CacheHelper.addNodeCacheEntry(env.getRepositoryId().getName(), node);
            }
         }
      }
      return new QueryResult<Node>(results, queryCriteria);
   }

   public Collection<Integer> getNodesAsIds(Integer typeId)
      throws RepositoryException
   {
      return np.retrieveAllNodeIdsOfType(typeId);
   }
   
   /**
    * A null type id means an untyped node and returns null; otherwise the type must exist and must
    * not be abstract.
    */
   private Type validateType(Integer typeId)
      throws NoSuchObjectClassException, RepositoryException
   {
      Type type = null;
      if (typeId != null)
      {
         TypeOpsLogic typeLogic = new TypeOpsLogic(env);
         type = typeLogic.findByPrimaryKey(typeId);
         if (type == null) 
         {
            throw new NoSuchObjectClassException(
               textFormatter.noSuchObjectClassError(typeId.toString())
            );
         }
         if (type.getData().isAbstract())
         {
            throw new RepositoryException(
               textFormatter.nodeWithAbstractTypeError(
                  Long.valueOf(typeId.longValue())
               )
            );
         }
      }
      return type;
   }

   public Collection<Long> getNodeReferences(NodeReferenceData nodeReference)
      throws RepositoryException
   {
      // A reference without a repository name or node uid is refused only when assertions are
      // enabled; otherwise it goes to the persister unchecked.
      assert nodeReference != null;
      assert nodeReference.getRepositoryName() != null;
      assert nodeReference.getNodeUid() != null;
      return np.getNodeReferences(nodeReference);
   }


   /**
    * Queues a create event when eventing is on for the node's repository. Any exception, including
    * one from building the event, is caught and only logged when debugging, so event problems
    * never reach the caller.
    */
   private void createContentEvent(Node node, String typeName) {
       if (node == null) {
       if (DEBUG.ON)
         DEBUG.out("No event fired, null node");
           return;
       }
       NodeData nodeData = node.getData();
       try {
           // check if eventing is enabled at all, and if enabled, for this repository
           if (ContentEventHelper.isEventingEnabledOnRepository(node.getRepositoryId().getName()))   {

               ContentCreateEvent event = new ContentCreateEvent( node.getRepositoryId().getName(), 
                  node.getRepositoryId().toString(), nodeData.getId().toString(), 
                  nodeData.getName(), 
                   nodeData.getPath(), String.valueOf(nodeData.getWorkflowStatus()), 
                   typeName
               );
               env.getSynchronizer().queueEvent(event);
               DEBUG.out("Queued Event: ", event);
           }               
       } catch(Exception ex) {
           new RepositoryException(ex);
           if (DEBUG.ON) {
               DEBUG.out("Exception while firing content create event " + ex.getLocalizedMessage());
               DEBUG.out("   Node name:"+ nodeData.getName());
               DEBUG.out("   Node Id: "+ nodeData.getId().toString());
               DEBUG.out("   Node Path: "+ nodeData.getPath());
               DEBUG.out("   Node Type: "+ nodeData.getType());
           }
       }
   }
   
   /**
    * Works like the create event path, but the type name passed to the event is always null.
    */
   private void deleteContentEvent(Node node) {
       if (node == null) {
       DEBUG.out("No event fired, null node");
           return;
       }
       NodeData nodeData = node.getData();
       try {
           // check if eventing is enabled at all, and if enabled, for this repository
           if (ContentEventHelper.isEventingEnabledOnRepository(node.getRepositoryId().getName()))   {
               String ocName = null;
               ContentDeleteEvent event = new ContentDeleteEvent
                 ( node.getRepositoryId().getName(), 
                   node.getRepositoryId().toString(),
                   nodeData.getId().toString(), 
                   nodeData.getName(), nodeData.getPath(), 
                   String.valueOf(nodeData.getWorkflowStatus()), 
                   ocName
               );
               env.getSynchronizer().queueEvent(event);
               DEBUG.out("Fired Event: ", event);
           }               
       } catch(Exception ex) {
           new RepositoryException(ex);
           if (DEBUG.ON) {
               DEBUG.out("Exception while firing content delete Event " + ex.getLocalizedMessage());
               DEBUG.out("   Node name:"+ nodeData.getName());
               DEBUG.out("   Node Id: "+ nodeData.getId().toString());
               DEBUG.out("   Node Path: "+ nodeData.getPath());
               DEBUG.out("   Node Type: "+ nodeData.getType());
           }
       }
   }       

   
   /**
    * Reloads the node by id only when eventing is enabled, then delegates; a failed lookup is
    * caught and logged like an event failure.
    */
   private void updateContentEvent(Integer nodeId, String action, String typeName) {
       try {
           // check if eventing is enabled at all, and if enabled, for this repository
           String repoName = env.getRepositoryId().getName();
           if (ContentEventHelper.isEventingEnabledOnRepository(repoName))   {
               Node node = findByPrimaryKey(nodeId);
               updateContentEvent(node, action, typeName);
           }               
       } catch(Exception ex) {
           new RepositoryException(ex);
           if (DEBUG.ON) {
               DEBUG.out("Exception while firing content update event " + ex.getLocalizedMessage());
               DEBUG.out("   Node Id: "+ nodeId);
               DEBUG.out("   Node Action: "+ action);
           }
       }
   }
   

   private void updateContentEvent(Node node, String action, String typeName) {
       if (node == null) {
          DEBUG.out("No event fired, null node");
           return;
       }
       NodeData nodeData = node.getData();
       try {
           // check if eventing is enabled at all, and if enabled, for this repository
           if (ContentEventHelper.isEventingEnabledOnRepository(node.getRepositoryId().getName()))   {
               // The event carries whether the node's type has any binary definition, as the
               // string 'true' or 'false', with the action label such as 'save', 'move', 'copy' or
               // 'child node order'.
               boolean hasBinary = hasBinary(node.getData().getTypeId());
               String hasBoolean = Boolean.toString(hasBinary);
               ContentUpdateEvent event = new ContentUpdateEvent
                 ( node.getRepositoryId().getName(), 
                   node.getRepositoryId().toString(),
                   nodeData.getId().toString(), 
                   nodeData.getName(), nodeData.getPath(), 
                   String.valueOf(nodeData.getWorkflowStatus()), action,
                   hasBoolean, typeName
               );
               env.getSynchronizer().queueEvent(event);
               DEBUG.out("Fired Event: ", event);
           }               
       } catch(Exception ex) {
           new RepositoryException(ex);
           if (DEBUG.ON) {
               DEBUG.out("Exception while firing content update event " + ex.getLocalizedMessage());
               DEBUG.out("   Node name:"+ nodeData.getName());
               DEBUG.out("   Node Id: "+ nodeData.getId().toString());
               DEBUG.out("   Node Path: "+ nodeData.getPath());
               DEBUG.out("   Node Type: "+ nodeData.getType());
           }
       }
   }
   

   /**
    * Check the target type to see if any of the property definitions
    * are binary definitions.
    *
    * @param typeId
    * @return boolean true if binary property else false
    */
   private boolean hasBinary(Integer typeId) throws RepositoryException
   {
       boolean hasBinary = false;
       
       // An untyped node reports false without a type lookup.
       if (typeId != null)
       {
           TypeOpsLogic typeLogic = new TypeOpsLogic(env);
           hasBinary = typeLogic.hasBinary(typeId);
       }
      
      return hasBinary;
   }

   /**
    * Applies the first choice flagged as default to value; with no choices or no default, value is
    * left untouched. A binary default copies content type, name and size and fetches the choice's
    * bytes from TypeOpsLogic; with streaming on, those bytes are first copied into a temporary
    * file and the value gets a FileInputStream on it. Other types copy the choice's value.
    */
   public void addChoices(PropertyValueData value, PropertyDefinitionData propDef, boolean stream)
      throws RepositoryException
   {
      Collection<PropertyChoiceData> choices = propDef.getPropertyChoices();
      if (choices == null || choices.size() <= 0)
      {
         return;
      }
      for (PropertyChoiceData choice : choices)
      {
         if (choice.isDefaultValue())
         {
            if (propDef.getType() == PropertyDefinition.BINARY)
            {
               TypeOpsLogic typeLogic = new TypeOpsLogic(env);
               value.setBinaryContentType(choice.getBinaryContentType());
               value.setBinaryName(choice.getBinaryName());
               value.setBinarySize(choice.getBinarySize());
               InputStream is = typeLogic.getPropertyChoiceBytes(choice.getId(), stream);
               if (stream)
               {
                  try
                  {
                     CMTempFile tempFile = new CMTempFile();
                     tempFile.copyStream(is);
                     value.setBinaryValue(new FileInputStream(tempFile));
                  }
                  catch (IOException e)
                  {
                     // A failed copy into the temporary file is rethrown as RepositoryException.
                     throw new RepositoryException(e);
                  }
               }
               else
               {
                  value.setBinaryValue(is);
               }
               
            }
            else
            {
               value.setValue(choice.getValue());
            }
            return;
         }
      }
   }
   
   /**
    * Gives every value of the property a fresh id from the property sequence, replacing any id it
    * had; a property with no values gets none. Any failure, a null value collection included,
    * becomes RepositoryException naming the property.
    */
   public void sequenceProperty(PropertyData property)
      throws RepositoryException
   {
      try
      {
          // sequence each property value, also for multi-valued properties
          Sequencer sequencer = Environ.getSequencer(PROPERTY_SEQUENCE);
          Collection<PropertyValueData> values = property.getValues();
          for (PropertyValueData value : values) {
             value.setId(Long.valueOf(sequencer.getNext()));
         }
      }
      catch (Exception e)
      {
         throw new RepositoryException(
            textFormatter.createPropertyError(property.getName()), e
         );
      }
   }
   
   /**
    * Refuses a move whose new parent is the node itself or lies under it, by comparing the
    * parent's path with the node's current path. Example: node '/a' cannot go under '/a/b', since
    * '/a/b' starts with '/a/', but '/ab' is accepted, because the check appends '/'.
    */
   private void validateParentChange(Node node, String path)
      throws RepositoryException
   {
      Integer parentId = node.getData().getParentId();
      if (parentId != null)
      {
         Node parentNode = findByPrimaryKey(parentId);
         if (parentNode.getData().getPath().equals(node.getData().getPath()) ||
             parentNode.getData().getPath().startsWith(node.getData().getPath() + "/"))
         {
            throw new RepositoryException(
               textFormatter.illegalNodeMoveError()
            );
         }
      }

      // No node may already sit at the target path, which also blocks renaming onto an existing
      // sibling's name.
      if (np.nodeExistsAtPath(path))
      {
         throw new NodeExistsException(
            textFormatter.nodeExistsWithPathError(path)
         );
      }
   }

   /**
    * This will create a Size stream and overwrite any
    * current InputStream on this property inline.
    *
    * @param property
    *
    */
   public void wrapInputStream(PropertyData property)
      throws RepositoryException
   {
      // Non-binary properties and null streams are left alone; only the value returned by
      // getValue() is touched.
      if(property.getType() != PropertyDefinition.BINARY)
      {
         return;
      }

      InputStream stream = property.getValue().getBinaryValue();

      if (stream == null)
      {
         return;
      }

      // Were we already wrapped?
      if (stream instanceof SizeInputStream)
      {
         // A SizeInputStream already over a NonResettableDigestInputStream is kept as is and not
         // wrapped again.
         InputStream decoratedStream =
            ((SizeInputStream)stream).getDecoratedStream();
         if (decoratedStream instanceof NonResettableDigestInputStream)
         {
            return;
         }
      }

      MessageDigest digest = null;

      try
      {
         digest = MessageDigest.getInstance("MD5");
      }
      catch (NoSuchAlgorithmException e)
      {
         throw new RepositoryException(
            textFormatter.createChecksumError(),
            e
         );
      }

      digest.reset();

      InputStream digestInputStream =
         new NonResettableDigestInputStream(stream, digest);
      // Reads pass through the size counter, then the MD5 digest, then the original stream, so
      // size and digest both grow as the persister consumes the bytes.
      InputStream sizeInputStream = new SizeInputStream(digestInputStream);
      property.getValue().setBinaryValue(sizeInputStream);
   }
   
   /**
    * Walks the source's descendants level by level and fails as soon as destinationId appears. A
    * null destination, copying as a root, never equals an id, so the walk runs to the leaves.
    * Example: source 1 with child 2 and grandchild 3, destination 3: the scan of 2's children
    * finds 3 and throws.
    */
   private void validateDestinationNotChild(Integer sourceId, Integer destinationId)
   throws RepositoryException
   {
      if (sourceId.equals(destinationId))
      {
         throw new RepositoryException(
            textFormatter.copyNodeToChildNodeError(Long.valueOf(sourceId.longValue()),
               Long.valueOf(destinationId.longValue()))
         );
      }
      // get descendant ids of source and make sure the destinationId is not among them
      Collection<Integer> children = getChildrenAsNodeIds(sourceId, 3);
      while (children.size() > 0)
      {
         // reset a new collection to hold new children
         Collection<Integer> tempIds = new ArrayList<Integer>();
         // iterate through the collection
         for (Integer child : children)
         {
            // if the child id equals our destination
            if (child.equals(destinationId))
            {
               // throw a new exception
               throw new RepositoryException(
                  textFormatter.copyNodeToChildNodeError(Long.valueOf(sourceId.longValue()),
                     Long.valueOf(destinationId.longValue()))
               );
            }
            // else get that child's children
            Collection<Integer> ids = getChildrenAsNodeIds(child, 3);
            for (Integer id : ids)
            {
               // if one of these children matches our destination
               if (id.equals(destinationId))
               {
                  // throw a new exception
                  throw new RepositoryException(
                     textFormatter.copyNodeToChildNodeError(Long.valueOf(sourceId.longValue()),
                        Long.valueOf(destinationId.longValue()))
                  );
               }
               // else add the children to the temp collection
               else
               {
                  tempIds.add(id);
               }
            }
         }
         // remove from the children list, add new children and reiterate
         children.removeAll(children);
         // The collection from getChildrenAsNodeIds is emptied and refilled, so it must be
         // modifiable; the loop ends when a level yields no children.
         children.addAll(tempIds);
      }
   }
   /**
    * Sorting and filtering share the same persister-supplied set of native property names.
    */
   public Set<String> getNativeSortableProperties() 
   {   
      return np.getNativeSortableFilterableProperties();
   }
   
   public Set<String> getNativeFilterableProperties()
   {
      return np.getNativeSortableFilterableProperties();
   }
   
   /**
    * Asks the persister on each call instead of returning the field read at construction.
    */
   public boolean cacheSupported()
   {
      return np.nodeCacheSupported();
   }
 
  
    /**
    * Processes a binary property: the stream is wrapped in a SizeInputStream
    * over a DigestInputStream unless a checksum is already set or the stream
    * is already a SizeInputStream. If the content can be read into memory,
    * checksum and size are set on the value and the bytes are put into the
    * binary cache; otherwise the stream is wrapped for later checksumming.
    *
    * @param property
    */
   public void processBinaryProperty(PropertyData property) 
   throws RepositoryException
   {
       DEBUG.here();
      // Non-binary properties and null streams return without change.
      if (property.getType() != PropertyDefinition.BINARY) 
      {
         return;
      }
      
      InputStream origStream = property.getValue().getBinaryValue();

      if (origStream  == null)
      {
         return;
      }
      InputStream streamToCache = null;
      // Do not wrap the stream if we already have a checksum
      // otherwise, wrap a SizeInputStream around it
      
      if ( (property.getValue().isChecksumManuallySet()) ||
           (origStream instanceof SizeInputStream))
      {
         // A manually set checksum or an existing SizeInputStream is used as is, without new
         // wrappers.
         streamToCache = origStream;
      }
      else
      {
         MessageDigest digest = null;

         try
         {
            digest = MessageDigest.getInstance("MD5");
         }
         catch (NoSuchAlgorithmException e)
         {
            throw new RepositoryException(
               textFormatter.createChecksumError(),
               e
            );
         }

         digest.reset();

         // if orig stream is already a DigestInputStream, just use it
         // otherwise create one
         InputStream digestInputStream = null; 
          // An existing DigestInputStream is reused with its own digest instead of the one just
          // created.
          if (origStream instanceof java.security.DigestInputStream) {
             digestInputStream = origStream;
          } else {
             digestInputStream =
                new DigestInputStream(origStream, digest);
          }
         
         InputStream sizeInputStream = new SizeInputStream(digestInputStream);
         streamToCache = sizeInputStream;
      }

      // read the binary cache entry size limit from the repository properties
      IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
         .getPublicRepositoryConfig(new ContentContext(), this.env.getRepositoryId().getName());
      // binaryCacheMaxEntrySize defaults to '1024' when unset; a non-numeric value throws
      // NumberFormatException.
      Integer maxSize = Integer.parseInt(config.getProperties().getProperty("binaryCacheMaxEntrySize", "1024"));

      // streams without mark support are read completely; others are read
      // only up to the cache size limit
      byte[] bytes = null;
      if (!streamToCache.markSupported())
      {
         bytes = ContentHelper.toByteArray(streamToCache);
      }
      else
      {
        // 'copy' the bytes so that we do not clobber the original
        bytes = ContentHelper.toByteArray(streamToCache, maxSize);
      }

      // Non-null bytes mean the content is in memory. Unless a checksum was set by hand, size and
      // checksum are taken from the wrappers that counted and hashed the bytes during the read,
      // and the checksum is flagged manually set so a later call skips the wrapping. The value's
      // stream is then replaced by one over the bytes, which are also cached.
      if (bytes != null) 
      {
         // the stream was read completely, so checksum and size are known
         if (!property.getValue().isChecksumManuallySet())
         {
            SizeInputStream sizeInputStream = (SizeInputStream)streamToCache;
            long binarySize = sizeInputStream.getSize();      
            DigestInputStream digestInputStream = (DigestInputStream)sizeInputStream.getDecoratedStream();
            MessageDigest digest = digestInputStream.getMessageDigest();
            String checksum = BinaryHelper.getChecksum(digest);   
            property.getValue().setBinaryChecksum(checksum);
            property.getValue().setBinarySize((int)binarySize);
            property.getValue().setChecksumManuallySet(true);     

         }       
         ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
         property.getValue().setBinaryValue(bais);
         if (cacheSupported) 
         {
            CacheHelper.addBinaryCacheEntry( env.getRepositoryId().getName(), 
                                       property.getNodeId(), property.getName(), bytes);
         }
      }
      else
      {
         // streamToCache was never stored on the value, so wrapInputStream wraps the original
         // stream that the value still holds.
         wrapInputStream(property);
      }
   } 
   

  
  /**
    * Persist re-arranged order of child nodes.
    *
    * @param parentNodeId the node id of the parent node for ordering
    * @param srcChildNodeId the node id of the child node to be moved;
    * srcChildNodeId must refer to a child-node of parentNodeId
    * @param destChildNodeId the node id of the child node in front
    * of which the current child node is moved; destChildNodeId must refer
    * to a child-node of parentNodeId or it may be null
    *
    */
   public void orderBefore(Integer parentNodeId,
                           Integer srcChildNodeId,
                           Integer destChildNodeId)
      throws ConstraintViolationException, NoSuchNodeException,
             AuthorizationException, RepositoryException
   {
      // The reorder is persisted first; then a 'child node order' update event is queued for the
      // parent, which is looked up again by id.
      np.orderBefore(parentNodeId, srcChildNodeId, destChildNodeId);
      updateContentEvent(parentNodeId, "child node order", null);
   }

   /**
    * Returns every descendant of parentId, each parent before its own descendants; the parent
    * itself is not included.
    */
   private List<Node> getAllChildNodes(Integer parentId)
      throws RepositoryException
   {
      List<Node> children = new ArrayList<Node>();
      getAllChildNodesRecursive(parentId, children);
      if (DEBUG.ON)
         DEBUG.out("found " + children.size() + " child node(s)");
      return children;
   }

   /**
    * Appends all direct children of id, then recurses into each, with no sorting or filtering
    * applied.
    */
   private void getAllChildNodesRecursive(Integer id, List<Node> results)
      throws RepositoryException
   {
      QueryResult<Node> children =
         getChildren(id, 3, new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED));
      List<Node> childResults = children.results();
      results.addAll(childResults);
      for (Node child : childResults)
      {
         Integer childId = child.getData().getId();
         getAllChildNodesRecursive(childId, results);
      }
   }

   /**
    * Evicts each descendant's cache entry, deepest entries first, by walking children through
    * getChildren; when caching is off, the persister is never called.
    */
   private void clearChildNodesFromCache(String repositoryName, Integer parentId)
      throws RepositoryException
   {
      if (cacheSupported)
      {
         QueryResult<Node> children =
            getChildren(parentId, 3,
                        new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED));
         List<Node> childResults = children.results();
         for (Node child : childResults)
         {
            Integer childId = child.getData().getId();
            clearChildNodesFromCache(repositoryName, childId);
            CacheHelper.flushNodeCacheEntry(repositoryName, childId,
                                            child.getData().getPath());
         }         
      }
   }
}
