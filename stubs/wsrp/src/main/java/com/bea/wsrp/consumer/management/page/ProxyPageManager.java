// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.page.ProxyPageManager.
package com.bea.wsrp.consumer.management.page;

import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.wsrp.consumer.management.common.ProxyResourceContext;
import com.bea.wsrp.consumer.management.common.ProxyResources;
import com.bea.wsrp.model.IPageDescription;
import com.bea.wsrp.model.IPortletDescription;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Makes proxy pages: library pages of the consumer that stand for a page of a remote producer.
 */
public interface ProxyPageManager {

    /**
     * Adds a library page of the described page's title and description to the web application and
     * records it as a proxy page of the producer.
     *
     * @return the id of the new page definition
     */
    int createProxyPage(ProxyResourceContext context, String producerHandle, IPageDescription page,
        List<IPortletDescription> offeredPortlets, Locale locale, HttpServletRequest request, String webApp,
        String layout, String menu) throws ProxyPageManagerException;

    /**
     * The proxy pages of the producer in the web application the criteria name.
     */
    PagedResult<ProxyPage> getProxyPages(ProxyResourceContext context, ProxyResourceSearchCriteria criteria,
        HttpServletRequest request, String producerHandle, int pageSize) throws ProxyPageManagerException;

    /** Gives the proxy page manager. */
    public static final class Factory {

        private static final ProxyPageManager ADAPTER = new ProxyPageManager() {
            public int createProxyPage(ProxyResourceContext context, String producerHandle, IPageDescription page,
                List<IPortletDescription> offeredPortlets, Locale locale, HttpServletRequest request,
                String webApp, String layout, String menu) {
                String title = page.getTitle() == null ? page.getHandle() : page.getTitle().getValue();
                String description = page.getDescription() == null ? null : page.getDescription().getValue();
                LocalizationResource resource = new LocalizationResource(locale, title, description);
                PageDefinition definition = PortalStore.getInstance().createPage(
                    new CustomizationContext(locale, request), new PageDefinition(resource, null, null, false, true, webApp, null, null));
                ProxyResources.add(webApp, new ProxyPage(definition.getPageDefinitionId(), producerHandle, page.getHandle(),
                    title, description));
                return definition.getPageDefinitionId().getId();
            }

            public PagedResult<ProxyPage> getProxyPages(ProxyResourceContext context,
                ProxyResourceSearchCriteria criteria, HttpServletRequest request, String producerHandle,
                int pageSize) {
                return new ListPagedResult<ProxyPage>(ProxyPage.class,
                    ProxyResources.get(ProxyPage.class, criteria.getWebAppName(), producerHandle), pageSize);
            }
        };

        private Factory() {
        }

        public static ProxyPageManager getAdapter() {
            return ADAPTER;
        }
    }
}
