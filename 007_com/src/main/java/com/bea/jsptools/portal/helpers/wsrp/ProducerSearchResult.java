/*
 * Gives a serializable view of a producer found by a search, with two implementations that differ
 * in where their data comes from. UddiProducerSearchResult wraps a registry ProducerEntry and
 * reads every value from it on each call. WsdlProducerSearchResult is built from a WSDL URL and an
 * already fetched service description, and copies the offered portlets and the registration flag
 * at construction. Both split their description text into lines through
 * AddProducerHelper.displayStringToLines. Equality follows the wrapped entry in the first case and
 * the WSDL URL in the second.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.entries.ProducerEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.helpers.wsrp.ProducerSearchResult")
public interface ProducerSearchResult extends Serializable {


    public String getId();

    public String getName();

    public List<String> getDescriptionLines();

    public String getWsdlUrl();


    /**
     * Holds no copies of its own; a null entry fails with NullPointerException on the first getter
     * call.
     */
    public static class UddiProducerSearchResult implements ProducerSearchResult {
        private static final long serialVersionUID = 1L;


        private ProducerEntry entry;


        public UddiProducerSearchResult(ProducerEntry entry) {
            this.entry = entry;
        }

        public String getId() {

            try {
                // Fetching the service key can throw the checked JAXRException, which getId cannot
                // declare, so it is rethrown as IllegalStateException with the original as cause.
                return entry.getServiceKey().getId();
            }
            catch (JAXRException e) {
                throw new IllegalStateException(e);
            }
        }

        public String getName() {
            return entry.getName();
        }

        public List<String> getDescriptionLines() {
            return AddProducerHelper.displayStringToLines(entry.getDescription());
        }

        public String getWsdlUrl() {
            return entry.getWsdlUrl();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UddiProducerSearchResult that = (UddiProducerSearchResult) o;

            // Equality and hashCode both delegate to the entry, so they stay consistent exactly as
            // far as ProducerEntry's own equals and hashCode are.
            return entry.equals(that.entry);

        }

        @Override
        public int hashCode() {
            return entry.hashCode();
        }
    }


    public static class WsdlProducerSearchResult implements ProducerSearchResult {

        private static final long serialVersionUID = 1L;

        private String id;
        private String wsdlUrl;
        private List<PortletDescription> portlets;
        private boolean requiresRegistration;

        private String name;

        private String description;


        public WsdlProducerSearchResult(String wsdlUrl, IServiceDescription serviceDescription,
                                        String name,
                                        String desc) {
            this.name = name;
            this.description = desc;

            // Assertions only run with -ea; without it, a null wsdlUrl still fails on the next
            // line at hashCode, and a null serviceDescription fails inside
            // loadFromServiceDescription.
            assert wsdlUrl != null;
            // The id is the decimal string of the URL's hash, so distinct URLs can share an id;
            // for example "Aa" and "BB" both hash to 2112 and both get id "2112".
            this.id = String.valueOf(wsdlUrl.hashCode());
            this.wsdlUrl = wsdlUrl;
            assert serviceDescription != null;
            loadFromServiceDescription(serviceDescription);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getDescriptionLines() {
            return AddProducerHelper.displayStringToLines(description);
        }

        public String getWsdlUrl() {
            return wsdlUrl;
        }

        public boolean getRequiresRegistration() {
            return requiresRegistration;
        }

        public List<PortletDescription> getPortlets() {
            // Returns a read-only view of the list built at construction, so callers cannot add or
            // remove portlets.
            return Collections.unmodifiableList(portlets);
        }

        private void loadFromServiceDescription(IServiceDescription serviceDescription) {
            // get our offered portlets
            portlets = new ArrayList<PortletDescription>();
            // Each offered portlet is wrapped once, at construction; later changes at the producer
            // are not reflected.
            for (IPortletDescription portlet1 : serviceDescription.getOfferedPortlets()) {

                PortletDescription portlet2 = new PortletDescription.WsdlPortletDescription(portlet1);
                portlets.add(portlet2);
            }
            this.requiresRegistration = serviceDescription.doesRequireRegistration();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            WsdlProducerSearchResult that = (WsdlProducerSearchResult) o;

            // Only the URL counts, so two results for the same URL but with different names or
            // descriptions are equal and hash alike.
            return wsdlUrl.equals(that.wsdlUrl);

        }

        @Override
        public int hashCode() {
            return wsdlUrl.hashCode();
        }

    }


}
