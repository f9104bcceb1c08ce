package im.placeholders.queries.details.da;

import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;
import com.bea.portal.tools.im.controls.placeholders.PlaceholderManagerControl;

import ixvaTor.common.DAController;

import global.internal.AbstractBaseController;

import im.placeholders.BasePlaceholder;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

/**
 * The Class QueryDAController deals specifically with defining the
 * delegated administration controls for query definitions. It is extended
 * from the generic delegated administration module.<p>
 *
 * This class contains a begin action that checks to see if the resource is
 * nameless or not. If it is nameless, it is not offered for delegated
 * administration.
 */
@Jpf.Controller(inheritLocalPaths = true)
public class QueryDAController extends DAController {
  private static final long serialVersionUID = 1L;

  /**
   * begin() gets the current query model to determine if the model is nameless
   * or not.  If it is, then do not offer DA.  Otherwise, process as usual by
   * forwarding to the "view" action
   *
   * @return the resultant forward
   */
  @Jpf.Action
  protected Forward begin() {
    // The view forward is the default and is kept only when the query loads and has a name.
    HttpServletRequest request = getRequest();
    AbstractBaseController.InternalForward forward = createActionForward("view");
    PlaceholderManagerControl manager =
      (PlaceholderManagerControl) getControl(PlaceholderManagerControl.class);
    try {
      ToolQueryDefinitionModel queryModel =
        BasePlaceholder.getCurrentQuery(manager, request);
      // A nameless query cannot be offered for delegated administration, so the flow goes to
      // unnamedQuery instead of view.
      if (queryModel.isModelNameless() ) {
        forward = createActionForward("unnamedQuery");
        forward.setRefreshAction("begin");
      }
    } catch (PersistenceException pe) {
      Utilities.reportErrorAndLogStackTrace(pe.getLocalizedMessage(),
        pe, request);
      forward = createActionForward("error");
      forward.setRefreshAction("begin");
    } catch (PolicyRefException pe) {
        Utilities.reportErrorAndLogStackTrace(pe.getLocalizedMessage(),
                pe, request);
        forward = createActionForward("error");
        forward.setRefreshAction("begin");
        
    } catch (XmlException xe) {
        Utilities.reportErrorAndLogStackTrace(xe.getLocalizedMessage(),
                xe, request);
        forward = createActionForward("error");
        forward.setRefreshAction("begin");
    }
    return forward;
  }

  /**
   * unnamedQuery defines the unnamedQuery action.
   * <p>
   * unnamedQuery forwards to the noDA.jsp page used for unnamed queries.
   *
   * @return the resultant forward
   */
  @Jpf.Action(
    forwards = {
      @Jpf.Forward(
        name = "success",
        path = "noDA.jsp"
      )
    }
  )
  protected Forward unnamedQuery() {
    // The refresh action is begin, not unnamedQuery, so a refresh runs the nameless check again.
    AbstractBaseController.InternalForward forward = createActionForward("success");
    forward.setRefreshAction("begin");
    return forward;
  }
}
