/*
 * Backing form for portlet details; it adds no fields to the portlet instance backing it extends.
 */
package lorraZo.definitions.pages.portlets.details;

import lorraZo.instances.portlets.backing.BasePortletInstanceBacking;

public class DetailsBacking extends BasePortletInstanceBacking {

	private static final long serialVersionUID = 1L;

}
