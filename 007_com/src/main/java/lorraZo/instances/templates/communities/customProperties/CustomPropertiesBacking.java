/*
 * Backing for the custom-properties page; all behaviour comes from the shared community-template
 * backing base.
 */
package lorraZo.instances.templates.communities.customProperties;

import lorraZo.common.backing.templates.community.BaseCommunityTemplateBacking;

public class CustomPropertiesBacking extends BaseCommunityTemplateBacking
{
    private static final long serialVersionUID = 1L;
}
