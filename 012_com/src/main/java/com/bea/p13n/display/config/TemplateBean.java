/*
 * Template entry built entirely by the ViewHolderBean constructor from its DOM element, with no
 * state of its own.
 */
package com.bea.p13n.display.config;

import org.w3c.dom.Element;

/**
 * A template of a template group: &lt;template&gt; with a name, default URIs
 * and views.
 */
public class TemplateBean extends ViewHolderBean
{
    TemplateBean(Element e)
    {
        super(e);
    }
}
