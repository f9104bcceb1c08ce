/*
 * Page backing bean for category details that adds only a serialization version id.
 */
package lorraZo.definitions.portletCategories.details;

import lorraZo.definitions.portletCategories.backing.BasePortletCategoryBacking;

public class DetailsBacking extends BasePortletCategoryBacking {
    private static final long serialVersionUID = 1L;
}
