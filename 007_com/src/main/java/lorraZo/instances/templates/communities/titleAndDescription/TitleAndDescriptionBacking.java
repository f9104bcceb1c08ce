/*
 * Subclass of BaseCommunityTemplateBacking that adds no state or behavior; its constructor only
 * calls the parent constructor.
 */
package lorraZo.instances.templates.communities.titleAndDescription;

import lorraZo.common.backing.templates.community.BaseCommunityTemplateBacking;

public class TitleAndDescriptionBacking extends BaseCommunityTemplateBacking {

    /** Version Id for serialization */
    private static final long serialVersionUID = 1L;

    public TitleAndDescriptionBacking() {
        super();
    }

}
