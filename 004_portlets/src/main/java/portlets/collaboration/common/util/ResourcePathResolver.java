/*
 * Builds image folder paths by putting the request's context path in front of fixed folder
 * constants. The views thus get paths that resolve inside the deployed web application.
 */
package portlets.collaboration.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Gives the web paths of the images that the collaboration portlets' views show.
 */
public class ResourcePathResolver implements java.io.Serializable
{
    static final long serialVersionUID = 1L;

    private static final String GROUPWARE_IMAGES = "/portlets/collaboration/groupware/images/";
    private static final String DISCUSSION_IMAGES = "/portlets/collaboration/discussion/images/";

    /**
     * @return the path (with the web application's context path, ending in '/') of the images of
     *         the mail, calendar, address book and tasks portlets
     */
    public static String getGroupwareImagesPath( HttpServletRequest request )
    {
        // For a context path "/app" this gives "/app/portlets/collaboration/groupware/images/". In
        // the root context the path is "", so the constant is returned alone.
        return request.getContextPath() + GROUPWARE_IMAGES;
    }

    /**
     * @return the path (with the web application's context path, ending in '/') of the images of
     *         the discussion portlet
     */
    public static String getDiscussionImagesPath( HttpServletRequest request )
    {
        return request.getContextPath() + DISCUSSION_IMAGES;
    }
}
