package schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    /**
     * Built once during class initialization, so a failure below surfaces as an initializer error
     * on first use.
     */
    public static final SchemaTypeSystem typeSystem = loadTypeSystem();
    static Class holderClass;
    static Class classClass;

    private TypeSystemHolder()
    {
    }

    private static final SchemaTypeSystem loadTypeSystem()
    {
        try {
            // Loads the implementation through this holder's class loader and passes this class to
            // its constructor; both lookups are cached in the static fields.
            return (SchemaTypeSystem)Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, (holderClass == null ? (holderClass = classForName("schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428.TypeSystemHolder")) : holderClass).getClassLoader()).getConstructor(new Class[] { classClass == null ? (classClass = classForName("java.lang.Class")) : classClass }).newInstance(new Object[] { holderClass == null ? (holderClass = classForName("schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428.TypeSystemHolder")) : holderClass });
        }


        catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath." , e);
        } catch (final Exception e) {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }

    static Class classForName(String s)

    {
        try {
            return Class.forName(s);
        }

        catch (ClassNotFoundException classnotfoundexception) {
            // Becomes an Error, which the catch blocks in loadTypeSystem do not intercept.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
}
