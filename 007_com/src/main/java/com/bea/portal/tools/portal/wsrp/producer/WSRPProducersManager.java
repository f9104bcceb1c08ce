package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The <code>WSRPProducersManager</code> manages WSRP producers resources,
 * handing out <code>WSRPProducersFacade</code>s.
 * <p>
 * This is the organizing container for all of the WSRP Producer resources.
 * 
 * @see WSRPProducersFacade
 * @see WSRPProducersID 
 */
public interface WSRPProducersManager extends ResourceManager {

	/**
	 * <code>WSRPProducersManager</code> factory.
	 */
	static final class Factory {

		/**
		 * Gets an instance of <code>WSRPProducersManager</code>.
		 */
		static public WSRPProducersManager getWSRPProducersManager() {
			// Looks the manager up by interface; the cast throws ClassCastException if the
			// registered factory yields a type that does not implement WSRPProducersManager.
			WSRPProducersManager WSRPProducersManager = ResourceManager.Factory
					.getResourceManager(WSRPProducersManager.class);
			return WSRPProducersManager;
		}
	}
}
