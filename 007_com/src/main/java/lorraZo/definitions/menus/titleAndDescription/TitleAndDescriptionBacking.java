/*
 * Backs the menu title-and-description page with the shared narrowing to menu IDs.
 */
package lorraZo.definitions.menus.titleAndDescription;

import lorraZo.definitions.menus.backing.BaseMenuDefinitionBacking;

public class TitleAndDescriptionBacking extends BaseMenuDefinitionBacking {

    private static final long serialVersionUID = 1L;

}
