/*
 * Identifies the collection of content repositories named by a resource URN, and checks once, as
 * it is built, whether any repository is managed. The public constructor parses the URN with a
 * RepositoriesIDBuilder and passes that builder to the package-private constructor, which the
 * builder's createResourceID also calls. The package-private constructor gets the flag from the
 * content repository control and wraps it in a RepositoriesResourceEnvironment, which
 * getResourceEnvironment returns. So building each new ID costs one repository query.
 */
package com.bea.portal.tools.content.repository;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.portal.tools.beehive.control.ControlManager;
import com.bea.portal.tools.beehive.control.DefaultControlManager;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.resource.ResourceEnvironment;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * A RepositoriesID represents a collection of Content Repositories GroupID 
 * is used to represent virtual content repository when none managed
 * 
 */
public final class RepositoriesID extends TaggedResourceID {
    private static final long serialVersionUID = 1L;

    private ResourceEnvironment resourceEnv;
    
    /**
     * Creates a new RepositoriesID from the specified resource URN.
     * 
     */
    public RepositoriesID(String resourceURN) {
        this(new RepositoriesIDBuilder().parseResourceURN(resourceURN));
    }
    
    
    RepositoriesID(RepositoriesIDBuilder builder) {
        super(builder);
        
        boolean isAnyRepoManaged=false;
        
        ControlManager controlMgr = new DefaultControlManager();
        try {
            // The query runs on a new content context that the security helper marks with the
            // delegated admin role, so the answer does not depend on the caller's own context.
            ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                    new ContentContext());
            ContentRepositoryControl repoControl 
                = (ContentRepositoryControl) controlMgr.getControl(ContentRepositoryControl.class);
           isAnyRepoManaged = repoControl.isAnyRepositoryManaged(contentContext);
        } catch (RepositoryException cause) {
            // A repository failure is rethrown as ContentException, so no ID is built and no
            // environment is recorded.
            throw new ContentException(cause);
        }
        finally {
            // The control manager is destroyed in the finally block, after both a successful query
            // and a failed one.
            controlMgr.destroy();
        }
        this.resourceEnv = new RepositoriesResourceEnvironment(isAnyRepoManaged);
    }

    @Override
    protected RepositoriesIDBuilder getResourceIDBuilder() {
        RepositoriesIDBuilder builder = (RepositoriesIDBuilder) super.getResourceIDBuilder();
        return builder;
    }
    
    public ResourceEnvironment getResourceEnvironment() {
        return this.resourceEnv;
    }
    
    @Override 
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);
    }
}
