/*
 * Manages the look and feels collection resource through the caching base class, which is
 * registered for the single look and feels resource type. The nested Factory maps the
 * LookAndFeelsManager interface to this class, which the default factory builds with the public
 * no-argument constructor. The base class keys resources by getResourceID and creates them by
 * wrapping an ID in an InternalLookAndFeelsFacade.
 */
package com.bea.portal.tools.portal.laf.internal;

import com.bea.portal.tools.portal.laf.LookAndFeelsFacade;
import com.bea.portal.tools.portal.laf.LookAndFeelsID;
import com.bea.portal.tools.portal.laf.LookAndFeelsManager;
import com.bea.portal.tools.portal.laf.LookAndFeelsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Internal look and feels manager
 */
public class InternalLookAndFeelsManager extends CachingResourceManagerBase
    implements LookAndFeelsManager
{
    private static final long serialVersionUID = 1L;

    public static final class Factory extends DefaultResourceManagerFactory<LookAndFeelsManager>
    {
        public Factory()
        {
            super(LookAndFeelsManager.class, InternalLookAndFeelsManager.class);
        }
    }

    public InternalLookAndFeelsManager()
    {
        super(new ResourceType[] { LookAndFeelsResourceType.getLookAndFeelsResourceType() });
    }

    protected ResourceID getResourceID(LookAndFeelsFacade resource)
    {
        // A null resource gives a null ID rather than a NullPointerException; otherwise the
        // facade's own ID is returned.
        ResourceID resourceID = null;

        if (resource != null)
        {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    protected LookAndFeelsFacade createResource(LookAndFeelsFacade placeholder, LookAndFeelsID lafID)
    {
        InternalLookAndFeelsFacade laf = new InternalLookAndFeelsFacade(lafID);

        return laf;
    }
}
