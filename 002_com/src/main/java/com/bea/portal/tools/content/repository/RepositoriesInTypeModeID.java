/*
 * Identifies the repositories collection shown in type mode, parsed from a resource URN, and
 * records once, as it is built, whether any content repository is managed. URN parsing goes
 * through RepositoriesInTypeModeIDBuilder, whose createResourceID calls the package-private
 * constructor. That constructor asks the content repository control for the flag and keeps it in a
 * RepositoriesInTypeModeResourceEnvironment, which getResourceEnvironment returns. So every new ID
 * costs one repository query.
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
 * A RepositoriesInTypeModeID represents a collection of Content Repositories
 * in type mode.
 * 
 */
public final class RepositoriesInTypeModeID extends TaggedResourceID {
    private static final long serialVersionUID = 1L;

    private ResourceEnvironment resourceEnv;
    
    /**
     * Creates a new RepositoriesInTypeModeID from the specified resource URN.
     * 
     */
    public RepositoriesInTypeModeID(String resourceURN) {
        this(new RepositoriesInTypeModeIDBuilder().parseResourceURN(resourceURN));
    }
    
    
    RepositoriesInTypeModeID(RepositoriesInTypeModeIDBuilder builder) {
        super(builder);
        
        boolean isAnyRepoManaged=false;
        
        ControlManager controlMgr = new DefaultControlManager();
        try {
            // The delegated admin role is set on a new content context before the control is
            // asked, so the query does not depend on the caller's own context.
            ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                    new ContentContext());
            ContentRepositoryControl repoControl 
                = (ContentRepositoryControl) controlMgr.getControl(ContentRepositoryControl.class);
           isAnyRepoManaged = repoControl.isAnyRepositoryManaged(contentContext);
        } catch (RepositoryException cause) {
            // A RepositoryException ends construction as a ContentException, so no ID exists
            // without its environment.
            throw new ContentException(cause);
        }
        finally {
            // The finally block destroys the control manager after both a successful query and a
            // failed one.
            controlMgr.destroy();
        }
        this.resourceEnv = new RepositoriesInTypeModeResourceEnvironment(isAnyRepoManaged);
    }

    @Override
    protected RepositoriesInTypeModeIDBuilder getResourceIDBuilder() {
        RepositoriesInTypeModeIDBuilder builder = (RepositoriesInTypeModeIDBuilder) super.getResourceIDBuilder();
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
