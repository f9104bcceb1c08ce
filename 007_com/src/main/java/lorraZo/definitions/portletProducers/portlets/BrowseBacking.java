package lorraZo.definitions.portletProducers.portlets;

import lorraZo.definitions.portletProducers.backing.BaseWSRPProducerBacking;

/**
 * User session data for the "Browse Portlets" JPF page.
 */
public class BrowseBacking
    extends BaseWSRPProducerBacking
{
    /**
     * Fixed serial version, so session-stored instances stay readable after this class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

}
