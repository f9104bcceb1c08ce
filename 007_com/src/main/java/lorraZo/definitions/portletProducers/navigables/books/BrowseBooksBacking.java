package lorraZo.definitions.portletProducers.navigables.books;

import lorraZo.definitions.portletProducers.backing.BaseWSRPProducerBacking;

/**
 * User session data for the "Browse WSRP Books" page.
 */
public class BrowseBooksBacking
    extends BaseWSRPProducerBacking
{
    /**
     * Fixed serial version, so session-stored instances stay readable after this class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

}
