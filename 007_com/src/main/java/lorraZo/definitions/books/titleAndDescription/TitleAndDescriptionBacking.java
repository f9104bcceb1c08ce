package lorraZo.definitions.books.titleAndDescription;

import lorraZo.definitions.books.backing.BaseBookDefinitionBacking;

/**
 * Portal Backing Controller to edit Book Definitions Title and Description
 */
public class TitleAndDescriptionBacking
	extends BaseBookDefinitionBacking
{
	/**
	 * Standard Implementation 
	 */
	private static final long serialVersionUID = 1L;
}
