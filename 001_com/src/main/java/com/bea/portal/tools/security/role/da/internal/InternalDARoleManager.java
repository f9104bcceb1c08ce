/*
 * Caching resource manager for the single DA role resource type. The nested Factory registers it
 * as the implementation behind DARoleManager. createResource builds an InternalDARoleFacade and
 * passes this manager into it, so each facade can resolve its parent role through the same
 * manager.
 */
package com.bea.portal.tools.security.role.da.internal;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;
import com.bea.portal.tools.security.role.da.DARoleFacade;
import com.bea.portal.tools.security.role.da.DARoleID;
import com.bea.portal.tools.security.role.da.DARoleManager;
import com.bea.portal.tools.security.role.da.DARoleResourceType;

public final class InternalDARoleManager extends CachingResourceManagerBase implements DARoleManager
{
    private static final long serialVersionUID = 1L;
    
    public static final class Factory extends DefaultResourceManagerFactory<DARoleManager>
    {
        public Factory()
        {
            super(DARoleManager.class, InternalDARoleManager.class);
        }
    }
    
    public InternalDARoleManager()
    {
        super(new ResourceType[]{DARoleResourceType.getDARoleResourceType()});
    }
    
    /**
     * A null facade yields a null resource ID instead of failing.
     */
    protected ResourceID getResourceID(DARoleFacade resource) 
    {
        ResourceID resourceID = null;
        if (resource != null)
        {
            resourceID = resource.getResourceID();
        }        
        return resourceID;
    }

    /**
     * The placeholder argument is not used. Only the role ID and this manager go into the new
     * facade.
     */
    protected DARoleFacade createResource(DARoleFacade placeholder, DARoleID daRoleID) 
    {
        return new InternalDARoleFacade(this, daRoleID);
    }

}
