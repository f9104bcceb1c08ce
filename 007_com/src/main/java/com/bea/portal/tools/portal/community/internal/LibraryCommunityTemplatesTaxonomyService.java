/*
 * Resolves the taxonomy builder for a library community-templates resource. The source can be a
 * tree node, a LibraryCommunityTemplatesFacade or a ResourceID. A tree node is first reduced to
 * its resource id, and its parent node's taxonomy builder becomes the parent taxonomy. A portal
 * path must then come from the facade or from the narrowed id, or the method returns null. The
 * parent decides the result: none gives a new library-templates taxonomy wrapped in a
 * communities-templates one, and a library-templates parent is wrapped directly. Any other parent
 * falls back to parsing the portal path as a classifier.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTemplatesTaxonomy;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesFacade;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class LibraryCommunityTemplatesTaxonomyService
    extends TaxonomyServiceBase
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public LibraryCommunityTemplatesTaxonomyService()
    {
    }

    /**
     * @inheritDoc
     */
    public TaxonomyBuilder getTaxonomy(Object source)
    {
        TaxonomyBuilder result = null;

        ToolsTreeElement parentTreeElement = null;

        if (source instanceof ToolsTreeElement)
        {
            // The parent is read before the source is replaced on the next step, because after
            // that the tree node itself is no longer reachable.
            TreeElement parent = ((ToolsTreeElement) source).getParent();
            if (parent instanceof ToolsTreeElement)
            {
                parentTreeElement = ((ToolsTreeElement) parent);
            }
            // Later type checks see the node's resource id, not the node, so a tree node is
            // handled the same way as a bare id.
            source = ((ToolsTreeElement) source).getResourceID();
        }

        PortalPath portalPath = null;
        if (source instanceof LibraryCommunityTemplatesFacade)
        {
            portalPath = ((LibraryCommunityTemplatesFacade) source).getPortalPath();
        }
        else if (source instanceof ResourceID)
        {
            // Narrowing can yield null, and the code checks for that on the next line; portalPath
            // then stays null and the method returns null.
            LibraryCommunityTemplatesID portletloupesPortalID
                = ResourceID.narrow(LibraryCommunityTemplatesID.class, (ResourceID) source);
            if (portletloupesPortalID != null)
            {
                portalPath = portletloupesPortalID.getPortalPath();
            }
        }

        // Every branch that builds a taxonomy needs a portal path, so a source of any other type,
        // or an id without one, returns null.
        if (portalPath != null)
        {
            TaxonomyBuilder parent = null;
            if (parentTreeElement != null)
            {
                parent = parentTreeElement.getTaxonomyBuilder();
            }

            // Parent is null when the source was not a tree node, when the node's parent is not a
            // ToolsTreeElement, or when that parent has no taxonomy builder.
            if (parent == null)
            { // LibraryTemplates
                LibraryTemplatesTaxonomy libTemplates = new LibraryTemplatesTaxonomy();
                result = new CommunitiesTemplatesTaxonomy(libTemplates);
            }
            else if (parent instanceof LibraryTemplatesTaxonomy)
            { // CommunityTemplates
                result = new CommunitiesTemplatesTaxonomy((LibraryTemplatesTaxonomy) parent);
            }

            // Only a non-null parent that is not a LibraryTemplatesTaxonomy reaches this branch.
            if (result == null)
            {
                String classifier = (portalPath == null) ? null : portalPath.getPath();
                result = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }

        }

        return result;
    }

    /**
     * Factory for obtaining an instance of this taxonomy service
     */
    public static final class Factory
        extends DefaultTaxonomyServiceFactory<LibraryCommunityTemplatesTaxonomyService>
    {
        /**
         * Constructor for this factory; see {@link com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory#DefaultTaxonomyServiceFactory(java.lang.Class)} for details.
         */
        public Factory()
        {
            // The base factory is given this class, which it uses to obtain service instances.
            super(LibraryCommunityTemplatesTaxonomyService.class);
        }
    }
}
