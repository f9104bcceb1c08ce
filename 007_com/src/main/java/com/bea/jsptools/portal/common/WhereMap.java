/*
 * Builds an ordered map from the three text filter methods to their display labels, read from this
 * class's resource bundle for the request. LinkedHashMap keeps the insertion order, so a list
 * rendered from the map shows begins-with, then contains, then ends-with.
 */
package com.bea.jsptools.portal.common;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.pagination.FilterMethod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.common.WhereMap")
public class WhereMap
{

    /**
     * These are bundle keys; a missing key makes getString throw MissingResourceException from the
     * constructor.
     */
    private static final String ID_STARTS_WITH = "startsWith";
    private static final String ID_CONTAINS = "contains";
    private static final String ID_ENDS_WITH = "endsWith";

    private LinkedHashMap<FilterMethod, String> map =
        new LinkedHashMap<FilterMethod, String>();

    public WhereMap(HttpServletRequest request)
    {

        final ResourceBundle bundle =
            ToolsFrameworkUtilities.getResourceBundle(request,
                                                      WhereMap.class);

        map.put(FilterMethod.BEGINS_WITH,
                bundle.getString(ID_STARTS_WITH));
        map.put(FilterMethod.CONTAINS,
                bundle.getString(ID_CONTAINS));
        map.put(FilterMethod.ENDS_WITH,
                bundle.getString(ID_ENDS_WITH));

    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter this instance.
     */
    public Map<FilterMethod, String> getWhereMap()
    {
        return map;
    }

}
