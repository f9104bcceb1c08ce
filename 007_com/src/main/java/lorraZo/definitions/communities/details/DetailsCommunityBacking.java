/*
 * Provides the details backing, adding nothing to the inherited community definition id narrowing.
 */
package lorraZo.definitions.communities.details;

import lorraZo.definitions.communities.backing.BaseCommunityDefinitionBacking;

public class DetailsCommunityBacking extends BaseCommunityDefinitionBacking
{

    private static final long serialVersionUID = 1L;

}
