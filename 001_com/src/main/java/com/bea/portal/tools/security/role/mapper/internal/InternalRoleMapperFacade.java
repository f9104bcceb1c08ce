/*
 * Represents one role mapper, identified by a name and a version, and finds its matching role
 * provider description lazily. The first call to getRoleProviderDescription asks the owning
 * manager for the delegated provider manager control. It then scans that control's role providers
 * for one whose display name and version equal this resource ID's name and version, and caches the
 * result. Access to the cached value is serialized by locking on the cache reference.
 */
package com.bea.portal.tools.security.role.mapper.internal;

import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.security.role.mapper.RoleMapperFacade;
import com.bea.portal.tools.security.role.mapper.RoleMapperID;
import com.bea.portal.tools.ugm.providers.controls.DelegatedProviderManagerControlFacade;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.TransientObjectReference;

import java.util.List;

final class InternalRoleMapperFacade extends ResourceFacadeBase<RoleMapperID> implements RoleMapperFacade {
	private static final long serialVersionUID = 1l;

	/**
	 * Owning manager; it is used only to fetch the delegated provider manager control during the
	 * lookup.
	 */
	private final InternalRoleMapperManager manager;
	/**
	 * Holds the looked-up description, or null until a lookup has found one.
	 */
	private final TransientObjectReference< RoleProviderDescription > roleProviderDescriptionReference;

	InternalRoleMapperFacade(final InternalRoleMapperManager manager, final RoleMapperID roleMapperID) {
		super(roleMapperID);

		this.manager = manager;

		this.roleProviderDescriptionReference = new TransientObjectReference< RoleProviderDescription >();
	}

  public String getName() { return  this.resourceID .getName(); }
  
  public String getVersion() { return  this.resourceID .getVersion(); }
  
	public RoleProviderDescription getRoleProviderDescription() {
		// Locking on the reference makes concurrent first callers wait, so that only one lookup
		// runs at a time.
		synchronized( this.roleProviderDescriptionReference ) {
			RoleProviderDescription roleProviderDescription = this.roleProviderDescriptionReference.get();
			// Null also results from a lookup that found no match, so the search runs again on
			// every call until a provider matches.
			if( roleProviderDescription == null ) {
				try {
					roleProviderDescription = findRoleProviderDescription();
				} finally {
					// Set in finally, so if the lookup throws, null is stored before the exception
					// propagates, and the next call retries.
					this.roleProviderDescriptionReference.set( roleProviderDescription );
				}
			}
			
			return roleProviderDescription;
		}
	}
	
	private RoleProviderDescription findRoleProviderDescription() {
		RoleProviderDescription roleProviderDescription = null;

		// Retrieve DelegatedProviderManagerControlFacade
    DelegatedProviderManagerControlFacade delegatedProviderManager = manager.getControlInternal( DelegatedProviderManagerControlFacade.class );
		
		// Retrieve the list of RoleProviderDescriptions
		List< RoleProviderDescription > roleProviderDescriptions = delegatedProviderManager.getRoleProviders();
		// If the control returns no list, nothing can match and the method returns null.
		if( roleProviderDescriptions != null ) {
			// Find RoleProviderDescription with the appropriate name and version
			String name = getName();
			String version = getVersion();
			for( RoleProviderDescription candidateRoleProviderDescription : roleProviderDescriptions ) {
		        String nameOfCandidate = candidateRoleProviderDescription.getDisplayName();
		        String versionOfCandidate = candidateRoleProviderDescription.getVersion();
		        // Both the display name and the version must match, and the break keeps the first
		        // match in list order.
		        if( ObjectUtilities.equals( name, nameOfCandidate ) && ObjectUtilities.equals( version, versionOfCandidate ) ) {
		        	roleProviderDescription = candidateRoleProviderDescription;
		        	break;
		        }
			}
		}
		
		return roleProviderDescription;
	}
}
