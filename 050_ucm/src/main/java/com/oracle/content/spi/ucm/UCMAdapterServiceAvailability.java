/*
 * Ties this adapter's availability to the service registered as JobManagerServiceAvailability,
 * which is looked up once when the class loads.
 */
package com.oracle.content.spi.ucm;

import com.bea.wlp.services.IServiceAvailability;
import com.bea.wlp.services.Services;

public class UCMAdapterServiceAvailability implements IServiceAvailability {
	
	public static final String UCM_ADAPTER_SERVICE_AVAILABILITY_NAME = "UCMAdapterServiceAvailability";
	
	private static final IServiceAvailability jobMgrAvailability = Services.getService(IServiceAvailability.class,"JobManagerServiceAvailability");
		

	/**
	 * Return true if Job Manager is available
	 */
	public boolean isAvailable() {
		boolean rv = false;
		// If that lookup yielded no service, the adapter reports itself unavailable.
		if (null != jobMgrAvailability) {
			rv = jobMgrAvailability.isAvailable();
		}
		return rv;
	}

}
