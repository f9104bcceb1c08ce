/*
 * Loads the compiled schema type system once, when the class is initialized, by constructing
 * SchemaTypeSystemImpl reflectively with this class as its argument. The result is shared through
 * one public static field.
 */
package schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1;

/**
 * Holds the compiled type system of the content inventory schema (043_content/src/main/xsd);
 * its index.xsb and per-type .xsb files sit beside this class.
 */
public class TypeSystemHolder {
    /**
     * Because this is a static initializer, a RuntimeException from loadTypeSystem surfaces as
     * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
     */
    public static final org.apache.xmlbeans.SchemaTypeSystem typeSystem = loadTypeSystem();

    private TypeSystemHolder() {}

    private static final org.apache.xmlbeans.SchemaTypeSystem loadTypeSystem() {
        try {
            // Loads and initializes the class through this holder's class loader, then calls its
            // constructor that takes a Class.
            return (org.apache.xmlbeans.SchemaTypeSystem) Class.forName( "org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader( ) ).getConstructor( Class.class ).newInstance( TypeSystemHolder.class );
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException( "Cannot load org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl: make sure xmlbeans.jar is on the classpath.", e);
        }
        catch (Exception e) {
            // Any reflective failure other than a missing class lands here, such as a missing
            // constructor or a constructor that throws.
            throw new RuntimeException( "Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xmlbeans.jar correct?", e);
        }
    }
}
