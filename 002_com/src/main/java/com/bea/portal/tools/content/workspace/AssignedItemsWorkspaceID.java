/*
 * Tagged resource identifier for the assigned-items workspace, built either by parsing a resource
 * URN or directly from a builder.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class AssignedItemsWorkspaceID extends TaggedResourceID {
	private static final long serialVersionUID = 1L;

	/*---------------------------------------------------------------------------
	  Constructors
	 *---------------------------------------------------------------------------*/
	
	public AssignedItemsWorkspaceID(String resourceURN) {
		// The URN is parsed into a new builder, which then feeds the package-private constructor.
		this(new AssignedItemsWorkspaceIDBuilder().parseResourceURN(resourceURN));
	}

    AssignedItemsWorkspaceID(AssignedItemsWorkspaceIDBuilder builder) {
		super(builder);
	}

	/**
	 * Narrows the inherited builder to this type's builder, the only builder type either
	 * constructor accepts.
	 */
	protected AssignedItemsWorkspaceIDBuilder getResourceIDBuilder() {
		AssignedItemsWorkspaceIDBuilder builder = (AssignedItemsWorkspaceIDBuilder) super.getResourceIDBuilder();
		return(builder);
	}

	/**
	 * Adds no tags of its own, so the path tags are exactly those the superclass sets.
	 */
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
		super.setResourcePathTags(canonicalResourceURN,tags);
	}

}
