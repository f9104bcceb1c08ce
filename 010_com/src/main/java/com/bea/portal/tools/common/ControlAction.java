package com.bea.portal.tools.common;

/**
 * ControlAction interface with doAction call that takes a ResourceContext
 */
public interface ControlAction {

	/**
	 * Implementations may throw any exception, so callers must handle Exception.
	 */
	public void doAction(ResourceContext rc) throws Exception;
}
