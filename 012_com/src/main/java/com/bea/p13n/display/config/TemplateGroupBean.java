/*
 * Holds one template group read from a DOM element: its name, default URIs, the templates directly
 * under the group and its template name spaces, each found by exact name.
 */
package com.bea.p13n.display.config;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A group of templates: &lt;template-group&gt; with a name, default URIs,
 * &lt;template&gt;s and &lt;template-name-space&gt;s.
 */
public class TemplateGroupBean
{
    private String name;
    private String defaultTemplateUri;
    private String defaultTemplatePreviewIconUri;
    private TemplateBean[] templates;
    private TemplateNameSpaceBean[] nameSpaces;

    TemplateGroupBean(Element e)
    {
        // Each text value is trimmed, and is null when its element is missing or blank.
        name = DescriptorElement.text(e, "name");
        defaultTemplateUri = DescriptorElement.text(e, "default-template-uri");
        defaultTemplatePreviewIconUri = DescriptorElement.text(e, "default-template-preview-icon-uri");
        // Reuses TemplateNameSpaceBean's reader, taking only template children directly under the
        // group.
        templates = TemplateNameSpaceBean.readTemplates(e);
        List list = DescriptorElement.children(e, "template-name-space");
        nameSpaces = new TemplateNameSpaceBean[list.size()];
        for (int i = 0; i < nameSpaces.length; i++)
            nameSpaces[i] = new TemplateNameSpaceBean((Element) list.get(i));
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

    /** @return the template of that name, or null. */
    public TemplateBean lookupTemplate(String templateName)
    {
        // Searches only group-level templates, exact and case-sensitive, with the first match
        // winning; templates inside a name space are reached through lookupTemplateNameSpace.
        return TemplateNameSpaceBean.lookup(templates, templateName);
    }

    /** @return the name space of that name, or null. */
    public TemplateNameSpaceBean lookupTemplateNameSpace(String nameSpace)
    {
        // Linear scan in document order: unnamed name spaces are skipped, and a null argument
        // finds nothing.
        for (int i = 0; i < nameSpaces.length; i++) {
            if (nameSpaces[i].getName() != null && nameSpaces[i].getName().equals(nameSpace))
                return nameSpaces[i];
        }
        return null;
    }
}
