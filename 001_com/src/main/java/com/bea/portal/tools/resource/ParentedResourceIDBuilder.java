/*
 * Holds the tags of a nested resource and turns them into identifiers: the parent is kept as a
 * canonical URN in the "parent" tag and the web application in the "webapp" tag. Reading the
 * parent back parses that URN with an untyped ResourceIDBuilder, then passes it through
 * narrowParentedResourceID, the hook subclasses override to give their parents' class. The setters
 * return the builder, so calls can be chained before createResourceID.
 */
package com.bea.portal.tools.resource;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Builds {@link ParentedResourceID}s: the tags of the resource, the URN of its parent and its web
 * application. Subclasses give the parent in its own identifier class
 * ({@link #narrowParentedResourceID}) and make identifiers of their own class; this builder makes
 * plain ParentedResourceIDs.
 *
 * @param <T> the identifier class
 */
public class ParentedResourceIDBuilder<T extends ParentedResourceID> extends TaggedResourceIDBuilder<T>
{
    private static final long serialVersionUID = 1L;

    /** The tag holding the canonical URN of the parent. */
    static final String PARENT_TAG = "parent";

    /** The tag holding the web application name. */
    static final String WEBAPP_TAG = "webapp";

    /**
     * @param resourceType the type of the identifiers built
     */
    protected ParentedResourceIDBuilder(ParentedResourceType resourceType)
    {
        super(resourceType);
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep this builder's setters.
     */
    public ParentedResourceIDBuilder<T> parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * @return a new identifier of the tags held
     */
    @SuppressWarnings("unchecked")
    public T createResourceID()
    {
        // The unchecked cast always yields a plain ParentedResourceID; builders whose T is a
        // subclass give their own class by overriding this.
        return (T) new ParentedResourceID(this);
    }

    /**
     * @return the URN of the parent, or null when none is set
     */
    protected String getParentResourceURN()
    {
        return tags.getTagValue(PARENT_TAG);
    }

    /**
     * @return the identifier of the parent as the URN gives it (of the parent's type, generic
     *         form), or null when none is set
     */
    public ResourceID getRawParentResourceID()
    {
        String parent = getParentResourceURN();
        // The untyped builder accepts a URN of any type. A registered namespace yields that type's
        // generic identifier, an unregistered one an UnknownResourceID, and badly encoded text a
        // ResourceIDException.
        return (parent == null) ? null : new ResourceIDBuilder().parseResourceURN(parent).createResourceID();
    }

    /**
     * @return the identifier of the parent in the class {@link #narrowParentedResourceID} gives,
     *         or null when none is set
     */
    public ResourceID getParentResourceID()
    {
        ResourceID raw = getRawParentResourceID();
        return (raw == null) ? null : narrowParentedResourceID(raw);
    }

    /**
     * Sets the resource of the web application that holds this one (its parent).
     *
     * @param parentResourceID the parent; null for none
     * @return this builder
     */
    public ParentedResourceIDBuilder<T> setWebAppResourceID(ResourceID parentResourceID)
    {
        // The canonical URN is stored, so display tags of the parent, such as a title, stay out of
        // this identifier.
        tags.setTag(PARENT_TAG, (parentResourceID == null) ? null : parentResourceID.getCanonicalResourceURN());
        return this;
    }

    /**
     * @return the web application of the resource, or null
     */
    public String getWebApp()
    {
        return tags.getTagValue(WEBAPP_TAG);
    }

    /**
     * @param webApp the web application of the resource; null for none
     * @return this builder
     */
    public ParentedResourceIDBuilder<T> setWebApp(String webApp)
    {
        tags.setTag(WEBAPP_TAG, webApp);
        return this;
    }

    /**
     * Gives the parent in the identifier class of this builder's parents.
     *
     * @param parentedResourceID the parent as parsed from its URN
     * @return the parent (here: as given)
     */
    protected ResourceID narrowParentedResourceID(ResourceID parentedResourceID)
    {
        return parentedResourceID;
    }
}
