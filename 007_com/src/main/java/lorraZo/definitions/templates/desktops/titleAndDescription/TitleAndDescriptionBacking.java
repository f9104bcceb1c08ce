/*
 * Subclasses the base desktop template backing without adding any behaviour beyond a serialization
 * version.
 */
package lorraZo.definitions.templates.desktops.titleAndDescription;

import lorraZo.common.backing.templates.desktop.BaseDesktopTemplateBacking;

public class TitleAndDescriptionBacking extends BaseDesktopTemplateBacking
{
    private static final long serialVersionUID=1l;
}
