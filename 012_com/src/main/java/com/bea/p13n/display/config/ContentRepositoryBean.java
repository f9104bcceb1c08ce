/*
 * Holds one repository entry read from a DOM element: its name, default URIs, its own resources
 * and its name spaces, each looked up by exact name.
 */
package com.bea.p13n.display.config;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The templates of a content repository: &lt;content-repository&gt; with
 * the repository name ("*" for any), default URIs,
 * &lt;content-resource&gt;s and &lt;content-name-space&gt;s.
 */
public class ContentRepositoryBean
{
    private String name;
    private String defaultTemplateUri;
    private String defaultTemplatePreviewIconUri;
    private ContentResourceBean[] resources;
    private ContentNameSpaceBean[] nameSpaces;

    ContentRepositoryBean(Element e)
    {
        // Each text value is trimmed, and is null when its element is missing or blank.
        name = DescriptorElement.text(e, "name");
        defaultTemplateUri = DescriptorElement.text(e, "default-template-uri");
        defaultTemplatePreviewIconUri = DescriptorElement.text(e, "default-template-preview-icon-uri");
        // Takes only resources directly under the repository; those inside a name space are kept
        // by that name space.
        resources = ContentNameSpaceBean.readResources(e);
        List list = DescriptorElement.children(e, "content-name-space");
        nameSpaces = new ContentNameSpaceBean[list.size()];
        for (int i = 0; i < nameSpaces.length; i++)
            nameSpaces[i] = new ContentNameSpaceBean((Element) list.get(i));
    }

    public String getName()
    {
        return name;
    }

    public String getDefaultTemplateUri()
    {
        return defaultTemplateUri;
    }

    public String getDefaultTemplatePreviewIconUri()
    {
        return defaultTemplatePreviewIconUri;
    }

    /** @return the content resource of that type name, or null. */
    public ContentResourceBean lookupContentResource(String resourceName)
    {
        // Searches only the repository-level resources. Names are compared exactly, so a resource
        // named * is found only when * itself is asked for.
        return ContentNameSpaceBean.lookup(resources, resourceName);
    }

    /** @return the name space of that name, or null. */
    public ContentNameSpaceBean lookupContentNameSpace(String nameSpace)
    {
        // The first name space with that exact name wins; unnamed name spaces are never returned,
        // and a null argument finds nothing.
        for (int i = 0; i < nameSpaces.length; i++) {
            if (nameSpaces[i].getName() != null && nameSpaces[i].getName().equals(nameSpace))
                return nameSpaces[i];
        }
        return null;
    }
}
