/*
 * Declares only a serialization version; all behaviour, including narrowing IDs to PortletID,
 * comes from BasePortletInstanceBacking.
 */
package lorraZo.instances.portlets.preferences;

import lorraZo.instances.portlets.backing.BasePortletInstanceBacking;

/**
 * Backing bean for preferences.jspx
 *
 */
public class PreferencesBacking extends BasePortletInstanceBacking {

    private static final long serialVersionUID = 1L;

}
