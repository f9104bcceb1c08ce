/*
 * Backing bean for the book browse page; it keeps the inherited BookDefinitionsID narrowing
 * unchanged.
 */
package lorraZo.definitions.books.browse;

import lorraZo.definitions.books.backing.BaseBookDefinitionsBacking;

public class BrowseBooksBacking extends BaseBookDefinitionsBacking{

	private static final long serialVersionUID = 1L;

}
