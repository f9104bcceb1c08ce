/*
 * Holds the attribute name under which callers pass the content context type.
 */
package com.bea.content.manager.servlets.attribute.impl;

public interface ContentResolverConstants {
	public static final String ATTR_CONTENT_CONTEXT_TYPE = "contentContextType";
}
