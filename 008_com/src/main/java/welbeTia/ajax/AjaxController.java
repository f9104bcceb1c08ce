/*
 * Redirects an Ajax request to the page named in its includePage parameter. The single begin
 * action reads that parameter from the outermost servlet request, parses it as a URI and lets
 * AbstractBaseController build the forward, so the page flow adds no page of its own.
 */
package welbeTia.ajax;

import global.internal.AbstractBaseController;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * Controller for ajax related actions.
 * @jpf:controller
 */
@Jpf.Controller
public class AjaxController extends PageFlowController {

    private static final long serialVersionUID = 1L;

    /**
     * URL parameter to specify the URL of the page to be included.
     */
    public static final String INCLUDE_PAGE = "includePage";

    /**
     * URL parameter to specify the handler.
     */
    public static final String HANDLER = "handler";

    /**
     * Forwards to the page given by the includePage parameter.
     * @jpf:action
     * @throws IOException
     * @throws URISyntaxException if the includePage parameter is not a valid URI
     */
    @Jpf.Action
    public Forward begin() throws IOException, URISyntaxException {
        // The parameter is read from the outer request rather than the page flow's scoped request,
        // so it is the URL parameter as the browser sent it.
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        String includedPage = request.getParameter(INCLUDE_PAGE);

        // A missing includePage makes the URI constructor throw NullPointerException, and a
        // malformed value throws URISyntaxException; neither is caught here.
        URI uri = new URI(includedPage);
        return AbstractBaseController.createLocationForward(uri);
    }

}
