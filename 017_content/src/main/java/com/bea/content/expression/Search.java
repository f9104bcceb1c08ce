/*
 * Describes one content search: either a parsed expression or a full text expression, plus where
 * to look, how many nodes, how to sort, whether cached results may be used, the user and extra
 * parameters for the repositories. Constructors parse query strings at once, so a bad query fails
 * while the Search is built. The sort can be given as a string or as parsed keys; keys are parsed
 * from the string on first read and dropped whenever the string changes. Context parameters take
 * only serializable keys and values, so every stored parameter can be serialized with the search.
 */
package com.bea.content.expression;

import com.bea.content.ContentContext;
import com.bea.p13n.expression.Expression;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A search of content: the expression the nodes must match (or, for a full text search, the
 * full text expression), the paths of the content manager to search below (all repositories
 * when none), the most nodes to return (-1 for all), how to sort them, and parameters for the
 * repositories.
 */
public class Search implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Empty, never null, means all repositories; the setters map null to a new empty array.
     */
    private String[] searchPaths = new String[0];
    /**
     * -1 means no limit; setMaxReturn folds every negative or too large value to it.
     */
    private int maxReturn = -1;
    private boolean useCache = true;
    private String sort;
    private SortCriteria[] sortCriteria;
    private Expression expression;
    private IFullTextSearch fullTextExpression;
    /**
     * Only a request: isFullTextSearch also needs fullTextExpression to be set.
     */
    private boolean fullTextSearch;
    private String userId;
    private Map<Object, Object> contextParams;
    private transient ContentContext contentContext;

    public Search() {
    }

    /**
     * A search by a query string.
     *
     * @throws ExpressionHelper.ParseException when the query is no valid expression
     */
    public Search(String query) {
        // The query is parsed before any field is set, so a query that fails to parse leaves no
        // Search behind.
        this(ExpressionHelper.parse(query));
    }

    public Search(Expression expression) {
        this.expression = expression;
    }

    public Search(long maxReturn, String query) {
        this(query);
        setMaxReturn(maxReturn);
    }

    /**
     * @param sort the sort string (see {@link SortCriteria#getSortCriteria(String)})
     */
    public Search(long maxReturn, String sort, Expression expression) {
        setMaxReturn(maxReturn);
        // Goes through setSort so the keys are parsed from this string on the first
        // getSortCriteria call.
        setSort(sort);
        this.expression = expression;
    }

    public Search(long maxReturn, String sort, String query) {
        this(maxReturn, sort, ExpressionHelper.parse(query));
    }

    public Search(long maxReturn, SortCriteria[] sortCriteria, Expression expression) {
        setMaxReturn(maxReturn);
        // The sort string stays null; the keys are used as given, and a null array later falls
        // back to parsing the null string, giving no keys.
        this.sortCriteria = sortCriteria;
        this.expression = expression;
    }

    /**
     * @param searchPath the path to search below; null for all repositories
     */
    public Search(String searchPath, long maxReturn, SortCriteria[] sortCriteria, Expression expression) {
        this(maxReturn, sortCriteria, expression);
        setSearchPath(searchPath);
    }

    /**
     * A full text search.
     *
     * @param fullTextSearch whether the repositories run it as a full text search
     */
    public Search(String searchPath, long maxReturn, SortCriteria[] sortCriteria, IFullTextSearch fullTextExpression,
                  boolean fullTextSearch) {
        // The expression stays null; the search runs as full text only while the flag is true and
        // fullTextExpression is not null, as isFullTextSearch checks.
        setSearchPath(searchPath);
        setMaxReturn(maxReturn);
        this.sortCriteria = sortCriteria;
        this.fullTextExpression = fullTextExpression;
        this.fullTextSearch = fullTextSearch;
    }

    public Expression getExpression() {
        return expression;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    public IFullTextSearch getFullTextExpression() {
        return fullTextExpression;
    }

    public void setFullTextExpression(IFullTextSearch fullTextExpression) {
        this.fullTextExpression = fullTextExpression;
    }

    public boolean isFullTextSearch() {
        return fullTextSearch && fullTextExpression != null;
    }

    public void setFullTextSearch(boolean fullTextSearch) {
        this.fullTextSearch = fullTextSearch;
    }

    /**
     * The paths to search below; never null.
     */
    public String[] getSearchPaths() {
        return searchPaths;
    }

    public void setSearchPaths(String[] searchPaths) {
        // Null becomes a new empty array, keeping the never null rule; a given array is kept, not
        // copied, so later changes to it show here.
        this.searchPaths = searchPaths == null ? new String[0] : searchPaths;
    }

    /**
     * Searches below the one path given (below all repositories for null).
     */
    public void setSearchPath(String searchPath) {
        setSearchPaths(searchPath == null ? null : new String[] {searchPath});
    }

    public java.util.Iterator<String> getSearchPathsIterator() {
        return java.util.Arrays.asList(searchPaths).iterator();
    }

    public int getNumSearchPaths() {
        return searchPaths.length;
    }

    /**
     * The most nodes to return; -1 for all.
     */
    public int getMaxReturn() {
        return maxReturn;
    }

    /**
     * Sets the most nodes to return; negative (or beyond the int range) for all.
     */
    public void setMaxReturn(long maxReturn) {
        // Example: 25 stays 25, while -7 and 3000000000 (above Integer.MAX_VALUE, 2147483647) both
        // become -1, so the cast never wraps to a wrong count.
        this.maxReturn = maxReturn < 0 || maxReturn > Integer.MAX_VALUE ? -1 : (int) maxReturn;
    }

    /**
     * Tells whether repositories may answer the search from results they keep.
     */
    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * The sort string, or null.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
        // Drops the parsed keys so getSortCriteria re-reads them from the new string; this also
        // discards keys set by setSortCriteria.
        this.sortCriteria = null;
    }

    /**
     * The sort keys: those set, else those of the sort string; never null.
     */
    public SortCriteria[] getSortCriteria() {
        // Parses once and caches; a null or blank sort gives an empty array, while a string that
        // cannot be read throws the IllegalArgumentException of SortCriteria.getSortCriteria on
        // every call, since nothing gets cached.
        if (sortCriteria == null) {
            sortCriteria = SortCriteria.getSortCriteria(sort);
        }
        return sortCriteria;
    }

    public void setSortCriteria(SortCriteria[] sortCriteria) {
        // Setting null here makes the next getSortCriteria parse the sort string again.
        this.sortCriteria = sortCriteria;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ContentContext getContentContext() {
        return contentContext;
    }

    public void setContentContext(ContentContext contentContext) {
        this.contentContext = contentContext;
    }

    /**
     * The parameters for the repositories (read only); never null.
     */
    public Map<Object, Object> getContextParams() {
        // Callers get a read only view, so changes must go through setContextParam, which applies
        // the null and serializable rules.
        return contextParams == null ? Collections.emptyMap() : Collections.unmodifiableMap(contextParams);
    }

    /**
     * Replaces the parameters with the serializable entries of the map (none for null).
     */
    public void setContextParams(Map<?, ?> params) {
        // Cleared first so no old entry survives; each new entry then passes the setContextParam
        // rules, so null values and non-serializable entries are dropped without error.
        contextParams = null;
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                setContextParam(e.getKey(), e.getValue());
            }
        }
    }

    public Object getContextParam(Object key) {
        return contextParams == null ? null : contextParams.get(key);
    }

    /**
     * Sets a parameter; a null value removes it, a key or value that is not serializable is
     * ignored.
     *
     * @return the previous value
     */
    public Object setContextParam(Object key, Object value) {
        // A null key is ignored and returns null, so nothing is ever stored under it.
        if (key == null) {
            return null;
        }
        if (value == null) {
            return contextParams == null ? null : contextParams.remove(key);
        }
        // Checked after the null value case, so removing by a non-serializable key still works.
        if (!(key instanceof Serializable) || !(value instanceof Serializable)) {
            return null;
        }
        // The map is made on the first accepted entry, so a search without parameters keeps null
        // here and getContextParams falls back to the empty map.
        if (contextParams == null) {
            contextParams = new HashMap<Object, Object>();
        }
        return contextParams.put(key, value);
    }

    /**
     * A copy sharing the expressions, with its own search paths and parameters.
     */
    @Override
    public Object clone() {
        try {
            // super.clone copies every field by reference, so the copy shares the expressions, the
            // sort keys array and the content context; the paths array and the parameter map are
            // copied below so changing them on one search leaves the other alone.
            Search s = (Search) super.clone();
            s.searchPaths = searchPaths.clone();
            s.contextParams = contextParams == null ? null : new HashMap<Object, Object>(contextParams);
            return s;
        } catch (CloneNotSupportedException e) {
            // Search implements Cloneable, so Object.clone does not throw here.
            throw new Error(e.toString());
        }
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder("Search[max=").append(maxReturn);
        // Empty parts are left out, so a bare search prints as Search[max=-1].
        if (searchPaths.length > 0) {
            buf.append(",paths=").append(java.util.Arrays.toString(searchPaths));
        }
        if (sort != null) {
            buf.append(",sort=\"").append(sort).append("\"");
        }
        if (expression != null) {
            buf.append(",expr=\"").append(ExpressionHelper.toString(expression)).append("\"");
        }
        if (fullTextExpression != null) {
            buf.append(",fullText=").append(fullTextExpression);
        }
        if (contextParams != null && !contextParams.isEmpty()) {
            buf.append(",params=").append(contextParams);
        }
        return buf.append("]").toString();
    }
}
