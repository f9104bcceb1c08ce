/*
 * Holds a repository's name, implementation class name, user name and password, plus a Properties
 * object that stores every other setting as text. The typed getters and setters keep no fields of
 * their own: each reads or writes its key in the properties through the private bool, lng and put
 * helpers, so a value set by key and one set by setter are the same value. An absent key gives the
 * getter's default, and setting null removes the key.
 */
package com.bea.content.federated;

import java.io.Serializable;
import java.util.Properties;

/**
 * A repository configuration. The typed settings are kept in the properties under the keys
 * below, which is also where the repository implementations read them.
 */
public class RepositoryConfig implements IRepositoryConfig, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key names are fixed text shared with the repository implementations; renaming one hides
     * settings already stored under the old key.
     */
    public static final String READ_ONLY = "cm_readOnly";
    public static final String MANAGED = "cm_libraryServicesEnabled";
    public static final String STREAMABLE = "STREAMING_ENABLED";
    public static final String SEARCH_ENABLED = "cm_searchEnabled";
    public static final String SEARCH_INDEXING_ENABLED = "cm_searchIndexingEnabled";
    public static final String FULLTEXT_SEARCH_ENABLED = "cm_fulltextSearchEnabled";
    public static final String NODE_CACHE_ENABLED = "nodeCacheEnabled";
    public static final String NODE_CACHE_MAX_ENTRIES = "nodeCacheMaxEntries";
    public static final String NODE_CACHE_TTL = "nodeCacheTTL";
    public static final String BINARY_CACHE_ENABLED = "binaryCacheEnabled";
    public static final String BINARY_CACHE_MAX_ENTRIES = "binaryCacheMaxEntries";
    public static final String BINARY_CACHE_MAX_ENTRY_SIZE = "binaryCacheMaxEntrySize";
    public static final String BINARY_CACHE_TTL = "binaryCacheTTL";

    /**
     * Used by getBinaryCacheMaxEntrySize when its key is absent; 1048576 bytes is 1 MiB.
     */
    public static final long DEFAULT_BINARY_CACHE_MAX_ENTRY_SIZE = 1048576L;

    /**
     * The class-name prefix that isBeaRepository tests; the trailing dot keeps a package that
     * merely starts with the same letters from matching.
     */
    private static final String OWN_PACKAGE = "com.bea.content.spi.internal.";

    private String name;
    private String className;
    private String userName;
    private String password;
    /**
     * Never null: it is set here and replaced only by setProperties, which always builds a new
     * object.
     */
    private Properties properties = new Properties();

    public RepositoryConfig(String name) {
        this.name = name;
    }

    public RepositoryConfig(String name, String className, Properties properties) {
        this.name = name;
        this.className = className;
        // Goes through setProperties so the config holds its own copy, not the caller's object.
        setProperties(properties);
    }

    /**
     * A copy of another configuration (with a copy of its properties).
     */
    public RepositoryConfig(IRepositoryConfig other) {
        // The properties are copied by the delegated constructor; user name and password are taken
        // over as the same String references.
        this(other.getName(), other.getClassName(), other.getProperties());
        this.userName = other.getUserName();
        this.password = other.getPassword();
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns the live object, not a copy, so changes made through it are what the typed getters
     * read.
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Sets a copy of the given properties (none when null).
     */
    public void setProperties(Properties properties) {
        // A fresh object first, so later changes to the argument do not reach this config.
        this.properties = new Properties();
        if (properties != null) {
            // stringPropertyNames includes keys from the argument's defaults and skips entries
            // whose key or value is not a String, so the copy is flat and holds only text.
            for (String key : properties.stringPropertyNames()) {
                this.properties.setProperty(key, properties.getProperty(key));
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getReadOnly() {
        // An absent key reads as FALSE, so the returned Boolean is never null.
        return bool(READ_ONLY, Boolean.FALSE);
    }

    public void setReadOnly(Boolean readOnly) {
        put(READ_ONLY, readOnly);
    }

    /**
     * Reads the MANAGED key; there is no setter here, so it changes only through the properties.
     */
    public boolean isManaged() {
        return bool(MANAGED, Boolean.FALSE).booleanValue();
    }

    /**
     * True only for a non-null class name under OWN_PACKAGE; a config made with the one-argument
     * constructor has no class name and gives false.
     */
    public boolean isBeaRepository() {
        return className != null && className.startsWith(OWN_PACKAGE);
    }

    /**
     * The STREAMABLE key is upper case, unlike the cm_ keys; absent means false.
     */
    public boolean isStreamable() {
        return bool(STREAMABLE, Boolean.FALSE).booleanValue();
    }

    public Boolean getSearchIsEnabled() {
        // Search defaults to on when the key is absent, while indexing and full-text search
        // default to off.
        return bool(SEARCH_ENABLED, Boolean.TRUE);
    }

    public void setSearchIsEnabled(Boolean enabled) {
        put(SEARCH_ENABLED, enabled);
    }

    public Boolean getSearchIndexingIsEnabled() {
        return bool(SEARCH_INDEXING_ENABLED, Boolean.FALSE);
    }

    public void setSearchIndexingIsEnabled(Boolean enabled) {
        put(SEARCH_INDEXING_ENABLED, enabled);
    }

    public Boolean getFulltextSearchIsEnabled() {
        return bool(FULLTEXT_SEARCH_ENABLED, Boolean.FALSE);
    }

    public void setFulltextSearchIsEnabled(Boolean enabled) {
        put(FULLTEXT_SEARCH_ENABLED, enabled);
    }

    public Boolean getNodeCacheIsEnabled() {
        return bool(NODE_CACHE_ENABLED, Boolean.TRUE);
    }

    public void setNodeCacheIsEnabled(Boolean enabled) {
        put(NODE_CACHE_ENABLED, enabled);
    }

    public Integer getNodeCacheMaxEntries() {
        // The text is trimmed and parsed; non-numeric text makes Integer.valueOf throw
        // NumberFormatException, and an absent key gives null rather than a default.
        String v = properties.getProperty(NODE_CACHE_MAX_ENTRIES);
        return v == null ? null : Integer.valueOf(v.trim());
    }

    public void setNodeCacheMaxEntries(Integer maxEntries) {
        put(NODE_CACHE_MAX_ENTRIES, maxEntries);
    }

    public Long getNodeCacheTtl() {
        // Null when absent; no default is applied here, unlike the binary cache entry size.
        return lng(NODE_CACHE_TTL);
    }

    public void setNodeCacheTtl(Long ttl) {
        put(NODE_CACHE_TTL, ttl);
    }

    public Boolean getBinaryCacheIsEnabled() {
        return bool(BINARY_CACHE_ENABLED, Boolean.TRUE);
    }

    public void setBinaryCacheIsEnabled(Boolean enabled) {
        put(BINARY_CACHE_ENABLED, enabled);
    }

    public Integer getBinaryCacheMaxEntries() {
        String v = properties.getProperty(BINARY_CACHE_MAX_ENTRIES);
        return v == null ? null : Integer.valueOf(v.trim());
    }

    public void setBinaryCacheMaxEntries(Integer maxEntries) {
        put(BINARY_CACHE_MAX_ENTRIES, maxEntries);
    }

    /**
     * The largest binary value kept in the binary cache, in bytes; default 1048576.
     */
    public long getBinaryCacheMaxEntrySize() {
        Long v = lng(BINARY_CACHE_MAX_ENTRY_SIZE);
        // Example: key absent gives 1048576; key " 2048 " gives 2048 after trimming; set to null,
        // the key is removed and the value falls back to 1048576 again.
        return v == null ? DEFAULT_BINARY_CACHE_MAX_ENTRY_SIZE : v.longValue();
    }

    public void setBinaryCacheMaxEntrySize(Long maxEntrySize) {
        put(BINARY_CACHE_MAX_ENTRY_SIZE, maxEntrySize);
    }

    public Long getBinaryCacheTtl() {
        return lng(BINARY_CACHE_TTL);
    }

    public void setBinaryCacheTtl(Long ttl) {
        put(BINARY_CACHE_TTL, ttl);
    }

    private Boolean bool(String key, Boolean dflt) {
        String v = properties.getProperty(key);
        // Boolean.valueOf is true only for "true" in any letter case, so " TRUE " reads as true
        // after trimming, while "yes" or "1" read as false rather than the default.
        return v == null ? dflt : Boolean.valueOf(v.trim());
    }

    private Long lng(String key) {
        String v = properties.getProperty(key);
        // Null when absent; malformed text throws NumberFormatException from Long.valueOf.
        return v == null ? null : Long.valueOf(v.trim());
    }

    private void put(String key, Object value) {
        // Null removes the key so the getter's default applies again; any other value is stored as
        // String.valueOf, for example Boolean.TRUE as "true", which bool reads back.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, String.valueOf(value));
        }
    }

    @Override
    public String toString() {
        // Shows only name and class name; user name, password and properties are left out of the
        // text.
        return "RepositoryConfig[name=" + name + ",class=" + className + "]";
    }
}
