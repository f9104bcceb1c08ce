package com.bea.jsptools.portal.helpers;

import com.bea.netuix.servlets.manager.AppDescriptor;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Class to get the lists of .portal, .page, and .book files configured in the web.xml of the specified web app.
 */
public class PortalTemplateHelper {
    private static final Debug debug = Debug.getInstance(PortalTemplateHelper.class);
    private static final String PORTAL_FILE_DIRECTORY =  "portalFileDirectory";
    private static final String BOOK_FILE_DIRECTORY = "bookFileDirectory";
    private static final String PAGE_FILE_DIRECTORY = "pageFileDirectory";
	private static final String PORTAL_EXTENSION = ".portal";
    private static final String BOOK_EXTENSION = ".book";
    private static final String PAGE_EXTENSION = ".page";
	
    
    // caches for a portal/page/book list per web app 
    private static Hashtable<String, String[]> portalTemplatesCache = new Hashtable<String, String[]>();
    private static Hashtable<String, String[]> bookTemplatesCache = new Hashtable<String, String[]>();
    private static Hashtable<String, String[]> pageTemplatesCache = new Hashtable<String, String[]>();

    /**
     * Method to get the .portal filenames listed in the web.xml's "portalFileDirectory" context param. 
     * The .portal files are listed per web app.  This method also takes into account the environment when
     * deciding whether to go real-time to the FS to get the .portal files listed.  This is the following:
     *  - Exploded EAR in dev mode:  real-time call to get the .portal list.  no caching is taking place.
     *  - Exploded EAR in production mode:  caching is turned on and the .portal files are retrieved only once.
     *  - packed EAR:  caching is turned on and the .portal files are retrieved only once.
     */
	public static String[] getPortalTemplates(HttpServletRequest request, String currentWebAppInc) {
		return getTemplates(request, currentWebAppInc, portalTemplatesCache, PORTAL_FILE_DIRECTORY, PORTAL_EXTENSION);
	}
	

    /**
     * Method to get a list of the .page filenames listed in the web.xml's "pageFileDirectory" context param. 
     * The .page files are listed per web app.  This method also takes into account the environment when
     * deciding whether to go real-time to the FS to get the .page files listed.  This is the following:
     *  - Exploded EAR in dev mode:  real-time call to get the .page list.  no caching is taking place.
     *  - Exploded EAR in production mode:  caching is turned on and the .page files are retrieved only once.
     *  - packed EAR:  caching is turned on and the .page files are retrieved only once.
     */
	public static String[] getPageTemplates(HttpServletRequest request, String currentWebAppInc) {
		return getTemplates(request, currentWebAppInc, pageTemplatesCache, PAGE_FILE_DIRECTORY, PAGE_EXTENSION);
	}
	

    /**
     * Method to get a list of the .book filenames listed in the web.xml's "bookFileDirectory" context param. 
     * The .book files are listed per web app.  This method also takes into account the environment when
     * deciding whether to go real-time to the FS to get the .book files listed.  This is the following:
     *  - Exploded EAR in dev mode:  real-time call to get the .book list.  no caching is taking place.
     *  - Exploded EAR in production mode:  caching is turned on and the .book files are retrieved only once.
     *  - packed EAR:  caching is turned on and the .book files are retrieved only once.
     */
	public static String[] getBookTemplates(HttpServletRequest request, String currentWebAppInc) {
		return getTemplates(request, currentWebAppInc, bookTemplatesCache, BOOK_FILE_DIRECTORY, BOOK_EXTENSION);
	}

	
	/*
	 * Wrapper method to get the artifacts of passed in extension (.portal, .page, .book).
	 */
	private static String[] getTemplates(HttpServletRequest request, String currentWebAppInc, 
				Hashtable<String,String[]> cache, String artifactDirectory, String artifactExtension) {

	    String entAppName = ApplicationHelper.getApplicationName();
		String webAppUri = null;
		try {
			webAppUri = ApplicationHelper.getWebAppUri(entAppName, currentWebAppInc);
			log("webAppUri: " + webAppUri);

			// The cache is used when the EAR is packed or production mode is on. Otherwise every
			// call reads the file system again.
			if (!ApplicationHelper.isExplodedEar() || AppDescriptor.getInstance().isProductionModeEnabled()) {
				// our cache is by webapp 
				log("EAR is in JAR'd format or production mode, so will use cache for " + artifactExtension + "  template list.");
				// The check and the put are separate calls. Two first requests for one web app may
				// both read the file system, and the later put replaces the earlier list.
				if (!cache.containsKey(webAppUri)) {
					log("cache doesn't contain cache for webapp: " + webAppUri + ", so retrieving now.");
					// now check to make sure this is the admin server!
					if (!ServerConfiguration.isAdminServer()) {
						// Nothing is cached on other servers, so each later call there checks
						// again and again gets an empty array.
						log("NOT the admin server");
						return new String[0];
					}

					cache.put(webAppUri, getTemplates(request, webAppUri, currentWebAppInc, artifactDirectory, artifactExtension));
				}
				return cache.get(webAppUri);
			}
			else {
				return getTemplates(request, webAppUri, currentWebAppInc, artifactDirectory, artifactExtension);
			}
	        
	    } catch (InstanceNotFoundException e) {
	    	// Failures give an empty array that is not cached, so the next call tries again.
	    	PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
			log(e.getLocalizedMessage());
			return new String[0];
		} catch (IOException e) {
			PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
			log(e.getLocalizedMessage());
			return new String[0];
		}		
	}

	
	/*
	 * Get the list of artifacts off the FS (either file or jar) of type specified by passed in extension
	 * (i.e. .portal, .page, .book).
	 */
	private static String[] getTemplates(HttpServletRequest request, String webAppUri, String contextRoot, String artifactDirectory, String artifactExtension) throws IOException {
		log("EAR is in exploded format or dev mode, so will NOT use cache for " + artifactExtension + " template list.");

		// The directory comes from the init parameter named by artifactDirectory, in the context
		// found for contextRoot. A missing parameter yields null.
		String artifactFileDirectory = request.getSession().getServletContext().getContext(contextRoot).getInitParameter(artifactDirectory);
		log("artifactFileDirectory context-param from web.xml: " + artifactFileDirectory);
		
		return getTemplates(webAppUri, artifactFileDirectory, artifactExtension);
	}

	
	/*
	 * Utility method designed to handle getting the artifacts directly without use of cache.
	 */
	private static String[] getTemplates(String webAppUri, String artifactDir, String extension) throws IOException {
		log("EAR is in exploded format or dev mode, so will NOT use cache for " + extension + " template list.");
		
		// A configured directory is trimmed and appended to webAppUri with no separator added. A
		// value such as "/portals" must therefore carry its own leading slash.
		ArrayList<String> templates = new ArrayList<String>();
			
		if (artifactDir == null) {
			// no directory configured: search the whole web app recursively
			buildJarFileList(webAppUri, templates, extension);
		} else {
			// a file directory
			buildFileList(webAppUri + artifactDir.trim(), templates, extension);
		}

		// Names keep the order the listing returned them in. Nothing is sorted or deduplicated.
		return templates.toArray(new String[templates.size()]);		
	}
	
	
	/*
	 * Utility method to build file lists by recursively listing the web app.
	 */
	private static void buildJarFileList(String webAppUri, List<String> templates, String extension) throws IOException {
		String[] fileList = ApplicationHelper.getRecusiveFileNameList(webAppUri);
		for (int i = 0 ; i < fileList.length ; i++) {
			String file = fileList[i];
			// The suffix test is case-sensitive, so "main.PORTAL" does not match ".portal".
			if (file.endsWith(extension)) {
				templates.add(file);
				log(file + " being added to " + extension + "  templates list.");
			}
		}
	}


	/*
	 * Utility method to build file lists from a single directory.
	 */
	private static void buildFileList(String templateDir, List<String> templates, String extension) throws IOException {
		String[] files = null;
		files = ApplicationHelper.getFileNameList(templateDir);
		for (int i = 0 ; i < files.length ; i++) {
			if (files[i].endsWith(extension)) {
				templates.add(files[i]);
				log(files[i] + " being added to " + extension + "  templates list.");
			}
		}
	}
	

	/**
	 * Callers build the message string even when debug output is off. Only the printing is
	 * skipped.
	 */
	private static void log(String message) {
		if (debug.ON)
			debug.out("PortalTemplateHelper." + message);
	}	
}
