/*
 * Wraps a ShellsID as the facade for the shell library. InternalShellsManager builds one for each
 * library ID, and the class adds nothing to ResourceFacadeBase.
 */
package com.bea.portal.tools.portal.shell.internal;

import com.bea.portal.tools.portal.shell.ShellsFacade;
import com.bea.portal.tools.portal.shell.ShellsID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalShellsFacade extends ResourceFacadeBase<ShellsID> implements ShellsFacade {
    
    private static final long serialVersionUID = 1L;

    InternalShellsFacade(ShellsID shellsID) {
        super(shellsID);
    }
}
