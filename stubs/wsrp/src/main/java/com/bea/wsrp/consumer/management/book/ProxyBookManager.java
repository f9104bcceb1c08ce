// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.book.ProxyBookManager.
package com.bea.wsrp.consumer.management.book;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.wsrp.consumer.management.common.ProxyResourceContext;
import com.bea.wsrp.consumer.management.common.ProxyResources;
import com.bea.wsrp.model.IBookDescription;
import com.bea.wsrp.model.IPortletDescription;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Makes proxy books: library books of the consumer that stand for a book of a remote producer.
 */
public interface ProxyBookManager {

    /**
     * Adds a library book of the described book's title and description to the web application and
     * records it as a proxy book of the producer.
     *
     * @return the id of the new book definition
     */
    int createProxyBook(ProxyResourceContext context, String producerHandle, IBookDescription book,
        List<IPortletDescription> offeredPortlets, Locale locale, HttpServletRequest request, String webApp,
        String layout, String menu) throws ProxyBookManagerException;

    /**
     * The proxy books of the producer in the web application the criteria name.
     */
    PagedResult<ProxyBook> getProxyBooks(ProxyResourceContext context, ProxyResourceSearchCriteria criteria,
        HttpServletRequest request, String producerHandle, int pageSize) throws ProxyBookManagerException;

    /** Gives the proxy book manager. */
    public static final class Factory {

        private static final ProxyBookManager ADAPTER = new ProxyBookManager() {
            public int createProxyBook(ProxyResourceContext context, String producerHandle, IBookDescription book,
                List<IPortletDescription> offeredPortlets, Locale locale, HttpServletRequest request,
                String webApp, String layout, String menu) {
                String title = book.getTitle() == null ? book.getHandle() : book.getTitle().getValue();
                String description = book.getDescription() == null ? null : book.getDescription().getValue();
                LocalizationResource resource = new LocalizationResource(locale, title, description);
                BookDefinition definition = PortalStore.getInstance().createBook(
                    new CustomizationContext(locale, request), new BookDefinition(resource, null, null, false, true, webApp, null, null, (short) 0));
                ProxyResources.add(webApp, new ProxyBook(definition.getBookDefinitionId(), producerHandle, book.getHandle(),
                    title, description));
                return definition.getBookDefinitionId().getId();
            }

            public PagedResult<ProxyBook> getProxyBooks(ProxyResourceContext context,
                ProxyResourceSearchCriteria criteria, HttpServletRequest request, String producerHandle,
                int pageSize) {
                return new ListPagedResult<ProxyBook>(ProxyBook.class,
                    ProxyResources.get(ProxyBook.class, criteria.getWebAppName(), producerHandle), pageSize);
            }
        };

        private Factory() {
        }

        public static ProxyBookManager getAdapter() {
            return ADAPTER;
        }
    }
}
