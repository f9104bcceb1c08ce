/*
 * Identifies a content repository by a tagged resource URN whose repository name sits in the
 * "name" tag, and decides at construction which resource environment applies. Both constructors
 * end in the builder-based one. That constructor asks the content repository control whether the
 * named repository is managed and wraps the answer in a RepositoryResourceEnvironment. When no
 * name is present it uses a DefaultResourceEnvironment instead.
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

public class RepositoryID
    extends TaggedResourceID
{
    
    private static final long serialVersionUID = 1L;
    
    
    /**
     * Set once by the constructor and not null after it: the managed or unmanaged environment for
     * a named repository, otherwise the default one.
     */
    private ResourceEnvironment resourceEnv;

    
    /**
     * Constructs a RepositoryID by parsing the given resource URN.
     */
    public RepositoryID( String resourceURN )
    {
        this( new RepositoryIDBuilder().parseResourceURN( resourceURN ) );
    }
 
    RepositoryID( RepositoryIDBuilder builder )
    {
        super( builder );
        
        String repositoryName = builder.getRepositoryName();
        // With no name there is nothing to look up, so no control manager is created and no
        // repository call is made.
        if( repositoryName != null ) {
            boolean repositoryIsManaged = false;

            ControlManager controlMgr = new DefaultControlManager();
            try {
                // The managed check runs under a fresh ContentContext that ContentSecurityHelper
                // gives the delegated admin role.
                ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext( new ContentContext() );
                ContentRepositoryControl repoControl = (ContentRepositoryControl) controlMgr.getControl( ContentRepositoryControl.class );
                repositoryIsManaged = repoControl.isRepositoryManaged( contentContext, repositoryName );
            }
            catch( RepositoryException cause ) {
                // ContentException must be unchecked, since the constructor declares no throws
                // clause; construction fails and no ID is produced.
                throw new ContentException( cause );
            }
            finally {
                // Runs whether the lookup succeeds or throws, so each construction releases the
                // control manager it created for this one call.
                controlMgr.destroy();
            }

            this.resourceEnv = new RepositoryResourceEnvironment( repositoryIsManaged );
        }
        else {
            this.resourceEnv = new DefaultResourceEnvironment();
        }
    }

    protected RepositoryIDBuilder getResourceIDBuilder()
    {
        @SuppressWarnings("unchecked")
        RepositoryIDBuilder builder = (RepositoryIDBuilder) super.getResourceIDBuilder();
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
        RepositoryIDBuilder builder = getResourceIDBuilder();
        String name = builder.getRepositoryName();
        return name;
    }
    
    
    
}
