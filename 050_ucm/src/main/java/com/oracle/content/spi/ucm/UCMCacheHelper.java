/*
 * Keeps per-repository caches for the UCM content provider: path-to-uid mappings, nodes by uid,
 * content types, the list of type names, security info, user id mappings, indexed fields and
 * parsed search criteria. Each kind of cache sits in a static map keyed by repository name. Its
 * UCMCache wrapper is made on first use and is backed by a p13n cache named prefix plus repository
 * name. Lookups and most writes take a per-repository lock drawn from one ReentrantReadWriteLock,
 * while bulk flushes and invalidations take its write lock. Node invalidation clears the node,
 * path and security entries for a uid and also flushes the federated content cache for that uid.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentCacheHelper;
import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.validator.FinalCriteria;
import com.oracle.content.spi.ucm.util.DeploymentHelper;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.stellent.ridc.model.DataObject;

public class UCMCacheHelper {

    private static final Debug debug = Debug.getInstance(UCMCacheHelper.class);
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    /**
     * Cache-name prefixes; the repository name is appended, so "repo.ucm.nodeUidCache." with
     * repository "docs" names the cache "repo.ucm.nodeUidCache.docs".
     */
    public static final String nodePathToUidCachePrefix = "repo.ucm.nodePathToUidCache.";
    public static final String nodeUidCachePrefix = "repo.ucm.nodeUidCache.";
    public static final String typeNameCachePrefix = "repo.ucm.typeNameCache.";
    public static final String typeNamesCachePrefix = "repo.ucm.typeNamesCache.";
    public static final String securityInfoCachePrefix = "repo.ucm.securityInfoCache.";
    public static final String securityUserCachePrefix = "repo.ucm.securityUserCache.";
    public static final String indexedFieldsCachePrefix = "repo.ucm.indexedFieldsCache.";
    public static final String searchCriteriaCachePrefix = "repo.ucm.searchCriteriaCache.";
    public static final String TYPE_NAMES_KEY = "typeNames";

    private static final String INDEXED_FIELDS_KEY = "indexedFields";
    private static final String INDEXED_DOCUMENT_PROPERTIES_KEY = "indexedDocProps";
    private static final String INDEXED_FOLDER_PROPERTIES_KEY = "indexedFolderProps";

    /**
     * One wrapper per repository name for each cache kind; the get...Cache helpers below fill
     * these maps when a repository is first seen.
     */
    private static Map<String, UCMCache<String, String>> nodePathToUidCaches = new ConcurrentHashMap<>();
    private static Map<String, UCMCache<String, UCMNode>> nodeUidCaches = new ConcurrentHashMap<>();
    private static Map<String, UCMCache<String, ObjectClass>> typeNameCaches = new ConcurrentHashMap<>();
    private static Map<String, UCMCache<String, List<String>>> typeNamesCaches = new ConcurrentHashMap<>();
    private static Map<String, UCMCache<String, DataObject>> securityInfoCaches = new ConcurrentHashMap<>();
    // map idcContextUserName (key) to server user id used in security attributes (value)
    private static Map<String, UCMCache<String, String>> securityUserCaches = new ConcurrentHashMap<>();
    private static Map<String, UCMCache<String, Map<String, Boolean>>> indexedFieldsCaches = new ConcurrentHashMap<>();
    private static Map<String, UCMCache<Search, FinalCriteria>> searchCriteriaCaches = new ConcurrentHashMap<>();

    /**
     * Cached read and write views of the per-repository lock in atomicReadWriteLocks, so the same
     * Lock objects are handed out on later calls.
     */
    private static Map<String, Lock> atomicReadLocks = new ConcurrentHashMap<>();
    private static Map<String, Lock> atomicWriteLocks = new ConcurrentHashMap<>();
    /**
     * Source of truth for the per-repository lock; the read and write views come from the same
     * instance, so holders of the write lock exclude every holder of the read lock for that
     * repository.
     */
    private static ConcurrentHashMap<String, ReentrantReadWriteLock> atomicReadWriteLocks = new ConcurrentHashMap<>();

    /**
     * Serializes creation of cache wrappers across all repositories.
     */
    private static Lock cacheCreateLock = new ReentrantLock();

    /**
     * Drops every path entry whose key begins with parentPath, using a plain string prefix match
     * that includes the parent itself, together with the node and security entries for the uid it
     * mapped to. The caches are fetched before locking, and the write lock keeps readers out while
     * the entries are removed.
     */
    static void invalidateChildCacheEntries(String repoName, String parentPath) {

        if(parentPath == null) {
            throw new IllegalArgumentException("parentPath was null");
        }

        UCMCache<String, String> pathCache = getNodePathToUidCache(repoName);
        UCMCache<String, UCMNode> uidCache = getNodeUidCache(repoName);
        UCMCache<String, DataObject> securityCache = getSecurityInfoCache(repoName);

        Lock writeLock = getAtomicWriteLock(repoName);
        writeLock.lock();
        try {
            Collection<String> paths = pathCache.getKeys();
            // getKeys returns null when the backing cache is disabled, and in that case there is
            // nothing to flush.
            if(paths != null) {
                for (String path : paths) {
                    if(path != null && path.startsWith(parentPath)) {
                        // The uid is read before the path entry is flushed, because afterwards it
                        // can no longer be found from the path.
                        String uid = pathCache.getEntry(path);
                        pathCache.flushEntry(path);
                        if(uid != null) {
                            securityCache.flushEntry(uid);
                            uidCache.flushEntry(uid);
                        }
                    }
                }
            }
        }
        finally {
            writeLock.unlock();
        }
    }

    /**
     * Removes the backing caches from CacheFactory rather than just emptying them; the wrappers
     * stay in the static maps, so a later call can recreate the cache under the same name.
     */
    public static void removeRepoCaches(String repoName) {
        Lock writeLock = getAtomicWriteLock(repoName);
        writeLock.lock();
        try {
            getNodePathToUidCache(repoName).remove();
            getNodeUidCache(repoName).remove();
            getTypeNameCache(repoName).remove();
            getTypeNamesCache(repoName).remove();
            getSecurityInfoCache(repoName).remove();
            getSecurityUserCache(repoName).remove();
            getSearchCriteriaCache(repoName).remove();
        }
        finally {
            writeLock.unlock();
        }
    }

    /**
     * Empties only the two node caches (path to uid and uid to node), leaving type, security and
     * search-criteria entries in place.
     */
    public static void flushNodeCaches(String repoName) {
        Lock writeLock = getAtomicWriteLock(repoName);
        writeLock.lock();
        try {
            getNodePathToUidCache(repoName).flushAll();
            getNodeUidCache(repoName).flushAll();
        }
        finally {
            writeLock.unlock();
        }
    }

    /**
     * Empties the node, type and security caches but leaves the search-criteria and indexed-field
     * caches untouched.
     */
    public static void flushRepoCaches(String repoName) {
        Lock writeLock = getAtomicWriteLock(repoName);
        writeLock.lock();
        try {
            getNodePathToUidCache(repoName).flushAll();
            getNodeUidCache(repoName).flushAll();
            getTypeNameCache(repoName).flushAll();
            getTypeNamesCache(repoName).flushAll();
            getSecurityInfoCache(repoName).flushAll();
            getSecurityUserCache(repoName).flushAll();
        }
        finally {
            writeLock.unlock();
        }
    }

    /**
     * Runs without the repository lock, unlike the node and type flushes.
     */
    public static void flushSecurityInfoCache(String repoName) {
        getSecurityInfoCache(repoName).flushAll();
    }

    public static void flushSecurityCaches(String repoName) {
        getSecurityInfoCache(repoName).flushAll();
        getSecurityUserCache(repoName).flushAll();
    }

    /**
     * One write-lock hold covers the whole set, so no reader sees some ids invalidated and others
     * not; an empty set only takes and releases the lock.
     */
    public static void invalidateCacheEntries(Set<ID> invalidIds, String repoName) {

        Lock writeLock = getAtomicWriteLock(repoName);
        writeLock.lock();
        try {
            for (ID invalidId : invalidIds) {
                invalidateNodeEntry(invalidId, repoName,
                        getNodeUidCache(repoName), getNodePathToUidCache(repoName),
                        getSecurityInfoCache(repoName));
            }
        }
        finally {
            writeLock.unlock();
        }
    }

    public static void invalidateNodeEntry(ID nodeId, String repoName) {

        Lock writeLock = getAtomicWriteLock(repoName);
        writeLock.lock();
        try {
            invalidateNodeEntry(nodeId, repoName,
                    getNodeUidCache(repoName), getNodePathToUidCache(repoName),
                    getSecurityInfoCache(repoName));
        }
        finally {
            writeLock.unlock();
        }
    }

    /**
     * The indexed-fields cache stores entries under the repository name itself as well as under
     * the document and folder property keys used below.
     */
    public static Map<String, Boolean> getIndexedFields(String repoName) {
        UCMCache cache = getIndexedFieldsCache(repoName);
        return (Map<String, Boolean>) cache.getEntry(repoName);
    }

    public static void cacheIndexedFields(String repoName, Map<String, Boolean> fields) {
        getIndexedFieldsCache(repoName).addEntry(repoName, fields);
    }

    /**
     * Returns null when nothing is stored or the cache is disabled, so callers must rebuild and
     * cache the map on a miss.
     */
    public static Map<String, Boolean> getIndexedDocumentPropertiesCache(String repoName) {
        return getIndexedFieldsCache(repoName).getEntry(INDEXED_DOCUMENT_PROPERTIES_KEY);
    }

    public static void cacheIndexedDocumentPropertiesCache(String repoName, Map<String, Boolean> fields) {
        getIndexedFieldsCache(repoName).addEntry(INDEXED_DOCUMENT_PROPERTIES_KEY, fields);
    }

    public static Map<String, Boolean> getIndexedFolderPropertiesCache(String repoName) {
        return getIndexedFieldsCache(repoName).getEntry(INDEXED_FOLDER_PROPERTIES_KEY);
    }

    public static void cacheIndexedFolderPropertiesCache(String repoName, Map<String, Boolean> fields) {
        getIndexedFieldsCache(repoName).addEntry(INDEXED_FOLDER_PROPERTIES_KEY, fields);
    }

    /**
     * Keys the entry by the node's uid, so it is found by getSecurityInfo with the same ID. Only
     * the shared read lock is taken, so this can run alongside lookups but waits while a
     * write-locked flush is running.
     */
    public static void cacheSecurityInfo(String repoName, ID nodeId, DataObject securityInfo) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            getSecurityInfoCache(repoName).addEntry(nodeId.getUid(), securityInfo);
        }
        finally {
            lock.unlock();
        }
    }

    public static void cacheSecurityInfo(String repoName, String nodeUid, DataObject securityInfo) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            getSecurityInfoCache(repoName).addEntry(nodeUid, securityInfo);
        }
        finally {
            lock.unlock();
        }
    }

    public static void cacheSecurityUserInfo(String repoName, String userName, String serverUserId) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            getSecurityUserCache(repoName).addEntry(userName, serverUserId);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * A null ctypeName or ObjectClass makes addEntry throw RepositoryRuntimeException.
     */
    public static void cacheObjectClass(String repoName, String ctypeName, ObjectClass oc) {
        Lock lock = getAtomicWriteLock(repoName);
        lock.lock();
        try {
            getTypeNameCache(repoName).addEntry(ctypeName, oc);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Stores the node by uid and records its path in the reverse map, so getUidFromPath and
     * getPathFromUid both resolve it. cachePathToUid locks the same write lock again, which works
     * because the write lock is reentrant.
     */
    public static void cacheNode(UCMNode node, String repoName) {
        Lock lock = getAtomicWriteLock(repoName);
        lock.lock();
        try {
            String uid = node.getId().getUid();
            getNodeUidCache(repoName).addEntry(uid, node);
            cachePathToUid(node.getPath(), uid, repoName);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Only absolute paths are accepted; for example path "/a/b" with collection id "42" stores the
     * uid "IDC:Folder/42".
     */
    public static void cacheFolder(String path, String collectionID, String repoName) {
        if(path == null || !path.startsWith("/")) {
            throw new RepositoryRuntimeException(textFormatter.attemptedToCacheInvalidPath(path)); }

        Lock lock = getAtomicWriteLock(repoName);
        lock.lock();
        try {
            getNodePathToUidCache(repoName).addEntry(path, "IDC:Folder/" + collectionID);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * The Search object is the key, so a hit depends on how that type defines equality and
     * hashing.
     */
    public static void cacheSearchCriteria(Search search, FinalCriteria pc, String repoName) {
        Lock lock = getAtomicWriteLock(repoName);
        lock.lock();
        try {
            getSearchCriteriaCache(repoName).addEntry(search, pc);
        }
        finally {
            lock.unlock();
        }
    }

    public static DataObject getSecurityInfo(String repoName, ID nodeId) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            return getSecurityInfoCache(repoName).getEntry(nodeId.getUid());
        }
        finally {
            lock.unlock();
        }
    }

    public static String getServerUserId(String repoName, String idcContextUserName) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            String serverUserId = getSecurityUserCache(repoName).getEntry(idcContextUserName);
            return serverUserId;
        }
        finally {
            lock.unlock();
        }
    }

    public static UCMNode getCachedNode(String repoName, ID id) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            return getNodeUidCache(repoName).getEntry(id.getUid());
        }
        finally {
            lock.unlock();
        }
    }

    public static FinalCriteria getCachedSearchCriteria(String repoName, Search search) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            return getSearchCriteriaCache(repoName).getEntry(search);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Hands back a clone so that changes made by the caller do not alter the cached ObjectClass;
     * if cloning is not supported, the shared instance is returned instead.
     */
    public static ObjectClass getContentType(String repoName, String ctype) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            ObjectClass oc = getTypeNameCache(repoName).getEntry(ctype);
            //this is an object, so be sure to clone it so we don't have caller mucking up state...
            try {
                return oc == null ? oc : (ObjectClass) oc.clone();
            } catch (CloneNotSupportedException e) {
                return oc;
            }
        } finally {
            lock.unlock();
        }
    }

    public static List<String> getAllContentTypes(String repoName) {
        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            // A missing list means the name-to-type entries may no longer match the set of types,
            // so they are all flushed, and null is returned so that the caller reloads both.
            List<String> allTypes = getTypeNamesCache(repoName).getEntry(TYPE_NAMES_KEY);
            //if have entry but it times out, we have cached types we don't know
            if (allTypes == null) {
                if (debug.ON) debug.out("Cache entry for all content types expired.  Flushing cache for individual content types");
                getTypeNameCache(repoName).flushAll();
            }
            return allTypes;
        } finally {
            lock.unlock();
        }
    }

    public static void cacheContentTypes(String repoName, List<String> ctypes) {
        Lock lock = getAtomicWriteLock(repoName);
        lock.lock();
        try {
            getTypeNamesCache(repoName).addEntry(TYPE_NAMES_KEY, ctypes);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * The root path "/" always maps to uid "0" without a cache lookup; for any other path, null
     * means not cached.
     */
    public static String getUidFromPath(String path, String repoName) {

        if(path == null) {
            throw new IllegalArgumentException("path was null");
        }
        if(path.equals("/")) {
            return "0";
        }

        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            String uid = getNodePathToUidCache(repoName).getEntry(path);
            return uid;
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Reverses getUidFromPath: uid "0" gives "/", and any other uid resolves through the cached
     * node's path, or null when the node is not cached.
     */
    static String getPathFromUid(String uid, String repoName) {

        if(uid.equals("0")) {
            return "/";
        }

        Lock lock = getAtomicReadLock(repoName);
        lock.lock();
        try {
            UCMNode node = getNodeUidCache(repoName).getEntry(uid);
            String path = node != null ? node.getPath() : null;
            return path;
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Callers hold the repository write lock and pass in the three caches already fetched.
     */
    private static void invalidateNodeEntry(ID invalidId, String repoName,
            UCMCache<String, UCMNode> idToNodeCache,
            UCMCache<String, String> pathToUidCache,
            UCMCache<String, DataObject> securityInfoCache) {

        if (debug.ON) debug.out("Invalidating node entry "+invalidId);
        String uid = invalidId.getUid();
        securityInfoCache.flushEntry(uid);
        idToNodeCache.flushEntry(uid);
        // Path entries are keyed by path, so the entry is found by scanning for the uid as a
        // value; flushEntryWithValue removes only the first match it finds.
        pathToUidCache.flushEntryWithValue(uid);
        // Clears the federated content caches for the same uid, and wraps the checked
        // RepositoryException so that the public void methods can propagate it unchecked.
        try {
            ContentCacheHelper.flushAllBinaryCacheEntries(repoName, uid);
            ContentCacheHelper.flushNodeCacheEntry(repoName, uid, null);
        } catch (RepositoryException e) {
            throw new RepositoryRuntimeException(e.toString(), e);
        }
    }

    /**
     * A null path would otherwise be rejected by addEntry with a null-key message; here the error
     * names the invalid path instead.
     */
    private static void cachePathToUid(String path, String uid, String repoName) {
        if(path == null) {
            throw new RepositoryRuntimeException(textFormatter.attemptedToCacheInvalidPath(path)); }

        Lock lock = getAtomicWriteLock(repoName);
        lock.lock();
        try {
            getNodePathToUidCache(repoName).addEntry(path, uid);
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * On a miss, the wrapper is created and stored in the map; createCache builds it from the
     * prefix and repository name.
     */
    private static UCMCache<String, String> getNodePathToUidCache(String repoName) {
        UCMCache<String, String> cache = nodePathToUidCaches.get(repoName);
        if(cache == null) {
            cache = createCache(repoName, nodePathToUidCachePrefix);
            nodePathToUidCaches.put(repoName, cache);
        }
        return cache;
    }

    private static UCMCache<String, UCMNode> getNodeUidCache(String repoName) {
        UCMCache<String, UCMNode> cache = nodeUidCaches.get(repoName);
        if(cache == null) {
            cache = createCache(repoName, nodeUidCachePrefix);
            nodeUidCaches.put(repoName, cache);
        }
        return cache;
    }

    private static UCMCache<String, DataObject> getSecurityInfoCache(String repoName) {
        UCMCache<String, DataObject> cache = securityInfoCaches.get(repoName);
        if(cache == null) {
            cache = createCache(repoName, securityInfoCachePrefix);
            securityInfoCaches.put(repoName, cache);
        }
        return cache;
    }

    private static UCMCache<String, String> getSecurityUserCache(String repoName) {
        UCMCache<String, String> cache = securityUserCaches.get(repoName);
        if(cache == null) {
            cache = createCache(repoName, securityUserCachePrefix);
            securityUserCaches.put(repoName, cache);
        }
        return cache;
    }

    /**
     * Search criteria use a smaller cache than the default: 500 entries and a ttl of 1000 * 60 *
     * 60 = 3,600,000.
     */
    private static UCMCache<Search, FinalCriteria> getSearchCriteriaCache(String repoName) {
        UCMCache<Search, FinalCriteria> cache = searchCriteriaCaches.get(repoName);
        if(cache == null) {
            long ttl = 1000 * 60 * 60;
            int maxEntries = 500;
            cache = createCache(repoName, searchCriteriaCachePrefix, maxEntries, ttl);
            searchCriteriaCaches.put(repoName, cache);
        }
        return cache;
    }

    private static UCMCache<String, ObjectClass> getTypeNameCache(String repoName) {
        UCMCache<String, ObjectClass> cache = typeNameCaches.get(repoName);
        if(cache == null) {
            cache = createCache(repoName, typeNameCachePrefix);
            typeNameCaches.put(repoName, cache);
        }
        return cache;
    }

    private static UCMCache<String, List<String>> getTypeNamesCache(String repoName) {
        UCMCache<String, List<String>> cache = typeNamesCaches.get(repoName);
        if(cache == null) {
            cache = createCache(repoName, typeNamesCachePrefix);
            typeNamesCaches.put(repoName, cache);
        }
        return cache;
    }

    /**
     * The wrapper is built by createCache with the indexed-fields prefix and the default size and
     * ttl.
     */
    private static UCMCache<String, Map<String, Boolean>> getIndexedFieldsCache(String repoName) {
        UCMCache<String, Map<String, Boolean>> cache = indexedFieldsCaches.get(repoName);
        if(cache == null) {
            cache = createCache(repoName, indexedFieldsCachePrefix);
        }
        return cache;
    }

    /**
     * Defaults used by most caches: at most 5000 entries and a ttl of 30 * 60 * 1000 = 1,800,000.
     */
    private static UCMCache createCache(String repoName, String cacheNamePrefix) {
        return createCache(repoName, cacheNamePrefix, 5000, 30 * 60 * 1000);
    }

    /**
     * Also makes sure that the repository's read and write locks exist, so later calls find them
     * in atomicReadLocks and atomicWriteLocks.
     */
    private static UCMCache createCache(String repoName, String cacheNamePrefix, int maxEntries, long ttl) {
        cacheCreateLock.lock();
        try {
            UCMCache cache = new UCMCache(new StringBuilder(cacheNamePrefix).append(repoName).toString(),
                    maxEntries, ttl, true);
            getAtomicReadLock(repoName);
            getAtomicWriteLock(repoName);
            return cache;
        }
        finally {
            cacheCreateLock.unlock();
        }
    }

    /**
     * Wraps one named p13n cache; every operation looks the cache up again through CacheFactory by
     * name instead of holding a reference to it.
     */
    private static class UCMCache<K extends Serializable, V> {

        private String cacheName;
        private int defaultMaxEntries;
        private long defaultTtl;
        private boolean defaultEnabled;

        /**
         * The settings are kept so that each later getCache call passes the same size, ttl and
         * enabled flag; the call at the end of the constructor fetches the backing cache at
         * construction.
         */
        UCMCache(String cacheName, int defaultMaxEntries, long defaultTtl, boolean defaultEnabled) {
            this.cacheName = cacheName;
            this.defaultMaxEntries = defaultMaxEntries;
            this.defaultTtl = defaultTtl;
            this.defaultEnabled = defaultEnabled;
            getCache(cacheName);
        }

        void remove() {
            CacheFactory.removeCache(cacheName);
        }

        /**
         * Null keys and null values are both rejected with RepositoryRuntimeException; when the
         * backing cache is disabled, the value is silently not stored.
         */
        void addEntry(K key, V value) {

            if(key == null) {
                throw new RepositoryRuntimeException(
                        new IllegalArgumentException(textFormatter.attemptedToCacheNullKey()));
            }
            validateNotNull(value);
            Cache cache = getCache(cacheName);
            if (cache.isEnabled()) {
                cache.put(key, value);
            }
        }

        /**
         * A disabled cache behaves as a permanent miss and returns null.
         */
        V getEntry(K key) {

            if(key == null) {
                throw new RepositoryRuntimeException(
                        new IllegalArgumentException(textFormatter.attemptedToRetrieveNullKey()));
            }
            Cache cache = getCache(cacheName);
            if (cache.isEnabled()) {
                return (V)cache.get(key);
            }
            return null;
        }

        /**
         * Returns a read-only view of the backing key set, or null when the cache is disabled, so
         * callers must check for null.
         */
        Collection<K> getKeys() {
            Cache cache = getCache(cacheName);
            if (cache.isEnabled()) {
                return Collections.unmodifiableCollection(cache.keySet());
            }
            return null;
        }

        /**
         * A null key tells doFlush to flush the whole named cache.
         */
        void flushAll() {
            doFlush(cacheName, null);
        }

        void flushEntry(K key) {

            if(key == null) {
                throw new RepositoryRuntimeException(
                        new IllegalArgumentException(textFormatter.attemptedToFlushNullKey()));
            }
            doFlush(cacheName, key);
        }

        /**
         * Compares with the cached value's equals, so the first key whose value equals the
         * argument is flushed and any later duplicates stay cached.
         */
        void flushEntryWithValue(V value) {

            Cache cache = getCache(cacheName);
            if (!cache.isEnabled()) {
                return;
            }

            K keyToFlush = null;

            Collection<K> keySet = cache.keySet();
            for (K key : keySet) {
                V v = (V) cache.get(key);
                if (v.equals(value)) {
                    keyToFlush = key;
                    break;
                }
            }
            if (keyToFlush != null) {
                doFlush(cacheName, keyToFlush);
            }
        }

        final void validateNotNull(Object o) {
            if(o == null)
                throw new RepositoryRuntimeException(
                    new IllegalArgumentException(textFormatter.attemptedToCacheNullValue()));
        }

        private Cache getCache(String cacheName) {

            if(cacheName == null) {
                throw new RepositoryRuntimeException(
                        new IllegalArgumentException(textFormatter.nullCacheName()));
            }
            return CacheFactory.getCache(cacheName, defaultMaxEntries, defaultTtl, defaultEnabled);
        }

        /**
         * Inside a container, CacheManager.flushAll is used for the name and key; otherwise
         * CacheManager.flush is used. In both cases a null key covers the whole cache.
         */
        private void doFlush(String cacheName, Serializable cacheKey) {
            if(DeploymentHelper.inContainer()) {
                CacheManager.flushAll(cacheName, cacheKey);
            }
            else {
                CacheManager.flush(cacheName, cacheKey);
            }
        }
    }

    /**
     * The lock is built from the shared read-write lock on the first call for a repository, then
     * served from atomicReadLocks.
     */
    private static Lock getAtomicReadLock(String repoName) {

        if(!atomicReadLocks.containsKey(repoName)) {
            Lock readLock = getReadWriteLock(repoName).readLock();
            atomicReadLocks.put(repoName, readLock);
        }
        return atomicReadLocks.get(repoName);
    }

    /**
     * The write view of the same ReentrantReadWriteLock that backs getAtomicReadLock for this
     * repository.
     */
    private static Lock getAtomicWriteLock(String repoName) {

        if(!atomicWriteLocks.containsKey(repoName)) {
            Lock readLock = getReadWriteLock(repoName).writeLock();
            atomicWriteLocks.put(repoName, readLock);
        }
        return atomicWriteLocks.get(repoName);
    }

    /**
     * putIfAbsent keeps only the first lock registered for a repository name; a freshly made
     * candidate is discarded when one already exists, so every caller gets the same instance.
     */
    private static ReentrantReadWriteLock getReadWriteLock(String repoName) {
        ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
        ReentrantReadWriteLock existing = atomicReadWriteLocks.putIfAbsent(repoName, rwLock);
        return existing != null ? existing : rwLock;
    }

}
