/*
 * Manages look and feel resources through the caching base class, which is registered for the
 * single look and feel resource type. The nested Factory maps the LookAndFeelManager interface to
 * this class for the default factory machinery, which builds it through the public no-argument
 * constructor. The base class asks getResourceID for a resource's key and calls createResource to
 * wrap an ID in a new InternalLookAndFeelFacade.
 */
package com.bea.portal.tools.portal.laf.internal;

import com.bea.portal.tools.portal.laf.LookAndFeelFacade;
import com.bea.portal.tools.portal.laf.LookAndFeelID;
import com.bea.portal.tools.portal.laf.LookAndFeelManager;
import com.bea.portal.tools.portal.laf.LookAndFeelResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Internal look and feel manager
 */
public class InternalLookAndFeelManager extends CachingResourceManagerBase
    implements LookAndFeelManager
{
    private static final long serialVersionUID = 1L;

    public static final class Factory extends DefaultResourceManagerFactory<LookAndFeelManager>
    {
        public Factory()
        {
            super(LookAndFeelManager.class, InternalLookAndFeelManager.class);
        }
    }

    public InternalLookAndFeelManager()
    {
        super(new ResourceType[] { LookAndFeelResourceType.getLookAndFeelResourceType() });
    }

    protected ResourceID getResourceID(LookAndFeelFacade resource)
    {
        // A null resource gives a null ID instead of throwing; any other resource reports its own
        // ID.
        ResourceID resourceID = null;

        if (resource != null)
        {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    protected LookAndFeelFacade createResource(LookAndFeelFacade placeholder, LookAndFeelID lafID)
    {
        InternalLookAndFeelFacade laf = new InternalLookAndFeelFacade(lafID);

        return laf;
    }
}
