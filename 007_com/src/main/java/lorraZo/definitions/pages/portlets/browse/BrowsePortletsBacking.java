/*
 * Page definition backing form for the portlet browse view; it declares no fields beyond the base
 * class it extends.
 */
package lorraZo.definitions.pages.portlets.browse;

import lorraZo.definitions.pages.backing.BasePageDefinitionBacking;

/**
 * Backing form for browsing portlets
 */
public class BrowsePortletsBacking extends BasePageDefinitionBacking {

    private static final long serialVersionUID = 1L;

}
