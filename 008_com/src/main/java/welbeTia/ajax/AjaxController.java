package welbeTia.ajax;

import global.internal.AbstractBaseController;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
     * Forwards to the page given by the includePage parameter; a page that leaves the web
     * application or lies in its WEB-INF or META-INF folder is answered 404.
     * @jpf:action
     * @throws IOException
     * @throws URISyntaxException if the includePage parameter is not a valid URI
     */
    @Jpf.Action
    public Forward begin() throws IOException, URISyntaxException {
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        String includedPage = request.getParameter(INCLUDE_PAGE);

        URI uri = new URI(includedPage);
        // The page as the container finds it: decoded, without path parameters, relative to this
        // action, with doubled slashes and dot segments resolved.
        String page = URLDecoder.decode(includedPage.replaceFirst("(?s)[?].*", ""), "UTF-8").replaceAll(";[^/]*", "");
        if (!page.startsWith("/")) page = request.getServletPath().replaceFirst("[^/]*$", "") + page;
        page = new URI(null, null, page.replaceAll("/+", "/"), null).normalize().getPath();
        if (page.toUpperCase().matches("/(\\.\\.|WEB-INF|META-INF)(/.*)?")) {
            getResponse().sendError(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
        return AbstractBaseController.createLocationForward(uri);
    }

}
