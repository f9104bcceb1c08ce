/*
 * Browse-page backing that inherits all behaviour, including ID narrowing, from the
 * community-template base backing.
 */
package lorraZo.instances.templates.communities.browse;

import lorraZo.instances.templates.communities.backing.BaseCommunityTemplatesBacking;

public class BrowseTemplatesCommunityBacking extends BaseCommunityTemplatesBacking
{
    private static final long serialVersionUID = 1L;
}
