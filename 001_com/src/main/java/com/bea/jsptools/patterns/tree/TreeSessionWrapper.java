/*
 * Wraps a tree root element so it can be kept as a Serializable value, for example in a session.
 */
package com.bea.jsptools.patterns.tree;

import java.io.Serializable;

public class TreeSessionWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * constant for access from <pf:page session="<%= TreeSessionWrapper.ROOT_NODE %>" />
     */
    public static final String ROOT_NODE = "root_node";

    /**
     * This field is transient, so a wrapper that is serialized and restored returns null from
     * getElement.
     */
    private transient ToolsTreeElement element;

    public ToolsTreeElement getElement() {
        return element;
    }

    public TreeSessionWrapper(ToolsTreeElement root) {
        element = root;
    }
}
