package com.bea.jsptools.portal.forms.wizard;

import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.InstanceNotFoundException;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Search file form
 */
public class SearchFileForm extends WizardBean {

    private static final long serialVersionUID = 1L;

    /**
     * Exclusion prefixes - these are paths that will not be included in the
     * search.
     */
    private static final String[] exlusionPrefixes = {
                 "welbeTia/communities/manage" };
    
    private String selectedWebAppName;
    private String[] fileExtensions;
    private String searchPattern;
    private String selectedFile;
    private transient ArrayList<File> fileList = null;
    private String searchCommand;
    private String showCommand;

    /**
     * return the list of fileExtensions
     */
    public String[] getFileExtensions() {
    	// Replaces null with an empty array, so callers can loop without a null check; with no
    	// extensions, searchForFiles finds nothing.
    	if (fileExtensions == null) {
            fileExtensions = new String[0];
        }
    	
    	return fileExtensions;
    }
    
    /**
     * return the fileExtensions as a string comma separated.
     */
    public String getCommaSeparatedFileExtensions() {
    	String theFileExtensionsString = "";
    	
    	if (fileExtensions == null) {
            return theFileExtensionsString;
        }
    	
    	// Example: {"jsp", "html"} gives "jsp, html"; a single entry gives no separator.
    	for ( int i = 0; i < fileExtensions.length; i++) {
    		theFileExtensionsString += fileExtensions[i];
    		if (i < fileExtensions.length -1) {
    			theFileExtensionsString += ", ";
    		}
    	}
    	
    	return theFileExtensionsString;
    	
    }
    
    public void setFileExtension(String fileExtension) {
    	// Replaces any existing list with a one-entry array.
    	this.fileExtensions = new String[] {trim(fileExtension)};
    }

    public void setFileExtensions(String[] fileExtensions) {
    	this.fileExtensions = fileExtensions;
    }
    
    /**
     * Standard getSearchPattern, returns the contents of the text field that the
     * user had set. If the text field has not been set this will be null.
     *
     * @return the search pattern, or null if none was set
     */
    public String getSearchPattern() {
        return searchPattern;
    }

    /**
     * Standard setSearchPattern, set the contents as given from the jsp page, if
     * the input is null, initialize searchPattern to null. 
     */
    public void setSearchPattern(String searchPattern) {
    	// Trimmed first, so blank input ends up null, just like a missing value.
    	searchPattern = trim(searchPattern);
        if (searchPattern != null) {
            this.searchPattern = searchPattern;
            if (this.searchPattern.length() == 0) {
                this.searchPattern = null;
            }
        } else {
            this.searchPattern = null;
        }
    }

    /**
     * Get the selected file
     * @return the selected file
     */
    public String getSelectedFile() {
    	return selectedFile;
    }

    public void setSelectedFile(String selectedFile) {
    	this.selectedFile = trim(selectedFile);
    }

    public void setSelectedWebAppName(String selectedWebAppName) {
    	this.selectedWebAppName = trim(selectedWebAppName);
    }
    
    public String getSearchCommand() {
    	return searchCommand;
    }
    
    public void setSearchCommand(String searchCommand) {
    	this.searchCommand = trim(searchCommand);
    }
    
    public String getShowCommand() {
    	return showCommand;
    }
    
    public void setShowCommand(String showCommand) {
    	this.showCommand = trim(showCommand);
    }
    
    /**
     * Search for files in the selected web app that end with one of the file
     * extensions and, if a search pattern is set, contain it. Files under
     * WEB-INF are skipped.
     */
    public void searchForFiles() {
    	// the file list is cleared each time a search is run.
    	fileList = new ArrayList<File>();

    	// Get the application name
    	String appName = ApplicationHelper.getVersionedAppName();

		try {

			// Get the file name of the web app root
			String appFileRoot = ApplicationHelper.getWebAppUri(appName,
					selectedWebAppName);

			// Index just past the web app root and its separator; for a root of "/app/web" (length
			// 8) it is 9, where the first path segment begins.
			int webinfstart = appFileRoot.length() + 1;
			String[] files = ApplicationHelper
					.getRecusiveFileNameList(appFileRoot);

			for (int i = 0; i < files.length; i++) {

				String file = files[i];
				// Only these two exact spellings are skipped, and only when the returned names
				// start with the root path and one separator.
				if (file.startsWith("web-inf", webinfstart)
						|| file.startsWith("WEB-INF", webinfstart)) {
					continue;
				}

				String[] extensions = getFileExtensions();
				for (int j = 0; j < extensions.length; j++) {
					// Plain case-sensitive suffix test: "jsp" matches "a.jsp" and any name that
					// ends in those letters.
					if (file.endsWith(extensions[j]) && !exclude(file)) {
						if (getSearchPattern() != null) {
							if (match(getSearchPattern(), file)) {
								fileList.add(new File(file));
							}
						} else {
							fileList.add(new File(file));
						}

					}
				}
			}

		} catch (InstanceNotFoundException e) {
			// Failures are reported and the search stops; fileList keeps whatever was added before
			// the error.
			ThrowableUtilities.unexpected(e);
		} catch (IOException e) {
			ThrowableUtilities.unexpected(e);
		}
    }
    
	private boolean match(String pattern, String file) {

		// Plain case-sensitive substring test against the whole path string, root included.
		if (file.indexOf(pattern) < 0) {
			return false;
		} else {
			return true;
		}
	}
    
    public Iterator getFilteredFiles() {
        return getFileNames();
    }

    /**
     * get the number of files found
     */
    public int getFileCount() {
    	if (null == fileList) {
    		return 0;
    	}
    	else {
    		return fileList.size();
    	}
    }

    /**
     * Get an iterator over the file names
     */
    public Iterator getFileNames() {
        if (fileList != null) {
            return fileList.iterator();
        } else {
            return new ArrayList(0).iterator();
        }
    }

    public Boolean getIsFirst() {
        return Boolean.FALSE;
    }


    public Boolean getIsLast() {
        return Boolean.FALSE;
    }

    public Boolean getIsFinishable() {
        return Boolean.FALSE;
    }

    public Boolean getIsCancelable() {
        return Boolean.TRUE;
    }

    @SuppressWarnings("unchecked")
    public boolean validate(HttpServletRequest request) {
        // No checks: every submission passes.
        return true;
    }

	/**
	 * Check if a file should be excluded from the search results.
	 * 
	 * @param file
	 *            The name of the file
	 * @return True if we should exclude this file
	 */
	private boolean exclude(String file) {
		if (file != null) {
			for (int i = 0; i < exlusionPrefixes.length; i++) {
				// The name is tested as passed in, with a plain startsWith against each prefix.
				if (file.startsWith(exlusionPrefixes[i])) {
					return true;
				}
			}
		}

		return false;
	}
}
