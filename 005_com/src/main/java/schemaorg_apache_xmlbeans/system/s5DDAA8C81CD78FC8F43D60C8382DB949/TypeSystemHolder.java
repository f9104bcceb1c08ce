/*
 * Builds a single SchemaTypeSystem during class initialization by reflectively constructing the
 * XMLBeans implementation, then exposes it through a static final field.
 */
package schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
    /**
     * Assigned once by the static initializer; if loading throws, class initialization fails with
     * ExceptionInInitializerError.
     */
    public static final SchemaTypeSystem typeSystem;

    private TypeSystemHolder() {
        super();
    }

    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            // Loads the implementation through this holder's own class loader and passes the
            // holder class to its constructor.
            return (SchemaTypeSystem) Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader()).getConstructor(new Class[]{Class.class}).newInstance(new Object[]{TypeSystemHolder.class});
        } catch(ClassNotFoundException cnfe) {
            // A missing implementation class becomes an unchecked exception that points at the
            // classpath.
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl: make sure xmlbeans.jar is on the classpath.", cnfe);
        } catch(Exception ie) {
            // Any other reflective failure, such as a missing constructor, is wrapped with the
            // cause's text.
            throw new RuntimeException(new StringBuffer().append("Could not instantiate SchemaTypeSystemImpl (").append(ie.toString()).append("): is the version of xmlbeans.jar correct?").toString(), ie);
        }
    }

    static {
        // Runs the first time the holder class is initialized.
        typeSystem = loadTypeSystem();
    }
}
