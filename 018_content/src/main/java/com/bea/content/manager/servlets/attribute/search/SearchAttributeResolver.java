/*
 * Abstract base for resolvers that turn context attributes into a content Search.
 * getSearchResolver picks the versioned or node subclass from the isVersioned flag. getSearch
 * builds the expression, with the expression override taking precedence over a parsed query
 * string. It then realizes property references through the required PropertyProvider and adds the
 * result limit, sort, context params and search paths. The rule methods merge the parent's rules
 * with static entries, including defaults of -1 for maxResults and false for sortInMemory. Writing
 * results to a Writer is not supported.
 */
package com.bea.content.manager.servlets.attribute.search;

import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyProvider;
import com.bea.content.expression.Search;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.impl.AbstractContentAttributeResolver;
import com.bea.p13n.expression.Expression;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class SearchAttributeResolver<V> extends AbstractContentAttributeResolver<V>
        implements SearchResolverConstants {

    /**
     * Reads the flag with context.getAttribute, not getContextAttribute. Only a Boolean true
     * selects VersionedSearchAttributeResolver; a missing, null or false value gives
     * NodeSearchAttributeResolver.
     */
    public static SearchAttributeResolver getSearchResolver(AttributeContext context) {
        SearchAttributeResolver rv = null;

        Boolean isVersioned = (Boolean)context.getAttribute(ATTR_IS_VERSIONED_SEARCH);

        if (null != isVersioned && isVersioned.booleanValue()) {
            rv = new VersionedSearchAttributeResolver();
        } else {
            rv = new NodeSearchAttributeResolver();
        }

        return rv;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // ContentAttributeResolver implementation
    ////////////////////////////////////////////////////////////////////////

    public void resolveAttribute(AttributeContext context, Writer attrWriter) {
        // Can't write search results
        throw new UnsupportedOperationException(getClass().getName() + ".resolveAttribute("
                + "com.bea.content.manager.servlets.attribute.AttributeContext,"
                + "java.io.Writer) is currently not supported.");
    }

	public String resolveAttributeToString(AttributeContext context) {
		String rv = null;
		
		return rv;
	}
    
    ////////////////////////////////////////////////////////////////////////
    // AbstractContentAttributeResolver overrides
    ////////////////////////////////////////////////////////////////////////

    protected Map<String, Object> getDefaultContextValues() {
        // putAll runs after the parent's entries are copied, so a key defined here replaces the
        // parent's value for the same key.
        Map<String, Object> rv = new HashMap<String, Object>(super.getDefaultContextValues());
        rv.putAll(DEFAULT_CONTEXT_ATTRIBUTES);
        return rv;
    }
    
    protected Set<String> getRequiredContextAttributes() {
        Set<String> rv = new HashSet<String>(super.getRequiredContextAttributes());
        rv.addAll(REQUIRED_CONTEXT_ATTRIBUTES);
        return rv;
    }
    
    protected Map<String, Class<?>> getValidContextAttributeClasses() {
        Map<String, Class<?>> rv = new HashMap<String, Class<?>>(super.getValidContextAttributeClasses());
        rv.putAll(ATTRIBUTE_VALUE_CLASSES);
        return rv;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Protected ContentAttributeResolver implementation methods
    ////////////////////////////////////////////////////////////////////////
    
    protected Expression getSpecifiedExpression(AttributeContext context) {
        return (Expression)getContextAttribute(context, ATTR_EXPRESSION_OVERRIDE);
    }

    protected String getQuery(AttributeContext context) {
        return (String)getContextAttribute(context, ATTR_SEARCH_QUERY);
    }
    
    protected PropertyProvider getPropertyProvider(AttributeContext context) {
        return (PropertyProvider)getContextAttribute(context, ATTR_PROPERTY_PROVIDER);
    }
    
    protected Integer getMaxResults(AttributeContext context) {
        return (Integer)getContextAttribute(context, ATTR_MAX_RESULTS);
    }
    
    protected String getSortBy(AttributeContext context) {
        return (String)getContextAttribute(context, ATTR_SORT_BY);
    }
    
    protected String[] getSearchPaths(AttributeContext context) {
        return (String[])getContextAttribute(context, ATTR_SEARCH_PATHS);
    }
    
    protected Map getContextParams(AttributeContext context) {
        return (Map)getContextAttribute(context, ATTR_CONTENT_CONTEXT_PARAMS);
    }
    
    protected Boolean isSortInMemory(AttributeContext context) {
        return (Boolean)getContextAttribute(context, ATTR_IN_MEMORY_SORT);
    }
    
    /**
     * Any failure while building the initial expression is wrapped in a RuntimeException. A null
     * result means there is no override and the query is null or empty, and it is rejected with
     * emptyExpressionError. Otherwise ExpressionHelper.realize resolves property references
     * against the context's PropertyProvider.
     */
    protected Expression getExpression(AttributeContext context) {
        Expression rv = null;
        
        Expression initialExpression = null;
        try {
            initialExpression = getInitialExpression(context);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        
        // For example, a query of "" with no override passes validateAttributeContext because the
        // query is non-null, but getInitialExpression returns null, so the error is raised here.
        if (null == initialExpression) {
            debug.out("Empty expression");
            throw new RuntimeException(exceptionFormatter.emptyExpressionError());
        }
        
        if (debug.ON) {
        	debug.out("Before property reference realization:", ExpressionHelper.toString(initialExpression));
        }
        
        // The provider is a required context attribute, so it is expected to be present once
        // validation has passed.
        PropertyProvider pp = getPropertyProvider(context);
        rv = ExpressionHelper.realize(initialExpression, pp);

        debug.out("After property reference realization:", ExpressionHelper.toString(rv));
        
        return rv;
    }

    /**
     * When both are given, the override wins and the query is ignored. A query string is parsed
     * only when it is non-null and non-empty, so an empty query yields null.
     */
    protected Expression getInitialExpression(AttributeContext context) {
    	Expression rv = null;

    	Expression specExp = getSpecifiedExpression(context);
    	
    	if (null != specExp) {
	        rv = ExpressionHelper.normalize(specExp);
    	} else {
	        String query = getQuery(context);
	        
	        if (null != query && query.length() > 0) {
	            rv = ExpressionHelper.parse(query);
	        }
    	}

        return rv;
    }

    protected Search getSearch(AttributeContext context) {
        Search rv = null;
        
        Expression expression = getExpression(context);
        
        // maxResults defaults to -1 through the static defaults; sortBy has no default and may be
        // null.
        rv = new Search(getMaxResults(context), getSortBy(context), expression);
        
        Map params = getContextParams(context);
        
        // Context params and search paths are set only when present, so otherwise the Search keeps
        // whatever it holds after construction.
        if (null != params) {
            rv.setContextParams(params);
        }

        String[] paths = getSearchPaths(context);
        if (null != paths) {
        	rv.setSearchPaths(paths);
        }

        return rv;
    }

    
    /**
     * Checks only that at least one of the override or the query is non-null. An empty query
     * string passes here and is rejected later in getExpression.
     */
    protected void validateAttributeContext(AttributeContext context) throws IllegalArgumentException {
        super.validateAttributeContext(context);
        
        Expression specExp = getSpecifiedExpression(context);
        String query = getQuery(context);
         
        if (null == specExp && null == query) {
            throw new IllegalArgumentException("Either context attribute "
                    + ATTR_EXPRESSION_OVERRIDE + " or " + ATTR_SEARCH_QUERY
                    + " must be specified.");
        }
     }
    
    ////////////////////////////////////////////////////////////////////////
    //  Fields
    ////////////////////////////////////////////////////////////////////////

    private static final Map<String, Object> DEFAULT_CONTEXT_ATTRIBUTES = new HashMap<String, Object>();
    private static final Map<String, Class<?>> ATTRIBUTE_VALUE_CLASSES = new HashMap<String, Class<?>>();
    private static final Set<String> REQUIRED_CONTEXT_ATTRIBUTES = new HashSet<String>();
    
    static {
        // The property provider is the only required attribute this class adds; the override and
        // the query are checked separately in validateAttributeContext.
        REQUIRED_CONTEXT_ATTRIBUTES.add(ATTR_PROPERTY_PROVIDER);
        DEFAULT_CONTEXT_ATTRIBUTES.put(ATTR_MAX_RESULTS, -1);
        DEFAULT_CONTEXT_ATTRIBUTES.put(ATTR_IN_MEMORY_SORT, false);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_MAX_RESULTS, Integer.class);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_PROPERTY_PROVIDER, PropertyProvider.class);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_SEARCH_QUERY, String.class);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_SORT_BY, String.class);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_EXPRESSION_OVERRIDE, Expression.class);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_SEARCH_PATHS, String[].class);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_CONTENT_CONTEXT_PARAMS, Map.class);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_IN_MEMORY_SORT, Boolean.class);
    }
}
