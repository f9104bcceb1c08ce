package com.bea.content.manager.servlets.attribute.property;

import com.bea.content.manager.servlets.attribute.impl.ContentResolverConstants;

/**
 *  Names of the context attributes used by the property resolvers.
 */
public interface PropertyResolverConstants extends ContentResolverConstants
{
	/**
	 * Names the Node to read from. It is required unless isNestedProperty is true and
	 * overridingProperty is set. Those two must be set together or not at all.
	 */
	public final String ATTR_SELECTED_NODE = "selectedNode";
	
	/**
	 * Names the property to read. Null or empty selects the primary property of the node's object
	 * class, and under url conversion the name cm_path gets path encoding.
	 */
	public final String ATTR_PROPERTY_NAME = "propertyName";
	/**
	 * num format
	 */
	public final String ATTR_NUMBER_FORMATTER = "numberFormatter";
	/**
	 * date format
	 */
	public final String ATTR_DATE_FORMATTER  ="dateFormatter";
    /**
     * charAt(start)-charAt(end) of the property will be displayed.  
     * end == -1 will output until the end of the property text. 
     */
    public final String ATTR_START_INDEX = "startIndex";
    /**
     * charAt(start)-charAt(end) of the property will be displayed.  
     * end == -1 will output until the end of the property text. 
     */
    public final String ATTR_END_INDEX =  "endIndex";

    /**
     * indicates whether the property is multi-valued so the class knows how to process it
     */
    public final String ATTR_IS_MULTIVALUED  = "isMultivaluedProperty";

    /**
     * The block size to use when writing a node's attachments to the 
     * servlet per iteration
     */
    public final String ATTR_READ_WRITE_BLOCK_SIZE = "readWriteBlockSize";

    /**
     * The version ID of the node property to fetch
     */
    public final String ATTR_NODE_VERSION = "nodeVersion";

    /**
     * The default value to set the property
     */
    public final String ATTR_DEFAULT_VALUE = "defaultValue";

    /**
     * Used to determine if value will be output as html, url, or none
     */
    public final String ATTR_CONVERSION_TYPE = "conversionType";

    /**
     * The number of seconds to allow a transaction to remain open.
     */
    public final String ATTR_TRANSACTION_TIMEOUT_SECS = "transactionTimeoutSecs";

    /**
     * Indicates whether the property being resolved has been supplied by the caller.
     */
    public final String ATTR_IS_NESTED_PROPERTY  = "isNestedProperty";
    
    /**
     * The caller-supplied property to resolve when the property is nested.
     */
    public final String ATTR_OVERRIDING_PROPERTY  = "overridingProperty";

    /**
     * The name of the request scope attribute which represents
     * the HttpServletRequest. 
     */
    public final String ATTR_HTTP_SERVLET_REQUEST = "httpServletRequest";

    /**
     * The name of the request scope attribute which represents
     * the HttpServletResponse. 
     */
    public final String ATTR_HTTP_SERVLET_RESPONSE = "httpServletResponse";
}
