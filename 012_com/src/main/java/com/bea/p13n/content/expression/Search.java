package com.bea.p13n.content.expression;

import com.bea.p13n.expression.Expression;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Value-object. Describes query criteria over the P13n content hierarchy.
 * <p>
 * A content search query has three parts: maximum number of items to return,
 * sort order and filter expressions.
 *
 */
public class Search implements java.lang.Cloneable, java.io.Serializable {
    /**
     * The maximum number of results to return
     */
    protected long maxReturn;

    /**
     * The sort order of the results
     */
    protected String sort;

    /**
     * The expression to which results must conform
     */
    protected Expression expression;

    /**
     * The user to run this query under.
     */
    protected String userId;

    /**
     * Cached hashcode. Written the first time it is computed to optimize
     * multiple hashCode() calls.
     */
    private Number hashCode = null;

    /**
     * Parameters passed to this search.
     * <p>
     * Note: the keys and values of this map must be Serializable.
     *
     * @beangen.property bean-type="java.util.Map" element-type="java.io.Serializable" element-key-type="java.io.Serializable" read-name="getContextParams" write-name="setContextParams"
     */
    protected Map contextParams;

    /**
     * Constructor.
     *
     * @param userId    identifier of the entity running this query. Can be null.
     * @param maxReturn maximum number of results to return. Negative numbers
     *                  indicate unlimited.
     * @param sort      sort order, as indicated by <code>sortBy</code>
     *                  expression. Can be null for no particular sort order.
     * @param expr      expression to which results must conform. Can be null for
     *                  no filtering.
     */
    public Search(String userId, long maxReturn, String sort, Expression expr) {
        // Context parameters start absent; getContextParams reports them as an empty map until one
        // is set.
        this.userId = userId;
        this.maxReturn = maxReturn;
        this.sort = sort;
        this.expression = expr;
        this.contextParams = null;
    }

    /**
     * This constructor sets the userId as null
     *
     * @param maxReturn
     * @param sort
     * @param expression
     */
    public Search(long maxReturn, String sort, Expression expression) {
        this(null, maxReturn, sort, expression);
    }

    /**
     * Constructor. Constructed value has an unlimited result count and
     * neither an expression nor a sort criteria.
     */
    public Search() {
        // -1 means no limit, as any negative count does; user id, sort and expression stay null.
        this(-1, null, null);
    }

    /**
     * Maximum number of results to return. Negative numbers indicate
     * unlimited.
     *
     * @return limit
     */
    public long getMaxReturn() {
        return maxReturn;
    }

    /**
     * Maximum number of results to return. Negative numbers indicate
     * unlimited.
     *
     * @param maxReturn limit
     */
    public void setMaxReturn(long maxReturn) {
        this.maxReturn = maxReturn;
        // Each setter of a field that feeds hashCode drops the cached value, so the next call
        // recomputes it.
        hashCode = null;
    }

    /**
     * Sort order in which results should be returned, as specified using
     * a sortBy expression. Can be null.
     *
     * @return queries results sort order
     */
    public String getSort() {
        return sort;
    }

    /**
     * Sort order in which results should be returned, as specified using
     * a sortBy expression. Can be null.
     *
     * @param sort queries results sort order
     */
    public void setSort(String sort) {
        this.sort = sort;
        hashCode = null;
    }

    /**
     * Expresion to which returned results should conform. Can be null.
     *
     * @return filtering expression
     */
    public Expression getExpression() {
        return expression;
    }

    /**
     * Expresion to which returned results should conform. Can be null.
     *
     * @param expression filtering expression
     */
    public void setExpression(Expression expression) {
        this.expression = expression;
        hashCode = null;
    }

    /**
     * The identifier of the entity running this query. Can be null.
     *
     * @return identifier of the entitiy making the request
     */
    public String getUserId() {
        return userId;
    }

    /**
     * The identifier of the entity running this query. Can be null.
     *
     * @param userId identifier of the entitiy making the request
     */
    public void setUserId(String userId) {
        this.userId = userId;
        hashCode = null;
    }

    /**
     * Returns a read-only Map of parameters passed to this search.
     * <p>
     * Note: this Map is unmodifiable.
     */
    public Map getContextParams() {
        if (this.contextParams == null) {
            // A shared immutable empty map, so callers always get a non-null map.
            return Collections.EMPTY_MAP;
        }
        // This is a read-only view, not a copy. Later setContextParam calls show through it, and
        // writes through it throw UnsupportedOperationException.
        return Collections.unmodifiableMap(this.contextParams);
    }

    /**
     * Sets the Map context parameters.
     * <p>
     * Note: the keys and values of this map must be <code>Serializable</code>.
     *
     * @param input the map of key, value pairs to set
     */
    public void setContextParams(Map input) {
        // Clear any existing params
        if (this.contextParams != null) {
            // Existing entries are cleared first, so this call replaces the parameters rather than
            // merging them.
            this.contextParams.clear();
        }

        // A null value resets all properties
        if (input == null) {
            // Null drops the map entirely; getContextParams then reports it as empty.
            this.contextParams = null;
            return;
        }

        // Add all the parameters
        Iterator i = input.entrySet().iterator();
        Map.Entry entry = null;
        Object key = null;
        Object value = null;

        while (i.hasNext()) {
            entry = (Map.Entry) i.next();
            // An entry whose key or value is not Serializable, including a null one, is skipped
            // silently rather than rejected. The rest are added through setContextParam.
            if (!((key = entry.getKey()) instanceof Serializable)) {
                continue;
            }
            if (!((value = entry.getValue()) instanceof Serializable)) {
                continue;
            }
            this.setContextParam(key, value);
        }
    }

    /**
     * Gets the context parameter with given name.
     * <p>
     * Note: no deserialization happens.
     * 
     * @param key the name of the parameter to get
     * @return the value of the parameter
     */
    public Object getContextParam(Object key) {
        return this.contextParams != null ? this.contextParams.get(key) : null;
    }

    /**
     * Sets the context parameter with given name. If the specified value is
     * null, then the context parameter of given name is removed from this
     * object.
     *
     * @param key the name of the parameter to add
     * @param value the parameter's value
     * @return the previous value of the parameter
     */
    public Object setContextParam(final Object key, final Object value) {
        if (key == null) {
            // A null key is ignored and nothing is stored.
            return null;
        }

        // A null value removes the parameter with the given key
        if (value == null) {
            if (this.contextParams !=  null) {
                return this.contextParams.remove(key);
            }
            return null;
        }
    
        // The key and value must both be serializable to be added.
        if (!(key instanceof Serializable) || !(value instanceof Serializable)) {
            // A non-Serializable pair is dropped without an error, and null is returned as if
            // there were no previous value.
            return null;
        }
    
        if (this.contextParams == null) {
            // The map is created lazily, on the first pair actually stored.
            this.contextParams = new HashMap();
        }
        return this.contextParams.put(key, value);
    }

    /**
     * Executes a <code>super.clone()</code>.
     */
    public Object clone() {
        try {
            // The clone is shallow: it shares the expression with this instance, but gets its own
            // copy of the context parameter map. The catch is not expected to run, since this
            // class implements Cloneable.
            Search s = (Search) super.clone();
            if (s.contextParams != null) {
                s.contextParams = new HashMap(s.contextParams);
            }
            return s;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Clonable is not clonable:" + ex.toString());
        }
    }

    /**
     * Hashcode for this search, computed from the maximum return count,
     * user id, sort order and expression, and cached until one of them
     * is changed through a setter.
     *
     * @return hashcode for this search
     */
    public int hashCode() {
        // The hash is the sum of the parts, adding 13, 17 and 29 for a null user id, sort and
        // expression. maxReturn is truncated to int and the sum may wrap. Example: new Search()
        // gives -1 + 13 + 17 + 29 = 58. Context parameters take no part.
        if (hashCode == null)
            hashCode = new Integer((int)maxReturn + (userId != null ? userId.hashCode() : 13) +
                (sort != null ? sort.hashCode() : 17) + (expression != null ? expression.hashCode() : 29));

        return hashCode.intValue();
    }

    /**
     * Determine if this search expression equals another.
     * <p>
     * Hash codes are compared first, then the maximum return count, user id,
     * sort order and expression.
     *
     * @param o instance of Object to compare to this
     * @return true if <code>o and this </code> represent identical searches.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof Search) {
            Search s = (Search)o;
            // This is a cheap early rejection: searches equal in every compared field have equal
            // hash codes, so differing codes mean different searches.
            if (hashCode() != s.hashCode()) {
                return false;
            }
            if (maxReturn != s.maxReturn) {
                return false;
            }

            // A field pair matches when both are null, or both are non-null and equal. Context
            // parameters are not compared.
            if (userId != null && s.userId != null && !userId.equals(s.userId)) {
                return false;
            }
            if ((userId != null && s.userId == null) ||
                (userId == null && s.userId != null)) {
                return false;
            }

            if (sort != null && s.sort != null && !sort.equals(s.sort)) {
                return false;
            }
            if ((sort != null && s.sort == null) ||
                (sort == null && s.sort != null)) {
                return false;
            }

            if (expression != null && s.expression != null &&
                !expression.equals(s.expression)) {
                return false;
            }
            if ((expression != null && s.expression == null) ||
                (expression == null && s.expression != null)) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Return a string representation of this object.
     *
     * @return string representation of this object
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("Search[max=");
        buf.append(getMaxReturn());
        if (sort != null) {
            buf.append(",sort=\"").append(sort).append("\"");
        }
        if (expression != null) {
            buf.append(",expr=\"");
            // The expression is printed through ExpressionHelper rather than its own toString.
            buf.append(ExpressionHelper.toString(expression)).append("\"");
        }
        if (userId != null) {
            buf.append(",userId=").append(userId);
        }
        if (contextParams != null && contextParams.size() > 0) {
            // Parameters appear only when at least one is set.
            buf.append(",params=").append(contextParams);
        }
        return buf.append("]").toString();
    }

}
