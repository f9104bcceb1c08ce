/*
 * Backing for the template details page; all behaviour comes from the shared community-template
 * backing base.
 */
package lorraZo.instances.templates.communities.details;

import lorraZo.common.backing.templates.community.BaseCommunityTemplateBacking;

public class DetailsTemplatesCommunityBacking extends BaseCommunityTemplateBacking
{
    private static final long serialVersionUID = 1L;
}
