package schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
    public static final SchemaTypeSystem typeSystem;

    private TypeSystemHolder() {
        super();
    }

    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            // Loads the implementation through this holder's own class loader and passes the
            // holder class to its constructor; both lookups are cached in the static fields.
            return (SchemaTypeSystem) Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, (typeSystemHolderClass == null ? (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949.TypeSystemHolder"))
            : typeSystemHolderClass).getClassLoader()).getConstructor(new Class[]{classClass == null ? (classClass = classForName("java.lang.Class"))
            : classClass}).newInstance(new Object[]{typeSystemHolderClass == null ? (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949.TypeSystemHolder"))
            : typeSystemHolderClass});
        } catch(ClassNotFoundException cnfe) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl: make sure xmlbeans.jar is on the classpath.", cnfe);
        } catch(Exception ie) {
            throw new RuntimeException(new StringBuffer().append("Could not instantiate SchemaTypeSystemImpl (").append(ie.toString()).append("): is the version of xmlbeans.jar correct?").toString(), ie);
        }
    }

    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch(ClassNotFoundException e) {
                // Wraps a missing class as an Error, which escapes both catches in loadTypeSystem.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch(Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged.
        throw (T) thrown;
    }

    // Lazily resolved class lookups.
    static Class typeSystemHolderClass;

    static Class classClass;

    static {
        // Runs once; any failure surfaces as ExceptionInInitializerError.
        typeSystem = loadTypeSystem();
    }
}
