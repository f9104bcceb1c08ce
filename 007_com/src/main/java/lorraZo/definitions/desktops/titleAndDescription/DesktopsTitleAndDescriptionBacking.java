package lorraZo.definitions.desktops.titleAndDescription;

import lorraZo.definitions.desktops.backing.BaseDesktopDefinitionBacking;

/**
 * DesktopTitleAndDescription - a class to define Desktop details
 * panel portal tool backing
 */
public class DesktopsTitleAndDescriptionBacking extends BaseDesktopDefinitionBacking {
	/**
	 * Adds no members; all binding behaviour comes from BaseDesktopDefinitionBacking.
	 */
	private static final long serialVersionUID = 1L;
}
