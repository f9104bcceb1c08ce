package com.bea.portal.tools.content.node;

import com.bea.portal.tools.content.repository.RepositoryResourceEnvironment;

/**
 *
 * This class represents the resource environment for a ContentNode
 */
public class NodeResourceEnvironment extends RepositoryResourceEnvironment {

    private static final long serialVersionUID = 1L;

    /**
     * The flag is passed unchanged to the repository environment that stores it.
     */
    public NodeResourceEnvironment(boolean repositoryIsManaged) {
        super(repositoryIsManaged);
    }

}
