/*
 * Wraps a BookID as a book instance resource. Both the instance id and the primary flag are read
 * from the wrapped ID on each call.
 */
package com.bea.portal.tools.portal.book.internal;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.book.BookInstanceFacade;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalBookInstanceFacade 
    extends ResourceFacadeBase<BookID> 
    implements BookInstanceFacade {
    
    private static final long serialVersionUID = 1L;

    public InternalBookInstanceFacade(BookID id){
        
        super(id);
    }

    public BookInstanceId getBookInstanceId() {
        return getResourceID().getBookInstanceId();
    }

    /**
     * The primary flag comes straight from the wrapped BookID and is not stored in the facade.
     */
    public boolean isPrimary() {
        return getResourceID().isPrimary();
    }
}
