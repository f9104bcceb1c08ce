// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.producer.ProducerManager.
package com.bea.wsrp.consumer.management.producer;

import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.model.IPortletDescription;

import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.wsrp.client.RemoteProducers;
import com.bea.wsrp.consumer.management.common.ProxyResources;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManager;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManagerException;
import com.bea.wsrp.faults.InvalidRegistrationException;
import com.bea.wsrp.faults.OperationFailedException;
import com.bea.wsrp.model.IRegistrationContext;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.bea.wsrp.model.IServiceDescription;

/**
 * Manages the remote producers of a consumer web application.
 * <p>
 * Stand-in: the producers a web application added are kept in memory (ConsumerProducers). No
 * remote producer is reachable from this program: the producers answer from what was registered
 * with them (com.bea.wsrp.client.RemoteProducers): a producer offers the portlets, pages and books
 * its registration properties declared.
 */
public interface ProducerManager {

    /**
     * The service description of a producer (by its handle or WSDL URL).
     */
    IServiceDescription getProducerServiceDescription(String producer, String webApp, HttpServletRequest request,
        HttpServletResponse response, ServletContext context) throws ProducerManagerException;

    /**
     * The producer of the handle with its registration properties.
     */
    ProducerRegistrationInfo getProducerRegistrationInformation(String producerHandle, String webApp,
        HttpServletRequest request, HttpServletResponse response, ServletContext context)
        throws ProducerManagerException;

    /**
     * The producer of the handle, or null when the web application does not know it.
     */
    ProducerInfo getProducer(String producerHandle, String webApp) throws ProducerManagerException;

    /**
     * The producers of the web application that have the WSDL URL.
     */
    ProducerInfo[] getProducersByWsdl(String wsdlUrl, String webApp) throws ProducerManagerException;

    /**
     * The description of one portlet the producer offers.
     */
    IPortletDescription getPortletDescription(String producerHandle, String webApp, String portletHandle)
        throws ProducerManagerException;

    /**
     * Adds a producer that needs no registration.
     */
    void addProducer(ProducerInfo producerInfo, String webApp) throws ProducerManagerException;

    /**
     * Registers with the producer and adds it.
     */
    void addAndRegisterProducer(ProducerRegistrationInfo registrationInfo, String webApp,
        HttpServletRequest request, HttpServletResponse response, ServletContext context)
        throws ProducerManagerException;

    /**
     * Removes the producer from the web application.
     */
    void removeProducer(String producerHandle, String webApp, HttpServletRequest request,
        HttpServletResponse response, ServletContext context) throws ProducerManagerException;

    /**
     * The service description of a producer at a WSDL URL.
     */
    IServiceDescription getProducerServiceDescription(String wsdlUrl, IRegistrationContext registrationContext,
        String portletHandle, HttpServletRequest request, HttpServletResponse response, ServletContext context)
        throws InvalidRegistrationException, OperationFailedException, IOException;

    /**
     * Adds the producer at the WSDL URL under the handle.
     *
     * @return the producer added
     */
    ProducerInfo addProducer(String wsdlUrl, String producerHandle, String description, String vendor,
        String webApp, HttpServletRequest request) throws ProducerManagerException;

    /**
     * Adds the producer at the WSDL URL under the handle.
     *
     * @param storeRegistrationProperties whether the consumer keeps the registration properties
     * @return the producer added
     */
    ProducerInfo addProducer(String wsdlUrl, String producerHandle, String description, String vendor,
        String webApp, boolean storeRegistrationProperties, HttpServletRequest request,
        HttpServletResponse response, ServletContext context) throws ProducerManagerException;

    /**
     * One page at a time, the producers of the web application the criteria name.
     */
    SortableFilterablePagedResult<ProducerInfo> getProducers(HttpServletRequest request,
        WebAppSearchCriteria criteria, int pageSize) throws ProducerManagerException;

    /**
     * The producers of the web application.
     */
    ProducerInfo[] getProducers(String webApp) throws ProducerManagerException;

    /**
     * Changes the stored data of a producer (description, vendor, WSDL URL...).
     */
    void updateProducer(ProducerInfo producerInfo, String webApp) throws ProducerManagerException;

    /**
     * Registers the consumer with the producer, giving the registration properties.
     */
    void registerProducer(String producerHandle, String webApp, Map<String, Object> properties,
        HttpServletRequest request, HttpServletResponse response, ServletContext context)
        throws ProducerManagerException;

    /**
     * Changes the registration properties of a registered producer.
     */
    void modifyProducerRegistration(String producerHandle, String webApp, Map<String, Object> properties,
        HttpServletRequest request, HttpServletResponse response, ServletContext context)
        throws ProducerManagerException;

    /**
     * Ends the registration of the consumer with the producer.
     */
    void deregisterProducer(String producerHandle, String webApp, HttpServletRequest request,
        HttpServletResponse response, ServletContext context) throws ProducerManagerException;

    /**
     * Removes the producer with its proxy portlets, books and pages.
     *
     * @param force whether proxy portlets still in use are removed too
     */
    void removeProducerCascade(String producerHandle, String webApp, boolean force, HttpServletRequest request,
        HttpServletResponse response, ServletContext context) throws ProducerManagerException;

    /** Gives the producer manager. */
    public static final class Factory {

        private static final ProducerManager ADAPTER = new ProducerManager() {
            public IServiceDescription getProducerServiceDescription(String producer, String webApp,
                HttpServletRequest request, HttpServletResponse response, ServletContext context)
                throws ProducerManagerException {
                ProducerRegistrationInfo info = ConsumerProducers.get(producer, webApp);
                if (info != null) {
                    return RemoteProducers.getServiceDescription(info.getProducerInfo().getWsdlUrl());
                }
                try {
                    new URL(producer);
                } catch (MalformedURLException e) {
                    throw new ProducerManagerException("No producer " + producer + " in " + webApp, e);
                }
                return RemoteProducers.getServiceDescription(producer);
            }

            public IServiceDescription getProducerServiceDescription(String wsdlUrl,
                IRegistrationContext registrationContext, String portletHandle, HttpServletRequest request,
                HttpServletResponse response, ServletContext context) {
                // This stub ignores the registration context, the portlet handle, the request, the
                // response and the servlet context, and looks the description up by the WSDL URL
                // alone. The WSRP getServiceDescription operation takes the consumer's
                // registration context, so a producer following the standard can answer
                // differently for each registration.
                return RemoteProducers.getServiceDescription(wsdlUrl);
            }

            public ProducerInfo addProducer(String wsdlUrl, String producerHandle, String description,
                String vendor, String webApp, HttpServletRequest request) throws ProducerManagerException {
                return addProducer(wsdlUrl, producerHandle, description, vendor, webApp, false, request, null,
                    null);
            }

            public ProducerInfo addProducer(String wsdlUrl, String producerHandle, String description,
                String vendor, String webApp, boolean storeRegistrationProperties, HttpServletRequest request,
                HttpServletResponse response, ServletContext context) throws ProducerManagerException {
                if (ConsumerProducers.get(producerHandle, webApp) != null) {
                    throw new ProducerAlreadyExistsException("Producer " + producerHandle + " already exists in "
                        + webApp);
                }
                ProducerInfo info = new ProducerInfo(producerHandle);
                info.setWsdlUrl(wsdlUrl);
                info.setDescription(description);
                info.setVendor(vendor);
                // The cookie protocol is always set to none in this stub, whatever the producer's
                // service description declares. Under WSRP, a producer's service description
                // states whether it requires an init cookie, and if so whether per user or per
                // group, so a consumer following the standard takes this value from that
                // description.
                info.setCookieProtocol(IServiceDescription.CookieProtocol.none);
                info.setRequiresRegistration(RemoteProducers.getServiceDescription(wsdlUrl).doesRequireRegistration());
                info.setStoreRegistrationProperties(storeRegistrationProperties);
                ConsumerProducers.put(new ProducerRegistrationInfo(info, null, source(info)), webApp);
                return info;
            }

            public SortableFilterablePagedResult<ProducerInfo> getProducers(HttpServletRequest request,
                WebAppSearchCriteria criteria, int pageSize) {
                return new ListPagedResult<ProducerInfo>(ProducerInfo.class,
                    Arrays.asList(ConsumerProducers.getAll(criteria.getWebAppName())), pageSize);
            }

            public ProducerInfo[] getProducers(String webApp) {
                return ConsumerProducers.getAll(webApp);
            }

            public void updateProducer(ProducerInfo producerInfo, String webApp) throws ProducerManagerException {
                ProducerRegistrationInfo info = known(producerInfo.getProducerHandle(), webApp);
                ConsumerProducers.put(new ProducerRegistrationInfo(producerInfo, info.getRegistrationProperties(),
                    source(producerInfo)), webApp);
            }

            public void registerProducer(String producerHandle, String webApp, Map<String, Object> properties,
                HttpServletRequest request, HttpServletResponse response, ServletContext context)
                throws ProducerManagerException {
                ProducerInfo producer = known(producerHandle, webApp).getProducerInfo();
                if (!producer.getRequiresRegistration()) {
                    throw new RegistrationNotSupportedException("Producer " + producerHandle
                        + " takes no registration");
                }
                register(producer, properties, webApp, request);
            }

            public void modifyProducerRegistration(String producerHandle, String webApp,
                Map<String, Object> properties, HttpServletRequest request, HttpServletResponse response,
                ServletContext context) throws ProducerManagerException {
                ProducerInfo producer = known(producerHandle, webApp).getProducerInfo();
                if (!producer.isRegistered()) {
                    throw new ProducerManagerException("Producer " + producerHandle + " is not registered");
                }
                register(producer, properties, webApp, request);
            }

            public void deregisterProducer(String producerHandle, String webApp, HttpServletRequest request,
                HttpServletResponse response, ServletContext context) throws ProducerManagerException {
                ProducerInfo producer = known(producerHandle, webApp).getProducerInfo();
                // This stub only clears the registration handle and drops the stored properties;
                // it makes no call towards the producer. WSRP defines a deregister operation for
                // ending a registration on the producer's side. Nothing checks that the producer
                // was registered first, so deregistering an unregistered producer simply rewrites
                // its entry.
                producer.setRegistrationHandle(null);
                ConsumerProducers.put(new ProducerRegistrationInfo(producer, null, source(producer)), webApp);
            }

            public void removeProducerCascade(String producerHandle, String webApp, boolean force,
                HttpServletRequest request, HttpServletResponse response, ServletContext context)
                throws ProducerManagerException {
                known(producerHandle, webApp);
                try {
                    for (int id : ProxyPortletManager.Factory.getAdapter().listAddedProxyPortlets(webApp,
                        producerHandle)) {
                        PortalStore.getInstance().deletePortlet(new PortletDefinitionId(id), force);
                    }
                } catch (ProxyPortletManagerException e) {
                    throw new ProducerManagerException(e.getMessage(), e);
                }
                ProxyResources.removeProducer(webApp, producerHandle);
                ConsumerProducers.remove(producerHandle, webApp);
            }

            public ProducerRegistrationInfo getProducerRegistrationInformation(String producerHandle,
                String webApp, HttpServletRequest request, HttpServletResponse response, ServletContext context)
                throws ProducerManagerException {
                ProducerRegistrationInfo info = ConsumerProducers.get(producerHandle, webApp);
                if (info == null) {
                    throw new ProducerManagerException("No producer " + producerHandle + " in " + webApp);
                }
                return info;
            }

            public ProducerInfo getProducer(String producerHandle, String webApp) {
                ProducerRegistrationInfo info = ConsumerProducers.get(producerHandle, webApp);
                return info == null ? null : info.getProducerInfo();
            }

            public IPortletDescription getPortletDescription(String producerHandle, String webApp,
                String portletHandle) throws ProducerManagerException {
                ProducerInfo producer = known(producerHandle, webApp).getProducerInfo();
                IPortletDescription portlet = RemoteProducers.getPortletDescription(producer.getWsdlUrl(),
                    portletHandle);
                if (portlet == null) {
                    throw new ProducerManagerException("Producer " + producerHandle + " offers no portlet "
                        + portletHandle);
                }
                return portlet;
            }

            public ProducerInfo[] getProducersByWsdl(String wsdlUrl, String webApp) {
                java.util.List<ProducerInfo> found = new java.util.ArrayList<ProducerInfo>();
                for (ProducerInfo info : ConsumerProducers.getAll(webApp)) {
                    if (wsdlUrl != null && wsdlUrl.equals(info.getWsdlUrl())) {
                        found.add(info);
                    }
                }
                return found.toArray(new ProducerInfo[found.size()]);
            }

            public void addProducer(ProducerInfo producerInfo, String webApp) throws ProducerManagerException {
                if (ConsumerProducers.get(producerInfo.getProducerHandle(), webApp) != null) {
                    throw new ProducerManagerException("Producer " + producerInfo.getProducerHandle()
                        + " already exists in " + webApp);
                }
                ConsumerProducers.put(new ProducerRegistrationInfo(producerInfo, null,
                    ProducerRegistrationInfo.RegistrationPropertiesSource.consumerDatabase), webApp);
            }

            public void addAndRegisterProducer(ProducerRegistrationInfo registrationInfo, String webApp,
                HttpServletRequest request, HttpServletResponse response, ServletContext context)
                throws ProducerManagerException {
                ProducerInfo producer = registrationInfo.getProducerInfo();
                ConsumerProducers.put(new ProducerRegistrationInfo(producer, null, source(producer)), webApp);
                register(producer, registrationInfo.getRegistrationProperties(), webApp, request);
            }

            /** The producer of the handle, or ProducerManagerException. */
            private ProducerRegistrationInfo known(String producerHandle, String webApp)
                throws ProducerManagerException {
                ProducerRegistrationInfo info = ConsumerProducers.get(producerHandle, webApp);
                if (info == null) {
                    throw new ProducerManagerException("No producer " + producerHandle + " in " + webApp);
                }
                return info;
            }

            private ProducerRegistrationInfo.RegistrationPropertiesSource source(ProducerInfo producer) {
                return producer.getStoreRegistrationProperties()
                    ? ProducerRegistrationInfo.RegistrationPropertiesSource.consumerDatabase
                    : ProducerRegistrationInfo.RegistrationPropertiesSource.producer;
            }

            /** Registers with the producer (which keeps what the properties declare) and keeps the handle. */
            private void register(ProducerInfo producer, Map<String, Object> properties, String webApp,
                HttpServletRequest request) {
                RemoteProducers.register(producer.getWsdlUrl(), producer.getProducerHandle(),
                    producer.getDescription(), properties,
                    request == null ? Locale.getDefault() : request.getLocale());
                producer.setRegistrationHandle(producer.getProducerHandle() + "@" + producer.getWsdlUrl());
                ConsumerProducers.put(new ProducerRegistrationInfo(producer,
                    properties == null ? null : new HashMap<String, Object>(properties), source(producer)), webApp);
            }

            public void removeProducer(String producerHandle, String webApp, HttpServletRequest request,
                HttpServletResponse response, ServletContext context) throws ProducerManagerException {
                if (!ConsumerProducers.remove(producerHandle, webApp)) {
                    throw new ProducerManagerException("No producer " + producerHandle + " in " + webApp);
                }
            }
        };

        private Factory() {
        }

        public static ProducerManager getAdapter() {
            return ADAPTER;
        }
    }
}
