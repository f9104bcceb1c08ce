/*
 * Holds an immutable reference from a role to a policy's resource, made of display name, web
 * application and resource id. It compares references field by field with null-safe equality and
 * prints all three fields.
 */
package com.bea.jsptools.roles;

import java.io.Serializable;

/**
 * A reference from a role to a policy that names it: the resource's display name, its web
 * application and its resource id. Two references are equal when all three are.
 */
public class RolePolicyRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String webAppName;
    private final String resourceId;

    public RolePolicyRef(String name, String webAppName, String resourceId)
    {
        this.name = name;
        this.webAppName = webAppName;
        this.resourceId = resourceId;
    }

    public String getName()
    {
        return name;
    }

    public String getWebAppName()
    {
        return webAppName;
    }

    public String getResourceId()
    {
        return resourceId;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof RolePolicyRef))
        {
            return false;
        }
        RolePolicyRef other = (RolePolicyRef) o;
        return same(name, other.name) && same(webAppName, other.webAppName) && same(resourceId, other.resourceId);
    }

    private static boolean same(String a, String b)
    {
        // Two nulls count as the same, and null never equals a non-null string.
        return (a == null) ? (b == null) : a.equals(b);
    }

    public int hashCode()
    {
        // The web application is left out of the hash, which still agrees with equals because
        // equal references have equal name and resource id. For example, references that differ
        // only in web application share a hash but are not equal.
        return ((name == null) ? 0 : name.hashCode()) * 31 + ((resourceId == null) ? 0 : resourceId.hashCode());
    }

    public String toString()
    {
        return "RolePolicyRef[" + name + ", " + webAppName + ", " + resourceId + "]";
    }
}
