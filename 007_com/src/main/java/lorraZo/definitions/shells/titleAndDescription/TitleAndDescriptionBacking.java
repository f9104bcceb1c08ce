/*
 * Shell-definition backing that adds only a serialization version to its base class.
 */
package lorraZo.definitions.shells.titleAndDescription;

import lorraZo.definitions.shells.backing.BaseShellDefinitionBacking;

public class TitleAndDescriptionBacking extends BaseShellDefinitionBacking {
    private static final long serialVersionUID = 1L;
}
