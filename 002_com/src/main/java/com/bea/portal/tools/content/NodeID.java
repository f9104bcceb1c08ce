package com.bea.portal.tools.content;

import com.bea.portal.tools.content.node.NodeResourceEnvironment;
import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryIDBuilder;
import com.bea.portal.tools.resource.ResourceEnvironment;
import com.bea.portal.tools.resource.framework.TaggedResourceID;
import com.bea.portal.tools.resource.internal.DefaultResourceEnvironment;

/**
 * Resource implementation representing a content item or content hierarchy node in a content
 * repository in {@link TaggedResourceID} format
 * <p>
 *
 */
public final class NodeID extends TaggedResourceID {

    private static final long serialVersionUID = 1L;
    
	private ResourceEnvironment resourceEnv;
	
    /**
     * Constructs a node resource id.
     *
     * @param resourceURN resource urn
     */
    public NodeID(String resourceURN) {
        // Parses the URN into a builder, then resolves the environment exactly as a
        // builder-created ID would.
        this(new NodeIDBuilder().parseResourceURN(resourceURN));
    }
    
    /**
     * Constructs a node resource id.
     *
     * @param builder builder
     */
    NodeID(NodeIDBuilder builder) {
        super(builder);

		// The repo tag wins. If it is absent, the name comes from the first path element, e.g.
		// "/Repo/a" gives "Repo".
		String repositoryName = builder.getRepositoryName();
		if (repositoryName == null) {
			NodePath nodePath = builder.getNodePath();
			if (nodePath != null)
				repositoryName = nodePath.getRepositoryName();
		}
		if (repositoryName != null) {
			// The lookup result is used without a null check, so any repository name found here
			// must resolve to a facade.
			RepositoryFacade repositoryFacade = RepositoryFacadeManager.getRepositoryFacadeManager()
					.getRepositoryFacade(repositoryName);
			boolean repositoryIsManaged;
			try {
				repositoryIsManaged = repositoryFacade.isManaged();
			} finally {
				repositoryFacade.destroy();
			}
			// Fixed at construction: a later change to the repository's managed state is not
			// reflected in this ID.
			resourceEnv = new NodeResourceEnvironment(repositoryIsManaged);
		} else {
			// With neither a repo tag nor a path, no repository is looked up.
			resourceEnv = new DefaultResourceEnvironment();
		}
    }
    
    /* (non-Javadoc)
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#getResourceIDBuilder()
     */
    protected NodeIDBuilder getResourceIDBuilder() {
    	NodeIDBuilder builder = (NodeIDBuilder)super.getResourceIDBuilder();
        return builder;
    }
    
    public ResourceEnvironment getResourceEnvironment() {
		return resourceEnv;
	}

    /* (non-Javadoc)
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
     */
    protected void setResourcePathTags(boolean canonicalResourceURN, TaggedResourceID.TagMap tags)
    {
    	super.setResourcePathTags(canonicalResourceURN, tags);
    	NodePath nodePath = getNodePath();
    	// The path takes precedence. An empty path reads as null, so that case falls back to the
    	// repo and uuid tags.
    	if (nodePath != null) {
    		String path = nodePath.getPath();
    		tags.setTag("path", path);
    	}
    	else {
            String repoName = getRepositoryName();
            RepositoryIDBuilder repoIDBuilder = new RepositoryIDBuilder().setRepositoryName(repoName);
            RepositoryID repoID = repoIDBuilder.createResourceID();
            String repoCanonicalURN = repoID.getCanonicalResourceURN();
            // Stores the repository's canonical URN, the form that NodeIDBuilder.getRepositoryName
            // parses back.
            tags.setTag("repo", repoCanonicalURN);
            
    		String uuid = getUUID();
    		tags.setTag("uuid", uuid);
    	}
    }
    
	/**
     * Returns the repository name as specified in this resource
     * 
     * @return the repository name as specified in this resource
	 */
	public String getRepositoryName()
	{
        // Same fallback order as the constructor: repo tag first, then the first path element.
        NodeIDBuilder builder = getResourceIDBuilder();
    	String name = builder.getRepositoryName();
    	if (name == null) {
    		NodePath nodePath = getNodePath();
    		if (nodePath != null)
    			name = nodePath.getRepositoryName();
    	}
    	return name;
	}
	
	/**
     * Returns the UUID as specified in this resource
     * 
     * @return the UUID as specified in this resource
	 */
	public String getUUID()
	{
        NodeIDBuilder builder = getResourceIDBuilder();
    	String name = builder.getUUID();
    	return name;
	}
	
	/**
     * Returns the node path as specified in this resource
     * 
     * @return the node path as specified in this resource
	 */
	public NodePath getNodePath()
	{
        NodeIDBuilder builder = getResourceIDBuilder();
    	NodePath nodePath = builder.getNodePath();
    	return nodePath;
	}
	
}
