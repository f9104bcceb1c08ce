/*
 * Facade for one runtime page whose getters each forward to its PageID, which reads the values
 * from its builder's tags and parent identifier.
 */
package com.bea.portal.tools.portal.page.internal;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.portal.page.PageInstanceFacade;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Concrete implementation of {@link PageInstanceFacade}.
 *
 */
public class InternalPageInstanceFacade extends ResourceFacadeBase<PageID> implements PageInstanceFacade {

    private static final long serialVersionUID = 1L;

    /**
     * Create the page instance.
     *
     * @param resourceID The page instance identifier
     */
    public InternalPageInstanceFacade(PageID resourceID) {
        super(resourceID);
    }

    //
    // PageInstanceFacade implementation methods.
    //

    @Override
    public PageInstanceId getPageInstanceId() {
        // Null when the id tag is absent or not an integer; a tag of 42 gives PageInstanceId(42).
        return resourceID.getPageInstanceId();
    }

    @Override
    public BookID getBookID() {
        // The parent resource identifier, cast to BookID.
        return resourceID.getBookID();
    }

    @Override
    public BookInstanceId getBookInstanceId() {
        // Null when the page has no parent book identifier.
        return resourceID.getBookInstanceId();
    }

}
