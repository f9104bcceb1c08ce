/*
 * Holds one SchemaTypeSystem, built reflectively when this class is first initialized; any failure
 * is rethrown as a RuntimeException, so class initialization fails.
 */
package schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    /**
     * Assigned once during static initialization, so every reader gets the same instance.
     */
    public static final SchemaTypeSystem typeSystem = loadTypeSystem();

    private TypeSystemHolder()
    {
    }

    private static final SchemaTypeSystem loadTypeSystem()
    {
        try {
            // Loads the implementation through this holder's class loader and passes this class to
            // its constructor.
            return (SchemaTypeSystem)Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader()).getConstructor(new Class[] { Class.class }).newInstance(new Object[] { TypeSystemHolder.class });
        }


        catch (ClassNotFoundException e) {
            // A missing implementation class is reported apart from other reflection errors.
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath." , e);
        } catch (final Exception e) {
            // Covers constructor lookup, access and invocation failures, keeping the cause.
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }
}
