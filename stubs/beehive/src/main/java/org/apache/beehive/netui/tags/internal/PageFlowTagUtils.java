// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.internal.PageFlowTagUtils.
package org.apache.beehive.netui.tags.internal;

import java.net.URISyntaxException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.beehive.netui.pageflow.PageFlowUtils;

/**
 * URL helpers of the page-flow tags.
 */
public class PageFlowTagUtils {

    private PageFlowTagUtils() {
    }

    /**
     * The URL of an action of the current page flow, with the parameters and the fragment
     * (location).
     *
     * @throws URISyntaxException the action's URL is not a valid URI
     */
    public static String rewriteActionURL(PageContext pageContext, String action, Map params, String location)
        throws URISyntaxException {
        return PageFlowUtils.getRewrittenActionURI(pageContext.getServletContext(),
            (HttpServletRequest) pageContext.getRequest(), (HttpServletResponse) pageContext.getResponse(), action,
            params, location, false);
    }
}
