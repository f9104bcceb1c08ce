package lorraZo.instances.pages.details;

import lorraZo.instances.pages.backing.BasePageInstanceBacking;

/**
 * Backing bean for the page instance details view.
 */
public class DetailsBacking extends BasePageInstanceBacking
{
	/**
	 * Narrowing of page ids comes entirely from BasePageInstanceBacking.
	 */
	private static final long serialVersionUID = 1L;
}
