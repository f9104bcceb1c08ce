/*
 * A resource link whose taxonomy already names the linked node itself rather than its parent, so
 * the node's taxonomy is the taxonomy unchanged.
 */
package com.bea.jsptools.util;

/**
 * A link to a resource anywhere in the console's resource tree, named by its whole taxonomy (the
 * tree opens the nodes above it): selecting it selects that node and shows the page of the given
 * label for it.
 */
public class DeepSearchResourceLink extends ToolsResourceLink
{
    private static final long serialVersionUID = 1L;

    /**
     * @return the taxonomy of the linked tree node (the whole taxonomy given)
     */
    protected String getNodeTaxonomy()
    {
        // For example, taxonomy "a\tb\tc" with no node id gives node taxonomy "a\tb\tc", and the
        // URL's node id becomes the last segment, "c".
        return getTaxonomy();
    }
}
