package lorraZo.definitions.portletProducers.summary;

import lorraZo.definitions.portletProducers.backing.BaseWSRPProducerBacking;

/**
 * Backing file for producer Summary page flow controller.
 * 
 */
public class ProducerSummaryBacking extends BaseWSRPProducerBacking {
	/**
	 * Explicit version id, so serialized instances stay readable after recompiling.
	 */
	private static final long serialVersionUID = 1L;

}
