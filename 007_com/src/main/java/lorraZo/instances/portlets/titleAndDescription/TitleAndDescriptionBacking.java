/*
 * Declares a serializable backing type that adds nothing to BasePortletInstanceBacking except its
 * serial version.
 */
package lorraZo.instances.portlets.titleAndDescription;

import lorraZo.instances.portlets.backing.BasePortletInstanceBacking;

public class TitleAndDescriptionBacking extends BasePortletInstanceBacking {

	private static final long serialVersionUID = 1L;

}
