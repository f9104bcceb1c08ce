/*
 * Builds a taxonomy for the role mappers collection, following the same steps as the single-mapper
 * service. A tree element is unwrapped to its resource ID, and its parent element's taxonomy
 * serves as the parent. The classifier is always the constant "roleMapperId", used when the input
 * is a collection facade or an ID of the collections type. Any other input yields null.
 */
package com.bea.portal.tools.security.role.mapper.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.portal.tools.security.role.mapper.RoleMappersFacade;
import com.bea.portal.tools.security.role.mapper.RoleMappersResourceType;

import org.apache.beehive.netui.tags.tree.TreeElement;

public final class RoleMappersTaxonomyService extends TaxonomyServiceBase {
	/**
	 * Registers this service class with the default taxonomy service factory.
	 */
	public static final class Factory extends DefaultTaxonomyServiceFactory< RoleMappersTaxonomyService > { public Factory() { super( RoleMappersTaxonomyService.class ); } }
	
	private static final long serialVersionUID = 1l;

	public RoleMappersTaxonomyService() { super(); }
	
	public Taxonomy getTaxonomy( Object treeElementOrResource ) {
		Taxonomy taxonomy = null;

		ToolsTreeElement parentToolsTreeElement = null;
		if( treeElementOrResource instanceof ToolsTreeElement ) {
			TreeElement parentTreeElement = ( ( ToolsTreeElement )treeElementOrResource ).getParent();
			if( parentTreeElement instanceof ToolsTreeElement ) {
				parentToolsTreeElement = ( ToolsTreeElement )parentTreeElement;
			}
			
			// From here on only the resource ID is tested, so a tree element never matches the
			// facade branch.
			treeElementOrResource = ( ( ToolsTreeElement )treeElementOrResource ).getResourceID();
		}

		String classifier = null;
		if( treeElementOrResource instanceof RoleMappersFacade ) {
			// The classifier is a constant, so taxonomies for collections can differ only by their
			// parent.
			classifier = "roleMapperId";
		} else if( treeElementOrResource instanceof ResourceID ) {
			ResourceID resourceID = ( ResourceID )treeElementOrResource;
			ResourceType resourceType = resourceID.getResourceType();

			RoleMappersResourceType roleResourceType = RoleMappersResourceType.getRoleMappersResourceType();
			// A resource ID of another type leaves the classifier null, and null is returned.
			if( roleResourceType.equals( resourceType ) ) {
				classifier = "roleMapperId";
			}
		}

		if( classifier != null ) {
			Taxonomy parent = null;
			// With no parent tree element, the taxonomy is parsed with a null parent.
			if( parentToolsTreeElement != null ) {
				parent = parentToolsTreeElement.getTaxonomy();
			}
			
			taxonomy = Taxonomy.parseTaxonomyFromClassifier( parent, classifier );
		}
		
		return taxonomy;
	}
}
