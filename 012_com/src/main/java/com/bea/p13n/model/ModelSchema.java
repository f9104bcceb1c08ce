/*
 * Compiles each schema resource once into a type loader cached by resource name, then parses
 * documents through that loader so they carry the schema's types. The first parse for a resource
 * pays for reading and compiling, and later ones reuse the cached loader.
 */
package com.bea.p13n.model;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * The schemas of the editors' documents (classpath resources), compiled once each; documents
 * parsed with one are typed by it, so that {@link XmlObject#validate} checks them against it.
 */
public final class ModelSchema
{
    /**
     * A plain HashMap, read and written only inside the synchronized loader method.
     */
    private static final Map<String, SchemaTypeLoader> LOADERS = new HashMap<String, SchemaTypeLoader>();

    private ModelSchema()
    {
    }

    /**
     * @param schemaResource the classpath resource of the schema
     * @param xml a document of the schema
     * @return the document, typed by the schema
     * @throws XmlException the document is not well-formed XML
     */
    public static XmlObject parse(String schemaResource, String xml) throws XmlException
    {
        // A null type lets the loader pick the type from the document's root element; line numbers
        // are kept so errors can give locations.
        return loader(schemaResource).parse(xml, null, new XmlOptions().setLoadLineNumbers());
    }

    private static synchronized SchemaTypeLoader loader(String schemaResource) throws XmlException
    {
        // The lookup and the compile both run under the class lock, so two threads asking for the
        // same new schema compile it only once.
        SchemaTypeLoader loader = LOADERS.get(schemaResource);
        if (loader == null)
        {
            InputStream in = ModelSchema.class.getClassLoader().getResourceAsStream(schemaResource);
            if (in == null)
            {
                throw new XmlException("Missing schema " + schemaResource);
            }
            try
            {
                XmlObject schema = XmlObject.Factory.parse(in, new XmlOptions().setLoadLineNumbers());
                // The builtin types link the compiled schema and are joined back in, so both the
                // schema's types and the builtin types resolve.
                loader = XmlBeans.typeLoaderUnion(new SchemaTypeLoader[] {
                    XmlBeans.compileXsd(new XmlObject[] {schema}, XmlBeans.getBuiltinTypeSystem(), null),
                    XmlBeans.getBuiltinTypeSystem()});
            }
            catch (java.io.IOException e)
            {
                throw new XmlException("Cannot read schema " + schemaResource + ": " + e, e);
            }
            finally
            {
                try
                {
                    in.close();
                }
                catch (java.io.IOException ignored)
                {
                    // read already
                }
            }
            // Cached only after a successful compile; a failure throws before this line, so the
            // next call tries again.
            LOADERS.put(schemaResource, loader);
        }
        return loader;
    }
}
