package lorraZo.definitions.portlets.preferences;

import lorraZo.definitions.portlets.backing.BasePortletDefinitionBacking;

/**
 * Properly narrows the ResourceID to a PortletDefinitionID.
 *
 */
public class PreferencesBacking extends BasePortletDefinitionBacking {
    private static final long serialVersionUID = 1L;
}
