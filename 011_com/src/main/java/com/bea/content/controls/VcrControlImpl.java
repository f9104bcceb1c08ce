/*
 * Implements a controls-framework bean that turns calls on annotated interface methods into
 * content repository operations. invoke reads the Create, FindBy, Update, Delete, Move or FindById
 * annotation of the called method and hands the arguments to the matching handler. The node,
 * search and type managers, the content context and the root ID are filled in by onCreate, and
 * invoke refills any that are null. Create builds an object class from the @Property parameter
 * annotations when the type is missing, adds a node and wraps it through a (Node) constructor.
 * FindBy fills {name} placeholders in a search expression and shapes the hits into the declared
 * return type. After Create, Update, Delete, Move, or a FindBy that removes its results, the
 * repository caches are flushed.
 */
package com.bea.content.controls;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.NodeExistsException;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ISearchManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.internal.NodeManagerImpl;
import com.bea.content.federated.internal.delegate.CacheHelper;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.guid.GuidManager;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.events.EventHandler;

/**
 * Marked transient for the controls runtime; the manager and context fields below are transient as
 * well, and invoke rebuilds them whenever they are null.
 */
@ControlImplementation(isTransient = true)
public class VcrControlImpl implements VcrControl, Extensible, Serializable {
    private static final Debug debug = Debug.getInstance(VcrControlImpl.class);
    /**
     * Separate debug channels named by prefixing the class name with Security., Search. and
     * OnAquire., so property, search and dispatch tracing can be switched on apart from the main
     * channel.
     */
    private final static Debug securityDebug = Debug.getInstance("Security."
            + VcrControlImpl.class.getName());
    private final static Debug searchDebug = Debug.getInstance("Search."
            + VcrControlImpl.class.getName());
    private final static Debug onAquireDebug = Debug.getInstance("OnAquire."
            + VcrControlImpl.class.getName());
    private static final int DEFAULT_BATCH_LOADING_SIZE = 50;

    /**
     * Injected by the controls runtime; it supplies the RepositoryInfo property set, the
     * per-method and per-parameter annotation property sets, and the parameter names used to fill
     * search placeholders.
     */
    @Context
    ControlBeanContext controlContext;

    /**
     * Signature of the conversion constructor, T(Node), that create and the FindBy result builder
     * look up by reflection on the return type.
     */
    protected static final Class[] constructorArgClasses = { Node.class };
    protected static final ID IGNORED_ID = new ID();
    protected final static String CMX_CONTROL_CREATE_SEQUENCER_ID = "CMX_CONTROL_CREATE_SEQUENCER_ID";
    /**
     * Upper bound on the length of a generated node name, which is the shortened first property
     * value followed by a guid; see addNode.
     */
    protected static final int MAX_NAME_LENGTH = 49;
    protected static final int DEFAULT_LIST_SIZE = 100;

    /**
     * Root ID of the repository: its repository name with no uid. Not transient, so it survives
     * serialization; it becomes the owner of each object class made by createObjectClass.
     */
    protected ID topLevelID;
    /**
     * Fetched from ContentManagerFactory; transient, so null after deserialization until invoke
     * fetches it again.
     */
    protected transient INodeManager nodeManager;
    protected transient ISearchManager searchManager;
    protected transient ITypeManager typeManager;
    protected transient RepositoryInfo repositoryInfo;
    protected transient ContentContext contentContext;

    /**
     * Gets invoked when the controlled bean is created.
     */
    @EventHandler(field = "controlContext", eventSet = ControlBeanContext.LifeCycle.class, eventName = "onCreate")
    public void onCreate() throws ControlException {
        try {
            // initialized properties
            repositoryInfo = controlContext
                    .getControlPropertySet(RepositoryInfo.class);

            // A RepositoryInfo property set with a repositoryName is required, since the root ID
            // and every type and node lookup are keyed by that name.
            if (repositoryInfo == null || repositoryInfo.repositoryName() == null) {
                throw new IllegalArgumentException("no vavlid @'"
                        + RepositoryInfo.class.getName()
                        + "' property found (requires repositoryName, userName, password).");
            }

            // All three managers come from the factory here; invoke repeats these lookups when it
            // finds any of them null.
            nodeManager = ContentManagerFactory.getNodeManager();
            searchManager = ContentManagerFactory.getSearchManager();
            typeManager = ContentManagerFactory.getTypeManager();

            debug.out("repositoryInfo.repositoryName()", repositoryInfo.repositoryName());
            // The uid is null, so this ID names the repository itself rather than a node in it.
            topLevelID = new ID(repositoryInfo.repositoryName(), null);
            topLevelID.setRepositoryName(repositoryInfo.repositoryName());
            debug.out("topLevelID", topLevelID);

        } catch (Exception e) {
            throw new ControlException("Cannot connect to repository "
                    + repositoryInfo.repositoryName(), e);
        }

        // Built outside the try through the overridable createContentContext hook; the one context
        // is then reused by every operation this control runs.
        contentContext = createContentContext();
    }

    /**
     * Implementation of Extensible interface (ie. called when anything on control invoked)
     */
    public Object invoke(Method method, Object[] args) throws Throwable {
        onAquireDebug.out("+++++++++++++++");

        // force in case onAquire called before onCreate
        if (repositoryInfo == null) {
            repositoryInfo = controlContext
                    .getControlPropertySet(RepositoryInfo.class);
        }

        // every method invocation on the control interface is dispatched by its Create, FindBy,
        // Update, Delete, Move or FindById annotation; any other method is rejected.

        boolean isEditOperation = true;
        // The declared parameter types and names and the generic return type are read from the
        // Method once and passed to the handlers below.
        debug.out("method.getDeclaringClass()", method.getDeclaringClass());
        Type[] argTypes = method.getGenericParameterTypes();
        // Names are returned in declaration order, so index i of argNames matches args[i];
        // generateSearch relies on this pairing.
        String[] argNames = controlContext.getParameterNames(method);

        Type returnType = method.getGenericReturnType();
        Class returnTypeClass = method.getReturnType();
        Object returnObject = null;

        // Transient fields are null when the control was deserialized or when onCreate has not run
        // yet, so each is refetched here before any handler uses it.
        if (nodeManager == null) {
            nodeManager = ContentManagerFactory.getNodeManager();
        }

        if (searchManager == null) {
            searchManager = ContentManagerFactory.getSearchManager();
        }

        if (typeManager == null) {
            typeManager = ContentManagerFactory.getTypeManager();
        }

        if (contentContext == null) {
            contentContext = createContentContext();
        }

        // Same requirement as in onCreate, checked again because invoke may run first; the name is
        // needed for the root ID and for the cache flush at the end.
        if (repositoryInfo == null || repositoryInfo.repositoryName() == null) {
            repositoryInfo = controlContext
                    .getControlPropertySet(RepositoryInfo.class);

            if (repositoryInfo == null || repositoryInfo.repositoryName() == null) {
                throw new IllegalArgumentException("no vavlid @'"
                        + RepositoryInfo.class.getName()
                        + "' property found (requires repositoryName, userName, password).");
            }
        }

        // Rebuilt only when missing, in the same way onCreate builds it.
        if (topLevelID == null) {
            debug.out("repositoryInfo.repositoryName()", repositoryInfo.repositoryName());
            topLevelID = new ID(repositoryInfo.repositoryName(), null);
            topLevelID.setRepositoryName(repositoryInfo.repositoryName());
            debug.out("topLevelID ---> ", topLevelID);
        }

        debug.out("method.getName() == ", method.getName());
        debug.out("args == ", args);
        debug.out("argTypes == ", argTypes);
        debug.out("argNames== ", argNames);
        debug.out("returnType == ", returnType);

        // get method choices
        Create methodCreate = controlContext.getMethodPropertySet(method, Create.class);
        // Each lookup yields null when the method lacks that annotation. The chain below tests
        // them in the order Create, FindBy, Update, Delete, Move, FindById, so a method with two
        // annotations is handled by the earlier one.
        FindBy methodFindBy = controlContext.getMethodPropertySet(method, FindBy.class);
        Update methodUpdate = controlContext.getMethodPropertySet(method, Update.class);
        Delete methodDelete = controlContext.getMethodPropertySet(method, Delete.class);
        Move methodMove = controlContext.getMethodPropertySet(method, Move.class);
        FindById methodFindById = controlContext.getMethodPropertySet(method,
                FindById.class);

        // generate pojo -requires nodeManager, searchManager, & typeManager stuff above
        if (methodCreate != null) {
            // Create keeps isEditOperation true, so the caches are flushed after the node and any
            // new types are stored.
            returnObject = create(methodCreate, method, argTypes, args, returnTypeClass);
        }

        else if (methodFindBy != null) {
            // A plain query leaves the caches alone; a FindBy that deletes its hits counts as an
            // edit and triggers the flush below.
            isEditOperation = methodFindBy.removeResults();
            returnObject = findBy(method, methodFindBy, argTypes, argNames, args, returnTypeClass,
                    returnType);
        }

        // requires nodeManager & contentContext
        else if (methodUpdate != null) {
            // Update, Delete and Move keep the default of true and always lead to a cache flush
            // when they return normally.
            returnObject = update(method, args);
        }

        // requires nodeManager & contentContext
        else if (methodDelete != null) {
            returnObject = delete(method, args);
        }

        // requires nodeManager & contentContext
        else if (methodMove != null) {
            returnObject = move(method, args);
        }

        else if (methodFindById != null) {
            // Lookup by ID never changes the repository, so no flush follows it.
            isEditOperation = false;
            returnObject = findById(method, methodFindBy, argTypes, argNames, args, returnTypeClass,
                    returnType);
        }

        else {
            // Reached when none of the six annotations is present on the method.
            throw new IllegalArgumentException("Method " + method.getName()
                    + " is missing @Create or @FindBy annotation");
        }

        // Create, Update, Delete, Move and a FindBy that removes its results count as edits. After they return, this
        // repository's node cache and the search cache are flushed. Nothing is flushed when the
        // operation throws.
        if (isEditOperation) {
            CacheHelper.flushNodeCache(repositoryInfo.repositoryName());
            CacheHelper.flushSearchCache();
        }

        return returnObject;
    }

    /**
     * Factory hook used by onCreate and invoke; each call yields a fresh ContentContext, which the
     * caller stores for reuse.
     */
    protected ContentContext createContentContext() {
        return new ContentContext();
    }

    protected Object create(Create methodCreate, Method method, Type[] types, Object[] args,
            Class returnType) throws AuthenticationException, AuthorizationException,
            NodeExistsException, NoSuchObjectClassException, RepositoryException,
            InstantiationException, IllegalAccessException, InvocationTargetException, SQLException {
        // The node type names the object class to look up or create, so an empty value is rejected
        // before any repository work.
        String nodeType = methodCreate.nodeType();
        if (nodeType == null || nodeType.length() == 0) {
            throw new IllegalArgumentException(
                    "Currently require a nodeType with use of @Create annotation");
        }
        
        ContentContext cc = contentContext;
        // make sure the object class exists before creating the node
        ObjectClass objectClass = getObjectClass(cc, nodeType);

        Node pkNode = null;
        Value[] parentPrimaryKeys = null;
        // The type is built only on the first Create for this nodeType; later calls find it and
        // skip straight to adding the node.
        if (objectClass == null) {
            ArrayList<String> keyFieldsReturned = new ArrayList<String>();
            String parentTypeName = methodCreate.parentTypeName();
            // Get type and attributes for new ObjectClass and keyFields for Metadata node
            List propertyDefs = getPropertyDefinitions(args, method, keyFieldsReturned,
                    parentTypeName);

            debug.out("keyFieldsReturned == ", keyFieldsReturned);

            // only need to create this once
            objectClass = createObjectClass(nodeType, propertyDefs, parentTypeName, methodCreate
                    .isObjectClassSearchable());
            debug.out("No object class -- creating from control annotations");

            // Key fields exist, so the metadata object class is made if needed and the metadata
            // node for this type is fetched or created with the collected keys.
            if (!keyFieldsReturned.isEmpty()) {
                ObjectClass pkObjectClass = getObjectClass(cc, getMetadataNodeType());
                if (pkObjectClass == null) {
                    List pkPropertyDefs = initMetadataPropertyDefinitions();
                    pkObjectClass = createObjectClass(getMetadataNodeType(), pkPropertyDefs, null,
                            false);
                }
                // create the metadata instances
                pkNode = getPkeyNode(cc, nodeType, method, args, keyFieldsReturned);
            }
        }
        
        // With createNode false the method may still have created types above, but it adds no node
        // and returns null.
        if (methodCreate.createNode()) {
            // Create a node for this object
            ID parentId = findParentIdInArgs(args, method);

            // May add definitions for dynamic properties to objectClass and save it before the
            // node is written.
            com.bea.content.Property[] nodeProps = getNodeProperties(args, method, objectClass);
            
            // When the type already existed, or it had no key fields, pkNode is still null here,
            // and getPkeyNode collects the key fields again from the arguments and the stored
            // type.
            if (pkNode == null)
                // create if necessary the metadata instance
                pkNode = getPkeyNode(cc, nodeType, method, args, null);
            
            // The metadata check runs before addNode so that an override can stop the insert by
            // throwing.
            if (pkNode!=null)
                assertMetadataCondition(pkNode, nodeProps, parentId, objectClass, null);
            Node node = addNode(cc, methodCreate, objectClass, nodeProps, parentId);
            
            // Construct and return the object
            Constructor returnTypeNodeConstructor = null;
            try {
                // The return type must declare a public constructor taking one Node; for example a
                // method returning Article needs Article(Node).
                returnTypeNodeConstructor = returnType.getConstructor(constructorArgClasses);
            } catch (NoSuchMethodException e) {
                // must have this constructor for new POJO
                throw new IllegalArgumentException("Return type " + returnType.getName()
                        + " must have a " + returnType.getName() + "(Node n) conversion constructor", e);
            }
            Object[] nodeArray = { node };
            // The freshly added node is wrapped in the caller's return type.
            return returnTypeNodeConstructor.newInstance(nodeArray);
        } else
            return null;
    }
    
    /**
     * Hook giving the property definitions of the metadata object class; returns null in this
     * class.
     */
    protected ArrayList<PropertyDefinition> initMetadataPropertyDefinitions()
    {
        return null;
    }

    /**
     * Hook returning the key values recorded in a metadata node; getPropertyDefinitions adds the
     * string form of each to the key field list. Returns null in this class.
     */
    protected Value[] getMetadata(Node pkParentNode)
            throws AuthorizationException, NodeExistsException, RepositoryException
    {
        return null;
    }

    /**
     * Hook that creates the metadata node recording keyFields for an object class; getPkeyNode
     * calls it when no node exists at the metadata path. Returns null in this class.
     */
    protected Node createMetadataNode(ContentContext cc, String objectClassName,
            ArrayList<String> keyFields) throws AuthorizationException, NodeExistsException,
            NoSuchObjectClassException, RepositoryException, EntitlementsException, 
            PolicyCreateException, DelegationPolicyManagementException
    {
        return null;
    }

    /**
     * Hook giving the repository path of the metadata node for a type name; getPropertyDefinitions
     * and getPkeyNode read nodes at this path. Returns null in this class.
     */
    protected String getMetadataNodePath(String parentTypeName) {
        return null;
    }
    
    /**
     * Hook naming the object class of metadata nodes; create looks it up and builds it when
     * missing. Returns null in this class.
     */
    protected String getMetadataNodeType() {
        return null;
    }

    /**
     * Variant for an existing node: its own properties, object class and ID are checked against
     * the new parent.
     */
    protected void assertMetadataCondition(Node pkNode, Node nodeToMove, ID newParentId) throws AuthorizationException, NodeExistsException, NoSuchObjectClassException, RepositoryException {
        assertMetadataCondition(pkNode, nodeToMove.getProperties(), newParentId, nodeToMove.getObjectClass(), nodeToMove.getId());
    }
    
    /**
     * Hook run before a node is added, saved or moved; it has an empty body here, so nothing is
     * checked unless a subclass overrides it and throws one of the declared exceptions.
     */
    protected void assertMetadataCondition(Node pkNode, com.bea.content.Property[] nodeProps, ID newParentId, 
            ObjectClass objectClass, ID idOfAffectedNode) throws AuthorizationException, NodeExistsException, NoSuchObjectClassException, RepositoryException {
    }
    
    /**
     * Hook naming a folder that, like GroupSpace, gets no metadata node when a FOLDER is created;
     * returns null in this class.
     */
    protected String getMetadataFolderName()
    {
        return null;
    }

    protected Object findBy(Method method, FindBy methodFindBy, Type[] argTypes, String[] argNames,
            Object[] args, Class returnTypeClass, Type returnType) throws InstantiationException,
            IllegalAccessException, InvocationTargetException, AuthenticationException,
            AuthorizationException, NoSuchNodeException, RepositoryException {
        // Access hook; the capability string and path are passed to checkAccess, which is empty in
        // this class.
        checkAccess("can_vis_view", "");
        Search search = generateSearch(method, methodFindBy, argNames, args);
        searchDebug.out("Search using search object " + search);
        // The search runs under the shared content context and yields a sortable, filterable paged
        // list of nodes.
        ISortableFilterablePagedList<Node> nodes = searchManager.search(contentContext, search);
        // An empty result yields null whatever the declared return type is, even for arrays or
        // collections, and nothing is removed.
        if (nodes.iterator().hasNext() == false) {
            searchDebug.out("Cannot find node using ", search);
            return null;
        }
        searchDebug.out("Found this many nodes: " + nodes.fullSize());
        // Every matching node is removed and null is returned. invoke flushes the caches after
        // these removals.
        if (methodFindBy.removeResults() == true) {
            if (returnTypeClass == null && methodFindBy.removeResults() == false) {
                throw new IllegalArgumentException(
                        "The return type of a method cannot be null unless removingResults is true");
            }
            // Each hit is removed by ID under the shared context; a failure partway leaves earlier
            // removals in place and skips the cache flush in invoke.
            for (Node node : nodes) {
                debug.out("Delete node ", node.getPath());
                
                nodeManager.remove(contentContext, node.getId());
                
            }
            return null; // its deleted.
        }

        // Strips an array or generic wrapper, for example Article[] or List<Article> gives
        // Article.
        Class basicReturnType = extractBasicReturnType(returnTypeClass, returnType);
        // True when the declared return type is SortableFilterablePagedResult or one of its
        // supertypes.
        if (returnTypeClass.isAssignableFrom(SortableFilterablePagedResult.class)) {
            return createPagedResult(nodes, basicReturnType);
        }
        return createReturnObjectFromNodeIds(nodes, returnTypeClass, basicReturnType);
    }

    /**
     * Only create paged results from nodes
     */
    protected SortableFilterablePagedResult createPagedResult(ISortableFilterablePagedList<Node> nodes,
            Class basicReturnType) throws InstantiationException {
        // TODO - support other types of nodes than simple node
        
        if (!basicReturnType.equals(Node.class)) {
            // Paged results are only built for Node elements; any other element type raises
            // InstantiationException.
            throw new InstantiationException("Cannont instantiate PagedResults of type other than Node");
        }
        // The factory wraps the searched node list together with the shared context into the paged
        // result.
        CMPagedResultFactory<Node> factory = new CMPagedResultFactory<Node>();
        return factory.createPagedResult(contentContext, nodes);
    }

    protected Object findById(Method method, FindBy methodFindBy, Type[] argTypes,
            String[] argNames, Object[] args, Class returnTypeClass, Type returnType)
            throws InstantiationException, IllegalAccessException, InvocationTargetException,
            AuthenticationException, AuthorizationException, NoSuchNodeException,
            RepositoryException {
        checkAccess("can_vis_view", "");
        // Throws ControlException when no @Id argument holds an ID.
        ID idToFind = findIdInArgs(args, method);
        searchDebug.out("idToFind:", idToFind);
        // A direct lookup by UUID with no search; the Node is returned as is, without the
        // conversion constructor used by FindBy.
        Node nodeFound = nodeManager.getNodeByUUID(contentContext, idToFind);
        searchDebug.out("nodeFound:", nodeFound);
        return nodeFound;
    }

    private Search generateSearch(Method method, FindBy methodFindBy, String[] argNames,
            Object[] args) {
        // The expression may hold {name} placeholders, one per parameter name, which the loop
        // below fills.
        String expressionString = methodFindBy.expression();
        int i = 0;
        String[] searchPaths = null;
        SortCriteria[] sortCriteria = null;
        searchDebug.out("expressionString before--", expressionString);
        // Parameters are paired with values by position. A null argument changes nothing, so its
        // placeholder stays in the expression, and a @SearchPaths or @SortOrder argument is taken
        // as an array rather than substituted.
        for (String argName : argNames) {
            if (args[i] == null)
                ;
            else {
                // get the SearchPaths property set
                SearchPaths searchPathAnnotation = controlContext
                        .getParameterPropertySet(method, i, SearchPaths.class);
                SortOrder sortOrderAnnotation = controlContext
                        .getParameterPropertySet(method, i, SortOrder.class);
                if (searchPathAnnotation != null) {
                    // When several parameters carry @SearchPaths, the last non-null one wins; the
                    // same holds for @SortOrder.
                    searchPaths = (String[]) args[i];
                } else if (sortOrderAnnotation != null) {
                    sortCriteria = (SortCriteria[]) args[i];
                } else if (expressionString != null) {
                    // Every occurrence of {name} is replaced by the argument's toString; for
                    // example "title = '{t}'" with t = "News" becomes "title = 'News'". \Q..\E
                    // keeps the name literal in the regex and quoteReplacement keeps $ and \
                    // literal in the value.
                    expressionString = expressionString.replaceAll("\\Q" + "{" + argName + "\\E"
                            + "}", Matcher.quoteReplacement(args[i].toString()));
                    searchDebug.out("Search expression now " + expressionString);
                }
            }
            i++;
        }
        searchDebug.out("Search using expression ", expressionString + ", search path "
                + ((searchPaths != null) ? searchPaths[0] : " NULL"));
        // Paths after the first are only logged here; all of them are still handed to the Search
        // below.
        if (searchPaths != null && searchPaths.length > 1) {
            searchDebug.out("Addditional search paths");
            for (int j = 1; j < searchPaths.length; j++) {
                debug.out(searchPaths[j]);
                assert (searchPaths[j] != null);
            }
        }
        // Paths and sort criteria are set only when an argument supplied them, otherwise the
        // Search keeps its own defaults.
        Search search = new Search(expressionString);
        if (searchPaths != null)
            search.setSearchPaths(searchPaths);
        if (sortCriteria != null)
            search.setSortCriteria(sortCriteria);
        searchDebug.out("Final search: " + search);
        return search;
    }

    /**
     * Array return types use their component type, parameterized types their first type argument,
     * and anything else the class itself; for example Map<String,Article> would give String.
     */
    private Class extractBasicReturnType(Class returnTypeClass, Type returnType) {
        Class basicReturnType;
        if (returnTypeClass.isArray()) {
            debug.out("returnTypeClass is an array []");
            basicReturnType = returnTypeClass.getComponentType();
        } else if (returnType instanceof ParameterizedType) {
            debug.out("returnType instanceof ParameterizedType");
            Type[] actualTypeArgs = ((ParameterizedType) returnType).getActualTypeArguments();
            debug.out("actualTypeArgs[0] == ", actualTypeArgs[0]);
            basicReturnType = (Class) actualTypeArgs[0];
        } else {
            basicReturnType = returnTypeClass;
        }
        return basicReturnType;
    }

    private Object createReturnObjectFromNodeIds(IPagedList<Node> nodes, Class returnType,
            Class basicReturnType) throws RepositoryException, InstantiationException,
            IllegalAccessException, InvocationTargetException {
        // True for a declared Node or Object; the first hit is fetched again by UUID so the caller
        // gets the full node rather than the search result entry.
        if (returnType.isAssignableFrom(Node.class)) {
            Iterator<Node> iter = nodes.iterator();
            if (!iter.hasNext()) {
                return null;
            }
            Node node = iter.next();
            return nodeManager.getNodeByUUID(contentContext, node.getId());
        }
        // Node elements need no constructor; any other element type must provide T(Node) or the
        // call fails below.
        boolean isNodeReturnType = basicReturnType.equals(Node.class);
        debug.out("basicReturnType.equals(Node.class) ->" + isNodeReturnType);

        Constructor returnTypeNodeConstructor = null;
        try {
            returnTypeNodeConstructor = basicReturnType.getConstructor(constructorArgClasses);
        } catch (NoSuchMethodException e) {
            returnTypeNodeConstructor = null;
        }
        if (returnTypeNodeConstructor == null && !isNodeReturnType) {
            throw new IllegalArgumentException("Return type " + basicReturnType.getName()
                    + " must be of type Node" + " or"
                    + " must provide a constructor with these arguments" + constructorArgClasses);
        }
        // Hits are first copied into a list because the array length must be known before
        // Array.newInstance.
        if (returnType.isArray()) {
            List<Node> items = new ArrayList<Node>();
            for (Node node : nodes) {
                items.add(node);
            }
            Object returnArray = Array.newInstance(basicReturnType, items.size());
            int i = 0;
            for (Node node : items) {
                Array.set(returnArray, i++, constructReturnValueFromNode(node,
                        returnTypeNodeConstructor, isNodeReturnType));
            }
            return returnArray;
        }
        // Matches declared ArrayList, List, Collection and other supertypes of ArrayList, so a
        // List return gets an ArrayList of converted hits in search order.
        if (returnType.isAssignableFrom(ArrayList.class)) {
            ArrayList returnList = new ArrayList();
            for (Node node : nodes) {
                returnList.add(constructReturnValueFromNode(node, returnTypeNodeConstructor,
                        isNodeReturnType));
            }
            return returnList;
        }
        // Matches declared HashSet, Set and its supertypes not caught above; hits that are equal
        // after conversion collapse into one entry.
        if (returnType.isAssignableFrom(HashSet.class)) {
            Set returnSet = new HashSet();
            for (Node node : nodes) {
                returnSet.add(constructReturnValueFromNode(node, returnTypeNodeConstructor,
                        isNodeReturnType));
            }
            return returnSet;
        }

        // An IPagedList return hands back the search list itself, which is only allowed for Node
        // elements.
        if (returnType.isAssignableFrom(IPagedList.class)) {
            if (isNodeReturnType)
                return nodes;
            throw new IllegalArgumentException(
                    "Return type for IPagedList can only be <Node>");
        }

        // single type return
        int numNodes = nodes.fullSize();
        if (numNodes > 1) {
            debug
                    .out("found multiple nodes when searching for only one - nodePages.getTotalItemCount() == ",
                            numNodes);
        } else if (numNodes < 1) {
            return null;
        }
        Iterator iter = nodes.iterator();
        Node node = (Node) iter.next();
        return constructReturnValueFromNode(node, returnTypeNodeConstructor, isNodeReturnType);
    }

    protected Object constructReturnValueFromNode(Node tmpNode,
            Constructor returnTypeNodeConstructor, boolean isNodeReturnType)
            throws RepositoryException, InstantiationException, IllegalAccessException,
            InvocationTargetException {
        // Node element types are returned unchanged; other types are built through their T(Node)
        // constructor.
        if (isNodeReturnType) {
            return tmpNode;
        }
        // populate return value with contents of tmpNode
        Object[] nodeArray = { tmpNode };
        return returnTypeNodeConstructor.newInstance(nodeArray);
    }

    protected Object update(Method method, Object[] args) throws AuthenticationException,
            AuthorizationException, NoSuchNodeException, NoSuchPropertyException,
            RepositoryException, IOException {
        Node nodeToUpdate = null;
        // The first argument that is a Node is the one saved; any others are ignored.
        for (Object arg : args) {
            if (arg instanceof Node) {
                nodeToUpdate = (Node) arg;
                break;
            }
        }
        debug.out("Updating node == ", nodeToUpdate);
        // Access hook for updates, given the node's current path.
        checkAccess("can_vis_update", nodeToUpdate.getPath());

        nodeToUpdate.getProperties();

        // Key fields are collected again from the arguments and the stored type of the node, since
        // no key list is passed in here.
        Node pkNode = getPkeyNode(contentContext, nodeToUpdate.getObjectClass().getName(), 
                method, args, null);
        if (pkNode!=null)
            assertMetadataCondition(pkNode, nodeToUpdate, nodeToUpdate.getParentId());
        // The saved node returned by the manager is what the caller receives.
        Node updatedNode = nodeManager.save(contentContext, nodeToUpdate);
        debug.out("nodeManager.save'd Node == ", nodeToUpdate);
        return updatedNode;
    }

    protected Object delete(Method method, Object[] args) throws AuthenticationException,
            AuthorizationException, NoSuchNodeException, RepositoryException {
        // findIdInArgs throws ControlException when no @Id argument holds an ID.
        ID idToRemove = findIdInArgs(args, method);
        if (idToRemove == null) {
            throw new IllegalArgumentException("Failed to remove.  Node to be removed was null.");
        } else {
            // ID-based access hook, run before the removal; empty in this class.
            checkAccess("can_vis_delete", idToRemove);
            debug.out("removing Node with Id == ", idToRemove);
            nodeManager.remove(contentContext, idToRemove);
        }
        return null;
    }

    protected Object move(Method method, Object[] args) throws AuthenticationException,
            AuthorizationException, NoSuchNodeException, RepositoryException {
        // to get the Id property set of each argument
        int argIndex = 0;
        Id idAnnotation = null;
        ParentId parentIdAnnotation = null;
        ID idToMove = null;
        ID newParentId = null;
        // Every argument is scanned, so with two @Id or two @ParentId parameters the last one
        // holding an ID wins; an annotated argument that is not an ID is ignored.
        for (Object arg : args) {
            // get the Id property set
            idAnnotation = controlContext.getParameterPropertySet(method, argIndex, Id.class);
            parentIdAnnotation = controlContext.getParameterPropertySet(method,
                    argIndex, ParentId.class);
            if (idAnnotation != null) {
                if (arg instanceof ID) {
                    idToMove = (ID) arg;
                }
                debug.out("found Id to remove == ", idToMove);
            } else if (parentIdAnnotation != null) {
                if (arg instanceof ID) {
                    newParentId = (ID) arg;
                }
                debug.out("found Id to remove == ", idToMove);
            }
            argIndex++;
        }

        if (idToMove == null) {
            throw new IllegalArgumentException("Node to be moved cannot be null.");
        }
        if (newParentId == null) {
            throw new IllegalArgumentException("Node to be new parent after move cannot be null.");
        } else {
            debug.out("moving Node with Id == ", idToMove);
            // The node is read first to get its path for the access hook and its object class for
            // the metadata check.
            Node nodeToMove = nodeManager.getNodeByUUID(contentContext, idToMove);
            checkAccess("can_vis_update", nodeToMove.getPath());
            Node pkNode = getPkeyNode(contentContext, nodeToMove.getObjectClass().getName(), method, args, null);
            if (pkNode!=null)
                assertMetadataCondition(pkNode, nodeToMove, newParentId);
            // The node under its new parent, as returned by the manager, is returned to the
            // caller.
            Node movedNode = nodeManager.move(contentContext, idToMove, newParentId);
            return movedNode;
        }
    }

    protected ObjectClass getObjectClass(ContentContext cc, String nodeType)
            throws AuthorizationException, RepositoryException {
        ObjectClass oc = null;
        try {
            // Lookup by repository name and type name; a missing type is reported as null rather
            // than as NoSuchObjectClassException.
            oc = typeManager.getType(cc, repositoryInfo.repositoryName(), nodeType);
            return oc;
        } catch (NoSuchObjectClassException e) {
            return oc;
        }
    }

    /**
     * Path-based access hook called with capabilities such as can_vis_view, can_vis_update and
     * can_vis_create; empty in this class, so every call passes.
     */
    protected void checkAccess(String capability, String workingPath)
            throws AuthorizationException
    {

    }

    /**
     * ID-based access hook used by delete; empty in this class.
     */
    protected void checkAccess(String capability, ID idOfAffectedNode)
            throws AuthorizationException, NoSuchNodeException, RepositoryException
    {

    }

    protected ObjectClass createObjectClass(String nodeType, List propertyDefs,
            String parentTypeName, Boolean isSearchable) {
        debug.out("Creating new ObjectClass");
        ObjectClass objectClass = null;
        // The list must hold only PropertyDefinition elements or toArray throws
        // ArrayStoreException.
        PropertyDefinition[] propertyDefinitions = (PropertyDefinition[]) propertyDefs
                .toArray(new PropertyDefinition[propertyDefs.size()]);
        // Only logs which definitions are searchable; it does not change them.
        if (searchDebug.ON) {
            searchDebug.out("Searchable properties on object class " + nodeType);
            for (int i = 0; i < propertyDefinitions.length; i++) {
                PropertyDefinition pdef = propertyDefinitions[i];
                searchDebug.out("Pdef: " + pdef.getName() + " isSearchable " + pdef.isSearchable());
                if (pdef.isSearchable() == false) {
                    searchDebug.out("Non-searchable property: " + pdef.getName()
                            + " for object class " + nodeType);
                }
            }
        }
        try {
            debug.out("topLevelID ---> ", topLevelID);
            // New types are owned by the repository root ID and start with the given definitions.
            objectClass = new ObjectClass(topLevelID, nodeType, null, propertyDefinitions);
            // Searchability is set only when false, leaving the ObjectClass default otherwise; a
            // null Boolean would fail on unboxing here.
            if (!isSearchable) {
                objectClass.setSearchable(isSearchable.booleanValue());
            }
            debug.out("parentTypeName == ", parentTypeName);
            // The parent is looked up by name and its ID linked, so the new type inherits from it.
            if (parentTypeName != null && parentTypeName.length() > 0) {
                ObjectClass parentObjectClass = getObjectClass(contentContext, parentTypeName);
                debug.out("getObjectClass(cc(), parentTypeName) --> ", parentObjectClass);
                debug.out("getObjectClass(cc(), parentTypeName).getId() --> ", parentObjectClass
                        .getId());
                objectClass.setParentObjectClassId(parentObjectClass.getId());
            }

            debug.out("typeManager.createType using -- ", objectClass);
            // The stored type returned by the manager replaces the local instance.
            objectClass = typeManager.addType(contentContext, objectClass);
        } catch (ObjectClassExistsException ignore) {
            debug.out("Object class " + topLevelID + " already exists");
        } catch (Exception t) {
            t.printStackTrace();
            throw new ControlException(t.toString());
        }
        debug.out("Object class " + objectClass.getName() + ", " + objectClass.getId());
        return objectClass;
    }

    /**
     * Create property definitions based on properties of the nodeType, and the metadata keys of its
     * parent node
     */
    protected List getPropertyDefinitions(Object[] args, Method method,
            ArrayList<String> keyFieldsReturned, String parentTypeName) throws AuthorizationException,
            RepositoryException {
        // Only parameters carrying @Property add a definition; keyFieldsReturned is filled as a
        // side effect for the caller.
        ArrayList propertyDefs = new ArrayList();
        Value[] parentPrimaryKeys = null;
        int argIndex = 0;
        for (Object arg : args) {
            Property propertyAnnotation = controlContext.getParameterPropertySet(method,
                    argIndex, Property.class);
            if (propertyAnnotation != null) {
                getPropertyAnnotationPDefs(propertyAnnotation, propertyDefs, keyFieldsReturned, arg);
            }
            argIndex++;
        }
        
        // With a parent type, the key values from the parent's metadata node are appended to
        // keyFieldsReturned after this type's own key names.
        if (parentTypeName != null && parentTypeName.length() > 0) {
            String parentNodePath = getMetadataNodePath(parentTypeName);
            debug.out("parentTypeName == ", parentTypeName);
            debug.out("parentNodePath == ", parentNodePath);
            try {
                // A missing metadata node for the parent is caught below, so the parent simply
                // adds no keys.
                Node pkParentNode = nodeManager.getNode(contentContext, parentNodePath);
                debug.out("pkParentNode == ", pkParentNode);
                parentPrimaryKeys = getMetadata(pkParentNode);
                debug.out("parentPrimaryKeys == ", parentPrimaryKeys);
                debug.out("before merge with parentPrimayKeys ... keyFieldsReturned == ",
                        keyFieldsReturned);
                for (Value parentKeyField : parentPrimaryKeys) {
                    keyFieldsReturned.add(parentKeyField.getStringValue());
                }
                debug.out("after merge with parentPrimayKeys ... keyFieldsReturned == ",
                        keyFieldsReturned);
            } catch (NoSuchNodeException ignore) {
            }
        }
        return propertyDefs;
    }

    private String getNodeName(Object[] args, Method method) {
        int argIndex = 0;
        for (Object arg : args) {
            // get the Property property set
            Property propertyAnnotation = controlContext.getParameterPropertySet(method,
                    argIndex, Property.class);
            if (propertyAnnotation != null) {
                com.bea.content.Property prop = new com.bea.content.Property(propertyAnnotation.name(), createValue(arg));
                if (prop.getName().equals("TITLE")) {
                    return prop.getValue().getStringValue();
                }
            }
            argIndex++;
        }

        return null;
    }

    private com.bea.content.Property[] getNodeProperties(Object[] args, Method method, ObjectClass objectClass) throws RepositoryException {
        int argIndex = 0;
        ArrayList<com.bea.content.Property> nodeProps = new ArrayList<com.bea.content.Property>();
        for (Object arg : args) {
            Property propertyAnnotation = controlContext.getParameterPropertySet(method,
                    argIndex, Property.class);
            DynamicProperties dynamicPropertiesAnnotation = controlContext
                    .getParameterPropertySet(method, argIndex, DynamicProperties.class);
            // argIndex is advanced before the branches so that no branch can skip it.
            argIndex++;
            if (propertyAnnotation != null) {
                debug.out("propertyAnnotation.name()", propertyAnnotation.name());
                debug.out("propertyAnnotation.isInherited()", propertyAnnotation.isInherited());
                securityDebug.out("Property name " + propertyAnnotation.name() + " value " + arg);
                
                // Multi-valued properties convert an array argument with createValues, single ones
                // convert the argument with createValue.
                if (propertyAnnotation.isMultiValued()) {
                    nodeProps.add(new com.bea.content.Property(propertyAnnotation.name(), createValues(arg)));
                } else {
                    nodeProps.add(new com.bea.content.Property(propertyAnnotation.name(), createValue(arg)));
                }
                
            } else if (dynamicPropertiesAnnotation != null && arg != null){
                // Handle dynamic properties
                // arg should be a set of property pairs
                debug.out("DynamicProperties");
                Set<PropertyPair> propPairs = (Set<PropertyPair>) arg;
                for (PropertyPair propPair : propPairs) {
                    debug.out(">_< PropertyPair", propPair);
                    if (propPair != null && propPair.getProperty() != null) {
                        String propName = propPair.getProperty().getName();
                        PropertyDefinition currentPropDef = objectClass.getPropertyDefinition(propName);
                        // A definition missing from the type is taken from the pair and added to
                        // the type; pairs without a definition for an unknown name are dropped.
                        if (currentPropDef == null && propPair.getPropDef() != null) {
                            // add property def if it isn't there already
                            debug.out("O_o PropertyDefinition DNE for name", propName);
                            currentPropDef = propPair.getPropDef();
                            objectClass.addPropertyDefinition(currentPropDef);
                            debug.out("o_O Added PropertyDefinition");
                        }
                        if (currentPropDef != null) {
                            // make sure that the property has not already been used
                            boolean addedProperty = false;
                            // A name already in nodeProps, from an earlier @Property argument or
                            // pair, keeps its first value and the later pair is skipped.
                            for (int i = 0; i < nodeProps.size(); i++) {
                                com.bea.content.Property property = nodeProps.get(i);
                                if (propName.equals(property.getName())) {
                                    addedProperty = true;
                                    break;
                                }
                            }
                            if (!addedProperty) {
                                nodeProps.add(propPair.getProperty());
                            }
                        }
                    }
                }
                debug.out("O_O new objejctClass", objectClass);
                // The type is saved once per dynamic argument, whether or not a definition was
                // added, and the saved copy replaces the local reference.
                objectClass = typeManager.save(contentContext, objectClass);
            }
        }
        return nodeProps.toArray(new com.bea.content.Property[0]);
    }

    private void getPropertyAnnotationPDefs(Property propertyAnnotation, ArrayList propertyDefs,
            ArrayList keyFieldsReturned, Object arg) throws AuthorizationException,
            RepositoryException {
        debug.out("propertyAnnotation == ", propertyAnnotation);
        if (propertyAnnotation.isSearchable())
            searchDebug.out(propertyAnnotation.name() + " IS searchable");
        else
            searchDebug.out(propertyAnnotation.name() + " is NOT searchable");
            
        // Inherited properties get no definition here because they come from the parent type.
        if (propertyAnnotation.isInherited()) {
            debug.out("propertyAnnotation.isInherited() == true");
            return;
        }
        String[] restrictions = propertyAnnotation.restrictions();
        boolean isRestricted = false;
        PropertyChoice[] propertyChoices = null;
        int choiceIndex = 0;
        // Each restriction becomes a choice, and a leading dot marks the default; for example
        // {".Red", "Blue"} gives Red as default and Blue, and marks the definition restricted.
        if (restrictions != null && restrictions.length > 0) {
            propertyChoices = new PropertyChoice[restrictions.length];
            debug.out("restrictions == ", restrictions);

            for (String restriction : restrictions) {
                boolean isDefault = false;
                // default restriction?
                if (restriction.startsWith(".")) {
                    debug.out("found default restriction: ", restriction);
                    restriction = restriction.substring(".".length());
                    debug.out("restriction after substring: ", restriction);
                    isDefault = true;
                }
                PropertyChoice propertyChoice = new PropertyChoice(IGNORED_ID, restriction);                                
                if (isDefault)
                    propertyChoice.isDefault(true);
                propertyChoices[choiceIndex++] = propertyChoice;
                debug.out("propertyChoices[?] == ", propertyChoices[choiceIndex - 1]);
            }
            isRestricted = true;
        }

        // mark keyFields here - triggers selection of parent types metadata node
        debug.out("isKeyField value : " + propertyAnnotation.isKeyField());
        // Key field names trigger creation of the type's metadata node in create and getPkeyNode.
        if (propertyAnnotation.isKeyField()) {
            keyFieldsReturned.add(propertyAnnotation.name());
        }

        String isExplicitName = null;
        // Only explicit properties pass their own name as the explicit name; others pass null.
        if (propertyAnnotation.isExplicit())
            isExplicitName = propertyAnnotation.name();
        
        PropertyDefinition pdef = null;
        // An empty nestedTypeName gives a plain definition with choices, read-only, restricted and
        // primary flags; otherwise the definition points at the nested type's ID and those flags
        // are not passed.
        if (propertyAnnotation.nestedTypeName().equals("")) {
            pdef = new PropertyDefinition(propertyChoices, IGNORED_ID, propertyAnnotation.name(),
                    isExplicitName, propertyAnnotation.type(),
                    propertyAnnotation.isReadOnly(), isRestricted, propertyAnnotation
                    .isMandatory(), propertyAnnotation.isMultiValued(), propertyAnnotation
                    .isPrimary(), propertyAnnotation.description());
        } else {
            ObjectClass nestedObjectClass = getObjectClass(contentContext, propertyAnnotation
                    .nestedTypeName());
            pdef = new PropertyDefinition(nestedObjectClass.getId(), IGNORED_ID,
                    propertyAnnotation.name(), propertyAnnotation.type(), propertyAnnotation
                            .isMandatory(), propertyAnnotation.isMultiValued(),
                    propertyAnnotation.description());
        }
        // Searchability is copied onto both kinds of definition.
        pdef.isSearchable(propertyAnnotation.isSearchable());
        
        propertyDefs.add(pdef);
        debug.out("propertyAnnotation.name() == ", propertyAnnotation.name());
        debug.out("  for arg == ", arg);
        searchDebug.out("Property name " + propertyAnnotation.name() + ", isSearchable: "
                + propertyAnnotation.isSearchable());
    }

    protected Node addNode(ContentContext cc, Create methodCreate, ObjectClass objectClass,
            com.bea.content.Property[] nodeProps, ID parentId) throws AuthorizationException,
            NoSuchObjectClassException, RepositoryException {
        String nodeName = "";
        // get node name
        if (nodeProps.length > 0) {
            com.bea.content.Property p = nodeProps[0];
            nodeName = p.getValue() == null ? "" : p.getValue().getStringValue();
            nodeName = nodeName.replaceAll("\\/", ""); // Cannot have /
        }

        // With setNodeNameFromTitle the stripped value is used unchanged, even when empty.
        if (methodCreate.setNodeNameFromTitle()) {
            // use the name as is
        } else {
            // noone set the name as part of the control annotation, so we have to make one up
            // ensure name is unique by using a guid
            String guid = GuidManager.generateGuid("x");
            debug.out("Using the following guid as part of name:", guid);

            // The value is cut so value plus guid fit in MAX_NAME_LENGTH; for example a
            // 36-character guid leaves 13 characters, so "Quarterly report" becomes "Quarterly
            // rep" followed by the guid.
            int nameLength = nodeName.length() < (MAX_NAME_LENGTH - guid.length()) ? nodeName
                    .length() : (MAX_NAME_LENGTH - guid.length());
            nodeName = nodeName != null ? nodeName.substring(0, nameLength) + guid : guid;
        }

        // 0 for a hierarchy node, 1 for a content node
        int nodeHierarchyContentType = methodCreate.isHierarchyNode() ? 0 : 1;

        return addNodeSecure(cc, nodeHierarchyContentType, parentId, nodeName, objectClass
                .getName(), nodeProps);
    }

    protected Node addNodeSecure(ContentContext cc,
            int nodeHierarchyContentType, ID parentId, String nodeName, String ocName,
            com.bea.content.Property[] nodeProps) throws AuthorizationException,
            NoSuchObjectClassException, RepositoryException {
        Node node;
        String parentPath;
        // A parent ID with a uid is resolved to its node's path; one without a uid is taken to
        // mean the repository root path "/" plus its name.
        if (parentId.getUid() != null) {
            debug.out("retrieving parent path using parentId.getUid()-->", parentId.getUid());
            Node parentNode = nodeManager.getNodeByUUID(cc, parentId);
           parentPath = parentNode.getPath();
        } else {
            parentPath = "/" + repositoryInfo.repositoryName();
            debug.out("parentId.getUid() is NULL!!!! using repositoryName as path-->", parentPath);
        }
        // Access hook given the parent path before the node is added.
        checkAccess("can_vis_create", parentPath);
        try {
            debug.out("nodeManager.addNode with ocName == ", ocName);
            debug.out("  & nodeProps == ", nodeProps);
            // The factory's node manager is cast to NodeManagerImpl to reach its addNode overload
            // that takes a full path and a node type code.
            NodeManagerImpl nodeManagerImpl = (NodeManagerImpl) ContentManagerFactory
                .getNodeManager();
            // The full path is the parent path, a slash and the node name.
            node = nodeManagerImpl.addNode(cc, parentPath + "/"
                            + nodeName, ocName, nodeHierarchyContentType, nodeProps);
        } catch (NoSuchObjectClassException e) {
            debug.out("Object class no longer exists, removing from cache");
             throw e;
        }
        debug.out("created node == ", node);
        debug.out("node.getPath() == ", node.getPath());
        return node;
    }

    /**
     * Get the correct argument from a list of method arguments where one is @Id annotated.
     * Generates exceptions for missing or invalid id values.
     */
    protected ID findIdInArgs(Object[] args, Method method) {
        // to get the Id property set of each argument
        int argIndex = 0;
        ID idToFind = null;
        for (Object arg : args) {
            // get the Id property set
            Id idAnnotation = controlContext.getParameterPropertySet(method, argIndex++,
                    Id.class);
            // Only the first @Id parameter is examined; when it does not hold an ID the loop still
            // stops and the method throws below.
            if (idAnnotation != null) {
                if (arg instanceof ID) {
                    idToFind = (ID) arg;
                }
                debug.out("found Id to remove == ", idToFind);
                break;
            }
        }
        if (idToFind == null) {
            throw new ControlException(method.getName() + " requires an @ID"
                    + " annotated argument.");
        }
        return idToFind;
    }

    protected ID findParentIdInArgs(Object[] args, Method method) {
        // to get the ParentId property set of each argument
        int argIndex = 0;
        ID parentId = null;
        for (Object arg : args) {
            // get the ParentId property set
            ParentId parentIdAnnotation = controlContext.getParameterPropertySet(method,
                    argIndex, ParentId.class);

            // The first @ParentId parameter must hold an ID; any other value, null included,
            // raises IllegalArgumentException.
            if (parentIdAnnotation != null) {
                if (ID.class.isInstance(arg)) {
                    parentId = (ID) arg;
                } else {
                    throw new IllegalArgumentException("Parameters with " + parentIdAnnotation
                            + " annotation must have type ID");
                }
                debug.out("parentId == ", parentId);
                break;
            }
            argIndex++;
        }

        // Reached when no parameter carries @ParentId.
        if (parentId == null) {
            throw new ControlException(method.getName() + " is annotated with @Create and must provide a @"
                    + "ParentNode annotated argument.");
        }
        return parentId;
    }

    protected static Value createValue(Object object) {
        Value newValue = null;
        // based on the type, determine what is to be done
        if (object instanceof String) {
            newValue = new Value(((String) object).trim());
        } else if (object instanceof Double) {
            newValue = new Value((Double) object);
        } else if (object instanceof Long) {
            newValue = new Value((Long) object);
        } else if (object instanceof BinaryValue) {
            newValue = new Value((BinaryValue) object);
        } else if (object instanceof Boolean) {
            newValue = new Value((Boolean) object);
        } else if (object instanceof Calendar) {
            newValue = new Value((Calendar) object);
        } else if (object instanceof ID) {
            newValue = new Value((ID) object);
        }
        debug.out("newValue", newValue);
        return newValue;
    }

    protected static Value[] createValues(Object object) {
        Value[] values = null;
        String className = null;
        
        // A null argument yields null; otherwise the array's component type name picks the
        // conversion, and arrays of other types also yield null.
        if (object != null) {
            // Value class is not typesafe, so we need to inspect the collection type
            
            // based on the type, determine what is to be done
            debug.out("*************What is my component type getName() "
                    + object.getClass().getComponentType().getName());
            className = object.getClass().getComponentType().getName();
            if (className.equals("java.lang.String")) {
                debug.out("****Object contains strings");
                String[] objectArray = (String[]) object;
                if (objectArray != null) {
                    values = new Value[objectArray.length];
                    for (int i = 0; i < objectArray.length; i++) {
                        // Strings are trimmed as in createValue, so {" a ", "b"} becomes Values
                        // "a" and "b".
                        values[i] = new Value(objectArray[i].trim());
                    }
                }
            }
            if (className.equals("com.bea.content.ID")) {
                debug.out("****Object contains IDs");
                ID[] objectArray = (ID[]) object;
                if (objectArray != null) {
                    values = new Value[objectArray.length];
                    for (int i = 0; i < objectArray.length; i++) {
                        values[i] = new Value(objectArray[i]);
                    }
                }
            }
            if (className.equals("java.lang.Double")) {
                debug.out("****Object contains Double");
                Double[] objectArray = (Double[]) object;
                if (objectArray != null) {
                    values = new Value[objectArray.length];
                    for (int i = 0; i < objectArray.length; i++) {
                        values[i] = new Value(objectArray[i]);
                    }
                }
            }
            if (className.equals("java.lang.Long")) {
                debug.out("****Object contains Longs");
                Long[] objectArray = (Long[]) object;
                if (objectArray != null) {
                    values = new Value[objectArray.length];
                    for (int i = 0; i < objectArray.length; i++) {
                        values[i] = new Value(objectArray[i]);
                    }
                }
            }
            if (className.equals("com.bea.content.BinaryValue")) {
                debug.out("****Object contains Binary Value");
                BinaryValue[] objectArray = (BinaryValue[]) object;
                if (objectArray != null) {
                    values = new Value[objectArray.length];
                    for (int i = 0; i < objectArray.length; i++) {
                        values[i] = new Value(objectArray[i]);
                    }
                }
            }
            if (className.equals("java.lang.Boolean")) {
                debug.out("****Object contains Boolean");
                Boolean[] objectArray = (Boolean[]) object;
                if (objectArray != null) {
                    values = new Value[objectArray.length];
                    for (int i = 0; i < objectArray.length; i++) {
                        values[i] = new Value(objectArray[i]);
                    }
                }
            }
            if (className.equals("java.util.Calendar")) {
                debug.out("****Object contains Calendar");
                Calendar[] objectArray = (Calendar[]) object;
                if (objectArray != null) {
                    values = new Value[objectArray.length];
                    for (int i = 0; i < objectArray.length; i++) {
                        values[i] = new Value(objectArray[i]);
                    }
                }
            }
        }

        return values;
    }
    
    /*
     * return existing primary key metadata node, or create it if necessary
     */
    protected Node getPkeyNode(ContentContext cc, String objectClassName, Method method, Object[] args, ArrayList<String> keyFields)
            throws AuthorizationException, RepositoryException {
        Node pkNode = null;
        // Without a key list, the key fields are collected again from the @Property arguments and
        // the stored type's parent; dynamic properties add no keys here.
        if (keyFields == null) {
            keyFields = new ArrayList<String>();
            // collect again any key fields from the annotated arguments
            // dynamic properties will not be returned
            String parentObjectClassName = null;

            ObjectClass currentObjectClass = typeManager.getType(contentContext, repositoryInfo
                    .repositoryName(), objectClassName);

            // A parent type that cannot be read is ignored, so only this type's own key names are
            // collected.
            ID parentObjectClassId = currentObjectClass.getParentObjectClassId();
            try {
                if (parentObjectClassId != null) {
                    parentObjectClassName = typeManager.getType(contentContext,
                            parentObjectClassId).getName();
                }
            } catch (RepositoryException ignored) {
            }
            getPropertyDefinitions(args, method, keyFields, parentObjectClassName);
        }
        // With no key fields no metadata node is read or made, and null is returned.
        if (keyFields != null && !keyFields.isEmpty()) {
            String nodePath = getMetadataNodePath(objectClassName);
            try {
                // An existing metadata node at the path from getMetadataNodePath is reused.
                pkNode = nodeManager.getNode(cc, nodePath);
            } catch (NoSuchNodeException e) {
                boolean doCreate = true;
                // A FOLDER named GroupSpace, or named as returned by getMetadataFolderName, gets
                // no metadata node.
                if (objectClassName.equals("FOLDER")) {
                    String nodeName = getNodeName(args, method);
                    if (nodeName.equals("GroupSpace") || nodeName.equals(getMetadataFolderName())) {
                        doCreate = false;
                    }

                }
                if (doCreate) {
                    try {
                        pkNode = createMetadataNode(cc, objectClassName, keyFields);
                        // Should not be null if created, should be unique, and nobody should be else
                        // be affected by a concurrent delete!
                        assert (pkNode != null);
                    } catch (NodeExistsException exists) {
                        try {
                            pkNode = nodeManager.getNode(cc, nodePath);
                        } catch (NoSuchNodeException noSuchNode) {
                            throw new ControlException("NodeExists but NoSuchNode? can't add "
                                    + "primary key instance for " + objectClassName, exists);
                        }
                    } catch (Exception ex) {
                        throw new ControlException("Unable to add primary key instance for " + objectClassName, ex);
                    }
                }
            }
        }
        return pkNode;
    }
}
