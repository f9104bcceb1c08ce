/*
 * Shared portal definition backing base with a fixed serialization version and no members of its
 * own.
 */
package lorraZo.definitions.portals.details;

import lorraZo.definitions.portals.backing.BasePortalDefinitionBacking;

public class DetailsPortalBacking extends BasePortalDefinitionBacking
{
    private static final long serialVersionUID = 1L; 
}
