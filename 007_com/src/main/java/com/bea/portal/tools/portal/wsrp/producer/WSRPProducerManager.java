package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The <code>WSRPProducerManager</code> manages WSRP producers, handing out
 * <code>WSRPProducerFacade</code>s.
 * 
 * @see WSRPProducerFacade
 * @see WSRPProducerID 
 */
public interface WSRPProducerManager extends ResourceManager {

	/**
	 * <code>WSRPProducerManager</code> factory.
	 */
	static final class Factory {

		/**
		 * Gets an instance of <code>WSRPProducerManager</code>.
		 */
		static public WSRPProducerManager getWSRPProducerManager() {
			// Looks the manager up by interface; the cast throws ClassCastException if the
			// registered factory yields another type.
			WSRPProducerManager WSRPProducerManager = ResourceManager.Factory
					.getResourceManager(WSRPProducerManager.class);
			return WSRPProducerManager;
		}
	}
}
