/*
 * Translates the cm_ property names used by callers into content-server field names, and records
 * which names are accepted in folder and content searches, keeping one helper per repository name.
 * getInstance builds a helper on the first request for a name. Its constructor stores the
 * repository name and then runs init, which fills the common, folder and content maps and the
 * valid-name sets, pulling searchable definition names from that repository's ObjectClassFactory.
 * After that the lookups only read the maps and sets, except addValidFolderProperties, which can
 * add folder names once. The content map also depends on the server version reported for the
 * repository.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class PropertyHelper {

	private static final Debug debug = Debug.getInstance(PropertyHelper.class);
	private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
	/**
	 * Cache of helpers keyed by repository name. getInstance fills it while holding both the class
	 * monitor and lock, so concurrent first calls for one name end up sharing a single helper.
	 */
	private static Map<String, PropertyHelper> instanceMap = new ConcurrentHashMap<String, PropertyHelper>();
	private static final Lock lock = new ReentrantLock();
	/**
	 * Static, so every helper shares it: after addValidFolderProperties has run on any
	 * repository's helper, later calls on any helper add nothing.
	 */
	private static boolean validFolderPropertiesInitialized = false;

	private Set<String> validProperties = new HashSet<String>();
	private Set<String> validFolderProperties = new HashSet<String>();
	private Set<String> validContentProperties = new HashSet<String>();
	/**
	 * Content names plus the common map keys. getValidContentProperties hands out this set, while
	 * isValidContentProperty checks validContentProperties.
	 */
	private Set<String> validContentProperties2 = new HashSet<String>();
	private Map<String, String> contentPropertyMap;
	private Map<String, String> folderPropertyMap;
	private Map<String, String> commonPropertyMap;
	private String repoName;

	// maps REST API (and SPI) properties to their WCM equivalences
	private final Map<String, String> getCommonPropertyMap() {
		// A fresh map is built on each call; cm_mimeType and cm_contentType both resolve to
		// dFormat.
		Map<String, String> commonPropertyMap = new HashMap<String, String>();
		commonPropertyMap.put("cm_path", "dCollectionID");
		commonPropertyMap.put("cm_mimeType", "dFormat");
		commonPropertyMap.put("cm_contentType", "dFormat");
		commonPropertyMap.put("cm_binarySize", "VaultFileSize");
		commonPropertyMap.put("cm_binaryName", "dOriginalName");
		return commonPropertyMap;
	}

	// maps REST API (and SPI) properties to their WCM equivalences
	private final Map<String, String> getFolderPropertyMap() {
		Map<String, String> folderPropertyMap = new HashMap<String, String>();
		// Common entries go in first so the folder-specific puts below win for any shared key.
		folderPropertyMap.putAll(getCommonPropertyMap());
		folderPropertyMap.put("cm_uid", "dCollectionID");
		folderPropertyMap.put("cm_parent_uid", "dParentCollectionID");
		folderPropertyMap.put("cm_nodeId", "dCollectionID");
		folderPropertyMap.put("cm_createdBy", "dCollectionCreator");
		folderPropertyMap.put("cm_createdDate", "dCreateDate");
		folderPropertyMap.put("cm_modifiedBy", "dCollectionModifier");
		folderPropertyMap.put("cm_modifiedDate", "dLastModifiedDate");
		folderPropertyMap.put("cm_nodeName", "dCollectionName");
		return folderPropertyMap;
	}

	// maps REST API (and SPI) properties to their WCM equivalences
	private final Map<String, String> getContentPropertyMap() throws RepositoryException {

		Map<String, String> contentPropertyMap = new HashMap<String, String>();
		contentPropertyMap.putAll(getCommonPropertyMap());
		contentPropertyMap.put("cm_uid", "dDocName");
		contentPropertyMap.put("cm_parent_uid", "xCollectionID");
		contentPropertyMap.put("cm_nodeId", "dDocName");

		// Needs repoName already set, which the constructor does before init. True when the server
		// is not at least version 11.
		boolean isUCM10 = !BridgeHelper.ucmServerIsAtLeastVersion(repoName, "11");

		// Only the cm_createdBy choice survives: a version 10 server maps it to dDocAuthor and
		// version 11 or later to dDocCreator, while both date keys are reset to dCreateDate below.
		if (isUCM10) {
			contentPropertyMap.put("cm_createdBy", "dDocAuthor");
			contentPropertyMap.put("cm_createdDate", "dCreateDate");
			contentPropertyMap.put("cm_modifiedDate", "dCreateDate");
		} else {
			contentPropertyMap.put("cm_createdBy", "dDocCreator");
			contentPropertyMap.put("cm_createdDate", "dDocCreatedDate");
			contentPropertyMap.put("cm_modifiedDate", "dDocLastModifiedDate");
		}

		// the date and modifier mappings below override the version specific ones above
		contentPropertyMap.put("cm_createdDate", "dCreateDate");
		contentPropertyMap.put("cm_modifiedBy", "dDocAuthor");
		contentPropertyMap.put("cm_modifiedDate", "dCreateDate");

		// Content nodes are named by their original file name, folders by dCollectionName.
		contentPropertyMap.put("cm_nodeName", "dOriginalName");
		return contentPropertyMap;
	}

	private PropertyHelper() {
	}

	/**
	 * Any failure in init, including the ObjectClassFactory lookups, surfaces as
	 * RepositoryException. getInstance caches only after construction returns, so a failed build
	 * leaves nothing in the map and the next call tries again.
	 */
	private PropertyHelper(String repoName) throws RepositoryException {
		this.repoName = repoName;
		try {
			init();
		} catch (Exception e) {
			throw new RepositoryException(e);
		}
	}

	static synchronized PropertyHelper getInstance(String repoName) throws RepositoryException {

		try {
			lock.lock();
			PropertyHelper helper = instanceMap.get(repoName);

			if (helper == null) {
				helper = new PropertyHelper(repoName);
				instanceMap.put(repoName, helper);
			}
			return helper;
		} finally {
			lock.unlock();
		}
	}

	private void init() throws Exception {

		// The maps are built first because the last step of this method reads commonPropertyMap's
		// keys.
		commonPropertyMap = getCommonPropertyMap();
		contentPropertyMap = getContentPropertyMap();
		folderPropertyMap = getFolderPropertyMap();

		// properties valid for both folders and content
		validProperties.add("cm_objectClass");
		validProperties.add("cm_objectClassInstance");
		validProperties.add("cm_uid");
		validProperties.add("cm_createdDate");
		validProperties.add("cm_createdBy");
		validProperties.add("cm_modifiedDate");
		validProperties.add("cm_modifiedBy");
		validProperties.add("cm_nodeName");
		validProperties.add("cm_path");
		validProperties.add("cm_isHierarchy");
		validProperties.add("cm_isContent");

		validFolderProperties.addAll(validProperties);
		ObjectClassFactory factory = ObjectClassFactory.getInstance(repoName);
		// Folder searches accept the shared names plus the folder definitions the factory reports
		// as searchable.
		validFolderProperties.addAll(factory.getSearchableFolderPDefNames());

		// "content" properties
		validContentProperties.addAll(validProperties);
		validContentProperties.add("dOriginalName");
		validContentProperties.add("cm_contentType");
		validContentProperties.add("cm_mimeType");
		validContentProperties.add("cm_binarySize");
		validContentProperties.add("cm_binaryName");
		validContentProperties.addAll(factory.getSearchableContentPDefNames());

		// get an "official" list of valid content properties--these are only to
		// be used to
		// check validity of query properties(the search spec needs to be the
		// Stellent specific
		// properties that are in the map)
		validContentProperties2.addAll(validContentProperties);
		validContentProperties2.addAll(commonPropertyMap.keySet());

	}

	/**
	 * getStellentContentProperty already falls back to the input name, so the null branch is
	 * reached only for folders. For example, folder "cm_nodeName" gives "dCollectionName", while
	 * folder "xTitle" is logged and returned unchanged.
	 */
	String getStellentProperty(String spiProp, boolean isContent) {
		String prop = isContent ? getStellentContentProperty(spiProp) : getStellentFolderProperty(spiProp);
		if (prop == null) {
			debug.out("No replacement property for " + spiProp + ", assuming this is a valid Stellent property");
			return spiProp;
		}
		return prop;
	}

	// search property name valid
	boolean isValidFolderProperty(String cmPropName) {
		return validFolderProperties.contains(cmPropName);
	}

	// content property name valid
	boolean isValidContentProperty(String cmPropName) {
		return validContentProperties.contains(cmPropName);
	}

	// Content server property equivalent of cm property
	String getStellentFolderProperty(String cmProp) {
		// Returns null for a name with no folder mapping, and PropertyUtils.getUCMFolderProperty
		// passes that null on.
		return folderPropertyMap.get(cmProp);
	}

	// Content server property equivalent of cm property; unmapped names are
	// returned unchanged
	String getStellentContentProperty(String cmProp) {
		String sysProp = contentPropertyMap.get(cmProp);
		if (sysProp == null) {
			sysProp = cmProp;
		}
		return sysProp;
	}

	/**
	 * Adds the names only on the first call across all helpers. A null collection on that first
	 * call throws NullPointerException from addAll.
	 */
	synchronized void addValidFolderProperties(Collection<String> folderPdefNames) {
		if (!(validFolderPropertiesInitialized)) {
			validFolderProperties.addAll(folderPdefNames);
		}
		validFolderPropertiesInitialized = true;
	}

	/**
	 * The live set is returned, so a caller that changes it also changes what
	 * isValidFolderProperty answers.
	 */
	Set<String> getValidFolderProperties() {
		return validFolderProperties;
	}

	/**
	 * Returns validContentProperties2 itself, not a copy.
	 */
	Set<String> getValidContentProperties() {
		return validContentProperties2;
	}

}
