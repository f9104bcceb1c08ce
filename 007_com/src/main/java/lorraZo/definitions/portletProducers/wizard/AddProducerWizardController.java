package lorraZo.definitions.portletProducers.wizard;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.jsptools.portal.forms.AddProducerSummaryBean;
import com.bea.jsptools.portal.forms.ProducerPropertiesBean;
import com.bea.jsptools.portal.forms.RegisterProducerBean;
import com.bea.jsptools.portal.forms.SelectProducerBean;
import com.bea.jsptools.portal.forms.ViewProducerPortletsBean;
import com.bea.jsptools.portal.helpers.wsrp.AddProducerControl;
import com.bea.jsptools.portal.helpers.wsrp.AddProducerControlException;
import com.bea.jsptools.portal.helpers.wsrp.AddProducerHelper;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.helpers.wsrp.ProducerRegistryControl;
import com.bea.jsptools.portal.helpers.wsrp.ProducerSearchResult;
import com.bea.jsptools.util.PagedResultUtility;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.faults.MissingParametersException;
import com.bea.wsrp.faults.OperationFailedException;
import com.bea.wsrp.faults.TransportException;

import global.internal.AbstractBaseController;

import java.net.UnknownHostException;
import java.text.MessageFormat;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.NotLoggedInException;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * The AddProducer wizard invokes a series of actions in order to create a new
 * WSRP Producer configuration, register the Producer if necessary and create
 * Portlet Definition entries for all of the Portlets in the Producer.
 * 
 * <p>
 * The AddProducerWizardController only handles the workflow, it delegates all
 * other work to the AddProducerHelper actions.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.portletProducers.wizard.AddProducerWizardController")
@Jpf.Controller(loginRequired = true, catches = @Jpf.Catch(type = NotLoggedInException.class, path = "/login/LoginController.jpf"))
public class AddProducerWizardController extends AbstractBaseController {

  private static final long serialVersionUID = 1L;
  private static final Debug DEBUG = Debug.getInstance(AddProducerWizardController.class);
  public static final String DIALOG_ID = "addProducerDialog";
  public static final String ACTION_SELECT_PRODUCER = "selectProducerAction";
  public static final String ACTION_VIEW_PORTLETS = "viewPortletsAction";
  public static final String ACTION_PRODUCER_PROPERTIES = "producerPropertiesAction";
  public static final String ACTION_REGISTER_PRODUCER = "registerProducerAction";
  public static final String ACTION_SUMMARY = "addProducerSummaryAction";
  // commands for forms
  public static final String CMD_FIND_PRODUCERS = "findProducers";
  public static final String CMD_VIEW_PORTLETS = "viewPortlets";
  public static final String CMD_PREV_PAGE = "prevPage";
  public static final String CMD_NEXT_PAGE = "nextPage";
  public static final String CMD_CHANGE_PAGE = "changePage";
  public static final String CMD_PRODUCER_PROPERTIES = "producerProperties";
  public static final String CMD_REGISTER_PRODUCER = "registerProducer";
  public static final String CMD_SUMMARY = "addProducerSummary";
  public static final String CMD_VALIDATION_FAIL = "validationFalied";
  public static final String CMD_NO_OP = "noOp";
  // jsp pages
  private static final String PAGE_SELECT_PRODUCER = "selectProducer.jsp";
  private static final String PAGE_VIEW_PORTLETS = "viewPortlets.jsp";
  private static final String PAGE_PRODUCER_PROPERTIES = "producerProperties.jsp";
  private static final String PAGE_REGISTER_PRODUCER = "registerProducer.jsp";
  private static final String PAGE_SUMMARY = "addProducerSummary.jsp";
  private static final String PAGE_RELOAD = "../common/reload.jsp";
  // parameters
  public static final String PARAM_NO_WSRP_REGISTRIES_FOUND = "noWsrpRegistriesFound";
  /** Controller Data Model * */
  private transient SelectProducerBean selectProducerBean;
  private transient ViewProducerPortletsBean viewProducerPortletsBean;
  private transient ProducerPropertiesBean producerPropertiesBean;
  private transient RegisterProducerBean registerProducerBean;
  private transient AddProducerSummaryBean addProducerSummaryBean;
  /**
   * These controls are handed to every helper action through runAction. Unlike the form beans,
   * they are not transient.
   */
  private AddProducerControl addProducerControl;
  private ProducerManagerControl producerManagerControl;
  private ProducerRegistryControl producerRegistryControl;

  /**
   * Initialize the wizard and then forward to the selectProducerAction
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
      path = ACTION_SELECT_PRODUCER + ".do")})
  public Forward begin() {
    // reset beans
    resetAll();
    return createActionForward("success");
  }

  /**
   * Refresh the wizard, reset the wizard forms and redirect to begin.do.
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
      path = "begin.do")})
  public Forward refresh() {
    // reset beans
    resetAll();
    return createActionForward("success");
  }

  /**
   * Validate and process the SelectProducerBean, then forward to a jsp page
   * based on the outcome.
   * <ul>
   * <li>If the cmd is 'findProducers', then we find the producers and stay on
   * the selectProducer page.
   * 
   * <li>If the cmd is next, then the selected producer is used. If the wizard
   * is configured to view portlets before adding, we launch the viewPortlets
   * page. Else we launch the producerProperties page.
   * 
   * <li>Any other command is a no-op.
   */
  @Jpf.Action(forwards = {
      @Jpf.Forward(name = "cancel",
          path = PAGE_SELECT_PRODUCER),
      @Jpf.Forward(name = CMD_VIEW_PORTLETS,
          path = PAGE_VIEW_PORTLETS),
      @Jpf.Forward(name = CMD_PRODUCER_PROPERTIES,
          path = PAGE_PRODUCER_PROPERTIES),
      @Jpf.Forward(name = CMD_FIND_PRODUCERS,
          path = PAGE_SELECT_PRODUCER),
      @Jpf.Forward(name = CMD_VALIDATION_FAIL,
          path = PAGE_SELECT_PRODUCER),
      @Jpf.Forward(name = CMD_NO_OP,
          path = PAGE_SELECT_PRODUCER)})
  public Forward selectProducerAction() {
    HttpServletRequest outerRequest = getOuterRequest();
    // Request data is applied to the select bean before the cancel check. On cancel, resetAll then
    // clears it again.
    AddProducerHelper.processSelectProducerRequest(getSelectProducerBean(), outerRequest);
    String cmd = outerRequest.getParameter("wzdCmdKey");
    SelectProducerBean selectBean = getSelectProducerBean();
    // cancel returns null both for a non-cancel command and for a cancel whose setup finds no WSRP
    // registries. In the second case the flow below continues with cmd "cancel", which ends as a
    // no-op.
    Forward f = cancel(cmd, outerRequest);
    if (f == null) {
      if (selectBean.getNeedsSetup()) {
        AddProducerHelper.Action setup = new AddProducerHelper.SetupSelectProducer(getSelectProducerBean());
        try {
          runAction(setup);
        } catch (AddProducerHelper.NoWsrpRegistriesFoundException e) {
          handleNoRegistriesException(outerRequest);
        } catch (Exception e) {
          f = handleException(e, outerRequest);
        }
      }
      if (f == null) {
        if (CMD_FIND_PRODUCERS.equals(cmd)) {
          AddProducerHelper.Action action = new AddProducerHelper.FindProducers(selectBean);
          try {
            f = doIfValid(selectBean, CMD_FIND_PRODUCERS, action);
          } catch (AddProducerControlException e) {
            Throwable cause = e.getCause();
            // Transport failures are unwrapped from the control exception so that an unknown host
            // can be reported as a form error.
            if (cause instanceof TransportException) {
              f = handleFindProducerTransportException((TransportException) cause, outerRequest);
            } else {
              f = handleException(e, outerRequest);
            }
          } catch (Exception e) {
            f = handleException(e, outerRequest);
          }
        } else if ("next".equals(cmd)) {
          boolean exceptionThrown = false;
          // SearchNextAttr is forced to "false" before this validate call, and it is set to "true"
          // only while the background FindProducers runs.
          outerRequest.setAttribute(SelectProducerBean.SearchNextAttr, "false");
          // This hidden single-producer search runs only when the bean fails validation, the find
          // method is PRODUCER_WSDL and a non-empty WSDL string was entered. It lets "next" work
          // without a prior explicit find: the search runs in the background and its first result
          // becomes the selected producer.
          if (!selectBean.validate(outerRequest)
              && selectBean.getFindMethod().equals(SelectProducerBean.FindMethod.PRODUCER_WSDL.toString())
              && null != selectBean.getFindMethodProducerWsdl() && selectBean.getFindMethodProducerWsdl().length() > 0) {
            // if the searchnext flag is true and there is a valid "singlewsdl"
            // seachString then run a background 'single producer' find.
            outerRequest.setAttribute(SelectProducerBean.SearchNextAttr, "true");
            AddProducerHelper.Action action = new AddProducerHelper.FindProducers(selectBean);
            try {
              f = doIfValid(selectBean, CMD_NO_OP, action);
              if (selectBean.getSearchResults() != null && !selectBean.getSearchResults().isEmpty()) {
                // The first search result is taken only when the list is non-empty. With no
                // results, no producer is selected and the next step's validation decides the
                // outcome.
                selectBean.setSelectedProducer(selectBean.getSearchResults().get(0).getId());
              }
            } catch (AddProducerControlException e) {
              Throwable cause = e.getCause();
              if (cause instanceof TransportException) {
                f = handleFindProducerTransportException((TransportException) cause, outerRequest);
                exceptionThrown = true;
              } else {
                f = handleException(e, outerRequest);
                exceptionThrown = true;
              }
            } catch (Exception e) {
              f = handleException(e, outerRequest);
              exceptionThrown = true;
            } finally {
              // SearchNextAttr goes back to "false" whether or not the search succeeds, so the
              // doIfValid below validates with the flag off.
              outerRequest.setAttribute(SelectProducerBean.SearchNextAttr, "false");
            }
          }
          // The forward from the background search is normally replaced by the view-portlets or
          // producer-properties forward. When that search failed, the error forward it produced is
          // kept, and the next step is skipped.
          if (!exceptionThrown) {
            try {
              if (selectBean.getViewPortletsBeforeAdd()) {
                AddProducerHelper.Action action = new AddProducerHelper.ViewPortlets(getViewProducerPortletsBean(),
                    getSelectProducerBean(), cmd, CMD_PREV_PAGE, CMD_NEXT_PAGE);
                // In both branches, the select bean is validated again before the next step's
                // setup action runs.
                f = doIfValid(selectBean, CMD_VIEW_PORTLETS, action);
              } else {
                AddProducerHelper.Action action = new AddProducerHelper.SetupProducerProperties(
                    getProducerPropertiesBean(), getSelectProducerBean());
                f = doIfValid(selectBean, CMD_PRODUCER_PROPERTIES, action);
              }
            } catch (Exception e) {
              f = handleException(e, outerRequest);
            } finally {
              outerRequest.removeAttribute(SelectProducerBean.SearchNextAttr);
            }
          }
        } else {
          // any other command is a no-op for this controller.
          f = createActionForward(CMD_NO_OP);
        }
      }
    }
    return f;
  }

  /**
   * Validate and process the ViewProducerPortletsBean, then forward to a
   * producerProperties, or the findProducers, jsp page based on the outcome.
   * <ul>
   * <li>If the cmd is next, then the next button has been pressed. Forward to
   * the producerProperties action
   * <li>if the cmd is prev, then the prev button has been pressed. Reset and
   * forward to findProducers
   * <li>if the cmd is anything else (delete, addAll, change Page etc) then the
   * ViewPortlets action is forwarded to
   */
  @Jpf.Action(forwards = {
      @Jpf.Forward(name = "cancel",
          path = PAGE_SELECT_PRODUCER),
      @Jpf.Forward(name = CMD_PRODUCER_PROPERTIES,
          path = PAGE_PRODUCER_PROPERTIES),
      @Jpf.Forward(name = CMD_VIEW_PORTLETS,
          path = PAGE_VIEW_PORTLETS),
      @Jpf.Forward(name = CMD_FIND_PRODUCERS,
          path = PAGE_SELECT_PRODUCER),
      @Jpf.Forward(name = CMD_VALIDATION_FAIL,
          path = PAGE_VIEW_PORTLETS)})
  public Forward viewPortletsAction() {
    HttpServletRequest outerRequest = getOuterRequest();
    String cmd = outerRequest.getParameter("wzdCmdKey");
    ViewProducerPortletsBean viewBean = getViewProducerPortletsBean();
    Forward f = cancel(cmd, outerRequest);
    if (f == null) {
      if ("next".equals(cmd)) {
        AddProducerHelper.Action action = new AddProducerHelper.SetupProducerProperties(getProducerPropertiesBean(),
            getSelectProducerBean());
        try {
          f = doIfValid(viewBean, CMD_PRODUCER_PROPERTIES, action);
        } catch (Exception e) {
          f = handleException(e, outerRequest);
        }
      } else if ("prev".equals(cmd)) {
        // Going back discards the portlet view state before returning to producer selection.
        viewBean.reset();
        f = createActionForward(CMD_FIND_PRODUCERS);
      } else {
        // Page changes and every other command not handled above are passed as cmd to
        // ViewPortlets, which handles them against the prev and next page commands.
        AddProducerHelper.Action action = new AddProducerHelper.ViewPortlets(getViewProducerPortletsBean(),
            getSelectProducerBean(), cmd, CMD_PREV_PAGE, CMD_NEXT_PAGE);
        try {
          f = doIfValid(viewBean, CMD_VIEW_PORTLETS, action);
        } catch (Exception e) {
          f = handleException(e, outerRequest);
        }
      }
    }
    return f;
  }

  /**
   * Validate and process the ProducerPropertiesBean, then forward to a
   * registerProducer, addProducerSummary, viewPortlets or findProducers jsp
   * page based on the outcome.
   * <ul>
   * <li>If the cmd is next, then the next button has been pressed. Add the
   * producer and forward to registerProducer if it requires registration, else
   * to addProducerSummary
   * <li>if the cmd is prev, then the prev button has been pressed. Reset and
   * forward to viewPortlets or findProducers
   */
  @Jpf.Action(forwards = {
      @Jpf.Forward(name = "cancel",
          path = PAGE_SELECT_PRODUCER),
      @Jpf.Forward(name = CMD_REGISTER_PRODUCER,
          path = PAGE_REGISTER_PRODUCER),
      @Jpf.Forward(name = CMD_SUMMARY,
          path = PAGE_SUMMARY),
      @Jpf.Forward(name = CMD_VIEW_PORTLETS,
          path = PAGE_VIEW_PORTLETS),
      @Jpf.Forward(name = CMD_FIND_PRODUCERS,
          path = PAGE_SELECT_PRODUCER),
      @Jpf.Forward(name = CMD_VALIDATION_FAIL,
          path = PAGE_PRODUCER_PROPERTIES)})
  public Forward producerPropertiesAction() {
    HttpServletRequest outerRequest = getOuterRequest();
    String cmd = outerRequest.getParameter("wzdCmdKey");
    ProducerPropertiesBean bean = getProducerPropertiesBean();
    Forward f = cancel(cmd, outerRequest);
    if (f == null) {
      if ("next".equals(cmd)) {
        AddProducerHelper.AddProducer action = new AddProducerHelper.AddProducer(getProducerPropertiesBean(),
            getRegisterProducerBean());
        try {
          // Because of the short-circuit, AddProducer never runs when the properties fail
          // validation. A false result from the action also lands on the validation-fail page.
          if (bean.validate(outerRequest) && runAction(action)) {
            // getRequiresRegistration is read only after the action has run, so the choice between
            // register page and summary reflects the producer just added.
            f = (action.getRequiresRegistration() ? createActionForward(CMD_REGISTER_PRODUCER) : createActionForward(CMD_SUMMARY));
            SortableFilterablePagedResult<ProducerInfo> result;
            // The producer listing is fetched with a page size of 10 and refreshed against the
            // current request after the add. If this throws, the catch below replaces the forward
            // chosen above with the error forward, even though the producer was already added.
            result = producerManagerControl.getProducers(
                getRequest(), Utilities.getCurrentWebApp(outerRequest.getSession()), 10);
            PagedResultUtility.refreshHeavyweightPagedResult(result, getRequest());
            if (DEBUG.isOn()) {
              PagedResultUtility.printPagedResult(result);
            }
          } else {
            f = createActionForward(CMD_VALIDATION_FAIL);
          }
        } catch (Exception e) {
          f = handleException(e, outerRequest);
        }
      } else if ("prev".equals(cmd)) {
        // Going back clears the entered properties. The target page depends on whether the portlet
        // view step was part of this run.
        getProducerPropertiesBean().reset();
        boolean viewPortlets = getSelectProducerBean().getViewPortletsBeforeAdd();
        f = (viewPortlets ? createActionForward(CMD_VIEW_PORTLETS) : createActionForward(CMD_FIND_PRODUCERS));
      } else {
        // any other command is not accepted
        f = createActionForward(CMD_VALIDATION_FAIL);
      }
    }
    return f;
  }

  /**
   * Validate and process the RegisterProducerBean, then forward to a
   * register[producerProperties or addProducerSummary], jsp page based on the
   * outcome.
   * <ul>
   * <li>If the cmd is next, then the next button has been pressed. Forward to
   * the addProducerSummary action
   * <li>if the cmd is prev, then the prev button has been pressed. Deregister
   * the producer, reset and forward to producerProperties
   */
  @Jpf.Action(forwards = {
      @Jpf.Forward(name = "cancel",
          path = PAGE_SELECT_PRODUCER),
      @Jpf.Forward(name = CMD_SUMMARY,
          path = PAGE_SUMMARY),
      @Jpf.Forward(name = CMD_PRODUCER_PROPERTIES,
          path = PAGE_PRODUCER_PROPERTIES),
      @Jpf.Forward(name = CMD_VALIDATION_FAIL,
          path = PAGE_REGISTER_PRODUCER)})
  public Forward registerProducerAction() {
    HttpServletRequest outerRequest = getOuterRequest();
    String cmd = outerRequest.getParameter("wzdCmdKey");
    RegisterProducerBean bean = getRegisterProducerBean();
    // load the registration properties from the request before processing
    bean.loadPropertiesFromRequest(outerRequest);
    Forward f = null;
    // Reaching this step means the producer was already added in producerPropertiesAction, so
    // cancelling must remove it again, before cancel() resets the beans that name it, and before
    // the cancel forward is returned.
    if ("cancel".equals(cmd)) {
      // this is a cancel command, deregister the producer
      AddProducerHelper.Action action = new AddProducerHelper.RemoveProducer(getProducerPropertiesBean());
      try {
        runAction(action);
        cancel(cmd, outerRequest);
        f = createActionForward("cancel");
      } catch (Exception e) {
        f = handleException(e, outerRequest);
      }
    } else if ("next".equals(cmd)) {
      // next operation
      AddProducerHelper.Action action = new AddProducerHelper.RegisterProducer(bean);
      try {
        f = doIfValid(bean, CMD_SUMMARY, action);
      } catch (MissingParametersException e) {
        String msg = ToolsFrameworkUtilities.getMessage("regPropsRequired",
            outerRequest, getClass());
        msg = MessageFormat.format(msg, e.getMessage());
        Utilities.addErrorMessage(outerRequest, msg);
        f = createActionForward(CMD_VALIDATION_FAIL);
      } catch (OperationFailedException e) {
        String msg = ToolsFrameworkUtilities.getMessage("regFailed",
            outerRequest, getClass());
        msg = MessageFormat.format(msg, e.getMessage());
        Utilities.addErrorMessage(outerRequest, msg);
        f = createActionForward(CMD_VALIDATION_FAIL);
      } catch (Exception e) {
        f = handleException(e, outerRequest);
      }
    } else if ("prev".equals(cmd)) {
      // prev operation
      bean.reset();
      // deregister the producer
      AddProducerHelper.Action action = new AddProducerHelper.RemoveProducer(getProducerPropertiesBean());
      try {
        runAction(action);
        f = createActionForward(CMD_PRODUCER_PROPERTIES);
      } catch (Exception e) {
        f = handleException(e, outerRequest);
      }
    } else {
      // any other command is not accepted
      f = createActionForward(CMD_VALIDATION_FAIL);
    }
    return f;
  }

  /**
   * The addProducerSummaryAction is a terminal action. Reset and forward to
   * the reload.jsp page.
   */
  @Jpf.Action(forwards = {@Jpf.Forward(name = "finish",
      path = PAGE_RELOAD)})
  public Forward addProducerSummaryAction() {
    // This is the terminal step. The beans are reset so that the next run of the wizard starts
    // empty.
    resetAll();
    return createActionForward("finish");
  }

  /**
   * Created on first use, so callers never see null, even after the transient field was cleared.
   */
  public SelectProducerBean getSelectProducerBean() {
    if (selectProducerBean == null) {
      selectProducerBean = new SelectProducerBean();
    }
    return selectProducerBean;
  }

  public ViewProducerPortletsBean getViewProducerPortletsBean() {
    if (viewProducerPortletsBean == null) {
      viewProducerPortletsBean = new ViewProducerPortletsBean();
    }
    return viewProducerPortletsBean;
  }

  public ProducerPropertiesBean getProducerPropertiesBean() {
    if (producerPropertiesBean == null) {
      producerPropertiesBean = new ProducerPropertiesBean();
    }
    return producerPropertiesBean;
  }

  public RegisterProducerBean getRegisterProducerBean() {
    if (registerProducerBean == null) {
      registerProducerBean = new RegisterProducerBean();
    }
    return registerProducerBean;
  }

  public AddProducerSummaryBean getAddProducerSummaryBean() {
    if (addProducerSummaryBean == null) {
      addProducerSummaryBean = new AddProducerSummaryBean();
    }
    return addProducerSummaryBean;
  }

  /**
   * This goes through the getters, so any bean not yet created is created and then reset.
   */
  protected void resetAll() {
    getSelectProducerBean().reset();
    getViewProducerPortletsBean().reset();
    getProducerPropertiesBean().reset();
    getRegisterProducerBean().reset();
    getAddProducerSummaryBean().reset();
  }

  /**
   * Checks the command and processes it if it is a 'cancel' command. Returns
   * the 'cancel' Forward, or null if the command is not a cancel.
   * 
   * @param cmd
   *          the incoming command string
   * @param request
   *          the current outerRequest
   */
  private Forward cancel(String cmd, HttpServletRequest request) {
    Forward f = null;
    if ("cancel".equals(cmd)) {
      resetAll();
      // Setup is rerun after the reset so the selection page shows fresh data. The cancel forward
      // is produced only when setup succeeds.
      AddProducerHelper.Action setup = new AddProducerHelper.SetupSelectProducer(getSelectProducerBean());
      try {
        runAction(setup);
        f = createActionForward("cancel");
      } catch (AddProducerHelper.NoWsrpRegistriesFoundException e) {
        handleNoRegistriesException(request);
      } catch (Exception e) {
        f = handleException(e, request);
      }
    }
    return f;
  }

  /**
   * Validation runs first, and the action runs only on a valid bean. Exceptions from the action
   * are not caught here; the caller maps them.
   */
  private Forward doIfValid(WizardBean bean, String successForward, AddProducerHelper.Action action) throws Exception {
    HttpServletRequest outerRequest = getOuterRequest();
    Forward f;
    if (bean.validate(outerRequest) && runAction(action)) {
      f = createActionForward(successForward);
    } else {
      f = createActionForward(CMD_VALIDATION_FAIL);
    }
    return f;
  }

  /**
   * A new context is built for each call from the current request, response and servlet context,
   * together with the three controls.
   */
  private boolean runAction(AddProducerHelper.Action action) throws Exception {
    HttpServletRequest outerRequest = getOuterRequest();
    HttpServletResponse response = getResponse();
    ServletContext servletContext = getServletContext();
    AddProducerHelper.ActionContext context =
        new AddProducerHelper.ActionContext(addProducerControl, producerManagerControl, producerRegistryControl, outerRequest, response, servletContext);
    return action.run(context);
  }

  private Forward handleFindProducerTransportException(TransportException e, HttpServletRequest request) {
    Throwable cause = e.getCause();
    Forward f;
    // Only an unknown host becomes a user-facing message, with the host text in {0}. Every other
    // transport failure goes to the error page.
    if (cause instanceof UnknownHostException) {
      String msg = ToolsFrameworkUtilities.getMessage("unknownHost", request, getClass());
      msg = MessageFormat.format(msg, cause.getMessage());
      Utilities.addErrorMessage(request, msg);
      f = createActionForward(CMD_VALIDATION_FAIL);
    } else {
      f = handleException(e, request);
    }
    return f;
  }

  private Forward handleException(Exception e, HttpServletRequest request) {
    // The exception is exposed as request attribute "exception", and the "error" forward is
    // returned.
    request.setAttribute("exception", e);
    return createActionForward("error");
  }

  private void handleNoRegistriesException(HttpServletRequest request) {
    // This is stored in the session rather than the request, so the flag outlives the current
    // request. It is never cleared here.
    request.getSession().setAttribute(PARAM_NO_WSRP_REGISTRIES_FOUND, Boolean.TRUE);
  }
}
