package com.bea.portal.tools.portal.book.internal;

import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.book.BookInstanceFacade;
import com.bea.portal.tools.portal.book.BookInstanceManager;
import com.bea.portal.tools.portal.book.BookResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Internal facade manager for book instance management. Any calls to get
 * or create "book" resources will return objects of this class. Those
 * objects provide underlying implementations for specific book instance classes
 * and their methods.
 * <p>
 */
public class InternalBookInstanceManager 
    extends CachingResourceManagerBase 
    implements BookInstanceManager {
    
    private static final long serialVersionUID = 1l;

    /**
     * Factory to create this manager.
     */
    public static final class Factory extends DefaultResourceManagerFactory<BookInstanceManager> {
        /**
         * Binds the BookInstanceManager interface to this implementation class.
         */
        public Factory() {
            super(BookInstanceManager.class, InternalBookInstanceManager.class);
        }
    }

    /**
     * Constructs and returns a new InternalBookInstanceManager.
     */
    public InternalBookInstanceManager() {
        // The caching base is given only the book resource type, so this manager handles book
        // instances only.
        super(new ResourceType[] {
                BookResourceType.getBookResourceType()
        });
    }
    
    /**
     * Locate and return the ResourceID object associated with the resource.
     * Since the specified resource is an internal book instance facade, just ask that
     * facade where its book ID is.
     * 
     * @param resource the resource to locate a ID for.
     * @return the resource's ID.
     */
    protected ResourceID getResourceID(BookInstanceFacade resource) {
        // A null resource yields a null ID rather than an exception.
        ResourceID id = null;
        if (resource != null) {
            id = resource.getResourceID();
        }
        return id;
    }

    /**
     * Construct and return a new InternalBookInstanceFacade instance for the given ID.
     * 
     * @param id the ID to construct an InternalBookInstanceFacade object for.
     * @return the new resource object.
     */
    protected BookInstanceFacade createResource(BookInstanceFacade placeholder, BookID id) {
        // The placeholder is ignored; every call wraps the given ID in a new facade.
        return new InternalBookInstanceFacade(id);
    }
}
