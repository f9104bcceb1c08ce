/*
 * Identifies a resource nested in a parent: its URN carries the parent's URN and a web application
 * name next to its own tags. Both values are read from the builder the identifier holds, and
 * setResourcePathTags adds them to the tag map after the superclass's tags.
 */
package com.bea.portal.tools.resource;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The identifier of a resource that lives inside another resource: besides its own tags it holds
 * the URN of its parent (tag "parent") and the web application it belongs to (tag "webapp").
 */
public class ParentedResourceID extends TaggedResourceID
{
    private static final long serialVersionUID = 1L;

    /**
     * @param builder the builder holding the tags; the identifier keeps a copy of it
     */
    protected ParentedResourceID(ParentedResourceIDBuilder<?> builder)
    {
        super(builder);
    }

    /**
     * The cast holds because the only constructor takes a ParentedResourceIDBuilder.
     */
    protected ParentedResourceIDBuilder<?> getResourceIDBuilder()
    {
        return (ParentedResourceIDBuilder<?>) super.getResourceIDBuilder();
    }

    /**
     * @return the identifier of the parent, in the form the builder's type gives it; null when the
     *         resource has no parent
     */
    public ResourceID getParentID()
    {
        // Resolved through the builder's narrowParentedResourceID, so a subclass builder gives the
        // parent in its own identifier class.
        return getResourceIDBuilder().getParentResourceID();
    }

    /**
     * @return the web application of the resource, or null
     */
    public String getWebApp()
    {
        return getResourceIDBuilder().getWebApp();
    }

    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
        // The parent and webapp tags are added whichever form canonicalResourceURN asks for; an
        // unset value adds no tag at all.
        super.setResourcePathTags(canonicalResourceURN, tags);
        ParentedResourceIDBuilder<?> builder = getResourceIDBuilder();
        String parent = builder.getParentResourceURN();
        if (parent != null)
        {
            tags.setTag(ParentedResourceIDBuilder.PARENT_TAG, parent);
        }
        String webApp = builder.getWebApp();
        if (webApp != null)
        {
            tags.setTag(ParentedResourceIDBuilder.WEBAPP_TAG, webApp);
        }
    }
}
