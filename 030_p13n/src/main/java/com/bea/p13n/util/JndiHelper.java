/*
 * Wraps JNDI lookups. getContext makes a fresh InitialContext. lookupNarrow looks a name up,
 * closes the context and checks the object's type. lookupDataSource builds on lookupNarrow and
 * insists that a DataSource is bound. Nothing is cached, so each lookup opens and closes its own
 * context.
 */
package com.bea.p13n.util;

import com.bea.p13n.util.debug.Debug;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Looks up homes, data sources and other objects in the naming service of
 * the server the code runs in.
 */
public class JndiHelper {

    private static final Debug debug = Debug.getInstance(JndiHelper.class);

    private JndiHelper() {
    }

    /**
     * Returns the initial naming context of the server.
     * @return Context
     * @throws NamingException if the naming service cannot be reached
     */
    public static Context getContext() throws NamingException {
        return new InitialContext();
    }

    /**
     * Looks an object up by name and checks that it is of the expected type.
     * @param name the JNDI name
     * @param type the type the object must have, e.g. a home interface
     * @return the object found
     * @throws NamingException if nothing is bound under the name, or the object bound
     *   there is not of the expected type
     */
    public static Object lookupNarrow(String name, Class type) throws NamingException {
        Context context = getContext();
        Object found;
        try {
            found = context.lookup(name);
        } finally {
            // The context is closed even when the lookup throws, and the NamingException still
            // reaches the caller.
            context.close();
        }
        if (debug.ON) {
            debug.out("Looked up " + name + ": " + found);
        }
        // A null binding or a null type passes unchecked, so callers that need an object must test
        // for null themselves, as lookupDataSource does.
        if (found != null && type != null && !type.isInstance(found)) {
            throw new NamingException("Object bound to " + name + " is a " +
                                      found.getClass().getName() + ", not a " + type.getName());
        }
        return found;
    }

    /**
     * Looks a data source up by name.
     * @param name the JNDI name of the data source
     * @return DataSource
     * @throws NamingException if no data source is bound under the name
     */
    public static DataSource lookupDataSource(String name) throws NamingException {
        Object found = lookupNarrow(name, DataSource.class);
        // lookupNarrow has already rejected objects that are not DataSources, so only null is left
        // to check and the cast cannot fail.
        if (found == null) {
            throw new NamingException("No data source bound to " + name);
        }
        return (DataSource) found;
    }
}
