package lorraZo.definitions.pages.portlets.preferences;

import lorraZo.instances.portlets.backing.BasePortletInstanceBacking;

/**
 * This is the backing bean for the definitions/pages/portlets/preferences page flows. No custom
 * code is needed.
 */
public class PreferencesBacking extends BasePortletInstanceBacking {

    /**
     * Fixed serial version; change it only if the serialized form changes.
     */
    private static final long serialVersionUID = 1L;

}
