// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.ShellType.
package com.bea.netuix.xbeans.netuix;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The shell of a desktop.
 */
public class ShellType extends XmlElement {

    public ShellType(Element element) {
        super(element);
    }

    public String getDefinitionLabel() {
        return attribute("definitionLabel");
    }

    public BodyType getBody() {
        Element e = child("body");
        return e == null ? null : new BodyType(e);
    }
}
