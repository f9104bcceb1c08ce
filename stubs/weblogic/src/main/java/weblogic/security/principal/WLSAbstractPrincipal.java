// Stand-in for the application server's API weblogic.security.principal.WLSAbstractPrincipal.
package weblogic.security.principal;

import java.io.Serializable;
import java.security.Principal;

/** A named principal; two are equal when they are of the same class and name. */
public abstract class WLSAbstractPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    protected WLSAbstractPrincipal(String name) {
        if (name == null) {
            throw new IllegalArgumentException("null principal name");
        }
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass()
                && name.equals(((WLSAbstractPrincipal) other).name);
    }

    public int hashCode() {
        return name.hashCode() ^ getClass().getName().hashCode();
    }

    public String toString() {
        return name;
    }
}
