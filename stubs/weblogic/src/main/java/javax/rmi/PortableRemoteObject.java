// Stand-in for the application server's javax.rmi.PortableRemoteObject (gone from the JDK since 11).
package javax.rmi;

/**
 * Narrows a remote reference to a type. The server's objects live in this JVM, so a reference is
 * already of its type: narrowing checks it and returns it.
 */
public class PortableRemoteObject {

    protected PortableRemoteObject() {
    }

    public static Object narrow(Object narrowFrom, Class narrowTo) throws ClassCastException {
        if (narrowFrom == null) {
            return null;
        }
        if (narrowTo == null) {
            throw new NullPointerException("narrowTo");
        }
        // No IIOP stub is built, unlike the JDK class: non-instances always fail.
        if (!narrowTo.isInstance(narrowFrom)) {
            throw new ClassCastException(narrowFrom.getClass().getName() + " is not a " + narrowTo.getName());
        }
        return narrowFrom;
    }
}
