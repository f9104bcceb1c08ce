package com.bea.jsptools.util;

import java.io.Serializable;

/**
 * Instances of this interface will have the capacity to return a Resource URN for 
 * a provided object.
 */

public interface ResourceUrnBuilder<T> extends Serializable {
	/**
	 * Called once for every item returned by ResourceUrnIterator.next, and the value is stored on
	 * the wrapper as is.
	 */
	public String getUrn(T obj);
}
