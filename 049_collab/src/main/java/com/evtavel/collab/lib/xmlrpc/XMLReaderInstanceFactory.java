package com.evtavel.collab.lib.xmlrpc;

import com.evtavel.collab.lib.pool.IInstanceFactory;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Pool factory for SAX readers. Pooled readers are keyed by the class that getInstanceClass
 * returns.
 */
public class XMLReaderInstanceFactory implements IInstanceFactory {

    public static Class READER_IMPL;

    /**
     * Static initializer.  Create an XMLReader instance and capture its implementation
     * class for holding in pool.
     */
    static {
        // One probe reader is built to learn the concrete class that later instances will have. If
        // creation fails, the pool is keyed by the XMLReader interface instead.
        try {
            Object xmlReader = XMLReaderFactory.createXMLReader();
            READER_IMPL = xmlReader.getClass();
        } catch (Exception e) {
            // Fall back to the XMLReader interface class.
            READER_IMPL = XMLReader.class;
        }
    }

    /**
     * Public constructor.  Does nothing.
     */
    public XMLReaderInstanceFactory() {
    }

    /**
     * Implementation to the IInstanceFactory interface.
     *
     * @throws java.lang.Exception An error occurred creating the instance
     */
    public synchronized Object createInstance()
            throws Exception
    {
        XMLReader reader = XMLReaderFactory.createXMLReader();
        // Turns off external entities and external DTD loading, and turns on secure processing.
        // Each feature is set on its own, so one the parser rejects does not stop the others.
        setFeature(reader, "http://xml.org/sax/features/external-general-entities", false);
        setFeature(reader, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeature(reader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        setFeature(reader, "http://javax.xml.XMLConstants/feature/secure-processing", true);
        return ( reader );
    }

    /**
     * An unrecognized or unsupported feature is ignored, and the reader is still returned.
     */
    private static void setFeature(XMLReader reader, String sName, boolean bValue) {
        try {
            reader.setFeature(sName, bValue);
        } catch (Exception e) {
            // Parser does not support this feature.
        }
    }

    /**
     * Implementation of the IInstanceFactory interface.
     *
     * @return The class representing the pooled object
     */
    public Class getInstanceClass()
    {
        return ( READER_IMPL );
    }

}
