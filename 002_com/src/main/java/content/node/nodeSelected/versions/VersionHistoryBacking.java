/*
 * Backing bean for the version-history page, with no members beyond inherited state.
 */
package content.node.nodeSelected.versions;

import backing.base.BaseNodeBacking;

public class VersionHistoryBacking extends BaseNodeBacking 
{
    private static final long serialVersionUID = 1L;

}
