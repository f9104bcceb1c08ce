/*
 * Routes calls on the ContentNodeControl operations through the control runtime's invocation steps
 * before handing them to the implementation object. When the class loads, each interface method is
 * looked up by reflection into a static Method constant, and its parameter names go into a shared
 * map that getParameterNames serves to the base class. Each of the 27 delegating methods follows
 * the same order: put the arguments in an array, get the target from ensureControl, call preInvoke
 * with the method's constant, delegate, then call postInvoke from a finally block with the result
 * and any throwable. Errors, unchecked exceptions and declared checked exceptions reach the caller
 * as the same object, and any other throwable is wrapped. One string property, keyed
 * controlImplementation, is read and written through the base class's property methods.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ConstraintViolationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.NodeExistsException;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * The ensureControl, preInvoke, postInvoke and property methods used below are not defined here,
 * so they come from the Beehive ControlBean base class. Implementing ContentNodeControl lets
 * callers hold this bean through the interface type.
 */
public class ContentNodeControlBean extends ControlBean implements ContentNodeControl {
	/**
	 * Holds one Method constant for each delegating method. Each constant is the key passed to
	 * preInvoke and postInvoke and the key into methodParamMap. The numeric suffixes on the
	 * addNode and getNodes constants only tell overloads apart and do not follow declaration
	 * order, so identify an overload by its Class array in the static block.
	 */
	static final Method moveMethod;
	static final Method addNode1Method;
	static final Method addNode3Method;
	static final Method hasViewCapabilityMethod;
	static final Method getNodeReferencesMethod;
	static final Method getNodeByUUIDMethod;
	static final Method isHierarchyNodeMethod;
	static final Method getNodesWithNestedDACheckMethod;
	static final Method getObjectClassFromNodeMethod;
	static final Method hasCreateCapabilityMethod;
	static final Method getTaxonomyMethod;
	static final Method saveMethod;
	static final Method addNode2Method;
	static final Method hasNodeReferencesMethod;
	static final Method hasBrowseCapabilityMethod;
	static final Method getNodeMethod;
	static final Method getNodes1Method;
	static final Method addNode0Method;
	static final Method hasUpdateCapabilityMethod;
	static final Method orderBeforeMethod;
	static final Method removeMethod;
	static final Method getNodes0Method;
	static final Method addNode4Method;
	static final Method isANewContentNodeMethod;
	static final Method getStreamMethod;
	static final Method hasDeleteCapabilityMethod;
	static final Method copyMethod;

	/**
	 * Maps each Method constant to its parameter names in declaration order, because reflection on
	 * these methods returns their types but not their names. This class writes the map only in the
	 * static initializer and afterwards only reads it, through getParameterNames.
	 */
	static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

	static {
		// Resolves every Method constant when the class loads. getMethod needs the exact parameter
		// types, primitives included, so a lookup with Boolean.class where the interface takes
		// boolean finds nothing. Each name array lists the parameters in the same order as the
		// Class array just above it. For example, move gets context, sourceId and destinationId
		// for its ContentContext, ID and ID.
		try {
			moveMethod = ContentNodeControl.class.getMethod("move", new Class[] {
					ContentContext.class, ID.class, ID.class });
			methodParamMap.put(moveMethod, new String[] { "context", "sourceId", "destinationId" });
			// addNode1 is the overload taking (ContentContext, String, String). The overload that
			// puts an int type in front of those strings is addNode0, further down. A new overload
			// therefore needs its own constant, its own exact Class array and its own name array.
			addNode1Method = ContentNodeControl.class.getMethod("addNode", new Class[] {
					ContentContext.class, String.class, String.class });
			methodParamMap.put(addNode1Method, new String[] { "context", "parentPath", "newNodeName" });
			// addNode3 adds an object class name and a Property array to addNode1's parameters.
			// The Property[].class entry is what separates it from the three-argument form.
			addNode3Method = ContentNodeControl.class.getMethod("addNode", new Class[] {
					ContentContext.class, String.class, String.class, String.class, Property[].class });
			methodParamMap.put(addNode3Method, new String[] { "context", "parentPath", "newNodeName", "objectClassName", "properties" });
			hasViewCapabilityMethod = ContentNodeControl.class.getMethod("hasViewCapability", new Class[] {
					ContentContext.class, String.class, Node.class });
			methodParamMap.put(hasViewCapabilityMethod, new String[] { "context", "repositoryName", "node" });
			getNodeReferencesMethod = ContentNodeControl.class.getMethod("getNodeReferences", new Class[] {
					ContentContext.class, ID.class });
			methodParamMap.put(getNodeReferencesMethod, new String[] { "context", "nodeId" });
			getNodeByUUIDMethod = ContentNodeControl.class.getMethod("getNodeByUUID", new Class[] {
					ContentContext.class, ID.class });
			methodParamMap.put(getNodeByUUIDMethod, new String[] { "context", "nodeId" });
			// repoIsManaged is a primitive, so the lookup uses boolean.class. The delegating
			// method later boxes that value into a Boolean inside its argument array.
			isHierarchyNodeMethod = ContentNodeControl.class.getMethod("isHierarchyNode", new Class[] {
					Node.class, boolean.class, HttpServletRequest.class });
			methodParamMap.put(isHierarchyNodeMethod, new String[] { "node", "repoIsManaged", "request" });
			getNodesWithNestedDACheckMethod = ContentNodeControl.class.getMethod("getNodesWithNestedDACheck", new Class[] {
					ContentContext.class, ID.class });
			methodParamMap.put(getNodesWithNestedDACheckMethod, new String[] { "context", "parentId" });
			// This lookup has the same parameter types as isHierarchyNode, so only the method name
			// tells the two constants apart.
			getObjectClassFromNodeMethod = ContentNodeControl.class.getMethod("getObjectClassFromNode", new Class[] {
					Node.class, boolean.class, HttpServletRequest.class });
			methodParamMap.put(getObjectClassFromNodeMethod, new String[] { "node", "repoIsManaged", "request" });
			hasCreateCapabilityMethod = ContentNodeControl.class.getMethod("hasCreateCapability", new Class[] {
					ContentContext.class, String.class, Node.class });
			methodParamMap.put(hasCreateCapabilityMethod, new String[] { "context", "repositoryName", "node" });
			getTaxonomyMethod = ContentNodeControl.class.getMethod("getTaxonomy", new Class[] {
					Node.class });
			methodParamMap.put(getTaxonomyMethod, new String[] { "node" });
			saveMethod = ContentNodeControl.class.getMethod("save", new Class[] {
					ContentContext.class, Node.class });
			methodParamMap.put(saveMethod, new String[] { "context", "node" });
			// addNode2 differs from addNode3 only by the int type in the second slot. Swapping the
			// two Class arrays would bind each constant, and its parameter names, to the other
			// overload.
			addNode2Method = ContentNodeControl.class.getMethod("addNode", new Class[] {
					ContentContext.class, int.class, String.class, String.class, String.class, Property[].class });
			methodParamMap.put(addNode2Method, new String[] { "context", "type", "parentPath", "newNodeName", "objectClassName", "properties" });
			hasNodeReferencesMethod = ContentNodeControl.class.getMethod("hasNodeReferences", new Class[] {
					ContentContext.class, ID.class });
			methodParamMap.put(hasNodeReferencesMethod, new String[] { "context", "nodeId" });
			hasBrowseCapabilityMethod = ContentNodeControl.class.getMethod("hasBrowseCapability", new Class[] {
					ContentContext.class, String.class, Node.class });
			methodParamMap.put(hasBrowseCapabilityMethod, new String[] { "context", "repositoryName", "node" });
			getNodeMethod = ContentNodeControl.class.getMethod("getNode", new Class[] {
					ContentContext.class, String.class });
			methodParamMap.put(getNodeMethod, new String[] { "context", "path" });
			// getNodes1 is the overload with a trailing int type. The plain (ContentContext, ID)
			// form is registered below as getNodes0.
			getNodes1Method = ContentNodeControl.class.getMethod("getNodes", new Class[] {
					ContentContext.class, ID.class, int.class });
			methodParamMap.put(getNodes1Method, new String[] { "context", "parentId", "type" });
			// addNode0 takes an int type before the parent path and new name. Its name array has
			// four entries to match its four parameters.
			addNode0Method = ContentNodeControl.class.getMethod("addNode", new Class[] {
					ContentContext.class, int.class, String.class, String.class });
			methodParamMap.put(addNode0Method, new String[] { "context", "type", "parentPath", "newNodeName" });
			hasUpdateCapabilityMethod = ContentNodeControl.class.getMethod("hasUpdateCapability", new Class[] {
					ContentContext.class, String.class, Node.class });
			methodParamMap.put(hasUpdateCapabilityMethod, new String[] { "context", "repositoryName", "node" });
			orderBeforeMethod = ContentNodeControl.class.getMethod("orderBefore", new Class[] {
					ContentContext.class, ID.class, ID.class });
			methodParamMap.put(orderBeforeMethod, new String[] { "context", "srcId", "destId" });
			removeMethod = ContentNodeControl.class.getMethod("remove", new Class[] {
					ContentContext.class, ID.class });
			methodParamMap.put(removeMethod, new String[] { "context", "nodeId" });
			getNodes0Method = ContentNodeControl.class.getMethod("getNodes", new Class[] {
					ContentContext.class, ID.class });
			methodParamMap.put(getNodes0Method, new String[] { "context", "parentId" });
			// addNode4 has the same parameters as addNode3 plus a trailing workflow ID, so its
			// name array ends with workflowId.
			addNode4Method = ContentNodeControl.class.getMethod("addNode", new Class[] {
					ContentContext.class, String.class, String.class, String.class, Property[].class, ID.class });
			methodParamMap.put(addNode4Method, new String[] { "context", "parentPath", "newNodeName", "objectClassName", "properties", "workflowId" });
			isANewContentNodeMethod = ContentNodeControl.class.getMethod("isANewContentNode", new Class[] {
					ContentContext.class, ID.class, boolean.class });
			methodParamMap.put(isANewContentNodeMethod, new String[] { "context", "id", "hasVirtualNode" });
			getStreamMethod = ContentNodeControl.class.getMethod("getStream", new Class[] {
					ContentContext.class, ID.class, String.class });
			methodParamMap.put(getStreamMethod, new String[] { "context", "nodeId", "propertyName" });
			hasDeleteCapabilityMethod = ContentNodeControl.class.getMethod("hasDeleteCapability", new Class[] {
					ContentContext.class, String.class, Node.class });
			methodParamMap.put(hasDeleteCapabilityMethod, new String[] { "context", "repositoryName", "node" });
			copyMethod = ContentNodeControl.class.getMethod("copy", new Class[] {
					ContentContext.class, ID.class, ID.class });
			methodParamMap.put(copyMethod, new String[] { "context", "sourceId", "destinationId" });
		} catch(NoSuchMethodException e) {
			// If an interface method is missing or renamed, getMethod throws here. Wrapping that
			// in ExceptionInInitializerError makes class initialization fail, so later uses of the
			// class get NoClassDefFoundError and no bean is built against a mismatched interface.
			// This throw is also what lets the compiler accept that every static final Method is
			// definitely assigned.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Binds the bean to the ContentNodeControl interface and passes context, id and props on
	 * unchanged.
	 */
	public ContentNodeControlBean(ControlBeanContext context, String id, PropertyMap props) {
		this(context, id, props, ContentNodeControl.class);
	}

	/**
	 * Passes null for the context, id and property map. How those nulls are handled is left to the
	 * base ControlBean constructor.
	 */
	public ContentNodeControlBean () {
		this(null, null, null);
	}

	/**
	 * Lets a subclass supply its own control interface class. Both public constructors pass
	 * ContentNodeControl.class.
	 */
	protected ContentNodeControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass) {
		super(context, id, props, controlClass);
	}

	/**
	 * Answers from methodParamMap for the Method constants registered above and defers to the base
	 * class for any other Method. Method.equals compares the declaring class, name and parameter
	 * types, so a Method for move obtained separately from ContentNodeControl still maps to
	 * context, sourceId and destinationId.
	 */
	protected String[] getParameterNames(Method m) {
		if(methodParamMap.containsKey(m)) {
			return methodParamMap.get(m);
		} else {
			return super.getParameterNames(m);
		}
	}

	/**
	 * Delegates move with the same source and destination IDs and returns the Node the target
	 * produces. This method sets the pattern every delegating method below repeats. The argument
	 * array is in parameter order, matching the names registered for moveMethod, and preInvoke and
	 * postInvoke are given the same array object.
	 */
	public Node move(ContentContext context, ID sourceId, ID destinationId) throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException{
		Object[] argArray = new Object[] { context, sourceId, destinationId };
		Throwable thrown = null;
		// ensureControl runs before the try block. If getting the target fails, neither preInvoke
		// nor postInvoke is called for this invocation.
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			// preInvoke sits inside the try block. An exception it raises is therefore handled
			// like one from the target: it is recorded, rethrown, and still followed by
			// postInvoke.
			preInvoke(moveMethod, argArray );
			returnValue = target.move( context, sourceId, destinationId );
		} catch(Throwable t) {
			// Recorded before any rethrow so that the finally block can pass it to postInvoke,
			// whichever branch exits.
			thrown = t;
			// Errors and unchecked exceptions are tested first and rethrown as they are.
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Each declared checked type is rethrown as the same object; the cast only satisfies
			// the compiler. The order of these tests can change which test matches, but never what
			// the caller receives.
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			// Only a checked throwable outside move's throws clause reaches this line.
			// UndeclaredThrowableException lets it leave without a matching declaration, and
			// callers get the original back through getCause.
			throw new UndeclaredThrowableException(t);
		} finally {
			// If anything was thrown, returnValue is still its starting null, so postInvoke gets a
			// null result alongside a non-null thrown. On success thrown is null and the result is
			// the moved Node.
			Object result = returnValue;
			postInvoke(moveMethod, argArray, result, thrown);
		}
		// Reached only when nothing was thrown, and after postInvoke has already run.
		return returnValue;
	}

	/**
	 * Delegates the three-argument addNode, keyed by addNode1Method. Besides the repository and
	 * authorization exceptions, it passes NodeExistsException and NoSuchObjectClassException
	 * through unchanged, for example when the new name is already taken under the parent path.
	 */
	public Node addNode(ContentContext context, String parentPath, String newNodeName) throws RepositoryException, NodeExistsException, AuthorizationException, NoSuchObjectClassException{
		Object[] argArray = new Object[] { context, parentPath, newNodeName };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(addNode1Method, argArray );
			returnValue = target.addNode( context, parentPath, newNodeName );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof NodeExistsException) {
				throw (NodeExistsException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchObjectClassException) {
				throw (NoSuchObjectClassException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(addNode1Method, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates the five-argument addNode with the object class name and properties, keyed by
	 * addNode3Method. The Property array goes into argArray as a single element, so preInvoke sees
	 * five entries, not one per property.
	 */
	public Node addNode(ContentContext context, String parentPath, String newNodeName, String objectClassName, Property[] properties) throws RepositoryException, AuthorizationException, NodeExistsException, NoSuchObjectClassException{
		Object[] argArray = new Object[] { context, parentPath, newNodeName, objectClassName, properties };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(addNode3Method, argArray );
			returnValue = target.addNode( context, parentPath, newNodeName, objectClassName, properties );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NodeExistsException) {
				throw (NodeExistsException) t;
			}
			if(t instanceof NoSuchObjectClassException) {
				throw (NoSuchObjectClassException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(addNode3Method, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates the view check and returns the target's boolean. If the target throws, returnValue
	 * is still false, so postInvoke receives Boolean.FALSE as the result. Only thrown tells that
	 * case apart from a real negative answer.
	 */
	public boolean hasViewCapability(ContentContext context, String repositoryName, Node node) throws AuthorizationException{
		Object[] argArray = new Object[] { context, repositoryName, node };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		boolean returnValue = false;
		try {
			preInvoke(hasViewCapabilityMethod, argArray );
			returnValue = target.hasViewCapability( context, repositoryName, node );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(hasViewCapabilityMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Returns the target's paged list of referencing nodes unchanged. Only
	 * AuthenticationException, AuthorizationException and RepositoryException pass through as
	 * declared checked types; any other checked throwable arrives wrapped.
	 */
	public ISortableFilterablePagedList<Node> getNodeReferences(ContentContext context, ID nodeId) throws AuthenticationException, AuthorizationException, RepositoryException{
		Object[] argArray = new Object[] { context, nodeId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		ISortableFilterablePagedList<Node> returnValue = null;
		try {
			preInvoke(getNodeReferencesMethod, argArray );
			returnValue = target.getNodeReferences( context, nodeId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getNodeReferencesMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Looks a node up by ID through the target and returns it. Four checked types are passed
	 * through, with NoSuchNodeException tested last.
	 */
	public Node getNodeByUUID(ContentContext context, ID nodeId) throws RepositoryException, AuthorizationException, AuthenticationException, NoSuchNodeException{
		Object[] argArray = new Object[] { context, nodeId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(getNodeByUUIDMethod, argArray );
			returnValue = target.getNodeByUUID( context, nodeId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getNodeByUUIDMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Takes no ContentContext. argArray holds node, the boxed repoIsManaged and request, so a call
	 * with true stores Boolean.TRUE at index 1. RepositoryException is the only declared checked
	 * type, so any other checked throwable reaches the caller as UndeclaredThrowableException.
	 */
	public boolean isHierarchyNode(Node node, boolean repoIsManaged, HttpServletRequest request) throws RepositoryException{
		Object[] argArray = new Object[] { node, repoIsManaged, request };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		boolean returnValue = false;
		try {
			preInvoke(isHierarchyNodeMethod, argArray );
			returnValue = target.isHierarchyNode( node, repoIsManaged, request );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(isHierarchyNodeMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates getNodesWithNestedDACheck for the given parent ID and returns the target's paged
	 * result as is. Its exception handling matches getNodes, but it is keyed by its own Method
	 * constant, so preInvoke and postInvoke can tell the two calls apart.
	 */
	public SortableFilterablePagedResult<Node> getNodesWithNestedDACheck(ContentContext context, ID parentId) throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException{
		Object[] argArray = new Object[] { context, parentId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		SortableFilterablePagedResult<Node> returnValue = null;
		try {
			preInvoke(getNodesWithNestedDACheckMethod, argArray );
			returnValue = target.getNodesWithNestedDACheck( context, parentId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getNodesWithNestedDACheckMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Returns the target's ObjectClass for the node. It declares five checked exceptions, the
	 * longest list in this class. Each is rethrown unchanged, and on failure postInvoke gets a
	 * null result.
	 */
	public ObjectClass getObjectClassFromNode(Node node, boolean repoIsManaged, HttpServletRequest request) throws NoSuchNodeException, AuthenticationException, AuthorizationException, NoSuchObjectClassException, RepositoryException{
		Object[] argArray = new Object[] { node, repoIsManaged, request };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		ObjectClass returnValue = null;
		try {
			preInvoke(getObjectClassFromNodeMethod, argArray );
			returnValue = target.getObjectClassFromNode( node, repoIsManaged, request );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchObjectClassException) {
				throw (NoSuchObjectClassException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getObjectClassFromNodeMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates the create check. As with the other capability checks, a failed call leaves
	 * returnValue at false, which is boxed into the result passed to postInvoke.
	 */
	public boolean hasCreateCapability(ContentContext context, String repositoryName, Node node) throws AuthorizationException{
		Object[] argArray = new Object[] { context, repositoryName, node };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		boolean returnValue = false;
		try {
			preInvoke(hasCreateCapabilityMethod, argArray );
			returnValue = target.hasCreateCapability( context, repositoryName, node );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(hasCreateCapabilityMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Declares no checked exceptions, so the catch block has no typed rethrows. Errors and
	 * unchecked exceptions pass through, and any other throwable, including one from preInvoke, is
	 * wrapped. With no context parameter, argArray holds only the node.
	 */
	public String getTaxonomy(Node node){
		Object[] argArray = new Object[] { node };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		String returnValue = null;
		try {
			preInvoke(getTaxonomyMethod, argArray );
			returnValue = target.getTaxonomy( node );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getTaxonomyMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Returns the Node the target gives back, not the node argument; the wrapper never substitutes
	 * one for the other. Authentication, authorization and repository failures are rethrown
	 * unchanged.
	 */
	public Node save(ContentContext context, Node node) throws AuthenticationException, AuthorizationException, RepositoryException{
		Object[] argArray = new Object[] { context, node };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(saveMethod, argArray );
			returnValue = target.save( context, node );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(saveMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates the six-argument addNode, keyed by addNode2Method. The int type is boxed at index
	 * 1 of argArray, so a type of 0 is stored as Integer.valueOf(0). The parent path, name, object
	 * class name and properties follow in that order.
	 */
	public Node addNode(ContentContext context, int type, String parentPath, String newNodeName, String objectClassName, Property[] properties) throws RepositoryException, AuthorizationException, NodeExistsException, NoSuchObjectClassException{
		Object[] argArray = new Object[] { context, type, parentPath, newNodeName, objectClassName, properties };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(addNode2Method, argArray );
			returnValue = target.addNode( context, type, parentPath, newNodeName, objectClassName, properties );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NodeExistsException) {
				throw (NodeExistsException) t;
			}
			if(t instanceof NoSuchObjectClassException) {
				throw (NoSuchObjectClassException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(addNode2Method, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Returns whether the target reports references to the node. A failure leaves false as the
	 * result given to postInvoke. Three checked types are passed through unchanged.
	 */
	public boolean hasNodeReferences(ContentContext context, ID nodeId) throws AuthorizationException, AuthenticationException, RepositoryException{
		Object[] argArray = new Object[] { context, nodeId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		boolean returnValue = false;
		try {
			preInvoke(hasNodeReferencesMethod, argArray );
			returnValue = target.hasNodeReferences( context, nodeId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(hasNodeReferencesMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates the browse check. Only AuthorizationException is declared, so the target's boolean
	 * comes back as is, and any other checked throwable is wrapped.
	 */
	public boolean hasBrowseCapability(ContentContext context, String repositoryName, Node node) throws AuthorizationException{
		Object[] argArray = new Object[] { context, repositoryName, node };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		boolean returnValue = false;
		try {
			preInvoke(hasBrowseCapabilityMethod, argArray );
			returnValue = target.hasBrowseCapability( context, repositoryName, node );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(hasBrowseCapabilityMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Fetches a node by path through the target. AuthenticationException is not in this method's
	 * throws clause, so if one reached this catch block it would leave wrapped in
	 * UndeclaredThrowableException rather than as itself.
	 */
	public Node getNode(ContentContext context, String path) throws RepositoryException, AuthorizationException, NoSuchNodeException{
		Object[] argArray = new Object[] { context, path };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(getNodeMethod, argArray );
			returnValue = target.getNode( context, path );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getNodeMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * The getNodes overload with a type filter, keyed by getNodes1Method. The int type is boxed at
	 * index 2 of argArray, after context and parentId, matching the name array registered for this
	 * constant.
	 */
	public SortableFilterablePagedResult<Node> getNodes(ContentContext context, ID parentId, int type) throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException{
		Object[] argArray = new Object[] { context, parentId, type };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		SortableFilterablePagedResult<Node> returnValue = null;
		try {
			preInvoke(getNodes1Method, argArray );
			returnValue = target.getNodes( context, parentId, type );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getNodes1Method, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * The four-argument addNode with a leading int type, keyed by addNode0Method. Type is boxed at
	 * index 1 and followed by the parent path and new node name. NodeExistsException is tested
	 * before AuthorizationException.
	 */
	public Node addNode(ContentContext context, int type, String parentPath, String newNodeName) throws RepositoryException, NodeExistsException, AuthorizationException, NoSuchObjectClassException{
		Object[] argArray = new Object[] { context, type, parentPath, newNodeName };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(addNode0Method, argArray );
			returnValue = target.addNode( context, type, parentPath, newNodeName );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof NodeExistsException) {
				throw (NodeExistsException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchObjectClassException) {
				throw (NoSuchObjectClassException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(addNode0Method, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates the update check. Like the other capability checks, it declares only
	 * AuthorizationException and reports a failed call to postInvoke as a false result with a
	 * non-null thrown.
	 */
	public boolean hasUpdateCapability(ContentContext context, String repositoryName, Node node) throws AuthorizationException{
		Object[] argArray = new Object[] { context, repositoryName, node };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		boolean returnValue = false;
		try {
			preInvoke(hasUpdateCapabilityMethod, argArray );
			returnValue = target.hasUpdateCapability( context, repositoryName, node );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(hasUpdateCapabilityMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Has no return value, so the finally block always passes a null result to postInvoke, whether
	 * the call succeeded or not. ConstraintViolationException is the first checked type tested and
	 * is rethrown unchanged, together with the node, authorization and repository exceptions.
	 */
	public void orderBefore(ContentContext context, ID srcId, ID destId) throws ConstraintViolationException, NoSuchNodeException, AuthorizationException, RepositoryException{
		Object[] argArray = new Object[] { context, srcId, destId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		try {
			preInvoke(orderBeforeMethod, argArray );
			target.orderBefore( context, srcId, destId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof ConstraintViolationException) {
				throw (ConstraintViolationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = null;
			postInvoke(orderBeforeMethod, argArray, result, thrown);
		}
	}

	/**
	 * Has no return value, so postInvoke always sees a null result, and only thrown shows whether
	 * the removal failed. Four checked types are passed through unchanged.
	 */
	public void remove(ContentContext context, ID nodeId) throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException{
		Object[] argArray = new Object[] { context, nodeId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		try {
			preInvoke(removeMethod, argArray );
			target.remove( context, nodeId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = null;
			postInvoke(removeMethod, argArray, result, thrown);
		}
	}

	/**
	 * The getNodes overload without a type, keyed by getNodes0Method. argArray holds context and
	 * parentId only, and the target's paged result is returned as is.
	 */
	public SortableFilterablePagedResult<Node> getNodes(ContentContext context, ID parentId) throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException{
		Object[] argArray = new Object[] { context, parentId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		SortableFilterablePagedResult<Node> returnValue = null;
		try {
			preInvoke(getNodes0Method, argArray );
			returnValue = target.getNodes( context, parentId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getNodes0Method, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates the addNode overload that also carries a workflow ID, keyed by addNode4Method. The
	 * workflow ID sits last in argArray at index 5. Here AuthorizationException is tested first
	 * among the checked types and RepositoryException last.
	 */
	public Node addNode(ContentContext context, String parentPath, String newNodeName, String objectClassName, Property[] properties, ID workflowId) throws AuthorizationException, NodeExistsException, NoSuchObjectClassException, RepositoryException{
		Object[] argArray = new Object[] { context, parentPath, newNodeName, objectClassName, properties, workflowId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(addNode4Method, argArray );
			returnValue = target.addNode( context, parentPath, newNodeName, objectClassName, properties, workflowId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NodeExistsException) {
				throw (NodeExistsException) t;
			}
			if(t instanceof NoSuchObjectClassException) {
				throw (NoSuchObjectClassException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(addNode4Method, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Returns the target's answer for the ID. hasVirtualNode is boxed at index 2 of argArray, and
	 * a failed call leaves false as the result handed to postInvoke.
	 */
	public boolean isANewContentNode(ContentContext context, ID id, boolean hasVirtualNode) throws RepositoryException{
		Object[] argArray = new Object[] { context, id, hasVirtualNode };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		boolean returnValue = false;
		try {
			preInvoke(isANewContentNodeMethod, argArray );
			returnValue = target.isANewContentNode( context, id, hasVirtualNode );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(isANewContentNodeMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Returns the target's InputStream for the named property. This wrapper neither reads nor
	 * closes it: the same object goes to postInvoke and then to the caller.
	 * NoSuchPropertyException is passed through unchanged.
	 */
	public InputStream getStream(ContentContext context, ID nodeId, String propertyName) throws AuthenticationException, AuthorizationException, NoSuchPropertyException, RepositoryException{
		Object[] argArray = new Object[] { context, nodeId, propertyName };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		InputStream returnValue = null;
		try {
			preInvoke(getStreamMethod, argArray );
			returnValue = target.getStream( context, nodeId, propertyName );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchPropertyException) {
				throw (NoSuchPropertyException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(getStreamMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates the delete check with context, repository name and node. As with the other
	 * capability checks, the result is the target's boolean, or false when an exception left it
	 * unset.
	 */
	public boolean hasDeleteCapability(ContentContext context, String repositoryName, Node node) throws AuthorizationException{
		Object[] argArray = new Object[] { context, repositoryName, node };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		boolean returnValue = false;
		try {
			preInvoke(hasDeleteCapabilityMethod, argArray );
			returnValue = target.hasDeleteCapability( context, repositoryName, node );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(hasDeleteCapabilityMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * Delegates copy with the source and destination IDs and returns the target's Node. Its
	 * argument order and exception handling mirror move, but it uses its own Method constant so
	 * the two calls stay distinct in preInvoke and postInvoke.
	 */
	public Node copy(ContentContext context, ID sourceId, ID destinationId) throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException{
		Object[] argArray = new Object[] { context, sourceId, destinationId };
		Throwable thrown = null;
		ContentNodeControl target = (ContentNodeControl) ensureControl();
		Node returnValue = null;
		try {
			preInvoke(copyMethod, argArray );
			returnValue = target.copy( context, sourceId, destinationId );
		} catch(Throwable t) {
			thrown = t;
			if(t instanceof Error) {
				throw (Error) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if(t instanceof RepositoryException) {
				throw (RepositoryException) t;
			}
			if(t instanceof AuthorizationException) {
				throw (AuthorizationException) t;
			}
			if(t instanceof NoSuchNodeException) {
				throw (NoSuchNodeException) t;
			}
			if(t instanceof AuthenticationException) {
				throw (AuthenticationException) t;
			}
			throw new UndeclaredThrowableException(t);
		} finally {
			Object result = returnValue;
			postInvoke(copyMethod, argArray, result, thrown);
		}
		return returnValue;
	}

	/**
	 * The single key under BaseProperties named controlImplementation. The setter and getter below
	 * both go through it, so they see the same stored value.
	 */
	public static final PropertyKey ControlImplementationKey =
		new PropertyKey(BaseProperties.class, "controlImplementation" );

	/**
	 * Synchronized on the bean instance, so concurrent calls to this setter on one bean run one at
	 * a time. The getter below takes no lock.
	 */
	public synchronized void setControlImplementation(String value) {
		setControlProperty(ControlImplementationKey, value);
	}

	/**
	 * Casts the stored value to String. The setter here only stores Strings, and a null stored
	 * value passes through the cast as null.
	 */
	public String getControlImplementation() {
		return (String) getControlProperty(ControlImplementationKey);
	}

	/**
	 * Hands every instance the same static annotCache, so whatever the base class caches through
	 * this map is shared by all ContentNodeControlBean objects.
	 */
	protected Map getPropertyMapCache() {
		return annotCache;
	}

	/**
	 * A ConcurrentHashMap, so readers and writers reaching it through getPropertyMapCache need no
	 * extra locking in this class.
	 */
	private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

	/**
	 * Fixed serial version for the serialized form of this bean.
	 */
	private static final long serialVersionUID = 1L;
}
