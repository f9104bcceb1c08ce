/*
 * Content resource entry built entirely by the ViewHolderBean constructor from its DOM element,
 * with no state of its own.
 */
package com.bea.p13n.display.config;

import org.w3c.dom.Element;

/**
 * The templates of a content type: &lt;content-resource&gt; with the type
 * name ("*" for any), default URIs and views.
 */
public class ContentResourceBean extends ViewHolderBean
{
    ContentResourceBean(Element e)
    {
        super(e);
    }
}
