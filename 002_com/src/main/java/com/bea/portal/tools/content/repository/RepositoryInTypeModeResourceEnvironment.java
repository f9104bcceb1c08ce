/*
 * Gives type-mode IDs their own environment class while keeping the parent's naming: "mgdRepo"
 * when managed, else "default".
 */
package com.bea.portal.tools.content.repository;

public class RepositoryInTypeModeResourceEnvironment
    extends RepositoryResourceEnvironment
{
    private static final long serialVersionUID = 1L;

    public RepositoryInTypeModeResourceEnvironment( boolean repositoryIsManaged )
    {
        super( repositoryIsManaged );
    }
}
