/*
 * Manages named repository caches through a cache factory and keeps a matching entry in an
 * editable cache configuration descriptor, so each cache exists both at runtime and in
 * configuration. Each repository gets its own type-by-id, type-by-name, node-by-id, node-by-path
 * and binary caches, each named by a fixed prefix plus the repository name. A single explicit
 * property cache is shared by all repositories and keyed by repository name. Public create, update
 * and remove methods funnel into three private helpers, while add, get and flush methods read and
 * write entries, copying or wrapping values so callers do not receive the object stored in the
 * cache. Cache setup and lookup failures are rethrown as RepositoryException, and invalid keys
 * raise RepositoryRuntimeException.
 */
package com.bea.content.repo.internal.server.common;

import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.client.common.TypeDataFacade;
import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.cache.config.CacheBean;
import com.bea.p13n.cache.config.P13nCacheConfigBean;
import com.bea.p13n.descriptor.DescriptorConfigHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

/**
 * A helper class for the typical cache operations required by the repository
 * implementation.  Consolidates calls to {@link DescriptorConfigHelper} and
 * {@link CacheFactory} for convenience.
 */
public class CacheHelper {
    /**
     * Main debug channel; most messages in this class are guarded by its ON flag.
     */
    private static final Debug DEBUG = Debug.getInstance(CacheHelper.class);
    /**
     * Separate channel that, when on, makes printStack dump the calling thread's stack, so the
     * call path behind a cache hit or miss can be traced.
     */
    private static final Debug debugStack = Debug.getInstance(CacheHelper.class.getName() + ".debugStack");
    /**
     * Separate channel used only by validateType to log each type's name and id.
     */
    private static final Debug debugId = Debug.getInstance(CacheHelper.class.getName() + ".debugId");

    /**
     * Builds the localized messages for every exception this class throws.
     */
    private static final RepoExceptionTextFormatter textFormatter =
            new RepoExceptionTextFormatter();


    /**
     * Each prefix below is joined with the repository name to form one cache per repository; for
     * repository "main" this gives "repo.typeIdCache.main". The create, get, update, remove and
     * flush methods all repeat the same concatenation, so they address the same cache.
     */
    private static String typeIdCachePrefix = "repo.typeIdCache.";

    /**
     * Type-by-name cache; addTypeCacheEntry fills it with the same types it puts in the id cache.
     */
    private static String typeNameCachePrefix = "repo.typeNameCache.";

    /**
     * Binary cache; its keys are the node id, a dot and the property uid.
     */
    private static String binaryCachePrefix = "repo.typeBinaryCache.";

    /**
     * Unlike the prefixes, this name is used as is, so one explicit property cache serves every
     * repository and tells them apart by using the repository name as the entry key.
     */
    private static final String explicitPropertyCacheName = "repo.explicitPropertyCache";

    /**
     * Node-by-id cache; addNodeCacheEntry fills it together with the node path cache below.
     */
    private static String nodeIdCachePrefix = "repo.nodeIdCache.";

    private static String nodePathCachePrefix = "repo.nodePathCache.";



    /**
     * Builds the type id cache for a repository, replacing any cache of the same name; any
     * failure, including descriptor errors, is wrapped in a RepositoryException whose message
     * names the repository.
     */
    public static void createTypeIdCache(DescriptorConfigHelper helper, String repositoryName, int maxEntries,
                                         long ttl, boolean enabled) throws RepositoryException
    {
        try {
            createCache(helper, typeIdCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }

    /**
     * Removes the runtime cache first, then deletes its descriptor entry if one exists; when
     * lookupCache finds none, only the runtime removal takes effect.
     */
    private static void removeCache(DescriptorConfigHelper helper, String name) throws ConfigurationException {
        CacheFactory.removeCache(name);
        P13nCacheConfigBean p13nJsr88Bean = (P13nCacheConfigBean) helper.getEditableDescriptor(P13nCacheConfigBean.class);
        CacheBean cacheConfig = p13nJsr88Bean.lookupCache(name);
        if (cacheConfig != null) {
            p13nJsr88Bean.destroyCache(cacheConfig);
        }
    }


    /**
     * Changes a cache's parameters in place, without clearing its entries, when the descriptor
     * already has an entry for the name; otherwise it falls back to createCache, which builds the
     * cache from scratch. The presence of the descriptor entry, not of the runtime cache, decides
     * which path runs.
     */
    private static void updateCache(DescriptorConfigHelper helper, String name, int maxEntries,
                                         long ttl, boolean enabled) throws ConfigurationException {

        P13nCacheConfigBean p13nJsr88Bean = (P13nCacheConfigBean) helper.getEditableDescriptor(P13nCacheConfigBean.class);
        CacheBean cacheConfig = p13nJsr88Bean.lookupCache(name);
        if (cacheConfig != null) {
            // update cache
            Cache c = CacheFactory.getCache(name);
            // The live cache and the descriptor bean receive the same three values, so runtime
            // behaviour and stored configuration agree.
            c.setMaxEntries(maxEntries);
            c.setTtl(ttl);
            c.setEnabled(enabled);

            cacheConfig.setTimeToLive(ttl);
            cacheConfig.setMaxEntries(maxEntries);
            cacheConfig.setEnabled(enabled);
        } else {
            // With no descriptor entry yet, the cache is treated as new and created along with its
            // configuration.
            createCache(helper, name, maxEntries, ttl, enabled);
        }

    }



    /**
     * Recreates a cache from scratch, discarding any entries held under the same name, and writes
     * the parameters to both the runtime cache and the descriptor. Calling it twice with the same
     * name still leaves one descriptor entry, because an existing entry is looked up and reused.
     */
    private static void createCache(DescriptorConfigHelper helper, String name, int maxEntries,
                                    long ttl, boolean enabled) throws ConfigurationException {

        // if there is already a cache by this name, remove it
        CacheFactory.removeCache(name);

        // now create a new cache object
        Cache c = CacheFactory.getCache(name, maxEntries, ttl, enabled);
        // The parameters are applied directly to whichever instance the factory returned, so that
        // instance carries the requested values.
        c.setMaxEntries(maxEntries);
        c.setTtl(ttl);
        c.setEnabled(enabled);

        // The descriptor is fetched in editable form so the bean changes below can be made to
        // configuration.
        P13nCacheConfigBean p13nJsr88Bean = (P13nCacheConfigBean) helper.getEditableDescriptor(P13nCacheConfigBean.class);
        CacheBean cacheConfig = p13nJsr88Bean.lookupCache(name);
        // Reusing an existing descriptor entry keeps repeated creation from adding duplicates.
        if (cacheConfig == null) {
            cacheConfig = p13nJsr88Bean.createCache(name);
        }
        cacheConfig.setTimeToLive(ttl);
        cacheConfig.setMaxEntries(maxEntries);
        cacheConfig.setEnabled(enabled);

    }


    /**
     * Same pattern as createTypeIdCache, for the type name cache; addTypeCacheEntry writes every
     * type to both of these caches.
     */
    public static void createTypeNameCache(DescriptorConfigHelper helper, String repositoryName,
                                           int maxEntries, long ttl, boolean enabled) throws RepositoryException {
        try {
            createCache(helper, typeNameCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }


    /**
     * Creates the node id cache; addNodeCacheEntry fills it together with the node path cache.
     */
    public static void createNodeIdCache(DescriptorConfigHelper helper, String repositoryName,
                                           int maxEntries, long ttl, boolean enabled) throws RepositoryException {

        try {
            createCache(helper, nodeIdCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }

    /**
     * Creates the node path cache, whose entries are keyed by node path rather than id.
     */
    public static void createNodePathCache(DescriptorConfigHelper helper, String repositoryName,
                                           int maxEntries, long ttl, boolean enabled) throws RepositoryException {

        try {
            createCache(helper, nodePathCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }


    /**
     * The default time to live works out as 5 * 60 * 60 * 1000 = 18,000,000, the same number
     * getExplicitPropertyCache parses, together with the same 50-entry limit.
     */
    public static void createExplicitPropertyCache(DescriptorConfigHelper helper, String repositoryName)
            throws RepositoryException {
        // 50 entries, 5 hour ttl, enabled
        createExplicitPropertyCache(helper, repositoryName, 50, 5 * 60 * 60 * 1000, true);
    }

    /**
     * The cache name does not include repositoryName, so calling this for any repository recreates
     * the one shared cache and drops the entries stored for every other repository; repositoryName
     * only feeds the error message.
     */
    public static void createExplicitPropertyCache(DescriptorConfigHelper helper, String repositoryName, int maxEntries, long ttl,
                                          boolean enabled) throws RepositoryException
    {
        try {
            createCache(helper, explicitPropertyCacheName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }


    /**
     * Creates the per-repository binary cache, which holds byte arrays keyed by node id and
     * property uid.
     */
    public static void createBinaryCache(DescriptorConfigHelper helper,
                                           String repositoryName,
                                           int maxEntries,
                                           long ttl,
                                           boolean enabled) throws RepositoryException {

        try {
            createCache(helper, binaryCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }


    /**
     * Fetches the type id cache by its composed name; any exception from the factory becomes a
     * RepositoryException naming the repository.
     */
    public static Cache getTypeIdCache(String repositoryName) throws RepositoryException {

        try {
            Cache cache = CacheFactory.getCache(typeIdCachePrefix + repositoryName);
            if (DEBUG.ON) DEBUG.out("cache.isEnabled(): " + cache.isEnabled());
            return cache;
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }


    /**
     * Fetches the type name cache the same way, for getTypeNameCacheEntry and addTypeCacheEntry.
     */
    public static Cache getTypeNameCache(String repositoryName) throws RepositoryException {
        try {
            Cache cache = CacheFactory.getCache(typeNameCachePrefix + repositoryName);
            if (DEBUG.ON) DEBUG.out("cache.isEnabled(): " + cache.isEnabled());
            return cache;
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }

    /**
     * Fetches the node id cache used by addNodeCacheEntry and getNodeIdCacheEntry.
     */
    public static Cache getNodeIdCache(String repositoryName) throws RepositoryException {
        try {
            Cache cache = CacheFactory.getCache(nodeIdCachePrefix + repositoryName);
            if (DEBUG.ON) DEBUG.out("cache.isEnabled(): " + cache.isEnabled());
            return cache;
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }

    /**
     * Fetches the node path cache used by addNodeCacheEntry and getNodePathCacheEntry.
     */
    public static Cache getNodePathCache(String repositoryName) throws RepositoryException {
        try {
            Cache cache = CacheFactory.getCache(nodePathCachePrefix + repositoryName);
            if (DEBUG.ON) DEBUG.out("cache.isEnabled(): " + cache.isEnabled());
            return cache;
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }

    /**
     * Fetches the binary cache; unlike the other getters, it logs nothing on success.
     */
    public static Cache getBinaryCache(String repositoryName) throws RepositoryException {
        try {
            return CacheFactory.getCache(binaryCachePrefix + repositoryName);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(repositoryName), e);
        }
    }


    /** Note: The Cache may need to be flushed (if you are changing the cache
     * parameters so dramatically that the existing cache entries may not be
     * accurate). */
    public static void updateTypeIdCacheConfig(DescriptorConfigHelper helper,
                                               String repositoryName,
                                               int maxEntries,
                                               long ttl,
                                               boolean enabled) throws RepositoryException {

        try {
            updateCache(helper, typeIdCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            // This error message carries the full cache name, while the binary and explicit
            // property updates pass only the repository name.
            throw new RepositoryException(textFormatter.getConfigCacheError(typeIdCachePrefix + repositoryName), e);
        }
    }


    /** Note: The Cache may need to be flushed (if you are changing the cache
     * parameters so dramatically that the existing cache entries may not be
     * accurate). */
    public static void updateTypeNameCacheConfig(DescriptorConfigHelper helper,
                                                 String repositoryName,
                                                 int maxEntries,
                                                 long ttl,
                                                 boolean enabled) throws RepositoryException {

        try {
            updateCache(helper, typeNameCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.getConfigCacheError(typeNameCachePrefix + repositoryName), e);
        }
    }


    public static void updateNodeIdCacheConfig(DescriptorConfigHelper helper,
                                               String repositoryName,
                                               int maxEntries,
                                               long ttl,
                                               boolean enabled) throws RepositoryException {

        try {
            updateCache(helper, nodeIdCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.getConfigCacheError(nodeIdCachePrefix + repositoryName), e);
        }
    }


    public static void updateNodePathCacheConfig(DescriptorConfigHelper helper,
                                                 String repositoryName,
                                                 int maxEntries,
                                                 long ttl,
                                                 boolean enabled) throws RepositoryException {

        try {
            updateCache(helper, nodePathCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.getConfigCacheError(nodePathCachePrefix + repositoryName), e);
        }
    }


    /**
     * Updates the single shared explicit property cache; repositoryName only feeds the error
     * message, so the change applies to every repository.
     */
    public static void updateExplicitPropertyCacheConfig(DescriptorConfigHelper helper,
                                                         String repositoryName,
                                                         int maxEntries,
                                                         long ttl,
                                                         boolean enabled) throws RepositoryException {

        try {
            updateCache(helper, explicitPropertyCacheName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.configCacheError(repositoryName), e);
        }
    }



    /**
     * Changes the binary cache's limits in place, or creates the cache when the descriptor has no
     * entry for it.
     */
    public static void updateBinaryCacheConfig(DescriptorConfigHelper helper,
                                               String repositoryName,
                                               int maxEntries,
                                               long ttl,
                                               boolean enabled) throws RepositoryException {

        try {
            updateCache(helper, binaryCachePrefix + repositoryName, maxEntries, ttl, enabled);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.configCacheError(repositoryName), e);
        }
    }


    /**
     * Empties both type caches before removing only the id cache and its descriptor entry.
     */
    public static void removeTypeIdCache(DescriptorConfigHelper helper, String repositoryName)
            throws RepositoryException {

        try {
            // flushTypeCache empties both the id cache and the name cache, so removing either type
            // cache also clears the entries of its partner.
            flushTypeCache(repositoryName);
            removeCache(helper, typeIdCachePrefix + repositoryName);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.configCacheError(repositoryName), e);
        }
    }

    public static void removeTypeNameCache(DescriptorConfigHelper helper, String repositoryName)
        throws RepositoryException {

        try {
            flushTypeCache(repositoryName);
            removeCache(helper, typeNameCachePrefix + repositoryName);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.configCacheError(repositoryName), e);
        }
    }



    /**
     * As with the type removals, this flushes both node caches, by id and by path, and then
     * removes only the id cache.
     */
    public static void removeNodeIdCache(DescriptorConfigHelper helper, String repositoryName)
            throws RepositoryException {

        try {
            flushNodeCache(repositoryName);
            removeCache(helper, nodeIdCachePrefix + repositoryName);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.configCacheError(repositoryName), e);
        }
    }


    public static void removeNodePathCache(DescriptorConfigHelper helper, String repositoryName)
            throws RepositoryException {

        try {
            flushNodeCache(repositoryName);
            removeCache(helper, nodePathCachePrefix + repositoryName);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.configCacheError(repositoryName), e);
        }
    }


    /**
     * Empties the binary cache and then removes it together with its descriptor entry.
     */
    public static void removeBinaryCache(DescriptorConfigHelper helper,
                                                         String repositoryName)
            throws RepositoryException {

        try {
            flushBinaryCache(repositoryName);
            removeCache(helper, binaryCachePrefix + repositoryName);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.configCacheError(repositoryName), e);
        }
    }

    public static void removeExplicitPropertyCache(DescriptorConfigHelper helper,
                                                   String repositoryName)
            throws RepositoryException {

        try {
            flushBinaryCache(repositoryName);
            // Removal uses the fixed shared name, so the cache disappears for every repository.
            removeCache(helper, explicitPropertyCacheName);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.configCacheError(repositoryName), e);
        }
    }


    /**
     * Stores a validated type in both the id cache and the name cache. validateType throws
     * RepositoryRuntimeException for a null type, null data or a null or zero id before any cache
     * is touched.
     */
    public static void addTypeCacheEntry(String repositoryName, Type type)
            throws RepositoryException {

        //validate the type
        validateType(type);

        if (type != null) {
            Cache cache = getTypeIdCache(repositoryName);
            if (cache != null) {
                try{
                    // Each put uses its own clone call rather than the caller's object; if clone
                    // throws, the put is skipped and the cache simply lacks that entry.
                    cache.put(type.getData().getId(), type.clone());
                } catch (CloneNotSupportedException e) {
                    // won't happen
                }
                if (DEBUG.ON) DEBUG.out("Cache '" + typeIdCachePrefix + repositoryName + "', key: " + type.getData().getId()
                        + ", value: (a type object)");
            }

            // The same type is also indexed by name, so lookups by either key find it.
            cache = getTypeNameCache(repositoryName);
            if (cache != null) {
                try{
                    cache.put(type.getData().getName(), type.clone());
                } catch (CloneNotSupportedException e) {
                    // won't happen
                }
                if (DEBUG.ON) DEBUG.out("Cache '" + typeNameCachePrefix + repositoryName + "', key: " + type.getData().getName()
                        + ", value: (a type object)");
            }
            if (DEBUG.ON) {
                DEBUG.out("added type " + type.getData().getName() + " with propdefs " + type.getData().getPropertyDefinitions().size());
                for (PropertyDefinitionData propDef : type.getData().getPropertyDefinitions()) {
                    DEBUG.out("propdef name", propDef.getName());
                }
            }
            printStack();
        }
    }

    /**
     * Stores a validated node in the id cache and in the path cache, giving each cache its own
     * clone.
     */
    public static void addNodeCacheEntry(String repositoryName, Node node)
            throws RepositoryException {

        //validate the node
        validateNode(node);

        Cache cache = getNodeIdCache(repositoryName);
        if (cache != null && node != null) {
            try {
                // The cache holds a clone rather than the caller's instance; if clone throws, this
                // put is skipped.
                cache.put(node.getData().getId(), node.clone());
            } catch (CloneNotSupportedException e) {
                // won't happen
            }
            if (DEBUG.ON) DEBUG.out("Cache '" + nodeIdCachePrefix + repositoryName + "', key: " + node.getData().getId()
                    + ", value: (a node object)");
        }

        // The path cache is fetched and filled separately from the id cache, so the node becomes
        // reachable by both keys.
        cache = getNodePathCache(repositoryName);

        if (cache != null && node != null) {
            try {
                cache.put(node.getData().getPath(), node.clone());
            } catch (CloneNotSupportedException e) {
                // won't happen
            }
            if (DEBUG.ON) DEBUG.out("Cache '" + nodePathCachePrefix + repositoryName + "', key: " + node.getData().getPath()
            + ", value: (a node object)");
        }
        if (DEBUG.ON) {
            if (node.getData().getProperties() != null) {
                DEBUG.out("added node " + node.getData().getPath() + " with properties " + node.getData().getProperties().size());
                for (PropertyData property : node.getData().getProperties()) {
                    if (DEBUG.ON) DEBUG.out("property name " + property.getName());
                }
            } else {
                DEBUG.out("added node " + node.getData().getPath() + " without properties.");
            }
            printStack();
        }

    }

    /**
     * Caches a copy of a binary value under the key nodeId + "." + propertyUid; for node 42 and
     * uid "abc" the key is "42.abc". Invalid keys throw RepositoryRuntimeException, and a null
     * byte array stores nothing.
     */
    public static void addBinaryCacheEntry(String repositoryName, Integer nodeId, String propertyUid, byte[] bytes)
            throws RepositoryException {
        // validate our keys
        validateID(nodeId);
        validateUid(propertyUid);
        // The array is copied before storing, so later writes to the caller's array do not change
        // the cached bytes.
        byte[] clonedBytes = bytes != null ? bytes.clone() : null;

        Cache cache = getBinaryCache(repositoryName);
        // This key format must match the one built by getBinaryCacheEntry and
        // flushBinaryCacheEntry, and the prefix test in flushBinaryCacheEntriesForNode.
        String key = nodeId + "." + propertyUid;
        if (cache != null && bytes != null) {
            cache.put(key, clonedBytes);
        }
        if (DEBUG.ON) DEBUG.out("Cache '" + binaryCachePrefix + repositoryName + "', key: " + key + ", value: " + clonedBytes);
    }


    /**
     * Empties every cache this class manages for the repository; because the explicit property
     * cache is shared, its entries for all repositories are flushed too.
     */
    public static void flushAll(String repositoryName) {
        CacheHelper.flushBinaryCache(repositoryName);
        CacheHelper.flushExplicitPropertyCache();
        CacheHelper.flushNodeCache(repositoryName);
        CacheHelper.flushTypeCache(repositoryName);
    }

    /**
     * A type lives under two keys, so both the id and the name are needed to remove it from both
     * caches; the id alone would not reach the name cache. A null or zero typeId throws before
     * anything is flushed.
     */
    public static void flushTypeCacheEntry(String repositoryName, Integer typeId, String name) {
        validateID(typeId);
        if (DEBUG.ON) DEBUG.out("Flushing type cache entry for repository: " + repositoryName + ", typeId: " + typeId
                + ", name: " + name);
        CacheManager.flushAll(typeIdCachePrefix + repositoryName, typeId);
        CacheManager.flushAll(typeNameCachePrefix + repositoryName, name);
    }

    /**
     * Flushes one node from both node caches, by id and by path; unlike the type and binary
     * variants, it does not validate the id.
     */
    public static void flushNodeCacheEntry(String repositoryName, Integer nodeId, String path) {
        CacheManager.flushAll(nodeIdCachePrefix + repositoryName, nodeId);
        CacheManager.flushAll(nodePathCachePrefix + repositoryName, path);
    }

    /**
     * Rebuilds the same node-id-dot-uid key used when the entry was added; invalid keys throw
     * RepositoryRuntimeException before any flush.
     */
    public static void flushBinaryCacheEntry(String repositoryName, Integer nodeId, String propertyUid) {
        validateID(nodeId);
        validateUid(propertyUid);
        CacheManager.flushAll(binaryCachePrefix + repositoryName, nodeId + "." + propertyUid);
    }

    // Removes every binary cache entry belonging to the given node.
    public static void flushBinaryCacheEntriesForNode(String repositoryName, Integer nodeId) throws RepositoryException {

        validateID(nodeId);
        Cache cache = getBinaryCache(repositoryName);
        for(Object keyObj: cache.keySet()) {
            // Keys are cast to String, matching the keys addBinaryCacheEntry builds.
            String key = (String) keyObj;
            // The trailing dot in the prefix keeps node 4 from matching node 42: "4." matches
            // "4.abc" but not "42.abc".
            if (key.startsWith(nodeId + ".")) cache.remove(key);
        }

    }

    /**
     * Flushes every entry of both type caches by passing a null key where flushTypeCacheEntry
     * passes a specific one.
     */
    public static void flushTypeCache(String repositoryName) {
        if (DEBUG.ON) DEBUG.out("Flushing type cache.");
        CacheManager.flushAll(typeIdCachePrefix + repositoryName, null);
        CacheManager.flushAll(typeNameCachePrefix + repositoryName, null);
    }

    /**
     * Does the same for the node id and node path caches.
     */
    public static void flushNodeCache(String repositoryName) {
        CacheManager.flushAll(nodeIdCachePrefix + repositoryName, null);
        CacheManager.flushAll(nodePathCachePrefix + repositoryName, null);
    }

    /**
     * Clears the binary cache for the repository in the same way.
     */
    public static void flushBinaryCache(String repositoryName) {
        CacheManager.flushAll(binaryCachePrefix + repositoryName, null);
    }

    /**
     * Returns null on a miss. On a hit it returns a new Type with the same repository id and
     * definitions-loaded flag, whose data is wrapped in a TypeDataFacade around the cached data. A
     * null or zero id throws RepositoryRuntimeException first.
     */
    public static Type getTypeIdCacheEntry(String repositoryName, Integer typeId)
            throws RepositoryException {
        validateID(typeId);
        Type type =  null;
        Cache cache = getTypeIdCache(repositoryName);
        if (cache != null) {
            type = (Type) cache.get(typeId);
        }
        Type result = null;
        if (type != null) {
            // The caller gets a new Type object rather than the cached instance, although the
            // facade still wraps the cached TypeData.
            result = new Type(type.getRepositoryId());
            result.setDefinitionsLoaded(type.isDefinitionsLoaded());
            result.setData(new TypeDataFacade(type.getData()));
            if (DEBUG.ON) {
                DEBUG.out("Found type id " + typeId + ", name: " + type.getData().getName()
                        + " in the type id cache for repo: " + repositoryName);
                printStack();
            }
        } else {
            if (DEBUG.ON) {
                DEBUG.out("DID NOT FIND type id " + typeId + " in the type id cache for repo: " + repositoryName);
                printStack();
            }
        }
        return result;
    }

    /**
     * Returns a clone of the cached node, or null on a miss; a clone failure becomes a
     * RepositoryException naming the node id.
     */
    public static Node getNodeIdCacheEntry(String repositoryName, Integer nodeId)
            throws RepositoryException {

        //validate node
        validateID(nodeId);
        Node node =  null;
        Cache cache = getNodeIdCache(repositoryName);
        if (cache != null && nodeId != null) {
            node = (Node) cache.get(nodeId);
        }
        Node result = null;
        if (node != null) {
            try {
                result = (Node) node.clone();
            } catch (CloneNotSupportedException e) {
                // The Integer id is widened to a Long for the message formatter.
                throw new RepositoryException(textFormatter.nodeFindByIdFailed(Long.valueOf(nodeId.longValue())));
            }
            if (DEBUG.ON) {
                DEBUG.out("Found node id " + nodeId + ", name: " + node.getData().getName()
                        + " in the id cache.");
                printStack();
            }
        } else {
            DEBUG.out("DID NOT FIND in the id cache.", nodeId);
            printStack();
        }
        return result;
    }

    /**
     * When the debugStack channel is on, dumps the current thread's stack to standard error,
     * showing which caller hit or missed the cache.
     */
    private static void printStack() {
        if (debugStack.ON) Thread.dumpStack();
    }

    /**
     * Name-keyed counterpart of getTypeIdCacheEntry: a null name counts as a miss rather than an
     * error, and a hit comes back as a new Type with a facade over the cached data.
     */
    public static Type getTypeNameCacheEntry(String repositoryName, String typeName)
            throws RepositoryException {
        Type type =  null;
        Cache cache = getTypeNameCache(repositoryName);
        if (cache != null && typeName != null) {
            type = (Type) cache.get(typeName);
        }
        Type result = null;
        if (type != null) {
            result = new Type(type.getRepositoryId());
            result.setDefinitionsLoaded(type.isDefinitionsLoaded());
            result.setData(new TypeDataFacade(type.getData()));
            if (DEBUG.ON) {
                DEBUG.out("Found type id " + type.getData().getId() + ", name: " + typeName
                        + " in the type name cache for repo: " + repositoryName);
                printStack();
            }
        } else {
            if (DEBUG.ON) {
                DEBUG.out("DID NOT FIND type name : " + typeName + " in the type name cache for repo: " + repositoryName);
                printStack();
            }
        }
        return result;
    }

    /**
     * Path-keyed counterpart of getNodeIdCacheEntry: a null path is a miss rather than an error,
     * and a clone failure becomes a RepositoryException naming the path.
     */
    public static Node getNodePathCacheEntry(String repositoryName, String nodePath)
        throws RepositoryException {
        Node node =  null;
        Cache cache = getNodePathCache(repositoryName);
        if (cache != null && nodePath != null) {
            node = (Node) cache.get(nodePath);
        }
        Node result = null;
        if (node != null) {
            try {
                result = (Node) node.clone();
            } catch (CloneNotSupportedException e) {
                throw new RepositoryException(textFormatter.nodeFindByPathFailed(nodePath));
            }
            if (DEBUG.ON) {
                DEBUG.out("Found node id " + node.getData().getId()
                        + ", path: " + nodePath + " in the cache.");
                printStack();
            }
        } else {
            if (DEBUG.ON) {
                DEBUG.out("DID NOT FIND node path: " + nodePath + " in the id cache.");
                printStack();
            }
        }
        return result;
    }

    /**
     * Returns a copy of the cached bytes for the node and property, or null on a miss; invalid
     * keys throw RepositoryRuntimeException before the lookup.
     */
    public static byte[] getBinaryCacheEntry(String repositoryName, Integer nodeId, String propertyUid)
            throws RepositoryException {

        // validate our keys
        validateID(nodeId);
        validateUid(propertyUid);
        byte[] bytes = null;
        Cache cache = getBinaryCache(repositoryName);
        String key = nodeId + "." + propertyUid;
        if (cache != null && nodeId != null && propertyUid != null) {
            bytes = (byte[]) cache.get(key);
        }
        byte[] result = null;
        if (bytes != null) {
            // Copying on the way out keeps callers from changing the array held in the cache.
            result = bytes.clone();
            if (DEBUG.ON) {
                DEBUG.out("Found key " + key + ", value: " + bytes  + " in the binary cache.");
                printStack();
            }
        } else {
            DEBUG.out("DID NOT FIND in the binary cache.", key);
            printStack();
        }
        return result;
    }

    /**
     * Fetches the shared explicit property cache with the same limits as the default create, 50
     * entries and a time to live of 18,000,000 milliseconds, or five hours; the string literals
     * always parse to these values.
     */
    public static Cache getExplicitPropertyCache() throws RepositoryException {
        try {
            int maxEntries = Integer.parseInt("50");
            long ttl = Long.parseLong("18000000");
            return CacheFactory.getCache(explicitPropertyCacheName, maxEntries, ttl, true);
        } catch (Exception e) {
            if (DEBUG.ON) DEBUG.out(e);
            throw new RepositoryException(textFormatter.createCacheError(""), e);
        }
    }

    /**
     * Stores a list of property definitions for a repository in the shared cache, keyed by
     * repository name. The collection must be an ArrayList or null, because it is cast before
     * cloning, and ArrayList.clone copies the list but not the definitions inside it.
     */
    public static void addExplicitPropertyDefinitionEntry(String repositoryName, Collection<PropertyDefinitionData> pddCollection)
            throws RepositoryException {
        // clone the property definitions
        ArrayList<PropertyDefinitionData> pddList = (ArrayList<PropertyDefinitionData>) pddCollection;
        Object clonedPddList = pddList != null ? pddList.clone() : null;

        Cache cache = getExplicitPropertyCache();
        // A null collection stores nothing, leaving any earlier entry for the repository in place.
        if (cache != null && pddCollection != null) {
            cache.put(repositoryName, clonedPddList);
        }
        if (DEBUG.ON) DEBUG.out("Cache '" + explicitPropertyCacheName + "', key: " + repositoryName + ", value: " + clonedPddList);
    }

    /**
     * Returns a shallow copy of the cached list for the repository, or null on a miss or a null
     * name. The copy protects the cached list from additions and removals, but not the definition
     * objects it holds.
     */
    public static Collection<PropertyDefinitionData> getExplicitPropertyDefinitionCacheEntry(String repositoryName)
            throws RepositoryException {
        ArrayList<PropertyDefinitionData> propDefDataCollection = null;
        Cache cache = getExplicitPropertyCache();
        if (cache != null && repositoryName != null) {
            propDefDataCollection = (ArrayList<PropertyDefinitionData>) cache.get(repositoryName);
        }
        Collection<PropertyDefinitionData> result = null;
        if (propDefDataCollection != null) {
            result = (ArrayList<PropertyDefinitionData>) propDefDataCollection.clone();
            if (DEBUG.ON) {
                DEBUG.out("Found key " + repositoryName + ", value: " + propDefDataCollection  + " in the explicit property cache.");
                printStack();
            }
        } else {
            DEBUG.out("DID NOT FIND in the explicit property cache.", repositoryName);
            printStack();
        }
        return result;
    }

    /**
     * Flushes the whole shared cache, so the entries of every repository go at once.
     */
    public static void flushExplicitPropertyCache() {
        CacheManager.flushAll(explicitPropertyCacheName, null);
    }


    /**
     * Rejects null and empty uids with an unchecked exception, so callers that declare no checked
     * exceptions, such as flushBinaryCacheEntry, can still refuse bad keys.
     */
    private static void validateUid(String uid) {
        if (uid == null || uid.length() == 0) {
            throw new RepositoryRuntimeException(textFormatter.missingUidError(uid));
        }
    }

    /**
     * Rejects null and zero ids; the null check runs before id is unboxed for the comparison.
     * Negative ids pass.
     */
    private static void validateID(Integer id) {
        if (id == null || id == 0) {
            throw new RepositoryRuntimeException(textFormatter.nullIdError());
        }
    }

    private static void validateType(Type type) {
        if (debugId.ON) {
            TypeData td = type.getData();
            debugId.out("CacheHelper.validateType(), name: " + td.getName() + ", id: " + td.getId());
        }
        // A type needs data before its id can be checked, and both failures use the null id
        // message.
        if (type == null || type.getData() == null) {
                throw new RepositoryRuntimeException(textFormatter.nullIdError());
        }
        validateID(type.getData().getId());
    }

    /**
     * Requires a node with data and a non-null, non-zero id, and throws RepositoryRuntimeException
     * otherwise.
     */
    private static void validateNode(Node node) {
        if (node == null || node.getData() == null) {
                throw new RepositoryRuntimeException(textFormatter.nullIdError());
        }
        validateID(node.getData().getId());
    }


}
