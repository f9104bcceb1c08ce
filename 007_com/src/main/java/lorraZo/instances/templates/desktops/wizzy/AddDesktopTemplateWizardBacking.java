/*
 * Backing class for the add desktop template wizard; it adds only a serialization version to its
 * base.
 */
package lorraZo.instances.templates.desktops.wizzy;

import lorraZo.instances.templates.desktops.backing.BaseDesktopTemplatesBacking;

public class AddDesktopTemplateWizardBacking extends BaseDesktopTemplatesBacking {

	/**
	 * Keep Java Serialization Happy.
	 */
	private static final long serialVersionUID = 1L;

}
