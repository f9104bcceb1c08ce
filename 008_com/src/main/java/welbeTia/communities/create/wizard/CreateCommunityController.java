/*
 * Runs a wizard that lets a logged-in visitor pick a community template, enter desktop and
 * community properties, create the community and reach a finish page. The page flow is long-lived
 * and keeps one CreateVisitorCommunityForm across requests. Each step action reads the form's cmd
 * to choose among postBack, next, prev, cancel and createCommunity. The validation helpers add
 * localized error messages to the outer request. The getters ending in Li render the step list and
 * enable a step only once earlier steps have supplied its data. After a successful create, the
 * form is dropped and newCommunityVisitorBean keeps the new community's paths for the finish page
 * URLs.
 */
package welbeTia.communities.create.wizard;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portlet.DesktopURL;
import com.bea.portlet.GenericURL;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.controls.CommunityVisitorContextControl;
import com.bea.welbetia.forms.CreateVisitorCommunityForm;
import com.bea.welbetia.helpers.CreateCommunityHelper;

import global.internal.AbstractBaseController;

import java.io.IOException;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * Controller for the communities wizard in the welbeTia webapp.
 * @jpf:controller
 */
@ResourceBundlePath(bundlePath = "wlp.visitor.welbeTia.communities.create.wizard.createCommunityController")
@Jpf.Controller(loginRequired = true, longLived = true)
public class CreateCommunityController extends AbstractBaseController {

    private static final long serialVersionUID = 1L;

    private TemplateDefinitionControl templateControl;

    private CommunityManagerControl communityControl;

    private DesktopDefinitionControl desktopControl;

    /**
     * Used to read template definitions in populateCommunityForm and to create and activate the
     * community in createCommunityAction.
     */
    private CommunityVisitorContextControl visitor;

    /**
     * Format arguments are 1 the link target, 2 the CSS class and 3 the label. For example,
     * selectTemplate.jsp, selectable and a label X give <a href='selectTemplate.jsp'><li
     * class='selectable'>X</li></a>.
     */
    private final static String LINK_HOT = "<a href='%1$s'><li class='%2$s'>%3$s</li></a>";

    /**
     * A disabled step is a plain list item holding only its label, with no link.
     */
    private final static String LINK_DISABLED = "<li>%1$s</li>";

    private final static String STYLE_SELECTABLE = "selectable";

    private final static String STYLE_SELECTED = "selected";

    /**
     * The field is transient, so it is not serialized with the page flow and is null after
     * deserialization. getCommunityForm then starts a fresh, empty form.
     */
    private transient CreateVisitorCommunityForm communityForm;

    /**
     * Set only when createCommunityAction gets a community definition back. While it is set,
     * getCommunityURL and getInvitationWizardUrl use its paths instead of the form's. begin with
     * init=true clears it.
     */
    private transient VisitorStateBean newCommunityVisitorBean;

    public static final String CMD_POST_BACK = "postBack";

    public static final String CMD_SEARCH = "search";

    /**
     * Request parameter holding the definition id of the selected community template.
     */
    public static final String DEFINITION_ID = "commDefId";

    public static final String WEB_APP = "webApp";

    public static final String JSP_SELECT_TEMPLATE = "selectTemplate.jsp";

    public static final String JSP_ENTER_COMMUNITY_PROPERTIES = "enterCommunityProperties.jsp";

    public static final String JSP_CREATE_COMMUNITY = "createCommunity.jsp";

    public static final String JSP_FINISH = "finish.jsp";

    public static final String JSP_CANCEL = "cancel.jsp";

    /**
     * Tells whether the most recent getCommunityForm call created the form. begin reads it
     * straight after its own call to tell a fresh wizard from a resumed one.
     */
    private boolean initCommunityForm = false;

    // Wizard navigation
    // =======================================================================================
    /**
     * Returns the wizard form, creating a new one if there is none yet.
     * @return the wizard form
     */
    public CreateVisitorCommunityForm getCommunityForm() {
        // Every call overwrites initCommunityForm, so the flag describes only the latest call.
        // Once a form exists, any caller, the Li getters included, sets it back to false.
        if (communityForm == null) {
            communityForm = new CreateVisitorCommunityForm();
            initCommunityForm = true;
        } else {
            initCommunityForm = false;
        }
        return communityForm;
    }

    public void setCommunityForm(CreateVisitorCommunityForm communityForm) {
        // Passing null discards all wizard input; the next getCommunityForm call builds a new
        // form.
        this.communityForm = communityForm;
    }

    public String getSelectTemplateLi() {
        // The template step is the first one, so its link never depends on form data.
        String li = createSelectTemplateLi(CreateCommunityController.STYLE_SELECTABLE);
        return li;
    }

    private String getMessage(String key){
        String lbl = ToolsFrameworkUtilities.getMessage(key, getRequest(), this.getClass());
        return lbl;
    }

    public String getSelectTemplateLiDisabled() {
        String li = String.format(CreateCommunityController.LINK_DISABLED, getMessage("selectTemplate"));
        return li;
    }

    public String getSelectTemplateLiSelected() {
        String li = createSelectTemplateLi(CreateCommunityController.STYLE_SELECTED);
        return li;
    }

    private String createSelectTemplateLi(String style) {
        // The label is looked up by key through ToolsFrameworkUtilities for this request and this
        // class, the same way getMessage does it.
        String lbl = ToolsFrameworkUtilities.getMessage("selectTemplate", getRequest(), this.getClass());
        String li = String.format(CreateCommunityController.LINK_HOT, CreateCommunityController.JSP_SELECT_TEMPLATE, style, lbl);
        return li;
    }

    public String getCommunityPropsLi() {
        String li = createCommunityPropsLi(CreateCommunityController.STYLE_SELECTABLE);
        return li;
    }

    public String getCommunityPropsLiDisabled() {
        String li = String.format(CreateCommunityController.LINK_DISABLED, getMessage("setProperties"));
        return li;
    }

    public String getCommunityPropsLiSelected() {
        String li = createCommunityPropsLi(CreateCommunityController.STYLE_SELECTED);
        return li;
    }

    private String createCommunityPropsLi(String style) {
        String li;

        // The properties step becomes a link only once a positive template id is set. A null, zero
        // or negative id gives the disabled item. Both getCommunityForm calls return the same
        // form.
        if (getCommunityForm().getTemplateId() == null || getCommunityForm().getTemplateId() <= 0){
            li = String.format(CreateCommunityController.LINK_DISABLED, getMessage("setProperties"));
        }else{
            li = String.format(CreateCommunityController.LINK_HOT, CreateCommunityController.JSP_ENTER_COMMUNITY_PROPERTIES, style, getMessage("setProperties"));
        }

        return li;
    }

    public String getCreateCommunityLi() {
        String li = createCommunityLi(CreateCommunityController.STYLE_SELECTABLE);
        return li;
    }

    public String getCreateCommunityLiDisabled() {
        String li = String.format(CreateCommunityController.LINK_DISABLED, getMessage("createCommunity"));
        return li;
    }

    public String getCreateCommunityLiSelected() {
        String li = createCommunityLi(CreateCommunityController.STYLE_SELECTED);
        return li;
    }

    private String createCommunityLi(String style) {
        CreateVisitorCommunityForm form = getCommunityForm();
        String li;

        // The create step needs a positive template id, a non-blank desktop path and a non-null
        // desktop name. The name is not trimmed, so a blank name still enables the link. form
        // cannot be null, because getCommunityForm always returns an instance.
        if (form == null || form.getTemplateId() == null || form.getTemplateId()<=0 || form.getDesktopPath()==null || form.getDesktopPath().trim().equals("") || form.getDesktopName()==null ){
            li = String.format(CreateCommunityController.LINK_DISABLED, getMessage("createCommunity"));
        }else{
            li = String.format(CreateCommunityController.LINK_HOT, CreateCommunityController.JSP_CREATE_COMMUNITY, style, getMessage("createCommunity"));
        }

        return li;
    }

    public String getFinishLi() {
        // Finish is always shown disabled until it is the current step.
        String li = String.format(CreateCommunityController.LINK_DISABLED, getMessage("finish"));
        return li;
    }

    public String getFinishLiSelected() {
        // On the finish page, the selected item links to # because that page is already showing.
        String li = String.format(CreateCommunityController.LINK_HOT, "#", CreateCommunityController.STYLE_SELECTED, getMessage("finish"));
        return li;
    }

    // Community method
    // =========================================================================================

    public GenericURL getCommunityURL() {
        String webApp = null;
        String portalPath = null;
        String desktopPath = null;

        CreateVisitorCommunityForm form = getCommunityForm();
        // After a create, the form has been discarded, so the paths come from the stored bean.
        // Before that, they come from the form in progress and the current request's web app.
        if (newCommunityVisitorBean != null) {
            webApp = newCommunityVisitorBean.getWebApp();
            portalPath = newCommunityVisitorBean.getPortalPath();
            desktopPath = newCommunityVisitorBean.getDesktopPath();
        } else {
            webApp = Utilities.getWebApp(getRequest());
            portalPath = form.getPortalPath();
            desktopPath = form.getDesktopPath();
        }
        // The community is identified by web app, portal path and desktop path together.
        // CommunityContext turns that into a URL for this request and response.
        CommunityURI newUri = new CommunityURI(webApp, portalPath, desktopPath);

        // Get the URL of the community
        GenericURL communityUrl = CommunityContext.getCommunityURL(getRequest(), getResponse(), newUri);

        return communityUrl;
    }

    public GenericURL getPortalURL() {
        // Links back to the visitor's own portal, using the current web app and the portal path
        // from the request's VisitorStateBean.
        VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());

        // URL of the visitor's portal
        DesktopURL desktopURL = DesktopURL.createDesktopURL(getRequest(), getResponse(), Utilities.getWebApp(getRequest()),
                bean.getPortalPath(), null);
        return desktopURL;
    }

    /**
     * Writes the description of the community template given by the commDefId request parameter to the response.
     * @jpf:action
     * @return null
     */
    @Jpf.Action
    public Forward getDescriptionAction() throws IOException {
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        String id = request.getParameter(CreateCommunityController.DEFINITION_ID);
        // The localized noDescriptionAvail text is passed to the helper as the default
        // description.
        String description = ToolsFrameworkUtilities.getMessage("noDescriptionAvail", getRequest(), this.getClass());
        // The id is the raw commDefId parameter from the outer request and may be null; it is
        // handed to the helper unchanged.
        description = CreateCommunityHelper.getDescriptionForCommunityTemplateDefinition(id, description, templateControl, request);
        // The description is written straight into the response body instead of going to a page.
        getResponse().getWriter().print(description);
        getResponse().getWriter().flush();
        // Returning null makes the page flow render nothing further, so the printed text is the
        // whole response.
        return null;
    }

    /**
     * Returns the url to launch the member management wizard for the community
     * @return the url, or null if no community has been created
     */
    public GenericURL getInvitationWizardUrl() {
        // Stays null until createCommunityAction has stored newCommunityVisitorBean.
        GenericURL invitationWizardUrl = null;

        if (newCommunityVisitorBean != null) {
            invitationWizardUrl = GenericURL.createGenericURL(getRequest(), getResponse());
            // The URL targets the member wizard page flow inside the same web app.
            invitationWizardUrl.setContextualPath("/welbeTia/communities/manage/wizard/MemberWizard.jpf");
            // The new community's VisitorStateBean is applied to the URL via addVisitorState
            // before the URL is returned.
            newCommunityVisitorBean.addVisitorState(invitationWizardUrl);
        }
        return invitationWizardUrl;
    }

    /**
     * Returns an IteratorInfo object with the set of community templates to display to the user.
     */
    public CreateCommunityHelper.IteratorInfo getCommunityTemplates() {
        CreateCommunityHelper.IteratorInfo i = null;
        CreateVisitorCommunityForm form = getCommunityForm();
        String searchString = null;
        // form is never null here. searchString is null when the visitor has not searched, and the
        // helper gets it as is.
        if (form != null) {
            searchString = form.getSearchString();
        }
        // Templates are fetched for the request locale, filtered by whatever search string the
        // form holds.
        i = CreateCommunityHelper.getCommunityTemplates(searchString, templateControl, getRequest().getLocale(), getRequest());

        return i;
    }

    /**
     * This is the entry point of the workflow.
     * @jpf:action
     * @jpf:forward name="currentPage" navigateTo="currentPage"
     * @jpf:forward name="success" path="selectTemplate.jsp"
     * @jpf:forward name="error" path="/welbeTia/errors/error.jsp"
     */
    @Jpf.Action(forwards = {
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "currentPage", navigateTo = Jpf.NavigateTo.currentPage),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = JSP_SELECT_TEMPLATE),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "error", path = "/welbeTia/errors/error.jsp") })
    public Forward begin() {

        // The bean may be null, for example when the request carries no visitor state; the portal
        // path check below covers that case.
        VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());

        // init=true resets the wizard state
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        String initStr = request.getParameter("init");

        // init=true drops the form and any created-community bean, so even this long-lived flow
        // restarts at the template step.
        if (initStr != null && initStr.equals("true")) {
            setCommunityForm(null);
            newCommunityVisitorBean = null;
        }

        // Error is the default; it stays unless a portal path is present.
        Forward f = createActionForward("error");
        String portalPath = bean != null ? bean.getPortalPath() : null;
        if (bean == null || bean.getPortalPath() == null) {
            // The error page receives a localized emptyPortalPath message under the
            // visitorException attribute.
            ToolsException e = new ToolsException(ToolsFrameworkUtilities.getMessage("emptyPortalPath", getRequest(), this.getClass()));
            getRequest().setAttribute("visitorException", e);
        } else {
            CreateVisitorCommunityForm form = getCommunityForm();
            // A form created by the call just above (first visit, or after init, cancel or create
            // cleared it) gets the visitor's portal path and the template page. An existing form
            // means the visitor is resuming mid-wizard, so currentPage shows the page they left.
            // For example, a first begin sets the flag to true and goes to success; a second begin
            // without init sets it to false and goes to currentPage.
            if (initCommunityForm) {
                form.setPortalPath(portalPath);
                f = createActionForward("success");
            } else {
                f = createActionForward("currentPage");
            }
        }

        return f;
    }

    private void setUrl() throws RemoteException {
        GenericURL url = getCommunityURL();
        // The community URL is put on the request as the string attribute communityUrl for the
        // page about to render.
        getRequest().setAttribute("communityUrl", url.toString());
    }

    /**
     * Manages the user interaction with the create community step of the wizard.
     * @jpf:action
     * @jpf:forward name="cancel" path="cancel.jsp"
     * @jpf:forward name="postBack" path="createCommunity.jsp"
     * @jpf:forward name="createCommunity" path="finish.jsp"
     * @jpf:forward name="prev" path="enterCommunityProperties.jsp"
     */
    @Jpf.Action(forwards = {
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "cancel", path = JSP_CANCEL),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "postBack", path = JSP_CREATE_COMMUNITY),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "createCommunity", path = JSP_FINISH),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "prev", path = JSP_ENTER_COMMUNITY_PROPERTIES) })
    public Forward createCommunityAction() {
        String message = null;
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());

        CreateVisitorCommunityForm form = getCommunityForm();

        // postBack is the default, so a request with no cmd, or one that fails validation, just
        // redisplays createCommunity.jsp.
        Forward f = createActionForward(CMD_POST_BACK);
        // if the command parameter is null then this is our first time through
        if (form.getCmd() != null) {
            if (form.getCmd().equals("cancel")) {
                f = handleCancel();
            }
            // there was an action, need to process further
            else {
                // Every command except cancel, prev included, runs only after the desktop fields
                // validate. When they fail, the errors are added and postBack stays.
                if (validateDesktopParameters()) {

                    try {
                        // Until a community has been created, the URL is built from the form's own
                        // paths.
                        setUrl();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    CommunityDefinition d = null;

                    if (form.getCmd().equals("createCommunity")) {
                        try {

                            // tmpBean is built from the form before creation, because the form is
                            // discarded after success. It becomes newCommunityVisitorBean only if
                            // a definition comes back.
                            VisitorStateBean tmpBean = new VisitorStateBean(Utilities.getWebApp(getRequest()), form.getPortalPath(),
                                    form.getDesktopPath(), form.getDesktopName());

                            // If this throws DuplicateObjectException, the catch below sends the
                            // visitor back to the properties step.
                            d = CreateCommunityHelper.createVisitorCommunity(visitor, communityControl, desktopControl, form, request,
                                    getDateFormat(request, this.getClass().getClassLoader()), f);
                            String dateStr = form.getExpireDate();
                            Date expireDate = null;
                            // A missing or blank expiry date leaves expireDate null.
                            if (dateStr != null && !dateStr.trim().equals("")) {
                                Locale preferred = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
                                // The date is parsed with
                                // CreateVisitorCommunityForm.getDatePattern in the visitor's
                                // preferred locale.
                                SimpleDateFormat format = new SimpleDateFormat(CreateVisitorCommunityForm.getDatePattern(getRequest(), this
                                        .getClass().getClassLoader()), preferred);
                                try {
                                    expireDate = format.parse(dateStr);
                                } catch (ParseException e) {
                                    // A parse failure is logged and reported as a localized error,
                                    // but expireDate stays null and processing goes on.
                                    String key = PortalWelbeTiaLogger.dateParseError(dateStr, e);
                                    ToolsFrameworkUtilities.reportError(request, key,
                                            "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer", new Object[] { dateStr });
                                }

                            }

                            // The community is activated only when the form asks for it. An
                            // activation failure is reported, and the wizard still moves on to
                            // finish.
                            if (form.getActive()) {
                                try {
                                    visitor.activateCommunity(d.getCommunityDefinitionId(), expireDate, getRequest());
                                } catch (Exception e) {
                                    String key = PortalWelbeTiaLogger.activatingCommunityException(e);
                                    ToolsFrameworkUtilities.reportError(request, key,
                                            "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
                                }
                            }
                            // Only with a definition is the new community recorded and the form
                            // cleared. That way the finish page URLs use tmpBean's paths, and the
                            // next begin starts fresh.
                            if (d != null) {
                                newCommunityVisitorBean = tmpBean;
                                setCommunityForm(null);
                                f = createActionForward("createCommunity");
                            }
                        } catch (DuplicateObjectException e) {
                            // The duplicate-community message is looked up by key and added as an
                            // error, and the visitor returns to the properties step.
                            message = ToolsFrameworkUtilities.getMessage("communityAlreayExisits", request, this.getClass());
                            ToolsFrameworkUtilities.addErrorMessage(request, message);
                            f = createActionForward("prev");
                        }

                    } else {
                        // Any other command is used directly as the forward name. For example,
                        // cmd=prev returns to enterCommunityProperties.jsp.
                        f = createActionForward(form.getCmd());
                    }

                }
            }
        }
        return f;
    }

    /**
     * Fills only the form fields that are still null with the template's defaults. Values the
     * visitor already entered survive going back to the template step and forward again.
     */
    private void populateCommunityForm(int templateId) {

        CommunityDefinitionId tId = new CommunityDefinitionId(templateId);
        try {
            CommunityDefinition communityDefinition = visitor.getCommunityDefinition(tId, getRequest());

            CreateVisitorCommunityForm form = getCommunityForm();
            if (form.getErrorUrl() == null) {
                // The template's error URI and registration page URI become the defaults for the
                // two URLs that validateDesktopParameters requires.
                form.setErrorUrl(communityDefinition.getErrorUri());
            }

            if (form.getExpireDate() == null) {
                Date expireDate = communityDefinition.getExpirationDate();
                if (expireDate != null) {
                    Locale preferred = ToolsFrameworkUtilities.getPreferredLocale(getClass(), getRequest());
                    // The template's expiry date is shown in the getDateFormat pattern in the
                    // visitor's preferred locale.
                    SimpleDateFormat df = new SimpleDateFormat(getDateFormat(getRequest(), this.getClass().getClassLoader()), preferred);
                    String dateStr = df.format(expireDate);
                    form.setExpireDate(dateStr);
                }
            }

            if (form.getRegistrationUrl() == null) {
                form.setRegistrationUrl(communityDefinition.getRegistrationPageUri());
            }

            if (form.getAllowPersonalPagesEnabled() == null) {
                form.setAllowPersonalPagesEnabled(communityDefinition.isPersonalPagesEnabled());
            }

            if (form.getPublicEnabled() == null) {
                form.setPublicEnabled(communityDefinition.isPublic());
            }

            if (form.getPublicRegistrationEnabled() == null) {
                form.setPublicRegistrationEnabled(communityDefinition.isPublicRegistrationEnabled());
            }

            if (form.getTrackingEnabled() == null) {
                form.setTrackingEnabled(communityDefinition.isAccessTrackingEnabled());
            }

            if (form.getTimezone() == null) {
                TimeZone tz = communityDefinition.getTimeZone();
                if (tz != null) {
                    // The time zone is kept as its raw offset in milliseconds, as a string. For
                    // example, an offset of one hour becomes "3600000". getRawOffset does not
                    // include daylight saving.
                    form.setTimezone(tz.getRawOffset() + "");
                }
            }
        } catch (RemoteException e) {
            // A RemoteException stops filling partway, and selectTemplateAction still moves on to
            // next with whatever was set.
            e.printStackTrace();
        }
    }

    /**
     * Manages the user interaction with the community properties step of the wizard.
     * @jpf:action
     * @jpf:forward name="cancel" path="cancel.jsp"
     * @jpf:forward name="postBack" path="enterCommunityProperties.jsp"
     * @jpf:forward name="next" path="createCommunity.jsp"
     * @jpf:forward name="prev" path="selectTemplate.jsp"
     */
    @Jpf.Action(forwards = {
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "cancel", path = JSP_CANCEL),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "postBack", path = JSP_ENTER_COMMUNITY_PROPERTIES),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "next", path = JSP_CREATE_COMMUNITY),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "prev", path = JSP_SELECT_TEMPLATE) })
    public Forward enterDesktopPropertiesAction() {

        CreateVisitorCommunityForm form = getCommunityForm();
        // postBack stays for a missing cmd, unknown commands, and next when validation fails.
        Forward f = createActionForward(CMD_POST_BACK);

        // if the command parameter is null then this is our first time through
        if (form.getCmd() != null) {
            if (form.getCmd().equals("cancel")) {
                f = handleCancel();
            }
            // there was an action, need to process further
            else {
                // Only next is validated. prev goes back to template selection without checking
                // the desktop fields.
                if (form.getCmd().equals("next")) {
                    if (validateDesktopParameters()) {
                        f = createActionForward(form.getCmd());
                    }
                } else if (form.getCmd().equals("prev")) {
                    f = createActionForward(form.getCmd());
                }
            }
        }
        return f;
    }

    private boolean validateTemplateId() {
        boolean valid = true;
        CreateVisitorCommunityForm form = getCommunityForm();
        // getCommunityForm never returns null, so this assertion holds whenever assertions are
        // enabled.
        assert form != null : "form object cannot be null.";
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        Integer id = form.getTemplateId();

        // Only a null or negative id fails this check; zero passes.
        if (id == null || id < 0) {
            valid = false;
            ToolsFrameworkUtilities.addErrorMessage(ScopedServletUtils.getOuterRequest(request), ToolsFrameworkUtilities.getMessage(
                    "templateIdRequ", request, this.getClass()));
        }

        return valid;
    }

    /**
     * Checks every required field rather than stopping at the first failure, so all the
     * missing-field messages appear together. A value counts as missing when it is null or only
     * whitespace.
     */
    private boolean validateDesktopParameters() {
        boolean valid = true;
        CreateVisitorCommunityForm form = getCommunityForm();
        assert form != null : "form object cannot be null.";
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());

        if (form.getDesktopName() == null || form.getDesktopName().trim().equals("")) {
            valid = false;
            ToolsFrameworkUtilities.addErrorMessage(ScopedServletUtils.getOuterRequest(request), ToolsFrameworkUtilities.getMessage(
                    "desktopNameReq", request, this.getClass()));
        }

        if (form.getDesktopPath() == null || form.getDesktopPath().trim().equals("")) {
            valid = false;
            ToolsFrameworkUtilities.addErrorMessage(ScopedServletUtils.getOuterRequest(request), ToolsFrameworkUtilities.getMessage(
                    "desktopPathReq", request, this.getClass()));
        }

        if (form.getErrorUrl() == null || form.getErrorUrl().trim().equals("")) {
            valid = false;
            ToolsFrameworkUtilities.addErrorMessage(ScopedServletUtils.getOuterRequest(request), ToolsFrameworkUtilities.getMessage(
                    "errorUriReq", request, this.getClass()));
        }

        if (form.getRegistrationUrl() == null || form.getRegistrationUrl().trim().equals("")) {
            valid = false;
            ToolsFrameworkUtilities.addErrorMessage(ScopedServletUtils.getOuterRequest(request), ToolsFrameworkUtilities.getMessage(
                    "regUriReq", request, this.getClass()));
        }

        return valid;
    }

    /**
     * Manages the user interaction with the template selection step of the wizard.
     * @jpf:action
     * @jpf:forward name="cancel" path="cancel.jsp"
     * @jpf:forward name="postBack" path="selectTemplate.jsp"
     * @jpf:forward name="next" path="enterCommunityProperties.jsp"
     */
    @Jpf.Action(forwards = {
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "cancel", path = JSP_CANCEL),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "postBack", path = JSP_SELECT_TEMPLATE),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "next", path = JSP_ENTER_COMMUNITY_PROPERTIES) })
    public Forward selectTemplateAction() {

        CreateVisitorCommunityForm form = getCommunityForm();
        Forward defaultForward = createActionForward(CMD_POST_BACK);

        // Unknown commands, and next with a failed template check, leave postBack, so
        // selectTemplate.jsp shows again with any errors.
        if (form.getCmd() != null) {
            if (form.getCmd().equals("cancel")) {
                defaultForward = handleCancel();
            } else if (form.getCmd().equals("next") && validateTemplateId()) {
                if (form.getTemplateId() != null) {
                    // The template's defaults are copied into the form before the properties page
                    // shows.
                    populateCommunityForm(form.getTemplateId());
                    defaultForward = createActionForward("next");
                } else {
                    ToolsFrameworkUtilities.addErrorMessage(ScopedServletUtils.getOuterRequest(getRequest()), ToolsFrameworkUtilities.getMessage(
                            "desktopPathReq", getRequest(), this.getClass()));
                }
            }
        }
        return defaultForward;
    }

    private Forward handleCancel() {
        // Cancel discards the form but keeps newCommunityVisitorBean, so the community URLs still
        // point at a community created earlier in this flow.
        setCommunityForm(null);
        Forward defaultForward = createActionForward("cancel");
        return defaultForward;
    }

    private static String getDateFormat(HttpServletRequest request, ClassLoader classLoader) {
        // This format is used to create the community and to render the template's expiry date in
        // populateCommunityForm. The expiry parse in createCommunityAction uses
        // CreateVisitorCommunityForm.getDatePattern instead.
        return ToolsFrameworkUtilities.getCalendarDateTimeFormat(request, classLoader);
    }
}
