/*
 * Declares a serializable backing type that adds nothing to BaseTemplatesBacking except its serial
 * version.
 */
package lorraZo.instances.templates.browse;

import lorraZo.common.backing.templates.BaseTemplatesBacking;

public class BrowseTemplatesBacking extends BaseTemplatesBacking {

	private static final long serialVersionUID = 1L;

}
