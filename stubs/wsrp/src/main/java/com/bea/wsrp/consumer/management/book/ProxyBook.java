// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.book.ProxyBook.
package com.bea.wsrp.consumer.management.book;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.wsrp.consumer.management.common.ProxyResource;

/**
 * A library book of the consumer that stands for a book of a remote producer.
 */
public class ProxyBook extends ProxyResource {

    private static final long serialVersionUID = 1L;

    private final BookDefinitionId bookDefinitionId;

    public ProxyBook(BookDefinitionId bookDefinitionId, String producerHandle, String handle, String title,
        String description) {
        super(producerHandle, handle, title, description);
        this.bookDefinitionId = bookDefinitionId;
    }

    /** The library book of the consumer. */
    public BookDefinitionId getBookDefinitionId() {
        return bookDefinitionId;
    }
}
