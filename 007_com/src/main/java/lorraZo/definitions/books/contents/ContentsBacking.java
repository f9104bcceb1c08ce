/*
 * Backing bean for book contents; it keeps the inherited single BookDefinitionID narrowing
 * unchanged.
 */
package lorraZo.definitions.books.contents;

import lorraZo.definitions.books.backing.BaseBookDefinitionBacking;

public class ContentsBacking extends BaseBookDefinitionBacking{

	private static final long serialVersionUID = 1L;

}
