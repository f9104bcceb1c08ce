/*
 * Supplies a SAX parser with DTDs and schemas from the class path, looking up the part of the
 * system id after its last '/'. Anything not found resolves to an empty document, so the parser
 * never opens the system id itself. The shared instance keeps no state, so one resolver serves all
 * parsers.
 */
package com.bea.p13n.util;

import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the DTDs and schemas XML documents refer to from the class path
 * (a resource named like the last segment of the system id), never from the
 * network; an entity that is not on the class path resolves to nothing.
 */
public class DefaultEntityResolver implements EntityResolver {

    private static final Debug debug = Debug.getInstance(DefaultEntityResolver.class);

    /** The resolver to use. */
    public static final DefaultEntityResolver instance = new DefaultEntityResolver();

    protected DefaultEntityResolver() {
    }

    public InputSource resolveEntity(String publicId, String systemId) {
        if (systemId != null) {
            // lastIndexOf gives -1 when there is no '/', so the whole system id becomes the name;
            // a system id ending in /dtd/web.dtd looks up web.dtd.
            String name = systemId.substring(systemId.lastIndexOf('/') + 1);
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = DefaultEntityResolver.class.getClassLoader();
            }
            InputStream in = loader.getResourceAsStream(name);
            if (in != null) {
                InputSource source = new InputSource(in);
                source.setPublicId(publicId);
                source.setSystemId(systemId);
                return source;
            }
        }
        if (debug.ON) {
            debug.out("Entity not on the class path, resolved to nothing: " + systemId);
        }
        // An empty source is returned instead of null, since a null return lets the parser open
        // the system id itself.
        InputSource empty = new InputSource(new StringReader(""));
        empty.setSystemId(systemId);
        return empty;
    }
}
