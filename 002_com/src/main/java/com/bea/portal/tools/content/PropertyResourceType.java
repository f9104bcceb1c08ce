/*
 * Defines the resource type for content node properties under a fixed namespace string; the
 * private constructor makes getPropertyResourceType return one shared instance.
 */
package com.bea.portal.tools.content;

import com.bea.portal.tools.resource.ResourceType;

public final class PropertyResourceType
	extends ResourceType
{
	private static final long serialVersionUID = 1L;


	private static final String NAMESPACE_URI = "::content:node:property";

	private static final PropertyResourceType defaultPropertyResourceType =
		new PropertyResourceType();


	public static PropertyResourceType getPropertyResourceType() {
		return defaultPropertyResourceType;
	}


	private PropertyResourceType() {
		super(NAMESPACE_URI);
	}
}
