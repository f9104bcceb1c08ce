package lorraZo.definitions.layouts.titleAndDescription;

import lorraZo.definitions.layouts.backing.BaseLayoutDefinitionBacking;

/**
 * Title and Description backing for Layouts.
 */
public class TitleAndDescriptionBacking extends BaseLayoutDefinitionBacking
{
	/**
	 * Unique ID for this backing class.
	 */
	private static final long	serialVersionUID	= 1L;
}
