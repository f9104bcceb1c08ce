package com.evtavel.collab.spi;

import com.evtavel.collab.resource.ResourceKey;

/**
 * This class represents a resource key that is used for an exception.
 * 
 */

public class ExceptionResourceKey extends ResourceKey {
	public ExceptionResourceKey(String sKey) {
		super(sKey);
		
		// These are the five suffixes that CollaborationExceptionInfo tries. For example, "a.b"
		// registers "a.b.resolution" and "a.b.user".
		addSuggestedKey(sKey + ".resolution");
		
		addSuggestedKey(sKey + ".user");
		addSuggestedKey(sKey + ".user.resolution");

		addSuggestedKey(sKey + ".admin");
		addSuggestedKey(sKey + ".admin.resolution");
	}
}
