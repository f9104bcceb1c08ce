/*
 * Maps content-API node operations onto a single JCR session. Incoming IDs carry uids that
 * uidMapper resolves to JCR nodes; each operation adds, removes, moves, copies or writes
 * properties on those nodes, and jcrNodeToNode turns the results back into content Nodes that
 * point back at this instance. Node creation, deletion and property updates persist with an
 * explicit save, while move, copy and rename go through the workspace. JCR failures are translated
 * by Util.jcrExceptionToException. Read methods that cannot declare RepositoryException rethrow
 * authorization and missing-node errors and wrap everything else in RepositoryRuntimeException.
 * Property writes are checked against the property definition that objectClassOps finds and are
 * converted with a lazily fetched ValueFactory.
 */
package com.day.content.spi.jsr170;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.NodeExistsException;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.spi.NodeOps;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.Session;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.Value;
import javax.jcr.ValueFactory;
import javax.jcr.nodetype.NodeType;
import javax.jcr.nodetype.PropertyDefinition;

/**
 * Implementation of the WebLogic Portal Content NodeOps interface
 * based on the JSR 170 specification.
 * <h2>Implementation details</h2>
 * <h3>Class Mapping</h3>
 * See {@link ObjectClassOpsImpl} for the class mapping.
 * <h3>Context</h3>
 * Instances of this class are tied to the JCR session provided.
 */
class NodeOpsImpl implements NodeOps {

  /**
   * Hidden from child listings and, with what lies below it, from search results when hideBuiltin
   * is set, and used as a uid prefix that deleteNode refuses.
   */
  static final String JCR_SYSTEM_PATH = "/jcr:system";
  private static final Debug DEBUG = Debug.getInstance(NodeOpsImpl.class);
  /**
   * Used as the repository name of every ID this class builds and when mapping node types to
   * object classes.
   */
  private final String repositoryName;
  private final Session session;
  private final UidMapper uidMapper;
  private final ObjectClassOpsImpl objectClassOps;
  /**
   * When true, getNodeChildren drops the child whose mapped path is exactly JCR_SYSTEM_PATH.
   */
  private final boolean hideBuiltin;
  private final SessionReference reference;

  /**
   * Shared jcr ValueFactory
   * @see #getValueFactory()
   */
  private ValueFactory valueFactory;

  /**
   * Constructs a new NodeOpsImpl object.
   * @param repositoryName the name of the repository
   * @param session a valid JCR session
   * @param objectClassOps the object class (Node Type) implementation this
   * class requires to map classes.
   * @param uidMapper a support class that maps uids to nodes and back
   * @param hideBuiltin true if built in content should be hidden.
   * @param reference a reference to the session instance.
   */
  public NodeOpsImpl(String repositoryName, Session session,
                     ObjectClassOpsImpl objectClassOps, UidMapper uidMapper,
                     boolean hideBuiltin,
                     SessionReference reference)
  {
    this.repositoryName = repositoryName;
    this.session = session;
    this.objectClassOps = objectClassOps;
    this.uidMapper = uidMapper;
    this.hideBuiltin = hideBuiltin;
    this.reference = reference;
  }

  /**
   * Always fails, because a JCR node cannot be added without a primary type. Callers must use the
   * overload that takes an object class ID.
   */
  public Node createNode(ID parentId, String newNodeName, int type)
          throws AuthorizationException, NodeExistsException,
          RepositoryException
  {
    if (DEBUG.isOn()) {
      DEBUG.out("parentId: " + parentId);
      DEBUG.out("newNodeName: " + newNodeName);
      DEBUG.out("type: " + type);
    }
    String msg = "An object class is required when creating a node.";
    throw new RepositoryException(msg);
  }

  public Node createNode(ID parentId, String newNodeName, int type,
                         ID ocId, Property[] properties)
          throws AuthorizationException, NodeExistsException,
          NoSuchObjectClassException, RepositoryException
  {
    // A null property array is treated as empty, so a node can be created with no properties.
    if (properties == null) {
      properties = new Property[0];
    }
    if (DEBUG.isOn()) {
      DEBUG.out("parentId: " + parentId);
      DEBUG.out("newNodeName: " + newNodeName);
      DEBUG.out("type: " + type);
      DEBUG.out("objectClassId: " + ocId);
      DEBUG.out("properties.length: " + properties.length);
    }
    // 1 is the CONTENT node type
    if (type != 1) {
      String msg = "Only nodes of type CONTENT may be created.";
      throw new RepositoryException(msg);
    }

    // Resolved outside the try block so that NoSuchObjectClassException reaches the caller
    // unchanged. The object class name is passed to addNode as the JCR primary node type.
    ObjectClass oc = objectClassOps.getObjectClass(ocId);
    try {
      javax.jcr.Node jcrParent =
              uidMapper.getNode(parentId.getUid());
      javax.jcr.Node jcrNode =
              jcrParent.addNode(newNodeName, oc.getName());

      // set properties...
      for (int i = 0; i < properties.length; i++) {
        Property property = properties[i];
        if (property == null) {
          continue;
        }

        // ignoreNulls is true here, so a property with no values neither picks up definition
        // defaults nor removes anything. Protected or auto-created properties are skipped
        // silently, and an unknown name aborts the whole creation with NoSuchPropertyException.
        setProperty(jcrNode, property, true);
      }
      // Saving the parent persists the new node together with its properties. A failure before
      // this point leaves the added node unsaved in the session.
      jcrParent.save();
      return jcrNodeToNode(jcrNode);
    } catch (javax.jcr.ItemExistsException e) {
      DEBUG.out(e);
      throw new NodeExistsException(newNodeName);
    } catch (PathNotFoundException e) {
      DEBUG.out(e);
      throw new NodeExistsException(newNodeName);
    } catch (javax.jcr.RepositoryException e) {
      DEBUG.out(e);
      throw Util.jcrExceptionToException(e);
    }
  }

  /**
   * A failed uid lookup is sorted out here. Authorization and missing-node errors pass through
   * unchanged, a failure caused by ItemNotFoundException becomes NoSuchNodeException, and anything
   * else becomes unchecked.
   */
  public Node getNode(ID nodeId)
          throws AuthorizationException, NoSuchNodeException
  {
    DEBUG.out("nodeId: " + nodeId);

    try {
      javax.jcr.Node jcrNode =
              uidMapper.getNode(nodeId.getUid());
      return jcrNodeToNode(jcrNode);
    } catch (RepositoryException e) {
      if (e instanceof AuthorizationException) {
        throw (AuthorizationException) e;
      }
      if (e instanceof NoSuchNodeException) {
        throw (NoSuchNodeException) e;
      } else {
        // Some wrapped exceptions have no cause; the exception itself is then examined and
        // chained.
        Throwable cause = e.getCause();
        if (cause == null) {
          cause = e;
        }

        if (cause instanceof javax.jcr.ItemNotFoundException) {
          throw new NoSuchNodeException(e.getMessage(), cause);
        } else {
          throw new RepositoryRuntimeException(e.getMessage(), cause);
        }
      }
    }
  }

  /**
   * Looks the path up directly in the session rather than through uidMapper. A path that names a
   * property instead of a node is reported as a missing node.
   */
  public Node getNode(String path)
          throws AuthorizationException, NoSuchNodeException
  {
    DEBUG.out("path: " + path);

    // Paths for which Util.isLastIndexed holds are rejected before the session is asked.
    if (Util.isLastIndexed(path)) {
      throw new NoSuchNodeException(path);
    }

    try {
      javax.jcr.Item item = session.getItem(path);
      if (!(item instanceof javax.jcr.Node)) {
        throw new NoSuchNodeException(path);
      }
      return jcrNodeToNode((javax.jcr.Node) item);
    } catch (javax.jcr.ItemNotFoundException e) {
      throw new NoSuchNodeException(path, e);
    } catch (javax.jcr.PathNotFoundException e) {
      throw new NoSuchNodeException(path, e);
    } catch (javax.jcr.RepositoryException e) {
      RepositoryException ce = Util.jcrExceptionToException(e);
      if (ce instanceof AuthorizationException) {
        throw (AuthorizationException) ce;
      }
      throw new RepositoryRuntimeException(ce);
    } catch (RepositoryException e) {
      if (e instanceof AuthorizationException) {
        throw (AuthorizationException) e;
      }
      if (e instanceof NoSuchNodeException) {
        throw (NoSuchNodeException) e;
      } else {
        Throwable cause = e.getCause();
        if (cause == null) {
          cause = e;
        }

        if (cause instanceof javax.jcr.ItemNotFoundException) {
          throw new NoSuchNodeException(e.getMessage(), cause);
        } else {
          throw new RepositoryRuntimeException(e.getMessage(), cause);
        }
      }
    }
  }

  /**
   * The result has the same length and order as nodeIds. An entry the caller may not read is left
   * null instead of failing the batch, but a single missing node aborts the whole call with
   * NoSuchNodeException.
   */
  public Node[] getNodes(ID[] nodeIds)
          throws AuthorizationException, NoSuchNodeException
  {
    DEBUG.out("nodeIds.lenghth: " + nodeIds.length);

    Node[] nodes = new Node[nodeIds.length];

    for (int i = 0; i < nodeIds.length; i++) {
      try {
        nodes[i] = getNode(nodeIds[i]);
      } catch (AuthorizationException e) {
        nodes[i] = null;
      }
    }

    return nodes;
  }

  public Node[] getNodeChildren(ID parentId, int type)
          throws AuthorizationException, NoSuchNodeException
  {
    if (DEBUG.isOn()) {
      DEBUG.out("parentId: " + parentId);
      DEBUG.out("type: " + type);
    }

    // Type 0 yields an empty array without resolving the parent. Any other type lists all direct
    // children with no filtering by type.
    if (type == 0) {
      return new Node[] {};
    }

    Node[] children;

    try {
      children = getNodeChildren(uidMapper.getNode(parentId.getUid()));
    } catch (RepositoryException e) {
      if (e instanceof AuthorizationException) {
        throw (AuthorizationException) e;
      }

      if (e instanceof NoSuchNodeException) {
        throw (NoSuchNodeException) e;
      }

      Throwable cause = e.getCause();
      if (cause == null) {
        cause = e;
      }

      throw new RepositoryRuntimeException(e.getMessage(), cause);
    }

    return children;
  }

  /**
   * Retrieves direct sub nodes of the node passed in. Excluding built-in
   * content if the corresponding preferences are set.
   * @param jcrParent the parent jcr node instance
   * @return all the sub nodes the parent node passed in.
   * @throws RepositoryException
   */
  private Node[] getNodeChildren(javax.jcr.Node jcrParent)
          throws RepositoryException
  {
    // Children come back in the iterator's order. Only direct children are visited, so nodes below
    // /jcr:system are never reached through this path.
    NodeIterator iterator;
    try {
      iterator = jcrParent.getNodes();
    } catch (javax.jcr.RepositoryException e) {
      DEBUG.out(e);
      throw Util.jcrExceptionToException(e);
    }

    ArrayList list = new ArrayList();
    while (iterator.hasNext()) {
      javax.jcr.Node jcrNode = iterator.nextNode();

      // Each child is checked before conversion because jcrNodeToNode needs uids for both the node
      // and its parent.
      if (!uidMapper.hasUid(jcrNode)) {
        // skip nodes without a uid
        continue;
      }
      Node node = jcrNodeToNode(jcrNode);

      // The comparison uses the converted node's path, so only the exact /jcr:system child is
      // hidden.
      if (hideBuiltin && node.getPath().equals(JCR_SYSTEM_PATH)) {
        continue;
      }

      list.add(node);
    }

    Node[] nodes = new Node[list.size()];
    list.toArray(nodes);
    return nodes;
  }

  public void deleteNode(ID nodeId)
          throws AuthorizationException, NoSuchNodeException, RepositoryException
  {
    DEBUG.out("nodeId: " + nodeId);

    // disallow deletion of /jcr:system
    if (nodeId.getUid().startsWith(JCR_SYSTEM_PATH)) {
      String msg = "Not allowed to delete item inside /jcr:system: " +    
                    nodeId.getUid();
      DEBUG.out(msg);
      throw new AuthorizationException(msg);
    }                

    deleteNode(uidMapper.getNode(nodeId.getUid()));
  }

  /**
   * The parent is captured before remove() because the removed node can no longer be used
   * afterwards. Saving the parent persists the removal.
   */
  private void deleteNode(javax.jcr.Node jcrNode)
          throws RepositoryException
  {
    try {
      javax.jcr.Node jcrParentNode = jcrNode.getParent();
      jcrNode.remove();
      jcrParentNode.save();
    } catch (javax.jcr.ItemNotFoundException e) {
      DEBUG.out(e);
      throw new NoSuchNodeException(e);
    } catch (PathNotFoundException e) {
      DEBUG.out(e);
      throw new NoSuchNodeException(e);
    } catch (javax.jcr.RepositoryException e) {
      DEBUG.out(e);
      throw Util.jcrExceptionToException(e);
    }
  }

  /**
   * Both nodes are resolved before anything moves, so an unknown source or destination fails
   * without changing the repository.
   */
  public Node moveNode(ID sourceId, ID destinationId)
          throws AuthorizationException, NodeExistsException,
          NoSuchNodeException, RepositoryException
  {
    if (DEBUG.isOn()) {
      DEBUG.out("sourceId: " + sourceId);
      DEBUG.out("destinationId: " + destinationId);
    }

    javax.jcr.Node jcrSource =
              uidMapper.getNode(sourceId.getUid());
    javax.jcr.Node jcrDestination =
              uidMapper.getNode(destinationId.getUid());


    return jcrNodeToNode(moveNode(jcrSource, jcrDestination));
  }

  private javax.jcr.Node moveNode(javax.jcr.Node jcrSource,
                              javax.jcr.Node jcrDestination)
          throws RepositoryException
  {
    // move via the workspace
    try {
      String sourcePath = jcrSource.getPath();
      // The target path is built from the destination's path and the source's own name, so the
      // node keeps its name and becomes a child of the destination.
      String destinationPath =
              Util.combinePath(jcrDestination.getPath(), jcrSource.getName());

      // A workspace move acts on persisted content directly, so no session save follows.
      session.getWorkspace().move(sourcePath, destinationPath);
      // The same JCR node object is returned and then converted by the public moveNode.
      return jcrSource;
    } catch (javax.jcr.ItemExistsException e) {
      DEBUG.out(e);
      throw new NodeExistsException(e.getMessage());
    } catch (PathNotFoundException e) {
      DEBUG.out(e);
      throw new NodeExistsException(e.getMessage());

    } catch (javax.jcr.RepositoryException e) {
      DEBUG.out(e);
      throw Util.jcrExceptionToException(e);
    }
  }

  /**
   * Like moveNode, but the source stays in place and the copy is placed under the destination with
   * the same name.
   */
  public Node copyNode(ID sourceId, ID destinationId)
          throws AuthorizationException, NoSuchNodeException,
          RepositoryException
  {
    if (DEBUG.isOn()) {
      DEBUG.out("sourceId: " + sourceId);
      DEBUG.out("destinationId: " + destinationId);
    }

    javax.jcr.Node jcrSource =
              uidMapper.getNode(sourceId.getUid());
    javax.jcr.Node jcrDestination =
              uidMapper.getNode(destinationId.getUid());

    return jcrNodeToNode(copyNode(jcrSource, jcrDestination));
  }

  private javax.jcr.Node copyNode(javax.jcr.Node jcrSource,
                                  javax.jcr.Node jcrDestination)
          throws RepositoryException
  {
    // copy via the workspace
    try {
      String sourcePath = jcrSource.getPath();
      String destinationPath =
              Util.combinePath(jcrDestination.getPath(), jcrSource.getName());

      session.getWorkspace().copy(sourcePath, destinationPath);
      // Workspace.copy returns nothing, so the new node is fetched by its destination path. That
      // node carries its own identity, unlike moveNode, which returns the source object.
      return (javax.jcr.Node) session.getItem(destinationPath);
    } catch (javax.jcr.ItemExistsException e) {
      DEBUG.out(e);
      throw new NodeExistsException(e.getMessage());
    } catch (PathNotFoundException e) {
      DEBUG.out(e);
      throw new NodeExistsException(e.getMessage());
    } catch (javax.jcr.RepositoryException e) {
      DEBUG.out(e);
      throw Util.jcrExceptionToException(e);
    }
  }

  public Node renameNode(ID nodeId, String newName)
      throws AuthorizationException, NoSuchNodeException,
      NodeExistsException, RepositoryException
  {
    if (DEBUG.isOn()) {
      DEBUG.out("nodeId: " + nodeId);
      DEBUG.out("newName: " + newName);
    }

    javax.jcr.Node jcrNode =
              uidMapper.getNode(nodeId.getUid());

    return jcrNodeToNode(renameNode(jcrNode, newName));
  }

  /**
   * Renaming is a workspace move to a sibling path under the same parent. For example, renaming a
   * node at /a/b to c targets a path built from /a and c.
   */
  private javax.jcr.Node renameNode(javax.jcr.Node jcrNode, String newName)
          throws RepositoryException
  {
    try {
      String sourcePath = jcrNode.getPath();
      String destinationPath =
              Util.combinePath(jcrNode.getParent().getPath(), newName);

      session.getWorkspace().move(sourcePath, destinationPath);
      return jcrNode;
    } catch (javax.jcr.ItemExistsException e) {
      DEBUG.out(e);
      throw new NodeExistsException(e.getMessage());
    } catch (PathNotFoundException e) {
      DEBUG.out(e);
      throw new NodeExistsException(e.getMessage());
    } catch (javax.jcr.RepositoryException e) {
      DEBUG.out(e);
      throw Util.jcrExceptionToException(e);
    }
  }

  /**
   * The node's object class is fixed. An ocId that differs from the current class ID is refused,
   * and an equal one just leads to an ordinary property update.
   */
  public Node addNodeContent(ID nodeId, ID ocId, Property[] properties)
      throws AuthorizationException, NoSuchObjectClassException,
             NoSuchNodeException, RepositoryException
  {
    if (DEBUG.isOn()) {
      DEBUG.out("nodeId: " + nodeId);
      DEBUG.out("ocId: " + ocId);
      DEBUG.out("properties: " + properties);
    }

    // check object class mismatch
    Node node = getNode(nodeId);
    if (!node.getObjectClass().getId().equals(ocId)) {
      throw new RepositoryException("Object class may not be changed.");
    }

    // update properties
    return updateProperties(nodeId, properties);
  }

  /**
   * Unlike createNode, nulls are not tolerated here. The array and each entry must be non-null,
   * because the entries are dereferenced in setProperty.
   */
  public Node updateProperties(ID nodeId, Property[] properties)
          throws AuthenticationException, AuthorizationException,
          NoSuchNodeException, NoSuchPropertyException, RepositoryException
  {
    if (DEBUG.isOn()) {
      DEBUG.out("nodeId: " + nodeId);
      DEBUG.out("properties.length: " + properties.length);
    }

    try {
      javax.jcr.Node jcrNode =
              uidMapper.getNode(nodeId.getUid());

      // create properties
      for (int i=0; i < properties.length; i++) {
        // ignoreNulls is false, so a property given no values falls back to its definition
        // defaults or is removed.
        setProperty(jcrNode, properties[i], false);
      }

      // Saving the node persists all property changes at once. A failure on any property leaves
      // earlier ones unsaved in the session.
      jcrNode.save();
      return jcrNodeToNode(jcrNode);
    } catch (javax.jcr.ItemExistsException e) {
      DEBUG.out(e);
      throw new NodeExistsException(nodeId.toString());
    } catch (javax.jcr.RepositoryException e) {
      DEBUG.out(e);
      throw Util.jcrExceptionToException(e);
    }
  }

  /**
   * Finds the JCR definition for the property name on the node's primary type and skips
   * definitions the repository manages itself. It then converts the values to the definition's
   * required type and writes them as one value, several values or a removal.
   */
  private void setProperty(javax.jcr.Node jcrNode,
                           Property property,
                           boolean ignoreNulls)
          throws RepositoryException
  {
    try {
      NodeType nt = jcrNode.getPrimaryNodeType();
      PropertyDefinition jcrPropDef =
              objectClassOps.findMatchingPropDef(nt, property.getName());
      if (jcrPropDef == null) {
        throw new NoSuchPropertyException(property.getName());
      }

      // Auto-created and protected properties are maintained by the repository, so writing them
      // would fail; such updates are dropped instead of raising an error.
      if (jcrPropDef.isAutoCreated() || jcrPropDef.isProtected()) {
        // ignore update to protected or autocreated properties
        DEBUG.out("Ignoring update to property " + property.getName());
        return;
      }
      // A binary value without its stream (as nodes are read) stands for the stored file, kept.
      com.bea.content.Value v = property.getValue();
      if (v != null && v.getBinaryValue() != null && v.getBinaryValue().getValue() == null) {
        return;
      }

      // Values are converted to the JCR type the definition requires, not the type the caller
      // supplied.
      Value[] jcrValues =
              Util.valuesToJcrValues(property.getType(),
                                     property.getValues(),
                                     jcrPropDef.getRequiredType(),
                                     getValueFactory());
      // Single-valued definitions accept at most one value; two or more are refused before
      // anything is written.
      if (jcrValues.length > 1 && !jcrPropDef.isMultiple()) {
        String msg = "Unable to update Single-valued property with " +
            "multiple values: " + property.getName();
        throw new RepositoryException(msg);
      }
      // Only for updates: an empty value list on a definition with defaults writes those defaults.
      // Without defaults, the existing property is removed below.
      if (!ignoreNulls && jcrValues.length == 0) {
        Value[] defaultValues = jcrPropDef.getDefaultValues();
        if (defaultValues != null && defaultValues.length > 0) {
          jcrValues = defaultValues; // use defaults
        }
      }
      // A multi-valued definition always receives the array form, even for a single value, because
      // a JCR multi-valued property cannot be set with a single Value.
      if (jcrValues.length > 1 || (jcrValues.length == 1
              && jcrPropDef.isMultiple()))
      {
        jcrNode.setProperty(property.getName(), jcrValues);
      } else if (jcrValues.length == 1) {
        jcrNode.setProperty(property.getName(), jcrValues[0]);
      } else {
        // remove property if it exists. else NOP
        if (!ignoreNulls && jcrNode.hasProperty(property.getName())) {
          jcrNode.getProperty(property.getName()).remove();
        }
      }
    } catch (javax.jcr.RepositoryException e) {
      DEBUG.out(e);
      throw Util.jcrExceptionToException(e);
    }
  }

  /**
   * Always fails, because a node's content cannot be separated from the node here.
   */
  public Node removeNodeContent(ID nodeId)
      throws AuthorizationException, NoSuchNodeException,
      RepositoryException
  {
    DEBUG.out("nodeId: " + nodeId);

    String msg = "The content of a node can not be removed.";
    throw new RepositoryException(msg);
  }

  /**
   * Exceptions are sorted much as in getNode(ID), except that an ItemNotFoundException cause is
   * not turned into NoSuchNodeException; it is wrapped as unchecked like any other error.
   */
  public Property[] getProperties(ID nodeId)
          throws AuthorizationException, NoSuchNodeException
  {
    DEBUG.out("nodeId: " + nodeId);

    Property[] properties;
    try {
      properties = getProperties(uidMapper.getNode(nodeId.getUid()));
    } catch (RepositoryException e) {
      if (e instanceof AuthorizationException) {
        throw (AuthorizationException) e;
      }
      if (e instanceof NoSuchNodeException) {
        throw (NoSuchNodeException) e;
      } else {
        Throwable cause = e.getCause();
        if (cause == null) {
          cause = e;
        }

        throw new RepositoryRuntimeException(e.getMessage(), cause);
      }
    }
    return properties;
  }

  /**
   * Fetches the properties from the node provided. Properties that are not
   * set on the node are returned as empty properties.
   * @param jcrNode the node to retrieve properties for
   * @return the properties (non-null) for the node.
   * @throws RepositoryException
   */
  public Property[] getProperties(javax.jcr.Node jcrNode)
          throws RepositoryException
  {
    // Returns exactly one Property per definition of the node's mapped object class, in definition
    // order. Unset properties appear as entries that carry an ID and a type but no values.
    try {
      ObjectClass oc =
              objectClassOps.nodeTypeToObjectClass(repositoryName,
                                                   jcrNode.getPrimaryNodeType());
      com.bea.content.PropertyDefinition[] pds = oc.getPropertyDefinitions();
      Property[] properties = new Property[pds.length];

      for (int i = 0; i < pds.length; i++) {
        com.bea.content.PropertyDefinition pd = pds[i];
        if (jcrNode.hasProperty(pd.getName())) {
          properties[i] = jcrPropertyToProperty(repositoryName,
                                                jcrNode.getProperty(pd.getName()));
        } else {
            // property not set: return an empty property
            properties[i] = createNullProperty(repositoryName, jcrNode, pd);
        }
      }
      return properties;
    } catch (javax.jcr.RepositoryException e) {
      throw Util.jcrExceptionToException(e);
    }
  }

  /**
   * A property ID's uid is the node uid, then a slash, then the property name, as built by
   * jcrPropertyToProperty. It is split at the last slash, so for example a/b/file gives node uid
   * a/b and property file.
   */
  public InputStream getPropertyBytes(ID propertyId)
          throws AuthorizationException, NoSuchPropertyException
  {
    DEBUG.out("propertyId: " + propertyId);

    // parse node ID and property name
    String propUid = propertyId.getUid();
    int sepIndex = propUid.lastIndexOf('/');
    // A uid without a slash cannot name a property and is rejected at once.
    if (sepIndex == -1) {
      throw new NoSuchPropertyException(propertyId.toString());
    }
    String nodeUid = propUid.substring(0, sepIndex);
    String propertyName = propUid.substring(sepIndex + 1);


    try {
      // get node
      javax.jcr.Node jcrNode =
              uidMapper.getNode(nodeUid);

      // check property
      NodeType nt = jcrNode.getPrimaryNodeType();
      PropertyDefinition jcrPropDef =
              objectClassOps.findMatchingPropDef(nt, propertyName);
      if (jcrPropDef == null) {
        throw new NoSuchPropertyException(propertyName);
      }
      // Streams are served only for properties whose definition requires BINARY.
      if (jcrPropDef.getRequiredType() != javax.jcr.PropertyType.BINARY) {
        String msg = "Property is not binary: " + propertyName;
        throw new NoSuchPropertyException(msg);
      }

      return getStream(jcrNode, propertyName);
    } catch (javax.jcr.RepositoryException e) {
      // JCR errors are translated first so that an authorization failure keeps its checked type;
      // anything else is wrapped as unchecked.
      Throwable cause = Util.jcrExceptionToException(e);
      if (cause instanceof AuthorizationException) {
        throw (AuthorizationException) cause;
      }
      throw new RepositoryRuntimeException(e.getMessage(), cause);
    } catch (RepositoryException e) {
      if (e instanceof AuthorizationException) {
        throw (AuthorizationException) e;
      }
      // A node that cannot be found means the property cannot be found, so the error is reported
      // that way.
      if (e instanceof NoSuchNodeException) {
        throw new NoSuchPropertyException(propertyId.toString());
      }
      if (e instanceof NoSuchPropertyException) {
        throw (NoSuchPropertyException) e;
      }
      Throwable cause = e.getCause();
      if (cause == null) {
        cause = e;
      }
      throw new RepositoryRuntimeException(e.getMessage(), cause);
    }
  }

  /**
   * Returns null, not an empty stream, when the binary property is defined but not set on the
   * node.
   */
  private InputStream getStream(javax.jcr.Node node, String propertyName)
          throws RepositoryException
  {
    try {
      if (!node.hasProperty(propertyName)) {
        return null;
      } else {
        return node.getProperty(propertyName).getStream();
      }

    } catch (javax.jcr.RepositoryException e) {
      throw Util.jcrExceptionToException(e);
    }
  }

  /**
   * Lazily retrieves the ValueFactory instance for this class from the session.
   * This method is synchronized so that the factory is retrieved only once.
   * @return the jcr ValueFactory
   * @throws RepositoryException in case the value factory could not be retrieved.
   */
  private synchronized ValueFactory getValueFactory()
          throws RepositoryException
  {
    // Fetched on first write and then reused. A repository that cannot supply a value factory is
    // reported as not supporting writes.
    if (valueFactory == null) {
      try {
        valueFactory = session.getValueFactory();
      } catch (UnsupportedRepositoryOperationException e) {
        // the repository does not support writing
        String msg = "Writing to the repository is not supported.";
        throw new RepositoryException(msg);
      } catch (javax.jcr.RepositoryException e) {
        throw Util.jcrExceptionToException(e);
      }
    }
    return valueFactory;
  }

  /**
   * Maps a jcr property to a WebLogic Portal Content Property.
   *
   * @param repositoryName name of the repository this operates on
   * @param jcrProperty the jcr property instance to map
   * @return the mapped property
   * @throws RepositoryException if any jcr problems occur.
   */
  private Property jcrPropertyToProperty(String repositoryName,
                                         javax.jcr.Property jcrProperty)
          throws RepositoryException
  {
    // The ID joins the parent's uid and the property name with a slash, the same form
    // getPropertyBytes splits. Multi-valued definitions fill the value list, and others fill the
    // single value.
    try {
      String name = jcrProperty.getName();
      Property property = new Property(name);
      property.setId(new ID(repositoryName,
                                         uidMapper.getUid(jcrProperty.getParent()) + "/" + name));
      property.setType(Util.jcrPropTypeToPropType(jcrProperty.getType()));
      if (jcrProperty.getDefinition().isMultiple()) {
        property.setValues(Util.jcrValuesToValues(jcrProperty.getValues()));
      } else {
        property.setValue(Util.jcrValueToValue(jcrProperty.getValue()));
      }

      return property;
    } catch (javax.jcr.RepositoryException e) {
      throw Util.jcrExceptionToException(e);
    }
  }


  /**
   * Creates a property without values for the given definition.
   * @param repositoryName name of the repository this operates on
   * @param parent the jcr node owning the property
   * @param pd the corresponding property definition
   * @return an empty property
   * @throws RepositoryException in case any jcr problems occur.
   */
  private Property createNullProperty(String repositoryName,
                                      javax.jcr.Node parent,
                                      com.bea.content.PropertyDefinition pd)
          throws RepositoryException
  {
    // Uses the same ID scheme as jcrPropertyToProperty, so a caller can address a property that is
    // not yet set. Only the type comes from the definition.
    Property property = new Property(pd.getName());
    property.setId(new ID(repositoryName,
                                       uidMapper.getUid(parent) + "/" + pd.getName()));
    property.setType(pd.getType());
    return property;
  }

  /**
   * Builds the content Node from the node's uid, its parent's uid, its mapped object class, its
   * child flag and its path after Util.removeLastIndex. Timestamps are set to unknown, two text
   * fields are left empty, and the type is the value 1 that createNode accepts.
   */
  private Node jcrNodeToNode(javax.jcr.Node jcrNode) throws RepositoryException {
    try {
      String uid = uidMapper.getUid(jcrNode);
      // Requires the node to have a parent with a uid; a failure here is translated like any other
      // JCR error.
      String parentUid = uidMapper.getUid(jcrNode.getParent());

      Calendar calUnknown = Calendar.getInstance();
      // Zero milliseconds stands for a time that the JCR node does not supply.
      calUnknown.setTimeInMillis(0L);
      Node node = new Node(calUnknown,
                                    "",
                                    jcrNode.hasNodes(),
                                    new ID(repositoryName, uid),
                                    "",
                                    calUnknown,
                                    objectClassOps.nodeTypeToObjectClass(repositoryName,
                                                                jcrNode.getPrimaryNodeType()),
                                    new ID(repositoryName, parentUid),
                                    Util.removeLastIndex(jcrNode.getPath()),
                                    null,
                                    1);
      node.hasChildren(jcrNode.hasNodes());
      // Gives the Node a back-reference to this instance, tying it to the same session.
      node.setNodeOps(this);
      return node;
    } catch (javax.jcr.RepositoryException e) {
      throw Util.jcrExceptionToException(e);
    }
  }
}
