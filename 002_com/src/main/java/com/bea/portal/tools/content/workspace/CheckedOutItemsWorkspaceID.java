/*
 * Tagged resource identifier for the checked-out-items workspace, built either by parsing a
 * resource URN or directly from a builder.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class CheckedOutItemsWorkspaceID extends TaggedResourceID {
	private static final long serialVersionUID = 1L;

	/*---------------------------------------------------------------------------
	  Constructors
	 *---------------------------------------------------------------------------*/
	
	public CheckedOutItemsWorkspaceID(String resourceURN) {
		// The URN is parsed into a new builder, which then feeds the package-private constructor.
		this(new CheckedOutItemsWorkspaceIDBuilder().parseResourceURN(resourceURN));
	}

    CheckedOutItemsWorkspaceID(CheckedOutItemsWorkspaceIDBuilder builder) {
		super(builder);
	}

	/**
	 * Narrows the inherited builder to this type's builder, the only builder type either
	 * constructor accepts.
	 */
	protected CheckedOutItemsWorkspaceIDBuilder getResourceIDBuilder() {
		CheckedOutItemsWorkspaceIDBuilder builder = (CheckedOutItemsWorkspaceIDBuilder) super.getResourceIDBuilder();
		return(builder);
	}

	/**
	 * Adds no tags of its own, so the path tags are exactly those the superclass sets.
	 */
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
		super.setResourcePathTags(canonicalResourceURN,tags);
	}

}
