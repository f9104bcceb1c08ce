// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.ProxyPortletManager.
package com.bea.wsrp.consumer.management.portlet;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.search.PortletSearchCriteria;
import com.bea.wsrp.model.IPortletDescription;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Makes proxy portlets: library portlet definitions of the consumer that stand for a portlet of a
 * remote producer.
 */
public interface ProxyPortletManager {

    /**
     * Adds a proxy portlet definition for the described portlet of the producer to the library
     * of the web application.
     *
     * @return the id of the new portlet definition
     * @throws ProxyPortletManagerException if the definition cannot be made
     */
    int createProxyPortlet(String producerHandle, IPortletDescription portletDescription, Locale locale,
        HttpServletRequest request, String webApp) throws ProxyPortletManagerException;

    /**
     * The ids of the proxy portlet definitions of the producer in the web application.
     */
    int[] listAddedProxyPortlets(String webApp, String producerHandle) throws ProxyPortletManagerException;

    /** Gives the proxy portlet manager. */
    public static final class Factory {

        private static final ProxyPortletManager ADAPTER = new ProxyPortletManager() {
            public int createProxyPortlet(String producerHandle, IPortletDescription portletDescription,
                Locale locale, HttpServletRequest request, String webApp) {
                String title = portletDescription.getTitle() == null ? portletDescription.getHandle()
                    : portletDescription.getTitle().getValue();
                String description = portletDescription.getDescription() == null ? null
                    : portletDescription.getDescription().getValue();
                PortletDefinition definition = new PortletDefinition(
                    new LocalizationResource(locale, title, description), null, null, null, null,
                    null, false, true, null, (short) 0, false, false, 0, false, null, false, null, null, webApp);
                definition.setProducerHandle(producerHandle);
                definition.setPortletHandle(portletDescription.getPortletHandle());
                return PortalStore.getInstance().createPortlet(new CustomizationContext(locale, request), definition)
                    .getPortletDefinitionId().getId();
            }

            public int[] listAddedProxyPortlets(String webApp, String producerHandle) {
                PortletSearchCriteria criteria = new PortletSearchCriteria(webApp);
                criteria.setProducerHandle(producerHandle);
                List<PortletDefinition> portlets = PortalStore.getInstance().searchPortlets(
                    new CustomizationContext(Locale.getDefault(), null), criteria);
                int[] ids = new int[portlets.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = portlets.get(i).getPortletDefinitionId().getId();
                }
                return ids;
            }
        };

        private Factory() {
        }

        public static ProxyPortletManager getAdapter() {
            return ADAPTER;
        }
    }
}
