/*
 * Backing bean for the members list page; it adds only a serialization version to its base.
 */
package lorraZo.definitions.communities.members;

import lorraZo.definitions.communities.backing.BaseCommunityDefinitionBacking;

public class MembersListBacking
        extends BaseCommunityDefinitionBacking {
    private static final long serialVersionUID = 1L;
}
