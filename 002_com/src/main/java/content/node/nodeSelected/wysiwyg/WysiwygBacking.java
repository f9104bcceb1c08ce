/*
 * Node backing with no behavior beyond what it inherits.
 */
package content.node.nodeSelected.wysiwyg;

import backing.base.BaseNodeBacking;

public class WysiwygBacking extends BaseNodeBacking
{
    private static final long serialVersionUID = 1L;

    public WysiwygBacking()
    {
        super();
    }
}
