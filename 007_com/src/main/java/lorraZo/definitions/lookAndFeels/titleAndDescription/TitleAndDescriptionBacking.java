package lorraZo.definitions.lookAndFeels.titleAndDescription;

import lorraZo.definitions.lookAndFeels.backing.BaseLookAndFeelDefinitionBacking;

/**
 * 
 * @using backing.AbstractBaseToolsBacking
 *
 */
public class TitleAndDescriptionBacking extends BaseLookAndFeelDefinitionBacking {
    /** Required for Serializable objects. */
    private static final long serialVersionUID = 1L;
}
