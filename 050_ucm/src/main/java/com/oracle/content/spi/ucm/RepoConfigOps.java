/*
 * Keeps one IRepositoryConfig per repository name in a static map guarded by a static read/write
 * lock, and ties each change to the map to the repository's UCMBridge connection, its cache
 * invalidator and its object caches. createRepository checks that the name is absent, opens the
 * bridge, stores the entry and creates an invalidator. updateRepository rebuilds the bridge from
 * the new properties, flushes caches and replaces the entry. removeRepository removes the entry,
 * invalidator, bridge and caches. getRepositoryPublicConfigKeys returns a fixed list of property
 * names.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.internal.perf.BridgeTimer;
import com.bea.content.spi.flexspi.repository.RepositoryConfigOpsV2;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

/**
 * Repository configuration operations for Fusion WebCenter Content.
 */
public class RepoConfigOps implements RepositoryConfigOpsV2 {

    private static final Debug debug = Debug.getInstance(RepoConfigOps.class);
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
    /*
     * Repository configuration objects keyed by repository name
     */
    private static Map<String, IRepositoryConfig> configMap = new HashMap<String, IRepositoryConfig>();

    /*
     * Constants for performance metrics
     */
    private static final String SENSOR_GROUP_NAME = "/oracle/content/ucmspi/RepoConfigOps";

    // metrics
    private static final BridgeTimer mCreateRepositoryTimer = BridgeTimer
	    .createTimer(Level.FINER, SENSOR_GROUP_NAME,
		    "RepoConfigOps_createRepository",
		    "onCreateRepositoryConfig");
    private static final BridgeTimer mUpdateRepositoryTimer = BridgeTimer
	    .createTimer(Level.FINER, SENSOR_GROUP_NAME,
		    "RepoConfigOps_updateRepository",
		    "onUpdateRepositoryConfig");
    private static final BridgeTimer mRemoveRepositoryTimer = BridgeTimer
	    .createTimer(Level.FINER, SENSOR_GROUP_NAME,
		    "RepoConfigOps_removeRepository",
		    "onRemoveRepositoryConfig");

	/**
	 * Filled once in the static block; getRepositoryPublicConfigKeys returns this same list
	 * instance, not a copy.
	 */
	private static final List<String> keys = new ArrayList<String>();
	static {
		keys.add("ContentServerHostname");
		keys.add("ContentServerPort");
		keys.add("TypeRetrievalShapeUser");
		keys.add("ContentServerAdminUser");
		keys.add("ContentServerServiceType");
		keys.add("CacheInvalidationInterval");
		keys.add("ContentServerConnectionTimeout");
		keys.add("ContentServerConnectionPoolSize");
		keys.add("ContentServerSSLKeystoreFile");
		keys.add("ContentServerSSLKeystoreAlias");
	}

	/**
	 * Static like configMap, so a single lock pair guards the map for every instance; reads share
	 * the read lock, and every change takes the write lock.
	 */
	static Lock configReadLock;
	static Lock configWriteLock;

	static {
		ReadWriteLock configLock = new ReentrantReadWriteLock();
		configReadLock = configLock.readLock();
		configWriteLock = configLock.writeLock();
	}

	
	/**
	 * Per instance, unlike the static map: set by createRepository and updateRepository, and
	 * cleared by updateRepository before the rebuild and by removeRepository.
	 */
	private boolean ucmConnected = false;

    public IRepositoryConfig getRepository(String repoName) {
		configReadLock.lock();
		try {
			return configMap.get(repoName);
		} finally {
			configReadLock.unlock();
		}
    }

    public void createRepository(IRepositoryConfig config)
	    throws RepositoryException {
	mCreateRepositoryTimer.start();
	String repoName = config.getName();
	// A null name is rejected before any lock is taken; the timer has already started, so stop is
	// skipped and cleanup is never reached either.
	if (repoName == null) {
	    // no repository name
	    throw new
		  RepositoryException(textFormatter.missingRepositoryName());
	}
	// The existence check runs under the read lock, which is released before the write lock is
	// taken, so the check and the later put are two separate locked steps.
	configReadLock.lock();
	try {
		// check to ensure no existing configuration for this repository
		IRepositoryConfig rconfig = configMap.get(repoName);
		if (rconfig != null) {
			throw new
			   RepositoryException(textFormatter.repositoryConfigExists(repoName));
		}
	} finally {
		configReadLock.unlock();
	}
	configWriteLock.lock();
	try {
		Properties props = config.getProperties();
		// Empty properties are rejected under the write lock, before any logging, bridge or map
		// change.
		if (props.isEmpty()) {
		    throw new
			   RepositoryException(textFormatter.propsRequiredForRepository());
		}
		String propString = (props==null) ?"NULL":props.toString();
		UCMSPIMessageLogger.createRepoConfig(repoName, propString);
		// The flag gates getBridge per instance: for example, creating "a" and then "b" on the
		// same instance calls getBridge only for "a".
		if (!ucmConnected) {
			// create bridge
			UCMBridge.getBridge(repoName, props);
			ucmConnected = true;
		}

		// save the properties
		configMap.put(repoName, config);
		// create cache invalidator
		UCMCacheInvalidator.createInvalidator(repoName);
		mCreateRepositoryTimer.stop();
	} finally {
		configWriteLock.unlock();
		mCreateRepositoryTimer.cleanup();
	}
    }

    public void updateRepository(IRepositoryConfig config)
	    throws RepositoryException {
		mUpdateRepositoryTimer.start();
		configWriteLock.lock();
		try {
			String repoName = config.getName();
		
			Properties props = config.getProperties();
			String propString = (props==null) ?"NULL":props.toString();
			UCMSPIMessageLogger.updateRepoConfig(repoName, propString);
			
			// The old bridge is removed before a new one is built from the new properties; the
			// flag is false only while that happens.
			ucmConnected = false;
			UCMBridge.removeBridge(repoName);
			UCMBridge.getBridge(repoName, props);
			ucmConnected = true;
		
			// remove cached objects since this configuration has changed
			UCMCacheHelper.flushRepoCaches(repoName);
		
			// deal with new properties
			configMap.remove(repoName);
			// The entry is removed and then put again; a plain put on a HashMap would replace it
			// the same way.
			configMap.put(repoName, config); 
			
			// update cache invalidator
			UCMCacheInvalidator.updateInvalidator(repoName);
			mUpdateRepositoryTimer.stop();
		} finally {
			configWriteLock.unlock();
			mUpdateRepositoryTimer.cleanup();
		}
    }

    public void removeRepository(String repoName) throws RepositoryException {
	mRemoveRepositoryTimer.start();
	// Removal order: map entry, log message, invalidator, bridge, then caches; a name with no
	// entry is still passed through every step.
	configWriteLock.lock();
	try {
		// remove all configuration for this repository
		configMap.remove(repoName);
		// log the reconfiguration
		UCMSPIMessageLogger.removeRepoConfig(repoName);

		// remove cache invalidator
		UCMCacheInvalidator.removeInvalidator(repoName);
	
		UCMBridge.removeBridge(repoName);
		ucmConnected = false;
	
	
		// remove all the repository's object caches because configuration has changed
		UCMCacheHelper.removeRepoCaches(repoName);
		mRemoveRepositoryTimer.stop();
	} finally {
		configWriteLock.unlock();
		mRemoveRepositoryTimer.cleanup();
	}
    }

    /**
     * Lists the three configuration changes this class offers; getRepository and
     * getRepositoryPublicConfigKeys are not in the list.
     */
    public static final String[] supportedMethodNames = { 
        RepositoryConfigOpsV2.MethodName.createRepository.name(),
    	RepositoryConfigOpsV2.MethodName.updateRepository.name(),
    	RepositoryConfigOpsV2.MethodName.removeRepository.name()
    };
    

	/**
	 * Returns the shared static list directly, so every caller sees the same ten key names in
	 * insertion order.
	 */
	public List<String> getRepositoryPublicConfigKeys() {
		return keys;
	}
}
