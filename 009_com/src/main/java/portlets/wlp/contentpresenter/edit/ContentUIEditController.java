package portlets.wlp.contentpresenter.edit;

import com.bea.content.ui.framework.services.PortletManagementService;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;

import java.net.URI;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Controller class, which simply starts the configuration wizard and handles the return from it.
 */
@Jpf.Controller
public class ContentUIEditController extends PageFlowController {

  private static final long serialVersionUID = 1L;

  /**
   * Forwards to the start of the configuration wizard.
   */
  @SuppressWarnings("unused")
  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/wlp/contentpresenter/config/begin.do") })
  protected Forward begin() {
    // Must match the forward name declared in the annotation.
    return new Forward("success");
  }

  /**
   * Forwards to the current step of the configuration wizard.
   */
  @SuppressWarnings("unused")
  @Jpf.Action(forwards = { @Jpf.Forward(name = "refresh", path = "/portlets/wlp/contentpresenter/config/displayCurrentStep.do") })
  protected Forward refresh() {
    return new Forward("refresh");
  }

  /**
   * Default action to handle receiving of control from the configuration wizard. See
   * {@link PortletManagementService#createReturnFromConfigPostback(HttpServletRequest,
   * javax.servlet.http.HttpServletResponse)} for more information. On failure the portlet is switched back to
   * view mode.
   */
  @Jpf.Action
  protected Forward configurePortletReturn() {
    try {
      String url = PortletManagementService.createReturnFromConfigPostback(getRequest(), getResponse());

      // A null URL means no navigation, so no forward is returned.
      if (url == null) {
        return null;
      }
      // The returned URL goes out as a redirect; a malformed URL makes the URI constructor throw,
      // which takes the view-mode path below.
      Forward forward = new Forward(new URI(url), true);
      return forward;
    } catch (Exception e) {
      // Any exception, from the postback or from parsing the URL, queues a switch back to view
      // mode instead of a forward.
      PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
      context.setupModeChangeEvent(WindowCapabilities.VIEW.getName());
    }
    return null;
  }

}
