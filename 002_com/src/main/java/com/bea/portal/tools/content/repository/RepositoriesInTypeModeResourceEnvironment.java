package com.bea.portal.tools.content.repository;

/**
 * Resource environment for the repositories in type mode; records whether
 * any repository is managed.
 * 
 */
public class RepositoriesInTypeModeResourceEnvironment extends RepositoriesResourceEnvironment {
    
    private static final long serialVersionUID = 1L;

    /**
     * This adds no state. Only its type sets it apart from RepositoriesResourceEnvironment.
     */
    public RepositoriesInTypeModeResourceEnvironment(boolean anyRepositoryIsManaged) {
        super(anyRepositoryIsManaged);
    }
}
