/*
 * Page backing bean for category contents that adds only a serialization version id.
 */
package lorraZo.definitions.portletCategories.contents;

import lorraZo.definitions.portletCategories.backing.BasePortletCategoryBacking;

public class ContentsBacking extends BasePortletCategoryBacking {
    private static final long serialVersionUID = 1L;
}
