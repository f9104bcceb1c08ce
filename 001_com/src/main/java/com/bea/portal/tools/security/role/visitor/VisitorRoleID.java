/*
 * Identifies a visitor role by web application name, role name and title, all kept as tags in its
 * builder. The ID is built either by parsing a resource URN or from a VisitorRoleIDBuilder. Its
 * getters read the builder's tags, and setResourcePathTags writes them back when a URN is formed.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class VisitorRoleID extends TaggedResourceID {
	private static final long serialVersionUID = 1l;

	public VisitorRoleID( final String resourceURN ) { this( new VisitorRoleIDBuilder().parseResourceURN( resourceURN ) ); }

	VisitorRoleID( final VisitorRoleIDBuilder builder ) { super( builder ); }

	protected VisitorRoleIDBuilder getResourceIDBuilder() { return ( VisitorRoleIDBuilder )super.getResourceIDBuilder(); }

	protected void setResourcePathTags( final boolean canonicalResourceURN, final TagMap tags ) {
		super.setResourcePathTags( canonicalResourceURN, tags );

		// The web application and role name are written only for the canonical form, while the
		// title tag is written in both forms.
		if( canonicalResourceURN ) {
			final String webapp = getWebApplicationName();
			tags.setTag( "webapp", webapp );
						
			final String name = getRoleName();
			tags.setTag( "name", name );
		}

		final String title = getTitle();
		tags.setTag( "#title", title );
	}
	
    public String getWebApplicationName() {
        final VisitorRoleIDBuilder builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

    public String getRoleName() {
        final VisitorRoleIDBuilder builder = getResourceIDBuilder();
        return builder.getRoleName();
    }
    
    public String getTitle() {
        final VisitorRoleIDBuilder builder = getResourceIDBuilder();
        return builder.getTitle();
    }
}
