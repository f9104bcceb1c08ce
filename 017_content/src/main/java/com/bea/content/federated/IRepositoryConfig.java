/*
 * Describes one repository's configuration through getters and setters. This covers its name and
 * implementing class, connection credentials, a Properties object, and typed switches and limits
 * for search, indexing and the node and binary caches. Most settings use boxed types, so callers
 * that unbox them must allow for null.
 */
package com.bea.content.federated;

import java.util.Properties;

/**
 * The configuration of a repository: its name, the class implementing it, the credentials
 * the content manager connects with, and properties the implementation reads (the typed
 * settings below are kept among them).
 */
public interface IRepositoryConfig {

    /**
     * Has no setter, unlike the class name and the other settings.
     */
    String getName();

    /**
     * The class implementing the repository (of the flexible or the first service provider
     * interface).
     */
    String getClassName();

    void setClassName(String className);

    /**
     * The typed settings are kept among these properties, so replacing them through setProperties
     * can change what the typed getters return.
     */
    Properties getProperties();

    void setProperties(Properties properties);

    String getUserName();

    void setUserName(String userName);

    String getPassword();

    void setPassword(String password);

    Boolean getReadOnly();

    void setReadOnly(Boolean readOnly);

    /**
     * Tells whether library services (versions, check out and in, workflow) are on.
     */
    boolean isManaged();

    /**
     * Tells whether the repository is one of the program's own database or file repositories.
     */
    boolean isBeaRepository();

    /**
     * Tells whether binary values are streamed instead of read into memory.
     */
    boolean isStreamable();

    Boolean getSearchIsEnabled();

    void setSearchIsEnabled(Boolean enabled);

    Boolean getSearchIndexingIsEnabled();

    void setSearchIndexingIsEnabled(Boolean enabled);

    Boolean getFulltextSearchIsEnabled();

    void setFulltextSearchIsEnabled(Boolean enabled);

    Boolean getNodeCacheIsEnabled();

    void setNodeCacheIsEnabled(Boolean enabled);

    Integer getNodeCacheMaxEntries();

    void setNodeCacheMaxEntries(Integer maxEntries);

    Long getNodeCacheTtl();

    void setNodeCacheTtl(Long ttl);

    Boolean getBinaryCacheIsEnabled();

    void setBinaryCacheIsEnabled(Boolean enabled);

    Integer getBinaryCacheMaxEntries();

    void setBinaryCacheMaxEntries(Integer maxEntries);

    /**
     * The largest binary value kept in the binary cache, in bytes.
     */
    long getBinaryCacheMaxEntrySize();

    /**
     * Takes a boxed Long, while getBinaryCacheMaxEntrySize returns a primitive long, so that
     * getter always yields a number.
     */
    void setBinaryCacheMaxEntrySize(Long maxEntrySize);

    Long getBinaryCacheTtl();

    void setBinaryCacheTtl(Long ttl);
}
