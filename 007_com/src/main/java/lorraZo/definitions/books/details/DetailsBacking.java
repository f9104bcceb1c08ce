package lorraZo.definitions.books.details;

import lorraZo.definitions.books.backing.BaseBookDefinitionBacking;

/**
 * Portal Backing Controller Bean for Page Flow.
 */
public class DetailsBacking
	extends BaseBookDefinitionBacking
{
	// -------------------------------------------------------------------------
	//  Members of ControllerBean_details
	// -------------------------------------------------------------------------

	/**
	 * Standard Implementation 
	 */
	private static final long serialVersionUID = 1L;
}
