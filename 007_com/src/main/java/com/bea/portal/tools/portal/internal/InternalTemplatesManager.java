/*
 * Manages templates resources through CachingResourceManagerBase. Its factory ties
 * TemplatesManager to this class, and facades are built from TemplatesIDs.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.TemplatesFacade;
import com.bea.portal.tools.portal.TemplatesID;
import com.bea.portal.tools.portal.TemplatesManager;
import com.bea.portal.tools.portal.TemplatesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalTemplatesManager
    extends CachingResourceManagerBase
    implements TemplatesManager {

    private static final long serialVersionUID = 1L;

    
    
    /**
     * Gives DefaultResourceManagerFactory the TemplatesManager interface and this class as its
     * implementation.
     */
    public static final class Factory
        extends DefaultResourceManagerFactory<TemplatesManager> {

        public Factory() {
            super(TemplatesManager.class, InternalTemplatesManager.class);
        }
    }

    
    
    /**
     * The templates resource type is the only type registered with the base class.
     */
    public InternalTemplatesManager() {
        super(new ResourceType[]{ TemplatesResourceType.getTemplatesResourceType() });
    }


    /**
     * A null facade yields null; any other facade yields its own resource ID.
     */
    protected ResourceID getResourceID(TemplatesFacade resource) {
        ResourceID resourceID = null;

        if(resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }

    /**
     * The placeholder is not used; a new InternalTemplatesFacade wraps templatesID on every call.
     */
    protected TemplatesFacade createResource(TemplatesFacade placeholder,
                                          TemplatesID templatesID) {

        InternalTemplatesFacade templates = new InternalTemplatesFacade(templatesID);

        return templates;
    }
    
    
}
