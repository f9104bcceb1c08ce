package lorraZo.instances.portlets.details;

import lorraZo.instances.portlets.backing.BasePortletInstanceBacking;

/**
 * Backing bean for Details.jspx
 *
 */
public class DetailsBacking extends BasePortletInstanceBacking {

    /**
     * Fixed serial version keeps serialized instances of this bean compatible.
     */
    private static final long serialVersionUID = 1L;
}
