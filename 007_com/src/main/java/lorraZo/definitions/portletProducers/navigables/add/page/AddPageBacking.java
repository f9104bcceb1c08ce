package lorraZo.definitions.portletProducers.navigables.add.page;

import lorraZo.definitions.portletProducers.backing.BaseWSRPProducerBacking;

/**
 * User session data for the "Add Remote Page" page.
 */
public class AddPageBacking
    extends BaseWSRPProducerBacking
{
    /**
     * Fixed serial version, so session-stored instances stay readable after this class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;
}
