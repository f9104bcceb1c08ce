/*
 * Parses resource URNs into tags and makes identifiers from them. A builder made with a type
 * accepts only URNs of that namespace. The public no-argument builder accepts any namespace and
 * resolves its type at createResourceID time through ResourceType.getResourceType.
 * parseResourceURN replaces the namespace, the original text and the tags together, and
 * createResourceID reads them. formatResourceURN, with the private encode and decode helpers,
 * writes and reads the URL-encoded tag syntax.
 */
package com.bea.portal.tools.resource;

import com.bea.portal.tools.resource.framework.TaggedResourceID;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds resource identifiers from URNs. A URN is the namespace URI of the resource type followed
 * by the tags of the resource: {@code NAMESPACE?name=value&other=value} (names and values
 * URL-encoded; a tag without '=' has no value).
 * <p>
 * This builder takes any URN: it makes an identifier of the URN's type (the generic form, which
 * {@link ResourceID#narrow} turns into the type's own identifier class), or an
 * {@link UnknownResourceID} when no type has that namespace. Subclasses build the identifiers of
 * one type.
 */
public class ResourceIDBuilder implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    /** The tags of the resource. */
    protected TaggedResourceID.TagMap tags = new TaggedResourceID.TagMap();

    /**
     * Null for an untyped builder; then the namespace of the last URN parsed decides the type.
     */
    private ResourceType resourceType;
    private String namespaceURI;
    /**
     * The text last parsed, kept so an unknown type's identifier reuses it verbatim; null until a
     * URN is parsed.
     */
    private String resourceURN;

    /**
     * A builder for URNs of any type.
     */
    public ResourceIDBuilder()
    {
        // With no type and no namespace, createResourceID fails until a URN has been parsed.
        this.resourceType = null;
    }

    /**
     * A builder of identifiers of one type.
     *
     * @param resourceType the type
     */
    protected ResourceIDBuilder(ResourceType resourceType)
    {
        this.resourceType = resourceType;
        this.namespaceURI = (resourceType == null) ? null : resourceType.getNamespaceURI();
    }

    /**
     * @return the type of the identifiers built: the builder's own type, else the type of the URN
     *         parsed (null when unknown)
     */
    public ResourceType getResourceType()
    {
        return (resourceType != null) ? resourceType : ResourceType.getResourceType(namespaceURI);
    }

    /**
     * Sets the type of the identifiers built.
     *
     * @param resourceType the type
     * @return this builder
     */
    public ResourceIDBuilder setResourceType(ResourceType resourceType)
    {
        this.resourceType = resourceType;
        this.namespaceURI = (resourceType == null) ? null : resourceType.getNamespaceURI();
        return this;
    }

    /**
     * Reads the tags of a URN, replacing those held.
     *
     * @param resourceURN the URN
     * @return this builder
     * @throws ResourceIDException the URN is null, or not of this builder's type
     */
    public ResourceIDBuilder parseResourceURN(String resourceURN)
    {
        if (resourceURN == null)
        {
            throw new ResourceIDException("No resource URN");
        }
        int query = resourceURN.indexOf('?');
        // Without '?' the whole URN is the namespace and the identifier has no tags, e.g. "ns"
        // gives namespace "ns".
        String namespace = (query < 0) ? resourceURN : resourceURN.substring(0, query);
        if ((resourceType != null) && !namespace.equals(resourceType.getNamespaceURI()))
        {
            throw new ResourceIDException("The URN " + resourceURN + " is not of the type " + resourceType);
        }
        TaggedResourceID.TagMap parsed = new TaggedResourceID.TagMap();
        if (query >= 0)
        {
            // Example: "ns?a=x%20y&&b" gives a="x y" and b with a null value; the empty pair
            // between the ampersands is skipped.
            for (String pair : resourceURN.substring(query + 1).split("&"))
            {
                if (pair.length() == 0)
                {
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq < 0)
                {
                    parsed.setTag(decode(pair), null);
                }
                else
                {
                    parsed.setTag(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        // The fields change only after every pair has decoded, so a ResourceIDException from
        // decode leaves the builder as it was.
        this.namespaceURI = namespace;
        this.resourceURN = resourceURN;
        this.tags = parsed;
        return this;
    }

    /**
     * @return the identifier of the URN parsed: of its type, or an UnknownResourceID
     */
    public ResourceID createResourceID()
    {
        if (namespaceURI == null)
        {
            // The namespace is set either from the builder's type or by a parse, so only an
            // untyped builder that has parsed nothing gets here.
            throw new ResourceIDException("No resource URN parsed");
        }
        ResourceType type = getResourceType();
        if (type == null)
        {
            // The lookup failed, possibly after loading every resource manager; the identifier
            // gets the parsed text unchanged when there is one.
            return new UnknownResourceID((resourceURN != null) ? resourceURN : formatResourceURN(namespaceURI, tags.asMap()));
        }
        return TaggedResourceIDBuilder.createGenericResourceID(type, tags);
    }

    /**
     * @return a copy of this builder, with its own tags
     */
    protected ResourceIDBuilder copy()
    {
        try
        {
            ResourceIDBuilder copy = (ResourceIDBuilder) super.clone();
            // clone is shallow. The tag map is replaced by tags.copy(), so setting tags on the
            // copy does not reach this builder; the type stays shared.
            copy.tags = tags.copy();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a URN.
     *
     * @param namespaceURI the namespace of the type
     * @param tags the tags, in order
     * @return the URN
     */
    public static String formatResourceURN(String namespaceURI, Map<String, String> tags)
    {
        // Example: namespace "ns" with tags a="x y" and b=null gives "ns?a=x+y&b", and no tags
        // gives "ns" alone; tags follow the map's iteration order.
        StringBuilder sb = new StringBuilder(namespaceURI);
        char separator = '?';
        for (Map.Entry<String, String> tag : tags.entrySet())
        {
            sb.append(separator).append(encode(tag.getKey()));
            if (tag.getValue() != null)
            {
                sb.append('=').append(encode(tag.getValue()));
            }
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String s)
    {
        try
        {
            // UTF-8 is a charset every Java platform must support, so the catch below does not
            // fire in practice.
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s)
    {
        try
        {
            return URLDecoder.decode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
        catch (IllegalArgumentException e)
        {
            // URLDecoder rejects malformed escapes, such as a '%' not followed by two hex digits;
            // that is reported as bad URN text.
            throw new ResourceIDException("Bad URN text " + s, e);
        }
    }
}
