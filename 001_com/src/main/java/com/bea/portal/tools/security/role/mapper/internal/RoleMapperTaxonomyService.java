/*
 * Builds a taxonomy for a single role mapper from a tree element, a role mapper facade or a
 * resource ID. A tree element is first unwrapped to its resource ID, and its parent element's
 * taxonomy becomes the parent. The classifier is the mapper's name followed directly by its
 * version, and the taxonomy is parsed from that classifier under the parent. Any other input
 * yields null.
 */
package com.bea.portal.tools.security.role.mapper.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.portal.tools.security.role.mapper.RoleMapperFacade;
import com.bea.portal.tools.security.role.mapper.RoleMapperID;
import com.bea.portal.tools.security.role.mapper.RoleMapperResourceType;

import org.apache.beehive.netui.tags.tree.TreeElement;

public final class RoleMapperTaxonomyService extends TaxonomyServiceBase {
	/**
	 * Registers this service class with the default taxonomy service factory.
	 */
	public static final class Factory extends DefaultTaxonomyServiceFactory< RoleMapperTaxonomyService > { public Factory() { super( RoleMapperTaxonomyService.class ); } }
	
	private static final long serialVersionUID = 1l;

	public RoleMapperTaxonomyService() { super(); }
	
	public Taxonomy getTaxonomy( Object treeElementOrResource ) {
		Taxonomy taxonomy = null;

		ToolsTreeElement parentToolsTreeElement = null;
		if( treeElementOrResource instanceof ToolsTreeElement ) {
			TreeElement parentTreeElement = ( ( ToolsTreeElement )treeElementOrResource ).getParent();
			if( parentTreeElement instanceof ToolsTreeElement ) {
				parentToolsTreeElement = ( ToolsTreeElement )parentTreeElement;
			}
			
			// After this the variable holds the element's resource ID, so a tree element is
			// matched below as a ResourceID, never as a facade.
			treeElementOrResource = ( ( ToolsTreeElement )treeElementOrResource ).getResourceID();
		}

		String classifier = null;
		if( treeElementOrResource instanceof RoleMapperFacade ) {
			String name = ( ( RoleMapperFacade )treeElementOrResource ).getName();
			String version = ( ( RoleMapperFacade )treeElementOrResource ).getVersion();
			// Name and version are joined with no separator; for example, name "Mapper" and
			// version "1.0" give the classifier "Mapper1.0".
			classifier = name + version;
		} else if( treeElementOrResource instanceof ResourceID ) {
			ResourceID resourceID = ( ResourceID )treeElementOrResource;
			ResourceType resourceType = resourceID.getResourceType();

			RoleMapperResourceType roleResourceType = RoleMapperResourceType.getRoleMapperResourceType();
			// A resource ID of any other type leaves the classifier null, so the method returns
			// null.
			if( roleResourceType.equals( resourceType ) ) {
				// Narrowing to RoleMapperID gives access to the name and version parts of the ID.
				RoleMapperID roleMapperID = RoleMapperID.narrow( RoleMapperID.class, resourceID );

				String name = roleMapperID.getName();
				String version = roleMapperID.getVersion();

				classifier = name + version;
			}
		}

		if( classifier != null ) {
			Taxonomy parent = null;
			// The parent stays null when the input was not a tree element or when its parent is
			// not a ToolsTreeElement.
			if( parentToolsTreeElement != null ) {
				parent = parentToolsTreeElement.getTaxonomy();
			}
			
			taxonomy = Taxonomy.parseTaxonomyFromClassifier( parent, classifier );
		}
		
		return taxonomy;
	}
}
