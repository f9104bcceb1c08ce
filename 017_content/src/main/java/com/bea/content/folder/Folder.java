/*
 * Describes one folder type of a repository: its name, its object class, the name shown, the view
 * property and whether it is badged, all fixed at construction. The nested Choice turns a view
 * property value into a sort of the folder's children, falling back to sorting by a named property
 * when the value names no fixed choice.
 */
package com.bea.content.folder;

import com.bea.content.ObjectClass;

import java.io.Serializable;

/**
 * A folder type of a repository: an object class whose nodes the tools show as folders. A
 * badged folder is shown with its own icon; the view property is the property of a folder
 * node whose value the tools show in place of the node's name.
 */
public class Folder implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * What the view property of a folder node may name: how the folder's children are sorted.
     * A value that names none of the choices is {@link #PROPERTY}: the name of the property of
     * the children to sort by.
     */
    public enum Choice {
        /** In the order the children were placed (no sort). */
        ORDERED_POSITION("orderedPosition"),
        /** By the date the children were last modified. */
        MODIFIED_DATE("modifiedDate"),
        /** By the names of the children. */
        NODE_NAME("name"),
        /** By the property the value names. */
        PROPERTY(null);

        /**
         * Null only for PROPERTY, which getChoice therefore skips before comparing.
         */
        private final String sortName;

        private Choice(String sortName) {
            this.sortName = sortName;
        }

        /**
         * The property of the children the choice sorts by (null for {@link #PROPERTY}).
         */
        public String getSortName() {
            return sortName;
        }

        /**
         * The choice a view property value names (the choice's name or its sort name, in any
         * case), else {@link #PROPERTY}.
         */
        public static Choice getChoice(String value) {
            // Matches a choice by its constant name or its sort name, ignoring case: name and
            // NODE_NAME both give NODE_NAME, while title gives PROPERTY. A null value matches
            // nothing and also gives PROPERTY.
            for (Choice c : values()) {
                if (c != PROPERTY && (c.name().equalsIgnoreCase(value) || c.sortName.equalsIgnoreCase(value))) {
                    return c;
                }
            }
            return PROPERTY;
        }
    }

    /** The name of the folder kind of the repository's default folder type. */
    public static final String DEFAULT_FOLDER_NAME = "CM_FOLDER_BADGE";

    private final String name;
    private final ObjectClass objectClass;
    private final String displayName;
    private final String viewPropertyName;
    private final boolean badged;

    /**
     * Values are kept as given, with no checks; a null object class is allowed and is shown as
     * null by toString.
     */
    public Folder(String name, ObjectClass objectClass, String displayName, String viewPropertyName, boolean badged) {
        this.name = name;
        this.objectClass = objectClass;
        this.displayName = displayName;
        this.viewPropertyName = viewPropertyName;
        this.badged = badged;
    }

    public String getName() {
        return name;
    }

    public ObjectClass getObjectClass() {
        return objectClass;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getViewPropertyName() {
        return viewPropertyName;
    }

    public boolean isBadged() {
        return badged;
    }

    @Override
    public String toString() {
        return "Folder[" + name + "," + (objectClass == null ? null : objectClass.getName()) + "]";
    }
}
