/*
 * Names the resource environment of a repository from one flag: "mgdRepo" when managed, "default"
 * otherwise, with the name fixed at construction.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceEnvironment;

public class RepositoryResourceEnvironment
    extends ResourceEnvironment
{

    private static final long serialVersionUID = 1L;


    /**
     * Also used as the name of the managed entitlement classes on RepositoryResourceType and
     * RepositoryInTypeModeResourceType.
     */
    public static final String MGD_REPO_ENV_NAME = "mgdRepo";


    private String name;


    public RepositoryResourceEnvironment( boolean repositoryIsManaged )
    {
        if( repositoryIsManaged ) {
            this.name = MGD_REPO_ENV_NAME;
        }
        else {
            this.name = "default";
        }
    }


    public String getName()
    {
        return this.name;
    }

}
