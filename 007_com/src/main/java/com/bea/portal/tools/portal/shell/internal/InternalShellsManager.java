/*
 * Manages the shell library, the collection of shells, on top of CachingResourceManagerBase. It
 * registers only the shells resource type with that base class. It turns a ShellsID into an
 * InternalShellsFacade and reads the ID back from a facade. The nested Factory pairs the
 * ShellsManager interface with this class for DefaultResourceManagerFactory.
 */
package com.bea.portal.tools.portal.shell.internal;

import com.bea.portal.tools.portal.shell.ShellsFacade;
import com.bea.portal.tools.portal.shell.ShellsID;
import com.bea.portal.tools.portal.shell.ShellsManager;
import com.bea.portal.tools.portal.shell.ShellsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalShellsManager extends CachingResourceManagerBase implements ShellsManager {
    
    private static final long serialVersionUID = 1L;

    public static final class Factory extends DefaultResourceManagerFactory<ShellsManager> {
        public Factory() {
            super(ShellsManager.class, InternalShellsManager.class);
        }
    }

    public InternalShellsManager() {
        super(new ResourceType[] { ShellsResourceType.getShellsResourceType() });
    }

    protected ResourceID getResourceID(ShellsFacade resource) {
        // A null facade gives a null ID instead of throwing.
        ResourceID resourceID = null;
        if (resource != null) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    protected ShellsFacade createResource(ShellsFacade placeholder, ShellsID shellsID) {
        // The placeholder is not used; each call builds a new facade from the library ID alone.
        return new InternalShellsFacade(shellsID);
    }
}
