// Stand-in for the JCR repository that the application server deploys and binds in JNDI for the
// content connector of 048: an Apache Jackrabbit repository (JCR 1.0) kept in files.
package jcr.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Logger;

import javax.jcr.Session;
import javax.jcr.SimpleCredentials;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.jackrabbit.commons.cnd.CndImporter;
import org.apache.jackrabbit.commons.cnd.ParseException;
import org.apache.jackrabbit.core.RepositoryImpl;
import org.apache.jackrabbit.core.config.RepositoryConfig;
import org.apache.jackrabbit.rmi.remote.RemoteRepository;
import org.apache.jackrabbit.rmi.server.ServerAdapterFactory;

import weblogic.application.ApplicationException;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.servlet.internal.ServerStartListener;

/**
 * Creates the JCR repository on the application's start (listed in
 * META-INF/server/jcr-listeners.properties): its files in <code>${portal.data.dir}/jcr</code>,
 * its configuration the resource META-INF/jcr/repository.xml, its node types those of
 * META-INF/jcr/nodetypes.cnd (registered when missing). The repository is bound in JNDI under
 * <code>jcr/repository</code>, where the connector's <code>JNDIRepository</code> finds it, and is
 * shut down on stop. With the setting <code>jcr.rmi.port</code> it is also served over RMI: a
 * registry on that port holds it under the name <code>repository</code>, where the connector's
 * <code>RMIRepository</code> finds it.
 */
public class RepositoryStartListener extends ApplicationLifecycleListener {

    public static final String JNDI_NAME = "jcr/repository";
    public static final String CONFIG_RESOURCE = "META-INF/jcr/repository.xml";
    public static final String NODE_TYPES_RESOURCE = "META-INF/jcr/nodetypes.cnd";
    public static final String RMI_PORT_SETTING = "jcr.rmi.port";
    public static final String RMI_NAME = "repository";

    private static final Logger LOG = Logger.getLogger("jcr.server");

    private RepositoryImpl repository;
    private Registry registry;
    private RemoteRepository remote;

    public void preStart(ApplicationLifecycleEvent evt) throws ApplicationException {
        File home = new File(ServerStartListener.getSetting(ServerStartListener.DATA_DIR_SETTING, "target/data"),
                             "jcr").getAbsoluteFile();
        home.mkdirs();
        ClassLoader loader = getClass().getClassLoader();
        try {
            InputStream in = loader.getResourceAsStream(CONFIG_RESOURCE);
            try {
                repository = RepositoryImpl.create(RepositoryConfig.create(in, home.getPath()));
            } finally {
                in.close();
            }
            registerNodeTypes(loader);
            new InitialContext().rebind(JNDI_NAME, repository);
            LOG.info("JCR repository in " + home + " bound at " + JNDI_NAME);
            String rmiPort = ServerStartListener.getSetting(RMI_PORT_SETTING, null);
            if (rmiPort != null) {
                registry = LocateRegistry.createRegistry(Integer.parseInt(rmiPort));
                remote = new ServerAdapterFactory().getRemoteRepository(repository);
                registry.rebind(RMI_NAME, remote);
                LOG.info("JCR repository served over RMI on port " + rmiPort + " as " + RMI_NAME);
            }
        } catch (Exception e) {
            if (repository != null) {
                repository.shutdown();
                repository = null;
            }
            throw new ApplicationException("Cannot start the JCR repository in " + home, e);
        }
    }

    public void preStop(ApplicationLifecycleEvent evt) {
        if (repository == null) {
            return;
        }
        try {
            if (registry != null) {
                UnicastRemoteObject.unexportObject(remote, true);
                UnicastRemoteObject.unexportObject(registry, true);
                registry = null;
            }
        } catch (java.rmi.NoSuchObjectException e) {
            LOG.warning("Cannot stop serving the repository over RMI: " + e);
        }
        try {
            new InitialContext().unbind(JNDI_NAME);
        } catch (NamingException e) {
            LOG.warning("Cannot unbind " + JNDI_NAME + ": " + e);
        }
        repository.shutdown();
        repository = null;
    }

    /** Registers the node types of the resource that the repository does not have yet. */
    private void registerNodeTypes(ClassLoader loader)
        throws javax.jcr.RepositoryException, IOException, ParseException {
        Session session = repository.login(new SimpleCredentials("admin", new char[0]));
        try {
            InputStream in = loader.getResourceAsStream(NODE_TYPES_RESOURCE);
            try {
                CndImporter.registerNodeTypes(new InputStreamReader(in, "UTF-8"), session, false);
            } finally {
                in.close();
            }
        } finally {
            session.logout();
        }
    }
}
