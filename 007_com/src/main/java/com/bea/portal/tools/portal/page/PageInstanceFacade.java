package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Interface representing a runtime page.
 *
 */
public interface PageInstanceFacade extends ResourceFacade<PageID> {

    /**
     * Get the runtime page instance identifier of the page.
     *
     * @return The runtime page instance identifier of the page
     * @see #getBookID()
     * @see #getBookInstanceId()
     */
    PageInstanceId getPageInstanceId();

    /**
     * Get the parent runtime book instance identifier of the page.
     *
     * @return The parent runtime book instance identifier of the page
     * @see #getBookID()
     * @see #getPageInstanceId()
     */
    BookInstanceId getBookInstanceId();

    /**
     * Get the parent book identifier of the page.
     *
     * @return The parent book identifier of the page
     * @see #getBookInstanceId()
     * @see #getPageInstanceId()
     */
    BookID getBookID();

}
