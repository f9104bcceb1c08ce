/*
 * Identifier for the visitor roles collection. Unlike VisitorRoleID it adds no tags of its own, so
 * its URN carries only what the base class writes, and it is built from a parsed URN or a builder.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class VisitorRolesID extends TaggedResourceID {
	private static final long serialVersionUID = 1l;

	public VisitorRolesID( final String resourceURN ) { this( new VisitorRolesIDBuilder().parseResourceURN( resourceURN ) ); }

	VisitorRolesID( final VisitorRolesIDBuilder builder ) { super( builder ); }

	protected VisitorRolesIDBuilder getResourceIDBuilder() { return ( VisitorRolesIDBuilder )super.getResourceIDBuilder(); }

	protected void setResourcePathTags( final boolean canonicalResourceURN, final TagMap tags ) { super.setResourcePathTags( canonicalResourceURN, tags ); }
}
