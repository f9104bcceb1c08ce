/*
 * Page-flow controller for the summary view of a WSRP producer that the user has selected in a
 * tree. Every action first reads the selected node label from the request's TreeStateBean and uses
 * it as the producer handle. With no tree state, an action forwards to "error". Reads and updates
 * go through the ProducerSummary helper, and lookups of producer info and registration property
 * descriptions go through the ProducerManagerControl. Each write action that succeeds forwards
 * back to getResources.do, so the summary page is rebuilt from the new state, and any caught
 * exception is stored on the request before forwarding to "error".
 */
package lorraZo.definitions.portletProducers.summary;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.DescriptionVendorForm;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.forms.ProducerPropertiesForm;
import com.bea.jsptools.portal.forms.ProducerView;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.helpers.wsrp.ProducerSummary;
import com.bea.jsptools.portal.helpers.wsrp.ProducerSummaryException;
import com.bea.jsptools.portal.helpers.wsrp.WsrpHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.model.IRegistrationPropertyDescription;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

@Jpf.Controller
public class ProducerSummaryController extends BasePortal<PortalResourceForm> {
    private static final long serialVersionUID = 1L;

    public static final String DIALOG_ID_DESCR_VENDOR = "dvDialogId";

    public static final String DIALOG_ID_PRODUCER_PROPS = "proPropsDialogId";

    public static final String DIALOG_ID_PRODUCER_REG = "proRegDialogId";

    /**
     * One empty form instance, created with the controller, that the successful write actions hand
     * to createActionForward along with the "success" forward.
     */
    private PortalResourceForm blank = new PortalResourceForm();

    /**
     * Helper that builds the producer view and performs the vendor, property and registration
     * updates, always keyed by the selected producer handle.
     */
    private ProducerSummary producerSummary;

    /**
     * Looks up a producer's ProducerInfo for the current web app and fetches its registration
     * property descriptions.
     */
    private ProducerManagerControl producerManager;

    /**
     * Entry action; it only forwards to getResources.do, so the summary page is always built
     * through getResources.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do")})
    public Forward begin() {
        return createActionForward("success");
    }

    /**
     * Retrieves the view of the currently selected producer and passes it to
     * the summary page
     * 
     * @param form
     *            the submitted form
     */
    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "summary.jsp",
                    actionOutputs = { @Jpf.ActionOutput(name = "producerView", type = ProducerView.class)})})
    public Forward getResources(PortalResourceForm form) {
        Forward result = null;
        // Passing false asks for an existing tree state without creating one, so a missing
        // selection is detected here and routed to "error".
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(getRequest(), false);
        if (tsBean != null) {
            String handle = tsBean.getSelectedNodeLabel();
            HttpServletRequest request = getOuterRequest();
            HttpServletResponse response = getResponse();
            ServletContext context = getServletContext();
            try {
                // The view is built with the outer request alongside the response and servlet
                // context, and is exposed to summary.jsp as the "producerView" action output.
                ProducerView view = producerSummary.getProducerView(handle, request, response, context);
                result = createActionForward("success");
                result.addActionOutput("producerView", view);
            } catch (ProducerSummaryException pse) {
                // Only ProducerSummaryException is caught here, so any other runtime exception
                // propagates out of the action.
                result = handleWsrpException(pse, request);
            }
        } else {
            result = createActionForward("error");
        }
        return result;
    }

    /**
     * Updates the vendor and description of the currently selected producer.
     * 
     * @param form
     *            the submitted form
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do")})
    public Forward updateDescriptionVendor(DescriptionVendorForm form) {
        Forward result = null;
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(getRequest(), false);
        if (tsBean != null) {
            String handle = tsBean.getSelectedNodeLabel();
            HttpServletRequest request = getOuterRequest();
            try {
                // Handle, vendor and description all come from the submitted form, except the
                // handle, which comes from the tree selection rather than the form.
                producerSummary.updateNameVendorDescription(handle, form.getVendor(), form.getDescription(), request);
                result = createActionForward("success", blank);
            } catch (ProducerSummaryException pse) {
                result = handleWsrpException(pse, request);
            }
        } else {
            result = createActionForward("error");
        }
        return result;
    }

    /**
     * Updates the WSDL Url and storeRegistrationProperties if the Url changed,
     * and re-registers the producer if requested.
     * 
     * @param form
     *            the submitted form
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do")})
    public Forward updateProducerProperties(ProducerPropertiesForm form) {
        Forward result = null;
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(getRequest(), false);
        if (tsBean != null) {
            String producerHandle = tsBean.getSelectedNodeLabel();
            HttpServletRequest request = getOuterRequest();
            HttpServletResponse response = getResponse();
            ServletContext context = getServletContext();
            try {
                // The web app name scopes the producer lookup, so the same handle can resolve
                // differently per web app.
                String webappName = Utilities.getCurrentWebApp(request.getSession());
                ProducerInfo pInfo = producerManager.getProducer(producerHandle, webappName);
                // The stored properties are rewritten only when the submitted URL differs from the
                // current WSDL URL. For example, resubmitting the unchanged URL skips this call,
                // and the store-registration flag on the form is then ignored.
                if (pInfo.getWsdlUrl().equals(form.getUrl()) == false) {
                    producerSummary.updateProducerProperties(producerHandle, form.getUrl(), form
                                    .getIsStoreRegistrationProperties(), request);
                }

                // Re-registration is independent of the URL check; it uses pInfo as fetched before
                // any URL update in this request.
                if (form.getIsReRegister()) {
                    List<IRegistrationPropertyDescription> properties = producerManager.getPropertyDescriptions(pInfo,
                                    webappName, request, response, context);
                    // Registration values are read from request parameters that match the
                    // producer's property descriptions.
                    Map<String, Object> map = WsrpHelper.readRegistrationProperties(properties, request);
                    producerSummary.reRegisterProducer(producerHandle, map, request, response, context);
                }
                // Clear any out of date caches
                WsrpHelper.clearAvailablePagedResults(request);
                // Cached paged results are cleared before forwarding so the reloaded summary
                // reflects the changes.
                result = createActionForward("success", blank);
            } catch (Exception e) {
                // This catch covers any Exception, including failures from the lookup and
                // re-registration, not just ProducerSummaryException.
                result = handleWsrpException(e, request);
            }
        } else {
            result = createActionForward("error");
        }
        return result;
    }

    /**
     * Registers the selected producer using registration property values read from the request,
     * then reloads the summary.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do"),
                    @Jpf.Forward(name = "vFailed", path = "getResources.do")})
    public Forward registerProducer() {
        Forward result = null;
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(getRequest(), false);
        if (tsBean != null) {
            String handle = tsBean.getSelectedNodeLabel();
            HttpServletRequest request = getOuterRequest();
            HttpServletResponse response = getResponse();
            ServletContext context = getServletContext();
            try {
                String webappName = Utilities.getCurrentWebApp(request.getSession());
                ProducerInfo pInfo = producerManager.getProducer(handle, webappName);
                List<IRegistrationPropertyDescription> properties = producerManager.getPropertyDescriptions(pInfo,
                                webappName, request, response, context);
                Map<String, Object> map = WsrpHelper.readRegistrationProperties(properties, request);
                // A null map is treated as failed validation of the entered properties; the
                // "vFailed" forward also leads to getResources.do, but registration is skipped and
                // the caches are left as they are.
                if (map != null) {
                    producerSummary.registerProducer(handle, map, request, response, context);
                    // Clear any out of date caches
                    WsrpHelper.clearAvailablePagedResults(request);
                    result = createActionForward("success", blank);
                } else {
                    result = createActionForward("vFailed", blank);
                }
            } catch (Exception e) {
                result = handleWsrpException(e, request);
            }
        } else {
            result = createActionForward("error");
        }
        return result;
    }

    /**
     * Same flow as registerProducer, but it changes an existing registration instead of creating
     * one.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do"),
                    @Jpf.Forward(name = "vFailed", path = "getResources.do")})
    public Forward updateProducerRegistration() {
        Forward result = null;
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(getRequest(), false);
        if (tsBean != null) {
            String handle = tsBean.getSelectedNodeLabel();
            HttpServletRequest request = getOuterRequest();
            HttpServletResponse response = getResponse();
            ServletContext context = getServletContext();
            try {
                String webappName = Utilities.getCurrentWebApp(request.getSession());
                ProducerInfo pInfo = producerManager.getProducer(handle, webappName);
                List<IRegistrationPropertyDescription> properties = producerManager.getPropertyDescriptions(pInfo,
                                webappName, request, response, context);
                Map<String, Object> map = WsrpHelper.readRegistrationProperties(properties, request);
                if (map != null) {
                    producerSummary.updateProducerRegistration(handle, map, request, response, context);
                    WsrpHelper.clearAvailablePagedResults(request);
                    result = createActionForward("success", blank);
                } else {
                    result = createActionForward("vFailed", blank);
                }
            } catch (Exception e) {
                result = handleWsrpException(e, request);
            }
        } else {
            result = createActionForward("error");
        }
        return result;
    }

    /**
     * Stores the exception under the "exception" request attribute, where the error page can read
     * it, and returns the "error" forward.
     */
    private Forward handleWsrpException(Exception e, HttpServletRequest request) {
        request.setAttribute("exception", e);
        return createActionForward("error");
    }
}
