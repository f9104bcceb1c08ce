/*
 * Backing class for the title-and-description desktop template; it adds only a serialization
 * version to its base.
 */
package lorraZo.instances.templates.desktops.titleAndDescription;

import lorraZo.common.backing.templates.desktop.BaseDesktopTemplateBacking;

public class TitleAndDescriptionBacking extends BaseDesktopTemplateBacking {

	private static final long serialVersionUID = 1L;

}
