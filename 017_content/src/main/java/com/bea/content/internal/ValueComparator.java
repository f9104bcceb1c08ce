/*
 * Comparator that orders Value objects by getOrderedPosition, ascending, and treats position 0 and
 * null in special ways. It is Serializable, so a sorted collection holding it can be serialized.
 */
package com.bea.content.internal;

import com.bea.content.Value;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the values of a property by their ordered position. A value without position (0)
 * sorts after the one it is compared with; null values last.
 */
public class ValueComparator implements Comparator<Value>, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(Value v1, Value v2) {
        if (v1 == null || v2 == null) {
            // A null sorts after a non-null value, and two nulls are equal.
            return v1 == null ? (v2 == null ? 0 : 1) : -1;
        }
        int p1 = v1.getOrderedPosition();
        int p2 = v2.getOrderedPosition();
        if (p1 != p2) {
            // Position 0 is treated as one past the other position. Comparing 0 with 3 compares 4
            // with 3, so the value without a position comes after. Two zeros stay equal.
            if (p1 == 0) {
                p1 = p2 + 1;
            } else if (p2 == 0) {
                p2 = p1 + 1;
            }
        }
        return p1 < p2 ? -1 : (p1 == p2 ? 0 : 1);
    }
}
