package com.bea.content.ui.framework.services.util;

import com.bea.content.Node;

/**
 * Looks up a Node by id; callers must handle any Throwable an implementation throws.
 */
public interface NodeFetcher {
	
	/**
	 * Gets a node by Id
	 * @param nodeId
	 * @return Node
	 * @throws Throwable
	 */
	public Node getNodeById(String nodeId) throws Throwable;

}
