package com.bea.jsptools.content;

import com.bea.jsptools.deladmin.DaResourceBuilder;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the DaResourceBuilder for content nodes. getResourceId hands the whole lookup to
 * ContentResourceBuilderHelper and adds no handling of its own.
 */
public class ContentDaResourceBuilder
    implements DaResourceBuilder {

    /**
     * Determines the user's currently selected content node and returns its
     * taxonomy id as the resource id.
     * 
     * @param request The current HttpServletRequest.
     * @return The taxonomy id associated with the currently selected content node.
     */
    public String getResourceId(HttpServletRequest request) {
        return ContentResourceBuilderHelper.getResourceIdImpl(request);
    }
}
