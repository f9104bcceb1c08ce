/*
 * Turns a tree element or resource into a Taxonomy built from a delegated-admin role name. A
 * ToolsTreeElement is first unwrapped: its parent is kept if that parent is also a
 * ToolsTreeElement, and the argument is replaced by the element's resource ID. A role name is then
 * read from either a DARoleFacade or a ResourceID of the DA role resource type. The name is parsed
 * under the parent's taxonomy. The nested Factory hands this class to
 * DefaultTaxonomyServiceFactory.
 */
package com.bea.portal.tools.security.role.da.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.portal.tools.security.role.da.DARoleFacade;
import com.bea.portal.tools.security.role.da.DARoleID;
import com.bea.portal.tools.security.role.da.DARoleResourceType;

import org.apache.beehive.netui.tags.tree.TreeElement;

public final class DARoleTaxonomyService extends TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;
    
    @Override
    public Taxonomy getTaxonomy(Object treeElementOrResource) 
    {
        Taxonomy taxonomy = null;
        ToolsTreeElement parentToolsTreeElement = null;
        if (treeElementOrResource instanceof ToolsTreeElement)
        {
            // The parent has to be captured here, before the argument is overwritten with the
            // resource ID below.
            TreeElement parentTreeElement = ((ToolsTreeElement)treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement)
            {
                parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;
            }
            // Swapping the argument for its resource ID lets the role-name checks below handle
            // tree elements and bare resources the same way.
            treeElementOrResource = ((ToolsTreeElement)treeElementOrResource).getResourceID();
        }
        String roleName = null;
        if (treeElementOrResource instanceof DARoleFacade)
        {
            roleName = ((DARoleFacade)treeElementOrResource).getRoleName();
        }
        else if (treeElementOrResource instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID)treeElementOrResource;
            ResourceType resourceType = resourceID.getResourceType();
            DARoleResourceType roleResourceType = DARoleResourceType.getDARoleResourceType();
            // The type is compared before narrowing. A ResourceID of any other type leaves
            // roleName null.
            if (roleResourceType.equals(resourceType))
            {
                DARoleID roleID = 
                    DARoleID.narrow(DARoleID.class, resourceID);
                roleName = roleID.getRoleName();
            }
        }
        // With no role name, for example a null argument or an unrelated object, the method
        // returns null.
        if (roleName != null)
        {
            Taxonomy parent = null;
            if (parentToolsTreeElement != null)
            {
                parent = parentToolsTreeElement.getTaxonomy();
            }
            // The parent is null when the input was not a tree element or its parent was not a
            // ToolsTreeElement.
            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, roleName);
        }
        return taxonomy;
    }
    
    public static final class Factory extends DefaultTaxonomyServiceFactory<DARoleTaxonomyService>
    {
        public Factory()
        {
            super(DARoleTaxonomyService.class);
        }
    }
 
}
