package com.bea.content.manager.servlets.attribute.node;

import com.bea.content.manager.servlets.attribute.impl.ContentResolverConstants;

/**
 * Shared constants between Node related ContentAttributeResolvers.
 * 
 */
public interface NodeResolverConstants extends ContentResolverConstants
{
	/**
	 * Context attribute ID for specifying the path of a node.
	 * The value must be of type java.lang.String.
	 */
	public static final String ATTR_NODE_PATH = "nodePath";

	/**
	 * Context attribute ID for specifying the ID of a node.
	 * The value must be of type com.bea.content.ID.
	 */
	public static final String ATTR_NODE_ID = "nodeId";

}
