/*
 * A value object for one classification name. Equality and the hash code depend on the name alone,
 * and two null names count as equal, so instances behave consistently as set members and map keys.
 */
package com.bea.p13n.user;

/**
 * A classification of a user (for example "PremiumCustomer"), as a rule concludes it; scenarios
 * check a user's classifications by name.
 */
public class Classification implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public Classification(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The instanceof test means an instance of a subclass with the same name also compares equal.
     */
    public boolean equals(Object o) {
        return o instanceof Classification
            && (name == null ? ((Classification) o).name == null
                : name.equals(((Classification) o).name));
    }

    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    public String toString() {
        return "Classification[" + name + "]";
    }
}
