/*
 * Backing class for the desktop template details page; it adds nothing to its base class but a
 * serialization version.
 */
package lorraZo.instances.templates.desktops.details;

import lorraZo.common.backing.templates.desktop.BaseDesktopTemplateBacking;

public class DetailsTemplatesDesktopBacking extends BaseDesktopTemplateBacking {

    private static final long serialVersionUID = 1L;

}
