package content.node.nodeSelected.summary;

import backing.base.BaseNodeBacking;

/**
 * The backing object for jsps in the node.nodeSelected.summary area.
 */
public class NodeSummaryBacking extends BaseNodeBacking
{

    /**
     * Fixed serialization version; changing it makes previously serialized instances of this class
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
}
