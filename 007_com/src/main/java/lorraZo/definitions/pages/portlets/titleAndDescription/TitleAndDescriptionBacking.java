package lorraZo.definitions.pages.portlets.titleAndDescription;

import lorraZo.instances.portlets.backing.BasePortletInstanceBacking;

/**
 * This is the backing bean for the definitions/pages/portlets/titleAndDescription page flows. No
 * custom code is needed.
 */
public class TitleAndDescriptionBacking extends BasePortletInstanceBacking {

    /**
     * Fixed serial version; change it only if the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

}
