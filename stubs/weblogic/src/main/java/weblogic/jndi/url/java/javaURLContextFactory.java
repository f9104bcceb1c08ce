// Stand-in for the application server's JNDI client: the "java:" URL context (java:comp/env/...).
package weblogic.jndi.url.java;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import weblogic.jndi.internal.MemoryContext;

/**
 * Resolves "java:" names in the same in-memory namespace as every other name, so that a
 * container's own "java:" context (listed by a library's jndi.properties) does not take them.
 */
public class javaURLContextFactory implements ObjectFactory {

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
        return new MemoryContext(environment);
    }
}
