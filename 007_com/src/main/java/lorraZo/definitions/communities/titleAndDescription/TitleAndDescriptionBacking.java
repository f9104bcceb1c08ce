package lorraZo.definitions.communities.titleAndDescription;

import lorraZo.definitions.communities.backing.BaseCommunityDefinitionBacking;

/**
 * Backing class for the Title & Description functionality.
 *
 * This is an empty class; all behaviour comes from
 * BaseCommunityDefinitionBacking.
 *
 */
public class TitleAndDescriptionBacking
        extends BaseCommunityDefinitionBacking
{
    /**
     * Unique Serial ID for a serializable class.
     */
    private static final long serialVersionUID = 1L;
}
