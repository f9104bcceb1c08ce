/*
 * Sorts properties by their ids parsed as numbers. Nulls and properties without a usable numeric
 * uid are pushed to the end instead of causing an error.
 */
package com.bea.content.internal.server.common;

import com.bea.content.ID;
import com.bea.content.Property;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders properties by the numeric uid of their ids, so stored properties come back in the order
 * they were created. Properties without an id (new ones) come after all stored ones and keep
 * their relative order; null entries come last.
 */
public class PropertyIdComparator implements Comparator<Property>, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(Property p1, Property p2) {
        if (p1 == null || p2 == null) {
            // A positive result puts p1 after p2, so null entries sort after everything else and
            // two nulls are equal.
            return p1 == null ? (p2 == null ? 0 : 1) : -1;
        }
        Long id1 = uid(p1.getId());
        Long id2 = uid(p2.getId());
        if (id1 == null || id2 == null) {
            // Ids with no uid, or a uid that is not numeric, compare equal to each other and after
            // numeric ones, so a stable sort keeps their input order.
            return id1 == null ? (id2 == null ? 0 : 1) : -1;
        }
        // Numbers are compared, not strings, so uid "9" comes before uid "10".
        return id1.compareTo(id2);
    }

    private static Long uid(ID id) {
        if (id == null || !id.hasUid()) {
            return null;
        }
        try {
            return Long.valueOf(id.getUid());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
