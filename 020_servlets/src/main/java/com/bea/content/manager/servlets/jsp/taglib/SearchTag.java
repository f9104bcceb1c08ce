/*
 * Runs a content search for a JSP page and stores the results as a page attribute named by the
 * tag's id. doStartTag gets a content context from the request, then may serve the results from a
 * node cache, filtered to the nodes the caller can view. Otherwise it packs the tag's attributes
 * (query, expression, max, sort, paths, context params, versioning) into an AttributeContext and
 * passes it to the search resolver chosen for that context. Failures are rethrown as
 * JspTagException when failOnError is set; otherwise an empty Node[] or Version[] is stored under
 * the id. Every return path skips the body.
 */
package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.DefaultBasePropertyProvider;
import com.bea.content.expression.PropertyProvider;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.NodeCapability;
import com.bea.content.federated.internal.ContentContextHelper;
import com.bea.content.manager.i18n.ManagerServletExceptionTextFormatter;
import com.bea.content.manager.servlets.NodeCache;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.search.SearchAttributeResolver;
import com.bea.content.manager.servlets.common.ContentResolverFactory;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class SearchTag
        extends BaseTag {

    // ---------------------------------------------------------------------- variables & constants

    private static final Debug debug = Debug.getInstance(SearchTag.class);

    /**
     * Supplies the message texts for the JspTagExceptions this tag throws.
     */
    private static final ManagerServletExceptionTextFormatter textFormatter = new ManagerServletExceptionTextFormatter();

    /**
     * Kept as the raw attribute string; retrieveMax parses it only when the attribute context is
     * built.
     */
    protected String max;
    protected String sortBy = null;
    protected String queryStr = null;
    protected Expression expr = null;
    protected Map contextParams = null;
    /**
     * Null until set; getSearchPaths fills it from a system property on first read if one is
     * defined.
     */
    protected String[] searchPaths = null;
    protected boolean sortInMemory = false;
    protected boolean versionedContent = false;

    /**
     * Written only on a cache hit in retrievedCachedNodes; the resolver path leaves it untouched.
     */
    protected Node[] nodes;

    // ---------------------------------------------------------------------- methods

    public SearchTag() {
        super();
    }

    /**
     * Clears the reference-typed fields so a reused instance starts without a previous search's
     * values; the two boolean flags keep their values.
     */
    public void release() {
        super.release();

        nodes = null;
        max = null;
        sortBy = null;
        queryStr = null;
        expr = null;
        // Drops the reference only: a map passed through setContextParams(Map) belongs to the page.
        contextParams = null;
        if (searchPaths != null) searchPaths = null;
    }

    public int doStartTag() throws JspException {
        String id = getId();

        // The id is required because results are published only under that page attribute; without
        // failOnError a missing id produces no output at all.
        if (id == null) {
            debug.out("Missing id when using cm:search tag");
            if (failOnError) {
                throw new JspTagException(textFormatter.searchIdError());
            }
            return SKIP_BODY;
        }

        // get the content context
        ContentContext context = null;
        try {
            context = ContentContextHelper.getContentContext(getContextType(),
                    (HttpServletRequest) pageContext.getRequest());
        } catch (RepositoryException re) {
            // A context failure always throws, whatever failOnError says.
            throw new JspTagException(re);
        }

        String cacheId = getCacheId();
        // The cache is consulted only when caching is enabled and a cache id exists; the versioned
        // branch never hits, so versioned searches always reach the resolver.
        if (useCache && cacheId != null) {
            // check cache
            if (getVersionedContent()) {
                // A cache hit has already set the id attribute, so the search is
                // skipped.
                if (retrievedCachedVersions(context)) return SKIP_BODY;
            } else {
                if (retrievedCachedNodes(context)) return SKIP_BODY;
            }
        }

        // handle the exceptions
        try {

            AttributeContext ac = getAttributeContext();
            SearchAttributeResolver resolver =
                    ContentResolverFactory.getSearchResolver(ac);
            // The resolver's result object is stored as-is under the id.
            Object results = resolver.resolveAttribute(ac);
            pageContext.setAttribute(id, results);

        } catch (Throwable e) {
            // Catching Throwable routes every resolver failure through handleException, which
            // either throws or stores an empty array.
            handleException(e);
        }

        // done
        return SKIP_BODY;
    }

    // ---------------------------------------------------------------------- properties

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String value) {
        this.sortBy = value;
    }

    public boolean getSortInMemory() {
        return this.sortInMemory;
    }

    public void setSortInMemory(boolean value) {
        this.sortInMemory = value;
    }

    public void setSearchPaths(String searchPaths) {
        // Splits on commas without trimming: "/a,/b" gives {"/a","/b"}, but "/a, /b" keeps a
        // leading space in the second path.
        this.searchPaths = searchPaths.split(",");
    }

    public void setSearchPaths(String[] searchPaths) {
        this.searchPaths = searchPaths;
    }

    public String[] getSearchPaths() {
        // The default is stored through setSearchPaths, so later calls return the cached split; if
        // the property is unset the result stays null.
        if (searchPaths == null) {
            String defaultSearchPath = System.getProperty("cm.default.search.path");
            if (defaultSearchPath != null)
                setSearchPaths(defaultSearchPath);
        }

        return searchPaths;
    }

    public String getQuery() {
        return queryStr;
    }

    public void setQuery(String query) {
        this.queryStr = query;
    }

    public void setExpression(Expression expr) {
        this.expr = expr;
    }

    public Map getContextParams() {
        return contextParams;
    }

    public void setContextParams(String params) {
        // The string form is converted by the inherited toDictionary.
        contextParams = toDictionary(params);
    }

    public void setContextParams(Map params) {
        // The map is stored by reference, not copied.
        contextParams = params;
    }

    public boolean getVersionedContent() {
        return versionedContent;
    }

    public void setVersionedContent(boolean value) {
        this.versionedContent = value;
    }

    // ---------------------------------------------------------------------- private methods

    private List<Node> findNodesCallerCanView(Collection<Node> nodes,
                                              ContentContext context)
            throws AuthorizationException {
        // trim the list of nodes by what the caller can view
        List<Node> nodesCallerCanView = new ArrayList<Node>();

        // Checks each node for VIEW capability in that node's own repository, keeping the input
        // order; an empty collection yields an empty list.
        INodeManager nodeMgr = ContentManagerFactory.getNodeManager();

        for (Node curNode : nodes) {
            boolean callerHasRequiredCap = nodeMgr.hasCapability(context,
                    curNode.getId().getRepositoryName(), curNode,
                    NodeCapability.VIEW);
            if (callerHasRequiredCap) {
                nodesCallerCanView.add(curNode);
            }
        }

        return nodesCallerCanView;
    }

    private PropertyProvider getPropertyProvider() {
        return DefaultBasePropertyProvider.
                getInstance((HttpServletRequest) pageContext.getRequest());
    }

    private boolean retrievedCachedNodes(ContentContext context)
            throws JspException {
        boolean nodesFound = false;

        // check cache
        NodeCache cache = NodeCache.getNodeCache(pageContext, getCacheScope(), false);
        // The third argument to getNodeCache is false.
        if (debug.ON) debug.out("cache: " + cache + " timeout =" + cacheTimeout);
        if (cache != null) {
            Node[] cacheNodes = cache.getNodes(getCacheId(), cacheTimeout);
            // A null array from getNodes is treated as a miss and falls through to a live search.
            if (cacheNodes != null) {
                // found, got it!
                debug.out("using cached search result nodes");
                List<Node> nodesCallerCanView = null;
                try {
                    nodesCallerCanView = findNodesCallerCanView(Arrays.asList(cacheNodes),
                            context);
                } catch (AuthorizationException ae) {
                    // On an authorization failure without failOnError, an empty Node[] is stored
                    // and true is still returned, so the search is not rerun.
                    if (failOnError) {
                        throw (JspTagException) new JspTagException(
                                textFormatter.authorizationError()).initCause(ae);
                    }
                    pageContext.setAttribute(id, new Node[0]);
                    return true;
                }
                // The filtered nodes go both to the field and to the page attribute.
                Node[] resultNodes = nodesCallerCanView.toArray(
                        new Node[nodesCallerCanView.size()]);
                this.nodes = resultNodes;
                pageContext.setAttribute(id, resultNodes);
                return true;
            }
            debug.out("did not find cached search result -- continuing");
        }

        // Every path that reaches here leaves nodesFound false.
        return nodesFound;
    }

    // versioned results are never served from the cache
    private boolean retrievedCachedVersions(ContentContext context) {
        return false;
    }


    /**
     * Examples: "25" gives 25; a null max gives -1; "abc" throws NumberFormatException, which is
     * caught and then rethrown as JspTagException if failOnError, else -1 is returned.
     */
    private int retrieveMax()
            throws JspTagException {
        // get the max
        int maxValue = -1;
        try {
            if (getMax() != null) {
                maxValue = Integer.valueOf(getMax()).intValue();
            }
        } catch (Exception ex) {
            debug.out("Invalid int", ex);
            if (failOnError) {
                throw (JspTagException) new JspTagException(
                        textFormatter.maxError()).initCause(ex);
            }
        }

        return maxValue;
    }

    /**
     * if failOnError then rethrow the exception, else set the attribute
     * so we don't get an error in the display
     */
    private void handleException(Throwable e) throws JspException {
        if (debug.ON) debug.out("Caught exception:", e);
        // A null throwable is ignored.
        if (null != e) {
            if (failOnError) {
                if (e instanceof JspException) {
                    // JspExceptions pass through unchanged; anything else is wrapped, keeping its
                    // message and cause.
                    throw (JspException) e;
                } else {
                    throw (JspTagException) new JspTagException(e.getMessage()).initCause(e);
                }
            }

            // failOnError==false so set id to empty to prevent further exceptions
            pageContext.setAttribute(id, getVersionedContent() ? new Version[0] : new Node[0]);
        }
    }

    private AttributeContext getAttributeContext()
            throws JspTagException {
        // retrieveMax can throw partway through, before the later attributes are set.
        AttributeContext ac = new AttributeContext();

        // expressionOverride and query are added only when non-null; every other key is always
        // set, even to null.
        if (null != expr) {
            ac.setAttribute("expressionOverride", expr);
        }

        if (null != getQuery()) {
            ac.setAttribute("query", getQuery());
        }

        ac.setAttribute("propertyProvider", getPropertyProvider());
        // The int and boolean values are autoboxed into the context.
        ac.setAttribute("maxResults", retrieveMax());
        ac.setAttribute("isVersioned", getVersionedContent());
        ac.setAttribute("sortInMemory", getSortInMemory());
        ac.setAttribute("sortBy", getSortBy());
        ac.setAttribute("contextParams", getContextParams());
        // Reading through getSearchPaths here applies the system-property default before the
        // resolver sees the paths.
        ac.setAttribute("searchPaths", getSearchPaths());
        ac.setAttribute("contentContextType", getContextType());

        return ac;
    }
}
