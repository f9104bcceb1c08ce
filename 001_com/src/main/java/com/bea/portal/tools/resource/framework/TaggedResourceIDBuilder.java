/*
 * Holds the tag values of a tagged identifier while it is being built, converting typed values to
 * and from text, and has the subclass make the identifier from them. It also makes generic
 * identifiers through a private builder and identifier pair. That identifier writes back every tag
 * it holds, so parsed tags of any type survive until narrowing turns them into the type's own
 * class.
 */
package com.bea.portal.tools.resource.framework;

import com.bea.portal.tools.resource.ResourceIDBuilder;
import com.bea.portal.tools.resource.ResourceType;

import java.util.Map;

/**
 * Builds the {@link TaggedResourceID}s of one resource type: the subclass keeps the values of the
 * identifier as tags ({@link #tags}) and makes the identifier from them.
 *
 * @param <T> the identifier class
 */
public abstract class TaggedResourceIDBuilder<T extends TaggedResourceID> extends ResourceIDBuilder
{
    private static final long serialVersionUID = 1L;

    /**
     * @param resourceType the type of the identifiers built
     */
    protected TaggedResourceIDBuilder(ResourceType resourceType)
    {
        super(resourceType);
    }

    /**
     * Overridden only to narrow the return type, so parsing can be chained with setTagValue and
     * createResourceID.
     */
    public TaggedResourceIDBuilder<T> parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * @return a new identifier of the tags held
     */
    public abstract T createResourceID();

    /**
     * @param name the tag name
     * @return the tag's value, or null
     */
    public String getTagValue(String name)
    {
        return tags.getTagValue(name);
    }

    /**
     * @param name the tag name
     * @param value the value; may be null
     * @return this builder
     */
    public TaggedResourceIDBuilder<T> setTagValue(String name, String value)
    {
        tags.setTag(name, value);
        return this;
    }

    /**
     * Gives a tag's value converted to a type.
     *
     * @param name the tag name
     * @param type String, Integer, Long or Boolean
     * @return the value in that type, or null when the tag has no value
     * @throws NumberFormatException the value is not a number of that type
     */
    public Object getTagValue(String name, Class<?> type)
    {
        String value = getTagValue(name);
        // A missing tag gives null for every type; String needs no conversion.
        if ((value == null) || (type == String.class))
        {
            return value;
        }
        if (type == Integer.class)
        {
            // For example "42" gives 42, while "4.2" or "" throws NumberFormatException.
            return Integer.valueOf(value);
        }
        if (type == Long.class)
        {
            return Long.valueOf(value);
        }
        if (type == Boolean.class)
        {
            // Never throws: only "true", in any letter case, gives TRUE; "yes" or "1" gives FALSE.
            return Boolean.valueOf(value);
        }
        throw new IllegalArgumentException("Tag values are not read as " + type.getName());
    }

    /**
     * @param name the tag name
     * @param value the value, kept as its text; may be null
     * @return this builder
     */
    public TaggedResourceIDBuilder<T> setTagValue(String name, Object value)
    {
        // Stored through String.valueOf, so 7L is kept as "7" and reads back through
        // getTagValue(name, Long.class) as 7.
        return setTagValue(name, (value == null) ? null : String.valueOf(value));
    }

    /**
     * Package-private and final, so TaggedResourceID can take its private copy of any builder
     * without subclasses changing how it is made.
     */
    final ResourceIDBuilder copyBuilder()
    {
        return copy();
    }

    /**
     * Makes the generic identifier of a type: one that holds every tag parsed, which
     * {@link com.bea.portal.tools.resource.ResourceID#narrow} turns into the type's own class.
     *
     * @param resourceType the type
     * @param tags the tags
     * @return the identifier
     */
    public static TaggedResourceID createGenericResourceID(ResourceType resourceType, TaggedResourceID.TagMap tags)
    {
        GenericBuilder builder = new GenericBuilder(resourceType);
        // The tags are copied so that later changes to the caller's map do not reach the
        // identifier.
        builder.tags = tags.copy();
        return builder.createResourceID();
    }

    /**
     * The builder of the generic identifiers.
     */
    private static final class GenericBuilder extends TaggedResourceIDBuilder<TaggedResourceID>
    {
        private static final long serialVersionUID = 1L;

        GenericBuilder(ResourceType resourceType)
        {
            super(resourceType);
        }

        public TaggedResourceID createResourceID()
        {
            return new GenericResourceID(this);
        }
    }

    /**
     * An identifier writing every tag its builder holds.
     */
    private static final class GenericResourceID extends TaggedResourceID
    {
        private static final long serialVersionUID = 1L;

        GenericResourceID(GenericBuilder builder)
        {
            super(builder);
        }

        protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
        {
            super.setResourcePathTags(canonicalResourceURN, tags);
            // Every held tag is written, display ones included; getCanonicalResourceURN then drops
            // those that start with '#'.
            for (Map.Entry<String, String> tag : getResourceIDBuilder().tags.asMap().entrySet())
            {
                tags.setTag(tag.getKey(), tag.getValue());
            }
        }
    }
}
