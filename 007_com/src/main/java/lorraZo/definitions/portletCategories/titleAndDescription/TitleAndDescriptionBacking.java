/*
 * Backing class for the category title and description page; all of its behavior comes from the
 * inherited base.
 */
package lorraZo.definitions.portletCategories.titleAndDescription;

import lorraZo.definitions.portletCategories.backing.BasePortletCategoryBacking;

public class TitleAndDescriptionBacking extends BasePortletCategoryBacking {

    private static final long serialVersionUID = 1L;
}
