/*
 * Wraps a ShellID as the facade for one shell, and InternalShellManager builds one per ID. Both
 * getters read the shell definition ID from the wrapped ID, which reads the "id" tag from its
 * builder.
 */
package com.bea.portal.tools.portal.shell.internal;

import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.portal.tools.portal.shell.ShellFacade;
import com.bea.portal.tools.portal.shell.ShellID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalShellFacade extends ResourceFacadeBase<ShellID> implements ShellFacade {
    
    private static final long serialVersionUID = 1L;

    InternalShellFacade(ShellID shellID) {
        super(shellID);
    }

    public Integer getId() {
        ShellDefinitionId shellId = resourceID.getShellDefinitionId();
        // Returns null when no "id" tag is set, instead of going through ShellID.getId, which
        // unboxes the tag to an int.
        return (shellId != null) ? shellId.getId() : null;
    }
    
    public ShellDefinitionId getShellDefinitionId(){
    	return resourceID.getShellDefinitionId();
    }
}
