/*
 * Mutable, serializable holder of two values with value-based equals and hashCode. A pair can
 * serve as a map key as long as its public fields are not changed while it is stored.
 */
package com.bea.content.internal.client.common;

import java.io.Serializable;

/**
 * Two values kept together.
 *
 * @param <A> the type of the first
 * @param <B> the type of the second
 */
public class Pair<A, B> implements Serializable {

    private static final long serialVersionUID = 1L;

    public A o1;
    public B o2;

    public Pair(A o1, B o2) {
        this.o1 = o1;
        this.o2 = o2;
    }

    public A getFirst() {
        return o1;
    }

    public B getSecond() {
        return o2;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        // Compares both elements null-safely; because type arguments are erased, the runtime check
        // accepts any Pair.
        return (o1 == null ? p.o1 == null : o1.equals(p.o1)) && (o2 == null ? p.o2 == null : o2.equals(p.o2));
    }

    @Override
    public int hashCode() {
        // Hash combines the element hashes as first * 31 + second, with null counted as 0.
        return (o1 == null ? 0 : o1.hashCode()) * 31 + (o2 == null ? 0 : o2.hashCode());
    }

    @Override
    public String toString() {
        return "(" + o1 + ", " + o2 + ")";
    }
}
