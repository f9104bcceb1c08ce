/*
 * Supplies the caching resource manager for single layouts. It builds an InternalLayoutFacade for
 * each LayoutID the cache asks for, and reports each facade's ID so the base class can key its
 * entries. The nested Factory pairs the LayoutManager interface with this class for the default
 * manager factory.
 */
package com.bea.portal.tools.portal.layout.internal;

import com.bea.portal.tools.portal.layout.LayoutFacade;
import com.bea.portal.tools.portal.layout.LayoutID;
import com.bea.portal.tools.portal.layout.LayoutManager;
import com.bea.portal.tools.portal.layout.LayoutResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Default implementation of the layout resource manager.
 * 
 * @see LayoutManager
 */
public class InternalLayoutManager extends CachingResourceManagerBase implements
        LayoutManager {

    private static final long serialVersionUID = 1L;


    public static final class Factory extends DefaultResourceManagerFactory<LayoutManager> {

        public Factory() {
            super(LayoutManager.class, InternalLayoutManager.class);
        }
    }

    public InternalLayoutManager() {
        // One resource type is registered, the shared instance returned by
        // LayoutResourceType.getLayoutResourceType().
        super(new ResourceType[]{LayoutResourceType.getLayoutResourceType()});
    }

    // @see com.bea.portal.tools.resource.framework.CachingResourceManagerBase#getResourceID
    protected ResourceID getResourceID(LayoutFacade resource) {
        ResourceID result = null;
        // A null facade yields a null ID rather than a NullPointerException.
        if (resource != null) {
            result = resource.getResourceID();
        }
        return result;
    }

    // @see com.bea.portal.tools.resource.framework.CachingResourceManagerBase#createResource
    protected LayoutFacade createResource(LayoutFacade rf, LayoutID resourceID) {
        // The facade is built from resourceID alone, giving a new object on each call.
        return new InternalLayoutFacade(resourceID);
    }

}
