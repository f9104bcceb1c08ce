/*
 * Tagged resource identifier for the workspaces collection, built either by parsing a resource URN
 * or directly from a builder.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class WorkspacesID extends TaggedResourceID {
	private static final long serialVersionUID = 1L;

	/*---------------------------------------------------------------------------
	  Constructors
	 *---------------------------------------------------------------------------*/
	
	public WorkspacesID(String resourceURN) {
		// The URN is parsed into a new builder, which then feeds the package-private constructor.
		this(new WorkspacesIDBuilder().parseResourceURN(resourceURN));
	}

    WorkspacesID(WorkspacesIDBuilder builder) {
		super(builder);
	}

	/**
	 * Narrows the inherited builder to this type's builder, the only builder type either
	 * constructor accepts.
	 */
	protected WorkspacesIDBuilder getResourceIDBuilder() {
		WorkspacesIDBuilder builder = (WorkspacesIDBuilder) super.getResourceIDBuilder();
		return(builder);
	}

	/**
	 * Adds no tags of its own; the superclass sets all path tags.
	 */
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
		super.setResourcePathTags(canonicalResourceURN,tags);
	}

}
