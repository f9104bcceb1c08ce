package com.bea.portal.tools.content.type;

import com.bea.portal.tools.content.repository.RepositoryResourceEnvironment;

/**
 * The TypeResourceEnvironment defines per-resource environment variables that are dependent on the managed
 * state of a repository.
 *
 */
public final class TypeResourceEnvironment extends RepositoryResourceEnvironment {
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a TypeResourceEnvironment.
     * @param repositoryIsManaged is true if the repository is managed, false if it is not managed.
     */
    public TypeResourceEnvironment(boolean repositoryIsManaged) {
        // The managed flag is passed through unchanged. TypeID uses this class only when its
        // repository name is known.
        super(repositoryIsManaged);
    }

}
