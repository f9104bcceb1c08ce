/*
 * Backing for the community template title and description view, adding nothing to its base class.
 */
package lorraZo.definitions.templates.communities.titleAndDescription;

import lorraZo.common.backing.templates.community.BaseCommunityTemplateBacking;

public class TitleAndDescriptionBacking extends BaseCommunityTemplateBacking {
	private static final long serialVersionUID = 1;
}
