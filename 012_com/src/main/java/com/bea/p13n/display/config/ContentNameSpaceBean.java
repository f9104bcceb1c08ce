/*
 * Holds one name space read from a DOM element: its trimmed name and its resource entries, with a
 * lookup by resource name.
 */
package com.bea.p13n.display.config;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The content resources of a repository for one name space:
 * &lt;content-name-space&gt; with a name and &lt;content-resource&gt;s.
 */
public class ContentNameSpaceBean
{
    private String name;
    private ContentResourceBean[] resources;

    ContentNameSpaceBean(Element e)
    {
        name = DescriptorElement.text(e, "name");
        resources = readResources(e);
    }

    /**
     * Shared with ContentRepositoryBean; reads only direct content-resource children, so a
     * caller's nested name spaces contribute nothing.
     */
    static ContentResourceBean[] readResources(Element e)
    {
        List list = DescriptorElement.children(e, "content-resource");
        ContentResourceBean[] array = new ContentResourceBean[list.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = new ContentResourceBean((Element) list.get(i));
        return array;
    }

    /**
     * Linear scan with an exact, case-sensitive match. Entries without a name are skipped, the
     * first match wins among duplicates, and a null name finds nothing.
     */
    static ContentResourceBean lookup(ContentResourceBean[] resources, String resourceName)
    {
        for (int i = 0; i < resources.length; i++) {
            if (resources[i].getName() != null && resources[i].getName().equals(resourceName))
                return resources[i];
        }
        return null;
    }

    public String getName()
    {
        return name;
    }

    /** @return the content resource of that type name, or null. */
    public ContentResourceBean lookupContentResource(String resourceName)
    {
        return lookup(resources, resourceName);
    }
}
