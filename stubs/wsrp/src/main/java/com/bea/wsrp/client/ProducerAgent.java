// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.client.ProducerAgent.
package com.bea.wsrp.client;

import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IRegistrationContext;
import com.bea.wsrp.model.IServiceDescription;

/**
 * Calls a remote producer's services.
 * <p>
 * Stand-in: no remote producer is reachable from this program; the producers are those registered
 * with this host (RemoteProducers), which answer with what their registration declared.
 */
public interface ProducerAgent {

    /**
     * Asks the producer at the WSDL URL for the description of one of its portlets.
     */
    IPortletDescription getPortletDescription(String wsdlUrl, IRegistrationContext registrationContext,
        String portletHandle) throws ProducerManagerException;

    /**
     * Asks the producer at the WSDL URL for its service description.
     */
    IServiceDescription getServiceDescription(String wsdlUrl, IRegistrationContext registrationContext);

    /** Gives the producer agent. */
    public static final class Factory {

        private static final ProducerAgent ADAPTER = new ProducerAgent() {
            public IPortletDescription getPortletDescription(String wsdlUrl,
                IRegistrationContext registrationContext, String portletHandle) throws ProducerManagerException {
                // The registration context is ignored, so the answer depends only on the WSDL URL
                // and the portlet handle. A WSRP getPortletDescription call would instead carry
                // that context to the producer.
                IPortletDescription portlet = RemoteProducers.getPortletDescription(wsdlUrl, portletHandle);
                if (portlet == null) {
                    throw new ProducerManagerException("Producer " + wsdlUrl + " offers no portlet " + portletHandle);
                }
                return portlet;
            }

            public IServiceDescription getServiceDescription(String wsdlUrl,
                IRegistrationContext registrationContext) {
                return RemoteProducers.getServiceDescription(wsdlUrl);
            }
        };

        private Factory() {
        }

        public static ProducerAgent getAdapter() {
            return ADAPTER;
        }
    }
}
