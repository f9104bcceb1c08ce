/*
 * Adds no behaviour of its own: everything comes from BaseCommunityTemplateBacking, with a fixed
 * serialization version.
 */
package lorraZo.definitions.templates.communities.customProperties;

import lorraZo.common.backing.templates.community.BaseCommunityTemplateBacking;

public class CustomPropertiesBacking extends BaseCommunityTemplateBacking
{
	private static final long serialVersionUID = 1L;

}
