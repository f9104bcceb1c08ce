/*
 * Backing bean for the update-link dialog, with no members beyond inherited state.
 */
package content.node.nodeSelected.updateLinkDialog;

import backing.base.BaseNodeBacking;

public class UpdateLinkDialogBacking extends BaseNodeBacking {

    private static final long serialVersionUID = 1L;

}
