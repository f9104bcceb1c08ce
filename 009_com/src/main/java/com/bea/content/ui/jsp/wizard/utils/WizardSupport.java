package com.bea.content.ui.jsp.wizard.utils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.tags.RequestUtils;
import org.apache.beehive.netui.util.internal.InternalStringBuilder;

/**
 * Utility object for handling expand / collapse state handling, etc.
 */
public class WizardSupport
{
    private static final String ADVANCED_SEARCH_EXPANDED_COOKIE = "wlp_content_ui_search_expanded";
    private static final String ADVANCED_SAVE_EXPANDED_COOKIE = "wlp_content_ui_save_expanded";
    
    // In some cases we want to place a little space between path elements
    // so that it is easier to read. This is the number of characters
    // to display before inserting a line break.
	private static final int PATH_BREAK_LENGTH = 35;
	private static final String INSERTED_BREAK = "<br/>";

	/**
	 * Convenience method to take the image path and return a root
	 * path to the root of the repository.
	 * @param imagePath the full image path
	 * @param imageName the image name to strip from the path
	 * @return the path up to the image name
	 */
	public static String getRootPathFromImagePath(String imagePath,  String  imageName)
	{
		// indexOf > 0 means a name found at position 0, or not found, leaves the path unchanged;
		// only the first match is used. Example: "/repo/img/a.gif" with "a.gif" gives
		// "/repo/img/".
		if( imagePath.indexOf(imageName) > 0 )
			imagePath = imagePath.substring(0, imagePath.indexOf(imageName));
		return imagePath;
	}

	/**
	 * Prefixes the id with each outer scope id and a '.'. Scopes ["s1","s2"] and id "foo" give
	 * "s1.s2.foo". Without a scope list, or with an empty one, the id comes back unchanged.
	 */
	public static String rewriteId(HttpServletRequest request, String id)
    {
        // if we're in scope, we need to take the id and make the nested
        // identifier
        // SCOPEID.FOO

        // get the scope ID and the parent scope id
        String rewrittenId = "";
        ArrayList scopeArray = (ArrayList) RequestUtils.getOuterAttribute(request, "netui:scopeId");
        if (scopeArray != null)
        {
            InternalStringBuilder sb = new InternalStringBuilder();
            for (Object aScopeArray : scopeArray)
            {
                sb.append((String) aScopeArray);
                sb.append('.');
            }
            sb.append(id);
            rewrittenId = sb.toString();
        }
        else
        {
            rewrittenId = id;
        }
        return rewrittenId;
    }

    public static boolean isAdvancedSearchExpanded (HttpServletRequest request)
    {
        return isExpanded(request, ADVANCED_SEARCH_EXPANDED_COOKIE);
    }

    public static boolean isAdvancedSaveExpanded (HttpServletRequest request)
    {
        return isExpanded(request, ADVANCED_SAVE_EXPANDED_COOKIE);
    }

    /**
     * Only the first cookie with the given name is read. parseBoolean yields true only for "true"
     * in any case, so a missing cookie, no cookies or any other value all read as collapsed.
     */
    private static boolean isExpanded (HttpServletRequest request, final String expandedCookieName)
    {
        Cookie[] reqCookies = request.getCookies();
        boolean returnVal = false;
        if (reqCookies != null)
        {
            for (Cookie cookie : reqCookies)
            {
                if (expandedCookieName.equals(cookie.getName()))
                {
                    returnVal = Boolean.parseBoolean(cookie.getValue());
                    break;
                }
            }
        }
        return returnVal;
    }

    /**
     * These expose the cookie names so the page can write the same cookies that isExpanded reads.
     */
    public static String getAdvancedSearchExpandedCookieName ()
    {
        return ADVANCED_SEARCH_EXPANDED_COOKIE;
    }
    public static String getAdvancedSaveExpandedCookieName ()
    {
        return ADVANCED_SAVE_EXPANDED_COOKIE;
    }

    /**
     * Utility method for use in JSPs to determine
     * if hasNext() is true.
     *
     * @param it a list iterator
     * @return boolean result of hasNext()
     */
    public static boolean hasNext(Iterator it)
    {
        return  it.hasNext();
    }

    /**
     * Method that formats the path string to add breaks if necessary.
     * A path like /Folder1/Folder2/Folder3 may not require any breaks,
     * but a super long path like /Folder1/Folder2/Folder2.1 .... FolderN may 
     * require this for the sake of UI rendering.   
     * @param path the full path
     * @param folderName the name at the end of the path, which is left out
     * @return the formatted path, starting with '/'
     */
    public static String formatPathString(String path, String folderName)
    {
        // we really don't want the internal path separator in the returned 
        // string, and we don't need the folder Name appended to the String
        // for the user to be able to correctly choose the folder
        StringBuffer buf = new StringBuffer(path.substring(1, path.length() - folderName.length()));     
 
        // If the length of the path is less than the PATH_BREAK_LENGTH
        // just return the content. otherwise we need to adjust this so
        // page can be rendered sensibly. 
        if (buf.length() > PATH_BREAK_LENGTH)
        {
        	// The path must start with a separator and end with folderName, or the substring above
        	// throws. Example: "/a/b/c" with "c" becomes "a/b/", which is at most 35 characters,
        	// so the result is "/a/b/".
        	int currentIndex = 0;
        	while((currentIndex + (PATH_BREAK_LENGTH)) < buf.length() )
        	{
        		int startIndex = currentIndex;
        		StringBuffer bufSegment = new StringBuffer(buf.substring(currentIndex, currentIndex + PATH_BREAK_LENGTH));
        		// find the last '/' within the range of the current segment
        		int lastSlash = bufSegment.lastIndexOf("/");
        		if(lastSlash != -1 )
        		{
        			// We found a slash in this segment. So insert a line break
        			// right after it. 
        			buf.insert(startIndex+lastSlash+1, INSERTED_BREAK);
        			// The next window starts on the closing '>' of the inserted break, so the '/'
        			// inside "<br/>" is never matched as a path separator.
        			currentIndex = startIndex+lastSlash+INSERTED_BREAK.length();
        		}
        		else
        		{
        			// Didn't find a slash in this segment. We need to find
        			// the next slash, in the rest of the string, 
        			// and insert a linebreak after it. 
        			bufSegment  = new StringBuffer(buf.substring(currentIndex));        			
        			// With no slash in the 35-character window, the break goes after the next
        			// slash further on, so that line may run past 35 characters.
        			int firstSlash = bufSegment.indexOf("/");
        			if(firstSlash != -1)
        			{
        				// We found a slash, so insert a linebreak after it.
        				buf.insert(startIndex+firstSlash+1, INSERTED_BREAK);
        				currentIndex = startIndex+firstSlash+INSERTED_BREAK.length();
        			}
        			else
        			{
        				// No slash in the rest of string. Update currentIndex to
        				// reflect the movement forward of how far we moved through
        				// the string.
        				// This will break the loop and leave the rest of the buffer unchanged. 
        				currentIndex = startIndex + bufSegment.length();
        			}        				        			
        		}        		
        	}
        }
        
        // This restores the leading separator dropped by substring(1, ...).
        buf.insert(0, "/");
        return buf.toString();
    }


}
