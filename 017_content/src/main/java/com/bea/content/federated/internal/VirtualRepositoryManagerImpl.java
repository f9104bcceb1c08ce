/*
 * Manages the repository configurations held by the RepositoryManager singleton and keeps
 * repository implementations and cached tickets in step with them. Reads return new
 * RepositoryConfig objects, and the public view also clears the password and keeps only the
 * properties the repository lists as public. Create, update and remove change the stored
 * configuration, call the repository's config operations when it offers them, drop the cached
 * ticket where settings change, and fire a content config event. Credential calls first call
 * getConfig and ignore its result, so any failure of that lookup comes before a change.
 */
package com.bea.content.federated.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.content.federated.RepositoryConfig;
import com.bea.content.federated.RepositoryCredential;
import com.bea.content.federated.RepositoryCredentialScope;
import com.bea.content.federated.VirtualRepositoryCapability;
import com.bea.content.federated.events.ContentEventHelperFactory;
import com.bea.content.federated.internal.delegate.RepositoryHelper;
import com.bea.content.federated.internal.delegate.RepositoryManager;
import com.bea.content.federated.internal.delegate.RepositoryManagerThreadLocal;
import com.bea.content.spi.flexspi.Repository;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.SPIRepositoryInterfaces;
import com.bea.content.spi.flexspi.repository.RepositoryConfigOpsV1;
import com.bea.content.spi.flexspi.repository.RepositoryConfigOpsV2;
import com.bea.content.spi.flexspi.ticket.RepositoryOpsV1;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The repository configurations of the content manager (see {@link RepositoryManager}).
 * Creating, changing and removing a configuration also tells the repository implementation,
 * when it takes part (its {@link RepositoryConfigOpsV1}).
 */
public class VirtualRepositoryManagerImpl implements IVirtualRepositoryManager {

    private static final Debug DEBUG = Debug.getInstance(VirtualRepositoryManagerImpl.class);

    /**
     * Fetched on every call rather than kept in a field, so each method uses whatever instance
     * getInstance returns at that moment.
     */
    private static RepositoryManager manager() {
        return RepositoryManager.getInstance();
    }

    public List<String> getRepositoryNames(ContentContext context) {
        return manager().getRepositoryNames();
    }

    /**
     * Copies of the configurations by repository name, in configuration order.
     */
    public Map<String, IRepositoryConfig> getRepositoryConfigMap(ContentContext context) {
        Map<String, IRepositoryConfig> map = new LinkedHashMap<String, IRepositoryConfig>();
        // The map is built new on each call, so adding or removing entries in it leaves the
        // manager's own map unchanged.
        for (Map.Entry<String, IRepositoryConfig> e : manager().getConfigs().entrySet()) {
            map.put(e.getKey(), new RepositoryConfig(e.getValue()));
        }
        return map;
    }

    public IRepositoryConfig getRepositoryConfig(ContentContext context, String repositoryName)
        throws RepositoryException {
        return new RepositoryConfig(manager().getConfig(repositoryName));
    }

    public IRepositoryConfig getPublicRepositoryConfig(ContentContext context, String repositoryName)
        throws RepositoryException {
        IRepositoryConfig config = manager().getConfig(repositoryName);
        RepositoryConfig pub = new RepositoryConfig(config);
        // The password is cleared on the returned object only; config itself is still read below
        // for the property values.
        pub.setPassword(null);
        List<String> publicKeys = null;
        // A repository without the V2 config operations leaves publicKeys null, so setProperties
        // is skipped and pub keeps the properties it got from its constructor.
        ISPIMarker ops = manager().getRepository(repositoryName).getInterface(SPIRepositoryInterfaces.REPOSITORY_CONFIG_OPS_V2);
        if (ops instanceof RepositoryConfigOpsV2) {
            publicKeys = ((RepositoryConfigOpsV2) ops).getRepositoryPublicConfigKeys();
        }
        // With a missing or empty key list nothing is filtered; with keys such as host and port
        // where only host is set, pub ends up holding just host.
        if (publicKeys != null && !publicKeys.isEmpty()) {
            Properties p = new Properties();
            for (String key : publicKeys) {
                String v = config.getProperties().getProperty(key);
                if (v != null) {
                    p.setProperty(key, v);
                }
            }
            pub.setProperties(p);
        }
        return pub;
    }

    public Map<String, String> getRepositoryDescription(ContentContext context, String repositoryName)
        throws RepositoryException {
        return manager().getRepository(repositoryName).getDescription();
    }

    private static RepositoryConfigOpsV1 configOps(Repository r) {
        ISPIMarker ops = r.getInterface(SPIRepositoryInterfaces.REPOSITORY_CONFIG_OPS_V2);
        // Any object implementing RepositoryConfigOpsV1 is returned; null or any other type gives
        // null, and callers then skip the repository call.
        return ops instanceof RepositoryConfigOpsV1 ? (RepositoryConfigOpsV1) ops : null;
    }

    public void createRepositoryConfig(ContentContext context, IRepositoryConfig config) throws RepositoryException {
        NodeValidator.validateContext(context);
        // The repository object is built from config before the configuration is registered, and
        // here it serves only to find its config operations.
        Repository r = manager().createRepository(config);
        RepositoryConfigOpsV1 ops = configOps(r);
        // the repository finds its configuration by name when told of it (050's cache invalidation task)
        manager().addConfig(config);
        // If the repository's own create throws a checked or runtime exception, the configuration
        // just added is removed again and the exception rethrown, so no event fires and the name
        // is not left registered.
        if (ops != null) {
            try {
                ops.createRepository(config);
            } catch (RepositoryException e) {
                manager().removeConfig(config.getName());
                throw e;
            } catch (RuntimeException e) {
                manager().removeConfig(config.getName());
                throw e;
            }
        }
        // Reached only after a successful create; the last argument is true here and in remove,
        // false in update.
        ContentEventHelperFactory.getInstance().fireContentConfigEvent(context, config.getName(), "create repository",
                                                                       config.getName(), true);
    }

    public void updateRepositoryConfig(ContentContext context, IRepositoryConfig config) throws RepositoryException {
        NodeValidator.validateContext(context);
        // The config operations are taken from the repository as it stands before updateConfig is
        // applied.
        RepositoryConfigOpsV1 ops = configOps(manager().getRepository(config.getName()));
        manager().updateConfig(config);
        if (ops != null) {
            ops.updateRepository(config);
        }
        // The cached ticket for this repository is dropped so it is not reused after the
        // configuration changed.
        RepositoryManagerThreadLocal.removeTicket(config.getName());
        ContentEventHelperFactory.getInstance().fireContentConfigEvent(context, config.getName(), "update repository",
                                                                       config.getName(), false);
    }

    public void removeRepositoryConfig(ContentContext context, String repositoryName) throws RepositoryException {
        NodeValidator.validateContext(context);
        // Only configurations the manager marks as runtime ones may be removed; any other fails
        // before anything changes.
        if (!isRemovable(context, repositoryName)) {
            throw new RepositoryException("The content repository " + repositoryName
                                          + " is configured in the program and cannot be removed");
        }
        RepositoryConfigOpsV1 ops = configOps(manager().getRepository(repositoryName));
        if (ops != null) {
            // The repository is told first and the event fires next, and only then are the
            // configuration and ticket removed, so both run while the configuration is still in
            // place.
            ops.removeRepository(repositoryName);
        }
        ContentEventHelperFactory.getInstance().fireContentConfigEvent(context, repositoryName, "remove repository",
                                                                       repositoryName, true);
        manager().removeConfig(repositoryName);
        RepositoryManagerThreadLocal.removeTicket(repositoryName);
    }

    public boolean isRemovable(ContentContext context, String repositoryName) throws RepositoryException {
        // The result is ignored; the call makes a lookup failure surface before the runtime check.
        manager().getConfig(repositoryName);
        return manager().isRuntimeConfig(repositoryName);
    }

    public boolean isLibraryServiceEnabled(ContentContext context, String repositoryName) throws RepositoryException {
        return manager().getConfig(repositoryName).isManaged();
    }

    public int pingRepository(String repositoryName) {
        try {
            // Returns 0 when the check succeeds and 1 on any exception, which is logged through
            // DEBUG instead of thrown.
            RepositoryOpsV1 ops = RepositoryHelper.getRepositoryOps(repositoryName);
            if (ops != null) {
                ops.pingRepository(new ContentContext());
            } else {
                // Without repository operations, getting a ticket is the check, and success counts
                // as reachable.
                RepositoryHelper.getTicket(repositoryName);
            }
            return 0;
        } catch (Exception e) {
            DEBUG.out("Ping of " + repositoryName + " failed", e);
            return 1;
        }
    }

    public boolean hasCapability(ContentContext context, String repositoryName, VirtualRepositoryCapability capability)
        throws AuthorizationException {
        // The capability's delegated name is checked against the taxonomy ContentSecurityHelper
        // builds from the repository name and the literal 'repository'.
        return ContentSecurityHelper.checkCapability(context, ContentSecurityHelper.getRootTaxonomy(repositoryName,
                                                                                                     "repository"),
                                                     capability.getDelegatedCapabilityName());
    }

    public RepositoryCredentialScope getActiveCredentialScope(ContentContext context, String repositoryName)
        throws RepositoryException {
        manager().getConfig(repositoryName);
        return manager().getCredentialScope(repositoryName);
    }

    public void setActiveCredentialScope(ContentContext context, String repositoryName, RepositoryCredentialScope scope)
        throws RepositoryException {
        manager().getConfig(repositoryName);
        manager().setCredentialScope(repositoryName, scope);
        // A new scope can change which credentials apply, so the cached ticket is dropped.
        RepositoryManagerThreadLocal.removeTicket(repositoryName);
    }

    public RepositoryCredential getUserCredential(ContentContext context, String repositoryName)
        throws RepositoryException {
        manager().getConfig(repositoryName);
        // The credential is looked up under the user name ContentSecurityHelper reports; unlike
        // setUserCredential, no null check is made.
        return manager().getUserCredential(repositoryName, ContentSecurityHelper.getUserName());
    }

    public void setUserCredential(ContentContext context, String repositoryName, RepositoryCredential credential)
        throws RepositoryException {
        manager().getConfig(repositoryName);
        String user = ContentSecurityHelper.getUserName();
        // Credentials are stored per user name, so a null name is refused with
        // AuthenticationException before anything is stored.
        if (user == null) {
            throw new com.bea.content.AuthenticationException("An anonymous user cannot keep repository credentials");
        }
        manager().setUserCredential(repositoryName, user, credential);
        // Dropping the ticket keeps one obtained with the old credential from being reused.
        RepositoryManagerThreadLocal.removeTicket(repositoryName);
    }
}
