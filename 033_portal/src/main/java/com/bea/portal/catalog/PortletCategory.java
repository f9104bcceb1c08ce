/*
 * Holds one node of the portlet catalog tree. The constructor builds the node's identifier from
 * the web application name and path, links the node to its parent and takes its list of portlets
 * read-only. Nothing changes after that, and equality and hashing rest on the identifier alone.
 */
package com.bea.portal.catalog;

import com.bea.portal.model.NamedIdentifier;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A category of the portlet catalog of a portal: its place in the tree of
 * categories and the portlets filed in it. Its identifier's id is
 * <code>/WEBAPP/PATH/</code>, the path being the titles of the categories from
 * below the root down to it, joined with '/'.
 */
public class PortletCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private final CategoryIdentifier identifier;
    private final PortletCategory parent;
    private final boolean rootCategory;
    private final List terminalObjects;

    PortletCategory(String webAppName, String path, PortletCategory parent, boolean rootCategory,
                    List terminalObjects) {
        // For web app "portal" and path "News/Sports" the id is "/portal/News/Sports/", while the
        // bare path goes in as the second argument.
        this.identifier = new CategoryIdentifier("/" + webAppName + "/" + path + "/", path);
        this.parent = parent;
        this.rootCategory = rootCategory;
        // The list is wrapped, not copied. Callers of getTerminalObjects cannot change it, but
        // later changes made through the list passed in still show.
        this.terminalObjects = Collections.unmodifiableList(terminalObjects);
    }

    /** The identifier of a category. */
    public static class CategoryIdentifier extends NamedIdentifier {

        private static final long serialVersionUID = 1L;

        CategoryIdentifier(String id, String path) {
            super(id, path);
        }
    }

    public CategoryIdentifier getIdentifier() {
        return identifier;
    }

    /** @return the category above, or null for the root */
    public PortletCategory getParent() {
        return parent;
    }

    public boolean isRootCategory() {
        return rootCategory;
    }

    /** @return the portlets ({@link com.bea.portal.model.PortletIdentifier}) filed in the category */
    public List getTerminalObjects() {
        return terminalObjects;
    }

    /**
     * Delegates to the identifier's equals, so parent, root flag and portlets play no part in
     * equality.
     */
    public boolean equals(Object other) {
        return other instanceof PortletCategory && identifier.equals(((PortletCategory) other).identifier);
    }

    public int hashCode() {
        return identifier.hashCode();
    }

    public String toString() {
        return "PortletCategory[" + identifier + "]";
    }
}
