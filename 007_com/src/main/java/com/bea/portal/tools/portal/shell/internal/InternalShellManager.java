/*
 * Manages single portal shells on top of CachingResourceManagerBase. It registers only the shell
 * resource type with that base class. It turns a ShellID into an InternalShellFacade and reads the
 * ID back from a facade. The nested Factory pairs the ShellManager interface with this class for
 * DefaultResourceManagerFactory.
 */
package com.bea.portal.tools.portal.shell.internal;

import com.bea.portal.tools.portal.shell.ShellFacade;
import com.bea.portal.tools.portal.shell.ShellID;
import com.bea.portal.tools.portal.shell.ShellManager;
import com.bea.portal.tools.portal.shell.ShellResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalShellManager extends CachingResourceManagerBase implements ShellManager {
    
    private static final long serialVersionUID = 1L;

    public static final class Factory extends DefaultResourceManagerFactory<ShellManager> {
        public Factory() {
            super(ShellManager.class, InternalShellManager.class);
        }
    }

    public InternalShellManager() {
        super(new ResourceType[] { ShellResourceType.getShellResourceType() });
    }

    protected ResourceID getResourceID(ShellFacade resource) {
        // A null facade gives a null ID instead of throwing.
        ResourceID resourceID = null;
        if (resource != null) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    protected ShellFacade createResource(ShellFacade placeholder, ShellID shellID) {
        // The placeholder is not used; each call builds a new facade from the ID alone.
        return new InternalShellFacade(shellID);
    }
}
