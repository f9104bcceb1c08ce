package com.bea.jsptools.content.node;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;

import javax.servlet.http.HttpServletRequest;

/**
 * For an empty, null or blank content type, both returned elements are this HTML-wrapped default
 * text rather than null.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.content.Content")
public class PropertiesTagHelper 
{
    /**
     * This method will process the mime type and encoding of a piece of content. Some logic to determine if all
     * necessary data is present.
     * 
     * @param contentType - A String that is the mime type and the encoding of the content. The String is ';' delimited.
     * @return - Returns an array containing two elements. index[0] is the mime type and index[1] is the encoding.
     */
    public static String[] getDisplayableMimeTypeAndEncoding(String contentType, HttpServletRequest request)
    {
        String mimeType = null;
        String encoding = null;
        // A content type of only whitespace counts as missing and gets the same default as null.
        if(contentType !=null && !contentType.trim().equals(""))
        {
            // The parts are not trimmed, so "text/html; charset=UTF-8" yields an encoding of "
            // UTF-8", with the leading space.
            String[] parts = contentType.split(";");
            if(parts.length == 1)
            {
                mimeType = parts[0];
                encoding = getDefaultDisplayString(request);
            }
            else if(parts.length == 2)
            {
                mimeType = parts[0];
                encoding = parts[1];
            }
            else
            {
                // this is an error case, something is not as expected, but there is a contentType
                mimeType = contentType;
                encoding = getDefaultDisplayString(request);
            }
        }
        else
        {
            mimeType = getDefaultDisplayString(request);
            encoding = mimeType;            
        }
        // Only the first "charset=" is removed, so "text/html;charset=UTF-8" displays as
        // {"text/html", "UTF-8"}.
        encoding = encoding.replaceFirst("charset=", "");
        String[] displayableStrings = {mimeType, encoding};
        
        return displayableStrings;
    }

    
    /**
     * Generate the default value to be displayed.
     * @return String - the default value for mimeType and encoding to be displayed in properties.
     */
    private static String getDefaultDisplayString(HttpServletRequest request)
    {
        String defaultString = ToolsFrameworkUtilities.getMessage("default", request, PropertiesTagHelper.class);
        StringBuilder defaultDisplayString = new StringBuilder("&mdash;&nbsp;").append(defaultString).append("&mdash;&nbsp;");
        return defaultDisplayString.toString();
    }
    
}
