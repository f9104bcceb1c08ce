package com.day.content.spi.jsr170;

import com.bea.content.AuthenticationException;
import com.bea.content.Credentials;
import com.bea.content.RepositoryException;
import com.bea.content.spi.Repository;
import com.bea.content.spi.Ticket;
import com.bea.p13n.util.debug.Debug;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;

import javax.jcr.LoginException;
import javax.jcr.NoSuchWorkspaceException;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;
import javax.security.auth.Subject;

/**
 * Base class for a JSR-170 based repository implementation. It handles
 * the connect overhead and allows subclasses to implement a different
 * way to acquire the underlying JSR-170 repository instance.
 */
public abstract class AbstractRepository implements Repository {

    /**
     * The JSR-170 workspace name. This property setting is optional.
     */
    public static final String WORKSPACE_NAME = "jsr170.workspace";

    /**
     * Boolean property to hide built-in namespaces and node types. If this
     * property is set to "true", all builtin namespaces and node types are
     * removed when <code>getNamespaces</code> respectively
     * <code>getNodeTypes</code> is called.
     */
    public static final String HIDE_BUILTIN_NAME = "jsr170.hide.builtin";

    /**
     * The mapping scheme for the cm_uid property. Currently two are supported.
     * Paths based on <code>PATH_BASED_MAPPING_VALUE</code> and UUID&gt;s based
     * on <code>UUID_BASED_MAPPING_VALUE</code>. The default is the path based
     * mapping.
     */
    public static final String UID_MAPPING_NAME = "jsr170.uid.mapping";

    public static final String PATH_BASED_MAPPING_VALUE = "path";

    public static final String UUID_BASED_MAPPING_VALUE = "uuid";

    private static final Debug DEBUG =
        Debug.getInstance(AbstractRepository.class);

    /**
     * The JSR-170 repository instance.
     */
    protected javax.jcr.Repository repository;

    /**
     * Our name.
     */
    protected String name;

    /**
     * Optional configuration properties.
     */
    protected Properties properties;

    /**
     * {@inheritDoc}
     */
    public Ticket connect(Credentials credentials)
            throws AuthenticationException, RepositoryException {
        // Without a Subject this falls back to a username/password login with an empty password.
        // The Subject branch calls login with no credentials, so the JCR repository must take the
        // identity from the access control context that Subject.doAs sets up.
        Subject subject = credentials.getSubject();
        if (subject == null) {
            return connect(credentials.getUserName(), "");
        } else {
            // wrap subject to make it readonly
            subject = new Subject(true,
                    subject.getPrincipals(),
                    subject.getPublicCredentials(),
                    subject.getPrivateCredentials());

            // establish jsr170 session with doAs privileges
            try {
                // Subject.doAs binds the read-only copy to the current access control context for
                // the login only. Checked exceptions thrown inside run() reach the caller wrapped
                // in a PrivilegedActionException.
                return (Ticket) Subject.doAs(subject, new PrivilegedExceptionAction() {

                    public Object run() throws Exception {
                        // A null workspace name, which means the property is absent, selects the
                        // repository's default workspace under JSR-170.
                        Session session = getRepository().login(getWorkspaceName());
                        UidMapper uidMapper = getUidMapper(session);
                        return new TicketImpl(name, session, uidMapper, hideBuiltin());
                    }
                });
            } catch (PrivilegedActionException ex) {
                // If there is no wrapped cause, the PrivilegedActionException itself is mapped as
                // a generic repository failure.
                Throwable cause = ex.getCause();
                if (cause == null) {
                    cause = ex;
                }
                // try to find corresponding content api throwable
                if (cause instanceof LoginException) {
                    // Login and workspace failures are rethrown with their message only and no
                    // chained cause. All other failures keep the original throwable as cause.
                    DEBUG.out(cause.getMessage());
                    throw new AuthenticationException(cause.getMessage());
                } else if (cause instanceof NoSuchWorkspaceException) {
                    DEBUG.out(cause.getMessage());
                    throw new RepositoryException(cause.getMessage());
                } else {
                    DEBUG.out(cause);
                    throw new RepositoryException(cause);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public Ticket connect(String username, String password)
            throws AuthenticationException, RepositoryException {
        // setup credentials
        javax.jcr.Credentials cred = new SimpleCredentials(username, password.toCharArray());

        // LoginException and NoSuchWorkspaceException extend javax.jcr.RepositoryException, so
        // their catch blocks must stay before the general one or the code no longer compiles.
        try {
            Session session = getRepository().login(cred, getWorkspaceName());
            UidMapper uidMapper = getUidMapper(session);
            return new TicketImpl(name, session, uidMapper, hideBuiltin());
        } catch (LoginException ex) {
            DEBUG.out(ex.getMessage());
            throw new AuthenticationException(ex.getMessage());
        } catch (NoSuchWorkspaceException ex) {
            DEBUG.out(ex.getMessage());
            throw new RepositoryException(ex.getMessage());
        } catch (javax.jcr.RepositoryException ex) {
            DEBUG.out(ex);
            throw new RepositoryException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * {@inheritDoc}
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * Returns the repository instance, creating it if necessary.
     *
     * @return the jsr170 repository instance.
     *
     * @throws RepositoryException if an error occurs.
     */
    protected synchronized javax.jcr.Repository getRepository()
            throws RepositoryException {
        // The repository is created lazily, once per instance, under this object's lock. If
        // createRepository throws, the field stays null and the next call tries again.
        if (repository == null) {
            repository = createRepository();
        }
        return repository;
    }

    /**
     * Creates an underlying jsr170 repository instance.
     *
     * @return the jsr170 repository instance.
     *
     * @throws RepositoryException if an error occurs.
     */
    protected abstract javax.jcr.Repository createRepository() throws RepositoryException;

    /**
     * Returns null when no properties are set or the key is absent, which makes login use the
     * default workspace.
     */
    private String getWorkspaceName() {
        if (properties != null) {
            return properties.getProperty(WORKSPACE_NAME);
        }
        return null;
    }

    /**
     * Returns a <code>cm_uid</code> mapper for a given session. The default
     * is the path based mapper. The mapping scheme can be configured through
     * the the <code>UID_MAPPING_NAME</code> property.
     *
     * @param session the session.
     * @return an uid mapper.
     */
    private UidMapper getUidMapper(Session session) {
        // Values are matched exactly and case-sensitively. An unknown value, for example "UUID",
        // is only logged and the path-based mapper is used instead.
        UidMapper uidMapper = null;
        if (properties != null) {
            String value = properties.getProperty(UID_MAPPING_NAME);
            if (value != null) {
                if (value.equals(PATH_BASED_MAPPING_VALUE)) {
                    uidMapper = new PathBasedUidMapper(session);
                } else if (value.equals(UUID_BASED_MAPPING_VALUE)) {
                    uidMapper = new UUIDBasedUidMapper(session);
                } else {
                    DEBUG.out("Unknown mapping value: " + value);
                }
            }
        }
        if (uidMapper == null) {
            uidMapper = new PathBasedUidMapper(session);
        }
        return uidMapper;
    }

    /**
     * Return whether to hide builtin namespaces and node types (if set to true).
     */
    private boolean hideBuiltin() {
        if (properties != null) {
            // Only the exact string "true" enables hiding. "TRUE", "yes" or a missing property all
            // leave it disabled.
            return "true".equals(properties.getProperty(HIDE_BUILTIN_NAME));
        }
        return false;
    }
}
