/*
 * Names the environment of resources that have no special one; getName always answers "default".
 */
package com.bea.portal.tools.resource.internal;

import com.bea.portal.tools.resource.ResourceEnvironment;

/**
 * The environment of resources that have no special one: "default".
 */
public class DefaultResourceEnvironment extends ResourceEnvironment
{
    private static final long serialVersionUID = 1L;

    /** The name of the default environment. */
    public static final String NAME = "default";

    public String getName()
    {
        return NAME;
    }
}
