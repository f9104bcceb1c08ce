/*
 * Identifies a repository under the type-mode resource type by a tagged resource URN with the name
 * in the "name" tag, and chooses its resource environment at construction. It follows the same
 * steps as RepositoryID, except that a named repository gets a
 * RepositoryInTypeModeResourceEnvironment. That environment's name for a managed repository is the
 * constant that names the second entitlement class on RepositoryInTypeModeResourceType.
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
import com.bea.portal.tools.resource.internal.DefaultResourceEnvironment;

public class RepositoryInTypeModeID
    extends TaggedResourceID
{
    
    private static final long serialVersionUID = 1L;
    
    
    /**
     * Assigned once in the constructor and never null afterwards: the type-mode environment for a
     * named repository, otherwise the default environment.
     */
    private ResourceEnvironment resourceEnv;
    

    /**
     * Constructs a RepositoryInTypeModeID by parsing the given resource URN.
     */
    public RepositoryInTypeModeID( String resourceURN )
    {
        this( new RepositoryInTypeModeIDBuilder().parseResourceURN( resourceURN ) );
    }
 
    RepositoryInTypeModeID( RepositoryInTypeModeIDBuilder builder )
    {
        super( builder );
        
        String repositoryName = builder.getRepositoryName();
        // A null name skips the lookup entirely, so an ID built from a URN without a "name" tag
        // needs no repository access.
        if( repositoryName != null ) {
            boolean repositoryIsManaged = false;

            ControlManager controlMgr = new DefaultControlManager();
            try {
                // The check runs with a new ContentContext on which ContentSecurityHelper has set
                // the delegated admin role.
                ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext( new ContentContext() );
                ContentRepositoryControl repoControl = (ContentRepositoryControl) controlMgr.getControl( ContentRepositoryControl.class );
                repositoryIsManaged = repoControl.isRepositoryManaged( contentContext, repositoryName );
            }
            catch( RepositoryException cause ) {
                // Rethrown as ContentException, which has to be unchecked because the constructor
                // declares nothing; the ID is then never created.
                throw new ContentException( cause );
            }
            finally {
                // Runs on success and on failure, so the control manager created for this single
                // check is always destroyed.
                controlMgr.destroy();
            }

            this.resourceEnv = new RepositoryInTypeModeResourceEnvironment( repositoryIsManaged );
        }
        else {
            this.resourceEnv = new DefaultResourceEnvironment();
        }
    }

    protected RepositoryInTypeModeIDBuilder getResourceIDBuilder()
    {
        @SuppressWarnings("unchecked")
        RepositoryInTypeModeIDBuilder builder = (RepositoryInTypeModeIDBuilder) super.getResourceIDBuilder();
        return builder;
    }

    public ResourceEnvironment getResourceEnvironment()
    {
        return resourceEnv;
    }

    @Override
    protected void setResourcePathTags( boolean canonicalResourceURN, TagMap tags )
    {
        super.setResourcePathTags( canonicalResourceURN, tags );

        String name = getRepositoryName();
        tags.setTag( "name", name );
    }
    
    public String getRepositoryName()
    {
        RepositoryInTypeModeIDBuilder builder = getResourceIDBuilder();
        String name = builder.getRepositoryName();
        return name;
    }


}
