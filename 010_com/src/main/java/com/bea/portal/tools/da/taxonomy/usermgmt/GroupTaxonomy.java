/*
 * Names a group as a leaf segment under either a new GroupRootTaxonomy or another GroupTaxonomy,
 * so nested groups form a chain of parents ending at that root.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.usermgmt.query.GroupView;

public class GroupTaxonomy extends ParentedTaxonomyBuilder {
    private static final long   serialVersionUID = 1L;
    private String              nodeId;
    public GroupTaxonomy (GroupView groupView) {
        super(new GroupRootTaxonomy());
        // Only the view's name is kept; the view itself is not stored.
        nodeId = groupView.getName();
    }
    public GroupTaxonomy (String groupName) {
        super(new GroupRootTaxonomy());
        nodeId = groupName;
    }
    public GroupTaxonomy (GroupTaxonomy parentTaxonomy, GroupView groupView) {
        // The given group becomes the parent instead of a new root, placing this group one level
        // deeper than that parent.
        super(parentTaxonomy);
        nodeId = groupView.getName();
    }
    public GroupTaxonomy (GroupTaxonomy parentTaxonomy, String groupName) {
        super(parentTaxonomy);
        nodeId = groupName;
    }
    @Override
    public String getLeafTaxonomy() {
        return nodeId;
    }
}
