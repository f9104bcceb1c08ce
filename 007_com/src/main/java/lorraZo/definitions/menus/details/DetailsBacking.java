package lorraZo.definitions.menus.details;

import lorraZo.definitions.menus.backing.BaseMenuDefinitionBacking;

/**
 * Backing file for Menu Definition Details page
 */
public class DetailsBacking extends BaseMenuDefinitionBacking {

    /**
     * All behaviour comes from BaseMenuDefinitionBacking, which narrows to MenuID. This class adds
     * no state.
     */
    private static final long serialVersionUID = 1L;
}
