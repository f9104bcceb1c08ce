/*
 * Passes the request straight to the portal framework's static community lookup; the class holds
 * no state of its own.
 */
package portlets.collaboration.common.util;

import com.bea.netuix.servlets.manager.communities.CommunityContext;

import javax.servlet.http.HttpServletRequest;

/**
 * Community helpers of the collaboration portlets.
 */
public class CommunityUtility implements java.io.Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * @return the community the request is served for, or null outside a community
     */
    public static CommunityContext getCommunityContext( HttpServletRequest request )
    {
        return CommunityContext.getCommunityContext( request );
    }
}
