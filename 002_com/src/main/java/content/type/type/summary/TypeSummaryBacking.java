package content.type.type.summary;

import backing.base.BaseTypeBacking;

/**
 * This is the backing file for the Summary Type tab.
 */

public class TypeSummaryBacking extends BaseTypeBacking {
    /**
     * Adds no state or behaviour of its own; everything comes from BaseTypeBacking.
     */
    private static final long serialVersionUID = 1L;

}
