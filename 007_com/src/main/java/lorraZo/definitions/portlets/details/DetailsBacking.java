package lorraZo.definitions.portlets.details;

import lorraZo.definitions.portlets.backing.BasePortletDefinitionBacking;

/**
 * 
 * Properly narrows the ResourceID to a PortletDefinitionID.
 * 
 *
 */
public class DetailsBacking extends BasePortletDefinitionBacking {
    /**
     * Inherits the PortletDefinitionID narrowing with nothing added.
     */
    private static final long serialVersionUID = 1L;
}
