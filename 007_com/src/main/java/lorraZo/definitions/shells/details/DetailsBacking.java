/*
 * Backing for the shell details page; it inherits shell resource-ID narrowing unchanged.
 */
package lorraZo.definitions.shells.details;

import lorraZo.definitions.shells.backing.BaseShellDefinitionBacking;

/**
 * Details backing
 *
 */
public class DetailsBacking extends BaseShellDefinitionBacking {

	private static final long serialVersionUID = 1L;

}
