package content.node.nodeSelected.preview;

import backing.base.BaseNodeBacking;

/**
 * A backing for the preview view.
 */
public class PreviewBacking extends BaseNodeBacking
{
    /**
     * The serial version UID for this object.
     */
    private static final long serialVersionUID = 1L;
}
