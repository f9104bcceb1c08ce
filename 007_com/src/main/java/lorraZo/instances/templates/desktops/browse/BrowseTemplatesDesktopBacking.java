/*
 * Inherits all behavior, including ResourceID narrowing, from BaseDesktopTemplatesBacking; its
 * constructor only calls super.
 */
package lorraZo.instances.templates.desktops.browse;

import lorraZo.instances.templates.desktops.backing.BaseDesktopTemplatesBacking;

public class BrowseTemplatesDesktopBacking extends BaseDesktopTemplatesBacking {

    /** Version Id for serialization */
    private static final long serialVersionUID = 1L;

    public BrowseTemplatesDesktopBacking() {
        super();
    }

}
