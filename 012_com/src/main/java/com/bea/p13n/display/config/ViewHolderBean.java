/*
 * Reads one descriptor element's name, description, two default template URIs and its view
 * children once, in the constructor; nothing in this class changes them afterwards. Subclasses in
 * this package pass their element up, and readers then use the getters or look up a single view by
 * name.
 */
package com.bea.p13n.display.config;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Base of the descriptor elements that have a name, default template and
 * preview icon URIs (&lt;default-template-uri&gt;,
 * &lt;default-template-preview-icon-uri&gt;) and views.
 */
public abstract class ViewHolderBean
{
    private String name;
    private String description;
    private String defaultTemplateUri;
    private String defaultTemplatePreviewIconUri;
    private ViewBean[] views;

    /**
     * Package-private, so only classes of this package can build one; views[i] is made from the
     * i-th element of the list, so the array keeps the list's order.
     */
    ViewHolderBean(Element e)
    {
        name = DescriptorElement.text(e, "name");
        description = DescriptorElement.text(e, "description");
        defaultTemplateUri = DescriptorElement.text(e, "default-template-uri");
        defaultTemplatePreviewIconUri = DescriptorElement.text(e, "default-template-preview-icon-uri");
        List list = DescriptorElement.children(e, "view");
        views = new ViewBean[list.size()];
        for (int i = 0; i < views.length; i++)
            views[i] = new ViewBean((Element) list.get(i));
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDefaultTemplateUri()
    {
        return defaultTemplateUri;
    }

    public String getDefaultTemplatePreviewIconUri()
    {
        return defaultTemplatePreviewIconUri;
    }

    public ViewBean[] getViews()
    {
        // Shallow copy of the array: callers can reorder or replace entries without touching this
        // holder, but they share the ViewBean objects.
        return views.clone();
    }

    /** @return the view of that name, or null. */
    public ViewBean lookupView(String viewName)
    {
        // Linear scan that returns the first match, so with duplicate names the earlier view wins;
        // views with a null name are skipped, and a null viewName matches nothing.
        for (int i = 0; i < views.length; i++) {
            if (views[i].getName() != null && views[i].getName().equals(viewName))
                return views[i];
        }
        return null;
    }
}
