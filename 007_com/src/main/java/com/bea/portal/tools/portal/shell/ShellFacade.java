package com.bea.portal.tools.portal.shell;

import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * A high level object for interacting with Portal shell definitions.
 */
public interface ShellFacade extends ResourceFacade<ShellID> {
    /**
     * Returns the shell ID
     * 
     * @return the shell id
     */
    Integer getId();

    /**
     * Gives the same shell as getId, as a shell definition identifier rather than a number.
     */
    ShellDefinitionId getShellDefinitionId();
}
