package com.bea.portal.tools.portal.book.internal;

import com.bea.portal.tools.portal.book.BookDefinitionFacade;
import com.bea.portal.tools.portal.book.BookDefinitionID;
import com.bea.portal.tools.portal.book.BookDefinitionManager;
import com.bea.portal.tools.portal.book.BookDefinitionResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Internal facade manager for book definition management. Any calls to get
 * or create "bookDefinition" resources will return objects of this class. Those
 * objects provide underlying implementations for specific book definition
 * classes and their methods.
 * <p>
 */
public class InternalBookDefinitionManager 
    extends CachingResourceManagerBase 
    implements BookDefinitionManager {
    
    private static final long serialVersionUID = 1l;

    /**
     * Factory to create this manager.
     */
    public static final class Factory 
        extends DefaultResourceManagerFactory<BookDefinitionManager> {
        /**
         * Binds the BookDefinitionManager interface to this implementation class.
         */
        public Factory() {
            super(BookDefinitionManager.class, InternalBookDefinitionManager.class);
        }
    }

    /**
     * Constructs and returns a new InternalBookDefinitionManager.
     */
    public InternalBookDefinitionManager() {
        // The caching base is given exactly one resource type, so this manager handles only book
        // definitions.
        super(new ResourceType[] {
                BookDefinitionResourceType.getBookDefinitionResourceType()
        });
    }
    
    /**
     * Locate and return the ResourceID object associated with the resource.
     * Since the specified resource is an internal portal book definition facade,
     * just ask that facade where its portal book definition ID is.
     * 
     * @param resource the resource to locate a ID for.
     * @return the resource's ID.
     */
    protected ResourceID getResourceID(BookDefinitionFacade resource) {
        // A null resource yields a null ID rather than an exception.
        ResourceID id = null;
        if (resource != null) {
            id = resource.getResourceID();
        }
        return id;
    }

    /**
     * Construct and return a new InternalBookDefinitionFacade instance for the given ID.
     * 
     * @param id the ID to construct an InternalBookDefinitionFacade object for.
     * @return the new resource object.
     */
    protected BookDefinitionFacade createResource(BookDefinitionFacade placeholder,
                                      BookDefinitionID id) {
        // The placeholder is ignored; every call wraps the given ID in a new facade.
        return new InternalBookDefinitionFacade(id);
    }
}
