// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.producer.ProducerManager.
package com.bea.wsrp.consumer.management.producer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.bea.wsrp.model.IServiceDescription;

/**
 * Manages the remote producers of a consumer web application.
 * <p>
 * Stand-in: no remote producer is reachable from this program, so asking one for its service
 * description fails with a ProducerManagerException.
 */
public interface ProducerManager {

    /**
     * The service description of a producer (by its handle or WSDL URL).
     */
    IServiceDescription getProducerServiceDescription(String producer, String webApp, HttpServletRequest request,
        HttpServletResponse response, ServletContext context) throws ProducerManagerException;

    /** Gives the producer manager. */
    public static final class Factory {

        private static final ProducerManager ADAPTER = new ProducerManager() {
            public IServiceDescription getProducerServiceDescription(String producer, String webApp,
                HttpServletRequest request, HttpServletResponse response, ServletContext context)
                throws ProducerManagerException {
                throw new ProducerManagerException("Producer " + producer + " cannot be reached");
            }
        };

        private Factory() {
        }

        public static ProducerManager getAdapter() {
            return ADAPTER;
        }
    }
}
