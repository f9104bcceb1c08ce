/*
 * Backing class for the producer browse page; it inherits narrowing to the producers-collection
 * ID.
 */
package lorraZo.definitions.portletProducers.browse;

import lorraZo.definitions.portletProducers.backing.BaseWSRPProducersBacking;

public class BrowseBacking extends BaseWSRPProducersBacking {

	private static final long serialVersionUID = 1L;
}
