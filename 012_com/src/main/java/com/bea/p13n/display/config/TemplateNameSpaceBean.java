/*
 * Holds one template name space read from a DOM element, with its trimmed name and its templates
 * in document order.
 */
package com.bea.p13n.display.config;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The templates of a template group for one name space:
 * &lt;template-name-space&gt; with a name and &lt;template&gt;s.
 */
public class TemplateNameSpaceBean
{
    private String name;
    private TemplateBean[] templates;

    TemplateNameSpaceBean(Element e)
    {
        name = DescriptorElement.text(e, "name");
        templates = readTemplates(e);
    }

    /**
     * Shared with TemplateGroupBean; reads only direct template children.
     */
    static TemplateBean[] readTemplates(Element e)
    {
        List list = DescriptorElement.children(e, "template");
        TemplateBean[] array = new TemplateBean[list.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = new TemplateBean((Element) list.get(i));
        return array;
    }

    /**
     * Exact, case-sensitive scan: unnamed templates are skipped, the first of any duplicates wins,
     * and null finds nothing.
     */
    static TemplateBean lookup(TemplateBean[] templates, String templateName)
    {
        for (int i = 0; i < templates.length; i++) {
            if (templates[i].getName() != null && templates[i].getName().equals(templateName))
                return templates[i];
        }
        return null;
    }

    public String getName()
    {
        return name;
    }

    public TemplateBean[] getTemplates()
    {
        // Returns a copy of the array, so callers cannot reorder or replace the entries; the
        // TemplateBean objects themselves are shared.
        return templates.clone();
    }

    /** @return the template of that name, or null. */
    public TemplateBean lookupTemplate(String templateName)
    {
        return lookup(templates, templateName);
    }
}
