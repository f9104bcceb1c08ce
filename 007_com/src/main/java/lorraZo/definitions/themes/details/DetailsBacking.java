package lorraZo.definitions.themes.details;

import lorraZo.definitions.themes.backing.BaseThemeDefinitionBacking;

/**
 * 
 * Backing file for the details of a Theme.
 * 
 */
public class DetailsBacking extends BaseThemeDefinitionBacking {

	/**
	 * Inherits the ThemeID narrowing from BaseThemeDefinitionBacking and adds no behaviour.
	 */
	private static final long serialVersionUID = 1L;
	
}
