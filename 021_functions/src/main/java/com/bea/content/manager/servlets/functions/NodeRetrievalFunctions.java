package com.bea.content.manager.servlets.functions;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.expression.DefaultBasePropertyProvider;
import com.bea.content.expression.PropertyProvider;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.manager.i18n.ManagerLogger;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.node.NodeAttributeResolver;
import com.bea.content.manager.servlets.attribute.search.SearchAttributeResolver;
import com.bea.content.manager.servlets.common.ContentResolverFactory;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.servlets.RequestManager;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class NodeRetrievalFunctions {
	private static final Debug debug = Debug.getInstance( NodeRetrievalFunctions.class );

	/**
	 * Gets a node at the specified path
	 * @param path
	 * @return Node found or null
	 */
	public static Node getNodeByPath( String path ) {
		debug.here();
		String METHOD = "getNodeByPath(String)";
		Node rv = null;
		try {
			// No path, throw.
			if( null == path ) {
				debug.out( "Throwing because specified path is null." );
				// This exception is caught by the block below, so a null path also comes back as
				// null.
				throw new IllegalArgumentException( "Path must not be null for getNodeByPath()." );
			}

			// Create attribute context for resolver to resolve.
			AttributeContext ac = new AttributeContext();
			// The resolver finds the node through the "nodePath" attribute, so the key must match
			// what it reads.
			ac.setAttribute("nodePath", path);

			// Pass to resolver to resolve the node.
			NodeAttributeResolver resolver = ContentResolverFactory.getNodeResolver( ac );
			rv = resolver.resolveAttribute(ac);
			if( debug.ON ) {
				debug.out( "Node retrieved based on the following attribute context:"
						+ ac.toString() );
				debug.out( "Retrieved the following node:"
						+ ( rv != null ? rv.toString() : rv ) );
			}

		} catch( Throwable t ) {
			debug.out( "Caught exception in " + METHOD + ". Returning null." );
			ManagerLogger.nodeRetrievalFunctionWarning( METHOD, t );
			rv = null;
		}
		return rv;
	}

	/**
	 * Gets children of a repository root.
	 * @param repositoryName
	 * @return 0 or more Nodes found or 0 length array.
	 */
	public static Node[] getRepositoryNodes( String repositoryName ) {
		String METHOD = "getRepositoryNodes(String)";
		Node[] rv = null;
		try {
			if( debug.ON ) {
				debug.here();
				debug.out( "Retrieving repository by name '"
						+ ( null != repositoryName ? repositoryName
								: "<not specified>" ) );
			}
			// This exception is caught below, so a null name returns an empty array, not an error.
			if( null == repositoryName ) {
				debug.out( "Repository name not specified." );
				throw new IllegalArgumentException(
						"Repository name must be specified." );
			}

			// Create a content context.
			INodeManager nodeManager = ContentManagerFactory.getNodeManager();
			ContentContext cc = new ContentContext();

			// Get child nodes.
			ISortableFilterablePagedList<Node> nodeList = nodeManager
					.getNodes(cc, "/" + repositoryName );
			// The children are copied out of the paged list so that callers get a plain array
			// whose size is known.
			ArrayList<Node> nodeArray = new ArrayList<Node>();
			for (Node node : nodeList) {
				nodeArray.add(node);
			}
			rv = nodeArray.toArray(new Node[nodeArray.size()]);

			if( debug.ON ) {
				debug.out( "Returning " + ( rv != null ? rv.length
						: "0 nodes." ) );
			}
		} catch( Throwable t ) {
			debug.out( "Caught exception in " + METHOD
					+ ". Returning empty array." );
			ManagerLogger.nodeRetrievalFunctionWarning( METHOD, t );
			// On any failure callers get an empty array, never null.
			rv = new Node[0];
		}
		return rv;
	}

	/**
	 * Gets a node with the specified id
	 * @param id
	 * @return Node found or null
	 */
	public static Node getNodeById( String id ) {
		String METHOD = "getNodeById(String)";
		debug.here();
		Node rv = null;

		// If no id, return null.
		try {
			// This returns inside the try, so the debug output and warning in the catch are
			// skipped.
			if( null == id ) {
				debug.out( "No id specified.  Returning null..." );
				return null;
			}
			// An id counts as usable only if it parses, names a non-empty repository and carries a
			// uid. Anything else returns null without calling the resolver.
			ID nodeId = ID.fromString( id );
			// If id not valid, return null.
			if( null == nodeId || nodeId.getRepositoryName() == null
					|| "".equals(nodeId.getRepositoryName()) || !nodeId.hasUid()) {
				if( debug.ON ) {
					debug
							.out( "Either repository or uid is null.  Returning null..." );
					debug.out( "repo:" + nodeId.getRepositoryName() );
					debug.out( "uid:" + nodeId.getUid() );
				}
				return null;
			}

			// Create attribute context for the resolver to resolve the node
			AttributeContext ac = new AttributeContext();
			// The "nodeId" attribute holds the parsed ID, not the original string.
			ac.setAttribute("nodeId", nodeId);

			// Pass along to invoke the correct resolver, which will resolve
			// the node.
			NodeAttributeResolver resolver = ContentResolverFactory.getNodeResolver( ac );
			rv = resolver.resolveAttribute(ac);
			if( debug.ON ) {
				debug.out( "Node retrieved based on the following attribute context:" + ac.toString() );
				debug.out( "Retrieved the following node:" + rv.toString() );
			}

		} catch( Throwable t ) {
			debug.out( "Caught exception in " + METHOD + ". Returning null." );
			ManagerLogger.nodeRetrievalFunctionWarning( METHOD, t );
			rv = null;
		}

		return rv;
	}

	/**
	 * Searches the repository given the query
	 * @param expression
	 * @param maxNodes
	 * @return 0 or more Nodes found or 0 length array.
	 */
	public static Node[] searchNodes( String expression, Integer maxNodes ) {
		// This has the same defaults as searchNodesWithSort: no in-memory sort, no sort criteria,
		// no context parameters and all paths.
		return searchNodesWithSortAndPath( expression, maxNodes, false, null, null, null );
	}

	/**
	 * Searches the repository given the query with sort criteria
	 * @param expression
	 * @param sortCriteria
	 *            A comma separated string of sort tuples. Example: name:asc,
	 *            email:asc,displayName:desc
	 * @param maxNodes
	 * @return 0 or more Nodes found or 0 length array.
	 */
	public static Node[] searchNodesWithSort( String expression, String sortCriteria, Integer maxNodes ) {
		return searchNodesWithSortAndPath( expression, maxNodes, false, sortCriteria, null, null );
	}
	/**
	 * Searches the repository given the query with sort criteria
	 *
	 * @param expression
	 * @param maxNodes
	 * @param sortInMemory
	 *            Whether the results are sorted in memory.
	 * @param sortCriteria
	 *            A comma separated string of sort tuples. Example: name:asc,
	 *            email:asc,displayName:desc
	 * @param contextParameters
	 *            Additional parameters to define through a Map
	 * @param searchPaths
	 *            A comma separated string of paths to search.
	 * @return 0 or more Nodes found or 0 length array.
	 */
	public static Node[] searchNodesWithSortAndPath( String expression, Integer maxNodes, Boolean sortInMemory, String sortCriteria, Map contextParameters, String searchPaths ) {
		String METHOD = "searchNodesWithSortAndPath()";
		debug.here();
		Node[] rv = null;
		try {
			// If no search expresssion, throw exception, otherwise proceed with
			// search.
			if( null == expression ) {
				throw new IllegalArgumentException(
						"A valid search expression is required." );
			}
			String[] paths = null;
			if (null != searchPaths) {
				// The split does not trim, so "a, b" gives the paths "a" and " b". When
				// searchPaths is null, the "searchPaths" attribute is null.
				paths = searchPaths.split(",");
			}
			// Initialize attribute context with search criteria.
			AttributeContext ac = new AttributeContext();
			ac.setAttribute("query", expression );
			ac.setAttribute("maxResults", maxNodes );
			ac.setAttribute("sortBy", sortCriteria);
			ac.setAttribute("sortInMemory", sortInMemory);
			ac.setAttribute("contextParams", contextParameters);
			ac.setAttribute("propertyProvider", getPropertyProvider());
			ac.setAttribute("searchPaths", paths);
			// This flag separates node searches from version searches, which use the same resolver
			// factory. The cast below relies on it being false.
			ac.setAttribute("isVersioned", false);
			ac.setAttribute("contentContextType", getContentContextType());

			if( debug.ON ) {
				debug.out( "Searching for nodes based on the following attribute context:" + ac.toString() );
			}

			//Pass along to correct resolver, which will return the Node array.
			SearchAttributeResolver resolver = ContentResolverFactory.getSearchResolver( ac );
			// The resolver's result is returned as is, so a null result stays null. A result of
			// another array type fails the cast, which is caught and gives an empty array.
			rv = (Node[])resolver.resolveAttribute(ac);

			if( debug.ON ) {
				debug.out( "Retrieved " + ( rv == null ? 0
						: rv.length + " nodes." ) );
			}
		} catch( Throwable t ) {
			debug.out( "Caught exception in " + METHOD
					+ ". Returning empty array." );
			ManagerLogger.nodeRetrievalFunctionWarning( METHOD, t );
			rv = new Node[0];
		}

		return rv;
	}

	/**
	 * Searches the repository with specified criteria
	 * @param expression
	 * @param maxNodes
	 * @return 0 or more Versions of nodes found or 0 length array.
	 */
	public static Version[] searchVersions( String expression, Integer maxNodes) {
		// This has the same defaults as searchNodes, except that it takes no path argument.
		return searchVersionsWithSort(expression, maxNodes, false, null, null);
	}

	/**
	 * Searches the repository with specified criteria and sort criteria
	 * @param expression
	 * @param maxNodes
	 * @param sortInMemory
	 * @param sortCriteria
	 * @param contextParameters
	 * @return 0 or more Versions of nodes found or 0 length array.
	 */
	public static Version[] searchVersionsWithSort( String expression, Integer maxNodes, Boolean sortInMemory, String sortCriteria, Map contextParameters ) {
		String METHOD = "searchVersionsWithSort()";
		debug.here();
		Version[] rv = null;
		try {
			// If no search expresssion, throw exception, otherwise proceed with
			// search.
			if( null == expression ) {
				throw new IllegalArgumentException(
						"A valid search expression is required." );
			}

			// Initialize attribute context with search criteria.
			AttributeContext ac = new AttributeContext();
			ac.setAttribute("query", expression );
			ac.setAttribute("maxResults", maxNodes );
			ac.setAttribute("sortBy", sortCriteria);
			ac.setAttribute("sortInMemory", sortInMemory);
			ac.setAttribute("contextParams", contextParameters);
			ac.setAttribute("propertyProvider", getPropertyProvider());
			// Version searches set no "searchPaths" attribute, so they cannot be limited to
			// particular paths.
			ac.setAttribute("isVersioned", true);
			ac.setAttribute("contentContextType", getContentContextType());

			if( debug.ON ) {
				debug.out( "Searching for versions based on the following attribute context:" + ac.toString() );
			}

			//Pass along to correct resolver, which will return the Version array.
			SearchAttributeResolver resolver = ContentResolverFactory.getSearchResolver( ac );
			// The cast to Version[] relies on "isVersioned" being true above. If the cast fails,
			// the catch returns an empty array.
			rv = (Version[])resolver.resolveAttribute(ac);

			if( debug.ON ) {
				debug.out( "Retrieved " + ( rv == null ? 0
						: rv.length + " nodes." ) );
			}
		} catch( Throwable t ) {
			debug.out( "Caught exception in " + METHOD
					+ ". Returning empty array." );
			ManagerLogger.nodeRetrievalFunctionWarning( METHOD, t );
			rv = new Version[0];
		}

		return rv;
	}

	// Property provider bound to the current request.
	private static PropertyProvider getPropertyProvider() {
		debug.here();
		// The provider is built from the request held by RequestManager, so search results depend
		// on the request being handled.
		HttpServletRequest httpRequest = RequestManager.get();
		return DefaultBasePropertyProvider.getInstance(httpRequest);
	}

	private static String getContentContextType() {
		// Both searches always run with the "visitor" content context type.
		return "visitor";
	}
}
