// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.services.persistence.internal.ProxyBookInternal.
package com.bea.wsrp.services.persistence.internal;

import com.bea.netuix.application.identifier.BookDefinitionId;

import java.io.Serializable;

/**
 * A proxy book: the library book of the consumer, the producer it comes from and its title there.
 */
public class ProxyBookInternal implements Serializable {

    private static final long serialVersionUID = 1L;

    private final BookDefinitionId bookDefinitionId;
    private final String providerName;
    private final String title;

    public ProxyBookInternal(BookDefinitionId bookDefinitionId, String providerName, String title) {
        this.bookDefinitionId = bookDefinitionId;
        this.providerName = providerName;
        this.title = title;
    }

    public BookDefinitionId getBookDefinitionId() {
        return bookDefinitionId;
    }

    /**
     * The handle of the producer.
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * The title of the book on its producer.
     */
    public String getTitle() {
        return title;
    }
}
