/*
 * Caches the EJB homes of the content repository by JNDI name in a static concurrent map, so each
 * name needs only one JNDI lookup. The type of the bound object is checked before it is stored, so
 * a mismatched object is never cached. remove drops an entry, and the next lookup of that name
 * reads JNDI again.
 */
package com.bea.content;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up the EJB homes of the content repository in JNDI and keeps them, so each home is
 * looked up once.
 */
public class ContentEJBHomeCache {

    /**
     * Shared by all threads; the concurrent map keeps gets and puts from different callers
     * consistent without locking.
     */
    private static final Map<String, Object> homes = new ConcurrentHashMap<String, Object>();

    private ContentEJBHomeCache() {
    }

    /**
     * The home bound at the given JNDI name.
     *
     * @throws NamingException when nothing is bound there
     * @throws ClassCastException when what is bound is not of the home class
     */
    public static Object lookup(String jndiName, Class<?> homeClass) throws NamingException {
        Object home = homes.get(jndiName);
        // Two threads that miss at the same time both look up and both store; the later put
        // replaces the earlier one.
        if (home == null) {
            home = new InitialContext().lookup(jndiName);
            // Checked before the put, so a wrong binding is reported on every call and never
            // cached.
            if (!homeClass.isInstance(home)) {
                throw new ClassCastException(jndiName + " is a " + home.getClass().getName() + ", not a "
                                             + homeClass.getName());
            }
            homes.put(jndiName, home);
        }
        return home;
    }

    /**
     * Forgets the home kept for a JNDI name (after a redeployment).
     */
    public static void remove(String jndiName) {
        homes.remove(jndiName);
    }
}
