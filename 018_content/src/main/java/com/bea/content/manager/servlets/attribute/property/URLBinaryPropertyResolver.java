/*
 * Adds the servlet request and response to the context attribute rules that BinaryPropertyResolver
 * already sets up, for subclasses that need HTTP access. Each of the three rule methods builds a
 * new set or map from the parent's result and adds this class's static entries, so rules pile up
 * along the class chain. Both objects must be present and of the servlet types; no defaults are
 * added.
 */
package com.bea.content.manager.servlets.attribute.property;

import com.bea.content.manager.servlets.attribute.AttributeContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class URLBinaryPropertyResolver extends BinaryPropertyResolver {
	/**
	 * Casts the value stored under "httpServletRequest", which the value-class map registers as
	 * HttpServletRequest.
	 */
	protected HttpServletRequest getRequest(AttributeContext context) {
		return (HttpServletRequest)getContextAttribute(context, "httpServletRequest");
	}
	
	protected HttpServletResponse getResponse(AttributeContext context) {
		return (HttpServletResponse)getContextAttribute(context, "httpServletResponse");
	}
	
	/**
	 * A fresh set is built so that adding the two servlet keys leaves the parent's returned set
	 * unchanged.
	 */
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
	
	/**
	 * The static block never fills DEFAULT_CONTEXT_ATTRIBUTES, so this returns the parent's
	 * defaults in a new map.
	 */
	protected Map<String, Object> getDefaultContextValues() {
		Map<String, Object> rv = new HashMap<String, Object>(super.getDefaultContextValues());
		rv.putAll(DEFAULT_CONTEXT_ATTRIBUTES);
		
		return rv;
	}

	////////////////////////////////////////////////////////////////////////
    //  Static data
    ////////////////////////////////////////////////////////////////////////
    private static final Set<String> REQUIRED_CONTEXT_ATTRIBUTES = new HashSet<String>();
    private static final Map<String, Class<?>> ATTRIBUTE_VALUE_CLASSES = new HashMap<String, Class<?>>();
    private static final Map<String, Object> DEFAULT_CONTEXT_ATTRIBUTES = new HashMap<String, Object>();
    
    static {
    	REQUIRED_CONTEXT_ATTRIBUTES.add("httpServletRequest");
    	REQUIRED_CONTEXT_ATTRIBUTES.add("httpServletResponse");

        ATTRIBUTE_VALUE_CLASSES.put("httpServletRequest", HttpServletRequest.class);
        ATTRIBUTE_VALUE_CLASSES.put("httpServletResponse", HttpServletResponse.class);
    }   
}
