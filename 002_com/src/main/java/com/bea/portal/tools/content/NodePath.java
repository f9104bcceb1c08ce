package com.bea.portal.tools.content;

import com.bea.portal.tools.util.StringUtilities;

import java.io.Serializable;

/**
 * Represents the path of a content item node
 * <p>
 *
 */
public final class NodePath implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;
    
    /**
     * Split lazily on the first getRepositoryName call, then cached. This stays valid because path
     * is final.
     */
    private String[] elements;

    public NodePath(String path) {
        this.path = path;
    }
    
	/**
     * Returns the repository name as specified by this node path
     * 
     * @return the repository name as specified by this node path
	 */
    public String getRepositoryName() {
        if (elements == null) {
            if (!StringUtilities.isNullOrEmpty(path)) {
                // A leading slash is dropped, so "/Repo/a" and "Repo/a" both give "Repo". A null
                // or empty path gives null. "/" gives an empty name.
                if (path.startsWith("/"))
                    elements = path.substring(1).split("/");
                else
                    elements = path.split("/");
            }
        }
        String repositoryName = (elements == null || elements.length == 0 ? null : elements[0]);
        return repositoryName;
    }

    /**
     * Return the string representing this node path
     * 
     * @return the string representing this node path
     */
    public String getPath() {
        return path;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	return path;
    }

}
