/*
 * Backing form for the page definition details views; it adds no fields beyond the base class it
 * extends.
 */
package lorraZo.definitions.pages.details;

import lorraZo.definitions.pages.backing.BasePageDefinitionBacking;

public class DetailsBacking extends BasePageDefinitionBacking {

    private static final long serialVersionUID = 1L;

}
