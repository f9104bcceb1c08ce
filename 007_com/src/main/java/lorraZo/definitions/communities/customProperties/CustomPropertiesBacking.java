/*
 * Provides the backing for the custom properties page, inheriting community definition id
 * narrowing unchanged.
 */
package lorraZo.definitions.communities.customProperties;

import lorraZo.definitions.communities.backing.BaseCommunityDefinitionBacking;

public class CustomPropertiesBacking extends BaseCommunityDefinitionBacking
{
    private static final long serialVersionUID = 1L;
}
