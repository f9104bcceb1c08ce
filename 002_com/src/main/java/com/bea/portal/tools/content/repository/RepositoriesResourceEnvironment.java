package com.bea.portal.tools.content.repository;

/**
 * Resource environment for the repositories resource; records whether any
 * repository is managed.
 * 
 */
public class RepositoriesResourceEnvironment extends RepositoryResourceEnvironment {
    
    private static final long serialVersionUID = 1L;
    
    public RepositoriesResourceEnvironment(boolean anyRepositoryIsManaged) {
        super(anyRepositoryIsManaged);
    }
}
