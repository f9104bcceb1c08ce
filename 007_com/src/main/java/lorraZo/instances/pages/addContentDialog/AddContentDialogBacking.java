package lorraZo.instances.pages.addContentDialog;

import lorraZo.instances.pages.backing.BasePageInstanceBacking;

/**
 * Dialog used for adding content to a page
 */
public class AddContentDialogBacking extends BasePageInstanceBacking {
    @SuppressWarnings("compatibility:932545201391529601")
    private static final long serialVersionUID = 1L;
    /**
     * Explicit no-argument constructor that adds nothing to the superclass constructor.
     */
    public AddContentDialogBacking() {
        super();
    }
}
