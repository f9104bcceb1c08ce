package schemaorg_apache_xmlbeans.system.s06FFDDC20C90D84C306E7D4A2B663701;

public class TypeSystemHolder {
    /**
     * Built once at class initialisation; a failure here makes the class unusable.
     */
    public static final org.apache.xmlbeans.SchemaTypeSystem typeSystem = loadTypeSystem();
    
    private TypeSystemHolder() {}

    private static final org.apache.xmlbeans.SchemaTypeSystem loadTypeSystem() {
        try {
            // Loaded by reflection through this class's loader, so only the runtime classpath
            // needs the implementation.
            return (org.apache.xmlbeans.SchemaTypeSystem) Class.forName( "org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader( ) ).getConstructor( Class.class ).newInstance( TypeSystemHolder.class );
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException( "Cannot load org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl: make sure xmlbeans.jar is on the classpath.", e);
        }
        catch (Exception e) {
            throw new RuntimeException( "Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xmlbeans.jar correct?", e);
        }
    }
}
