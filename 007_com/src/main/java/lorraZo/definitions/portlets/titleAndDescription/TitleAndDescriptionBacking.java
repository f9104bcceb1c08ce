/*
 * Backing for the title and description page; apart from a serial version ID it adds nothing to
 * the portlet definition backing it extends.
 */
package lorraZo.definitions.portlets.titleAndDescription;

import lorraZo.definitions.portlets.backing.BasePortletDefinitionBacking;

/**
 * BackingFile for titleAndDescription.jsp
 * @see lorraZo.definitions.portlets.backing.BasePortletDefinitionBacking
 *
 */
public class TitleAndDescriptionBacking extends BasePortletDefinitionBacking {

	private static final long serialVersionUID = 1L;

}
