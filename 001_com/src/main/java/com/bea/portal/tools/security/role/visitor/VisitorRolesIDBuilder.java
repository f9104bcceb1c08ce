/*
 * Builder for VisitorRolesID, bound to the visitor roles resource type; parsing returns the
 * builder itself, and createResourceID wraps it, with no extra fields.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class VisitorRolesIDBuilder
	extends TaggedResourceIDBuilder< VisitorRolesID >
{
	private static final long serialVersionUID = 1l;

	public VisitorRolesIDBuilder() { super( VisitorRolesResourceType.getVisitorRolesResourceType() ); }

	public VisitorRolesIDBuilder parseResourceURN( final String resourceURN ) {
		super.parseResourceURN( resourceURN );
		return this;
	}

	public VisitorRolesID createResourceID() {
		return new VisitorRolesID( this );
	}

}
