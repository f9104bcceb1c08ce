/*
 * Backing for the title and description page flow, adding nothing to its page-definition base
 * class.
 */
package lorraZo.definitions.pages.titleAndDescription;

import lorraZo.definitions.pages.backing.BasePageDefinitionBacking;

public class TitleAndDescriptionBacking extends BasePageDefinitionBacking
{
    private static final long serialVersionUID = 1L;    
}
