package com.bea.portal.tools.content;

import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.StringUtilities;

/**
 * Resource id builder implementation for node resources. 
 * <p>
 * 
 */
public final class NodeIDBuilder extends TaggedResourceIDBuilder<NodeID> {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructs a default NodeIDBuilder.
     */
    public NodeIDBuilder() {
        super(NodeResourceType.getNodeResourceType());
    }
    
    /* (non-Javadoc)
     * @see com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder#parseResourceURN(java.lang.String)
     */
    public NodeIDBuilder parseResourceURN(String resourceURN) {
    	super.parseResourceURN(resourceURN);
    	return this;
    }   

    /**
     * Returns the repository name as specified by this node resource id builder
     * 
     * @return the repository name as specified by this node resource id builder
     */
    public String getRepositoryName() {
    	// A non-empty path tag takes precedence over the repo tag. For example, path "/Repo/x"
    	// gives "Repo" even if a repo tag is also set.
    	String repositoryName = null;
		String path = tags.getTagValue("path");
		if (!StringUtilities.isNullOrEmpty(path)) {
			NodePath nodePath = new NodePath(path);
			repositoryName = nodePath.getRepositoryName();
		}
		else {
			String repoCanonicalURN = tags.getTagValue("repo");
			if (!StringUtilities.isNullOrEmpty(repoCanonicalURN)) {
				// The repo tag holds a repository canonical URN, so it is parsed back into an ID
				// to recover the plain name.
				RepositoryIDBuilder repoIDBuilder = new RepositoryIDBuilder().parseResourceURN(repoCanonicalURN);
				RepositoryID repoID = repoIDBuilder.createResourceID();
				repositoryName = repoID.getRepositoryName();
			}
		}
        return repositoryName;
    }

    /**
     * Sets the repository that will be specified by this node resource id builder
     * 
     * @param repoCanonicalURN repository canonical urn
     * 
     * @return this NodeIDBuilder
     */
    public NodeIDBuilder setRepositoryName(String repoCanonicalURN) {
    	// The value goes straight into the repo tag, which getRepositoryName parses as a canonical
    	// repository URN. The argument therefore has to be in that form.
    	tags.setTag("repo", repoCanonicalURN);
        return this;
    }
    
    /**
     * Sets the repository id that will be specified by this node resource id builder
     * 
     * @param repositoryID repository id
     * 
     * @return this NodeIDBuilder
     */
    public NodeIDBuilder setRepositoryID(RepositoryID repositoryID) {
    	// A null ID stores a null repo tag.
    	String repoCanonicalURN = (repositoryID == null? null : repositoryID.getCanonicalResourceURN());
    	tags.setTag("repo", repoCanonicalURN);
        return this;
    }
    
    /**
     * Returns the UUID as specified by this node resource id builder
     * 
     * @return the UUID as specified by this node resource id builder
     */
    public String getUUID() {
		String uuid = tags.getTagValue("uuid");
        return uuid;
    }

    /**
     * Sets the UUID that will be specified by this node resource id builder
     * 
     * @param uuid name
     * 
     * @return this NodeIDBuilder
     */
    public NodeIDBuilder setUUID(String uuid) {
    	tags.setTag("uuid", uuid);
        return this;
    }
    
    /**
     * Returns the path as specified by this node resource id builder
     * 
     * @return the path as specified by this node resource id builder
     */
    public NodePath getNodePath() {
		String path = tags.getTagValue("path");
		// An empty path string is treated as no path.
		NodePath nodePath = (StringUtilities.isNullOrEmpty(path)? null : new NodePath(path));
        return nodePath;
    }

    /**
     * Sets the path that will be specified by this node resource id builder
     * 
     * @param path name
     * 
     * @return this NodeIDBuilder
     */
    public NodeIDBuilder setNodePath(String path) {
    	// Stored as given. A value without a leading slash still works, because NodePath accepts
    	// both forms.
    	tags.setTag("path", path);
        return this;
    }
    
    /**
     * Sets the node path that will be specified by this node resource id builder
     * 
     * @param nodePath node path
     * 
     * @return this NodeIDBuilder
     */
    public NodeIDBuilder setNodePath(NodePath nodePath) {
    	String path = (nodePath == null? null : nodePath.getPath());
    	tags.setTag("path", path);
        return this;
    }
    
    /* (non-Javadoc)
     * @see com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder#createResourceID()
     */
    public NodeID createResourceID() {
        // Creating the ID resolves the repository facade through RepositoryFacadeManager whenever
        // a repository name can be derived.
        NodeID nodeResourceID = new NodeID(this);
        return nodeResourceID;
    }
    
}
