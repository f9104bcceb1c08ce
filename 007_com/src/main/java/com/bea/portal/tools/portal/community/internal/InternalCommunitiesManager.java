/*
 * Gives the caching manager base the communities resource type and turns CommunitiesID values into
 * InternalCommunitiesFacade objects. The nested Factory pairs the CommunitiesManager interface
 * with this class. getResourceID and createResource are protected and are not called in this file,
 * so they act as hooks for the base class.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.portal.tools.portal.community.CommunitiesFacade;
import com.bea.portal.tools.portal.community.CommunitiesID;
import com.bea.portal.tools.portal.community.CommunitiesManager;
import com.bea.portal.tools.portal.community.CommunitiesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalCommunitiesManager extends CachingResourceManagerBase implements
        CommunitiesManager
{
    private static final long serialVersionUID = 1L;

    /**
     * Hands the factory base both the CommunitiesManager interface and this implementing class;
     * the public no-argument constructor below is the only constructor available to it.
     */
    public static final class Factory extends
            DefaultResourceManagerFactory<CommunitiesManager>
    {
        public Factory()
        {
            super(CommunitiesManager.class, InternalCommunitiesManager.class);
        }
    }

    public InternalCommunitiesManager()
    {
        // Registers exactly one resource type, the communities type, with the caching base.
        super(
                new ResourceType[] { CommunitiesResourceType
                        .getCommunitiesResourceType() });
    }

    /**
     * A null facade yields null instead of throwing; otherwise the result is the identifier the
     * facade reports.
     */
    protected ResourceID getResourceID(CommunitiesFacade resource)
    {
        ResourceID result = null;

        if (resource != null)
        {
            result = resource.getResourceID();
        }

        return result;
    }

    /**
     * The placeholder argument is ignored: each call builds a new facade around resourceID, with
     * no reuse of instances here.
     */
    protected CommunitiesFacade createResource(CommunitiesFacade placeholder,
            CommunitiesID resourceID)
    {
        CommunitiesFacade result = new InternalCommunitiesFacade(resourceID);

        return result;
    }
}
