/*
 * Holds one view read from a DOM element: its name, description, URI and preview icon URI.
 */
package com.bea.p13n.display.config;

import org.w3c.dom.Element;

/**
 * A view of a template or content resource: &lt;view&gt; with &lt;name&gt;,
 * &lt;description&gt;, &lt;uri&gt; and &lt;preview-icon-uri&gt;.
 */
public class ViewBean
{
    private String name;
    private String description;
    private String uri;
    private String previewIconUri;

    ViewBean(Element e)
    {
        // Each value comes from the first child element of that name, trimmed, and is null when
        // that element is missing or blank.
        name = DescriptorElement.text(e, "name");
        description = DescriptorElement.text(e, "description");
        uri = DescriptorElement.text(e, "uri");
        previewIconUri = DescriptorElement.text(e, "preview-icon-uri");
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getUri()
    {
        return uri;
    }

    public String getPreviewIconUri()
    {
        return previewIconUri;
    }
}
