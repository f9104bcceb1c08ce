/*
 * Represents a resource identifier as an ordered map of named tags, read from a private copy of
 * its builder. Subclasses choose which tags to write, and both URNs are rebuilt from those tags on
 * every call. The plain URN keeps every written tag in the order written. The canonical URN drops
 * display tags and sorts the rest by name, so it serves as a stable key.
 */
package com.bea.portal.tools.resource.framework;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDBuilder;
import com.bea.portal.tools.resource.ResourceType;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A resource identifier kept as named tags (see {@link TaggedResourceIDBuilder}). Subclasses
 * write their tags in {@link #setResourcePathTags}; tags whose name starts with '#' (such as
 * "#title") are for display and are left out of the canonical URN.
 */
public class TaggedResourceID extends ResourceID
{
    private static final long serialVersionUID = 1L;

    private final TaggedResourceIDBuilder<?> builder;

    /**
     * @param builder the builder holding the tags; the identifier keeps a copy of it
     */
    protected TaggedResourceID(TaggedResourceIDBuilder<?> builder)
    {
        // Copied so that later changes to the caller's builder cannot change this identifier.
        this.builder = (TaggedResourceIDBuilder<?>) builder.copyBuilder();
    }

    /**
     * @return the builder (a copy made for this identifier) holding the tags
     */
    protected TaggedResourceIDBuilder<?> getResourceIDBuilder()
    {
        return builder;
    }

    /**
     * The type comes from the builder copy, so it is fixed when the identifier is made.
     */
    public ResourceType getResourceType()
    {
        return builder.getResourceType();
    }

    /**
     * Writes the tags of this identifier.
     *
     * @param canonicalResourceURN whether the identifying tags are asked for (always true when
     *        the URNs are made; display tags are written either way)
     * @param tags where to write
     */
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
    }

    public String getResourceURN()
    {
        TagMap tags = new TagMap();
        // The plain URN keeps display tags such as "#title" and the order in which the subclass
        // wrote the tags.
        setResourcePathTags(true, tags);
        return ResourceIDBuilder.formatResourceURN(getResourceType().getNamespaceURI(), tags.asMap());
    }

    public String getCanonicalResourceURN()
    {
        TagMap tags = new TagMap();
        setResourcePathTags(true, tags);
        // Sorted by tag name, so the canonical URN does not depend on write order: the tags b=2,
        // #title=Home, a=1 give the map a=1, b=2.
        Map<String, String> canonical = new TreeMap<String, String>();
        for (Map.Entry<String, String> tag : tags.asMap().entrySet())
        {
            if (!tag.getKey().startsWith("#"))
            {
                canonical.put(tag.getKey(), tag.getValue());
            }
        }
        return ResourceIDBuilder.formatResourceURN(getResourceType().getNamespaceURI(), canonical);
    }

    /**
     * The tags of an identifier, in the order written; a tag may have a null value.
     */
    public static class TagMap implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Keeps insertion order; replacing a value leaves the tag where it was first put.
         */
        private final LinkedHashMap<String, String> tags = new LinkedHashMap<String, String>();

        /**
         * Sets a tag, replacing its value if it is set.
         *
         * @param name the tag name
         * @param value the value; may be null
         */
        public void setTag(String name, String value)
        {
            tags.put(name, value);
        }

        /**
         * Adds a tag (replacing its value if it is set).
         *
         * @param name the tag name
         * @param value the value; may be null
         */
        public void addTag(String name, String value)
        {
            tags.put(name, value);
        }

        /**
         * @param name the tag name
         * @return the tag's value, or null when it is not set (or set to null)
         */
        public String getTagValue(String name)
        {
            // A tag set to null and an unset tag both give null; hasTag tells them apart.
            return tags.get(name);
        }

        /**
         * @param name the tag name
         * @return whether the tag is set
         */
        public boolean hasTag(String name)
        {
            return tags.containsKey(name);
        }

        /**
         * @param name the tag name
         */
        public void removeTag(String name)
        {
            tags.remove(name);
        }

        /**
         * @return the tags, read-only, in order
         */
        public Map<String, String> asMap()
        {
            // A read-only view, not a copy: later changes to this map show through it.
            return Collections.unmodifiableMap(tags);
        }

        /**
         * @return a copy of these tags
         */
        public TagMap copy()
        {
            TagMap copy = new TagMap();
            // Keys and values are strings, which cannot change, so the copy and this map are fully
            // independent.
            copy.tags.putAll(tags);
            return copy;
        }

        public String toString()
        {
            return tags.toString();
        }
    }
}
