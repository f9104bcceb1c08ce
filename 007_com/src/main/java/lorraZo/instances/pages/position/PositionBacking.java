package lorraZo.instances.pages.position;

import lorraZo.instances.pages.backing.BasePageInstanceBacking;

/**
 * Backing bean for the page instance position view.
 */
public class PositionBacking extends BasePageInstanceBacking
{
    /**
     * Narrowing of page ids comes entirely from BasePageInstanceBacking.
     */
    private static final long serialVersionUID = 1L;
    
}
