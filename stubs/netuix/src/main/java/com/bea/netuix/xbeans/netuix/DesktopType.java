// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.DesktopType.
package com.bea.netuix.xbeans.netuix;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The desktop of a .portal file.
 */
public class DesktopType extends XmlElement {

    public DesktopType(Element element) {
        super(element);
    }

    public String getTitle() {
        return attribute("title");
    }

    public ShellType getShell() {
        Element e = child("shell");
        return e == null ? null : new ShellType(e);
    }
}
