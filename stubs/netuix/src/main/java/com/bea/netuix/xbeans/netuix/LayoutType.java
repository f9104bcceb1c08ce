// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.LayoutType.
package com.bea.netuix.xbeans.netuix;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The layout of a page with its placeholders.
 */
public class LayoutType extends XmlElement {

    public LayoutType(Element element) {
        super(element);
    }

    public String getDefinitionLabel() {
        return attribute("definitionLabel");
    }

    public PlaceholderType[] getPlaceholderArray() {
        List<Element> list = children("placeholder");
        PlaceholderType[] array = new PlaceholderType[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = new PlaceholderType(list.get(i));
        }
        return array;
    }
}
