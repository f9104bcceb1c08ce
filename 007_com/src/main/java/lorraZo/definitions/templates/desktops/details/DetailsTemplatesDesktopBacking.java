package lorraZo.definitions.templates.desktops.details;

import lorraZo.common.backing.templates.desktop.BaseDesktopTemplateBacking;

/**
 * DetailsTemplatesDesktopBacking.java
 *	Backing for the details of a Desktop Template.
 */
public class DetailsTemplatesDesktopBacking extends BaseDesktopTemplateBacking
{
	/**
	 * Fixed serialization version; the backing adds no state of its own.
	 */
	private static final long serialVersionUID = 1L;
}
