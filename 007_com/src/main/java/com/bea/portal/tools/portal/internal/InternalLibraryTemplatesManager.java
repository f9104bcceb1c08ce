/*
 * Manages library-templates resources on top of CachingResourceManagerBase. Its factory registers
 * this class as the implementation of LibraryTemplatesManager. It creates facades on demand and
 * reads back their IDs.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.LibraryTemplatesFacade;
import com.bea.portal.tools.portal.LibraryTemplatesID;
import com.bea.portal.tools.portal.LibraryTemplatesManager;
import com.bea.portal.tools.portal.LibraryTemplatesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalLibraryTemplatesManager
    extends CachingResourceManagerBase
    implements LibraryTemplatesManager {

    private static final long serialVersionUID = 1L;

    
    
    /**
     * Passes the interface and this implementation class to DefaultResourceManagerFactory.
     */
    public static final class Factory
        extends DefaultResourceManagerFactory<LibraryTemplatesManager> {

        public Factory() {
            super(LibraryTemplatesManager.class, InternalLibraryTemplatesManager.class);
        }
    }

    
    
    /**
     * Registers the library-templates type as the only resource type this manager handles.
     */
    public InternalLibraryTemplatesManager() {
        super(new ResourceType[]{ LibraryTemplatesResourceType.getLibraryTemplatesResourceType() });
    }


    /**
     * A null resource yields a null ID rather than an exception.
     */
    protected ResourceID getResourceID(LibraryTemplatesFacade resource) {
        ResourceID resourceID = null;

        if(resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }

    /**
     * The placeholder is ignored; every call builds a new facade wrapping the given ID.
     */
    protected LibraryTemplatesFacade createResource(LibraryTemplatesFacade placeholder,
                                          LibraryTemplatesID templatesID) {

        InternalLibraryTemplatesFacade templates = new InternalLibraryTemplatesFacade(templatesID);

        return templates;
    }
    
    
}
