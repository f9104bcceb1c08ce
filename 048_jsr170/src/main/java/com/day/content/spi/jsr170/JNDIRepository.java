package com.day.content.spi.jsr170;

import com.bea.content.RepositoryException;
import com.bea.p13n.util.debug.Debug;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JNDIRepository implements the content API from a JSR-170 repository, which
 * can be found under a JNDI lookup.
 */
public class JNDIRepository extends AbstractRepository {

    /**
     * Property that names the JNDI binding. When it is missing, "repository" is looked up.
     */
    public static final String JNDI_NAME = "jsr170.jndi.name";

    private static final Debug DEBUG = Debug.getInstance(JNDIRepository.class);

    /**
     * Creates a jsr170 repository from a JNDI lookup.
     *
     * @return the jsr170 repository instance.
     *
     * @throws RepositoryException if an error occurs.
     */
    protected javax.jcr.Repository createRepository() throws RepositoryException {
        Object object;
        try {
            // The InitialContext takes its environment from system properties or jndi.properties.
            // A lookup failure is rethrown with its cause.
            InitialContext context = new InitialContext();
            object = context.lookup(getJNDIName());
        } catch (NamingException e) {
            String msg = "Unable to lookup repository in JNDI.";
            DEBUG.out(msg, e);
            throw new RepositoryException(msg, e);
        }
        // The bound object must implement javax.jcr.Repository. getRepository caches the result,
        // so a successful lookup happens once per instance.
        if (object instanceof javax.jcr.Repository) {
            return (javax.jcr.Repository) object;
        } else {
            String msg = "Object bound not of type javax.jcr.Repository: " +
                    "found a (" + object.getClass().getName() + ")";
            DEBUG.out(msg);
            throw new RepositoryException(msg);
        }
    }

    /**
     * Returns the JNDI name the repository can be found under.
     *
     * @return the JNDI name.
     */
    private String getJNDIName() {
        // The default is used both when no properties are set and when the key is absent.
        if (this.properties != null) {
            String jndiName = this.properties.getProperty(JNDI_NAME);
            if (jndiName != null) {
                return jndiName;
            }
        }
        // default jndi name
        return "repository";
    }
}
