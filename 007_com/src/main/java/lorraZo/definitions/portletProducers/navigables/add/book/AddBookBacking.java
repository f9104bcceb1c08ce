package lorraZo.definitions.portletProducers.navigables.add.book;

import lorraZo.definitions.portletProducers.backing.BaseWSRPProducerBacking;

/**
 * User session data for the "Add WSRP Book" page.
 */
public class AddBookBacking
    extends BaseWSRPProducerBacking
{
    /**
     * Fixed serial version, so session-stored instances stay readable after this class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

}
