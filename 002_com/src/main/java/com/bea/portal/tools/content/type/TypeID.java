package com.bea.portal.tools.content.type;

import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.RepositoryFacadeManager;
import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.resource.ResourceEnvironment;
import com.bea.portal.tools.resource.framework.TaggedResourceID;
import com.bea.portal.tools.resource.internal.DefaultResourceEnvironment;

/**
 * A TypeID represents a typed reference to a type.
 *
 */
public class TypeID extends TaggedResourceID {
    private static final long serialVersionUID = 1;
    
    /**
     * The environment is fixed when the TypeID is constructed and is never reassigned afterwards.
     */
    private ResourceEnvironment resourceEnv;
    
    /**
     * Constructs a TypeID for the specified resource URN.
     * @param resourceURN is the String representation of the TypeID.
     */
    public TypeID(String resourceURN) {
        // The URN is parsed into a builder first, so repository lookup happens in one constructor.
        this(new TypeIDBuilder().parseResourceURN(resourceURN));
    }

    /**
     * Constructs a TypeID from a TypeIDBuilder.
     * @param builder is the TypeIDBuilder used to construct the TypeID.
     */
    TypeID(TypeIDBuilder builder) {
        super(builder);
        String repositoryName = null;
        // The environment comes from the builder's "repo" tag. A known repository name gives a
        // TypeResourceEnvironment carrying that repository's managed flag; no repository gives the
        // default environment.
        RepositoryInTypeModeID repoID = builder.getRepositoryInTypeModeID();
        repositoryName = (repoID == null ? null : repoID.getRepositoryName());
        if (repositoryName != null) {
            // Whenever a repository is present, constructing a TypeID looks up that repository's
            // facade.
            RepositoryFacade repositoryFacade = 
                RepositoryFacadeManager.getRepositoryFacadeManager().getRepositoryFacade(repositoryName);
            boolean repositoryIsManaged = repositoryFacade.isManaged();
            resourceEnv = new TypeResourceEnvironment(repositoryIsManaged);
        } else {
            resourceEnv = new DefaultResourceEnvironment();
        }
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#getResourceIDBuilder()
     */
    @Override
    protected TypeIDBuilder getResourceIDBuilder() {
        TypeIDBuilder result =  (TypeIDBuilder)super.getResourceIDBuilder();
        return result;
    }

    /**
     * @return the resource environment, which depends on whether the type's repository is managed.
     */
    public ResourceEnvironment getResourceEnvironment() {
        return resourceEnv;
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
     */
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        // "repo" holds the canonical URN of the RepositoryInTypeModeID, not of the plain
        // RepositoryID. "repo" and "name" are the tag names TypeIDBuilder reads back.
        super.setResourcePathTags(canonicalResourceURN, tags);
        RepositoryInTypeModeID repositoryID = getRepositoryInTypeModeID();
        String repoCanonicalURN = (repositoryID == null ? null : repositoryID.getCanonicalResourceURN());
        tags.setTag("repo", repoCanonicalURN);
        String name = getTypeName();
        tags.setTag("name", name);
    }


    /**
     * @return the RepositoryID of this type.
     */
    public RepositoryID getRepositoryID() {
        TypeIDBuilder builder = getResourceIDBuilder();
        RepositoryID result = builder.getRepositoryID();
        return result;
    }


    /**
     * @return the RepositoryInTypeModeID of this type.
     */
    public RepositoryInTypeModeID getRepositoryInTypeModeID() {
        TypeIDBuilder builder = getResourceIDBuilder();
        RepositoryInTypeModeID result = builder.getRepositoryInTypeModeID();
        return result;
    }


    /**
     * @return the name of the type.
     * @see com.bea.portal.tools.content.type.TypeIDBuilder
     */
    public String getTypeName() {
        TypeIDBuilder builder = getResourceIDBuilder();
        String result = builder.getTypeName();
        return result;
    }
    

}
