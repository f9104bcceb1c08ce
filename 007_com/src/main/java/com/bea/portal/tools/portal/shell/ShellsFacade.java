package com.bea.portal.tools.portal.shell;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * A high level object for interacting with collections of shell definitions.
 */
public interface ShellsFacade extends ResourceFacade<ShellsID> {
}
