package lorraZo.definitions.portletProducers.navigables.pages;

import lorraZo.definitions.portletProducers.backing.BaseWSRPProducerBacking;

/**
 * User session data for the "Browse Remote Pages" page.
 */
public class BrowsePagesBacking
    extends BaseWSRPProducerBacking
{
    /**
     * Fixed serial version, so session-stored instances stay readable after this class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

}
