/*
 * Maps a tree element, a resource ID or a node facade to a TaxonomyBuilder that places a content
 * node under its repository. getTaxonomy first unwraps a ToolsTreeElement into its resource ID and
 * remembers the element's parent. It then gets a NodePath, either by narrowing the ID to a NodeID
 * or from a NodeFacade. From that path it builds a NodeTaxonomy, chained onto the parent element's
 * taxonomy when that is a NodeParentTaxonomy, or else onto a new repository taxonomy under the
 * virtual content root. Input that yields no path returns null, and the nested Factory hands this
 * class to the default taxonomy-service factory.
 */
package com.bea.portal.tools.content.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodePath;
import com.bea.portal.tools.da.taxonomy.content.NodeParentTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.NodeTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.RepositoryTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.VirtualContentRepositoryRootTaxonomy;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

//==============================================================================

/**
 * <code>NodeTaxonomyService</code>
 */
public final class NodeTaxonomyService extends TaxonomyServiceBase {
    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Instance Methods
    //==========================================================================

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase#getTaxonomy
     * (java.lang.Object)
     */
    @Override
    public TaxonomyBuilder getTaxonomy(Object object) {
        TaxonomyBuilder taxon = null;
        ToolsTreeElement parentElt = null;

        // The parent has to be read before object is replaced by the resource ID, since only the
        // tree element knows its parent. A parent that is not a ToolsTreeElement leaves parentElt
        // null, which later means "no parent taxonomy".
        if (object instanceof ToolsTreeElement) {
            ToolsTreeElement elt = (ToolsTreeElement) object;

            TreeElement parElt = elt.getParent();
            if (parElt instanceof ToolsTreeElement) {
                parentElt = (ToolsTreeElement) parElt;
            }

            object = elt.getResourceID();
        }

        NodePath path = null;

        // Any object other than a ResourceID or a NodeFacade, including null, leaves path null, so
        // the method returns null.
        if (object instanceof ResourceID) {
            // narrow gives null when the resource ID is not a NodeID; path then stays null and the
            // result is null.
            NodeID nid =
                NodeID.narrow(NodeID.class, (ResourceID) object);
            if (nid != null) {
                path = nid.getNodePath();
            }
        } else if (object instanceof NodeFacade) {
            path = (((NodeFacade) object).getResourceID()).getNodePath();
        }

        if (path != null) {
            TaxonomyBuilder parentTaxon = null;

            if (parentElt != null) {
                // Reusing the parent's builder lets a child node hang under the chain the tree
                // already built for its parent, instead of being rebuilt from the root.
                parentTaxon = parentElt.getTaxonomyBuilder();
            }

            if (path != null) {
                if (parentTaxon == null) {
                    // With no parent taxonomy the node is rooted from scratch: the virtual content
                    // root, then a RepositoryTaxonomy named by the path's repository, then the
                    // NodeTaxonomy for the path itself.
                    taxon =
                        new NodeTaxonomy(
                            new RepositoryTaxonomy(
                                new VirtualContentRepositoryRootTaxonomy(), path
                                    .getRepositoryName()), path.getPath());
                } else if (parentTaxon instanceof NodeParentTaxonomy) {
                    // The parent taxonomy can hold nodes, so the new NodeTaxonomy attaches
                    // directly to it, keeping the tree's existing chain.
                    taxon =
                        new NodeTaxonomy(
                            (NodeParentTaxonomy) parentTaxon, path.getPath());
                } else {
                    // A parent taxonomy of any other kind cannot take a node child, so the same
                    // root-based chain is built as when there is no parent.
                    taxon =
                        new NodeTaxonomy(
                            new RepositoryTaxonomy(
                                new VirtualContentRepositoryRootTaxonomy(),
                                path.getRepositoryName()), path.getPath());
                }
            }

            if (taxon == null) {
                taxon =
                    Taxonomy.parseTaxonomyFromClassifier(parentTaxon, path
                        .toString());
            }
        }

        return taxon;
    }

    //==========================================================================
    // Inner Classes
    //==========================================================================

    //--------------------------------------------------------------------------

    /**
     * <code>Factory</code>
     */
    public static final class Factory extends
        DefaultTaxonomyServiceFactory<NodeTaxonomyService> {
        //----------------------------------------------------------------------
        // Construction
        //----------------------------------------------------------------------

        /** <code>Factory constructor</code> */
        public Factory() {
            // Passing the class lets the base factory create NodeTaxonomyService instances on
            // request.
            super(NodeTaxonomyService.class);
        }
    }

}
