package com.evtavel.collab.beacm.impl;

import com.bea.content.AuthorizationException;
import com.bea.content.Node;
import com.bea.content.Property;

/**
 * Static helpers for reading CM node data.
 */
public class CmUtility {

	/**
	 * Get the named node property
	 * @param a_node		Node from which to get property
	 * @param a_sPropName	Name of the property to get
	 * @return the property as returned by the node
	 * @throws AuthorizationException
	 */
	public static Property getNodeProperty(Node a_node, String a_sPropName) throws AuthorizationException {
		
		Property rv = null;
		
		// Returns whatever the node returns. A null node throws NullPointerException.
		rv = a_node.getProperty(a_sPropName);
		
		return rv;
	}
	
}
