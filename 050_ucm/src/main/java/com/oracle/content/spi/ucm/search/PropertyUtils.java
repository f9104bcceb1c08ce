package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;

/**
 * Public entry point for classes outside this package. Each call goes through getInstance, so the
 * first call for a repository builds its helper.
 */
public class PropertyUtils {

// for use by external classes that need to know about the mapping between Stellent properties
// and cm properties--the cm properties are used by the API
	public static String getUCMFolderProperty(String repoName, String cmProp) throws RepositoryException {
		PropertyHelper helper = PropertyHelper.getInstance(repoName);
		return helper.getStellentFolderProperty(cmProp);
	}

	/**
	 * A content name with no mapping comes back unchanged, whereas getUCMFolderProperty returns
	 * null for it.
	 */
	public static String getUCMContentProperty(String repoName, String cmProp) throws RepositoryException {
		PropertyHelper helper = PropertyHelper.getInstance(repoName);
		return helper.getStellentContentProperty(cmProp);
	}

}
