package com.bea.jsptools.portal.util;

import com.bea.jsptools.portal.PortalConstants;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PostbackURL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Static helpers that build postback URLs and read portal and desktop paths from tab-separated
 * taxonomy strings or from resource identifiers.
 */
public class PortalUtilities
{
    /**
     * Positions in a taxonomy string split on tabs. Index 3 also holds the folder marker that
     * getDesktopPath checks.
     */
    private static final int INDEX_PORTAL_PATH = 2;
    private static final int INDEX_DESKTOP_PATH = 3;

    /**
     * @param contextPath the contextual path of the returned URL
     * @param request the request that is parsed for the params
     * @param response the current response
     * @return a string representation of a URL, with the parameter
     *         pbu="<string representation of request URI>" and
     *         cascadeDelete="true"; suitable for redirecting back to the
     *         originating request with these parameters set. Note that
     *         the returned string is not URL- or HTML-encoded.
     */
    public static final String getCascadeDeleteUrl(String   contextPath,
                                                   HttpServletRequest  request,
                                                   HttpServletResponse response)
    {
        GenericURL url = GenericURL.createGenericURL(request,response);
        url.setContextualPath(contextPath);
        PostbackURL postBackURL = PostbackURL.createPostbackURL(request,response);
        //
        // Session params must not get encoded in the string representation of this
        // postback request.
        //
        postBackURL.setForcedAmpForm(false);
        url.addParameter("pbu", postBackURL.toString());
        url.addParameter("cascadeDelete", "true");
        return url.toString();
    }

    /**
     * @param taxonomy the string representation of a valid ITaxonomy node
     */
    public static String getDesktopPath(String taxonomy, HttpServletRequest request)
    {
        String desktopPath = null;
        if (taxonomy != null)
        {
            // String.split drops trailing empty segments, so a trailing tab does not add to the
            // length checked below.
            String[] path = taxonomy.split("\t");
            // At least four segments are needed so that index 3 can be read. A null taxonomy skips
            // all of this and returns null.
            if(path.length <= 3)
                throw new IllegalArgumentException("Desktop path not found.");

            int INDEX_COMMUNITY_DESKTOP_PATH = 4;
            int INDEX_TEMPLATE_DESKTOP_PATH = 5;

            String desktopPathWithWebapp = null;
            // Order matters. A communities folder takes segment 4. A templates folder with a
            // community or desktop template subfolder takes segment 5. A library template prefix
            // takes segment 5. Anything else takes segment 3.
            if(path.length > INDEX_COMMUNITY_DESKTOP_PATH &&
                "portalCommunities".equals(path[INDEX_DESKTOP_PATH]))
                desktopPathWithWebapp = path[INDEX_COMMUNITY_DESKTOP_PATH];
            else if (path.length > INDEX_TEMPLATE_DESKTOP_PATH &&
                     "portalTemplates".equals(path[INDEX_DESKTOP_PATH]) &&
                     ("portalComm_templates".equals(path[INDEX_DESKTOP_PATH + 1]) || "portalDesk_templates".equals(path[INDEX_DESKTOP_PATH + 1])) )
                desktopPathWithWebapp = path[INDEX_TEMPLATE_DESKTOP_PATH];
            else if ( (taxonomy.startsWith(PortalConstants.TAX_LIB_TEMPLATES_COMMUNITY) ||
                       taxonomy.startsWith(PortalConstants.TAX_LIB_TEMPLATES_DESKTOP)) &&
                      path.length > INDEX_TEMPLATE_DESKTOP_PATH)
            {
                desktopPathWithWebapp = path[INDEX_TEMPLATE_DESKTOP_PATH];
            }
            else
                desktopPathWithWebapp = path[INDEX_DESKTOP_PATH];

            // extract the portal path and take it off the desktop path
            String portalPath = getPortalPath(taxonomy);

            if(portalPath != null)
            {
                // The desktop segment must start with the web app name plus the portal path,
                // because that prefix is cut off by length alone. A 12-character prefix makes the
                // result start at character 12. A shorter segment throws
                // StringIndexOutOfBoundsException.
                String portalPathWithWebapp = Utilities.getCurrentWebApp(request.getSession())+portalPath;
                if(desktopPathWithWebapp != null)
                    desktopPath = desktopPathWithWebapp.substring(portalPathWithWebapp.length());
            }
        }

        return desktopPath;
    }

    /**
     * Returns null when id is null or does not implement DesktopPathProvider.
     */
    public static DesktopPath getDesktopPath(ResourceID id)
    {
        DesktopPath desktopPath = null;

        if(id instanceof DesktopPathProvider)
            desktopPath = ((DesktopPathProvider) id).getDesktopPath();

        return desktopPath;
    }

    /**
     * Uses segment 2, or segment 4 for library template taxonomies with more than four segments.
     * Fewer than three segments throws ArrayIndexOutOfBoundsException.
     */
    public static String getPortalPath(String taxonomy)
    {
        String portalPath = null;
        if (taxonomy != null)
        {
            String[] path = taxonomy.split("\t");

            int INDEX_COMMUNITY_PORTAL_PATH = 4;

            if ((taxonomy.startsWith(PortalConstants.TAX_LIB_TEMPLATES_COMMUNITY) ||
                 taxonomy.startsWith(PortalConstants.TAX_LIB_TEMPLATES_DESKTOP)) &&
                path.length > INDEX_COMMUNITY_PORTAL_PATH)
            {
                portalPath = path[INDEX_COMMUNITY_PORTAL_PATH];
            }
            else
                portalPath = path[INDEX_PORTAL_PATH];
        }

        return portalPath;
    }

    /**
     * Returns null when id is null or does not implement PortalPathProvider.
     */
    public static PortalPath getPortalPath(ResourceID id)
    {
        PortalPath portalPath = null;

        if(id instanceof PortalPathProvider)
            portalPath = ((PortalPathProvider) id).getPortalPath();

        return portalPath;
    }
}
