/*
 * Reuses the base desktop definition backing unchanged, adding only a serialization version.
 */
package lorraZo.definitions.desktops.details;

import lorraZo.definitions.desktops.backing.BaseDesktopDefinitionBacking;

public class DetailsDesktopBacking extends BaseDesktopDefinitionBacking
{
    private static final long serialVersionUID = 1L;
}
