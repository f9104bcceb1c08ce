package com.bea.jsptools.util;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.pagination.FilterMethod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Map of where filter methods and their right-hand label for the UI.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.util.WhereMap")
public class WhereMap {
	
    // Properties for resolution. These must match the ones contained in the
    // WhereMap.properties file
    private static final String ID_STARTS_WITH = "startsWith";
    private static final String ID_CONTAINS = "contains";
    private static final String ID_ENDS_WITH = "endsWith";
    
    /**
     * LinkedHashMap keeps insertion order, so entries are listed as starts with, contains, ends
     * with.
     */
    private LinkedHashMap<FilterMethod, String> map = new LinkedHashMap<FilterMethod, String>();

    /**
     * Builds a map of <i>where contains</i> options and
     * populates it with data from the associated resource
     * bundle.    
     * 
     * @param request
     */
    public WhereMap(HttpServletRequest request) {
		// getString throws MissingResourceException when a key is absent from the bundle.
		ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, WhereMap.class);
		map.put(FilterMethod.BEGINS_WITH, bundle.getString(ID_STARTS_WITH));
		map.put(FilterMethod.CONTAINS, bundle.getString(ID_CONTAINS));
		map.put(FilterMethod.ENDS_WITH, bundle.getString(ID_ENDS_WITH));
    }

    /**
     * Returns a map of where contains options.
     */
    public Map<FilterMethod, String> getWhereMap() {
        // Returns the live map, so changes made by callers affect this instance.
        return map;
    }

    /**
     * @return the size of the <i>where contains</i> map
     */
    public int getSize() {
        // 3 after construction unless a caller changes the map.
        return map.size();
    }
    
    /**
     * @return the label for the BEGINS_WITH filter method
     */
    public String getStartsWith() {
        return map.get(FilterMethod.BEGINS_WITH);
    }
}
