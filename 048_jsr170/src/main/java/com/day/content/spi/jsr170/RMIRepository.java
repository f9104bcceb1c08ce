/*
 * Builds a JCR Repository by finding an RMI registry and wrapping the remote repository bound
 * there in a local client adapter. createRepository reads the host, port and bound name from the
 * inherited properties. Each value falls back to a default when properties is null or its key is
 * absent. It then locates the registry, looks up the name and wraps the stub. Every registry or
 * lookup failure is logged and rethrown as a content RepositoryException that keeps the cause.
 */
package com.day.content.spi.jsr170;

import com.bea.content.RepositoryException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.jcr.Repository;

import org.apache.jackrabbit.rmi.client.ClientAdapterFactory;
import org.apache.jackrabbit.rmi.client.ClientRepository;
import org.apache.jackrabbit.rmi.remote.RemoteRepository;

/**
 * <code>RMIRepository</code> connects to a JSR170 repository bound in an RMI
 * registry.
 */
public class RMIRepository extends AbstractRepository {

    /**
     * Keys read from the inherited properties; an absent key selects the default in the matching
     * getter.
     */
    public static final String RMI_HOSTNAME = "jsr170.rmi.hostname";
    public static final String RMI_PORT = "jsr170.rmi.port";
    public static final String RMI_BOUNDNAME = "jsr170.rmi.boundname";

    private static final Debug DEBUG = Debug.getInstance(RMIRepository.class);

    /**
     * {@inheritDoc}
     */
    protected Repository createRepository() throws RepositoryException {
        String hostname = getHostname();
        int port = getPort();
        Registry registry;
        try {
            // getRegistry only builds a local registry reference without contacting the host, so
            // an unreachable host usually shows up as a RemoteException from the lookup below.
            registry = LocateRegistry.getRegistry(hostname, port);
        } catch (RemoteException e) {
            String msg = "Unable to locate registry on " + hostname + ':' + port;
            DEBUG.out(msg, e);
            throw new RepositoryException(msg, e);
        }
        String boundName = getBoundName();
        RemoteRepository remoteRepository;
        // NotBoundException and AccessException are caught before RemoteException because
        // AccessException is a subclass of RemoteException; reversing the order would make its
        // catch unreachable and fail to compile.
        try {
            remoteRepository = (RemoteRepository) registry.lookup(boundName);
        } catch (NotBoundException e) {
            String msg = "Name not bound: " + boundName;
            DEBUG.out(msg, e);
            throw new RepositoryException(msg, e);
        } catch (AccessException e) {
            String msg = "Access denied to bound object: " + boundName;
            DEBUG.out(msg, e);
            throw new RepositoryException(msg, e);
        } catch (RemoteException e) {
            String msg = "Unable to lookup: " + boundName;
            DEBUG.out(msg, e);
            throw new RepositoryException(msg, e);
        }

        // The factory turns the remote stub into a local javax.jcr.Repository, so callers never
        // handle RMI types.
        return new ClientRepository(remoteRepository, new ClientAdapterFactory());
    }

    /**
     * Get the configured hostname, defaults to <code>localhost</code>.
     * @return the configured hostname
     */
    private String getHostname() {
        if (properties != null) {
            String hostname = properties.getProperty(RMI_HOSTNAME);
            if (hostname != null) {
                return hostname;
            }
        }
        return "localhost";
    }

    /**
     * Get the configured port, defaults to <code>1099</code>.
     * @return the configured port
     */
    private int getPort() throws RepositoryException {
        if (properties != null) {
            String portS = properties.getProperty(RMI_PORT);
            if (portS != null) {
                try {
                    // No range check is made, so any integer text is returned as is; text such as
                    // "10x9" fails parsing and becomes "Bad port number configured: 10x9".
                    return Integer.parseInt(portS);
                } catch (NumberFormatException e) {
                    String msg = "Bad port number configured: " + portS;
                    throw new RepositoryException(msg, e);
                }
            }
        }
        // Registry.REGISTRY_PORT is the standard RMI registry port, 1099.
        return Registry.REGISTRY_PORT;
    }

    /**
     * Get the configured binding name, defaults to <code>repository</code>.
     * @return the configured binding name
     */
    private String getBoundName() {
        if (properties != null) {
            String boundName = properties.getProperty(RMI_BOUNDNAME);
            if (boundName != null) {
                return boundName;
            }
        }
        return "repository";
    }
}
