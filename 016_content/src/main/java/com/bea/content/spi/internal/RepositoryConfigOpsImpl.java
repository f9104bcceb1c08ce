/*
 * Creates, updates and removes one repository's six caches (type id, type name, node id, node
 * path, binary and explicit property) through descriptor configuration. Each operation gets a
 * DescriptorConfigHelper, passes it to the CacheHelper calls for every cache under the
 * repository's name, and then runs KernelRunAsHelper.ConfigHelper with that helper under the
 * kernel identity. The helper is closed in a finally block. Cache sizes, time-to-live values and
 * enable flags come from the repository config's properties, with the same defaults in create and
 * update. Any exception is wrapped in a RepositoryException carrying a localized
 * configuration-error message.
 */
package com.bea.content.spi.internal;

import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.i18n.FederatedExceptionTextFormatter;
import com.bea.content.federated.internal.KernelRunAsHelper;
import com.bea.content.repo.internal.server.common.CacheHelper;
import com.bea.content.spi.flexspi.repository.RepositoryConfigOpsV2;
import com.bea.p13n.descriptor.DescriptorConfigHelper;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.util.Collections;
import java.util.List;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * SPI implementation of a RepositoryConfigOps object.
 * Responsible for creation/update/deletion of a repository by using the
 * descriptor's runtime support.
 */

public class RepositoryConfigOpsImpl implements RepositoryConfigOpsV2 {
    private static final Debug DEBUG = Debug.getInstance(RepositoryConfigOpsImpl.class);
    private static final FederatedExceptionTextFormatter textFormatter = new FederatedExceptionTextFormatter();
    /**
     * The kernel identity is obtained once, when the class loads, through a privileged action, and
     * every configuration run below executes as it.
     */
    private static final AuthenticatedSubject kernelId =
        AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    /**
     * Required default (no-arg) constructor
     */
    RepositoryConfigOpsImpl() {
    }

    /**
     * Holds the three settings parsed for one group of caches; the type and node groups each feed
     * two caches.
     */
    private static class CacheConfigData {
        Integer maxEntries;
        Long ttl;
        Boolean enabled;
    }

    /**
     * For each setting, the property value is used when its key is present and the default string
     * otherwise, then parsed.
     */
    private CacheConfigData getCacheConfigData(IRepositoryConfig config,
        String maxEntriesKey, String maxEntriesDefault,
        String ttlKey, String ttlDefault,
        String enabledKey, String enabledDefault
    ) {
        CacheConfigData data = new CacheConfigData();

        // A non-numeric value such as "ten" makes this constructor throw NumberFormatException;
        // the callers' catch-all turns that into a RepositoryException.
        data.maxEntries = new Integer(config.getProperties().getProperty(maxEntriesKey,maxEntriesDefault));
        data.ttl        = new Long(config.getProperties().getProperty(ttlKey,ttlDefault));        
        // parseBoolean gives true only for "true" in any letter case, so a value such as "yes" or
        // "1" disables the cache.
        data.enabled    = Boolean.parseBoolean(config.getProperties().getProperty(enabledKey,enabledDefault));

        return data;
    }

    /**
     * Call descriptor runtime support to create a new repository with the given configuration.
     * The configuration parameter contains the properties needed to create the repository caches.
     */
    public void createRepository(IRepositoryConfig config) throws RepositoryException {
        // Kept outside the try block so the finally block can close it; it stays null if
        // getInstance itself fails.
        DescriptorConfigHelper helper = null;

        try {
            helper = DescriptorConfigHelper.getInstance();
            // With no typeCache properties set, both the type-id and type-name caches get 100
            // entries, TTL 60000 and enabled.
            CacheConfigData typeCacheData = getCacheConfigData(config,
                                                "typeCacheMaxEntries","100",
                                                "typeCacheTTL","60000",
                                                "typeCacheEnabled", "true");
            CacheHelper.createTypeIdCache(helper,config.getName(),typeCacheData.maxEntries,typeCacheData.ttl,typeCacheData.enabled);
            CacheHelper.createTypeNameCache(helper,config.getName(),typeCacheData.maxEntries,typeCacheData.ttl,typeCacheData.enabled);

            // Node caches default to 1000 entries, ten times the type and binary defaults, with
            // the same TTL of 60000.
            CacheConfigData nodeCacheData = getCacheConfigData(config,
                                                "nodeCacheMaxEntries","1000",
                                                "nodeCacheTTL","60000",
                                                "nodeCacheEnabled","true");
            CacheHelper.createNodeIdCache(helper,config.getName(),nodeCacheData.maxEntries,nodeCacheData.ttl,nodeCacheData.enabled);
            CacheHelper.createNodePathCache(helper,config.getName(),nodeCacheData.maxEntries,nodeCacheData.ttl,nodeCacheData.enabled);

            CacheConfigData binaryCacheData = getCacheConfigData(config,
                                                "binaryCacheMaxEntries","100",
                                                "binaryCacheTTL","60000",
                                                "binaryCacheEnabled","true");
            CacheHelper.createBinaryCache(helper,config.getName(),binaryCacheData.maxEntries,binaryCacheData.ttl,binaryCacheData.enabled);

            // The explicit-property cache defaults to 50 entries with TTL 18000000, 300 times the
            // TTL of the other caches.
            CacheConfigData explicitCacheData = getCacheConfigData(config,
                                                "explicitPropsCacheMaxEntries","50",
                                                "explicitPropsCacheTTL","18000000",
                                                "explicitPropsCacheEnabled","true");
            CacheHelper.createExplicitPropertyCache(helper,config.getName(),explicitCacheData.maxEntries.intValue(),explicitCacheData.ttl.longValue(),explicitCacheData.enabled.booleanValue());

            // Runs only after every cache call has succeeded; a failure earlier in the block skips
            // it and goes straight to the catch.
            new KernelRunAsHelper.ConfigHelper(helper).execute(kernelId);
        } catch (Exception e) {
            if(DEBUG.ON) DEBUG.out(e);
            // Every failure, including a bad property value, becomes one RepositoryException with
            // the original as its cause; debug output logs it first when debugging is on.
            throw new RepositoryException(textFormatter.repositoryConfigurationError(),e);
        } finally {
            if(helper!=null) {
                // Closed whether the operation succeeded or failed, once getInstance has returned
                // a helper.
                helper.close();
            }
        }
    }

    /**
     * Call descriptor runtime support to update repository with the given configuration.
     * The configuration parameter contains the properties needed to update the repository caches.
     */
    public void updateRepository(IRepositoryConfig config) throws RepositoryException {
        DescriptorConfigHelper helper = null;

        try {
            helper = DescriptorConfigHelper.getInstance();

            // The defaults here repeat those in createRepository; changing one without the other
            // would give a repository different cache settings after an update.
            CacheConfigData typeCacheData = getCacheConfigData(config,
                                                "typeCacheMaxEntries","100",
                                                "typeCacheTTL","60000",
                                                "typeCacheEnabled","true");
            CacheHelper.updateTypeIdCacheConfig(helper,config.getName(),typeCacheData.maxEntries,typeCacheData.ttl,typeCacheData.enabled);
            CacheHelper.updateTypeNameCacheConfig(helper,config.getName(),typeCacheData.maxEntries,typeCacheData.ttl,typeCacheData.enabled);

            CacheConfigData nodeCacheData = getCacheConfigData(config,
                                                "nodeCacheMaxEntries","1000",
                                                "nodeCacheTTL","60000",
                                                "nodeCacheEnabled","true");
            CacheHelper.updateNodeIdCacheConfig(helper,config.getName(),nodeCacheData.maxEntries,nodeCacheData.ttl,nodeCacheData.enabled);
            CacheHelper.updateNodePathCacheConfig(helper,config.getName(),nodeCacheData.maxEntries,nodeCacheData.ttl,nodeCacheData.enabled);


            CacheConfigData binaryCacheData = getCacheConfigData(config,
                                                "binaryCacheMaxEntries","100",
                                                "binaryCacheTTL","60000",
                                                "binaryCacheEnabled","true");
            CacheHelper.updateBinaryCacheConfig(helper,config.getName(),binaryCacheData.maxEntries,binaryCacheData.ttl,binaryCacheData.enabled);

            CacheConfigData explicitCacheData = getCacheConfigData(config,
                                                "explicitPropsCacheMaxEntries","50",
                                                "explicitPropsCacheTTL","18000000",
                                                "explicitPropsCacheEnabled","true");
            CacheHelper.updateExplicitPropertyCacheConfig(helper,config.getName(),explicitCacheData.maxEntries,explicitCacheData.ttl,explicitCacheData.enabled);

            new KernelRunAsHelper.ConfigHelper(helper).execute(kernelId);
        } catch (Exception e) {
            if(DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.repositoryConfigurationError(),e);
        } finally {
            if(helper!=null) {
                helper.close();
            }
        }
    }

    /**
     * Call descriptor runtime support to remove a repository with the given name.
     */
    public void removeRepository(String name) throws RepositoryException {
        DescriptorConfigHelper helper = null;

        try {
            helper = DescriptorConfigHelper.getInstance();

            // Removal needs only the repository name and reads no properties; it covers the same
            // six caches that create sets up.
            CacheHelper.removeTypeIdCache(helper,name);
            CacheHelper.removeTypeNameCache(helper,name);
            CacheHelper.removeNodeIdCache(helper,name);
            CacheHelper.removeNodePathCache(helper,name);
            CacheHelper.removeBinaryCache(helper,name);
            CacheHelper.removeExplicitPropertyCache(helper,name);

            new KernelRunAsHelper.ConfigHelper(helper).execute(kernelId);
        } catch (Exception e) {
            if(DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.repositoryConfigurationError(),e);
        } finally {
            if(helper!=null) {
                helper.close();
            }
        }

    }

    public List<String> getRepositoryPublicConfigKeys() {
        // Collections.emptyList returns an immutable list, so callers cannot add keys to it.
        return Collections.emptyList();
    }
}
