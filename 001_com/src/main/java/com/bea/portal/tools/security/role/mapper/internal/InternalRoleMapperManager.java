/*
 * Caching resource manager for two resource types, a single role mapper and the role mappers
 * collection, which are registered at construction. For each type it supplies a pair of hooks. One
 * reads the resource ID from a facade, giving null for a null facade. The other builds a new
 * facade from an ID and ignores the placeholder argument. Single-mapper facades receive this
 * manager, so they can later fetch controls through getControlInternal.
 */
package com.bea.portal.tools.security.role.mapper.internal;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;
import com.bea.portal.tools.security.role.mapper.RoleMapperFacade;
import com.bea.portal.tools.security.role.mapper.RoleMapperID;
import com.bea.portal.tools.security.role.mapper.RoleMapperManager;
import com.bea.portal.tools.security.role.mapper.RoleMapperResourceType;
import com.bea.portal.tools.security.role.mapper.RoleMappersFacade;
import com.bea.portal.tools.security.role.mapper.RoleMappersID;
import com.bea.portal.tools.security.role.mapper.RoleMappersResourceType;

public final class InternalRoleMapperManager extends CachingResourceManagerBase implements RoleMapperManager {
	/**
	 * Registers this class with the default factory as the implementation to create for the
	 * RoleMapperManager interface.
	 */
	public static final class Factory extends DefaultResourceManagerFactory< RoleMapperManager > { public Factory() { super( RoleMapperManager.class, InternalRoleMapperManager.class ); } }

	private static final long serialVersionUID = 1l;

	/**
	 * Lists the two resource types whose facades this manager creates through the createResource
	 * overloads below.
	 */
	public InternalRoleMapperManager() { super( new ResourceType[] { RoleMapperResourceType.getRoleMapperResourceType(), RoleMappersResourceType.getRoleMappersResourceType() } ); }

    //#####################################################################
    // InternalRoleMappers
    //#####################################################################
	protected ResourceID getResourceID( final RoleMappersFacade resource ) { 
		ResourceID resourceID = null;

		if( resource != null ) {
			resourceID = resource.getResourceID();
		}
		
		return resourceID;
	}
	protected RoleMappersFacade createResource( final RoleMappersFacade placeholder, final RoleMappersID roleMappersID ) {
		// The placeholder is ignored; the collection facade needs only its ID, with no manager
		// reference.
		return new InternalRoleMappersFacade( roleMappersID );
	}
	  
    //#####################################################################
    // InternalRoleMapper
    //#####################################################################
	protected ResourceID getResourceID( final RoleMapperFacade resource ) { 
		ResourceID resourceID = null;

		if( resource != null ) {
			resourceID = resource.getResourceID();
		}
		
		return resourceID;
	}
	protected RoleMapperFacade createResource( final RoleMapperFacade placeholder, final RoleMapperID roleMapperID ) {
		// Passing this lets the facade reach getControlInternal when it resolves its role provider
		// description.
		return new InternalRoleMapperFacade( this, roleMapperID );
	}

  < T > T getControlInternal( final Class< T > delegateControlFacadeClass ) {
	  // Gives facades in this package a way to obtain a control through the manager, as
	  // InternalRoleMapperFacade does for the delegated provider manager.
	  return getControl( delegateControlFacadeClass );
  }

  protected void destroyControlInternal( final Object delegateControlFacade ) {
	  // Counterpart for releasing a control obtained through getControlInternal.
	  destroyControl( delegateControlFacade );
  }
}
