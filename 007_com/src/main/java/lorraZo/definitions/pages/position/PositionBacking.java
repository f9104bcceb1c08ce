/*
 * Backing for the position page flow, adding nothing to its page-definition base class.
 */
package lorraZo.definitions.pages.position;

import lorraZo.definitions.pages.backing.BasePageDefinitionBacking;

public class PositionBacking extends BasePageDefinitionBacking
{
    private static final long serialVersionUID = 1L;    
}
