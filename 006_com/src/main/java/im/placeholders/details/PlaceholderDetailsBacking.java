package im.placeholders.details;

import im.backing.base.BasePlaceholderBacking;

/**
 * PlaceholderDetailsBacking is the backing object for the Placeholder
 * Details tool.
 */
public class PlaceholderDetailsBacking extends BasePlaceholderBacking {
    /**
     * For serialization
     */
    private static final long serialVersionUID = 1L;

}
