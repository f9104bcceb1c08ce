/*
 * Exposes a delegated-admin role as a resource facade keyed by a DARoleID. Name, title and parent
 * ID are read straight from that ID. The parent facade is resolved through the manager that
 * created this one. Delegated resource views are built from the role name.
 */
package com.bea.portal.tools.security.role.da.internal;

import com.bea.portal.tools.da.DelegatedResourceView;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.security.role.da.DARoleFacade;
import com.bea.portal.tools.security.role.da.DARoleID;

final class InternalDARoleFacade extends ResourceFacadeBase<DARoleID> implements DARoleFacade
{
    private static final long serialVersionUID = 1L;

    /**
     * This is the owning manager, used so that parent roles come from the same manager that made
     * this facade.
     */
    private final InternalDARoleManager manager;

    InternalDARoleFacade(InternalDARoleManager manager, DARoleID groupID)
    {
        super(groupID);
        this.manager = manager;
    }

    @Override
    public String getRoleName() 
    {
        return resourceID.getRoleName();
    }
    
    @Override
    public String getTitle() 
    {
        return resourceID.getTitle();
    }
    
    @Override
    public DARoleID getParentDARoleID()
    {
        return resourceID.getParentDARoleID();
    }
    
    @Override
    public DARoleFacade getParentDARoleFacade()
    {
        DARoleID parentDARoleID = getParentDARoleID();
        DARoleFacade parentDARole =
            manager.getResource(DARoleFacade.class, parentDARoleID);
        return parentDARole; 
    }

    @Override
    public DelegatedResourceView getDelegatedResourceView(String taxonomy, String capability) 
    {
        String name = getRoleName();
        // The view pairs this role's name with the caller's taxonomy and capability strings.
        DelegatedResourceView view =
            new DelegatedResourceView(name,taxonomy,capability);
        return view;
    }
}
