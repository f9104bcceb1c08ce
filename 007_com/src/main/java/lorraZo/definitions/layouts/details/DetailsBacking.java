package lorraZo.definitions.layouts.details;

import lorraZo.definitions.layouts.backing.BaseLayoutDefinitionBacking;

/**
 * DetailsBacking - a class to define Layout Details portal tool backing
 */
public class DetailsBacking extends BaseLayoutDefinitionBacking {
    /**
     * Adds no members; LayoutID narrowing is inherited from BaseLayoutDefinitionBacking.
     */
    private static final long serialVersionUID = 1L;

}
