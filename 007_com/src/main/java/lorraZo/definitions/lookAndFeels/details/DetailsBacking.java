package lorraZo.definitions.lookAndFeels.details;

import lorraZo.definitions.lookAndFeels.backing.BaseLookAndFeelDefinitionBacking;

/**
 * 
 * @extends BaseLookAndFeelDefinitionBacking
 *
 */
public class DetailsBacking extends BaseLookAndFeelDefinitionBacking {
    /** Required for Serializable objects. */
    private static final long serialVersionUID = 1L;
}
