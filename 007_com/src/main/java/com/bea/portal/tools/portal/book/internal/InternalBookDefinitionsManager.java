package com.bea.portal.tools.portal.book.internal;

import com.bea.portal.tools.portal.book.BookDefinitionsFacade;
import com.bea.portal.tools.portal.book.BookDefinitionsID;
import com.bea.portal.tools.portal.book.BookDefinitionsManager;
import com.bea.portal.tools.portal.book.BookDefinitionsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Internal facade manager for book definitions management. Any calls to get
 * or create "bookDefinitions" resources will return objects of this class. Those
 * objects provide underlying implementations for specific book definition
 * classes and their methods.
 * <p>
 */
public class InternalBookDefinitionsManager 
    extends CachingResourceManagerBase 
    implements BookDefinitionsManager {
    
    private static final long serialVersionUID = 1l;

    /**
     * Factory to create this manager.
     */
    public static final class Factory 
        extends DefaultResourceManagerFactory<BookDefinitionsManager> {
        /**
         * Binds the BookDefinitionsManager interface to this implementation class.
         */
        public Factory() {
            super(BookDefinitionsManager.class, InternalBookDefinitionsManager.class);
        }
    }

    /**
     * Constructs and returns a new InternalBookDefinitionsManager.
     */
    public InternalBookDefinitionsManager() {
        // The caching base is given exactly one resource type, so this manager handles only the
        // book definitions collection.
        super(new ResourceType[] {
                BookDefinitionsResourceType.getBookDefinitionsResourceType()
        });
    }
    
    /**
     * Locate and return the ResourceID object associated with the resource.
     * Since the specified resource is an internal portal book definitions facade,
     * just ask that facade where its portal book definitions ID is.
     * 
     * @param resource the resource to locate a ID for.
     * @return the resource's ID.
     */
    protected ResourceID getResourceID(BookDefinitionsFacade resource) {
        // A null resource yields a null ID rather than an exception.
        ResourceID id = null;
        if (resource != null) {
            id = resource.getResourceID();
        }
        return id;
    }

    /**
     * Construct and return a new InternalBookDefinitionsFacade instance for the given ID.
     * 
     * @param id the ID to construct an InternalBookDefinitionsFacade object for.
     * @return the new resource object.
     */
    protected BookDefinitionsFacade createResource(BookDefinitionsFacade placeholder,
                                      BookDefinitionsID id) {
        // The placeholder is ignored; every call wraps the given ID in a new facade.
        return new InternalBookDefinitionsFacade(id);
    }
}
